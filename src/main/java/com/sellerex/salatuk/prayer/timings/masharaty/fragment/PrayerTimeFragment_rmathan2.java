/*
 * Shows the day's prayer times for the device location, highlights the next prayer, counts down to
 * it every second and schedules its alerts. Each onResume runs initMembers to bind views and start
 * the countdown. It then computes times either from the activity's current location through
 * manageFoundLocation or from a saved bundle through restoreState, and both paths end in
 * updatePrayerTimes. That method picks the next prayer and stores it in currentTimestamp2 and in
 * static Constants_all fields. It also rebuilds the arc slices through setclk and saves times and
 * once-per-window alert flags in shared preferences. applyCity repeats the computation after a
 * background city lookup.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.fragment;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.DateHigriWal;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.ProgressBar_waleed;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.ScheduledReceiver;
import com.w22.quran_wal.list.list_sura;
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
 * The overridden getGeolocationTypeNeeded, getLocationDetailsTextResId and onLocationChanged are
 * the hooks through which a location reaches this fragment. The class-level deprecation
 * suppression covers Display.getWidth/getHeight, the Date hour/minute accessors and
 * setBackgroundDrawable used further down.
 */
@SuppressWarnings("deprecation")
public class PrayerTimeFragment_rmathan2 extends AbstractFragment {


    /**
     * Row containers for the six entries in display order: Fajr, sunrise, Dhuhr, Asr, Maghrib,
     * Isha. updatePrayerTimes switches each row's background between draw1 and draw2 to mark the
     * next prayer, and initMembers animates the rows in on every resume.
     */
    private RelativeLayout l_fajer;
    private RelativeLayout l_sun;

    private RelativeLayout l_duh;
    private RelativeLayout l_asr;
    private RelativeLayout l_mag;
    private RelativeLayout l_isha;

    /**
     * Per-prayer toggle icons. Each one shows sp_on or sp_off from the matching su_*_su flag and
     * flips that flag when tapped.
     */
    private ImageView img_su_fajr;
    private ImageView img_su_sunrise2;
    private ImageView img_su_dhuhr2;
    private ImageView img_su_asr2;
    private ImageView img_su_maghrib;
    private ImageView imgsu_isha2;

    /**
     * Countdown text view that the one-second runnable hands to arcSlice.printDifference. Its size
     * is set in pixels from the design_name_clack_size2 dimension.
     */
    private TextView diff_time;

    private DateFormat hourFormat;
    private String hourText;
    private DateFormat minuteFormat;
    private String minuteText;
    private String a1;
    private View fragmentView;
    private TextView lblPrayerFajr;
    private TextView lblPrayerSunrise;
    private TextView lblPrayerDhuhr;
    private TextView lblPrayerAsr;
    private TextView lblPrayerMaghrib;
    private TextView lblPrayerIsha;
    private TextView lblTimeFajr;
    private TextView lblTimeSunrise;
    private TextView lblTimeDhuhr;
    private TextView lblTimeAsr;
    private TextView lblTimeMaghrib;
    private TextView lblTimeIsha;

    /**
     * arcSlice covers now up to the next prayer and is coloured yellow; arcSlice2 covers the
     * previous prayer up to the next one and is coloured red. Both are recreated on every resume
     * and filled in by setclk. The countdown tick reads arcSlice2's end time.
     */
    private ArcSlice_wal arcSlice;
    private ArcSlice_wal arcSlice2;

    /**
     * Holds the list built by the latest setclk call. The field is reassigned rather than appended
     * to, so it holds either the empty list from initMembers or exactly the two slices.
     */
    private ArrayList<ArcSlice_wal> arcSliceWalList2;

    private TextView sub_time;
    private TextView sub_time2;
    private TextView time2;

    private Date datew1;
    private Date datew2;

    /**
     * cityName and countryIso are written by applyCity on a background thread and read by the
     * UI-thread runnable it posts, hence volatile. Both are also saved and restored through the
     * instance-state bundle.
     */
    private volatile String cityName;
    private volatile String countryIso;
    private ImageButton name;
    private ImageButton zk_azan;
    private ImageButton zk_food;
    private ImageButton zk_home;
    private ImageButton zk_kaaba;
    private ImageButton zk_masgad;
    private ImageButton zk_nature;
    private ImageButton zk_quran;
    private ImageButton zk_sala;
    private ImageButton zk_sbah;
    private ImageButton zk_sick;
    private ImageButton zk_travel;
    private ImageButton zk_wthoo;
    private ImageButton zk_masa;
    private ImageButton dhikr;
    /**
     * Offset in whole days added to the current time before a date is derived; with the initial 0
     * the date is today. The 24L, 3600L and 1000L literals make the product long, so 30 days gives
     * 2,592,000,000 ms without overflowing an int.
     */
    private int dayDifference = 0;
    /**
     * Set by initMembers. manageFoundLocation ignores locations until then, because the label
     * fields that updatePrayerTimes writes are only bound in initMembers.
     */
    private boolean hasResumed = false;
    /**
     * Non-null only when the times come from a yearly static table. restoreState gives it priority
     * over cityName when choosing the title.
     */
    private volatile String staticCityName = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. The countdown runnable runs there, and onPause clears it.
     */
    private final Handler mHandler = new Handler();

    private ProgressBar_waleed timerProgress;

    private TextView name_time_azn;
    private ImageButton rateButton;
    private ImageButton shar1;

    private int layoutRes;
    /**
     * draw1 is the normal row background; draw2 is the highlight that updatePrayerTimes gives to
     * the row of the next prayer.
     */
    private int draw1 = R.drawable.radius;
    private int draw2 = R.drawable.radius2;

    static Runnable runnabletm;


    private boolean rnb_fajer_amsak = true;
    private boolean fjer_en = false;
    private boolean fjer_en2 = false;
    private boolean fjar_en_mas = true;

    private boolean duh_en_mas = true;
    private boolean asr_en_mas = true;
    private boolean mag_en_mas = true;
    private boolean isha_en_mas = true;
    private boolean fjar_nextday_en_mas = true;
    /**
     * Epoch milliseconds of the next prayer chosen by updatePrayerTimes. The countdown copies it
     * into date2 on every tick.
     */
    private long currentTimestamp2;
    /**
     * Fajr instant behind the stored "fajer_Activity_amsak" value. Each branch of
     * updatePrayerTimes sets it, and it is then replaced by the stored value whenever that value
     * is non-zero.
     */
    private long fajer_amsak;

    private Long fajer_amsak2;
    /**
     * Next Maghrib instant. It is today's Maghrib from before Fajr through the Maghrib window, and
     * tomorrow's during the Isha window and after Isha.
     */
    private long maghrib_after;

    /**
     * Per-prayer flags read from preferences under indexes 1 to 6: Fajr, sunrise, Dhuhr, Asr,
     * Maghrib, Isha. Each flag goes in as the last argument when that prayer's alerts are
     * scheduled.
     */
    private boolean su_fajr_su;

    private boolean su_sunrise2_su;

    private boolean su_dhuhr2_su;

    private boolean su_asr2_su;


    private boolean su_maghribr_su;

    private boolean su_isha2_su;


    private boolean start_ads = true;


    TimePickerDialog timePickerDialog;

    Runnable runnabletm2 = null;

    /**
     * Bundle kept from onCreateView so onResume can restore state once. onResume nulls it after
     * use, so later resumes take the normal location path.
     */
    private Bundle savedInstanceState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every case assigns the same layout resource, so the value of type_ads_full does not
        // change which layout is inflated.
        switch (Constants_all.type_ads_full) {
            case 1:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan2;
                break;
            case 2:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan2;
                break;
            case 3:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan2;
                break;
            default:
                layoutRes = R.layout.fragment_prayer_time_wal_ramthan2;
                break;
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(layoutRes, container, false);
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initMembers runs on every resume and before any location handling. It binds the label
        // fields and sets hasResumed, and both updatePrayerTimes and manageFoundLocation depend on
        // those.
        initMembers();

        // A fresh start sets the default title and computes times only if the activity already
        // holds a location. Otherwise the times wait for onLocationChanged.
        if (savedInstanceState == null) {
            getMainActivity().setTitle(R.string.salat);
            if (getMainActivity().getCurrentLocation() != null) {
                manageFoundLocation(getMainActivity().getCurrentLocation());
            }
        } else {
            // restoreState reapplies the saved title and times. Clearing the field afterwards
            // limits the restore to the first resume after the fragment is recreated.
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
        // Passing null removes every pending callback and message on mHandler, not only the
        // countdown runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("deprecation")
    public void initMembers() {
        int screenWidth = 0;
        int screenHeight = 0;
        Display display = getActivity().getWindowManager().getDefaultDisplay();


        // Fresh slices are created on every resume; they receive times only when updatePrayerTimes
        // calls setclk.
        arcSlice = new ArcSlice_wal();
        arcSlice2 = new ArcSlice_wal();

        arcSliceWalList2 = new ArrayList<>();

        diff_time = fragmentView.findViewById(R.id.diff_time);

        name_time_azn = fragmentView.findViewById(R.id.name_time_azn);

        // getDimensionPixelSize already converts the resource to pixels, so the size is applied
        // with COMPLEX_UNIT_PX to avoid converting it a second time.
        diff_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2));
        name_time_azn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2));

        // From API 13 onward Display.getSize fills a Point. Older releases fall back to
        // getDisplaySizeBeforeHoneyComb, which uses the deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            int res[] = getDisplaySizeBeforeHoneyComb(display);
            screenWidth = res[0];
            screenHeight = res[1];
        }

        final Handler h = new Handler();
        final Calendar calsab = Calendar.getInstance();
        final Calendar calsab2 = Calendar.getInstance();
        // Boxes the primitive fajer_amsak into the Long field. On the first resume it is still the
        // default 0, because manageFoundLocation returns early until hasResumed is set, so
        // updatePrayerTimes has not run yet.
        fajer_amsak2 = fajer_amsak;

        // Views are looked up again on every resume because onResume calls initMembers each time.
        // Each lookup searches the view inflated in onCreateView.
        img_su_fajr = fragmentView.findViewById(R.id.su_fajr);
        img_su_sunrise2 = fragmentView.findViewById(R.id.su_sunrise);
        img_su_dhuhr2 = fragmentView.findViewById(R.id.su_dhuhr);
        img_su_asr2 = fragmentView.findViewById(R.id.su_asr);
        img_su_maghrib = fragmentView.findViewById(R.id.su_maghrib);
        imgsu_isha2 = fragmentView.findViewById(R.id.su_isha);
        name = fragmentView.findViewById(R.id.name);
        // Opens MainActivity_Name with the main activity as context. The misbaha and Quran buttons
        // below launch their activities the same way.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getMainActivity(), MainActivity_Name.class));
            }
        });

        zk_azan = fragmentView.findViewById(R.id.zk_azan);
        zk_azan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        zk_food = fragmentView.findViewById(R.id.zk_food);
        zk_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        zk_home = fragmentView.findViewById(R.id.zk_home);
        zk_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        zk_kaaba = fragmentView.findViewById(R.id.zk_kaaba);
        zk_kaaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        zk_sala = fragmentView.findViewById(R.id.zk_sala);
        zk_sala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        zk_travel = fragmentView.findViewById(R.id.zk_travel);
        zk_travel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        zk_nature = fragmentView.findViewById(R.id.zk_nature);
        zk_nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        zk_wthoo = fragmentView.findViewById(R.id.zk_wthoo);
        zk_wthoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        zk_masgad = fragmentView.findViewById(R.id.zk_masgad);
        zk_masgad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        zk_sbah = fragmentView.findViewById(R.id.zk_sbah);
        zk_sbah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        zk_masa = fragmentView.findViewById(R.id.zk_masa);
        zk_masa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dhikr = fragmentView.findViewById(R.id.misbaha);
        dhikr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getMainActivity(), MainActivity_Misbaha.class));

            }
        });

        zk_sick = fragmentView.findViewById(R.id.zk_sick);
        zk_sick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        zk_quran = fragmentView.findViewById(R.id.zk_quran);
        zk_quran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getMainActivity(), list_sura.class));
            }
        });

        // Indexes 1 to 6 select Fajr, sunrise, Dhuhr, Asr, Maghrib and Isha. The same numbers
        // appear as position_time in updatePrayerTimes, for example 3 for Dhuhr.
        su_fajr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 1);
        su_sunrise2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 2);
        su_dhuhr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 3);
        su_asr2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 4);
        su_maghribr_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 5);
        su_isha2_su = SharedPreferencesUtils.get_su_en(getMainActivity(), 6);


        // Copies each prayer's stored adjustment into static Constants_all fields on every resume,
        // where other classes can read the current values.
        Constants_all.time_fajer = SharedPreferencesUtils.get_add_time_fajer(getActivity());
        Constants_all.time_sun = SharedPreferencesUtils.get_add_time_su(getActivity());
        Constants_all.time_duh = SharedPreferencesUtils.get_add_time_dah(getActivity());
        Constants_all.time_asr = SharedPreferencesUtils.get_add_time_asr(getActivity());
        Constants_all.time_mag = SharedPreferencesUtils.get_add_time_mag(getActivity());
        Constants_all.time_isha = SharedPreferencesUtils.get_add_time_ish(getActivity());

        // The icons are set from the flags here because the view may have just been inflated.
        // After that, the tap handlers below keep each icon in step with its flag.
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
        }
        if (su_asr2_su) {
           img_su_asr2.setImageResource(R.drawable.sp_on);
        } else {
           img_su_asr2.setImageResource(R.drawable.sp_off);
        }
        if (su_maghribr_su) {
           img_su_maghrib.setImageResource(R.drawable.sp_on);
        } else {
           img_su_maghrib.setImageResource(R.drawable.sp_off);
        }
        if (su_isha2_su) {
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
        // Rows alternate between the right and left animations, starting with right for Fajr. One
        // Animation instance is shared by the three rows on each side, so those rows move
        // together.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right);
        Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.left);


        l_fajer.startAnimation(animation);
        l_sun.startAnimation(animation2);
        l_duh.startAnimation(animation);
        l_asr.startAnimation(animation2);
        l_mag.startAnimation(animation);
        l_isha.startAnimation(animation2);


        img_su_fajr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, writes it to preferences, then reads it back, so the field and
                // the icon reflect what preferences actually hold. The other five handlers repeat
                // this with indexes 2 to 6.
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
        img_su_sunrise2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        img_su_dhuhr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        img_su_asr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        img_su_maghrib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        imgsu_isha2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // These labels are bound on every resume. updatePrayerTimes writes names, colours and
        // times into them, so it has to run after this point.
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

        // From here on, manageFoundLocation accepts locations instead of returning early.
        hasResumed = true;


        // cal2, cal3 and date2 are created once per initMembers call and reused by every tick of
        // the runnable, instead of being allocated every second.
        final Calendar cal2 = Calendar.getInstance();
        final Calendar cal3 = Calendar.getInstance();
        final Date date2 = new Date();


        // Refreshes the countdown to the next prayer every second.
        // The runnable reposts itself every 1000 ms until onPause removes it, and each call to
        // initMembers posts it again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The whole tick body sits inside the try, so a failure in one second's refresh is
                // swallowed and the repost below still happens.
                try {


                    // cal2 is set to the current time on every tick and passed as the start of the
                    // difference.
                    cal2.setTimeInMillis(System.currentTimeMillis());


                    // cal3 takes arcSlice2's end hour, minute and second but keeps the date it had
                    // when initMembers created it.
                    cal3.set(Calendar.HOUR_OF_DAY, arcSlice2.getEndTime().getHours());
                    cal3.set(Calendar.MINUTE, arcSlice2.getEndTime().getMinutes());
                    cal3.set(Calendar.SECOND, arcSlice2.getEndTime().getSeconds());

                    Boolean is24 = android.text.format.DateFormat.is24HourFormat(getActivity());
                    // date2 is refreshed from currentTimestamp2 on every tick. A new next prayer
                    // chosen by updatePrayerTimes therefore takes effect on the following second
                    // without reposting the runnable.
                    date2.setTime(currentTimestamp2);
                    // The call receives the current time and the next-prayer instant, the
                    // diff_time view, two colour strings, and the receiver and alarm classes. It
                    // also receives the notification text, prayer index and timestamp from
                    // Constants_all, which updatePrayerTimes sets for the chosen prayer.
                    if (arcSlice.printDifference(getActivity(),
                            true, true, cal2.getTime(), date2, diff_time, "#FFF200", "#DFE0D4",
                            ScheduledReceiver.class, Alarm_waleed.class, Constants_all.textnot, Constants_all.num_azn,
                            Constants_all.currentTimestamp2)) {
                        // res_true is a static flag on ArcSlice_wal, shared by every instance. It
                        // is cleared here the first time the call returns true while the flag is
                        // set.
                        if (ArcSlice_wal.res_true) { // to pass only one time this part
                            ArcSlice_wal.res_true = false;
                        }
                    }
                    date2.setTime(fajer_amsak);
                    date2.setTime(maghrib_after);
                    Date date6 = new Date();
                    date6.setTime(SharedPreferencesUtils.get_save_time_long(getActivity(), "fajer_Activity_amsak"));
                } catch (Exception e) {
                }
                // The repost sits outside the try, so a thrown exception does not break the
                // one-second cadence.
                mHandler.postDelayed(this, 1000);

            }
        });
        // When the next-day check preference is set, every resume calls
        // Day_setNotificationAlarmMainPrayer with id_Day_AlarmUtils.
        if (SharedPreferencesUtils.get_chk_next_day(getActivity())) {
            Alarm_waleed.Day_setNotificationAlarmMainPrayer(getActivity(), true, Constants_all.id_Day_AlarmUtils, 1, 1);
        }


    }

    /**
     * Builds both arc slices from "hh:mm a" clock strings placed on today's date. Each string is
     * parsed in the default locale, and its hour of day and minute are copied onto a calendar for
     * now with seconds set to zero; "07:30 PM" becomes 19:30:00 today. A string that fails to
     * parse is logged and leaves its calendar at the current time, seconds included.
     */
    private void setclk(boolean next_day1, boolean previous_day1, String s1, String e1, String s2, String e2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");

        Calendar c_start1 = Calendar.getInstance();
        try {
            Date parsed = simpleDateFormat.parse(s1);
            c_start1.set(Calendar.HOUR_OF_DAY, parsed.getHours());
            c_start1.set(Calendar.MINUTE, parsed.getMinutes());
            c_start1.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c_end1 = Calendar.getInstance();
        try {
            Date parsed = simpleDateFormat.parse(e1);
            c_end1.set(Calendar.HOUR_OF_DAY, parsed.getHours());
            c_end1.set(Calendar.MINUTE, parsed.getMinutes());
            c_end1.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar c_start2 = Calendar.getInstance();
        try {
            Date parsed = simpleDateFormat.parse(s2);
            c_start2.set(Calendar.HOUR_OF_DAY, parsed.getHours());
            c_start2.set(Calendar.MINUTE, parsed.getMinutes());
            c_start2.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c_end2 = Calendar.getInstance();
        try {
            Date parsed = simpleDateFormat.parse(e2);
            c_end2.set(Calendar.HOUR_OF_DAY, parsed.getHours());
            c_end2.set(Calendar.MINUTE, parsed.getMinutes());
            c_end2.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        arcSlice.setColor1(Color.YELLOW);
        arcSlice.setColor2(Color.YELLOW);



        // next_day1 moves only the two end times forward one day, so an overnight span of 11:00 PM
        // to 05:00 AM starts today and ends tomorrow. previous_day1 moves only the second slice's
        // start back one day.
        if (next_day1) {
            c_end2.add(Calendar.DAY_OF_MONTH, 1);
            c_end1.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (previous_day1) {
            c_start2.add(Calendar.DAY_OF_MONTH, -1);
        }



        arcSlice.setStartTime(c_start1.getTime());
        arcSlice.setEndTime(c_end1.getTime());



        arcSlice2.setStartTime(c_start2.getTime());
        arcSlice2.setEndTime(c_end2.getTime());
        arcSlice2.setColor1(Color.RED);
        arcSlice2.setColor2(Color.RED);

        ArrayList<ArcSlice_wal> arcSliceWalList = new ArrayList<>();
        arcSliceWalList.add(arcSlice);
        arcSliceWalList.add(arcSlice2);

        arcSliceWalList2 = arcSliceWalList;
    }

    /**
     * Builds the same two slices from epoch-millisecond instants. Each calendar is set to now and
     * then straight to the given value, so it holds exactly that instant. The instants carry their
     * own dates, so next_day1 and previous_day1 shift nothing here. The Long arguments are
     * unboxed, so a null one throws NullPointerException.
     */
    private void setclk(boolean next_day1, boolean previous_day1, Long s1, Long e1, Long s2, Long e2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Calendar c_start1 = Calendar.getInstance();
        c_start1.setTimeInMillis(System.currentTimeMillis());
        c_start1.setTimeInMillis(s1);


        Calendar c_end1 = Calendar.getInstance();
        c_end1.setTimeInMillis(System.currentTimeMillis());
        c_end1.setTimeInMillis(e1);


        Calendar c_start2 = Calendar.getInstance();
        c_start2.setTimeInMillis(System.currentTimeMillis());
        c_start2.setTimeInMillis(s2);


        Calendar c_end2 = Calendar.getInstance();
        c_end2.setTimeInMillis(System.currentTimeMillis());
        c_end2.setTimeInMillis(e2);



        arcSlice.setColor1(Color.YELLOW);
        arcSlice.setColor2(Color.YELLOW);



        // updatePrayerTimes passes now, the next prayer, the previous prayer and the next prayer
        // again. The yellow slice is therefore the time left, and the red slice is the whole gap
        // between the two prayers.
        arcSlice.setStartTime(c_start1.getTime());
        arcSlice.setEndTime(c_end1.getTime());



        arcSlice2.setStartTime(c_start2.getTime());
        arcSlice2.setEndTime(c_end2.getTime());
        arcSlice2.setColor1(Color.RED);
        arcSlice2.setColor2(Color.RED);

        ArrayList<ArcSlice_wal> arcSliceWalList = new ArrayList<>();
        arcSliceWalList.add(arcSlice);
        arcSliceWalList.add(arcSlice2);

        arcSliceWalList2 = arcSliceWalList;
    }

    @Override
    public GEOLOCATION_TYPE getGeolocationTypeNeeded() {
        return GEOLOCATION_TYPE.ONCE;
    }

    @Override
    public int getLocationDetailsTextResId() {
        return R.string.location_details_salat;
    }

    /**
     * Delegates to manageFoundLocation, which ignores the call until the fragment has resumed
     * once.
     */
    @Override
    public void onLocationChanged(MuslimLocation location) {
        manageFoundLocation(location);
    }

    /**
     * Computes the times in two passes. The first runs right away on the calling thread, using the
     * country code from LocationUtils.getCountryIso. The second comes from applyCity on a
     * background thread after the city and country lookup, so the screen shows times before that
     * lookup finishes.
     */
    public void manageFoundLocation(MuslimLocation location) {
        if (hasResumed == false) { // Nothing to do when fragment is not resumed yet
            // Will be called once fragment is resumed, with the correct location
            return;
        }
        int[] dayAndMonth = DateUtils.getDayMonthYear(new Date().getTime() + dayDifference * 24L * 3600L * 1000L);
        Calendar c1 = Calendar.getInstance();
        countryIso = LocationUtils.getCountryIso(getActivity());
        // Year, month and day come straight from a Calendar for now, so the month is
        // Calendar.MONTH's zero-based value (January is 0). dayDifference plays no part in this
        // first pass.
        final PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getActivity(), (c1.get(Calendar.YEAR)),
                c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH),
                location.getLocationLatitude(), location.getLocationLongitude(),
                PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);

        // changeCountry is called only when an ISO code is known. With null, the instance keeps
        // its constructor settings.
        if (countryIso != null) {
            prayerTimesUtils.changeCountry(countryIso);
        }

        updatePrayerTimes(prayerTimesUtils);

        // A new thread runs applyCity for each location. applyCity hands its UI work back through
        // runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                applyCity(prayerTimesUtils);
            }
        });
        thread.start();
    }

    /**
     * Looks up the country and city for the activity's current location, sets the screen title,
     * and recomputes the times with the country code the lookup returned.
     */
    public void applyCity(final PrayerTimesUtils prayerTimesUtils) {
        try {
            String[] cityAndCountry = LocationUtils.getCountryIsoAndCityName(getActivity(), getMainActivity().getCurrentLocation());
            // A null lookup result keeps the previous countryIso and cityName. Otherwise the ISO
            // code is lower-cased before it is stored.
            if (cityAndCountry != null) {
                countryIso = cityAndCountry[0].toLowerCase();
                cityName = cityAndCountry[1];
            }

            // For static yearly tables, the title city comes from salat_title_static at
            // staticPrayerCityId, cast to int. An index outside the array throws here on the
            // background thread and is caught by the outer catch.
            if (prayerTimesUtils.isYearlyRepeatedStaticTime) {
                int index = (int) prayerTimesUtils.staticPrayerCityId;
                staticCityName = getResources().getStringArray(R.array.salat_title_static)[index];
            }
            // Only the lookup and the posting are inside the try. An exception thrown by the
            // posted runnable occurs later on the UI thread, outside this catch.
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Title priority: the looked-up city for computed times, the static city name
                    // for yearly tables, and otherwise the title set in onResume stays.
                    if (prayerTimesUtils.isYearlyRepeatedStaticTime == false &&
                            cityName != null) {
                        getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, cityName));
                    } else if (prayerTimesUtils.isYearlyRepeatedStaticTime) {
                        getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, staticCityName));
                    } // Else,  will keep it "salat"

                    // This second pass takes its date from DateUtils.getDayMonthYear with the
                    // dayDifference offset. It uses countryIso as updated by the lookup.
                    int[] dayAndMonth = DateUtils.getDayMonthYear(new Date().getTime() + dayDifference * 24L * 3600L * 1000L);
                    PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getMainActivity(),
                            dayAndMonth[0], dayAndMonth[1], dayAndMonth[2],
                            getMainActivity().getCurrentLocation().getLocationLatitude(), getMainActivity().getCurrentLocation().getLocationLongitude(),
                            PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);
                    if (countryIso != null) {
                        prayerTimesUtils.changeCountry(countryIso);
                    }

                    updatePrayerTimes(prayerTimesUtils);

                }
            });
        } catch (Exception e) {
            // City/country lookup failed; the previous values are kept.
        }
    }

    /**
     * Reads back the three keys that onSaveInstanceState writes. The title prefers staticCityName,
     * then cityName, then the plain salat title. Times are recomputed only when the activity
     * already holds a location, using the restored countryIso when it is present.
     */
    public void restoreState(Bundle savedInstanceState) {
        cityName = savedInstanceState.getString("cityName");
        staticCityName = savedInstanceState.getString("staticCityName");
        countryIso = savedInstanceState.getString("countryIso");

        if (staticCityName != null) {
            getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, staticCityName));
        } else if (cityName != null) {
            getMainActivity().setTitle(getMainActivity().getString(R.string.salat_at, cityName));
        } else {
            getMainActivity().setTitle(R.string.salat);
        }

        if (getMainActivity().getCurrentLocation() != null) {
            int[] dayAndMonth = DateUtils.getDayMonthYear(new Date().getTime() + dayDifference * 24L * 3600L * 1000L);
            PrayerTimesUtils prayerTimesUtils = new PrayerTimesUtils(getMainActivity(),
                    dayAndMonth[0], dayAndMonth[1], dayAndMonth[2],
                    getMainActivity().getCurrentLocation().getLocationLatitude(), getMainActivity().getCurrentLocation().getLocationLongitude(),
                    PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);

            if (countryIso != null) {
                prayerTimesUtils.changeCountry(countryIso);
            }
            updatePrayerTimes(prayerTimesUtils);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones restoreState reads. Null values are stored and read back
        // as null, which restoreState treats as absent.
        outState.putString("cityName", cityName);
        outState.putString("countryIso", countryIso);
        outState.putString("staticCityName", staticCityName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Refreshes the whole screen from one PrayerTimesUtils: the subtitle date, the highlighted row
     * and the six formatted times. It then picks the next prayer, which drives the countdown, arc
     * slices, alerts and stored values. Nothing happens while the fragment has no activity, for
     * example after it is detached.
     */
    public void updatePrayerTimes(final PrayerTimesUtils prayerTimesUtils) {
        if (getActivity() != null) {
            int year = prayerTimesUtils.getYear(), month = prayerTimesUtils.getMonth(), day = prayerTimesUtils.getDay();
            // Update second prayer name with jumuah if special day
            if (prayerTimesUtils.isFriday()) {
                lblPrayerDhuhr.setText(R.string.prayer_name_jumuah);
            } else {
                lblPrayerDhuhr.setText(R.string.prayer_name_dhuhr);
            }

            // Retrieve localized month names
            String[] islamic_month = getActivity().getResources().getStringArray(R.array.islamic_month);
            String[] gregorian_month = getActivity().getResources().getStringArray(R.array.gregorian_month);
            // Retrieve day suffix
            String[] day_suffixes = getActivity().getResources().getStringArray(R.array.day_number_suffix);
            // Convert day, month, year to Hijri date
            int[] hijriDate = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(year, month, day));
            // Get date format and create formated date chain
            String gregorianDate = String.format(getActivity().getString(R.string.gregorian_date_format),
                    gregorian_month[month], day, year, day_suffixes[day]);
            String islamicDate = String.format(getActivity().getString(R.string.islamic_date_format),
                    hijriDate[2], islamic_month[hijriDate[1]], hijriDate[0]);

            String dateS = DateHigriWal.IslamicDateen()[1];
            String dateS2 = DateHigriWal.IslamicDateen()[2];
            String dateS3 = DateHigriWal.IslamicDateen()[3];
            String date4 = "";

            // The subtitle shows elements 1 to 3 of the Arabic Hijri array when the default
            // language is "ar", and of the English array otherwise, joined with " / ". Elements a,
            // b and c give "a / b / c".
            if (Locale.getDefault().getLanguage().equals("ar")) {
                String dateS4 = DateHigriWal.IslamicDatear()[1];
                String dateS5 = DateHigriWal.IslamicDatear()[2];
                String dateS6 = DateHigriWal.IslamicDatear()[3];
                date4 = dateS4 + " / " + dateS5 + " / " + dateS6;

            } else {
                String dateS7 = DateHigriWal.IslamicDateen()[1];
                String dateS8 = DateHigriWal.IslamicDateen()[2];
                String dateS9 = DateHigriWal.IslamicDateen()[3];

                date4 = dateS7 + " / " + dateS8 + " / " + dateS9;

            }

            getMainActivity().setSubTitle(date4);

            // Change current active prayer name according to the current time.
            final long currentTimestamp = System.currentTimeMillis();

            // Every row is first reset to draw1 and every label to txt2, so only the branch below
            // decides the highlight. Without this reset, the old highlight would remain after the
            // next prayer changes.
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


            // The chain tests the timestamps in day order and stops at the first one still ahead.
            // That row gets draw2 and White text, and the row before it gets txt1. At 14:00, with
            // Dhuhr at 12:10 and Asr at 15:30, the first three tests fail and Asr is highlighted
            // with Dhuhr in txt1. Before Fajr, the previous row is Isha.
            if (prayerTimesUtils.getFajrTimestamp() > currentTimestamp) {

                setdrawabley(getActivity(), l_fajer, draw2);
                setdrawabley(getActivity(), l_sun, draw1);
                setdrawabley(getActivity(), l_duh, draw1);
                setdrawabley(getActivity(), l_asr, draw1);
                setdrawabley(getActivity(), l_mag, draw1);
                setdrawabley(getActivity(), l_isha, draw1);
                setdrawabley(getActivity(), l_isha, draw1);
                lblTimeIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblPrayerIsha.setTextColor(ContextCompat.getColor(getActivity(), R.color.txt1));
                lblTimeFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
                lblPrayerFajr.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));

                setdrawabley(getActivity(), l_fajer, draw2);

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

                // After Isha every test above fails, so the highlight wraps to the Fajr row and
                // Isha becomes the txt1 row, the same result as the pre-Fajr branch.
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

            // Each block reads the stored adjustment and sets the matching static delay on
            // PrayerTimesUtils to that value divided by 60, so 15 gives 0.25. It then shows the
            // prayer time as a short string and stores that string. The delay fields are static,
            // so every PrayerTimesUtils instance shares them.
            double add_fajer_time = SharedPreferencesUtils.get_add_time_fajer(getMainActivity());
            PrayerTimesUtils.fajrDelay = add_fajer_time / 60;
            lblTimeFajr.setText(DateUtils.getShortTime(getMainActivity(), prayerTimesUtils.getFajrTimestamp()));
            // The get_time_* calls below read these stored strings, so these writes must come
            // before the next-prayer selection. For example, the Fajr branch computes its offsets
            // from the string stored here.
            SharedPreferencesUtils.put_time_fajer(getMainActivity(), String.valueOf(lblTimeFajr.getText()));



            double add_sun_time = SharedPreferencesUtils.get_add_time_su(getMainActivity());
            PrayerTimesUtils.sunriseDelay = add_sun_time / 60;
            lblTimeSunrise.setText(DateUtils.getShortTime(getMainActivity(), prayerTimesUtils.getSunriseTimestamp()));
            SharedPreferencesUtils.put_time_su(getMainActivity(), String.valueOf(lblTimeSunrise.getText()));



            double add_dah_time = SharedPreferencesUtils.get_add_time_dah(getMainActivity());
            PrayerTimesUtils.dhuhrDelay = add_dah_time / 60;
            lblTimeDhuhr.setText(DateUtils.getShortTime(getMainActivity(), prayerTimesUtils.getDhuhrTimestamp()));
            SharedPreferencesUtils.put_time_dah(getMainActivity(), String.valueOf(lblTimeDhuhr.getText()));



            double add_asr_time = SharedPreferencesUtils.get_add_time_asr(getMainActivity());
            PrayerTimesUtils.asrDelay = add_asr_time / 60;
            lblTimeAsr.setText(DateUtils.getShortTime(getMainActivity(), prayerTimesUtils.getAsrTimestamp()));
            SharedPreferencesUtils.put_time_asr(getMainActivity(), String.valueOf(lblTimeAsr.getText()));



            double add_mag_time = SharedPreferencesUtils.get_add_time_mag(getMainActivity());
            PrayerTimesUtils.maghribDelay = add_mag_time / 60;
            lblTimeMaghrib.setText(DateUtils.getShortTime(getMainActivity(), prayerTimesUtils.getMaghribTimestamp()));
            SharedPreferencesUtils.put_time_mag(getMainActivity(), String.valueOf(lblTimeMaghrib.getText()));



            double add_isha_time = SharedPreferencesUtils.get_add_time_ish(getMainActivity());
            PrayerTimesUtils.ishaDelay = add_isha_time / 60;
            lblTimeIsha.setText(DateUtils.getShortTime(getMainActivity(), prayerTimesUtils.getIshaTimestamp()));
            SharedPreferencesUtils.put_time_ish(getMainActivity(), String.valueOf(lblTimeIsha.getText()));

            // Raw epoch timestamps are stored under fixed keys, including tomorrow's Fajr; sunrise
            // is not among them.
            SharedPreferencesUtils.puttimesalat(getActivity(), "fajer_next", prayerTimesUtils.getFajrTimestampOfNextDay());

            SharedPreferencesUtils.puttimesalat(getActivity(), "fajer", prayerTimesUtils.getFajrTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "duhr", prayerTimesUtils.getDhuhrTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "asr", prayerTimesUtils.getAsrTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "maghrib", prayerTimesUtils.getMaghribTimestamp());
            SharedPreferencesUtils.puttimesalat(getActivity(), "isha", prayerTimesUtils.getIshaTimestamp());


            // Selects the next prayer. The first test catches the time after Isha and before
            // tomorrow's Fajr, and the rest run in day order. Sunrise has no branch, so from Fajr
            // until Dhuhr the Dhuhr branch applies. Each branch sets currentTimestamp2,
            // fajer_amsak, maghrib_after and the Constants_all fields, then calls setclk.
            if (prayerTimesUtils.getFajrTimestampOfNextDay() > currentTimestamp && prayerTimesUtils.getIshaTimestamp() < currentTimestamp) {
                // After Isha, the target is tomorrow's Fajr and maghrib_after becomes tomorrow's
                // Maghrib.
                currentTimestamp2 = prayerTimesUtils.getFajrTimestampOfNextDay();
                fajer_amsak = prayerTimesUtils.getFajrTimestampOfNextDay();
                maghrib_after = prayerTimesUtils.getMaghribOfNextDayTimestamp();
                final String al_msg = getActivity().getString(R.string.fajr);
                final int position_time = 1;
                // These Constants_all copies hold the target, its index and its notification text,
                // and the countdown runnable passes them on every tick.
                Constants_all.currentTimestamp2 = currentTimestamp2;
                Constants_all.num_azn = position_time;
                Constants_all.textnot = al_msg;

                String time_before = DateUtils.getShortTime(getActivity(),
                        prayerTimesUtils.getFajrTimestampOfNextDay());

                String previous_time = SharedPreferencesUtils.get_time_ish(getActivity());

                int time_pref2 = -5;
                String time_before3 = DateUtils.add_time(getActivity(), true, DateUtils.getShortTime(getActivity(),
                        prayerTimesUtils.getFajrTimestampOfNextDay()), time_pref2);

                time_pref2 = 10;
                String time_before5 = DateUtils.add_time(getActivity(), true, DateUtils.getShortTime(getActivity(),
                        prayerTimesUtils.getFajrTimestampOfNextDay()), time_pref2);


                // The red slice starts at today's Isha, the prayer just passed; both slices end at
                // tomorrow's Fajr.
                setclk(true, false, currentTimestamp, currentTimestamp2, prayerTimesUtils.getIshaTimestamp(), currentTimestamp2);

                // The "akterb_fajer2" flag gates scheduling. When it is set, the branch schedules
                // the pre-alert with offset -5 and the main alert at the target, saves the six
                // timestamps, and rewrites the flags so only this branch's key is false. A later
                // resume in the same window finds the key false and schedules nothing; entering
                // any other branch sets it back to true.
                if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_fajer2")) {
                    Alarm_waleed.startAlert_akterb(getActivity(), al_msg, position_time, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                    Alarm_waleed.startAlert(getActivity(), al_msg, position_time, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

                    // Today's six timestamps are saved even in this after-Isha branch, so the
                    // saved Fajr is today's rather than the target.
                    SharedPreferencesUtils.put_save_time_long_fajer(getActivity(), prayerTimesUtils.getFajrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_su(getActivity(), prayerTimesUtils.getSunriseTimestamp());
                    SharedPreferencesUtils.put_save_time_long_dah(getActivity(), prayerTimesUtils.getDhuhrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_asr(getActivity(), prayerTimesUtils.getAsrTimestamp());
                    SharedPreferencesUtils.put_save_time_long_mag(getActivity(), prayerTimesUtils.getMaghribTimestamp());
                    SharedPreferencesUtils.put_save_time_long_ish(getActivity(), prayerTimesUtils.getIshaTimestamp());



                    // A separate "akterb_fajer2" key lets the after-Isha Fajr window and the
                    // pre-dawn Fajr window each schedule once, because each of those branches
                    // re-arms the other's key.
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer2", false);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_fajer", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_duhr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_asr", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_maghrib", true);
                    SharedPreferencesUtils.put_chk_time_akterb(getActivity(), "akterb_isha", true);

                }

            } else if (prayerTimesUtils.getFajrTimestamp() > currentTimestamp) {
                // Before today's Fajr, the target is today's Fajr and maghrib_after is today's
                // Maghrib.
                currentTimestamp2 = prayerTimesUtils.getFajrTimestamp();
                fajer_amsak = prayerTimesUtils.getFajrTimestamp();
                maghrib_after = prayerTimesUtils.getMaghribTimestamp();
                final String al_msg = getActivity().getString(R.string.fajr);
                final int position_time = 1;

                Constants_all.currentTimestamp2 = currentTimestamp2;
                Constants_all.num_azn = position_time;
                Constants_all.textnot = al_msg;
                String time_before = SharedPreferencesUtils.get_time_fajer(getActivity());

                String previous_time = SharedPreferencesUtils.get_time_ish(getActivity());

                int time_pref2 = -5;
                String time_before3 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_fajer(getActivity()), time_pref2);
                String time_before4 = "\n" + time_before3;
                time_pref2 = 10;
                String time_before5 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_fajer(getActivity()), time_pref2);
                String time_before6 = "\n" + time_before5;

                // The previous prayer here is yesterday's Isha from getIshaTimestampOfPreviousDay,
                // so the red slice crosses midnight.
                setclk(true, false, currentTimestamp, currentTimestamp2, prayerTimesUtils.getIshaTimestampOfPreviousDay(), currentTimestamp2);

                // Same once-per-window scheduling as the after-Isha branch, keyed on
                // "akterb_fajer" and using Fajr's alert id and su flag.
                if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_fajer")) {
                    Alarm_waleed.startAlert_akterb(getActivity(), al_msg, position_time, Constants_all.id_akterb, currentTimestamp2, -5, su_fajr_su);
                    Alarm_waleed.startAlert(getActivity(), al_msg, position_time, Constants_all.id_fajer, currentTimestamp2, su_fajr_su);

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
                // Reached from Fajr until Dhuhr, including the sunrise period. fajer_amsak now
                // points to tomorrow's Fajr, since today's has passed.
                currentTimestamp2 = prayerTimesUtils.getDhuhrTimestamp();
                fajer_amsak = prayerTimesUtils.getFajrTimestampOfNextDay();
                maghrib_after = prayerTimesUtils.getMaghribTimestamp();

                final String al_msg = getActivity().getString(R.string.duhr);
                final int position_time = 3;

                Constants_all.currentTimestamp2 = currentTimestamp2;
                Constants_all.num_azn = position_time;
                Constants_all.textnot = al_msg;

                String time_before = SharedPreferencesUtils.get_time_dah(getActivity());

                String previous_time = SharedPreferencesUtils.get_time_fajer(getActivity());

                int time_pref2 = -5;
                String time_before3 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_dah(getActivity()), time_pref2);

                time_pref2 = 10;
                String time_before5 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_dah(getActivity()), time_pref2);


                // The red slice starts at today's Fajr rather than at sunrise, because sunrise is
                // not treated as a prayer when selecting.
                setclk(true, false, currentTimestamp, currentTimestamp2, prayerTimesUtils.getFajrTimestamp(), currentTimestamp2);

                // Dhuhr alerts use index 3, id_duh and the Dhuhr su flag, which initMembers read
                // under the same index 3.
                if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_duhr")) {
                    Alarm_waleed.startAlert_akterb(getActivity(), al_msg, position_time, Constants_all.id_akterb, currentTimestamp2, -5, su_dhuhr2_su);
                    Alarm_waleed.startAlert(getActivity(), al_msg, position_time, Constants_all.id_duh, currentTimestamp2, su_dhuhr2_su);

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
                // Between Dhuhr and Asr, the target is Asr, and fajer_amsak and maghrib_after stay
                // on tomorrow's Fajr and today's Maghrib.
                currentTimestamp2 = prayerTimesUtils.getAsrTimestamp();
                fajer_amsak = prayerTimesUtils.getFajrTimestampOfNextDay();
                maghrib_after = prayerTimesUtils.getMaghribTimestamp();
                final String al_msg = getActivity().getString(R.string.asr);
                final int position_time = 4;
                Constants_all.currentTimestamp2 = currentTimestamp2;
                Constants_all.num_azn = position_time;
                Constants_all.textnot = al_msg;


                String time_before = SharedPreferencesUtils.get_time_asr(getActivity());

                String previous_time = SharedPreferencesUtils.get_time_dah(getActivity());

                int time_pref2 = -5;
                String time_before3 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_asr(getActivity()), time_pref2);

                time_pref2 = 10;
                String time_before5 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_asr(getActivity()), time_pref2);


                // The red slice starts at today's Dhuhr.
                setclk(true, false, currentTimestamp, currentTimestamp2, prayerTimesUtils.getDhuhrTimestamp(), currentTimestamp2);

                if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_asr")) {
                    Alarm_waleed.startAlert_akterb(getActivity(), al_msg, position_time, Constants_all.id_akterb, currentTimestamp2, -5, su_asr2_su);
                    Alarm_waleed.startAlert(getActivity(), al_msg, position_time, Constants_all.id_asr, currentTimestamp2, su_asr2_su);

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
                // Between Asr and Maghrib, maghrib_after equals the target itself.
                currentTimestamp2 = prayerTimesUtils.getMaghribTimestamp();
                fajer_amsak = prayerTimesUtils.getFajrTimestampOfNextDay();
                maghrib_after = prayerTimesUtils.getMaghribTimestamp();
                final String al_msg = getActivity().getString(R.string.maghrib);
                final int position_time = 5;

                Constants_all.currentTimestamp2 = currentTimestamp2;
                Constants_all.num_azn = position_time;
                Constants_all.textnot = al_msg;


                int time_pref2 = 0;
                String time_before = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_mag(getActivity()), time_pref2);

                time_pref2 = 0;
                String previous_time = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_asr(getActivity()), time_pref2);

                time_pref2 = -5;
                String time_before3 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_mag(getActivity()), time_pref2);


                time_pref2 = 5;
                String time_before5 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_mag(getActivity()), time_pref2);


                // The red slice starts at today's Asr.
                setclk(true, false, currentTimestamp, currentTimestamp2, prayerTimesUtils.getAsrTimestamp(), currentTimestamp2);

                if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_maghrib")) {

                    Alarm_waleed.startAlert_akterb(getActivity(), al_msg, position_time, Constants_all.id_akterb, currentTimestamp2, -5, su_maghribr_su);
                    Alarm_waleed.startAlert(getActivity(), al_msg, position_time, Constants_all.id_mag, currentTimestamp2, su_maghribr_su);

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
                // Between Maghrib and Isha, maghrib_after moves to tomorrow's Maghrib, since
                // today's is past.
                final String al_msg = getActivity().getString(R.string.ishaa);
                final int position_time = 6;

                currentTimestamp2 = prayerTimesUtils.getIshaTimestamp();
                fajer_amsak = prayerTimesUtils.getFajrTimestampOfNextDay();
                maghrib_after = prayerTimesUtils.getMaghribOfNextDayTimestamp();
                Constants_all.currentTimestamp2 = currentTimestamp2;
                Constants_all.num_azn = position_time;
                Constants_all.textnot = al_msg;


                String time_before = SharedPreferencesUtils.get_time_ish(getActivity());

                String previous_time = SharedPreferencesUtils.get_time_mag(getActivity());


                int time_pref2 = -5;
                String time_before3 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_ish(getActivity()), time_pref2);

                time_pref2 = 10;
                String time_before5 = DateUtils.add_time(getActivity(), true, SharedPreferencesUtils.get_time_ish(getActivity()), time_pref2);


                // The red slice starts at today's Maghrib.
                setclk(true, false, currentTimestamp, currentTimestamp2, prayerTimesUtils.getMaghribTimestamp(), currentTimestamp2);

                if (SharedPreferencesUtils.get_chk_time_akterb(getActivity(), "akterb_isha")) {

                    Alarm_waleed.startAlert_akterb(getActivity(), al_msg, position_time, Constants_all.id_akterb, currentTimestamp2, -5, su_isha2_su);
                    Alarm_waleed.startAlert(getActivity(), al_msg, position_time, Constants_all.id_isha, currentTimestamp2, su_isha2_su);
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

            // A stored "fajer_Activity_amsak" of 0 cancels the id_fajer_amsak alarm and leaves
            // fajer_amsak at the value the branch chose. Any other stored value replaces
            // fajer_amsak, so once a value is stored it overrides what the branches chose.
            if (SharedPreferencesUtils.get_save_time_long(getActivity(), "fajer_Activity_amsak") == 0) {
                Alarm_waleed.fajer_amsak_cancel2(getActivity(), Constants_all.id_fajer_amsak);

            } else {
                fajer_amsak = SharedPreferencesUtils.get_save_time_long(getActivity(), "fajer_Activity_amsak");

            }

            // When the "get_save_time_boolean" preference is true, fajer_amsak is written back.
            // Trace: the stored value is 0 and the branch picked tomorrow's Fajr F. The alarm is
            // cancelled and F is stored, so the next call takes F from storage.
            if (SharedPreferencesUtils.get_save_time_boolean(getActivity(), "get_save_time_boolean")) {
                SharedPreferencesUtils.put_save_time_long(getActivity(), fajer_amsak, "fajer_Activity_amsak");


            }



        }
    }

    /**
     * Fallback for releases before API 13: returns {width, height} in pixels from the deprecated
     * Display getters.
     */
    @SuppressWarnings("deprecation")
    private int[] getDisplaySizeBeforeHoneyComb(Display display) {
        int[] res = new int[2];
        res[0] = display.getWidth();
        res[1] = display.getHeight();
        return res;
    }

    /**
     * Returns true whenever getActiveNetworkInfo returns an entry; the entry's connected state is
     * not examined.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null);
    }

    /**
     * Opens a chooser for a plain-text ACTION_SEND whose text is the store listing address built
     * from this app's package name.
     */
    public void share_app(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String app_url = "https://play.google.com/store/apps/details?id=" + getMainActivity().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

        sendIntent.putExtra(Intent.EXTRA_TEXT, app_url);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Delegates to showRateDialog with the main activity as context.
     */
    public void rate_app(View view) {

        showRateDialog(getMainActivity());
    }

    /**
     * Builds a two-button dialog. The negative button has a null listener, so it only dismisses
     * the dialog.
     */
    public void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.rate1))
                .setMessage(getResources().getString(R.string.rate_text))
                .setPositiveButton(getResources().getString(R.string.rate2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Probes for the store app's package with getPackageInfo. If it is not
                        // installed, NameNotFoundException switches the URI from the market scheme
                        // to the web listing address, and ACTION_VIEW opens that address instead.
                        if (context != null) {
                            String appPackageName = context.getPackageName();

                            String _marketUri = "market://details?id=";
                            try {

                                context.getPackageManager().getPackageInfo("com.android.vending", 0);

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                _marketUri = "https://play.google.com/store/apps/details?id=";

                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(_marketUri + appPackageName));
                            context.startActivity(intent);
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
     * The first setBackgroundDrawable call applies the drawable on every API level. The version
     * check then applies it again, through setBackground from Jelly Bean on, so on those releases
     * the drawable from the second call is the one kept.
     */
    public void setdrawabley(Context context, RelativeLayout view, int drawable_rec) {
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, drawable_rec));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, drawable_rec));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, drawable_rec));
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
     * Sets a progress bar from the time left until rnbl plus h hours and m minutes, and stores
     * rnbl in Constants_all.time_runnable. The remaining milliseconds are divided by 864000 and
     * truncated, so 43,200,000 ms left gives 50 and 8,640,000 gives 10. A target already past
     * gives a negative value. Any exception, including one from a null pb, is swallowed.
     */
    public static void timr_amsak_all(final Context context, final ProgressBar_waleed pb, long rnbl, int h, int m) {

        final Calendar cal = Calendar.getInstance();
        final ArcSlice_wal arcSlice3 = new ArcSlice_wal();



        Constants_all.time_runnable = rnbl;
        try {
            cal.setTimeInMillis(rnbl);
            cal.add(Calendar.HOUR_OF_DAY, h);
            cal.add(Calendar.MINUTE, m);


            Date date1 = new Date();
            Date date2 = new Date();
            date1.setTime(System.currentTimeMillis());
            date2.setTime(cal.getTimeInMillis());
            long progress = 0;

            Long remaining;
            remaining = (date2.getTime() - date1.getTime());

            progress = (int) (remaining / 864000L);
            pb.setValue((int) progress);


        } catch (Exception e) {
        }
    }

    /**
     * Formats endDate minus startDate as hh:mm:ss, padding each part below 10 with a leading zero.
     * Whole days are divided out and dropped, so 90,000,000 ms (one day and one hour) prints
     * 01:00:00, while 3,725,000 ms prints 01:02:05.
     */
    public static String printDifference(final Context context, Date startDate, Date endDate) {


        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;


        String hours = String.valueOf(elapsedHours);

        String minutes = String.valueOf(elapsedMinutes);

        String seconds = String.valueOf(elapsedSeconds);

        if (elapsedSeconds < 10) {
            seconds = "0" + seconds;
        }
        if (elapsedMinutes < 10) {
            minutes = "0" + minutes;
        }
        if (elapsedHours < 10) {
            hours = "0" + hours;
        }
        String s = hours + ":" + minutes + ":" + seconds;




        // When the countdown has run out, move the saved time to the next day and fire the alarm broadcast.
        if ((elapsedHours <= 0) && (elapsedMinutes <= 0) && (elapsedSeconds <= 0)) {
            // The expiry test ignores days and leftover milliseconds. Any difference under one
            // second, any exact multiple of a day such as 86,400,000 ms, and any negative
            // difference all reach this block.
            final Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(System.currentTimeMillis());
            // The stored "fajer_Activity_amsak" time moves one day forward with its seconds zeroed
            // before it is saved again; a stored 04:31:20 becomes 04:31:00 on the next day.
            cal2.setTimeInMillis(SharedPreferencesUtils.get_save_time_long(context, "fajer_Activity_amsak"));

            cal2.add(Calendar.DAY_OF_MONTH, 1);
            cal2.set(Calendar.SECOND, 0);
            SharedPreferencesUtils.put_save_time_long(context, cal2.getTimeInMillis(), "fajer_Activity_amsak");
            // The pending id_fajer_amsak alarm is cancelled before the broadcast below is sent
            // directly.
            Alarm_waleed.fajer_amsak_cancel2(context, Constants_all.id_fajer_amsak);

            // The broadcast goes to Alarm_waleed.class_mas with act_azn true, the id, and the
            // "play_azan_sound" action.
            Intent intent1 = new Intent(context, Alarm_waleed.class_mas);
            Bundle bundle = new Bundle();
            bundle.putBoolean("act_azn", true);
            bundle.putInt("id", Constants_all.id_fajer_amsak);
            intent1.putExtras(bundle);
            intent1.setAction("play_azan_sound");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // setFlags replaces all flags, so after this call the intent carries none of the
            // activity flags set just before.
            intent1.setFlags(0);
            context.sendBroadcast(intent1);
            try {
                // Sleeps for one second on whichever thread called this method.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        final Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(System.currentTimeMillis());
        cal2.setTimeInMillis(SharedPreferencesUtils.get_save_time_long(context, "fajer_Activity_amsak"));
        // Logs the stored value again under the tag "RRRR3", whether or not the expiry block ran.
        Log.v("RRRR3", String.valueOf(cal2.getTime()));
        return s;
    }



}
