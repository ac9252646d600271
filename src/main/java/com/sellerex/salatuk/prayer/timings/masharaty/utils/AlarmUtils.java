/*
 * Computes the day's prayer times from the last stored location, saves them, picks the first
 * prayer still ahead, arms its alerts through Alarm_waleed, and posts a notification showing that
 * time. A broadcast reaches onReceive, which sets every per-prayer "akterb" flag in
 * SharedPreferencesUtils and then runs notifyAndSetNextAlarm2; notifyAndSetNextAlarm runs the same
 * flow but compares against the computed times directly. The flags let a prayer be armed once
 * while it stays next: the branch that arms a prayer clears its own flag and sets all the others,
 * so the following prayer arms on a later call. All state is held in static fields shared by every
 * call in the process, and both scheduling methods end in createNotification with id 657.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.sellerex.salatuk.prayer.timings.masharaty.Constants_all;
import com.sellerex.salatuk.prayer.timings.masharaty.MainActivity_App;
import com.sellerex.salatuk.prayer.timings.masharaty.R;
import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.Alarm_waleed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Broadcast receiver that also serves as a static helper. Other code can call
 * notifyAndSetNextAlarm, notifyAndSetNextAlarm2 and createNotification without a receiver
 * instance, because every field they touch is static.
 */
public class AlarmUtils extends BroadcastReceiver {
    public static final String ACTION_1 = "action_1";
    /**
     * Epoch-millisecond prayer times. Only notifyAndSetNextAlarm2 fills them, by reading back what
     * it has just stored; notifyAndSetNextAlarm never reads them.
     */
    private static long time_fajer_long, time_fajer_next_long, time_sun_long, time_duh_long, time_asr_long, time_mag_long, time_isha_long;

    /**
     * The time most recently chosen by either scheduling method. Being static, it survives between
     * calls in the same process, so when no branch matches it still holds the previous choice.
     */
    private static long currentTimestamp2;

    /**
     * Per-prayer values from get_su_en, indices 1 to 6. Each is passed as the last argument of
     * that prayer's startAlert and startAlert_akterb calls. act_azn is the only one given an
     * initializer, so the rest start as false until a scheduling method loads them.
     */
    private static boolean
            su_fajr_su,
            su_sunrise2_su,
            su_dhuhr2_su,
            su_asr2_su,
            su_maghribr_su,
            su_isha2_su,
            act_azn = true;

    /**
     * Looked up lazily on the first createNotification call and then reused for the life of the
     * process.
     */
    private static NotificationManager notifManager;
    private static String soundUritxt, textnot;

    /**
     * Set on every scheduling call. The stored convention value chooses between the two normal
     * adhan resources.
     */
    private static String normalAdhanUritxt;
    private static Uri normalAdhanUri;

    private static String fajrAdhanUritxt;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shown for every broadcast this receiver gets, whatever the intent's action.
        Toast.makeText(context, "Boot Ok", Toast.LENGTH_SHORT).show();


        // Setting all six flags to true first makes the call below arm whichever prayer is next,
        // even one that an earlier run already armed and flagged false.
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
        // Passes true, so the stored notify-prayer value is read inside the call.
        AlarmUtils.notifyAndSetNextAlarm2(context, true);

        // For the "MyAction" action the reset and the scheduling run a second time. Because the
        // flags are set to true again, the second run re-arms the same prayer that the first run
        // just armed.
        if ("MyAction".equals(intent.getAction())) {
            SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
            SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
            SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
            SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
            SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
            SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
            AlarmUtils.notifyAndSetNextAlarm2(context, true);
        }
    }

    /**
     * Schedules alerts for the first prayer still ahead, then posts notification 657 showing that
     * prayer's time. The times computed in this call are saved, and the choice is made from them
     * as read back from the store.
     */
    public static void notifyAndSetNextAlarm2(Context context, boolean notifyPrayer) {

        // Cancels the alarm with id_Day_AlarmUtils, then stores the next-day flag as true. This
        // happens before any location check, so it also happens when nothing is scheduled
        // afterwards.
        Alarm_waleed.cancelAlarm(context, Constants_all.id_Day_AlarmUtils);
        SharedPreferencesUtils.put_chk_next_day(context, true);
        // Stays 0 unless the caller passes true.
        int notifyPreviousPrayer = 0;
        if (notifyPrayer) {
            notifyPreviousPrayer = SharedPreferencesUtils.getNotifyPrayer(context);
        }


        // Index mapping used throughout: 1 fajr, 2 sunrise, 3 dhuhr, 4 asr, 5 maghrib, 6 isha. The
        // same numbers are passed as the prayer number to the alert calls; sunrise (2) never
        // reaches one because the branch chain has no sunrise case.
        su_fajr_su = SharedPreferencesUtils.get_su_en(context, 1);
        su_sunrise2_su = SharedPreferencesUtils.get_su_en(context, 2);
        su_dhuhr2_su = SharedPreferencesUtils.get_su_en(context, 3);
        su_asr2_su = SharedPreferencesUtils.get_su_en(context, 4);
        su_maghribr_su = SharedPreferencesUtils.get_su_en(context, 5);
        su_isha2_su = SharedPreferencesUtils.get_su_en(context, 6);


        // Read here, but neither value reaches any call in this method.
        boolean jumuahFirstCallEnabled = SharedPreferencesUtils.getJumuahFirstCallEnabled(context);
        int jumuahFirstCallDelay = SharedPreferencesUtils.getJumuahFirstCallDelay(context);


        // Builds an android.resource URI from the package name and the raw resource id. It starts
        // as the fajr adhan and is replaced only when the sound setting equals 1.
        Uri mSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_fajr);
        fajrAdhanUritxt = "adhan_fajr.mp3";
        // A stored convention value of exactly 6 selects adhan_normal2; any other value, including
        // one never stored, selects adhan_normal.
        if (SharedPreferencesUtils.getConventionValue(context) == 6) {
            normalAdhanUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_normal2);
            normalAdhanUritxt = "adhan_normal2.mp3";
        } else {
            normalAdhanUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_normal);
            normalAdhanUritxt = "adhan_normal.mp3";
        }


        // A stored value of 1 replaces the adhan with the system default notification sound. Any
        // other value keeps the fajr adhan URI built above.
        int value = SharedPreferencesUtils.getSoundNotificationPrayer(context);
        if (value == 1) {
            mSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }


        // With no stored location, nothing is computed, saved, scheduled or posted.
        MuslimLocation location = SharedPreferencesUtils.getLastLocation(context);
        if (location != null) {
            // mPrayer and the day, month and year read from it do not reach PrayerTimesUtils. The
            // date passed comes from c, which holds the same current moment in the default time
            // zone.
            GregorianCalendar mPrayer = new GregorianCalendar();
            mPrayer.setTimeInMillis(new Date().getTime());
            mPrayer.setTimeInMillis(System.currentTimeMillis());
            int day = mPrayer.get(Calendar.DAY_OF_MONTH);
            int month = mPrayer.get(Calendar.MONTH);
            int year = mPrayer.get(Calendar.YEAR);
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so PrayerTimesUtils receives 0 for January through 11
            // for December. The convention and school are fixed here whatever the stored
            // convention value is; that value only chooses the adhan file above.
            PrayerTimesUtils p1 = new PrayerTimesUtils(
                    context,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DATE),
                    location.getLocationLatitude(),
                    location.getLocationLongitude(),
                    PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE,
                    PrayerTimesUtils.School.NOT_HANAFI);


            // Runs on every call, even when getCountryIso succeeds, because index 1 of the result
            // supplies the city name further down.
            String[] countryIsoAndCityName = LocationUtils.getCountryIsoAndCityName(context, location);
            boolean countryFound = false;
            String countryName = LocationUtils.getCountryIso(context);

            // The ISO code from getCountryIso takes priority. It is lowercased before
            // changeCountry so both sources pass the same form.
            if (countryName != null) {
                //country found
                p1.changeCountry(countryName.toLowerCase());
                countryFound = true;
            }

            //fall back to the country of the geocoded location
            if (!countryFound) {
                // Both the array and its first element are checked, so a missing geocoder result
                // or a missing country leaves p1 on its default settings.
                if (countryIsoAndCityName != null) {
                    if (countryIsoAndCityName[0] != null) {
                        p1.changeCountry(countryIsoAndCityName[0].toLowerCase());
                    }
                }
            }


            // One snapshot of now, so every comparison in the branch chain is made against the
            // same instant.
            long wakeUpTime = new Date().getTime();
            String cityName = null;

            if (countryIsoAndCityName != null) {
                if (countryIsoAndCityName[1] != null) {
                    cityName = countryIsoAndCityName[1];
                }
            }


            // Six keys are written; sunrise is not among them, so get_save_time_long_su below
            // returns whatever the store already held.
            SharedPreferencesUtils.puttimesalat(context, "fajer_next", p1.getFajrTimestampOfNextDay());
            SharedPreferencesUtils.puttimesalat(context, "fajer", p1.getFajrTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "duhr", p1.getDhuhrTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "asr", p1.getAsrTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "maghrib", p1.getMaghribTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "isha", p1.getIshaTimestamp());

            // Read back after the puttimesalat calls above, so the branch chain compares against
            // this run's times, also on the first run of a new day.
            time_fajer_long = SharedPreferencesUtils.get_save_time_long_fajer(context);
            time_fajer_next_long = SharedPreferencesUtils.get_save_time_long(context, "fajer_next");
            time_sun_long = SharedPreferencesUtils.get_save_time_long_su(context);
            time_duh_long = SharedPreferencesUtils.get_save_time_long_dah(context);
            time_asr_long = SharedPreferencesUtils.get_save_time_long_asr(context);
            time_mag_long = SharedPreferencesUtils.get_save_time_long_mag(context);
            time_isha_long = SharedPreferencesUtils.get_save_time_long_ish(context);


            // The prayer after isha is the next day's fajr. Example: isha 20:00, now 22:30, next
            // fajr 04:30 tomorrow, so this branch wins. The isha side uses p1 directly rather than
            // time_isha_long, while the fajr side uses the stored value.
            if (time_fajer_next_long > wakeUpTime && p1.getIshaTimestamp() < wakeUpTime) {
                currentTimestamp2 = time_fajer_next_long;

                String prayerName = context.getString(R.string.fajr);

                // A false flag means this prayer was armed on an earlier call and has stayed next
                // since then. In that case no alerts are set, but currentTimestamp2 has already
                // been updated and the notification is still posted.
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_fajer2");
                if (ch_ak) {
                    // The extra alert is added only when this shared switch is on. It uses the
                    // same Constants_all.id_akterb for every prayer.
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        // Receives the prayer's own timestamp together with the value -5, plus
                        // prayer number 1 and the fajr flag.
                        Alarm_waleed.startAlert_akterb(context, prayerName, 1, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                    }

                    // This branch and the same-day fajr branch both pass Constants_all.id_fajer.
                    // The next-day and same-day fajr alerts therefore use a single id.
                    Alarm_waleed.startAlert(context, prayerName, 1, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    // Clears only this branch's flag and sets all five others. Once time moves
                    // past this fajr, whichever branch then matches finds its own flag true and
                    // arms its prayer.
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }


            } else if (time_fajer_long > wakeUpTime) {
                currentTimestamp2 = time_fajer_long;
                String prayerName = context.getString(R.string.fajr);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_fajer");
                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 1, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);

                    }

                    Alarm_waleed.startAlert(context, prayerName, 1, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);

                }

            } else if (time_duh_long > wakeUpTime) {
                // Example: fajr 04:30, dhuhr 12:10, now 09:00. Fajr fails and dhuhr is the first
                // time still ahead, so it is chosen.
                currentTimestamp2 = time_duh_long;
                String prayerName = context.getString(R.string.duhr);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_duhr");


                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 3, Constants_all.id_akterb, currentTimestamp2, -5, su_dhuhr2_su);

                    }

                    Alarm_waleed.startAlert(context, prayerName, 3, Constants_all.id_duh, currentTimestamp2, su_dhuhr2_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }

            } else if (time_asr_long > wakeUpTime) {
                currentTimestamp2 = time_asr_long;
                String prayerName = context.getString(R.string.asr);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_asr");

                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 4, Constants_all.id_akterb, currentTimestamp2, -5, su_asr2_su);

                    }


                    Alarm_waleed.startAlert(context, prayerName, 4, Constants_all.id_asr, currentTimestamp2, su_asr2_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }

            } else if (time_mag_long > wakeUpTime) {
                currentTimestamp2 = time_mag_long;
                String prayerName = context.getString(R.string.maghrib);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_maghrib");

                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 5, Constants_all.id_akterb, currentTimestamp2, -5, su_maghribr_su);

                    }

                    Alarm_waleed.startAlert(context, prayerName, 5, Constants_all.id_mag, currentTimestamp2, su_maghribr_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }

            } else if (time_isha_long > wakeUpTime) {
                currentTimestamp2 = time_isha_long;
                String prayerName = context.getString(R.string.ishaa);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_isha");

                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 6, Constants_all.id_akterb, currentTimestamp2, -5, su_isha2_su);


                    }

                    Alarm_waleed.startAlert(context, prayerName, 6, Constants_all.id_isha, currentTimestamp2, su_isha2_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", false);
                }
            }

        }


        // currentTimestamp2 is static and stays 0 until a location gives a prayer time. A branch
        // whose flag was false still sets it, so the posted time can be for a prayer that was not
        // re-armed.
        if (currentTimestamp2 != 0) {
            // The title is the w1 string followed by the short form of the chosen time, and the
            // text is the app name. Using 657 on every call replaces the previous notification
            // rather than adding another.
            createNotification(context,
                    context.getString(R.string.app_name),
                    context.getString(R.string.w1) + DateUtils.getShortTime(context, currentTimestamp2),
                    657);
        }

    }

    /**
     * Same flow as notifyAndSetNextAlarm2, except that the branch chain compares against the times
     * p1 computes in this call rather than reading them back from the store.
     */
    public static void notifyAndSetNextAlarm(Context context, boolean notifyPrayer) {

        // The steps from here to the saving of times match notifyAndSetNextAlarm2, including
        // cancelling the day alarm and reading the stored settings.
        Alarm_waleed.cancelAlarm(context, Constants_all.id_Day_AlarmUtils);
        SharedPreferencesUtils.put_chk_next_day(context, true);
        int notifyPreviousPrayer = 0;
        if (notifyPrayer) {
            notifyPreviousPrayer = SharedPreferencesUtils.getNotifyPrayer(context);
        }


        su_fajr_su = SharedPreferencesUtils.get_su_en(context, 1);
        su_sunrise2_su = SharedPreferencesUtils.get_su_en(context, 2);
        su_dhuhr2_su = SharedPreferencesUtils.get_su_en(context, 3);
        su_asr2_su = SharedPreferencesUtils.get_su_en(context, 4);
        su_maghribr_su = SharedPreferencesUtils.get_su_en(context, 5);
        su_isha2_su = SharedPreferencesUtils.get_su_en(context, 6);



        boolean jumuahFirstCallEnabled = SharedPreferencesUtils.getJumuahFirstCallEnabled(context);
        int jumuahFirstCallDelay = SharedPreferencesUtils.getJumuahFirstCallDelay(context);


        Uri mSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_fajr);
        fajrAdhanUritxt = "adhan_fajr.mp3";
        if (SharedPreferencesUtils.getConventionValue(context) == 6) {
            normalAdhanUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_normal2);
            normalAdhanUritxt = "adhan_normal2.mp3";
        } else {
            normalAdhanUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_normal);
            normalAdhanUritxt = "adhan_normal.mp3";
        }


        int value = SharedPreferencesUtils.getSoundNotificationPrayer(context);
        if (value == 1) {
            mSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }


        // Unlike notifyAndSetNextAlarm2, no location means the final notification is still posted,
        // using whatever currentTimestamp2 already holds.
        MuslimLocation location = SharedPreferencesUtils.getLastLocation(context);
        if (location != null) {
            GregorianCalendar mPrayer = new GregorianCalendar();
            mPrayer.setTimeInMillis(new Date().getTime());
            mPrayer.setTimeInMillis(System.currentTimeMillis());
            int day = mPrayer.get(Calendar.DAY_OF_MONTH);
            int month = mPrayer.get(Calendar.MONTH);
            int year = mPrayer.get(Calendar.YEAR);
            Calendar c = Calendar.getInstance();
            // Same date and fixed convention and school as in notifyAndSetNextAlarm2, so for the
            // same location and time both methods choose the same prayer.
            PrayerTimesUtils p1 = new PrayerTimesUtils(
                    context,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DATE),
                    location.getLocationLatitude(),
                    location.getLocationLongitude(),
                    PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE,
                    PrayerTimesUtils.School.NOT_HANAFI);


            String[] countryIsoAndCityName = LocationUtils.getCountryIsoAndCityName(context, location);
            boolean countryFound = false;
            String countryName = LocationUtils.getCountryIso(context);

            if (countryName != null) {
                //country found
                p1.changeCountry(countryName.toLowerCase());
                countryFound = true;
            }

            //fall back to the country of the geocoded location
            if (!countryFound) {
                if (countryIsoAndCityName != null) {
                    if (countryIsoAndCityName[0] != null) {
                        p1.changeCountry(countryIsoAndCityName[0].toLowerCase());
                    }
                }
            }


            long wakeUpTime = new Date().getTime();
            String cityName = null;

            if (countryIsoAndCityName != null) {
                if (countryIsoAndCityName[1] != null) {
                    cityName = countryIsoAndCityName[1];
                }
            }


            // These stores are written but not read back in this method. They matter to code that
            // reads the stored times later.
            SharedPreferencesUtils.puttimesalat(context, "fajer_next", p1.getFajrTimestampOfNextDay());
            SharedPreferencesUtils.puttimesalat(context, "fajer", p1.getFajrTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "duhr", p1.getDhuhrTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "asr", p1.getAsrTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "maghrib", p1.getMaghribTimestamp());
            SharedPreferencesUtils.puttimesalat(context, "isha", p1.getIshaTimestamp());


            // Both sides come from p1, and getFajrTimestampOfNextDay is called again in the body.
            // The chosen time is therefore exactly what PrayerTimesUtils returns now, even if the
            // stored values were to differ.
            if (p1.getFajrTimestampOfNextDay() > wakeUpTime && p1.getIshaTimestamp() < wakeUpTime) {
                currentTimestamp2 = p1.getFajrTimestampOfNextDay();

                String prayerName = context.getString(R.string.fajr);

                // The same akterb flags are shared with notifyAndSetNextAlarm2. Whichever method
                // arms a prayer first blocks the other from arming it again until the flags flip.
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_fajer2");
                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 1, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                    }

                    Alarm_waleed.startAlert(context, prayerName, 1, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }


            } else if (p1.getFajrTimestamp() > wakeUpTime) {
                currentTimestamp2 = p1.getFajrTimestamp();
                String prayerName = context.getString(R.string.fajr);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_fajer");
                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 1, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);

                    }

                    Alarm_waleed.startAlert(context, prayerName, 1, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);

                }

            } else if (p1.getDhuhrTimestamp() > wakeUpTime) {
                currentTimestamp2 = p1.getDhuhrTimestamp();
                String prayerName = context.getString(R.string.duhr);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_duhr");


                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 3, Constants_all.id_akterb, currentTimestamp2, -5, su_dhuhr2_su);

                    }

                    Alarm_waleed.startAlert(context, prayerName, 3, Constants_all.id_duh, currentTimestamp2, su_dhuhr2_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }

            } else if (p1.getAsrTimestamp() > wakeUpTime) {
                currentTimestamp2 = p1.getAsrTimestamp();
                String prayerName = context.getString(R.string.asr);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_asr");

                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 4, Constants_all.id_akterb, currentTimestamp2, -5, su_asr2_su);

                    }


                    Alarm_waleed.startAlert(context, prayerName, 4, Constants_all.id_asr, currentTimestamp2, su_asr2_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }

            } else if (p1.getMaghribTimestamp() > wakeUpTime) {
                currentTimestamp2 = p1.getMaghribTimestamp();
                String prayerName = context.getString(R.string.maghrib);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_maghrib");

                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 5, Constants_all.id_akterb, currentTimestamp2, -5, su_maghribr_su);

                    }

                    Alarm_waleed.startAlert(context, prayerName, 5, Constants_all.id_mag, currentTimestamp2, su_maghribr_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", false);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", true);
                }

            } else if (p1.getIshaTimestamp() > wakeUpTime) {
                currentTimestamp2 = p1.getIshaTimestamp();
                String prayerName = context.getString(R.string.ishaa);
                boolean ch_ak = SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_isha");

                if (ch_ak) {
                    boolean _switch_ak = SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb");

                    if (_switch_ak) {
                        Alarm_waleed.startAlert_akterb(context, prayerName, 6, Constants_all.id_akterb, currentTimestamp2, -5, su_isha2_su);


                    }

                    Alarm_waleed.startAlert(context, prayerName, 6, Constants_all.id_isha, currentTimestamp2, su_isha2_su);

                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer2", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_isha", false);
                }
            }

        }


        // Posted without the nonzero check that notifyAndSetNextAlarm2 uses, so a process that has
        // never chosen a time passes 0 to DateUtils.getShortTime.
        createNotification(context,
                context.getString(R.string.app_name),
                context.getString(R.string.w1) + DateUtils.getShortTime(context, currentTimestamp2),
                657);

    }

    /**
     * Posts or replaces notification notificationId. Both callers pass the app name as aMessage
     * and the time line as aTitle. The app name therefore becomes the content text and the time
     * becomes the title.
     */
    public static void createNotification(Context context, String aMessage, String aTitle, int notificationId) {
        // The app name serves as both the channel id and its visible name. Every notification from
        // this method goes to that single channel.
        String name = context.getString(R.string.app_name);
        String CHANNEL_ID = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = null;
        Notification mNotification;
        // Cached in the static field after the first call. Later calls skip the system-service
        // lookup even when given a different Context.
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Notification channels exist only on API 26 and higher; below that the else branch relies
        // on the builder's priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int imp = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notifManager.getNotificationChannel(CHANNEL_ID);
            // The channel is created only when missing. Its importance and vibration pattern apply
            // only when it is first created; later calls reuse the existing channel as it stands.
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, imp);

                mChannel.enableVibration(true);
                // Android reads this pattern as an initial delay followed by alternating on and
                // off durations in milliseconds. Here that is a 100 ms wait, then 200 on, 300 off,
                // and so on, 2800 ms in total.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder2;
            builder2 = new NotificationCompat.Builder(context, CHANNEL_ID);
            Intent resultIntent = new Intent(context, MainActivity_App.class);
            // TaskStackBuilder builds the back stack for MainActivity_App, so opening the app from
            // the notification gives it a normal parent stack.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);

            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent identity on
            // every call, and each call updates that one intent in place.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            builder2.setContentIntent(resultPendingIntent);


            // Both actions, "stop" and "show", carry resultPendingIntent, so either one opens
            // MainActivity_App just like tapping the notification. These drawables come from
            // com.sellerex.salatuk.R, not from the imported R.
            builder2.addAction(com.sellerex.salatuk.R.drawable.ic_notification_small, "stop", resultPendingIntent);
            builder2.addAction(com.sellerex.salatuk.R.drawable.ic_account_balance_accent_24dp, "show", resultPendingIntent);

            // setAutoCancel removes the notification when it is tapped; the ticker repeats the
            // title.
            builder2.setContentTitle(aTitle)
                    .setSmallIcon(com.sellerex.salatuk.R.drawable.ic_launcher)
                    .setContentText(aMessage)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setTicker(aTitle)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotification = builder2.build();

        } else {
            // On these older versions the channel id given to NotificationCompat.Builder is
            // ignored. The priority set below decides how prominently the notification appears.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            Intent resultIntent = new Intent(context, MainActivity_App.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);

            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            builder.setContentIntent(resultPendingIntent);


            builder.addAction(com.sellerex.salatuk.R.drawable.ic_notification_small, "stop", resultPendingIntent);

            builder.addAction(com.sellerex.salatuk.R.drawable.ic_account_balance_accent_24dp, "show", resultPendingIntent);
            // The small icon here is the platform's ic_popup_reminder rather than the launcher
            // icon used on API 26 and higher. Otherwise the content matches the other branch, with
            // setContentIntent set a second time to the same intent.
            builder.setContentTitle(aTitle)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentText(aMessage)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setTicker(aTitle)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH);
            mNotification = builder.build();


        }
        // Reusing the same notificationId replaces the earlier notification that has that id.
        notifManager.notify(notificationId, mNotification);

    }
}
