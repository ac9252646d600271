/*
 * Schedules and cancels the app's prayer alarms through AlarmManager. Each start method turns a
 * timestamp, or an hour and minute, into a Calendar and packs its details into Bundle extras. It
 * wraps an intent for class_mas or AlarmUtils in a broadcast PendingIntent whose request code is
 * the id, cancels any matching alarm, then arms a new one: a single alarm for the start* methods,
 * a daily inexact repeat for the two Day_ methods. The last AlarmManager and PendingIntent of each
 * kind are kept in static fields, which cancelAlarm reuses for some ids. Flags for the one-shot
 * alarms and the fajer_amsak cancels come from getpendingFlags, which adds FLAG_IMMUTABLE from API
 * 31.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.waleed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sellerex.salatuk.prayer.timings.masharaty.Constants_all;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.AlarmUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressWarnings("ALL")
public class Alarm_waleed {
    /**
     * Action set on every intent sent to class_mas; the fajer_amsak daily methods write the same
     * literal. Cancels must use this action too, since the action is part of intent matching while
     * extras are not.
     */
    public static final String ACTION_PLAY_AZAN_SOUND = "play_azan_sound";
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    @SuppressWarnings("WeakerAccess")
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int id_azn = 2222;
    /**
     * Aliases of the PendingIntent flags, combined by getpendingFlags and by the daily branch of
     * cancelAlarm.
     */
    public static final int fLAG_CANCEL_CURRENT = PendingIntent.FLAG_CANCEL_CURRENT;

    public static final int fLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
    public static final int fLAG_NO_CREATE = PendingIntent.FLAG_NO_CREATE;

    public static final int fLAG_ONE_SHOT = PendingIntent.FLAG_ONE_SHOT;
    public final static int fLAG_UPDATE_CURRENT = PendingIntent.FLAG_UPDATE_CURRENT;
    /**
     * Gates the debug toasts in every scheduling method; the Log.e lines are written whatever it
     * holds.
     */
    private static boolean msg;
    /**
     * Manager and PendingIntent from the last startAlert call; cancelAlarm replaces this
     * PendingIntent with one built from the id instead of reusing it.
     */
    private static AlarmManager alarmManager_startAlert;
    private static PendingIntent pendingIntent_startAlert;

    /**
     * Pair from the last startAlert_akterb call, reused as is by cancelAlarm when not null.
     */
    private static AlarmManager alarmManager_startAlert_akterb;
    private static PendingIntent pendingIntent_startAlert_akterb;

    /**
     * Written by both startAlert_eqamah overloads, so it holds whichever ran last.
     */
    private static AlarmManager alarmManager_startAlert_eqamah;
    private static PendingIntent pendingIntent_startAlert_eqamah;

    /**
     * Shared by both Day_ scheduling methods and by Day_set_fajer_amsak_AlarmMainPrayer_cancel, so
     * it holds whichever of them ran last.
     */
    private static AlarmManager alarmManager_day;
    private static PendingIntent pendingIntent_day;

    /**
     * Pair from the last startAlert_fajer_amsak or fajer_amsak cancel call; startAlert_fajer_amsak
     * cancels through the manager left here before it fetches a new one.
     */
    private static AlarmManager alarmManager_startAlert_fajer_amsak;
    private static PendingIntent pendingIntent_startAlert_fajer_amsak;
    /**
     * Receiver class for the azan broadcasts. It is public and not final, and the cancels build
     * their intents with whatever it holds at that moment, so it must be the class that was used
     * when the alarm was armed.
     */
    public static Class<?> class_mas = ScheduledReceiver.class;


    /**
     * Arms a single alarm at Eqa_azn cut down to the whole minute, e.g. 05:12:47.300 becomes
     * 05:12:00.000, so it can fire up to 59.999 s before the given time. The bundle marks the mode
     * "azn_akterb" and passes Eqa_azn itself on as "eqamah_azn" for the receiver.
     */
    public static void startAlert(Context context, String prayName, int num_azn, int id, Long Eqa_azn, boolean act_azn) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeInMillis(Eqa_azn);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(context, class_mas);

        Bundle bundle = new Bundle();
        bundle.putString("prayName", prayName);
        bundle.putInt("num_azn", num_azn);
        bundle.putLong("eqamah_azn", Eqa_azn);// يعد اقام
        bundle.putString("prayName_mode", "azn_akterb");
        bundle.putBoolean("act_azn", act_azn);
        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction(Alarm_waleed.ACTION_PLAY_AZAN_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0);


        // The id doubles as request code. With FLAG_CANCEL_CURRENT any earlier PendingIntent with
        // this id and an equal intent (receiver class and action, extras not compared) is
        // cancelled and replaced, so the new extras are the ones delivered.
        pendingIntent_startAlert = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        alarmManager_startAlert = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.cancel drops any alarm whose PendingIntent matches, so scheduling the same
        // id again replaces the alarm rather than adding a second one.
        if (alarmManager_startAlert != null) {
            alarmManager_startAlert.cancel(pendingIntent_startAlert);
        }
        // From API 23 setAlarmClock fires at the exact time even in Doze and shows the alarm to
        // the user, with the same PendingIntent used as the show intent. API 21 and 22 use
        // setExact with RTC_WAKEUP, a wall-clock time that wakes the device; older versions use
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent_startAlert);
            alarmManager_startAlert.setAlarmClock(alarmClockInfo, pendingIntent_startAlert);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager_startAlert.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert);
        } else {
            alarmManager_startAlert.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert);
        }

        if (msg)
            Toast.makeText(context, "azn " + prayName + calendar.getTime(), Toast.LENGTH_LONG).show();
        // Logged at error level on every call, also when msg is false.
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * Arms a single alarm offset minutes from eqamahTime, then cut to the minute: 12:30:20 with
     * offset -15 gives 12:15:00, with offset 5 gives 12:35:00. The mode is "akterb" and no
     * "eqamah_azn" extra is sent. It uses the same receiver, action and request code scheme as
     * startAlert, so a call with the same id in either method replaces the other's alarm.
     */
    public static void startAlert_akterb(Context context, String prayName, int num_azn, int id, long eqamahTime, int offset, boolean act_azn) {// set azn pro
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeInMillis(eqamahTime);
        // add carries into the hour and date: 23:55 plus 10 gives 00:05 of the next day, and a
        // negative offset works backward the same way.
        calendar.add(Calendar.MINUTE, offset);//  اعد لحساب وقت الاذن المطلوب
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, class_mas);
        Bundle bundle = new Bundle();
        bundle.putString("prayName", prayName);

        bundle.putString("prayName_mode", "akterb");
        bundle.putInt("num_azn", num_azn);
        bundle.putBoolean("act_azn", act_azn);
        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction(Alarm_waleed.ACTION_PLAY_AZAN_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0);
        // Kept for cancelAlarm, which cancels this same object when the id is the akterb constant.
        pendingIntent_startAlert_akterb = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        alarmManager_startAlert_akterb = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager_startAlert_akterb != null) {
            alarmManager_startAlert_akterb.cancel(pendingIntent_startAlert_akterb);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent_startAlert_akterb);
            alarmManager_startAlert_akterb.setAlarmClock(alarmClockInfo, pendingIntent_startAlert_akterb);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager_startAlert_akterb.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_akterb);
        } else {
            alarmManager_startAlert_akterb.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_akterb);
        }

        if (msg)
            Toast.makeText(context, "azn " + prayName + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * Arms a single alarm 10 minutes after eqamahTime, cut to the minute: 19:02:30 gives 19:12:00.
     * Its extras, including the "akterb" mode, are the same as those of startAlert_akterb, and its
     * request code is the id.
     */
    public static void startAlert_eqamah(Context context, String prayName, int num_azn, int id, long eqamahTime, int offset, boolean act_azn) {// افتتاح صلاة
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeInMillis(eqamahTime);
        calendar.add(Calendar.MINUTE, 10);//  اعد لحساب وقت الاذن المطلوب
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, class_mas);
        Bundle bundle = new Bundle();
        bundle.putString("prayName", prayName);
        bundle.putString("prayName_mode", "akterb");
        bundle.putInt("num_azn", num_azn);
        bundle.putBoolean("act_azn", act_azn);
        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction(Alarm_waleed.ACTION_PLAY_AZAN_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0);
        // Stored where cancelAlarm looks when the id is the eqamah constant.
        pendingIntent_startAlert_eqamah = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        alarmManager_startAlert_eqamah = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager_startAlert_eqamah != null) {
            alarmManager_startAlert_eqamah.cancel(pendingIntent_startAlert_eqamah);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent_startAlert_eqamah);
            alarmManager_startAlert_eqamah.setAlarmClock(alarmClockInfo, pendingIntent_startAlert_eqamah);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager_startAlert_eqamah.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_eqamah);
        } else {
            alarmManager_startAlert_eqamah.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_eqamah);
        }

        if (msg)
            Toast.makeText(context, "azn " + prayName + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * Same schedule as the overload above, plus an "azn_eqamah_id" extra. Both overloads keep their
     * PendingIntent in the same static field, so that field holds only the most recent call.
     */
    public static void startAlert_eqamah(Context context, String prayName, int azn_eqamah, int num_azn, int id, long eqamahTime, int offset, boolean act_azn) {// افتتاح صلاة
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeInMillis(eqamahTime);
        calendar.add(Calendar.MINUTE, 10);//  اعد لحساب وقت الاذن المطلوب
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, class_mas);
        Bundle bundle = new Bundle();
        bundle.putString("prayName", prayName);
        bundle.putString("prayName_mode", "akterb");
        bundle.putInt("num_azn", num_azn);
        // The only extra that differs from the other overload; like all extras it plays no part in
        // which PendingIntent or alarm matches.
        bundle.putInt("azn_eqamah_id", azn_eqamah);
        bundle.putBoolean("act_azn", act_azn);
        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction(Alarm_waleed.ACTION_PLAY_AZAN_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0);
        pendingIntent_startAlert_eqamah = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        alarmManager_startAlert_eqamah = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager_startAlert_eqamah != null) {
            alarmManager_startAlert_eqamah.cancel(pendingIntent_startAlert_eqamah);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent_startAlert_eqamah);
            alarmManager_startAlert_eqamah.setAlarmClock(alarmClockInfo, pendingIntent_startAlert_eqamah);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager_startAlert_eqamah.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_eqamah);
        } else {
            alarmManager_startAlert_eqamah.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_eqamah);
        }

        if (msg)
            Toast.makeText(context, "azn " + prayName + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * Daily repeating alarm at hour:minute, delivered to AlarmUtils with action
     * "MyAction". chk_next_day starts it tomorrow, e.g. at 22:00 with 0:05 it starts tomorrow at
     * 00:05. A start time already past today makes the first delivery come soon after scheduling.
     */
    public static void Day_setNotificationAlarmMainPrayer(Context context, boolean chk_next_day, int id, int hour, int minute) {
        SharedPreferencesUtils.put_chk_next_day(context, false);
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (chk_next_day) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        alarmManager_day = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This alarm goes to AlarmUtils with action "MyAction" instead of the azan receiver; the
        // daily branch of cancelAlarm rebuilds exactly this class and action.
        Intent intent = new Intent(context, AlarmUtils.class);
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction("MyAction");
        intent.setFlags(0);
        // FLAG_UPDATE_CURRENT keeps any live matching PendingIntent and swaps in the new extras,
        // unlike the FLAG_CANCEL_CURRENT used for single alarms.
        pendingIntent_day = PendingIntent.getBroadcast(context, id, intent, getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        alarmManager_day.cancel(pendingIntent_day);
        SharedPreferencesUtils.put_chk_next_day(context, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setInexactRepeating lets the system batch deliveries, so each day's delivery can
            // drift from hour:minute; INTERVAL_DAY is 24 hours in milliseconds.
            alarmManager_day.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent_day);
        } else {
            alarmManager_day.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent_day);
        }

        if (msg)
            Toast.makeText(context, "aznday: " + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * Daily repeating alarm like Day_setNotificationAlarmMainPrayer, but delivered to
     * ScheduledReceiver with the azan action and only the id extra, and it does not touch the
     * chk_next_day preference. While class_mas holds ScheduledReceiver, receiver, action and
     * request code are those of the single alarms, so a single alarm with the same id and this
     * daily one replace each other.
     */
    public static void Day_set_fajer_amsak_AlarmMainPrayer(Context context, boolean chk_next_day, int id, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (chk_next_day) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        alarmManager_day = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Named directly rather than through class_mas, so it keeps targeting ScheduledReceiver if
        // class_mas is reassigned.
        Intent intent = new Intent(context, ScheduledReceiver.class);
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction("play_azan_sound");
        intent.setFlags(0);
        pendingIntent_day = PendingIntent.getBroadcast(context, id, intent, getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        alarmManager_day.cancel(pendingIntent_day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager_day.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent_day);
        } else {
            alarmManager_day.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent_day);
        }

        if (msg)
            Toast.makeText(context, "aznday: " + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * Cancels the alarm that Day_set_fajer_amsak_AlarmMainPrayer armed with this id. The computed
     * time is used only for the log and toast.
     */
    public static void Day_set_fajer_amsak_AlarmMainPrayer_cancel(Context context, boolean chk_next_day, int id, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (chk_next_day) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        alarmManager_day = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ScheduledReceiver.class);
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction("play_azan_sound");
        intent.setFlags(0);
        // Built with the same id, class and action as the arming call, so it matches that alarm;
        // FLAG_UPDATE_CURRENT reuses any live PendingIntent instead of cancelling it first.
        pendingIntent_day = PendingIntent.getBroadcast(context, id, intent, getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        alarmManager_day.cancel(pendingIntent_day);

        if (msg)
            Toast.makeText(context, "aznday: " + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_in2", " seconds" + calendar.getTime());
    }

    /**
     * ids map to the cached field of one start method: 211, then 1331 and 1333 to 1336, then 444,
     * and 999 for the daily alarm. A cached PendingIntent is cancelled in preference to one built
     * from id, except for the prayers, whose field holds only the last one scheduled. A built one
     * carries the action its start method used, so it matches the armed alarm.
     */
    public static void cancelAlarm(Context context, int id) {
        // FLAG_CANCEL_CURRENT based flags, the same as the single alarm start methods use; the
        // daily branch below uses its own.
        int pendingIntent_mode = getpendingFlags();
        if (id == Constants_all.id_akterb) {
            if (alarmManager_startAlert_akterb == null)
                alarmManager_startAlert_akterb = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager_startAlert_akterb != null) {
                // Rebuilt only when no cached one exists, e.g. after the process restarted; the
                // rebuilt intent has no extras, which matching ignores.
                if (pendingIntent_startAlert_akterb == null) {
                    pendingIntent_startAlert_akterb = PendingIntent.getBroadcast(context, id,
                            new Intent(context, class_mas).setAction(ACTION_PLAY_AZAN_SOUND), pendingIntent_mode);
                }
                alarmManager_startAlert_akterb.cancel(pendingIntent_startAlert_akterb);
            }
        }
        // The non-short-circuit | on booleans evaluates all five comparisons, but the result is
        // the same as with ||.
        if ((id == Constants_all.id_fajer) | (id == Constants_all.id_duh) | (id == Constants_all.id_asr) | (id == Constants_all.id_mag) | (id == Constants_all.id_isha)) {
            if (alarmManager_startAlert == null)
                alarmManager_startAlert = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager_startAlert != null) {
                pendingIntent_startAlert = PendingIntent.getBroadcast(context, id,
                        new Intent(context, class_mas).setAction(ACTION_PLAY_AZAN_SOUND), pendingIntent_mode);
                alarmManager_startAlert.cancel(pendingIntent_startAlert);
            }
        }
        if (id == Constants_all.id_eqamah) {
            if (alarmManager_startAlert_eqamah == null)
                alarmManager_startAlert_eqamah = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager_startAlert_eqamah != null) {

                if (pendingIntent_startAlert_eqamah == null) {
                    pendingIntent_startAlert_eqamah = PendingIntent.getBroadcast(context, id,
                            new Intent(context, class_mas).setAction(ACTION_PLAY_AZAN_SOUND), pendingIntent_mode);
                }
                alarmManager_startAlert_eqamah.cancel(pendingIntent_startAlert_eqamah);
            }
        }
        if (id == Constants_all.id_Day_AlarmUtils) {
            int pendingIntent_mode2;
            // The daily branch uses FLAG_UPDATE_CURRENT like the Day_ methods, and adds
            // FLAG_IMMUTABLE from API 23 rather than from 31 as getpendingFlags does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent_mode2 = fLAG_UPDATE_CURRENT | fLAG_IMMUTABLE;
            } else {
                pendingIntent_mode2 = fLAG_UPDATE_CURRENT;
            }
            if (alarmManager_day == null) {
                alarmManager_day = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            if (alarmManager_day != null) {
                if (pendingIntent_day == null)
                    pendingIntent_day = PendingIntent.getBroadcast(context, id, new Intent(context, AlarmUtils.class).setAction("MyAction"), pendingIntent_mode2);
                alarmManager_day.cancel(pendingIntent_day);
            }
        }
    }

    //fajer_amsak
    public static void startAlert_fajer_amsak(Context context, int id, long amsak_fajer_e, boolean act_azn) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // Calendar.getInstance uses the default time zone and locale; the time itself comes wholly
        // from amsak_fajer_e.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(amsak_fajer_e);
        Intent intent = new Intent(context, class_mas);
        Bundle bundle = new Bundle();
        bundle.putBoolean("act_azn", act_azn);
        bundle.putInt("id", id);// id الصلاة
        intent.putExtras(bundle);
        intent.setAction(Alarm_waleed.ACTION_PLAY_AZAN_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0);
        pendingIntent_startAlert_fajer_amsak = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        // The cancel goes through the manager left from an earlier call; before any call that
        // field is null, and the exception is caught and printed so scheduling still goes ahead.
        try {
            alarmManager_startAlert_fajer_amsak.cancel(pendingIntent_startAlert_fajer_amsak);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Fetched only after the cancel, so the scheduling calls below always have a manager from
        // this context.
        alarmManager_startAlert_fajer_amsak = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent_startAlert_fajer_amsak);
            alarmManager_startAlert_fajer_amsak.setAlarmClock(alarmClockInfo, pendingIntent_startAlert_fajer_amsak);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager_startAlert_fajer_amsak.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_fajer_amsak);
        } else {
            alarmManager_startAlert_fajer_amsak.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent_startAlert_fajer_amsak);
        }
        // Runs only once the alarm call has returned; if scheduling throws, this write does not
        // happen.
        SharedPreferencesUtils.put_switch_fajer(context, true);
        if (msg)
            Toast.makeText(context, "azn " + calendar.getTime(), Toast.LENGTH_LONG).show();
        Log.e("Alarm_set_fajer_amsak", " seconds" + calendar.getTime());
    }

    /**
     * Cancels the alarm that startAlert_fajer_amsak armed with this id.
     */
    public static void fajer_amsak_cancel(Context context, int id) {
        // Class and action match startAlert_fajer_amsak; extras are left off since matching
        // ignores them.
        Intent intent = new Intent(context, class_mas).setAction(ACTION_PLAY_AZAN_SOUND);
        Bundle bundle = new Bundle();
        pendingIntent_startAlert_fajer_amsak = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        alarmManager_startAlert_fajer_amsak = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The manager was fetched on the line above, so the try only guards the cancel call
        // itself.
        try {
            alarmManager_startAlert_fajer_amsak.cancel(pendingIntent_startAlert_fajer_amsak);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Cancels like fajer_amsak_cancel: the prayName_mode extra plays no part in matching, so any
     * alarm armed for class_mas with the azan action and this id is removed, whichever start
     * method armed it.
     */
    public static void fajer_amsak_cancel2(Context context, int id) {
        Intent intent = new Intent(context, class_mas);
        Bundle bundle = new Bundle();
        bundle.putString("prayName_mode", "akterb");
        intent.putExtras(bundle);
        intent.setAction(Alarm_waleed.ACTION_PLAY_AZAN_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(0);
        pendingIntent_startAlert_fajer_amsak = PendingIntent.getBroadcast(context, id, intent, getpendingFlags());
        alarmManager_startAlert_fajer_amsak = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager_startAlert_fajer_amsak.cancel(pendingIntent_startAlert_fajer_amsak);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    // Android 12 (API 31) and later require an explicit mutability flag
    public static int getpendingFlags() {
        // Below API 31 the result is just FLAG_CANCEL_CURRENT. From 31 FLAG_IMMUTABLE is added, so
        // whoever sends the PendingIntent cannot fill in or change its intent.
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? fLAG_IMMUTABLE | fLAG_CANCEL_CURRENT : fLAG_CANCEL_CURRENT;
    }

    /**
     * Same rule as the form without arguments, but it keeps the caller's flags:
     * FLAG_UPDATE_CURRENT on API 31 or later becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
     */
    public static int getpendingFlags(int pendingIntent_mode) {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? fLAG_IMMUTABLE | pendingIntent_mode : pendingIntent_mode;

    }

    /**
     * Returns true as soon as any task from getRunningTasks has a base activity in this app's
     * package, compared case-insensitively, and false if none does.
     */
    public static boolean isRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many tasks as the system will return.
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (context.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
