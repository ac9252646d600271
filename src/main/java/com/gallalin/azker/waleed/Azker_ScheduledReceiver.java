/*
 * Handles the play_azan_sound broadcast. onReceive keeps the PowerManager and hands the intent to
 * starting, which copies the prayer extras into an intent for AzkerActivity_wal and a fallback
 * intent for RestOfDikr. gogo picks the sound and message for the id, and ge_run decides whether
 * the activity may be opened straight away; if not, startActivityw plays any sound through
 * Constants_all_azker and posts a full-screen notification plus a second one from
 * createNotification. The fields azn_text, myIntent2 and sound carry state from starting into
 * these steps, and the wake-lock methods rely on onReceive having set mPowerManager first. The
 * remaining methods post other notifications, create a sound channel or play audio through the
 * shared player in Constants_all_azker.
 */
package com.gallalin.azker.waleed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.gallalin.azker.AzkerActivity_wal;
import com.gallalin.azker.Constants_all_azker;
import com.gallalin.azker.R;
import com.gallalin.azker.RestOfDikr;

public class Azker_ScheduledReceiver extends BroadcastReceiver {

    /**
     * onReceive ignores every other action, so senders must set exactly this string as the intent
     * action.
     */
    public static final String ACTION_PLAY_AZAN_SOUND = "play_azan_sound";

    private Context context_soun;
    private Intent myIntent2 ;
    private Class clss_mas;
    /**
     * Holds what gogo returns for the current broadcast: a raw-resource URI for id 111 and null
     * for every other id.
     */
    String sound = null ;
    private boolean azn_run = false;
    private String [] string_data = {};
    /**
     * Reassigned by startActivityw on each Android 10+ pass; being static, it is shared by all
     * instances.
     */
    public static NotificationManager notificationManager;
    /**
     * Fetched lazily by createNotification on first use and reused by later calls, since it is
     * static.
     */
    private static NotificationManager notifManager;
    public static MediaPlayer mediaPlayer;
    public static Ringtone r;
    private String azn_text;

    /**
     * Both class fields are set by gogo only when the id is 111, and otherwise keep whatever they
     * held.
     */
    private Class<?> dikrActivityClass;

    private Class<?> athanActivityClass;

    /**
     * Set at the start of every onReceive; turnOnScreen and turnOffScreen read it, so they need
     * onReceive to have run on this instance first.
     */
    private PowerManager mPowerManager;

    private PowerManager.WakeLock mWakeLock;

    private static final String LOG_TAG = "Azker_ScheduledReceiver";
    private static final String Tag = "Azker_ScheduledReceiver";
    /**
     * startForegroundw posts under this fixed id, so each call replaces the previous notification
     * instead of stacking a new one.
     */
    private static      final int NOTIFICATION_ID = 200;
    /**
     * Used by startForegroundw; startActivityw, notiw and createNotificationChannel declare locals
     * of the same name that hide it.
     */
    private static final String CHANNEL_ID = "myChannel";
    private static final String CHANNEL_NAME = "myChannelName";


    @Override
    public void onReceive(final Context context, final Intent intent) {

        String action = intent.getAction();
        // Fetched before the action check, so it is set even when the action is ignored.
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (ACTION_PLAY_AZAN_SOUND.equals(action)) {

            starting(context,intent);
        }

    }

    private void starting(Context context,Intent intent) {
        // These extras are copied into bundle2 below so the activity or notification sees the same
        // prayer data; a missing id defaults to 821, which falls into the default branch, and a
        // missing eqamah_azn to 0.
        String prayername = intent.getStringExtra("prayName");
        String type = intent.getStringExtra("athanType");
        String next_azn_na = intent.getStringExtra("next_azn");
        int num_azn_na = intent.getIntExtra("num_azn",0);
        int id_azn = intent.getIntExtra("id",821);
        Long azn_time = intent.getLongExtra("eqamah_azn", 0);
        boolean act = intent.getBooleanExtra("act_azn",true);

        // myintents is passed to startActivityw as its fallback and is started only by that
        // method's pre-Android-10 branch.
        Intent myintents = new Intent(context, RestOfDikr.class);

        // azn_text is set here for 558 and the slots, or by gogo for 111.
        switch (id_azn) {
            case 558:
                myIntent2 = new Intent(context, AzkerActivity_wal.class);
                azn_text = context.getResources().getString(R.string.app_name) + " " ;
                break;

            // azn_text is not assigned in this case, so the notification text is whatever the
            // field already holds; the case also shows a toast and sends a broadcast with action
            // "MyAction" to Azker_AlarmUtils.
            case 777999:
                myIntent2 = new Intent(context, Azker_AlarmUtils.class);
                Toast.makeText(context, "FFFFF", Toast.LENGTH_SHORT).show();
                Intent intent_fgf = new Intent(context, Azker_AlarmUtils.class)
                        .setAction("MyAction");
                context.sendBroadcast(intent_fgf);
                break;
            default:
                myIntent2 = new Intent(context, AzkerActivity_wal.class);
                azn_text = context.getResources().getString(R.string.app_name) + " " ;
                break;
        }

        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("act_app",true);
        bundle1.putInt("act_app1",2);
        myintents.putExtras(bundle1);
        // CLEAR_TASK together with NEW_TASK wipes any existing task for the activity, so
        // RestOfDikr starts as the root of a fresh task.
        myintents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("act_azn",act);
        bundle2.putString("prayName", prayername);
        // athanType is written as "athan" whatever athanType extra came in.
        bundle2.putString("athanType", "athan");
        bundle2.putString("next_azn", next_azn_na);
        bundle2.putInt("num_azn", num_azn_na);
        bundle2.putLong("eqamah_azn", azn_time);
        bundle2.putInt("act_app1",2);
        bundle2.putInt("id",id_azn);
        myIntent2.putExtras(bundle2);

        // gogo runs after the switch, so for id 111 its azn_text (the app name without the
        // trailing space) overrides the default branch's value.
        sound = gogo(context,id_azn);
        // When ge_run allows it, the activity opens directly; this receiver then plays no sound
        // and posts no notification.
        if (ge_run(context)){
            myIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (myIntent2 != null) {
                try {
                    context.startActivity(myIntent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Argument order matters: myIntent2 becomes the full-screen target, myintents the
            // direct-start fallback, id_azn the request code and first notification id, 2222 the
            // id of the second notification, azn_text the title and prayername the text.
            startActivityw(context,myIntent2,myintents,sound,id_azn,2222,azn_text,prayername);
        }

    }

    // On Android 10+ an activity can only be started directly when the alarm is running or overlays are allowed
    private boolean ge_run(Context context) {
        // Below Android 10 the method returns true without any check, so starting always opens the
        // activity directly there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Azker_Alarm_waleed.isRunning(context)){
                return true;
            }else {
                return Settings.canDrawOverlays(context);
            }
        }
        return true;
    }

    private String gogo(Context context,int id_azn) {
        String soundUri = null;
        if (id_azn==111){
            soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE+"://"+context.getPackageName()+"/"+"raw/"+ "akterb_adhan";
            azn_text = context.getResources().getString(R.string.app_name);
            dikrActivityClass = RestOfDikr.class;
            athanActivityClass = AzkerActivity_wal.class;
        }
        return soundUri;
    }





    /**
     * Posts a notification titled ss with text msg under the given id; the tap and both action
     * buttons share one PendingIntent to RestOfDikr with request code 0, so each call updates that
     * same PendingIntent.
     */
    public static void createNotification(Context context, String msg,String ss, int id) {
        NotificationCompat.Builder notificationBuilder;

        final String appName = context.getString(R.string.app_name);
        final String CHANNEL_DESC = context.getString(R.string.app_name);


        if (notifManager == null)
            notifManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On Android 8+ the channel id is the app-name string, so the channel is created on
            // the first call only and later calls reuse it with the settings it was first given.
            NotificationChannel mChannel = notifManager.getNotificationChannel(appName);
            if (mChannel == null)
            {
                mChannel = new NotificationChannel(appName, CHANNEL_DESC, NotificationManager.IMPORTANCE_HIGH);

                mChannel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds, starting with a 100
                // ms wait.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notifManager.createNotificationChannel(mChannel);

            }

            notificationBuilder = new NotificationCompat.Builder(context, appName);

            Intent notificationIntent = new Intent(context, RestOfDikr.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationIntent);

            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.addAction(R.drawable.home,"stop",pendingIntent);
            notificationBuilder.addAction(R.drawable.ic_baseline_play_24,"show",pendingIntent);

            notificationBuilder.setContentTitle(ss).setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(msg).setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true).setTicker(ss)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
        else{
            // Before Android 8 the channel id is ignored, and setPriority(PRIORITY_HIGH) stands in
            // for channel importance.
            notificationBuilder = new NotificationCompat.Builder(context, appName);

            Intent notificationIntent = new Intent(context, RestOfDikr.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationIntent);

            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.addAction(R.drawable.home,"stop",pendingIntent);
            notificationBuilder.addAction(R.drawable.ic_baseline_play_24,"show",pendingIntent);

            notificationBuilder.setContentTitle(ss).setSmallIcon(android.R.drawable.ic_popup_reminder).setContentText(msg)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setContentIntent(pendingIntent)
                    .setTicker(ss)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}).setPriority(Notification.PRIORITY_HIGH);
        }
        Notification notification = notificationBuilder.build();



        // Posting again with the same id replaces the earlier notification; startActivityw passes
        // 2222 on every call.
        notifManager.notify(id, notification);

    }

    /**
     * Posts an ongoing notification with title ss and text msg under id 200; no service is
     * started.
     */
    public void startForegroundw(Context context ,String ss,String msg) {
        Notification notification = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID)
                .setTicker(context.getString(R.string.app_name))
                .setWhen(0)
                .setOngoing(true)
                .setContentTitle(ss)
                .setContentText(msg)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowWhen(false)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel only has to exist before notify; creating an existing channel id again does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));

        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * Channel ids are derived from the request code, e.g. 821 gives "com.example.azkerchan821" and
     * name "com.example.azkerchan2821", so each request code gets its own channel. From starting
     * this runs only on Android 10+, when ge_run returned false.
     */
    public void startActivityw(Context context, Intent intent,Intent myIntent2,String sound, int requestCode, final int notificationId, String msg,String title ) {
        String CHANNEL_ID = "com.example.azker".concat("chan" + String.valueOf(requestCode));
        String CHANNEL_NAME = "com.example.azker".concat("chan2" + String.valueOf(requestCode));

        try {

            // A null sound makes toString throw inside the try and the exception is only printed,
            // so playback through playAthan_not happens only for a non-null sound, which starting
            // gets just for id 111.
            if ( Uri.parse(sound.toString()) != null ) {
                Constants_all_azker.playAthan_not(context, sound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ge_run(context);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll clears every notification this app is showing, including earlier prayer
            // notifications, before the new ones are posted.
            notificationManager.cancelAll();

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // Deleting first means the null check below finds no channel, so the channel is made
            // anew with IMPORTANCE_HIGH on every call.
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            // The action is part of intent matching, so "gogo" together with request code 2222
            // identifies the full-screen PendingIntent, and FLAG_UPDATE_CURRENT swaps in this
            // call's extras.
            intent.setAction("gogo");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(msg)
                    .setContentText(title)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(openScreen(context,intent, notificationId), true)
                    .setAutoCancel(true)
                    .setOngoing(true);

            Notification notification = builder.build();

            // Two notifications result: this one under the request code and the createNotification
            // one under notificationId; with ids 821 and 2222 both stay visible.
            notificationManager.notify(requestCode, notification);

            createNotification(context,msg+title,msg+title, notificationId);
        } else{
            // Before Android 10 the fallback intent is started directly; MULTIPLE_TASK with
            // NEW_TASK opens it in a new task even if one already exists.
            myIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(myIntent2);
        }
    }

    /**
     * The code serves as both the request code and the "a457" extra, so PendingIntents for
     * different codes stay distinct.
     */
    private static PendingIntent openScreen(Context context, Class<?> clsss, int code) {
        Intent openScreen = new Intent(context, clsss)
                .putExtra("a457", code);
        return PendingIntent.getActivity(context, code, openScreen, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent openScreen(Context context, Intent openScreen, int code) {
        return PendingIntent.getActivity(context, code, openScreen, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void notiw(Context context, final int notificationId, String sound, String msg,String title) {

        // Each notificationId gets its own channel "ch<id>", because a channel's sound cannot be
        // changed once the channel exists.
        String CHANNEL_ID = "ch" + String.valueOf(notificationId);

        NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // sound must be non-null here, since it is parsed with no guard.
        Uri alarmSound = Uri.parse(sound);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "CHANNEL_SIREN_DESCRIPTION" + String.valueOf(notificationId);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "myChannelName", importance);
            mChannel.setLightColor(Color.GRAY);
            mChannel.enableLights(true);
            mChannel.setDescription(description);
            mChannel.setSound(alarmSound, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
        // No delay, vibrate for 500 ms, then pause for 1000 ms.
        long[] pattern = { 0, 500, 1000};

        mBuilder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setVibrate(pattern)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSound(alarmSound);
        Notification notification = mBuilder.build();
        // The fixed id 444 is used whatever notificationId is, so each call replaces the previous
        // notification from this method.
        mNotificationManager.notify(444, notification);

    }


    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The path segment is the numeric resource id of R.raw.sabah6 rather than its name;
            // android.resource URIs accept either form.
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getApplicationContext().getPackageName() + "/" + R.raw.sabah6);
            String CHANNEL_ID = "ffff";
            String CHANNEL_NAME = "aaaa";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("bbbb");
            mChannel.setSound(soundUri,new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Uses the mPowerManager that onReceive sets. The lock has no timeout and stays held until
     * release() is called on it.
     */
    public void turnOnScreen() {

        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired instead of only
        // keeping it on.
        mWakeLock = mPowerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag:screen_on_off");

        mWakeLock.acquire();
    }

    public void turnOffScreen() {
        // Needs mPowerManager from onReceive as well; the proximity lock turns the screen off
        // while the sensor reports something near, and assigning mWakeLock drops the reference to
        // any lock turnOnScreen left held.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "tag:screen_on_off");
        mWakeLock.acquire();
    }

    /**
     * Releases and replaces the shared player in Constants_all_azker. Any failure is swallowed,
     * leaving a player that never starts.
     */
    public void playAthan(Context context, String sound) {
        try {
            if (Constants_all_azker.mediaPlayer != null) {
                Constants_all_azker.mediaPlayer.release();
            }
            Constants_all_azker.mediaPlayer = new MediaPlayer();
            Uri notification = Uri.parse(sound);
            Constants_all_azker.mediaPlayer.setDataSource(context, notification);
            // prepare is synchronous, so start runs only once the data source is ready; a failure
            // at any step ends up in the empty catch.
            Constants_all_azker.mediaPlayer.prepare();
            Constants_all_azker.mediaPlayer.start();
        } catch (Exception e) {
        }
    }


}
