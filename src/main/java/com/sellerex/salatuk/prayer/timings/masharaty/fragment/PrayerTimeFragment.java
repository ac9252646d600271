/*
 * Shows the day's six prayer times for the device location, marks the next prayer, counts down to
 * it every second and schedules its alerts. onResume calls initMembers, which binds the views,
 * loads the per-prayer toggles and minute offsets from SharedPreferencesUtils and posts the
 * countdown runnable. onResume then computes times from a known location or restores the saved
 * city strings. These paths and the location callback lead to updatePrayerTimes, which fills
 * labels and preferences and sets currentTimestamp2 and the two arc slices the countdown reads.
 * applyCity later refines the country and city on a worker thread and recomputes.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sellerex.salatuk.prayer.timings.masharaty.Constants_all;
import com.sellerex.salatuk.prayer.timings.masharaty.R;
import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.DateUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.LocationUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.PrayerTimesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.Alarm_waleed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.torrivio.analogclock.ArcSlice_wal;

/**
 * Overrides three hooks of AbstractFragment (getGeolocationTypeNeeded, onLocationChanged,
 * getLocationDetailsTextResId). It reaches the host through getMainActivity, which supplies the
 * current location and takes the title and subtitle.
 */
public class PrayerTimeFragment extends AbstractFragment {
    private Date endDate;
    private String pendingTitle;
    private Date startDate;
    private int layoutResId;
    private DateFormat hourFormat, minuteFormat;
    private String hourPattern, minutePattern;
    /**
     * arcSlice spans from the moment of the last updatePrayerTimes run to the next prayer, and
     * arcSlice2 from the prayer before it to the same next prayer. Every initMembers call replaces
     * both with new instances, and setclk fills them. The countdown runnable calls printDifference
     * on arcSlice and reads the end time of arcSlice2.
     */
    private ArcSlice_wal arcSlice,arcSlice2;
    /**
     * Holds arcSlice and arcSlice2 once setclk has run. setclk replaces the list with a new one on
     * each call, and initMembers resets it to an empty list.
     */
    private ArrayList<ArcSlice_wal> arcSliceWalList2;

    /**
     * diff_time receives the countdown text from printDifference. initMembers gives it and
     * name_time_azn the same pixel size.
     */
    private TextView diff_time,name_time_azn,time2 ,sub_time ,sub_time2;

    private ImageView fajrImage;

    /**
     * Per-prayer on/off flags, read with get_su_en indexes 1 to 6 in the order fajr, sunrise,
     * dhuhr, asr, maghrib, isha. The click listeners flip and persist them. updatePrayerTimes
     * passes the flag of the target prayer as the last argument of both Alarm_waleed calls, so a
     * change reaches only alerts scheduled after it.
     */
    private boolean su_fajr_su,su_sunrise2_su,su_dhuhr2_su,su_asr2_su,su_maghribr_su,su_isha2_su;


    /**
     * Offset in days from today
     */
    private int dayDifference = 0;
    /**
     * Becomes true once initMembers has bound the labels. manageFoundLocation does nothing while
     * it is false, because updatePrayerTimes would otherwise write to labels that are still null.
     * No code in this class sets it back to false.
     */
    private boolean hasResumed = false;
    /**
     * City name from the lookup in applyCity. It is set on a worker thread, read in the UI-thread
     * runnable that applyCity posts, and saved in the bundle under "cityName".
     */
    private String cityName;
    /**
     * Country code passed to changeCountry. manageFoundLocation sets it from
     * LocationUtils.getCountryIso, and applyCity may overwrite it with the lowercased lookup
     * result. Wherever it is used, a null value skips changeCountry.
     */
    private String countryIso;
    /**
     * Name taken from the salat_title_static array, set only when the calculator reports
     * isYearlyRepeatedStaticTime. restoreState prefers it over cityName for the title.
     */
    private String staticCityName = null;
    private TextView lblPrayerFajr, lblPrayerSunrise, lblPrayerDhuhr, lblPrayerAsr, lblPrayerMaghrib, lblPrayerIsha, lblTimeFajr, lblTimeSunrise, lblTimeDhuhr, lblTimeAsr,
            lblTimeMaghrib, lblTimeIsha;

    private ImageButton shareButton, rateButton;
    /**
     * Root view returned from onCreateView. Every findViewById in initMembers goes through it, so
     * initMembers cannot run before onCreateView.
     */
    private View fragmentView;
    /**
     * Epoch milliseconds of the prayer the countdown targets, chosen in updatePrayerTimes. The
     * runnable copies it into cale3 on each tick, so a new target takes effect within one second
     * without restarting the loop. It stays 0 until one branch of that selection assigns it.
     */
    private long currentTimestamp2;
    /**
     * Row containers for the six times. updatePrayerTimes swaps their backgrounds between draw1
     * and draw2 through setdrawabley, and initMembers starts the slide-in animations on them.
     */
    private RelativeLayout l_fajer,l_sun,l_duh,l_asr,l_mag,l_isha;

    /**
     * Bundle kept from onCreateView so that onResume can restore from it once. onResume clears it
     * after restoreState, so later resumes recompute from the location instead.
     */
    private Bundle savedInstanceState;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment. The countdown runnable updates diff_time, so it relies on that being the main
     * thread. onPause removes everything queued on it.
     */
    private final Handler mHandler = new Handler();
    /**
     * draw1 is the background for ordinary rows, and draw2 marks the next prayer's row in
     * updatePrayerTimes.
     */
    private int draw1=R.drawable.radius4;
    private int draw2=R.drawable.radius5;

    private boolean fjer_en=false;
    private boolean fjer_en2=false;


    private boolean fjar_en_mas=true;
    private boolean duh_en_mas=true;
    private boolean asr_en_mas=true;
    private boolean mag_en_mas=true;
    private boolean isha_en_mas=true;
    private boolean fjar_nextday_en_mas=true;

    private boolean start_ads=true;


    /**
     * Speaker toggle icons, one per prayer. Each shows sp_on or sp_off according to its matching
     * flag and flips that flag on click.
     */
    private ImageView img_su_fajr,img_su_sunrise2,img_su_dhuhr2,img_su_asr2,img_su_maghrib,imgsu_isha2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Constants_all.type_ads_full picks the layout: 1, 2 and 3 map to the three variants, and
        // any other value falls back to the first. initMembers looks up the same view ids in
        // whichever layout is used, so each variant needs all of them. A missing id makes
        // findViewById return null, and the first call on that view throws.
        switch (Constants_all.type_ads_full) {
            case 1:
               layoutResId= R.layout.fragment_prayer_time_wal;

                break;
            case 2:
                layoutResId= R.layout.fragment_prayer_time_wal2;

                break;
            case 3:
                layoutResId= R.layout.fragment_prayer_time_wal3;
                break;

            default:
                layoutResId= R.layout.fragment_prayer_time_wal;
                break;
        }
        // attachToRoot is false because the fragment host attaches the returned view to the
        // container itself.
        fragmentView = inflater.inflate(layoutResId, container, false);

        // A non-null bundle means the fragment is being recreated. The bundle is held until
        // onResume rather than applied here, because restoreState needs the labels that
        // initMembers binds.
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before either branch because both branches can reach updatePrayerTimes, which needs
        // the views and slices set up here.
        initMembers();

        if (savedInstanceState == null) {
            // Fresh start: a generic title is set first. If no location is known yet, the times
            // appear when onLocationChanged delivers one.
            getMainActivity().setTitle(R.string.salat);
            if (getMainActivity().getCurrentLocation() != null) {
                manageFoundLocation(getMainActivity().getCurrentLocation());
            }
        } else {
            // Clearing the field after restoring means a later pause and resume takes the fresh
            // branch and recomputes from the current location.
            restoreState(savedInstanceState);
            savedInstanceState = null;
        }
    }

    /**
     * Ends the one-second countdown loop; initMembers starts it again on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * onResume calls this on every resume, not once. The views are looked up again, the listeners
     * replaced, the row animations replayed and a new countdown runnable posted. onPause has
     * already removed the previous runnable, so a single loop keeps running. The method also
     * copies the stored minute offsets into Constants_all and may schedule the daily alarm at its
     * end.
     */
    public void initMembers() {
        //get the screen size
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = 0, screenHeight = 0;

        arcSlice = new ArcSlice_wal();
        arcSlice2 = new ArcSlice_wal();

        arcSliceWalList2 = new ArrayList<>();
        diff_time=fragmentView.findViewById(R.id.diff_time);
        name_time_azn=fragmentView.findViewById(R.id.name_time_azn);

        // getDimensionPixelSize already converts the dimension to pixels, so the size is set in
        // COMPLEX_UNIT_PX. The default sp unit would scale it a second time.
        diff_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2));
        name_time_azn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2));

        // Display.getSize needs API 13 (HONEYCOMB_MR2). Older devices read width and height
        // through getDisplaySizeBeforeHoneyComb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            int[] screenSize = getDisplaySizeBeforeHoneyComb(display);
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }

        img_su_fajr = fragmentView.findViewById(R.id.su_fajr);
        img_su_sunrise2 = fragmentView.findViewById(R.id.su_sunrise);
        img_su_dhuhr2 = fragmentView.findViewById(R.id.su_dhuhr);
        img_su_asr2 = fragmentView.findViewById(R.id.su_asr);
        img_su_maghrib = fragmentView.findViewById(R.id.su_maghrib);
        imgsu_isha2 = fragmentView.findViewById(R.id.su_isha);


        // Indexes 1 to 6 are the preference keys for the six toggles, and the click listeners
        // write with the same indexes. updatePrayerTimes passes 1, 3, 4, 5 or 6 as the prayer
        // number to Alarm_waleed.
        su_fajr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 1);
        su_sunrise2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 2);
        su_dhuhr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 3);
        su_asr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 4);
        su_maghribr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 5);
        su_isha2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 6);

        // Copies the six stored offsets into static fields of Constants_all, where other classes
        // can read them. updatePrayerTimes reads the same getters again and converts them to
        // hours.
        Constants_all.time_fajer = SharedPreferencesUtils.get_add_time_fajer(getActivity());
        Constants_all.time_sun = SharedPreferencesUtils.get_add_time_su(getActivity());
        Constants_all.time_duh = SharedPreferencesUtils.get_add_time_dah(getActivity());
        Constants_all.time_asr = SharedPreferencesUtils.get_add_time_asr(getActivity());
        Constants_all.time_mag = SharedPreferencesUtils.get_add_time_mag(getActivity());
        Constants_all.time_isha = SharedPreferencesUtils.get_add_time_ish(getActivity());



        // The icon state comes from the stored flags on each resume, so it matches whatever the
        // listeners persisted earlier.
        if (su_fajr_su) {
            img_su_fajr.setImageResource(R.drawable.sp_on);

        } else {
            img_su_fajr.setImageResource(R.drawable.sp_off);

        }
        if (su_sunrise2_su) {
            img_su_sunrise2.setImageResource(R.drawable.sp_on);
        } else {
            img_su_sunrise2.setImageResource(R.drawable.sp_off);
        }
        if (su_dhuhr2_su) {
            img_su_dhuhr2.setImageResource(R.drawable.sp_on);
        } else {
            img_su_dhuhr2.setImageResource(R.drawable.sp_off);
        } if (su_asr2_su) {
            img_su_asr2.setImageResource(R.drawable.sp_on);
        } else {
            img_su_asr2.setImageResource(R.drawable.sp_off);
        }
        if (su_maghribr_su) {
            img_su_maghrib.setImageResource(R.drawable.sp_on);
        } else {
            img_su_maghrib.setImageResource(R.drawable.sp_off);
        } if (su_isha2_su) {
            imgsu_isha2.setImageResource(R.drawable.sp_on);
        } else {
            imgsu_isha2.setImageResource(R.drawable.sp_off);
        }

        l_fajer = fragmentView.findViewById(R.id.l_fajer);
        l_sun = fragmentView.findViewById(R.id.l_sun);
        l_duh = fragmentView.findViewById(R.id.l_duh);
        l_asr = fragmentView.findViewById(R.id.l_asr);
        l_mag = fragmentView.findViewById(R.id.l_mag);
        l_isha = fragmentView.findViewById(R.id.l_isha);

        // Rows alternate between the right and left animations, starting with right for fajr.
        Animation anim_right= AnimationUtils.loadAnimation(getContext(), R.anim.right);
        Animation anim_left=AnimationUtils.loadAnimation(getContext(), R.anim.left);

        l_fajer.startAnimation(anim_right);
        l_sun.startAnimation(anim_left);
        l_duh.startAnimation(anim_right);
        l_asr.startAnimation(anim_left);
        l_mag.startAnimation(anim_right);
        l_isha.startAnimation(anim_left);



        // Flips the flag, stores it under index 1 and reads it back, so the field holds the
        // persisted value and the icon follows it. Nothing is rescheduled here; the new flag is
        // read the next time updatePrayerTimes schedules the fajr alerts.
        img_su_fajr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                su_fajr_su = !su_fajr_su;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 1, su_fajr_su);
                su_fajr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 1);

                if (su_fajr_su) {
                    img_su_fajr.setImageResource(R.drawable.sp_on);

                } else {
                    img_su_fajr.setImageResource(R.drawable.sp_off);


                }

            }
        });
        // Same toggle pattern for index 2. Within this class the sunrise flag drives only its
        // icon, because updatePrayerTimes schedules no sunrise alert.
        img_su_sunrise2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                su_sunrise2_su = !su_sunrise2_su;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 2, su_sunrise2_su);
                su_sunrise2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 2);

                if (su_sunrise2_su) {
                    img_su_sunrise2.setImageResource(R.drawable.sp_on);
                } else {
                    img_su_sunrise2.setImageResource(R.drawable.sp_off);
                }

            }
        });
        // Same toggle pattern for index 3. The dhuhr branch of updatePrayerTimes passes this flag
        // to both alert calls.
        img_su_dhuhr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                su_dhuhr2_su = !su_dhuhr2_su;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 3, su_dhuhr2_su);
                su_dhuhr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 3);

                if (su_dhuhr2_su) {
                    img_su_dhuhr2.setImageResource(R.drawable.sp_on);
                } else {
                    img_su_dhuhr2.setImageResource(R.drawable.sp_off);
                }

            }
        });
        // Same toggle pattern for index 4, read by the asr branch of updatePrayerTimes.
        img_su_asr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                su_asr2_su = !su_asr2_su;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 4, su_asr2_su);
                su_asr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 4);

                if (su_asr2_su) {
                    img_su_asr2.setImageResource(R.drawable.sp_on);
                } else {
                    img_su_asr2.setImageResource(R.drawable.sp_off);
                }

            }
        });
        // Same toggle pattern for index 5, read by the maghrib branch of updatePrayerTimes.
        img_su_maghrib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                su_maghribr_su = !su_maghribr_su;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 5, su_maghribr_su);
                su_maghribr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 5);

                if (su_maghribr_su) {
                    img_su_maghrib.setImageResource(R.drawable.sp_on);
                } else {
                    img_su_maghrib.setImageResource(R.drawable.sp_off);
                }

            }
        });
        // Same toggle pattern for index 6, read by the isha branch of updatePrayerTimes.
        imgsu_isha2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                su_isha2_su = !su_isha2_su;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 6, su_isha2_su);
                su_isha2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 6);

                if (su_isha2_su) {
                    imgsu_isha2.setImageResource(R.drawable.sp_on);
                } else {
                    imgsu_isha2.setImageResource(R.drawable.sp_off);
                }

            }
        });


        // updatePrayerTimes writes these labels and stores their text back to preferences, so they
        // must be bound before it runs.
        lblPrayerFajr = fragmentView.findViewById(R.id.lbl_prayer_fajr);
        lblPrayerSunrise = fragmentView.findViewById(R.id.lbl_prayer_sunrise);
        lblPrayerDhuhr = fragmentView.findViewById(R.id.lbl_prayer_dhuhr);
        lblPrayerAsr = fragmentView.findViewById(R.id.lbl_prayer_asr);
        lblPrayerMaghrib = fragmentView.findViewById(R.id.lbl_prayer_maghrib);
        lblPrayerIsha = fragmentView.findViewById(R.id.lbl_prayer_isha);
        lblTimeFajr = fragmentView.findViewById(R.id.lbl_time_fajr);
        lblTimeSunrise = fragmentView.findViewById(R.id.lbl_time_sunrise);
        lblTimeDhuhr = fragmentView.findViewById(R.id.lbl_time_dhuhr);
        lblTimeAsr = fragmentView.findViewById(R.id.lbl_time_asr);
        lblTimeMaghrib = fragmentView.findViewById(R.id.lbl_time_maghrib);
        lblTimeIsha = fragmentView.findViewById(R.id.lbl_time_isha);

        // Set only after the labels are bound, which lets manageFoundLocation proceed from this
        // point on.
        hasResumed = true;

        // Created once per initMembers call and reused on every tick. The runnable resets cale1 to
        // now and cale3 to currentTimestamp2 each second instead of allocating new objects.
        final Calendar cale1 = Calendar.getInstance();
        final Calendar cale2 = Calendar.getInstance();
        final Date cale3 = new Date();
        // Refresh the countdown to the next prayer every second
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception in a tick, for example one thrown before updatePrayerTimes has
                // called setclk, is caught. The repost below still runs, so the loop survives it.
                try {
                    cale1.setTimeInMillis(System.currentTimeMillis());
                    cale2.set(Calendar.HOUR_OF_DAY, arcSlice2.getEndTime().getHours());
                    cale2.set(Calendar.MINUTE, arcSlice2.getEndTime().getMinutes());
                    cale2.set(Calendar.SECOND, arcSlice2.getEndTime().getSeconds());

                    boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getActivity());
                    cale3.setTime(currentTimestamp2);
                    // Passes now (cale1) and the target (cale3), with diff_time as the output view
                    // and two colour strings. The two true flags are passed through as they stand.
                    arcSlice.printDifference(getActivity(), true, true, cale1.getTime(), cale3, diff_time, "#03E3FF", "#ffffff");


                } catch (Exception e) {

                }

                // Reposts itself every 1000 ms until onPause removes it.
                mHandler.postDelayed(this, 1000);

            }
        });


        // When the stored next-day check is on, asks Alarm_waleed to set the daily alarm under
        // Constants_all.id_Day_AlarmUtils. This runs on every resume, so the alarm is requested
        // again each time.
        if ((SharedPreferencesUtils.get_chk_next_day(getActivity()))){
            Alarm_waleed.Day_setNotificationAlarmMainPrayer(getActivity(), true, Constants_all.id_Day_AlarmUtils, 1, 1);

        }
    }

    /**
     * Builds the slices from clock strings in the hh:mm a form, placing each on today's date with
     * the seconds zeroed. Example: "05:12 AM" becomes today at 05:12:00. A string that fails to
     * parse leaves its calendar at the moment Calendar.getInstance was called. This
     * SimpleDateFormat uses the default locale, so the AM/PM markers in the strings must match
     * that locale.
     */
    private void setclk(boolean nextDay, boolean previousDay,
                        String sliceStart, String sliceEnd, String slice2Start, String slice2End) {
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Calendar wal1 = Calendar.getInstance();
        try {
            Date startTime = sdf.parse(sliceStart);
            wal1.set(Calendar.HOUR_OF_DAY, startTime.getHours());
            wal1.set(Calendar.MINUTE, startTime.getMinutes());
            wal1.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar wal2 = Calendar.getInstance();
        try {
            Date endTime = sdf.parse(sliceEnd);
            wal2.set(Calendar.HOUR_OF_DAY, endTime.getHours());
            wal2.set(Calendar.MINUTE, endTime.getMinutes());
            wal2.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar wal3 = Calendar.getInstance();
        try {
            Date startTime = sdf.parse(slice2Start);
            wal3.set(Calendar.HOUR_OF_DAY, startTime.getHours());
            wal3.set(Calendar.MINUTE, startTime.getMinutes());
            wal3.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar wal4 = Calendar.getInstance();
        try {
            Date endTime = sdf.parse(slice2End);
            wal4.set(Calendar.HOUR_OF_DAY, endTime.getHours());
            wal4.set(Calendar.MINUTE, endTime.getMinutes());
            wal4.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }




        // Opaque yellow for arcSlice and opaque red for arcSlice2, the same colours the Long
        // overload sets.
        arcSlice.setColor1(0xFFFFFF00);
        arcSlice.setColor2(0xFFFFFF00);

        // When true, this flag moves the ends of both slices one day forward, for ranges that
        // end after midnight.
        if (nextDay) {
            wal4.add(Calendar.DAY_OF_MONTH, 1);
            wal2.add(Calendar.DAY_OF_MONTH, 1);


        }
        // previousDay moves only the start of arcSlice2 back a day. This covers a range that began
        // before midnight, such as yesterday's isha at 20:30 up to today's fajr.
        if (previousDay) {
            wal3.add(Calendar.DAY_OF_MONTH, -1);
        }


        arcSlice.setStartTime(wal1.getTime());
        arcSlice.setEndTime(wal2.getTime());

        arcSlice2.setStartTime(wal3.getTime());
        arcSlice2.setEndTime(wal4.getTime());
        arcSlice2.setColor1(0xFFFF0000);
        arcSlice2.setColor2(0xFFFF0000);


        // A new list on each call replaces arcSliceWalList2. It holds the same two slice objects
        // the fields refer to.
        ArrayList<ArcSlice_wal> arcSliceWalList = new ArrayList();

        arcSliceWalList.add(arcSlice);
        arcSliceWalList.add(arcSlice2);

        arcSliceWalList2 = arcSliceWalList;

    }

    /**
     * This overload is the one updatePrayerTimes uses. The slices take the timestamps as they are.
     * nextDay, previousDay and sdf play no part here. Callers pass the target time as both the
     * second and fourth arguments.
     */
    private void setclk(boolean nextDay, boolean previousDay,
                        Long sliceStart, Long sliceEnd, Long slice2Start, Long slice2End) {
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar wal1 = Calendar.getInstance();
        // Each calendar is set to now and then straight to the argument, so the slice times equal
        // the arguments exactly. A null argument would throw on unboxing.
        wal1.setTimeInMillis(System.currentTimeMillis());
        wal1.setTimeInMillis(sliceStart);

        Calendar wal2 = Calendar.getInstance();
        wal2.setTimeInMillis(System.currentTimeMillis());
        wal2.setTimeInMillis(sliceEnd);

        Calendar wal3 = Calendar.getInstance();
        wal3.setTimeInMillis(System.currentTimeMillis());
        wal3.setTimeInMillis(slice2Start);



        Calendar wal4 = Calendar.getInstance();
        wal4.setTimeInMillis(System.currentTimeMillis());
        wal4.setTimeInMillis(slice2End);


        arcSlice.setColor1(0xFFFFFF00);//yellow
        arcSlice.setColor2(0xFFFFFF00);

        // Callers set arcSlice from the moment of the update to the target, and arcSlice2 from the
        // prayer before the target up to it. Example: at 13:00, with dhuhr at 12:10 and asr at
        // 15:30, arcSlice runs from 13:00 to 15:30 and arcSlice2 from 12:10 to 15:30.
        arcSlice.setStartTime(wal1.getTime());
        arcSlice.setEndTime(wal2.getTime());

        arcSlice2.setStartTime(wal3.getTime());
        arcSlice2.setEndTime(wal4.getTime());
        arcSlice2.setColor1(0xFFFF0000);//red
        arcSlice2.setColor2(0xFFFF0000);

        ArrayList<ArcSlice_wal> arcSliceWalList = new ArrayList();

        arcSliceWalList.add(arcSlice);
        arcSliceWalList.add(arcSlice2);

        arcSliceWalList2 = arcSliceWalList;

    }

    @Override
    public GEOLOCATION_TYPE getGeolocationTypeNeeded() {
        // Returns ONCE. Whatever fix the base class then delivers arrives through
        // onLocationChanged below.
        return GEOLOCATION_TYPE.ONCE;
    }

    @Override
    public void onLocationChanged(MuslimLocation location) {
        // Follows the same path as onResume's fresh start, so the hasResumed check drops a fix
        // that arrives before the first resume.
        manageFoundLocation(location);
    }

    public void manageFoundLocation(MuslimLocation location) {
        // Before initMembers has run, the labels are null and updatePrayerTimes would fail, so
        // nothing happens until the first resume.
        if (hasResumed) {
            // Compute and set prayer times
            int[] day = DateUtils.getDayMonthYear((new Date()).getTime() + dayDifference * 24l * 3600l * 1000l);
            Calendar calendar = Calendar.getInstance();

            // First country guess, applied through changeCountry only when it is non-null.
            // applyCity may replace it with the lookup result.
            countryIso = LocationUtils.getCountryIso(getActivity());
            //country parameter settings
            final PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), location.getLocationLatitude(), location.getLocationLongitude(),
                    PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);

            if (countryIso != null) {
                prayerTimesUtils.changeCountry(countryIso);
            }

            // Update UI
            this.updatePrayerTimes(prayerTimesUtils);


            // Second country parameters settings
            new Thread(new Runnable() {
                @Override
                public void run() {
                    applyCity(prayerTimesUtils);
                }
            }).start();
        }
    }

    /**
     * Runs on the worker thread that manageFoundLocation starts. It fills countryIso and cityName
     * from getCountryIsoAndCityName, and picks staticCityName when the calculator uses yearly
     * static times. It then posts a runnable that sets the title and recomputes the times. An
     * exception before the post ends the method quietly. The posted runnable runs later on the UI
     * thread, outside the try block, and needs getCurrentLocation to be non-null.
     */
    public void applyCity(final PrayerTimesUtils prayerTimesUtils) {
        try {

            String[] result = LocationUtils.getCountryIsoAndCityName(getActivity(),
                    getMainActivity().getCurrentLocation());

            if (result != null) {
                // result[0] is lowercased before it reaches changeCountry. A null result leaves
                // both fields as they were.
                countryIso = result[0].toLowerCase();
                cityName = result[1];
            }

            if (prayerTimesUtils.isYearlyRepeatedStaticTime) {
                // staticPrayerCityId is cast to int to index salat_title_static, so it has to lie
                // within that array.
                staticCityName = getResources().getStringArray(R.array.salat_title_static)[(int) prayerTimesUtils.staticPrayerCityId];
            }

            getMainActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Title rule: the looked-up city when the times are not static, the static
                    // city name when they are, and no change when neither applies.
                    if (!prayerTimesUtils.isYearlyRepeatedStaticTime && cityName != null) { // Do not display the city name if it is a static time prayer)
                        getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, cityName));
                    } else if (prayerTimesUtils.isYearlyRepeatedStaticTime) {
                        getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, staticCityName));
                    }

                    // This local PrayerTimesUtils shadows the parameter. The second pass is
                    // therefore built from the offset date, the current location and the
                    // countryIso just looked up.
                    int[] day = DateUtils.getDayMonthYear((new Date()).getTime() + dayDifference * 24l * 3600l * 1000l);
                    PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getMainActivity(), day[0], day[1], day[2], getMainActivity()
                            .getCurrentLocation().getLocationLatitude(), getMainActivity().getCurrentLocation()
                            .getLocationLongitude(), PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);
                    if (countryIso != null) {
                        prayerTimesUtils.changeCountry(countryIso);
                    }
                    updatePrayerTimes(prayerTimesUtils);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Restores the fragment state from the saved bundle
     *
     * @param savedInstanceState
     */
    public void restoreState(Bundle savedInstanceState) {
        // These strings were written by onSaveInstanceState, and any of them may be null; the
        // title logic below handles that.
        cityName = savedInstanceState.getString("cityName");
        staticCityName = savedInstanceState.getString("staticCityName");
        countryIso = savedInstanceState.getString("countryIso");

        // staticCityName takes priority over cityName, matching the title rule in applyCity.
        if (staticCityName != null) {
            getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, staticCityName));
        } else if (cityName != null) {
            getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, cityName));
        } else {
            getMainActivity().setTitle(R.string.salat);
        }

        // Without a known location, the times wait for onLocationChanged. Otherwise they are
        // recomputed here with the saved countryIso.
        if (getMainActivity().getCurrentLocation() != null) {
            int[] day = DateUtils.getDayMonthYear((new Date()).getTime() + dayDifference * 24l * 3600l * 1000l);
            PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getMainActivity(), day[0], day[1], day[2], getMainActivity()
                    .getCurrentLocation().getLocationLatitude(), getMainActivity().getCurrentLocation()
                    .getLocationLongitude(), PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);
            if (countryIso != null) {
                prayerTimesUtils.changeCountry(countryIso);
            }
            updatePrayerTimes(prayerTimesUtils);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the three strings are saved; on restore, the times are recomputed from the location
        // rather than read back.
        savedInstanceState.putString("cityName", cityName);
        savedInstanceState.putString("countryIso", countryIso);
        savedInstanceState.putString("staticCityName", staticCityName);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Does nothing while detached, since every step needs getActivity. Otherwise it sets the Dhuhr
     * or Jumuah name and the Gregorian and Hijri subtitle, highlights the next row, and writes the
     * six times to labels and preferences. It then picks the countdown target, sets the slices and
     * schedules that target's alerts. The last step reads preference strings written earlier in
     * the same call, so the order of these blocks matters.
     */
    public void updatePrayerTimes(PrayerTimesUtils prayerTimesUtils) {

        if (getActivity() != null) {
            int year = prayerTimesUtils.getYear();
            int month = prayerTimesUtils.getMonth();
            int day = prayerTimesUtils.getDay();

            // Set the names of prayer times
            if (prayerTimesUtils.isFriday()) {
                // On Friday the dhuhr row shows the Jumuah name; the time shown is still
                // getDhuhrTimestamp.
                lblPrayerDhuhr.setText(R.string.prayer_name_jumuah);
            } else {
                lblPrayerDhuhr.setText(R.string.prayer_name_dhuhr);
            }

            // Compute Hijri date
            String[] monthNames = getActivity().getResources().getStringArray(R.array.islamic_month);
            String[] gregorianMonthNames = getActivity().getResources().getStringArray(R.array.gregorian_month);
            String[] dayNumberSuffix = getActivity().getResources().getStringArray(R.array.day_number_suffix);

            // hijriFromJulian is read as year, month index and day. The format receives the day,
            // the month name and the year in that order, so the month index must lie within
            // islamic_month.
            int[] hijriFromJulian = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(year, month, day));
            String gregorianFormat = getActivity().getString(R.string.gregorian_date_format);
            String hijriFormat = getActivity().getString(R.string.islamic_date_format);
            // month and day index the name and suffix arrays directly. For the 31st,
            // day_number_suffix therefore needs an entry at index 31, which means a length of at
            // least 32.
            String gregorianDate = String.format(gregorianFormat, gregorianMonthNames[month], day, year, dayNumberSuffix[day]);
            String hijriDate = String.format(hijriFormat, hijriFromJulian[2], monthNames[hijriFromJulian[1]], hijriFromJulian[0]);

            // Set Hijri and Gregorian date as the subtitle

            getMainActivity().setSubTitle(String.format("%s (%s)", gregorianDate, hijriDate));

            // Read once, so the highlight and the target selection below compare against the same
            // instant.
            long currentTimestamp = System.currentTimeMillis();

            // Every row is reset to draw1 and every label to txt2 first. The chain below then
            // changes only the next row and the row before it.
            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw1);


            lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));
            lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));

            lblTimeSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));
            lblPrayerSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));

            lblTimeDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));
            lblPrayerDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));

            lblTimeAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));
            lblPrayerAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));

            lblTimeMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));
            lblPrayerMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));

            lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));
            lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt2));






            // The first timestamp later than now, in day order, gets draw2 and White, and the row
            // before it gets txt1. Example: at 14:00, with dhuhr at 12:10 and asr at 15:30, asr is
            // highlighted and dhuhr gets txt1. Before fajr, the row before is isha; after isha,
            // the else branch highlights fajr again. A timestamp equal to now counts as passed,
            // because the test is strict.
            if (prayerTimesUtils.getFajrTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw2);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw1);


                lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));


                lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));

                setdrawabley(getActivity(), l_fajer, draw2);
                setdrawabley(getActivity(), l_isha, draw1);



            } else if (prayerTimesUtils.getSunriseTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw1);
                setdrawabley(getActivity(), l_sun, draw2);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw1);

                setdrawabley(getActivity(), l_fajer, draw1);
                setdrawabley(getActivity(), l_sun, draw2);

                lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));

                lblTimeSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));


            } else if (prayerTimesUtils.getDhuhrTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw1);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw2);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw1);

                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw2);

                lblTimeSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));

                lblTimeDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));


            } else if (prayerTimesUtils.getAsrTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw1);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw2);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw1);

                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw2);

                lblTimeDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));

                lblTimeAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));


            } else if (prayerTimesUtils.getMaghribTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw1);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw2);
                setdrawabley(getActivity(), l_isha, draw1);

                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw2);

                lblTimeAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));

                lblTimeMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                
            } else if (prayerTimesUtils.getIshaTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw1);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw2);

                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw2);


                lblTimeMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));

                lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            } else {

                setdrawabley(getActivity(), l_fajer, draw2);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw1);


                lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));

                setdrawabley(getActivity(), l_isha, draw1);


                lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));

                setdrawabley(getActivity(), l_fajer, draw2);


            }




            // Stored minutes become fractional hours in a static field of PrayerTimesUtils; for
            // example, 5 minutes gives 0.0833. Because the field is static, every instance shares
            // the value.
            PrayerTimesUtils.fajrDelay = SharedPreferencesUtils.get_add_time_fajer(getMainActivity()) / 60.0;
            // The formatted label is written back with put_time_fajer. The target branches further
            // down read these strings through the get_time getters, so this block must come first.
            lblTimeFajr.setText(DateUtils.getShortTime(getMainActivity(),
                    prayerTimesUtils.getFajrTimestamp() ));
            SharedPreferencesUtils.put_time_fajer(getMainActivity(),
                    String.valueOf(lblTimeFajr.getText()));

            PrayerTimesUtils.sunriseDelay = SharedPreferencesUtils.get_add_time_su(getMainActivity()) / 60.0;
            lblTimeSunrise.setText(DateUtils.getShortTime(getMainActivity(),
                    prayerTimesUtils.getSunriseTimestamp()));
            SharedPreferencesUtils.put_time_su(getMainActivity(),
                    String.valueOf(lblTimeSunrise.getText()));



            PrayerTimesUtils.dhuhrDelay = SharedPreferencesUtils.get_add_time_dah(getMainActivity()) / 60.0;
            lblTimeDhuhr.setText(DateUtils.getShortTime(getMainActivity(),
                    prayerTimesUtils.getDhuhrTimestamp()));
            SharedPreferencesUtils.put_time_dah(getMainActivity(),
                    String.valueOf(lblTimeDhuhr.getText()));



            PrayerTimesUtils.asrDelay = SharedPreferencesUtils.get_add_time_asr(getMainActivity()) / 60.0;
            lblTimeAsr.setText(DateUtils.getShortTime(getMainActivity(),
                    prayerTimesUtils.getAsrTimestamp()));
            SharedPreferencesUtils.put_time_asr(getMainActivity(),
                    String.valueOf(lblTimeAsr.getText()));


            PrayerTimesUtils.maghribDelay = SharedPreferencesUtils.get_add_time_mag(getMainActivity()) / 60.0;
            lblTimeMaghrib.setText(DateUtils.getShortTime(getMainActivity(),
                    prayerTimesUtils.getMaghribTimestamp()));
            SharedPreferencesUtils.put_time_mag(getMainActivity(),
                    String.valueOf(lblTimeMaghrib.getText()));

            PrayerTimesUtils.ishaDelay = SharedPreferencesUtils.get_add_time_ish(getMainActivity()) / 60.0;
            lblTimeIsha.setText(DateUtils.getShortTime(getMainActivity(),
                    prayerTimesUtils.getIshaTimestamp()));
            SharedPreferencesUtils.put_time_ish(getMainActivity(),
                    String.valueOf(lblTimeIsha.getText()));







            // Raw epoch timestamps stored under fixed keys, next to the formatted strings above.
            // Sunrise has no key here.
            SharedPreferencesUtils.puttimesalat(getActivity(), "fajer_next", prayerTimesUtils.getFajrTimestampOfNextDay());
            SharedPreferencesUtils.puttimesalat(getActivity(), "fajer", prayerTimesUtils.getFajrTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "duhr", prayerTimesUtils.getDhuhrTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "asr", prayerTimesUtils.getAsrTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "maghrib", prayerTimesUtils.getMaghribTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "isha", prayerTimesUtils.getIshaTimestamp());


            // Target selection: after today's isha and before the next day's fajr, the target is
            // that next fajr. Otherwise it is the first of fajr, dhuhr, asr, maghrib and isha that
            // is still ahead. Sunrise is skipped, so between sunrise and dhuhr the target is
            // dhuhr. Example: at 22:00, with isha at 20:30 and the next fajr at 04:50, the target
            // is 04:50 tomorrow and arcSlice2 starts at 20:30.
            if ((prayerTimesUtils.getFajrTimestampOfNextDay() > currentTimestamp)&&
                    (prayerTimesUtils.getIshaTimestamp() < currentTimestamp)) {

                currentTimestamp2=prayerTimesUtils.getFajrTimestampOfNextDay();
                String name_notfi=getActivity().getString(R.string.fajr);
                String time=DateUtils.getShortTime(getActivity(), prayerTimesUtils.getFajrTimestampOfNextDay());
                String previous_time=SharedPreferencesUtils.get_time_ish(getActivity());

                String min_time_salat_m = DateUtils.add_time(getActivity(),true, DateUtils.getShortTime(getActivity(), prayerTimesUtils.getFajrTimestampOfNextDay()),-5);
                String max_time_salat_m = DateUtils.add_time(getActivity(),true, DateUtils.getShortTime(getActivity(), prayerTimesUtils.getFajrTimestampOfNextDay()),10);

                setclk(true, false,
                        currentTimestamp, currentTimestamp2,
                        prayerTimesUtils.getIshaTimestamp(), currentTimestamp2);

                // Each target has a flag in preferences. When the flag is set, both alerts are
                // scheduled and the day's six timestamps saved, then this flag is cleared and the
                // others are set. Repeated calls, on each resume and twice per location fix,
                // therefore schedule a target once until the target moves to another prayer.
                // Next-day fajr uses akterb_fajer2, kept separate from same-day fajr's
                // akterb_fajer.
                if ((SharedPreferencesUtils.get_chk_time_akterb(getActivity(),"akterb_fajer2"))) {
                    // Both calls take the prayer number, an id from Constants_all, the target time
                    // and the fajr toggle. startAlert_akterb also receives -5 and uses id_akterb,
                    // as every branch does, while startAlert uses the per-prayer id.
                    Alarm_waleed.startAlert_akterb(getActivity(), name_notfi, 1, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                    Alarm_waleed.startAlert(getActivity(), name_notfi, 1, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    // Stores today's six timestamps, not the next-day fajr that was just
                    // scheduled.
                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());

                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", false);


                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);

                }

            } else if (prayerTimesUtils.getFajrTimestamp() > currentTimestamp) {

                // Before today's fajr, arcSlice2 starts from the previous day's isha.
                currentTimestamp2=prayerTimesUtils.getFajrTimestamp();
                String name_notfi=getActivity().getString(R.string.fajr);
                String time=SharedPreferencesUtils.get_time_fajer(getActivity());
                String previous_time=SharedPreferencesUtils.get_time_ish(getActivity());
                String min_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_fajer(getActivity()),-5);
                String max_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_fajer(getActivity()),10);
                setclk(true, false,
                        currentTimestamp, currentTimestamp2,
                        prayerTimesUtils.getIshaTimestampOfPreviousDay(), currentTimestamp2);


                // Same flag pattern, except that this branch clears akterb_fajer and sets
                // akterb_fajer2.
                if ((SharedPreferencesUtils.get_chk_time_akterb(getActivity(),"akterb_fajer"))) {
                    Alarm_waleed.startAlert_akterb(getActivity(), name_notfi, 1, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                    Alarm_waleed.startAlert(getActivity(), name_notfi, 1, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());

                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", true);


                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", false);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);

                }
            } else if (prayerTimesUtils.getDhuhrTimestamp() > currentTimestamp) {

                // The slice before dhuhr starts at fajr, not sunrise, in line with sunrise being
                // skipped in the selection.
                currentTimestamp2=prayerTimesUtils.getDhuhrTimestamp();
                String name_notfi=getActivity().getString(R.string.duhr);
                String time=SharedPreferencesUtils.get_time_dah(getActivity());
                String previous_time=SharedPreferencesUtils.get_time_fajer(getActivity());
                String min_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_dah(getActivity()),-5);
                String max_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_dah(getActivity()),10);
                setclk(true, false,
                        currentTimestamp, currentTimestamp2,
                        prayerTimesUtils.getFajrTimestamp(), currentTimestamp2);


                // Dhuhr alerts use prayer number 3 and the dhuhr toggle.
                if ((SharedPreferencesUtils.get_chk_time_akterb(getActivity(),"akterb_duhr"))) {
                    Alarm_waleed.startAlert_akterb(getActivity(), name_notfi, 3, Constants_all.id_akterb, currentTimestamp2, -5, su_dhuhr2_su);
                    Alarm_waleed.startAlert(getActivity(), name_notfi, 3, Constants_all.id_duh, currentTimestamp2, su_dhuhr2_su);

                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());

                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", true);


                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", false);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);

                }
            } else if (prayerTimesUtils.getAsrTimestamp() > currentTimestamp) {

                // arcSlice2 starts at dhuhr. The alerts use prayer number 4 and the asr toggle.
                currentTimestamp2=prayerTimesUtils.getAsrTimestamp();
                String name_notfi=getActivity().getString(R.string.asr);
                String time=SharedPreferencesUtils.get_time_asr(getActivity());
                String previous_time=SharedPreferencesUtils.get_time_dah(getActivity());
                String min_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_asr(getActivity()),-5);
                String max_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_asr(getActivity()),10);
                setclk(true, false,
                        currentTimestamp, currentTimestamp2,
                        prayerTimesUtils.getDhuhrTimestamp(), currentTimestamp2);

                if ((SharedPreferencesUtils.get_chk_time_akterb(getActivity(),"akterb_asr"))) {

                    Alarm_waleed.startAlert_akterb(getActivity(), name_notfi, 4, Constants_all.id_akterb, currentTimestamp2, -5, su_asr2_su);
                    Alarm_waleed.startAlert(getActivity(), name_notfi, 4, Constants_all.id_asr, currentTimestamp2, su_asr2_su);

                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());

                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", true);


                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", false);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);

                }
            } else if (prayerTimesUtils.getMaghribTimestamp() > currentTimestamp) {

                // arcSlice2 starts at asr. The alerts use prayer number 5 and the maghrib toggle.
                currentTimestamp2=prayerTimesUtils.getMaghribTimestamp();
                String name_notfi=getActivity().getString(R.string.maghrib);
                String min_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_mag(getActivity()),0);
                String max_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_asr(getActivity()),0);
                String min_time_salat_m22 = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_mag(getActivity()),-5);
                String max_time_salat_m22 = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_mag(getActivity()),5);
                setclk(true, false,
                        currentTimestamp, currentTimestamp2,
                        prayerTimesUtils.getAsrTimestamp(), currentTimestamp2);

                if ((SharedPreferencesUtils.get_chk_time_akterb(getActivity(),"akterb_maghrib"))) {

                    Alarm_waleed.startAlert_akterb(getActivity(), name_notfi, 5, Constants_all.id_akterb, currentTimestamp2, -5, su_maghribr_su);
                    Alarm_waleed.startAlert(getActivity(), name_notfi, 5, Constants_all.id_mag, currentTimestamp2, su_maghribr_su);

                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());

                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", true);


                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", false);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);

                }
            } else if (prayerTimesUtils.getIshaTimestamp() > currentTimestamp) {

                // arcSlice2 starts at maghrib. The alerts use prayer number 6 and the isha toggle.
                // Once isha has passed, the first branch takes over with the next day's fajr.
                currentTimestamp2=prayerTimesUtils.getIshaTimestamp();
                String name_notfi=getActivity().getString(R.string.ishaa);
                String time=SharedPreferencesUtils.get_time_ish(getActivity());
                String previous_time=SharedPreferencesUtils.get_time_mag(getActivity());
                String min_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_ish(getActivity()),-5);
                String max_time_salat_m = DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_ish(getActivity()),10);
                setclk(true, false,
                        currentTimestamp, currentTimestamp2,
                        prayerTimesUtils.getMaghribTimestamp(), currentTimestamp2);

                if ((SharedPreferencesUtils.get_chk_time_akterb(getActivity(),"akterb_isha"))) {

                    Alarm_waleed.startAlert_akterb(getActivity(), name_notfi, 6, Constants_all.id_akterb, currentTimestamp2, -5, su_isha2_su);
                    Alarm_waleed.startAlert(getActivity(), name_notfi, 6, Constants_all.id_isha, currentTimestamp2, su_isha2_su);

                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());

                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", true);


                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", false);

                }
            }





        }

    }


    /**
     * Returns width and height, in that order, from the Display getters that predate getSize.
     */
    private int[] getDisplaySizeBeforeHoneyComb(Display display) {
        int result[] = new int[2];
        result[0] = display.getWidth();
        result[1] = display.getHeight();
        return result;
    }

    /*****
     * Check if the device has an active network
     **/
    private boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network. A non-null result
        // counts as connected, without its state being checked.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Shares a plain-text store link, built from the package name, through a chooser. The subject
     * extra is a fixed literal.
     */
    public void share_app(View view) {
        Intent intent_wal = new Intent(Intent.ACTION_SEND);
        intent_wal.setType("text/plain");
        String shareBodyText = "https://play.google.com/store/apps/details?id=" + getMainActivity().getPackageName();
        intent_wal.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent_wal.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(intent_wal, "Share via"));
    }

    public void rate_app(View view) {

        // Opens the rate dialog on the host activity.
        showRateDialog(getMainActivity());


    }

    /**
     * Asks the user to rate the app. The positive button opens the store page, and the negative
     * button, having no listener, just closes the dialog.
     */
    public void showRateDialog(final Context context) {

        new AlertDialog.Builder(context)
                .setTitle( getResources().getString(R.string.rate1))
                .setMessage(getResources().getString(R.string.rate_text))
                .setPositiveButton(getResources().getString(R.string.rate2), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (context != null) {
                            // Starts with the web store address and switches to the market scheme
                            // when the store app package is installed. If that package is missing,
                            // getPackageInfo throws NameNotFoundException and the web address
                            // stays.
                            String url = "https://play.google.com/store/apps/details?id=";
                            try {
                                PackageManager pm = context.getPackageManager();
                                pm.getPackageInfo("com.android.vending", 0);
                                url = "market://details?id=";
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Create the intent with the above URL
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + context.getPackageName()));
                            context.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton( getResources().getString(R.string.rate_cancel),null)
                .show();
    }

    public void ch_img(ImageView img, int drawable_id) {

        img.setImageResource(drawable_id);

    }

    /**
     * Loads the drawable through ContextCompat and makes it the row background.
     */
    public void setdrawabley(Context cn, RelativeLayout lay, int drawable_id) {

        lay.setBackgroundDrawable(ContextCompat.getDrawable(cn, drawable_id));
        // setBackground exists from API 16 (JELLY_BEAN); below that, the older
        // setBackgroundDrawable is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            lay.setBackgroundDrawable(ContextCompat.getDrawable(cn, drawable_id));
        } else {
            lay.setBackground(ContextCompat.getDrawable(cn, drawable_id));
        }
    }

    private void time2() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public int getLocationDetailsTextResId() {
        // String resource that the base class requests through this override.
        return R.string.location_details_salat;
    }

}
