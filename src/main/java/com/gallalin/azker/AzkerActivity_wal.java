/*
 * Shows a wake-up screen that turns on the display, shows over the lock screen, picks one random
 * remembrance from a morning or an evening list (chosen by the act_azn launch extra), displays its
 * text and, depending on the ringer mode, plays its audio asset, vibrates, or stays silent. The
 * mediaPlayer, vibrator, timer and countdown fields are shared by every exit path: the stop
 * button, playback completion and countdown end each stop sound, vibration and timers, call goapp
 * to reopen the app's launch activity, then finish. In vibrate mode the vibration timer calls
 * goapp on its own after about 19 seconds, without finishing. onStop repeats the teardown, also
 * cancels the countdown and releases the wake lock taken in onCreate. mediaPlayer is replaced with
 * a fresh instance after each release, so later calls on it find a usable object.
 */
package com.gallalin.azker;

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
import android.net.Uri;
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
import android.widget.Toast;

import com.gallalin.azker.fadl.Fadl2;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AzkerActivity_wal extends Activity {

    private Context context;
    /**
     * Static flag shared across instances; onCreate sets it true only around the shared-player
     * setup, then clears it, and the no-argument playAthan plays only while it is true.
     */
    public static boolean STARTED;
    private PowerManager pm;
    private PowerManager.WakeLock wl;
    private Typeface tf;

    private Vibrator vibrator;
    /**
     * Incremented once per second by the vibration TimerTask on the timer thread; it is not reset,
     * so thresholds 10 and 20 are counted from the first vibrat call on this instance.
     */
    private int counter = 0;
    /**
     * Created in onCreate before any path can use it, and recreated after each release, because
     * the stop button, onStop and onDestroy call it without a null check.
     */
    private MediaPlayer mediaPlayer;
    private Timer timer;
    private TimerTask timerTask;
    private CountDownTimer countDownTimer;

    private ArrayList<Fadl2> mFadlArrayList;
    private Fadl2 currentItem;
    private TextView athan_label;
    private   ImageButton imageButton_share;
    private Button stop_athan_button;
    private String prayName, athanType;
    /**
     * Random index into whichever list act_azn selects.
     */
    private int nextPrayerCode, num_ren;
    private String name_sound;
    private int num_azn;
    private String language;
    private Boolean end_runnable = false, act_azn;
    /**
     * In normal ringer mode, true plays the item's audio and false falls back to vibration with
     * the three-minute countdown.
     */
    private boolean act_azn1 = true;

    private int id_2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 27 and later use the activity methods for showing over the lock screen and waking
        // the display; older versions set the same behaviour through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // No callback is passed, so whether the keyguard was actually dismissed is not
            // observed here.
            keyguardManager.requestDismissKeyguard(this, null);


            if (keyguardManager != null) {
                if (keyguardManager.inKeyguardRestrictedInputMode()) {
                    // it is locked
                }
            }
        } else {
            // Besides showing over the lock screen, these flags keep the screen on while the
            // window is visible; the newer branch does not set that flag, and the wake lock
            // acquired below is taken on both paths.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }


        // Locking the current orientation means a rotation does not recreate the activity, which
        // would run onCreate again with a new random item and new playback.
        lockOrientation(this);


        setContentView(R.layout.azker_activity);
        context = this;

        // isNetworkConnected reads the context field, so it must run after context is assigned
        // above.
        if (isNetworkConnected()) {
            LinearLayout adContainer = findViewById(R.id.banner_container);
        }


        // Released in onStop; every exit path finishes the activity, which reaches onStop.
        Azker_WakeLocker.acquire3(this);

        STARTED = true;
        try {
            // When the shared player in Constants_all_azker exists, its completion also tears down
            // this screen; the release and replacement inside act on this activity's own
            // mediaPlayer field, not the shared one.
            if (Constants_all_azker.mediaPlayer != null) {
                Constants_all_azker.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.stop();

                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        if (vibrator != null)
                            vibrator.cancel();
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        if (timerTask != null)
                            timerTask.cancel();
                        goapp();
                        finish();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // STARTED is true only during the block above, so by the time the screen is on, the
        // no-argument playAthan will not play.
        STARTED = false;
        mediaPlayer = new MediaPlayer();


        // With no extras, prayName stays null and act_azn stays null, which the unboxing check
        // below depends on.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            nextPrayerCode = bundle.getInt("nextPrayerCode");
            num_azn = bundle.getInt("num_azn");
            language = bundle.getString("language");
            prayName = bundle.getString("prayName");
            athanType = bundle.getString("athanType");
            act_azn = bundle.getBoolean("act_azn");
            Long eqamah_azn = bundle.getLong("eqamah_azn");
            id_2 = bundle.getInt("id");


        }


        athan_label = findViewById(R.id.athan_label);
        stop_athan_button = findViewById(R.id.stop_athan);
        imageButton_share = findViewById(R.id.imageButton_share);


        final Animation animFadein = AnimationUtils.loadAnimation(context,
                R.anim.fadeout);
        final Animation animFadeOut = AnimationUtils.loadAnimation(context,
                R.anim.fadein);

        final Animation animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);
        imageButton_share.startAnimation(animBlink);


        // This text is shown briefly and replaced by the chosen item's text once the list item is
        // picked.
        athan_label.setText(prayName);

        stop_athan_button.setText(getResources().getString(R.string.stopathan));
        // Stops both this screen's player and the shared one through Constants_all_azker, so no
        // audio keeps playing after the app is reopened; the countdown is cancelled later by
        // onStop.
        stop_athan_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                Constants_all_azker.stopAthan();
                if (vibrator != null)
                    vibrator.cancel();
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                if (timerTask != null)
                    timerTask.cancel();
                goapp();
                finish();

            }
        });


        // Both lists are rebuilt on every onCreate; each Fadl2 gets the displayed text, a second
        // string resource, an asset path under the assets folder, and a false flag.
        ArrayList<Fadl2> fadlArrayList_sabah = new ArrayList<>();
        ArrayList<Fadl2> fadlArrayList_massaa = new ArrayList<>();


        {
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah1), getString(R.string.time1), "sound/sabah5.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah2), getString(R.string.time4), "sound/sabah8.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah3), getString(R.string.time7), "sound/sabah10.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah4), getString(R.string.time1), "sound/sabah12.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah5), getString(R.string.time1), "sound/sabah13.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah6), getString(R.string.time3), "sound/sabah14.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah7), getString(R.string.time1), "sound/sabah17.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah8), getString(R.string.time1), "sound/sabah19.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah9), getString(R.string.time1), "sound/sabah20.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah10), getString(R.string.time1), "sound/sabah9.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah12), getString(R.string.time3), "sound/sabah11.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah13), getString(R.string.time1), "sound/sabah6.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah14), getString(R.string.time3), "sound/sabah15.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah15), getString(R.string.time3), "sound/sabah16.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah16), getString(R.string.time3), "sound/sabah7.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah17), getString(R.string.time3), "sound/sabah18.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah18), getString(R.string.time1), "sound/sabah26.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah19), getString(R.string.time3), "sound/mo14.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah22), getString(R.string.time10), "sound/sabah21.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah24), getString(R.string.time1), "sound/sabah22.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah25), getString(R.string.time100), "sound/sabah23.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah26), getString(R.string.time100), "sound/sabah24.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah27), getString(R.string.time100), "sound/sabah25.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah28), getString(R.string.time1), "sound/sabah1.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah29), getString(R.string.time3), "sound/sabah2.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah30), getString(R.string.time3), "sound/sabah3.aac", false));
            fadlArrayList_sabah.add(new Fadl2(getString(R.string.adkarsabah31), getString(R.string.time3), "sound/sabah4.aac", false));

        }
        {
            // Several evening entries reuse morning text resources, and two reuse morning audio
            // files, so text and sound are paired per entry rather than per list.
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarmassaa1), getString(R.string.time1), "sound/massa18.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarmassaa2), getString(R.string.time4), "sound/massa6.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarmassaa3), getString(R.string.time1), "sound/massa9.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarmassaa4), getString(R.string.time1), "sound/massa19.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah3), getString(R.string.time7), "sound/massa12.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah6), getString(R.string.time3), "sound/sabah14.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah7), getString(R.string.time1), "sound/massa13.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarmassaa5), getString(R.string.time1), "sound/massa8.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah9), getString(R.string.time1), "sound/massa14.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah12), getString(R.string.time3), "sound/massa15.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah13), getString(R.string.time1), "sound/massa7.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah14), getString(R.string.time3), "sound/massa10.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah15), getString(R.string.time3), "sound/massa11.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah16), getString(R.string.time3), "sound/massa16.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah17), getString(R.string.time3), "sound/massa17.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah21), getString(R.string.time3), "sound/massa20.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah25), getString(R.string.time100), "sound/sabah23.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah26), getString(R.string.time100), "sound/massa23.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah28), getString(R.string.time1), "sound/massa1.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah29), getString(R.string.time3), "sound/massa2.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah30), getString(R.string.time3), "sound/massa3.aac", false));
            fadlArrayList_massaa.add(new Fadl2(getString(R.string.adkarsabah31), getString(R.string.time3), "sound/massa4.aac", false));


        }
        Random random = new Random();

        // This needs the launch extras, because act_azn is a Boolean set only from the bundle and
        // is unboxed here. With extras but no act_azn key, getBoolean yields false and the
        // massaa list is used.
        if (act_azn) {
            // nextInt(size) returns 0 to size minus 1; the morning list has 27 entries, so the
            // index is 0 to 26, and index 0 gives the asset path sound/sabah5.aac.
            num_ren = random.nextInt(fadlArrayList_sabah.size());
            currentItem = fadlArrayList_sabah.get(num_ren);
            athan_label.setText(currentItem.getThought());
            name_sound = (currentItem.namefile());

        } else {


            // The evening list has 22 entries, giving an index from 0 to 21; index 21 yields
            // sound/massa4.aac.
            num_ren = random.nextInt(fadlArrayList_massaa.size());
            currentItem = fadlArrayList_massaa.get(num_ren);
            athan_label.setText(currentItem.getThought());
            name_sound = (currentItem.namefile());

        }


        // The ringer mode is read once at startup; later changes made while the screen is open do
        // not switch the behaviour.
        AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int ringerMode;
        ringerMode = myAudioManager.getRingerMode();

        switch (ringerMode) {

            case AudioManager.RINGER_MODE_SILENT:

                // 3 * 60000L is 180000 ms, three minutes, with a tick every 1000 ms that does
                // nothing; in silent mode nothing plays or vibrates and the screen closes itself
                // when the countdown ends.
                countDownTimer = new CountDownTimer(3 * 60000L, 1000) {

                    public void onFinish() {

                        if (mediaPlayer.isPlaying()) {

                            mediaPlayer.stop();


                        }
                        if (vibrator != null)
                            vibrator.cancel();
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        if (timerTask != null)
                            timerTask.cancel();
                        goapp();
                        finish();

                    }

                    public void onTick(long millisUntilFinished) {


                    }
                }.start();

                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                // Vibration runs on its own one-second timer: it stops at tick 10, and at tick 20
                // goapp is called while the three-minute countdown keeps running until onStop
                // cancels it or it finishes.
                vibrat();
                countDownTimer = new CountDownTimer(3 * 60000L, 1000) {

                    public void onFinish() {

                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();

                        }
                        if (vibrator != null)
                            vibrator.cancel();
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        if (timerTask != null)
                            timerTask.cancel();
                        goapp();
                        finish();
                    }

                    public void onTick(long millisUntilFinished) {


                    }
                }.start();
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                // When the audio path is taken no countdown is started; the screen ends through
                // the completion listener set in playAthan2 or through the stop button.
                if (act_azn1) {
                    playAthan(this, name_sound);
                } else {
                    {
                        vibrat();
                        countDownTimer = new CountDownTimer(3 * 60000L, 1000) {

                            public void onFinish() {

                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();

                                }
                                if (vibrator != null) {
                                    vibrator.cancel();
                                }
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                if (timerTask != null)
                                    timerTask.cancel();
                                goapp();
                                finish();
                            }


                            public void onTick(long millisUntilFinished) {


                            }
                        }.start();
                    }


                }
                break;
        }

    }


    /**
     * Loads the sound as a raw resource through an android.resource URI rather than from assets;
     * any failure is swallowed, leaving the screen open without sound.
     */
    public void playAthan(String sound) {
        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.stop();
                    // player is the same object as mediaPlayer here, so after the stop on the
                    // previous line it reports not playing.
                    if (mediaPlayer.isPlaying()) {

                        mediaPlayer.stop();


                    }
                    if (vibrator != null)
                        vibrator.cancel();
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if (timerTask != null)
                        timerTask.cancel();
                    goapp();
                    finish();
                }
            });
            //the raw → res folder
            String uriPath = "android.resource://" + getPackageName() + "/raw/" + sound;
            Uri uri = Uri.parse(uriPath);
            //initialize the player

            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();//might take long! (for buffering, etc)
            mediaPlayer.start();

        } catch (Exception e) {

        }

    }

    /**
     * Plays only while STARTED is true and clears it first, so repeated calls play at most once
     * until STARTED is set again.
     */
    public void playAthan() {

        if (STARTED) {
            STARTED = false;

            try {

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.stop();
                        if (mediaPlayer.isPlaying()) {

                            mediaPlayer.stop();


                        }
                        if (vibrator != null)
                            vibrator.cancel();
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        if (timerTask != null)
                            timerTask.cancel();
                        goapp();
                        finish();
                    }
                });
                //the raw → res folder
                String uriPath = "android.resource://" + getPackageName() + "/raw/" + "sound/akterb_adhan";
                Uri uri = Uri.parse(uriPath);
                //initialize the player

                mediaPlayer.setDataSource(getApplicationContext(), uri);
                mediaPlayer.prepare();//might take long! (for buffering, etc)
                mediaPlayer.start();

            } catch (Exception e) {

            }
        }


    }

    @Override
    protected void onStop() {
        // Cleared here as well so a stopped screen never leaves the flag set for the no-argument
        // playAthan.
        STARTED = false;
        super.onStop();
        // Leaving the screen by any route ends it. Sound, vibration, timer and countdown are
        // stopped, the wake lock from onCreate is released, then the activity finishes.
        if (mediaPlayer.isPlaying()) {

            mediaPlayer.stop();

        }
        if (vibrator != null)
            vibrator.cancel();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null)
            timerTask.cancel();
        // Only onStop cancels the countdown; the other exit paths finish the activity and rely on
        // reaching this method.
        if (countDownTimer != null)
            countDownTimer.cancel();
        Azker_WakeLocker.release();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        STARTED = false;
        // mediaPlayer is never null here, since onCreate creates it and every release elsewhere is
        // followed by a new instance.
        mediaPlayer.release();
    }


    /**
     * Calls RestOfDikr2.startw first, then starts the app's own launch intent with the act_app and
     * act_app1 extras; FLAG_ACTIVITY_CLEAR_TOP brings an existing launch activity forward and
     * closes activities above it in that task. It is also called from the vibration timer thread.
     */
    public void goapp() {
        Bundle sendBundle = new Bundle();
        RestOfDikr2.startw(context);

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        sendBundle.putBoolean("act_app", true);
        sendBundle.putInt("act_app1", 4);
        intent.putExtras(sendBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);

    }


    /**
     * The View parameter matches the signature Android expects for a handler named in a layout's
     * onClick attribute.
     */
    public void go_share2(View v) {
        share_app();


    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports an active network, without checking whether
        // that network is connected.
        return cm.getActiveNetworkInfo() != null;
    }


    public void share_app() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is a store link built from this package name, so it follows the
        // installed package without a hard-coded id.
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, "Share via"));


    }


    /**
     * Sets a highlight background and restores it after delayMillis; new Handler() binds to the
     * calling thread's looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public void flashBtn(final ImageButton myBtnToFlash, int delayMillis) {


        myBtnToFlash.setBackgroundResource(R.drawable.flash_background);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resource id 0 removes the background instead of setting one.
                myBtnToFlash.setBackgroundResource(0);
            }
        }, delayMillis);
    }

    public void vibrat() {

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The pattern is 500 ms off, 500 ms on, 500 ms off, and repeat index 0 loops it from the
        // start, so vibration pulses until cancel is called.
        vibrator.vibrate(new long[]{500, 500, 500}, 0);
        timer = new Timer();
        // Ticks once a second: vibration stops after 10 ticks, the app is opened after 20
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first run happens at once because the delay is 0, so counter is 1 at start,
                // reaches 10 after about 9 seconds and 20 after about 19 seconds.
                counter++;


                if (counter == 10) {
                    vibrator.cancel();
                }

                if (counter == 20) {
                    if (vibrator != null)
                        vibrator.cancel();
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if (timerTask != null)
                        timerTask.cancel();

                    // goapp runs on the Timer thread here and does not finish this activity; the
                    // screen stays until onStop, the countdown or the stop button ends it.
                    goapp();

                }


            }
        };
        // Runs at a fixed delay of 1000 ms between runs on a background Timer thread, not the main
        // thread.
        timer.schedule(timerTask, 0, 1000);
    }

    public static void lockOrientation(Activity activity) {
        // SCREEN_ORIENTATION_LOCKED exists only from API 18, so older devices leave orientation
        // free.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    class FullScreenActivity {
        public void invoke() {
            // requestWindowFeature must be called before setContentView, otherwise Android throws
            // an exception.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            );
        }
    }

    /**
     * If the current player is still playing it is stopped, released and replaced first; in every
     * branch playback then goes through playAthan2, which releases and recreates the player again.
     */
    public void playAthan(Context context, String sound) {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();


                mediaPlayer = new MediaPlayer();
                playAthan2(context, sound);
            } else {
                playAthan2(context, sound);
            }
        } else {
            playAthan2(context, sound);
        }

    }

    public void playAthan2(Context context, String sound) {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();


        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();

                mediaPlayer = new MediaPlayer();

            }

            // openFd reads from the assets folder, so sound must be an asset path such as
            // sound/sabah5.aac; it fails for assets stored compressed, and that failure lands in
            // the Toast below.
            AssetFileDescriptor afd = context.getAssets().openFd(sound);

            // The offset and length select this file's bytes inside the package file; the
            // descriptor is closed once setDataSource has returned.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.stop();

                    // Releasing and then replacing the player keeps mediaPlayer non-null for
                    // onStop and onDestroy, which call it after finish.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    if (vibrator != null)
                        vibrator.cancel();
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if (timerTask != null)
                        timerTask.cancel();
                    goapp();
                    finish();

                }
            });

            // prepare runs synchronously on the calling thread, here the main thread during
            // onCreate, until the asset is ready.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();

        } catch (Exception e) {

            // Any failure while opening, preparing or starting shows the msg_file message and
            // leaves the screen open without sound.
            Toast.makeText(context, R.string.msg_file, Toast.LENGTH_SHORT).show();
        }


    }

    public void changeMainBackground() {
    }
}
