/*
 * Shows the day's prayer times for the device location in a Ramadan layout, highlights the next
 * prayer, keeps live countdowns to it and to the coming fajr and maghrib, and lets the user pick
 * an imsak time that is stored and scheduled as an alarm. Each onResume runs initMembers, which
 * binds the views, wires the buttons to the dhikr, Quran, names and misbaha screens and starts two
 * one-second Handler loops that onPause removes again. A location goes through manageFoundLocation
 * to updatePrayerTimes, which fills the labels, writes every time to SharedPreferences and sets
 * currentTimestamp2, fajer_amsak, maghrib_after and the two arcs that the loops read on each tick.
 * applyCity then resolves the city name on a background thread and reruns updatePrayerTimes on the
 * UI thread, while per-prayer flags in SharedPreferences keep a prayer's alerts from being
 * scheduled again while it stays the next one.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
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
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.sellerex.salatuk.prayer.timings.masharaty.Constants_all;
import com.sellerex.salatuk.prayer.timings.masharaty.R;
import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.DateUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.LocationUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.PrayerTimesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.Alarm_waleed;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.ProgressBar_waleed;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.ScheduledReceiver;
import com.w22.quran_wal.list.list_sura;
import com.gallalin.azker.AdhanDikr.AdhanDikrActivity;
import com.gallalin.azker.food.FoodDikrActivity;
import com.gallalin.azker.hajjOmraDikrActivity.HajjOmraDikrActivity;
import com.gallalin.azker.home.HomeDikrActivity;
import com.gallalin.azker.mosque.MosqueDikrActivity;
import com.gallalin.azker.natureDikrActivity.NatureDikrActivity;
import com.gallalin.azker.sabah_massaa.AdkarMassaa;
import com.gallalin.azker.sabah_massaa.AdkarSabah;
import com.gallalin.azker.salatdikractivity.SalatDikrActivity;
import com.gallalin.azker.sickDikrActivity.SickDikrActivity;
import com.gallalin.azker.travelDikrActivity.TravelDikrActivity;
import com.gallalin.azker.wuduudikractivity.WuduuDikrActivity;
import com.waleed.prayer.misbaha.MainActivity_Misbaha;
import com.waleed.prayer.names.MainActivity_Name;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.torrivio.analogclock.ArcSlice_wal;

/**
 * The view is inflated once in onCreateView, but every member that points into it is rebound on
 * each resume. The posted Runnables and dialog callbacks all read these fields on the main thread;
 * the only fields written from another thread are countryIso, cityName and staticCityName, set by
 * the background part of applyCity.
 */
public class PrayerTimeFragment_rmathan extends AbstractFragment {

    /**
     * The inflated root; every findViewById in initMembers searches under it, so onCreateView has
     * to run before initMembers.
     */
    private View fragmentView;

    private TextView comp_time_after, comp_time_amsak;
    private TextView time_after, time_amsak;
    /**
     * Time of the next fajr in epoch milliseconds, set by each scheduling branch of
     * updatePrayerTimes and drawn as the countdown in comp_time_after. Being static, a new
     * instance of the fragment sees the last value until its own updatePrayerTimes runs; the
     * second loop treats 0 as not yet known.
     */
    private static long fajer_amsak;
    /**
     * Time of the next maghrib in epoch milliseconds: today's until maghrib passes, the next day's
     * after that, as set in updatePrayerTimes. The first loop counts down to it in
     * comp_time_amsak.
     */
    private long maghrib_after;
    private boolean rnb_fajer_amsak = true;
    private boolean fjer_en = false,fjer_en2 = false,fjar_en_mas = true,duh_en_mas = true,asr_en_mas = true,
            mag_en_mas = true,isha_en_mas = true,fjar_nextday_en_mas = true;

    private Runnable runnablew1;
    /**
     * Timestamp of the prayer chosen as the next one in updatePrayerTimes; it is also copied to
     * Constants_all.currentTimestamp2 and used as the end of both arcs.
     */
    private long currentTimestamp2;

    private ImageButton zk_masgad,zk_sbah,zk_masa,zk_kaaba,zk_azan,zk_sala,zk_quran,zk_food,zk_nature,zk_home,zk_travel,zk_wthoo,zk_sick,name,shar1,dhikr,rateButton;
    private ImageView img_su_fajr, img_su_sunrise2,img_su_dhuhr2,img_su_asr2,img_su_maghrib,imgsu_isha2;
    /**
     * Per-prayer flags read with get_su_en indices 1 to 6 (fajr, sunrise, dhuhr, asr, maghrib,
     * isha). They pick the on or off icon and are passed as the last argument of that prayer's
     * startAlert and startAlert_akterb calls.
     */
    private boolean su_fajr_su, su_sunrise2_su,su_dhuhr2_su,su_asr2_su,su_maghribr_su,su_isha2_su;
    /**
     * One row container per prayer; updatePrayerTimes swaps their backgrounds between draw1 and
     * draw2 to mark the next prayer.
     */
    private RelativeLayout l_fajer, l_sun, l_duh, l_asr, l_mag, l_isha;
    private TextView sub_time2;
    static Runnable runnabletm;

    private ProgressBar_waleed timerProgress;
    /**
     * Holds the two arcs after each setclk call, yellow first and red second; every call replaces
     * it with a new two-item list instead of adding to it.
     */
    private ArrayList<ArcSlice_wal> arcSliceWalList2;
    /**
     * arcSlice spans from now to the next prayer and drives the main countdown; arcSlice2 spans
     * from the previous prayer to the same target. Both are recreated in initMembers, so times set
     * by an earlier setclk are gone until updatePrayerTimes runs again.
     */
    private ArcSlice_wal arcSlice, arcSlice2;

    private TextView diff_time;
    private TextView name_time_azn;
    private TextView sub_time;
    private TextView time2;

    private Date datew1, datew2;
    private Handler mHandlerw1 = new Handler();
    /**
     * Built with the no-argument Handler constructor, so they post to the Looper of the thread
     * that creates the fragment; onPause clears both with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler2 = new Handler(), mHandlerw2 = new Handler();
    TimePickerDialog timePickerDialog;
    /**
     * Set at the end of initMembers. manageFoundLocation does nothing while it is false, so a
     * location delivered before the first resume, when no label is bound yet, is dropped.
     */
    private boolean hasResumed = false;
    /**
     * Days added to the current time before the date is split into day, month and year for the
     * calculation; with 1 the moment moves 86,400,000 ms forward. It starts at 0.
     */
    private int dayDifference = 0;
    private String cityName;
    private String countryIso;
    /**
     * Name taken from the salat_title_static resource array for locations that use yearly repeated
     * static times; restoreState prefers it over cityName when choosing the title.
     */
    private String staticCityName = null;
    private String pendingLabel;
    private int layoutRes;
    private boolean start_ads = true;
    private DateFormat hourFormat, minuteFormat;
    private String hourText, minuteText;

    /**
     * draw1 is the normal row background and draw2 the highlighted one for the next prayer.
     */
    private int draw1 = R.drawable.radius, draw2 = R.drawable.radius2;
    
    private ImageView fajer;
    /**
     * Bundle kept from onCreateView for the first onResume; onResume sets it back to null after
     * restoreState, so later resumes take the location path instead.
     */
    private Bundle savedInstanceState;
    private TextView lblPrayerFajr, lblPrayerSunrise, lblPrayerDhuhr, lblPrayerAsr, lblPrayerMaghrib, lblPrayerIsha;
    private TextView lblTimeFajr, lblTimeSunrise, lblTimeDhuhr, lblTimeAsr, lblTimeMaghrib, lblTimeIsha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        switch (Constants_all.type_ads_full) {
            case 1:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan;
                break;
            case 2:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan;
                break;
            case 3:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan;
                break;
            default:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan;
                break;
        }
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to container itself.
        fragmentView = inflater.inflate(layoutRes, container, false);
        // Restoring has to wait for onResume: updatePrayerTimes writes into labels that only
        // initMembers binds, and here the views exist but no field points at them yet.
        if (savedInstanceState != null) {
            // Save this for later.
            this.savedInstanceState = savedInstanceState;
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initMembers runs on every resume. It rebinds views and listeners and starts the
        // one-second loops that onPause ends.
        initMembers();
        // A fresh start shows the plain salat title and computes times only when the activity
        // already holds a location; with none, nothing is computed here and the screen waits for
        // onLocationChanged.
        if (savedInstanceState == null) {
            getMainActivity().setTitle(R.string.salat);
            if (getMainActivity().getCurrentLocation() != null) {
                manageFoundLocation(getMainActivity().getCurrentLocation());
            }
        }else{
            // restoreState reads the saved names and recomputes the times; clearing the field
            // afterwards keeps a later resume from restoring the same bundle a second time.
            restoreState(savedInstanceState);
            savedInstanceState = null;
        }
    }

    /**
     * Ends the two one-second loops; initMembers starts them again on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler2.removeCallbacksAndMessages(null);
        mHandlerw2.removeCallbacksAndMessages(null);
    }

    /**
     * Because onResume calls this every time, each setOnClickListener replaces the earlier
     * listener instead of stacking, but a new pair of one-second loops is posted on every call,
     * which is why onPause has to remove the previous pair first.
     */
    public void initMembers() {
        Time mTime = new Time(Time.getCurrentTimezone());
        mTime.setToNow();
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        arcSlice = new ArcSlice_wal();
        arcSlice2 = new ArcSlice_wal();
        arcSliceWalList2 = new ArrayList<ArcSlice_wal>();

        diff_time = fragmentView.findViewById(R.id.diff_time);
        name_time_azn = fragmentView.findViewById(R.id.name_time_azn);
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX; passing
        // the same number as sp would scale it a second time.
        diff_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2));
        name_time_azn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2));

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
        } else {
            int[] widthHeight = getDisplaySizeBeforeHoneyComb(display);
            int width = widthHeight[0];
            int height = widthHeight[1];
        }
        // The progress view is both the imsak countdown, fed by timr_amsak_all, and the button
        // that opens the time picker below.
        timerProgress = fragmentView.findViewById(R.id.pb1);
        final Handler mHandler = new Handler();
        // cale1, cale2 and cale3 are final so the first loop's anonymous Runnable can capture
        // them; that loop reuses these same three objects on every tick.
        final Calendar cale1 = Calendar.getInstance();
        final Calendar cale2 = Calendar.getInstance();
        final Date cale3 = new Date();


        final Calendar c1 = Calendar.getInstance();
        timerProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the current hour and minute, in 12-hour mode because the
                // last constructor argument is false.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour1 = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute1 = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_DARK,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {
                                // Picking a time turns on the saved-time flag, stores the chosen
                                // moment under fajer_Activity_amsak and sets the fajr switch, so
                                // the second loop's default of one hour before fajr no longer
                                // applies.
                                SharedPreferencesUtils.put_save_time_boolean(getActivity(),true,"get_save_time_boolean");
                                Date date = new Date();
                                Calendar cale1 = Calendar.getInstance();
                                cale1.setTimeInMillis(System.currentTimeMillis());
                                // The picked time is placed on today's date with seconds and
                                // milliseconds zeroed. A time not after now goes to the next day:
                                // at 22:00, picking 03:30 stores 03:30 of the day after.
                                cale1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                cale1.set(Calendar.MINUTE, selectedMinute);
                                cale1.set(Calendar.SECOND, 0);
                                cale1.set(Calendar.MILLISECOND, 0);
                                if (cale1.getTimeInMillis() <= System.currentTimeMillis()) {
                                    cale1.add(Calendar.DATE, 1);
                                }
                                SharedPreferencesUtils.put_save_time_long(getActivity(),cale1.getTimeInMillis(),"fajer_Activity_amsak");
                                // The timer is redrawn at once with the chosen moment so it
                                // changes before the next tick; from then on the second loop keeps
                                // redrawing it from the stored value.
                                timr_amsak_all(getActivity(), timerProgress, (cale1.getTime()).getTime());
                                SharedPreferencesUtils.put_switch_fajer(getActivity(),true);
                                // Any alarm under id_fajer_amsak is cancelled before the new one
                                // starts, the same pair of calls the second loop makes for the
                                // default time.
                                Alarm_waleed.fajer_amsak_cancel2(getActivity(), Constants_all.id_fajer_amsak);
                                Alarm_waleed.startAlert_fajer_amsak(getActivity(), Constants_all.id_fajer_amsak, cale1.getTimeInMillis(),true);
                            }
                        }, hour1, minute1, false);
                dialog.setTitle(getResources().getString(R.string.Select_Time_amsak));
                dialog.show();
            }
        });

        // time_after shows the fajr time and time_amsak the maghrib time as text, while
        // comp_time_after and comp_time_amsak hold the live countdowns the first loop writes.
        time_after = fragmentView.findViewById(R.id.time_after);
        comp_time_after = fragmentView.findViewById(R.id.comp_time_after);
        time_amsak = fragmentView.findViewById(R.id.time_amsak);
        comp_time_amsak = fragmentView.findViewById(R.id.comp_time_amsak);
        img_su_fajr = fragmentView.findViewById(R.id.su_fajr);
        img_su_sunrise2 = fragmentView.findViewById(R.id.su_sunrise);
        img_su_dhuhr2 = fragmentView.findViewById(R.id.su_dhuhr);
        img_su_asr2 = fragmentView.findViewById(R.id.su_asr);
        img_su_maghrib = fragmentView.findViewById(R.id.su_maghrib);
        imgsu_isha2 = fragmentView.findViewById(R.id.su_isha);

        // Each button from here on only starts one Activity with an explicit Intent built from the
        // host activity; none passes extras or waits for a result.
        name = fragmentView.findViewById(R.id.name);
        name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),MainActivity_Name.class);
                startActivity(intent);
            }
        });

        zk_azan = fragmentView.findViewById(R.id.zk_azan);
        zk_azan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),AdhanDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_food = fragmentView.findViewById(R.id.zk_food);
        zk_food.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),FoodDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_home = fragmentView.findViewById(R.id.zk_home);
        zk_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),HomeDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_kaaba = fragmentView.findViewById(R.id.zk_kaaba);
        zk_kaaba.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),HajjOmraDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_sala = fragmentView.findViewById(R.id.zk_sala);
        zk_sala.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),SalatDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_travel = fragmentView.findViewById(R.id.zk_travel);
        zk_travel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),TravelDikrActivity.class);
                startActivity(intent);
            }
        });



        zk_nature = fragmentView.findViewById(R.id.zk_nature);
        zk_nature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),NatureDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_wthoo = fragmentView.findViewById(R.id.zk_wthoo);
        zk_wthoo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),WuduuDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_masgad = fragmentView.findViewById(R.id.zk_masgad);
        zk_masgad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),MosqueDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_sbah = fragmentView.findViewById(R.id.zk_sbah);
        zk_sbah.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),AdkarSabah.class);
                startActivity(intent);
            }
        });

        zk_masa = fragmentView.findViewById(R.id.zk_masa);
        zk_masa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),AdkarMassaa.class);
                startActivity(intent);
            }
        });

        dhikr = fragmentView.findViewById(R.id.misbaha);
        dhikr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),MainActivity_Misbaha.class);
                startActivity(intent);
            }
        });

        zk_sick = fragmentView.findViewById(R.id.zk_sick);
        zk_sick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),SickDikrActivity.class);
                startActivity(intent);
            }
        });

        zk_quran = fragmentView.findViewById(R.id.zk_quran);
        zk_quran.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getMainActivity(),list_sura.class);
                startActivity(intent);
            }
        });
        // The flags are read before the icons are set so each icon matches what SharedPreferences
        // holds.
        su_fajr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 1);
        su_sunrise2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 2);
        su_dhuhr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 3);
        su_asr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 4);
        su_maghribr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 5);
        su_isha2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 6);

        // The user's per-prayer minute offsets are copied into the static Constants_all fields on
        // every resume, so those copies follow the stored values.
        Constants_all.time_fajer = SharedPreferencesUtils.get_add_time_fajer(getActivity());
        Constants_all.time_sun = SharedPreferencesUtils.get_add_time_su(getActivity());
        Constants_all.time_duh = SharedPreferencesUtils.get_add_time_dah(getActivity());
        Constants_all.time_asr = SharedPreferencesUtils.get_add_time_asr(getActivity());
        Constants_all.time_mag = SharedPreferencesUtils.get_add_time_mag(getActivity());
        Constants_all.time_isha = SharedPreferencesUtils.get_add_time_ish(getActivity());
        if (su_fajr_su) {
            ch_img(img_su_fajr,R.drawable.sp_on);
        }else {
            ch_img(img_su_fajr,R.drawable.sp_off);
        }
        if (su_sunrise2_su) {
            ch_img(img_su_sunrise2, R.drawable.sp_on);
        }else {
            ch_img(img_su_sunrise2,R.drawable.sp_off);
        }
        if (su_dhuhr2_su) {
            ch_img(img_su_dhuhr2, R.drawable.sp_on);
        }else {
            ch_img(img_su_dhuhr2,R.drawable.sp_off);
        }
        if (su_asr2_su) {
            ch_img(img_su_asr2, R.drawable.sp_on);
        }else {
            ch_img(img_su_asr2,R.drawable.sp_off);
        }
        if (su_maghribr_su) {
            ch_img(img_su_maghrib, R.drawable.sp_on);
        }else {
            ch_img(img_su_maghrib,R.drawable.sp_off);
        }
        if (su_isha2_su) {
            ch_img(imgsu_isha2, R.drawable.sp_on);
        }else {
            ch_img(imgsu_isha2,R.drawable.sp_off);
        }
        l_fajer = fragmentView.findViewById(R.id.l_fajer);
        l_sun = fragmentView.findViewById(R.id.l_sun);
        l_duh = fragmentView.findViewById(R.id.l_duh);
        l_asr = fragmentView.findViewById(R.id.l_asr);
        l_mag = fragmentView.findViewById(R.id.l_mag);
        l_isha = fragmentView.findViewById(R.id.l_isha);
        // One Animation instance per direction is shared by three rows each, alternating right and
        // left from fajr down to isha.
        Animation aniRotate = AnimationUtils.loadAnimation(getContext(), R.anim.right);
        final Animation aniRotate2 = AnimationUtils.loadAnimation(getContext(), R.anim.left);
        l_fajer.startAnimation(aniRotate);
        l_sun.startAnimation(aniRotate2);
        l_duh.startAnimation(aniRotate);
        l_asr.startAnimation(aniRotate2);
        l_mag.startAnimation(aniRotate);
        l_isha.startAnimation(aniRotate2);

        img_su_fajr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // XOR with true flips the flag; it is then written and read back so the field
                // holds exactly what SharedPreferences stores before the icon is chosen. Alerts
                // already scheduled keep the value they were given; the new value reaches
                // startAlert only on the next scheduling in updatePrayerTimes. The five listeners
                // below do the same for indices 2 to 6.
                su_fajr_su ^= true;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 1, su_fajr_su);
                su_fajr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 1);
                if (su_fajr_su) {
                    ch_img(img_su_fajr,R.drawable.sp_on);
                }else {
                    ch_img(img_su_fajr,R.drawable.sp_off);
                }
            }

        });

        img_su_sunrise2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                su_sunrise2_su ^= true;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 2, su_sunrise2_su);
                su_sunrise2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 2);
                if (su_sunrise2_su) {
                    ch_img(img_su_sunrise2,R.drawable.sp_on);
                }else {
                    ch_img(img_su_sunrise2,R.drawable.sp_off);
                }
            }

        });

        img_su_dhuhr2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                su_dhuhr2_su ^= true;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 3, su_dhuhr2_su);
                su_dhuhr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 3);
                if (su_dhuhr2_su) {
                    ch_img(img_su_dhuhr2,R.drawable.sp_on);
                }else {
                    ch_img(img_su_dhuhr2,R.drawable.sp_off);
                }
            }

        });

        img_su_asr2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                su_asr2_su ^= true;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 4, su_asr2_su);
                su_asr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 4);
                if (su_asr2_su) {
                    ch_img(img_su_asr2,R.drawable.sp_on);
                }else {
                    ch_img(img_su_asr2,R.drawable.sp_off);
                }
            }

        });

        img_su_maghrib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                su_maghribr_su ^= true;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 5, su_maghribr_su);
                su_maghribr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 5);
                if (su_maghribr_su) {
                    ch_img(img_su_maghrib,R.drawable.sp_on);
                }else {
                    ch_img(img_su_maghrib,R.drawable.sp_off);
                }
            }

        });

        imgsu_isha2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                su_isha2_su ^= true;
                SharedPreferencesUtils.put_su_en(getMainActivity(), 6, su_isha2_su);
                su_isha2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 6);
                if (su_isha2_su) {
                    ch_img(imgsu_isha2,R.drawable.sp_on);
                }else {
                    ch_img(imgsu_isha2,R.drawable.sp_off);
                }
            }

        });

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
        // Set only after every label is bound, because manageFoundLocation and restoreState reach
        // updatePrayerTimes, which writes into these views.
        hasResumed = true;

        // Refreshes the countdowns every second
        mHandler2.post(new Runnable() {
            @Override
            public void run() {

                // Each tick reads the clock into cale1 and copies the red arc's end hour, minute
                // and second into cale2. All the work sits in one try, so a failing call skips
                // only the rest of that tick, and the repost below lies outside the try, which
                // keeps the loop running.
                try {
                    cale1.setTimeInMillis(System.currentTimeMillis());
                    cale2.set(Calendar.HOUR_OF_DAY, arcSlice2.getEndTime().getHours());
                    cale2.set(Calendar.MINUTE, arcSlice2.getEndTime().getMinutes());
                    cale2.set(Calendar.SECOND, arcSlice2.getEndTime().getSeconds());
                    android.text.format.DateFormat.is24HourFormat(getActivity());
                    // cale3 is a single Date reused for all three countdowns. Each setTime
                    // must come directly before its own printDifference call, because the next
                    // setTime overwrites it.
                    cale3.setTime(currentTimestamp2);
                    // The main countdown runs from now to currentTimestamp2 in diff_time; this
                    // call also receives the alarm receiver classes and the static notification
                    // text, prayer number and target. When it returns true, the static
                    // ArcSlice_wal.res_true flag is cleared.
                    boolean res = arcSlice.printDifference(getActivity(), true, true, cale1.getTime(), cale3, diff_time, "#FFF200", "#DFE0D4",ScheduledReceiver.class,Alarm_waleed.class,Constants_all.textnot,Constants_all.num_azn,Constants_all.currentTimestamp2);
                    if (res) {
                        if (ArcSlice_wal.res_true) {
                            ArcSlice_wal.res_true = false;
                        }
                    }
                    // Before the first updatePrayerTimes, maghrib_after is 0 and fajer_amsak is 0
                    // or a previous instance's value, so these two countdowns target a moment in
                    // the past until the times are computed.
                    cale3.setTime(fajer_amsak);
                    arcSlice.printDifference(getActivity(), false, false, cale1.getTime(), cale3, comp_time_after, "#FFF200", "#ffffff", "#DFE0D4");
                    cale3.setTime(maghrib_after);
                    arcSlice.printDifference(getActivity(), false, false, cale1.getTime(), cale3, comp_time_amsak, "#FFF200", "#ffffff", "#DFE0D4");

                } catch (Exception e) {

                }
                // Reposts every 1000 ms until onPause removes it; each onResume starts it again.
                mHandler2.postDelayed(this, 1000);
            }
        });



        // Keeps the imsak timer up to date and schedules it once when the switch is still off
        mHandlerw2.post(new Runnable() {
            @Override
            public void run() {
                // Each tick redraws the imsak timer from the time stored under
                // fajer_Activity_amsak, whether it was picked by the user or set as the default
                // below.
                try {
                    final Calendar calendar = Calendar.getInstance();
                    timr_amsak_all(getActivity(), timerProgress, SharedPreferencesUtils.get_save_time_long(getActivity(),"fajer_Activity_amsak"));

                    // With the fajr switch off and the next fajr known, the default imsak is one
                    // hour before fajr: get_amsak_time(fajer_amsak, -1, 0) turns 04:20 into 03:20.
                    // The switch is set first, so this block stays skipped on later ticks until
                    // something turns the switch off again.
                    if (!SharedPreferencesUtils.get_switch_fajer(getActivity())) {
                        if (fajer_amsak != 0) {

                            SharedPreferencesUtils.put_switch_fajer(getActivity(),true);
                            SharedPreferencesUtils.put_save_time_boolean(getActivity(),true,"get_save_time_boolean");
                            SharedPreferencesUtils.put_save_time_long(getActivity(),get_amsak_time(getActivity(),fajer_amsak,-1,0),"fajer_Activity_amsak");
                            timr_amsak_all(getActivity(), timerProgress, SharedPreferencesUtils.get_save_time_long(getActivity(),"fajer_Activity_amsak"));
                            Alarm_waleed.fajer_amsak_cancel2(getActivity(), Constants_all.id_fajer_amsak);
                            Alarm_waleed.startAlert_fajer_amsak(getActivity(), Constants_all.id_fajer_amsak, SharedPreferencesUtils.get_save_time_long(getActivity(),"fajer_Activity_amsak"),true);
                        }

                    }

                } catch (Exception e) {

                }
                // Like the loop above, this reposts every 1000 ms until onPause removes it.
                mHandlerw2.postDelayed(this, 1000);
            }
        });

        // When the next-day check is stored as true, the daily alarm is set again on every resume
        // under id_Day_AlarmUtils.
        if (SharedPreferencesUtils.get_chk_next_day(getActivity())) {
            Alarm_waleed.Day_setNotificationAlarmMainPrayer(getActivity(), true, Constants_all.id_Day_AlarmUtils,1,1);
        }

    }

    /**
     * Builds both arcs from strings in the "hh:mm a" pattern, whose AM/PM marker is matched in the
     * default locale. Each string keeps only its hour and minute, placed on today's date with
     * seconds at 0: "09:15 PM" gives 21:15:00 today. A string that fails to parse is logged and
     * leaves its calendar at the current moment.
     */
    private void setclk(boolean next_day, boolean previous_day, String start_time, String end_time, String arc_start_time, String arc_end_time) {
        SimpleDateFormat Mysd = new SimpleDateFormat("hh:mm a");
        final Calendar calendar_start = Calendar.getInstance();
        try {
            Date mDate = Mysd.parse(start_time);
            calendar_start.set(Calendar.HOUR_OF_DAY, mDate.getHours());
            calendar_start.set(Calendar.MINUTE, mDate.getMinutes());
            calendar_start.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Calendar calendar_end = Calendar.getInstance();
        try {
            Date mDate = Mysd.parse(end_time);
            calendar_end.set(Calendar.HOUR_OF_DAY, mDate.getHours());
            calendar_end.set(Calendar.MINUTE, mDate.getMinutes());
            calendar_end.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar calendar_arc_start = Calendar.getInstance();
        try {
            Date mDate = Mysd.parse(arc_start_time);
            calendar_arc_start.set(Calendar.HOUR_OF_DAY, mDate.getHours());
            calendar_arc_start.set(Calendar.MINUTE, mDate.getMinutes());
            calendar_arc_start.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar calendar_arc_end = Calendar.getInstance();
        try {
            Date mDate = Mysd.parse(arc_end_time);
            calendar_arc_end.set(Calendar.HOUR_OF_DAY, mDate.getHours());
            calendar_arc_end.set(Calendar.MINUTE, mDate.getMinutes());
            calendar_arc_end.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        arcSlice.setColor1(Color.YELLOW);
        arcSlice.setColor2(Color.YELLOW);

        // next_day moves both end times one day forward. previous_day moves the red arc's start one
        // day back.
        if (next_day) {
            // With start 21:00 and end "04:30 AM", next_day true moves the end to 04:30 tomorrow
            // so the span stays positive; previous_day does the same backwards for a red arc that
            // began yesterday.
            calendar_arc_end.add(Calendar.DATE, 1);
            calendar_end.add(Calendar.DATE, 1);
        }
        if (previous_day) {
            calendar_arc_start.add(Calendar.DATE, -1);
        }

        // The yellow arc takes the start and end times and the red arc the arc times; both get the
        // same colour for color1 and color2.
        arcSlice.setStartTime(calendar_start.getTime());
        arcSlice.setEndTime(calendar_end.getTime());

        arcSlice2.setStartTime(calendar_arc_start.getTime());
        arcSlice2.setEndTime(calendar_arc_end.getTime());
        arcSlice2.setColor1(Color.RED);
        arcSlice2.setColor2(Color.RED);

        ArrayList<ArcSlice_wal> arcSliceWalList = new ArrayList<ArcSlice_wal>();
        arcSliceWalList.add(arcSlice);
        arcSliceWalList.add(arcSlice2);

        arcSliceWalList2 = arcSliceWalList;
    }

    /**
     * The long arguments used by updatePrayerTimes box to Long and select this overload. next_day
     * and previous_day are not read here; the millisecond values are used as given, so any day
     * rollover must already be included. A null Long would throw on unboxing.
     */
    private void setclk(boolean next_day, boolean previous_day, Long start_time, Long end_time, Long arc_start_time, Long arc_end_time) {

        SimpleDateFormat Mysd = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        final Calendar calendar_start = Calendar.getInstance();
        calendar_start.setTimeInMillis(System.currentTimeMillis());
        calendar_start.setTimeInMillis(start_time);
        final Calendar calendar_end = Calendar.getInstance();
        calendar_end.setTimeInMillis(System.currentTimeMillis());
        calendar_end.setTimeInMillis(end_time);
        final Calendar calendar_arc_start = Calendar.getInstance();
        calendar_arc_start.setTimeInMillis(System.currentTimeMillis());
        calendar_arc_start.setTimeInMillis(arc_start_time);
        final Calendar calendar_arc_end = Calendar.getInstance();
        calendar_arc_end.setTimeInMillis(System.currentTimeMillis());
        calendar_arc_end.setTimeInMillis(arc_end_time);

        // Same colours and list building as the String overload, with the four times used exactly
        // as passed.
        arcSlice.setColor1(Color.YELLOW);
        arcSlice.setColor2(Color.YELLOW);
        arcSlice.setStartTime(calendar_start.getTime());
        arcSlice.setEndTime(calendar_end.getTime());

        arcSlice2.setStartTime(calendar_arc_start.getTime());
        arcSlice2.setEndTime(calendar_arc_end.getTime());
        arcSlice2.setColor1(Color.RED);
        arcSlice2.setColor2(Color.RED);

        ArrayList<ArcSlice_wal> arcSliceWalList = new ArrayList<ArcSlice_wal>();
        arcSliceWalList.add(arcSlice);
        arcSliceWalList.add(arcSlice2);

        arcSliceWalList2 = arcSliceWalList;

    }

    @Override
    public AbstractFragment.GEOLOCATION_TYPE getGeolocationTypeNeeded() {
        return AbstractFragment.GEOLOCATION_TYPE.ONCE;
    }

    @Override
    public int getLocationDetailsTextResId() {
        return R.string.location_details_salat;
    }

    @Override
    public void onLocationChanged(MuslimLocation location) {
        manageFoundLocation(location);

    }

    /**
     * Prayer times are computed twice per location: once here at once, with whatever country iso
     * is known now, and again in applyCity after the city lookup may have replaced countryIso.
     */
    public void manageFoundLocation(MuslimLocation loc) {
        if (hasResumed) {

            long date = (new Date().getTime() + ((dayDifference*24L*3600L*1000L)));
            int[] dayMonthYear = DateUtils.getDayMonthYear(date);

            Calendar calendar = Calendar.getInstance();
            // countryIso from LocationUtils.getCountryIso serves this first pass; applyCity may
            // overwrite it with the lowercased iso from its own lookup.
            countryIso = LocationUtils.getCountryIso(getActivity());
            // This first pass takes year, month and day straight from Calendar, where MONTH counts
            // from 0.
            final PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), loc.getLocationLatitude(), loc.getLocationLongitude(),
                    PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);

            // If there is an iso country override the calculation method
            if (countryIso!=null) {
                prayerTimesUtils.changeCountry(countryIso);
            }
            updatePrayerTimes(prayerTimesUtils);

            // Resolves the city name and country iso in the background
            Thread t = new Thread(new Runnable() {
                public void run() {
                    applyCity(prayerTimesUtils);
                }
            });
            t.start();
        }
    }

    /**
     * Runs off the main thread. It writes countryIso, cityName and, for static-time locations,
     * staticCityName, then posts a Runnable that sets the title and recomputes times. Only the
     * part before the post is inside the try; an exception there ends the method silently, while
     * the posted Runnable runs later outside it.
     */
    public void applyCity(PrayerTimesUtils prayerTimesUtils) {
        try {
            String[] countryIsoAndCityName = LocationUtils.getCountryIsoAndCityName(getActivity(),
                    getMainActivity().getCurrentLocation());

            if (countryIsoAndCityName != null) {
                // The lookup result holds the country iso at index 0 and the city at index 1; when
                // it is null, both fields keep their earlier values.
                countryIso = countryIsoAndCityName[0].toLowerCase();
                cityName = countryIsoAndCityName[1];
            }

            // staticPrayerCityId is used as a row index into salat_title_static after a cast to
            // int.
            if (prayerTimesUtils.isYearlyRepeatedStaticTime) {
                // Get the name from the resources
                staticCityName = getResources().getStringArray(R.array.salat_title_static)[(int) prayerTimesUtils.staticPrayerCityId];
            }

            // Update the UI
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Static-time locations show staticCityName; other locations show cityName
                    // only when the lookup found one, otherwise the title is left as it was.
                    if (!prayerTimesUtils.isYearlyRepeatedStaticTime && cityName != null) {
                        getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, cityName));
                    } else if (prayerTimesUtils.isYearlyRepeatedStaticTime) {
                        getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, staticCityName));
                    }

                    // Unlike the first pass, this one gets the date from DateUtils.getDayMonthYear
                    // with dayDifference days added and passes its three values in order to the
                    // constructor.
                    int[] dayMonthYear = DateUtils.getDayMonthYear(new Date().getTime()
                            + (dayDifference * 24L * 3600L * 1000L));

                    // This new PrayerTimesUtils hides the outer parameter inside run; the location
                    // is read again from the activity at the moment the Runnable runs, not when
                    // the thread started.
                    PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getMainActivity(), dayMonthYear[0],
                            dayMonthYear[1], dayMonthYear[2],
                            getMainActivity().getCurrentLocation().getLocationLatitude(),
                            getMainActivity().getCurrentLocation().getLocationLongitude(),
                            PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE,
                            PrayerTimesUtils.School.NOT_HANAFI);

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
     * The title prefers staticCityName, then cityName, then the plain salat title. Times are
     * recomputed only when the activity holds a location; without one nothing is computed here.
     */
    public void restoreState(Bundle savedInstanceState) {
        cityName = savedInstanceState.getString("cityName");
        staticCityName = savedInstanceState.getString("staticCityName");
        countryIso = savedInstanceState.getString("countryIso");
        if (staticCityName != null) {
            getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, staticCityName));
        } else {
            if (cityName != null) {
                getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, cityName));
            } else {
                getMainActivity().setTitle(R.string.salat);
            }
        }
        if (getMainActivity().getCurrentLocation() != null) {

            // The date is built the same way as in applyCity's second pass, with dayDifference
            // days added to now.
            long date = (new Date().getTime() + ((dayDifference * 24L * 3600L * 1000L)));
            int[] dayMonthYear = DateUtils.getDayMonthYear(date);

            PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getMainActivity(), dayMonthYear[0], dayMonthYear[1],
                    dayMonthYear[2], getMainActivity().getCurrentLocation().getLocationLatitude(),
                    getMainActivity().getCurrentLocation().getLocationLongitude(),
                    PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);

            if (countryIso != null) {
                prayerTimesUtils.changeCountry(countryIso);
            }

            updatePrayerTimes(prayerTimesUtils);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the location names so they can be restored when the Fragment is recreated
        outState.putString("cityName", cityName);
        // These three keys have to match the ones restoreState reads.
        outState.putString("countryIso", countryIso);
        outState.putString("staticCityName", staticCityName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Updates the Prayer Times based on the given PrayerTimesUtils, highlights the next Prayer Time
     * and schedules its alerts.
     */
    public void updatePrayerTimes(PrayerTimesUtils ptutils) {

        // The posted Runnable from applyCity can reach this after the fragment has left its
        // activity; returning here avoids using resources and views without one.
        if (getActivity() == null) {
            return;
        }
        int year = ptutils.getYear();
        int month = ptutils.getMonth();
        int day = ptutils.getDay();

        // On Friday the dhuhr row is labelled with the jumuah name instead.
        if (ptutils.isFriday()) {
            lblPrayerDhuhr.setText(R.string.prayer_name_jumuah);
        } else {
            lblPrayerDhuhr.setText(R.string.prayer_name_dhuhr);
        }

        String[] islamicMonths = getActivity().getResources().getStringArray(R.array.islamic_month);
        String[] gregorianMonths = getActivity().getResources().getStringArray(R.array.gregorian_month);
        String[] daySuffix = getActivity().getResources().getStringArray(R.array.day_number_suffix);

        int islamicDay, islamicMonth, islamicYear, julianDay;
        // The Gregorian date is turned into a Julian day number and from there into the Hijri
        // date, which comes back as year, month and day at indices 0, 1 and 2.
        julianDay = DateUtils.dateToJulian(year, month, day);
        int[] islamicInt = DateUtils.getHijriFromJulianDay(julianDay);

        islamicDay = islamicInt[2];
        islamicMonth = islamicInt[1];
        islamicYear = islamicInt[0];

        String formatString = getActivity().getString(R.string.gregorian_date_format);
        String formatString2 = getActivity().getString(R.string.islamic_date_format);

        // month indexes gregorianMonths, day indexes daySuffix and islamicMonth indexes
        // islamicMonths directly, so each array needs an entry for every value those calls return.
        String gregorianDate = String.format(formatString, gregorianMonths[month], day, year, daySuffix[day]);
        String islamicDate = String.format(formatString2, islamicDay, islamicMonths[islamicMonth], islamicYear);

        getMainActivity().setSubTitle(String.format("%s (%s)", gregorianDate, islamicDate));

        // The clock is read once so every comparison below and the yellow arc's start use the same
        // instant.
        long currentTimestamp = System.currentTimeMillis();

        // Reset style
        setdrawabley(getActivity(), l_fajer, draw1);
        // Every row and label is reset first so that only the branch chosen below leaves a
        // highlight.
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

        // Compute the timestamp for every next Prayer time and highlight it

        if (ptutils.getFajrTimestamp() > currentTimestamp) {
            // The first prayer still ahead wins: its row gets draw2 and white text, and the prayer
            // before it gets txt1 text. At 14:00 with dhuhr at 12:30 and asr at 15:45, the asr
            // branch runs and dhuhr shows in txt1. After isha, the final else highlights fajr
            // again and dims isha.
            lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            setdrawabley(getActivity(), l_fajer, draw2);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw1);
            setdrawabley(getActivity(), l_fajer, draw2);
            setdrawabley(getActivity(), l_isha, draw1);
        } else if (ptutils.getSunriseTimestamp() > currentTimestamp) {
            lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblTimeSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));

            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw2);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw1);
            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw2);
        } else if (ptutils.getDhuhrTimestamp() > currentTimestamp) {
            lblTimeSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerSunrise.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblTimeDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw2);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw1);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw2);
        } else if (ptutils.getAsrTimestamp() > currentTimestamp) {
            lblTimeDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerDhuhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblTimeAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw2);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw2);
        } else if (ptutils.getMaghribTimestamp() > currentTimestamp) {
            lblTimeAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerAsr.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblTimeMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw2);
            setdrawabley(getActivity(), l_isha, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw2);
        } else if (ptutils.getIshaTimestamp() > currentTimestamp) {
            lblTimeMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerMaghrib.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            setdrawabley(getActivity(), l_fajer, draw1);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw2);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw2);
        } else {
            lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
            setdrawabley(getActivity(), l_fajer, draw2);
            setdrawabley(getActivity(), l_sun, draw1);
            setdrawabley(getActivity(), l_duh, draw1);
            setdrawabley(getActivity(), l_asr, draw1);
            setdrawabley(getActivity(), l_mag, draw1);
            setdrawabley(getActivity(), l_isha, draw1);
            lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            setdrawabley(getActivity(), l_isha, draw1);
            setdrawabley(getActivity(), l_fajer, draw2);
        }

        // The stored minute offsets become hours in the static PrayerTimesUtils delay fields: 30
        // minutes gives 0.5.
        double p_time_fajer = SharedPreferencesUtils.get_add_time_fajer(getMainActivity());
        PrayerTimesUtils.fajrDelay = (p_time_fajer / 60);
        // Each label text is also saved as a string through put_time_*; several scheduling
        // branches below read those strings back through get_time_*, so these saves have to come
        // first.
        lblTimeFajr.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getFajrTimestamp()));
        // time_after repeats the fajr of ptutils's own day and time_amsak its maghrib, even when
        // the countdowns already target the next day's times.
        time_after.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getFajrTimestamp()));
        SharedPreferencesUtils.put_time_fajer(getMainActivity(), String.valueOf(lblTimeFajr.getText()));

        double p_time_su = SharedPreferencesUtils.get_add_time_su(getMainActivity());
        PrayerTimesUtils.sunriseDelay = (p_time_su / 60);
        lblTimeSunrise.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getSunriseTimestamp()));
        SharedPreferencesUtils.put_time_su(getMainActivity(), String.valueOf(lblTimeSunrise.getText()));

        double p_time_duh = SharedPreferencesUtils.get_add_time_dah(getMainActivity());
        PrayerTimesUtils.dhuhrDelay = (p_time_duh / 60);
        lblTimeDhuhr.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getDhuhrTimestamp()));
        SharedPreferencesUtils.put_time_dah(getMainActivity(), String.valueOf(lblTimeDhuhr.getText()));

        double p_time_asr = SharedPreferencesUtils.get_add_time_asr(getMainActivity());
        PrayerTimesUtils.asrDelay = (p_time_asr / 60);
        lblTimeAsr.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getAsrTimestamp()));
        SharedPreferencesUtils.put_time_asr(getMainActivity(), String.valueOf(lblTimeAsr.getText()));

        double p_time_mag = SharedPreferencesUtils.get_add_time_mag(getMainActivity());
        PrayerTimesUtils.maghribDelay = (p_time_mag / 60);
        lblTimeMaghrib.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getMaghribTimestamp()));
        time_amsak.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getMaghribTimestamp()));
        SharedPreferencesUtils.put_time_mag(getMainActivity(), String.valueOf(lblTimeMaghrib.getText()));

        double p_time_ish = SharedPreferencesUtils.get_add_time_ish(getMainActivity());
        PrayerTimesUtils.ishaDelay = (p_time_ish / 60);
        lblTimeIsha.setText(DateUtils.getShortTime(getMainActivity(), ptutils.getIshaTimestamp()));
        SharedPreferencesUtils.put_time_ish(getMainActivity(), String.valueOf(lblTimeIsha.getText()));

        // Raw timestamps for fajr of this and the next day, dhuhr, asr, maghrib and isha are
        // stored under fixed keys; sunrise is not among them.
        SharedPreferencesUtils.puttimesalat(getActivity(), "fajer_next", ptutils.getFajrTimestampOfNextDay());
        SharedPreferencesUtils.puttimesalat(getActivity(), "fajer", ptutils.getFajrTimestamp());
        SharedPreferencesUtils.puttimesalat(getActivity(), "duhr", ptutils.getDhuhrTimestamp());
        SharedPreferencesUtils.puttimesalat(getActivity(), "asr", ptutils.getAsrTimestamp());
        SharedPreferencesUtils.puttimesalat(getActivity(), "maghrib", ptutils.getMaghribTimestamp());
        SharedPreferencesUtils.puttimesalat(getActivity(), "isha", ptutils.getIshaTimestamp());

        // Schedule the alerts of the next prayer
        if (ptutils.getFajrTimestampOfNextDay() > currentTimestamp && ptutils.getIshaTimestamp() < currentTimestamp) {
            // Reached after today's isha, when today's fajr has already passed: the target and
            // fajer_amsak become the next day's fajr and maghrib_after the next day's maghrib.
            // Before dawn today's isha still lies ahead, so this test fails and the fajr branch
            // below handles that time.
            currentTimestamp2 = ptutils.getFajrTimestampOfNextDay();
            fajer_amsak = ptutils.getFajrTimestampOfNextDay();
            maghrib_after = ptutils.getMaghribOfNextDayTimestamp();
            String namesalat = getActivity().getString(R.string.fajr);
            Constants_all.currentTimestamp2 = currentTimestamp2;
            // num_azn follows the get_su_en numbering: fajr 1, dhuhr 3, asr 4, maghrib 5, isha 6.
            Constants_all.num_azn = 1;
            Constants_all.textnot = namesalat;
            String time_salat = DateUtils.getShortTime(getActivity(),ptutils.getFajrTimestampOfNextDay());
            String previous_time = SharedPreferencesUtils.get_time_ish(getActivity());
            String add_time_fajer_before_off = DateUtils.add_time(getActivity(),true,DateUtils.getShortTime(getActivity(),ptutils.getFajrTimestampOfNextDay()),-5);
            String add_time_fajer_after = DateUtils.add_time(getActivity(),true, DateUtils.getShortTime(getActivity(),ptutils.getFajrTimestampOfNextDay()),10);
            // The long arguments select the Long overload of setclk: yellow from now to the next
            // day's fajr, red from today's isha to the same moment.
            setclk(true, false, currentTimestamp, currentTimestamp2, ptutils.getIshaTimestamp(), currentTimestamp2);
            // Each branch checks its own key and, once it has scheduled, sets that key false and
            // every other key true. While the same prayer stays next, repeated calls schedule
            // nothing; when the next prayer changes, its key is already true and it schedules
            // once. The two fajr branches keep separate keys, so passing midnight from this branch
            // to the pre-dawn branch counts as a new target.
            if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_fajer2")) {
                // Every branch passes the same id_akterb and -5 to startAlert_akterb. The startAlert
                // ids differ by prayer, except that both fajr branches use id_fajer.
                Alarm_waleed.startAlert_akterb(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                Alarm_waleed.startAlert(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);
                // The six timestamps of ptutils's day, sunrise included, are saved again through
                // the put_save_time_long_* setters, apart from the puttimesalat keys written
                // above.
                SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), ptutils.getFajrTimestamp());
                SharedPreferencesUtils.put_save_time_long_su(getActivity(), ptutils.getSunriseTimestamp());
                SharedPreferencesUtils.put_save_time_long_dah(getActivity(), ptutils.getDhuhrTimestamp());
                SharedPreferencesUtils.put_save_time_long_asr(getActivity(), ptutils.getAsrTimestamp());
                SharedPreferencesUtils.put_save_time_long_mag(getActivity(), ptutils.getMaghribTimestamp());
                SharedPreferencesUtils.put_save_time_long_ish(getActivity(), ptutils.getIshaTimestamp());
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(),"akterb_fajer2",false);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);
            }
        } else if (ptutils.getFajrTimestamp() > currentTimestamp) {
            // Before dawn: the target and fajer_amsak are today's fajr, maghrib_after is today's
            // maghrib, and the red arc starts at the previous day's isha.
            currentTimestamp2 = ptutils.getFajrTimestamp();
            fajer_amsak = ptutils.getFajrTimestamp();
            maghrib_after = ptutils.getMaghribTimestamp();
            String namesalat = getActivity().getString(R.string.fajr);
            Constants_all.currentTimestamp2 = currentTimestamp2;
            Constants_all.num_azn = 1;
            Constants_all.textnot = namesalat;
            String time_salat = SharedPreferencesUtils.get_time_fajer(getActivity());
            String previous_time = SharedPreferencesUtils.get_time_ish(getActivity());
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_fajer(getActivity()),-5);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_fajer(getActivity()),10);
            setclk(true, false, currentTimestamp, currentTimestamp2, ptutils.getIshaTimestampOfPreviousDay(), currentTimestamp2);
            if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_fajer")) {
                Alarm_waleed.startAlert_akterb(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                Alarm_waleed.startAlert(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);
                SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), ptutils.getFajrTimestamp());
                SharedPreferencesUtils.put_save_time_long_su(getActivity(), ptutils.getSunriseTimestamp());
                SharedPreferencesUtils.put_save_time_long_dah(getActivity(), ptutils.getDhuhrTimestamp());
                SharedPreferencesUtils.put_save_time_long_asr(getActivity(), ptutils.getAsrTimestamp());
                SharedPreferencesUtils.put_save_time_long_mag(getActivity(), ptutils.getMaghribTimestamp());
                SharedPreferencesUtils.put_save_time_long_ish(getActivity(), ptutils.getIshaTimestamp());
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(),"akterb_fajer2",true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", false);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);
            }

        } else if (ptutils.getDhuhrTimestamp() > currentTimestamp) {
            // Sunrise never becomes the target, so the time between fajr and sunrise also lands
            // here. From this branch on, fajer_amsak points at the next day's fajr because today's
            // has passed; the red arc starts at today's fajr.
            currentTimestamp2 = ptutils.getDhuhrTimestamp();
            fajer_amsak = ptutils.getFajrTimestampOfNextDay();
            maghrib_after = ptutils.getMaghribTimestamp();
            String namesalat = getActivity().getString(R.string.duhr);
            Constants_all.currentTimestamp2 = currentTimestamp2;
            Constants_all.num_azn = 3;
            Constants_all.textnot = namesalat;
            String time_salat = SharedPreferencesUtils.get_time_dah(getActivity());
            String previous_time = SharedPreferencesUtils.get_time_fajer(getActivity());
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_dah(getActivity()),-5);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_dah(getActivity()),10);
            setclk(true, false, currentTimestamp, currentTimestamp2, ptutils.getFajrTimestamp(), currentTimestamp2);
            if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_duhr")) {
                Alarm_waleed.startAlert_akterb(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_akterb, currentTimestamp2, -5, su_dhuhr2_su);
                Alarm_waleed.startAlert(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_duh, currentTimestamp2, su_dhuhr2_su);
                SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), ptutils.getFajrTimestamp());
                SharedPreferencesUtils.put_save_time_long_su(getActivity(), ptutils.getSunriseTimestamp());
                SharedPreferencesUtils.put_save_time_long_dah(getActivity(), ptutils.getDhuhrTimestamp());
                SharedPreferencesUtils.put_save_time_long_asr(getActivity(), ptutils.getAsrTimestamp());
                SharedPreferencesUtils.put_save_time_long_mag(getActivity(), ptutils.getMaghribTimestamp());
                SharedPreferencesUtils.put_save_time_long_ish(getActivity(), ptutils.getIshaTimestamp());
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(),"akterb_fajer2",true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", false);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);
            }
        } else if (ptutils.getAsrTimestamp() > currentTimestamp) {
            // Between dhuhr and asr: the red arc starts at dhuhr, and maghrib_after is still
            // today's maghrib.
            currentTimestamp2 = ptutils.getAsrTimestamp();
            fajer_amsak = ptutils.getFajrTimestampOfNextDay();
            maghrib_after = ptutils.getMaghribTimestamp();
            String namesalat = getActivity().getString(R.string.asr);
            Constants_all.currentTimestamp2 = currentTimestamp2;
            Constants_all.num_azn = 4;
            Constants_all.textnot = namesalat;
            String time_salat = SharedPreferencesUtils.get_time_asr(getActivity());
            String previous_time = SharedPreferencesUtils.get_time_dah(getActivity());
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_asr(getActivity()),-5);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_asr(getActivity()),10);
            setclk(true, false, currentTimestamp, currentTimestamp2, ptutils.getDhuhrTimestamp(), currentTimestamp2);
            if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_asr")) {
                Alarm_waleed.startAlert_akterb(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_akterb, currentTimestamp2, -5, su_asr2_su);
                Alarm_waleed.startAlert(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_asr, currentTimestamp2, su_asr2_su);
                SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), ptutils.getFajrTimestamp());
                SharedPreferencesUtils.put_save_time_long_su(getActivity(), ptutils.getSunriseTimestamp());
                SharedPreferencesUtils.put_save_time_long_dah(getActivity(), ptutils.getDhuhrTimestamp());
                SharedPreferencesUtils.put_save_time_long_asr(getActivity(), ptutils.getAsrTimestamp());
                SharedPreferencesUtils.put_save_time_long_mag(getActivity(), ptutils.getMaghribTimestamp());
                SharedPreferencesUtils.put_save_time_long_ish(getActivity(), ptutils.getIshaTimestamp());
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(),"akterb_fajer2",true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", false);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);
            }
        } else if (ptutils.getMaghribTimestamp() > currentTimestamp) {
            // Between asr and maghrib: the red arc starts at asr, and maghrib_after equals the
            // target itself.
            currentTimestamp2 = ptutils.getMaghribTimestamp();
            fajer_amsak = ptutils.getFajrTimestampOfNextDay();
            maghrib_after = ptutils.getMaghribTimestamp();
            String namesalat = getActivity().getString(R.string.maghrib);
            Constants_all.currentTimestamp2 = currentTimestamp2;
            Constants_all.num_azn = 5;
            Constants_all.textnot = namesalat;
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_mag(getActivity()),0);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_asr(getActivity()),0);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_mag(getActivity()),-5);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_mag(getActivity()),5);
            setclk(true, false, currentTimestamp, currentTimestamp2, ptutils.getAsrTimestamp(), currentTimestamp2);
            if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_maghrib")) {

                Alarm_waleed.startAlert_akterb(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_akterb, currentTimestamp2, -5, su_maghribr_su);
                Alarm_waleed.startAlert(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_mag, currentTimestamp2, su_maghribr_su);
                SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), ptutils.getFajrTimestamp());
                SharedPreferencesUtils.put_save_time_long_su(getActivity(), ptutils.getSunriseTimestamp());
                SharedPreferencesUtils.put_save_time_long_dah(getActivity(), ptutils.getDhuhrTimestamp());
                SharedPreferencesUtils.put_save_time_long_asr(getActivity(), ptutils.getAsrTimestamp());
                SharedPreferencesUtils.put_save_time_long_mag(getActivity(), ptutils.getMaghribTimestamp());
                SharedPreferencesUtils.put_save_time_long_ish(getActivity(), ptutils.getIshaTimestamp());
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(),"akterb_fajer2",true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", false);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);
            }
        } else if (ptutils.getIshaTimestamp() > currentTimestamp) {


            String namesalat = getActivity().getString(R.string.ishaa);
            // Between maghrib and isha: today's maghrib has passed, so maghrib_after moves to the
            // next day's; the red arc starts at maghrib.
            currentTimestamp2 = ptutils.getIshaTimestamp();
            fajer_amsak = ptutils.getFajrTimestampOfNextDay();
            maghrib_after = ptutils.getMaghribOfNextDayTimestamp();
            Constants_all.currentTimestamp2 = currentTimestamp2;
            Constants_all.num_azn = 6;
            Constants_all.textnot = namesalat;
            String time_salat = SharedPreferencesUtils.get_time_ish(getActivity());
            String previous_time = SharedPreferencesUtils.get_time_mag(getActivity());
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_ish(getActivity()),-5);
            DateUtils.add_time(getActivity(),true, SharedPreferencesUtils.get_time_ish(getActivity()),10);
            setclk(true, false, currentTimestamp, currentTimestamp2, ptutils.getMaghribTimestamp(), currentTimestamp2);
            if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_isha")) {

                Alarm_waleed.startAlert_akterb(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_akterb, currentTimestamp2, -5, su_isha2_su);
                Alarm_waleed.startAlert(getActivity(), namesalat, Constants_all.num_azn, Constants_all.id_isha, currentTimestamp2, su_isha2_su);
                SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), ptutils.getFajrTimestamp());
                SharedPreferencesUtils.put_save_time_long_su(getActivity(), ptutils.getSunriseTimestamp());
                SharedPreferencesUtils.put_save_time_long_dah(getActivity(), ptutils.getDhuhrTimestamp());
                SharedPreferencesUtils.put_save_time_long_asr(getActivity(), ptutils.getAsrTimestamp());
                SharedPreferencesUtils.put_save_time_long_mag(getActivity(), ptutils.getMaghribTimestamp());
                SharedPreferencesUtils.put_save_time_long_ish(getActivity(), ptutils.getIshaTimestamp());
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(),"akterb_fajer2",true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", false);
            }
        }

        SharedPreferencesUtils.get_save_time_boolean(getActivity(),"get_save_time_boolean");
        SharedPreferencesUtils.get_save_time_long(getActivity(),"fajer_Activity_amsak");
        mHandlerw1.post(runnablew1);

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private int[] getDisplaySizeBeforeHoneyComb(Display display) {
        // Width and height in pixels from the older Display getters, returned as a two-item array
        // in that order.
        int width = display.getWidth();
        int height = display.getHeight();
        return new int[] { width, height };
    }

    /**
     * Returns true when ConnectivityManager reports any active network, whatever its kind or
     * state.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sends a plain-text ACTION_SEND carrying the store page for this app's package name and lets
     * the user pick the target through the system chooser.
     */
    public void share_app(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id="+getMainActivity().getPackageName();
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }

    /**
     * Opens the rating dialog with the host activity as its context.
     */
    public void rate_app(View view) {
        showRateDialog(getMainActivity());

    }

    /**
     * On the positive button, the market scheme is used when the store app's package is found,
     * otherwise the web URL; a NameNotFoundException is only logged. The negative button has a
     * null listener, so it just dismisses the dialog.
     */
    public void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.rate1))
                .setMessage(getResources().getString(R.string.rate_text))
                .setPositiveButton(getResources().getString(R.string.rate2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context != null) {
                            String url = "https://play.google.com/store/apps/details?id=";
                            try {
                                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                                url = "market://details?id=";
                            } catch (final PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Start rate activity
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url + context.getPackageName())));
                        }

                    }
                })
                .setNegativeButton(getResources().getString(R.string.rate_cancel), null)
                .show();
    }

    public void ch_img(ImageView img, int drawable_id) {
        img.setImageResource(drawable_id);
    }




    /**
     * Sets the row background from a drawable resource; on API 16 and above the last call made is
     * setBackground, below it setBackgroundDrawable.
     */
    public void setdrawabley(Context context, RelativeLayout layout,int draw) {
        layout.setBackgroundDrawable(ContextCompat.getDrawable(context,draw));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(ContextCompat.getDrawable(context,draw));
        }else{
            layout.setBackground(ContextCompat.getDrawable(context,draw));
        }
    }

    private void time2() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });

    }

    /**
     * Draws the imsak timer for the moment mil, records mil in Constants_all.time_runnable and
     * returns mil after a round trip through Calendar. The progress value counts the remaining
     * time in hundredths of a day: 864,000 ms is 1/100 of 86,400,000, so a target 6 hours away
     * gives 21,600,000 / 864,000 = 25. Any exception, such as from a null view, is caught and does
     * not change the return value.
     */
    @SuppressLint("DefaultLocale")
    public static long timr_amsak_all(final Context context, ProgressBar_waleed timr, long mil) {
        final Calendar c_c1 = Calendar.getInstance();
        Constants_all.time_runnable = mil;
        try {
            c_c1.setTimeInMillis(mil);
            final Date date = new Date();
            final Date date2 = new Date();
            date.setTime(System.currentTimeMillis());
            date2.setTime(c_c1.getTimeInMillis());
            timr.setValue((int) ((date2.getTime() - date.getTime()) / 864000));
            timr.setname(printDifference(context, date, date2));
        } catch (Exception e) {

        }
        return c_c1.getTimeInMillis();
    }
    /**
     * Adds whole hours and then minutes to mil through Calendar, so day and month boundaries roll
     * over: 00:30 with -1 hour gives 23:30 of the previous day.
     */
    public static long get_amsak_time(final Context context, long mil, int hour, int minute) {
        final Calendar c_c1 = Calendar.getInstance();
        c_c1.setTimeInMillis(mil);
        c_c1.add(Calendar.HOUR_OF_DAY, hour);
        c_c1.add(Calendar.MINUTE, minute);
        return c_c1.getTimeInMillis();
    }

    /**
     * Formats date2 minus date1 as HH:MM:SS. Whole days are split off first and left out of the
     * text. For 3,909,000 ms: 1 h leaves 309,000, 5 min leaves 9,000, 9 s, giving "01:05:09".
     */
    public static String printDifference(Context context,Date date1, Date date2) {

        //millisecond
        long different = date2.getTime() - date1.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Integer division then remainder takes off each unit in turn: 93,784,000 ms gives 1 day,
        // then 7,384,000 gives 2 h, 184,000 gives 3 min and 4,000 gives 4 s, printed as
        // "02:03:04".
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        long showhours = elapsedHours;
        long shosMin = elapsedMinutes;
        long shosSeconds = elapsedSeconds;

        String score = String.valueOf(showhours);
        String score2 = String.valueOf(shosMin);
        String score3 = String.valueOf(shosSeconds);

        String score_arry = score;
        String score_arry2 = score2;
        String score_arry3 = score3;
        // Each field below 10 gets a leading zero, built from the copies saved above so one
        // padding step never feeds into another.
        if (elapsedSeconds < 10) {
            score3 = "0"+score_arry3;
        }

        if (elapsedMinutes < 10) {
            score2 = "0"+score_arry2;
        }

        if (elapsedHours < 10) {
            score = "0"+score_arry;
        }
        score_arry = score + ":" + score2 + ":" + score3;


        // When the countdown is over, play the imsak sound
        if ((elapsedDays == 0) && (date2.getTime() >= date1.getTime()) && (elapsedHours <= 0) && (elapsedMinutes <= 0) && (elapsedSeconds <= 0) && (SharedPreferencesUtils.get_switch_fajer(context))) {

            // Only in the last second before the target: a target already past, or a whole
            // number of days away, does not count. timr_amsak_all runs this on each one-second
            // tick, so the broadcast goes out once while the fajr switch is on.
            Intent intent;
            // The broadcast goes to Alarm_waleed.class_mas with action play_azan_sound, extra
            // act_azn set to true and extra id set to id_fajer_amsak.
            intent = new Intent(context, Alarm_waleed.class_mas);
            Bundle bundle = new Bundle();
            bundle.putBoolean("act_azn", true);
            bundle.putInt("id", Constants_all.id_fajer_amsak);
            intent.putExtras(bundle);
            intent.setAction("play_azan_sound");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(0);
            context.sendBroadcast(intent);
        }


        return score_arry;

    }

}
