/*
 * Shows the adhan screen over the lock screen at prayer time, schedules the follow-up eqamah alert
 * through Alarm_waleed, and then plays the adhan, vibrates or stays silent according to the ringer
 * mode and the act_azn extra. onCreate reads the launch extras, takes a wake lock through
 * WakeLocker, labels the screen from the id extra and picks a branch. Each branch arranges a later
 * call to goapp through the player's completion listener, the stop button, a 20 s CountDownTimer
 * or the vibration TimerTask. goapp opens MainActivity_App in a fresh task once per instance
 * because of wentToApp. onStop cancels the alert and finishes, and onDestroy releases the player
 * and calls goapp, which does nothing if it has already run.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerex.salatuk.prayer.timings.masharaty.waleed.Alarm_waleed;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class AthanActivity_wal extends Activity {

    private Context context;
    private String language;
    private String prayName;
    private MediaPlayer mediaPlayer;
    private Button stop_athan_button;
    private TextView athan_label ;
    private String athanType;
    /**
     * Static and separate from Akterb_adhan's flag; set in onCreate and cleared by playAthan,
     * onStop and onDestroy, so the adhan plays at most once per onCreate.
     */
    public static boolean STARTED = false;
    private Vibrator vibrator;
    private Boolean act_azn;
    /**
     * num_azn chooses the asset (1 selects the fajr file), and nextPrayerCode is mapped to a
     * prayer name; all three are read from the launch extras.
     */
    private int num_azn, nextPrayerCode, azn_eqamah_id;
    private PowerManager pm;
    /**
     * Compared with the Constants_all prayer ids to choose the prayer shown in the label.
     */
    private int id;
    private ImageButton imageButton_share;
    private Typeface tf;
    private PowerManager.WakeLock screenWakeLock;
    private int counter = 0;
    private Timer timer;

    private TimerTask timerTask;
    private CountDownTimer countDownTimer;
    /**
     * Keeps the main screen to a single launch per instance, whichever path calls goapp first.
     */
    private boolean wentToApp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 the Activity methods replace the window flags of the else branch, and
        // requestDismissKeyguard asks the system to drop the keyguard where that is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            myKM.requestDismissKeyguard(this, null);
            if (myKM != null) {
                myKM.inKeyguardRestrictedInputMode();
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                    |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Locking the orientation keeps a rotation from recreating the activity and repeating the
        // setup below.
        lockOrientation(this);

        setContentView (R.layout.athan_activity);
        context = this;
        if(isNetworkConnected()){LinearLayout linearLayout = findViewById(R.id.banner_container);}

        // Balanced by WakeLocker.release in onStop.
        WakeLocker.acquire3(this);
        STARTED = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.stop();
                goapp();
                finish();
            }
        });
        // Without extras no eqamah alert is scheduled and the int fields stay 0.
        Bundle prayData = getIntent().getExtras();
        if(prayData != null) {
            nextPrayerCode = prayData.getInt("nextPrayerCode");
            num_azn = prayData.getInt("num_azn");
            language = prayData.getString("language");
            prayName = prayData.getString("prayName");
            athanType = prayData.getString("athanType");
            act_azn = prayData.getBoolean("act_azn");
            azn_eqamah_id = prayData.getInt("azn_eqamah_id");
            id = prayData.getInt("id");
            // getLong yields 0 when the key is missing; the value is boxed here and passed on
            // unchanged.
            Long eqamah_azn = prayData.getLong("eqamah_azn");
            // This runs before the ringer check, so the eqamah alert is scheduled in every ringer
            // mode, silent included.
            Alarm_waleed.startAlert_eqamah (context,  prayName,  num_azn,  id,  Constants_all.id_eqamah,  eqamah_azn, 10, act_azn);
        }

        athan_label = findViewById(R.id.athan_label);
        stop_athan_button = findViewById(R.id.stop_athan);
        imageButton_share = findViewById(R.id.imageButton_share);
        Animation myFadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);
        Animation myFadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
        Animation hyperspaceJumpAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        imageButton_share.startAnimation(hyperspaceJumpAnimation2);
        String prayer = "";
        switch (nextPrayerCode){
            case 1025 : prayer = getResources().getString(R.string.fajr); break;
            case 1020 : prayer = getResources().getString(R.string.shorouk); break;
            case 1021 : prayer = getResources().getString(R.string.duhr); break;
            case 1022 : prayer = getResources().getString(R.string.asr); break;
            case 1023 : prayer = getResources().getString(R.string.maghrib); break;
            case 1024 : prayer = getResources().getString(R.string.ishaa); break;
        }
        // Matches id against five Constants_all ids; with no match pray stays empty and the label
        // is ath_now plus a trailing space. For example, an id equal to Constants_all.id_asr gives
        // ath_now, a space and the asr string.
        String pray = "";
        if(id == Constants_all.id_fajer) {pray = getResources().getString(R.string.fajr);}
        if(id == Constants_all.id_duh) {pray = getResources().getString(R.string.duhr);}
        if(id == Constants_all.id_asr) {pray = getResources().getString(R.string.asr);}
        if(id == Constants_all.id_mag) {pray = getResources().getString(R.string.maghrib);}
        if(id == Constants_all.id_isha) {pray = getResources().getString(R.string.ishaa);}
        String athan_text = getResources().getString(R.string.ath_now)+ " "+ pray;
        athan_label.setText (athan_text);
        stop_athan_button.setText(getResources().getString(R.string.stopathan));
        // Cancels sound, vibration and the tick timer before leaving; the countdown is cancelled
        // later by onStop.
        stop_athan_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mediaPlayer.isPlaying()) { mediaPlayer.stop();}
                if(vibrator!=null) { vibrator.cancel();}
                if(timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                if(timerTask!= null) {timerTask.cancel();}
                goapp();
                finish();
            }
        });

        AudioManager am =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Silent waits 20 s and returns, vibrate vibrates and waits, and normal plays the adhan or
        // vibrates depending on act_azn.
        switch( am.getRingerMode()){
            case AudioManager.RINGER_MODE_SILENT:
                countDownTimer = new CountDownTimer(20000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        goapp();
                    }
                }.start();

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrat();
                countDownTimer = new CountDownTimer(20000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        goapp();
                    }
                }.start();

                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Unlike Akterb_adhan, no stored switch is consulted: act_azn alone decides
                // between sound and vibration.
                if(act_azn) {playAthan(num_azn);}
                else {
                    vibrat();
                    countDownTimer = new CountDownTimer(20000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            goapp();
                        }
                    }.start();

                }
                break;
        }

    }

    /**
     * The parameter shadows the num_azn field; 1 selects adhan_fajr.mp3 and any other value keeps
     * ali_ben_ahmed_mala.mp3.
     */
    public void playAthan(int num_azn) {
        if(STARTED) {
            STARTED = false;
            try {
                // Replacing a player that is playing gives setDataSource an idle instance.
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }
                String athan_type = "ali_ben_ahmed_mala.mp3";
                if (num_azn == 1) {
                    athan_type = "adhan_fajr.mp3";
                }
                // A missing or compressed asset makes openFd throw; the empty catch then leaves
                // the screen silent with no completion callback.
                AssetFileDescriptor afd =  getAssets().openFd(athan_type);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // Synchronous prepare; with looping disabled the completion listener runs once
                // when the file ends.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);
                mediaPlayer.start();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Leaving the foreground ends the adhan. Audio, vibration, timers and the countdown stop, the
     * wake lock from acquire3 is released and the activity finishes.
     */
    protected void onStop() {
        STARTED = false;
        super.onStop();
        if(mediaPlayer.isPlaying()){mediaPlayer.stop();}
        if(vibrator!=null) { vibrator.cancel();}
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }//end of timer cancel
        if(timerTask!= null) {
            timerTask.cancel();
        }
        if(countDownTimer != null) {countDownTimer.cancel();}
        // Matches acquire3 in onCreate.
        WakeLocker.release();
        // Finishing leads to onDestroy, whose goapp call the wentToApp guard ignores if goapp
        // already ran.
        finish();
    }

    /**
     * A back press ends in onDestroy, which returns to the main screen through goapp.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * mediaPlayer is always set in onCreate, so the release here does not see null.
     */
    public void onDestroy() {
        super.onDestroy();
        STARTED = false;
        mediaPlayer.release();
        goapp();
    }

    /**
     * The 10 s partial wake lock times out by itself and keeps the CPU running while the launch
     * goes through. act_app1 = 2 identifies this screen as the caller; Akterb_adhan sends 1.
     * CLEAR_TASK with NEW_TASK leaves MainActivity_App alone in the task. Only the first call
     * of a screen starts it.
     */
    public void goapp (){
        if(wentToApp) {return;}
        wentToApp = true;
        // Depends on the context field assigned in onCreate.
        PowerManager pm2 = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag4").acquire(10000);
        Bundle extras = new Bundle();
        Intent intent = new Intent(context, MainActivity_App.class);
        extras.putBoolean("act_app", true);
        extras.putInt("act_app1", 2);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Accepts the clicked View to match the click-handler signature and ignores it.
     */
    public void go_share2 (View view) {
        share_app();
    }

    /**
     * Only checks that an active network exists, not that it is connected or reaches the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Shares the store link for this package as plain text through a chooser.
     */
    public void share_app () {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String url = "https://play.google.com/store/apps/details?id="+getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }

    /**
     * Shows the flash drawable, then clears it after timeToWait ms on the calling thread's Looper,
     * so it must be called from a Looper thread such as the UI thread.
     */
    public void flashBtn(final ImageButton myBtnToFlash, int timeToWait){
        myBtnToFlash.setBackgroundResource(R.drawable.flash_background);
        // create a new Handler
        Handler handler = new Handler();
        // Create a Runnable to clear the background
        Runnable r = new Runnable()
        {
            public void run()
            {
                myBtnToFlash.setBackgroundResource(0);
            }
        };
        // run the Runnable timeToWait ms from now
        handler.postDelayed(r, timeToWait);
    }

    /**
     * invoke must run before setContentView, because requestWindowFeature has no effect after the
     * content is set.
     */
    class FullScreenActivity {
        public void invoke() {
            requestWindowFeature(Window.FEATURE_NO_TITLE);        //will hide title
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    2003);
        }//invoke()
    }//end of full screen

    public void vibrat (){
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 0 loops the 500/500/500 ms wait-on-wait pattern until cancel.
        vibrator.vibrate(new long[]{500, 500, 500}, 0);
        timer = new Timer();

        // ticks every second: stops vibrating after 10 ticks, returns to the app after 20
        timerTask = new TimerTask() {
            public void run() {

                // With a start delay of 0 the first tick is immediate, so tick 10 comes about 9 s
                // and tick 20 about 19 s after vibrat; the task runs on the Timer thread.
                counter++;
                if(counter == 10) {
                    vibrator.cancel();
                }
                // Cancelling the timer on the 20th tick leaves goapp as the last thing this task
                // does.
                if(counter == 20) {
                    if(vibrator!=null) { vibrator.cancel();}
                    if(timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if(timerTask!= null) {timerTask.cancel();}
                    goapp();
                }

            }


        };
        timer.schedule(timerTask, 0, 1000);
    }

    public void changeMainBackground(){
    }

    /**
     * Applies only from API 18, where SCREEN_ORIENTATION_LOCKED exists.
     */
    public static void lockOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

    }
}
