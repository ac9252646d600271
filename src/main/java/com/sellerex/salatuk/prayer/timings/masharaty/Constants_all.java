/*
 * Static helpers and shared state for a prayer-times app. They cover loading and destroying
 * Audience Network banner and interstitial ads, toasts, installer checks, shifting "HH:mm" strings
 * by minutes, a one-second Handler loop that tracks milliseconds left until a shifted time, adhan
 * playback through a single shared MediaPlayer, a running-service check, and opening vendor
 * auto-start settings. Public static fields hold per-prayer minute offsets that DownloadDialog
 * loads and saves, fixed ids and names, and constants for call recording. Nothing is synchronized,
 * and every caller shares the same static fields.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import me.torrivio.analogclock.ArcSlice_wal;

public class Constants_all {
    public static int num_azn = 0;
    public static boolean recstr= true;
    /**
     * Holds the banner from the latest show_bnr call, so that des_banner can destroy it.
     */
    private static AdView adView;
    /**
     * Holds the interstitial from the latest show_full call. des_full destroys it before a new one
     * replaces it.
     */
    private static InterstitialAd interstitialAd;
    public static int type_ads_full = 1;
    /**
     * Stays null until timr_amsak_all runs for the first time. Once set, it stops a second
     * one-second loop from starting.
     */
    static Runnable runnabletm;
    /**
     * Does nothing unless a network is active and verifyInstallerId passes. It then initializes
     * the SDK, creates a 50dp-high banner for placementId, adds it to the layout and starts
     * loading it.
     */
    public static void show_bnr(Context context, LinearLayout linearLayout, String placementId) {
        if (isNetworkConnected(context)) {
            if (verifyInstallerId(context)) {
                AudienceNetworkAds.initialize(context);
                AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
                adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
                linearLayout.addView(adView);
                adView.loadAd();
            }
        }
    }
    public static boolean show_full(Context context, String placementId) {
        if (verifyInstallerId(context)) {
            AudienceNetworkAds.initialize(context);
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
            // Destroys the previous interstitial first, so only one is held at a time.
            des_full();
            interstitialAd = new InterstitialAd(context, placementId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load

                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad as soon as it finishes loading. If loading fails, onError does
                    // nothing and no ad appears.
                    interstitialAd.show();
                }
                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            };
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
        // Returns false whether or not an ad was requested.
        return false;
    }
    public static void desfull() {
    }
    public static void des_full() {
        if (interstitialAd != null) {
            interstitialAd.destroy();

        }
    }
    public static void des_banner() {

       if (adView != null) {
           adView.destroy();

       }
    }
    /**
     * True when an active network exists. It does not check that the network can reach the
     * internet.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Shows a long toast. Returns true when it was shown, or false when makeText or show threw.
     */
    public static boolean msg(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // True when the app was installed by any installer package.
    public static boolean isStoreVersion(Context context) {
        boolean result = false;
        // Any Throwable, including a missing package manager answer, leaves the result false.
        try {
            result = !TextUtils.isEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Throwable e) {
        }
        return result;
    }

    // Looks up the installer but always allows ads.
    public static boolean verifyInstallerId(Context context) {
        ArrayList<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return true;
    }

    /**
     * Parses oldTime as "HH:mm" and adds sub minutes, wrapping past midnight. For example, "23:50"
     * with 20 gives "00:10", and "00:05" with -10 gives "23:55".
     */
    public static String add_time(String oldTime,int sub) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = null;
        try {
            d = sdf.parse(oldTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, sub);
        // Also stores the result in the shared name_fajer field, which replaces its initial
        // "fajer" value.
        return name_fajer = sdf.format(cal.getTime());

    }
    /**
     * Gives the same result as the two-argument overload. The context is not read.
     */
    public static String add_time(Context context,String oldTime, int sub) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = null;
        try {
            d = sdf.parse(oldTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, sub);
        return name_fajer = sdf.format(cal.getTime());

    }

    public static boolean res_true= false;
    public static boolean enb_shu = false;
    public static int badge1_num = 4;
    public static int id_fajer_amsak = 777;
    public static final int id_Day_AlarmUtils = 999;
    public static final int id_eqamah = 444;
    /**
     * Per-prayer minute offsets. DownloadDialog fills them from preferences, changes them with its
     * buttons and saves them on OK.
     */
    public static int time_fajer = 0;
    public static int time_sun = 0;
    public static int time_duh = 0;
    public static int time_asr = 0;
    public static int time_mag= 0;
    public static int time_isha= 0;
    /**
     * One id for each prayer, numbered 1331 to 1336 in prayer order.
     */
    public static final int id_fajer=1331;
    public static final int id_sun=1332;
    public static final int id_duh=1333;
    public static final int id_asr=1334;
    public static final int id_mag=1335;
    public static final int id_isha=1336;
    public static final int id_akterb=211;
    public static final String name_sun="sun";
    public static final String name_duh="duh";
    public static final String name_asr="asr";
    public static final String name_mag="mag";
    public static final String name_isha="isha";



    //**********************************************file***AudioRecoder*****************************************************************
    public static final int MEDIA_MOUNTED = 0;
    public static final int MEDIA_MOUNTED_READ_ONLY = 1;
    public static final int NO_MEDIA = 2;
    public static final String FILE_DIRECTORY = "rec_wahtsapp";


    public static final String TAG = "Call recorder: ";
    // Extra name to put extra data in intent.
    public static final String LISTEN_ENABLED = "ListenEnabled";
    public static final String CALL_IN_RECORD = "call_in_record";
    public static final String CALL_OUT_RECORD = "call_out_record";
    public static final String ALL_RECORD = "all_record";
    public static final String OUT_CALL = "out";
    public static final String IN_CALL = "in";
    public static final int STATE_INCOMING_NUMBER = 1;
    public static final int STATE_CALL_START = 2;
    public static final int STATE_CALL_END = 3;


    /**
     * Matches names that start with 'd', then 14 digits, 'p', one underscore or digit, any text,
     * and end in ".3gp". For example, "d12345678901234p5x.3gp" matches.
     */
    public static final String FILE_NAME_PATTERN = "^d[\\d]{14}p[_\\d](.*)*\\.3gp$";
    public static final int STATE_START_RECORDING = 4 ;
    public static final int STATE_STOP_RECORDING = 5;
    public static final int RECORDING_ENABLED = 6;
    public static final int RECORDING_DISABLED = 7;
    public static final String DELETE_PREFERENCE = "deletePreferences";
    public static final String BROADCAST_ACTION="location_update";
    public static final int MULTI_PERMISSION = 1001;
    public static long currentTimestamp2;
    public static final String GoogleDriveFolder = "RecordCall";
    public static ArrayList<String> pack2 = new ArrayList<String>();
    public static String name_fajer="fajer";
    public static long  time_runnable;

    /**
     * Only latitude and longitude are set. The provider string is fixed and time and accuracy keep
     * their defaults, so the result suits distance or bearing math.
     */
    public static Location createNewLocation(double la,double lo) {
        Location location = new Location("dummyprovider");

        location.setLatitude(la);
        location.setLongitude(lo);
        return location;
    }

    public static boolean enb1=false;
    /**
     * Returns today's date at the given hour and minute. Seconds and milliseconds keep the current
     * clock values. Calendar is lenient, so hour 25 gives 01:00 on the next day.
     */
    public static Date TimePicker_gettime_long(int hour,int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return cal.getTime();
    }

    public static String time_all = "00:00";
    private static Long tim_w;
    /**
     * Returns the latest remaining-time value in milliseconds, worked out as T_runnable plus
     * subtimeHour hours plus subtimeMinute minutes, minus now. For example, a target of 13:00 with
     * subtimeMinute -10 at 12:40 gives 600000. post only queues the first tick, so the first call
     * returns tim_w before the loop has set it, which is null on the first use.
     */
    public static Long timr_amsak_all(Context context, long T_runnable, int subtimeHour, int subtimeMinute) {
        if (runnabletm == null) {

            // A Handler built with no arguments binds to the calling thread's Looper, so the first
            // call must come from a thread that has one.
            final Handler mHandlertm = new Handler();
            final Calendar tm1 = new GregorianCalendar(Locale.getDefault());
            ArcSlice_wal arcSlice = new ArcSlice_wal();
            time_runnable = T_runnable;
            // Recomputes every second the remaining time until the shifted target time.
            mHandlertm.post(runnabletm = new Runnable() {
                @Override
                public void run() {

                    try {
                        // Resets the calendar at every tick. Without this, each tick's hour and
                        // minute shift would pile up on the last one.
                        tm1.setTimeInMillis(time_runnable);
                        tm1.add(Calendar.HOUR_OF_DAY, subtimeHour);
                        tm1.add(Calendar.MINUTE, subtimeMinute);
                        Date ccurenttim = new Date();
                        Date jaddate = new Date();
                        ccurenttim.setTime(System.currentTimeMillis());
                        jaddate.setTime(tm1.getTimeInMillis());
                        // Becomes negative once the shifted target has passed.
                        tim_w = jaddate.getTime() - ccurenttim.getTime();
                        long tim2 = tim_w / 864000;

                    } catch (Exception e) {
                    }
                    // Reschedules even after an exception, so the loop runs for as long as the
                    // Looper does.
                    mHandlertm.postDelayed(this, 1000);
                }
            });
        }else{
            // Later calls only move the base time. The hour and minute shift from the first call
            // stays.
            time_runnable = T_runnable;
        }

        return tim_w;
    }

    public static String textnot;

    /**
     * The one player shared by playAthan_not and stopAthan.
     */
    public static MediaPlayer mediaPlayer=null;
    /**
     * Each call releases the previous player and makes a new one. prepare() blocks until the
     * source is ready. Any failure is swallowed and nothing plays.
     */
    public static void playAthan_not(Context c,String title) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            Uri mediaPath = Uri.parse(title);
            mediaPlayer.setDataSource(c, mediaPath);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {

        }

    }
    /**
     * Stops the current player without releasing it. The next playAthan_not call releases it. With
     * no player, the exception is caught and printed.
     */
    public static  void stopAthan(){
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Matches on the fully qualified class name only, and logs the result under
     * "isMyServiceRunning?".
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;

    }

    /**
     * Shows a short toast first, then picks a vendor auto-start settings screen by a
     * case-insensitive match on the manufacturer name.
     */
    public static void addAutoStartup(Context context) {
        Toast.makeText(context,context.getString(R.string.pr_di) ,
                Toast.LENGTH_SHORT).show();

        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            }  else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }else {

                Toast.makeText(context,context.getString(R.string.pr_di) ,
                        Toast.LENGTH_SHORT).show();

            }

            // Starts the activity only when the package manager resolves it, so a device without
            // that vendor screen opens nothing. Any exception is logged.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if  (list.size() > 0) {
                context.startActivity(intent);
            }
        } catch (Exception e) {

            Log.e("exc" , String.valueOf(e));
        }

    }



    public static  int tg = 0;
    public static  String ttg ="ttg";



}
