/*
 * Shows a full-screen alert over the lock screen shortly before a prayer and then, depending on
 * the ringer mode and a stored setting, plays a prayer-specific audio asset, vibrates or stays
 * silent. onCreate reads the prayer data from the launching intent's extras, takes a wake lock
 * through WakeLocker and picks a branch from AudioManager's ringer mode. Each branch arranges a
 * later call to goapp: from the player's completion listener, the stop button, a 20 s
 * CountDownTimer or the vibration TimerTask. goapp opens MainActivity_App in a fresh task, and
 * wentToApp makes repeated calls do nothing. onStop tears the alert down and finishes, after which
 * onDestroy releases the player and calls goapp once more.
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

import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class Akterb_adhan extends Activity {

    /**
     * Set to this in onCreate; goapp reads it, so goapp only works after onCreate has run.
     */
    private Context context;
    private String language;
    private String prayName;
    private PowerManager.WakeLock screenWakeLock;
    private MediaPlayer mediaPlayer;
    private Button stop_athan_button;
    private TextView athan_label ;
    private String athanType;
    /**
     * Static, so all instances of this class in the process share it; onCreate sets it and
     * playAthan, onStop and onDestroy clear it, which limits playAthan to one playback per
     * onCreate.
     */
    public static boolean STARTED = false;
    private Vibrator vibrator;
    private Boolean act_azn;
    /**
     * Chooses the asset and prayer name in playAthan; it is 0 when the extra is absent, which
     * selects the generic asset.
     */
    private int num_azn;
    private String next_azn;
    private PowerManager pm;
    private int id;
    private ImageButton imageButton_share;
    private Typeface tf;
    private int counter = 0;
    /**
     * Values 1020 to 1025 are mapped to prayer name strings in onCreate.
     */
    private int nextPrayerCode;
    private Timer timer;

    private TimerTask timerTask;
    /**
     * The 20 s fallback that calls goapp; the stop button does not cancel it, but the finish it
     * calls leads to onStop, which does.
     */
    private CountDownTimer countDownTimer;
    /**
     * Per instance, so each alert launches the main screen once even though several paths call
     * goapp.
     */
    private boolean wentToApp;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 27 and later these Activity calls replace the window flags used below, and
        // requestDismissKeyguard asks the system to drop the keyguard so the alert can be used
        // without unlocking first where that is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            myKM.requestDismissKeyguard(this, null);
            if (myKM != null) {
                myKM.inKeyguardRestrictedInputMode();
            }
        } else {
            // Older versions get the same effect from window flags and also get fullscreen and
            // keep-screen-on, which the newer branch does not set.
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
        // Keeping the current orientation stops a rotation from recreating the activity and
        // rerunning this setup during the alert.
        lockOrientation(this);
        setContentView (R.layout.akterb_activity);
        context = this;
        if(isNetworkConnected()){LinearLayout linearLayout = findViewById(R.id.banner_container);}

        // Paired with WakeLocker.release in onStop.
        WakeLocker.acquire3(this);
        // Must be set before the ringer branch, because playAthan does nothing while STARTED is
        // false.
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
        // Without extras the int fields stay 0 and the strings stay null.
        Bundle prayData = getIntent().getExtras();
        if(prayData != null) {
            nextPrayerCode = prayData.getInt("nextPrayerCode");
            language = prayData.getString("language");
            prayName = prayData.getString("prayName");
            athanType = prayData.getString("athanType");
            act_azn = prayData.getBoolean("act_azn");
            next_azn = prayData.getString("next_azn");
            num_azn =prayData.getInt("num_azn", 0);
            id = prayData.getInt("id");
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
        stop_athan_button.setText(getResources().getString(R.string.stopathan));
        // Stops sound, vibration and the tick timer, then returns to the main screen; the
        // countdown is left for onStop to cancel.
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

        // Silent gets only the 20 s countdown, vibrate gets vibration plus countdown, and normal
        // gets sound or vibration as chosen below.
        switch( am.getRingerMode()){
            case AudioManager.RINGER_MODE_SILENT:
                // 20000 ms in total with 1000 ms ticks; onTick is empty, so the only effect is
                // goapp about 20 s after creation.
                countDownTimer = new CountDownTimer(20000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        goapp();
                    }
                }.start();

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // vibrat's task reaches goapp near 19 s and the countdown near 20 s; wentToApp
                // turns the second call into a no-op.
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
                // Sound plays only when act_azn is true and the stored switch_eqamah value is
                // false. For example, act_azn true with switch_eqamah true takes the vibration
                // path.
                if(act_azn) {
                    if (!SharedPreferencesUtils.get__switch_akterb(this, "switch_eqamah")) {
                        // No countdown is set here; the alert ends through the completion
                        // listener, the stop button or leaving the screen.
                        playAthan();
                    } else {
                        vibrat();
                        countDownTimer = new CountDownTimer(20000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                goapp();
                            }
                        }.start();

                    }
                }else {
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
     * Picks the asset and label from num_azn: 1, 3, 4, 5 and 6 select a prayer-specific file and
     * name, and any other value, such as 0 or 2, keeps akterb_adhan.mp3 with an empty name, so the
     * label is akterb_text followed by a space. For num_azn 4 it plays akt_asr.mp3 and shows
     * akterb_text, a space and the asr string.
     */
    public void playAthan() {
        if(STARTED) {
            STARTED = false;
            try {
                // A player that is already playing is released and replaced so that setDataSource
                // gets an idle player.
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }
                // This local shadows the athanType field read from extras; only num_azn decides
                // the file.
                String athanType = "akterb_adhan.mp3";
                String pray = "";
                if (num_azn == 1) {
                    athanType = "akt_fag.mp3";
                    pray = getResources().getString(R.string.fajr);
                } else if (num_azn == 3) {
                    athanType = "akt_dah.mp3";
                    pray = getResources().getString(R.string.duhr);
                } else if (num_azn == 4) {
                    athanType = "akt_asr.mp3";
                    pray = getResources().getString(R.string.asr);
                } else if (num_azn == 5) {
                    athanType = "akt_mag.mp3";
                    pray = getResources().getString(R.string.maghrib);
                } else if (num_azn == 6) {
                    athanType = "akt_ish.mp3";
                    pray = getResources().getString(R.string.ishaa);
                }
                String athan_text = getResources().getString(R.string.akterb_text) + " " + pray;
                athan_label.setText (athan_text);
                // openFd throws for a missing or compressed asset; the catch below ends setup
                // quietly, so nothing plays and no completion callback follows.
                AssetFileDescriptor afd =  getAssets().openFd(athanType);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // Closing here is allowed because setDataSource has already handed the descriptor
                // range to the player.
                afd.close();
                // prepare blocks the calling thread until the asset is ready; with looping off,
                // completion fires once at the end.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);
                mediaPlayer.start();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Stopping ends the alert rather than leaving it in the background. Sound, vibration, timers
     * and the countdown are cancelled, the wake lock is released and the activity finishes.
     */
    protected void onStop() {
        STARTED = false;
        super.onStop();
        if(mediaPlayer.isPlaying()){mediaPlayer.stop();}
        if(vibrator!=null) { vibrator.cancel();}
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        if(timerTask!= null) {timerTask.cancel();}
        if(countDownTimer != null) {countDownTimer.cancel();}
        // Releases the lock taken by WakeLocker.acquire3 in onCreate.
        WakeLocker.release();
        // finish leads to onDestroy, which calls goapp; if goapp has already run, the guard makes
        // that call a no-op.
        finish();
    }

    /**
     * Backing out ends in onDestroy, so this path also returns to the main screen through goapp.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Relies on mediaPlayer having been created in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        STARTED = false;
        mediaPlayer.release();
        goapp();
    }

    /**
     * The 10 s partial wake lock expires by itself and keeps the CPU awake while the main activity
     * starts. act_app1 = 1 marks this screen as the caller; AthanActivity_wal sends 2. NEW_TASK
     * together with CLEAR_TASK leaves MainActivity_App alone in the task. Only the first call
     * of a screen starts it.
     */
    public void goapp (){
        if(wentToApp) {return;}
        wentToApp = true;
        // Uses the context field, so goapp must not run before onCreate.
        PowerManager pm2 = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag4").acquire(10000);
        Bundle extras = new Bundle();
        Intent intent = new Intent(context, MainActivity_App.class);
        extras.putBoolean("act_app", true);
        extras.putInt("act_app1", 1);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is ignored.
     */
    public void go_share2 (View view) {
        share_app();
    }

    /**
     * True whenever an active network exists, without checking whether it is connected or reaches
     * the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Sends the store link built from the package name as plain text, wrapped in a chooser so the
     * user picks the target app each time.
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
     * Sets the flash drawable and clears it after timeToWait ms; the no-argument Handler posts to
     * the calling thread's Looper, so this must be called on a thread that has one, such as the UI
     * thread.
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
     * requestWindowFeature only takes effect before setContentView, so invoke would have to run
     * before the layout is set.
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
        // The pattern is 500 ms wait, 500 ms on, 500 ms wait, and repeat index 0 restarts it from
        // the beginning, so vibration continues until cancel is called.
        vibrator.vibrate(new long[]{500, 500, 500}, 0);
        timer = new Timer();

        // ticks every second: stops vibrating after 10 ticks, returns to the app after 20
        timerTask = new TimerTask() {
            public void run() {

                // The first run happens at once because the delay is 0, so tick 10 lands about 9 s
                // and tick 20 about 19 s after vibrat starts; these ticks run on the Timer's
                // background thread, not the UI thread.
                counter++;
                if(counter == 10) {
                    vibrator.cancel();
                }
                // Cancelling the timer here means no tick after the 20th runs, so goapp is reached
                // from this task only once.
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
     * SCREEN_ORIENTATION_LOCKED exists from API 18; on older versions the orientation is left as
     * it is.
     */
    public static void lockOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

    }

}
