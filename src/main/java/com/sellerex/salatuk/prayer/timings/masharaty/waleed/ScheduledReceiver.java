/*
 * Handles the prayer alarm broadcast. It reads the "id" extra to choose the screen that belongs to
 * the alarm, cancels or reschedules that alarm through Alarm_waleed, and then either starts the
 * screen directly or hands it to Notification_Bubble_Activity. onReceive acts only on
 * ACTION_PLAY_AZAN_SOUND and calls starting, which sets the screenIntent and azn_text fields
 * before using them within the same broadcast. createNotification posts a general notification
 * through a lazily cached static manager. startForegroundw posts an ongoing status line for the
 * five prayers. The remaining helpers open a screen either directly or through a full-screen
 * notification.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.waleed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.sellerex.salatuk.prayer.timings.masharaty.Akterb_adhan;
import com.sellerex.salatuk.prayer.timings.masharaty.AthanActivity_wal;
import com.sellerex.salatuk.prayer.timings.masharaty.Constants_all;
import com.sellerex.salatuk.prayer.timings.masharaty.Eqamah_adhan;
import com.sellerex.salatuk.prayer.timings.masharaty.MainActivity_App;
import com.sellerex.salatuk.prayer.timings.masharaty.R;
import com.sellerex.salatuk.prayer.timings.masharaty.fajer_Activity_amsak;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.AlarmUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.Calendar;

// BroadcastReceiver class to receive the prayer alarm broadcasts
// and open the screen that belongs to each alarm.
public class ScheduledReceiver extends BroadcastReceiver {
    /**
     * Alarms must set this action on their Intent; a broadcast with any other action is ignored.
     */
    public static final String ACTION_PLAY_AZAN_SOUND = "play_azan_sound";
    /**
     * startForegroundw and switchAcitivty_waleed2 share this channel.
     */
    private static final String CHANNEL_ID = "myChannel";
    private static final String CHANNEL_NAME = "myChannelName";
    private static final String Tag = "ScheduledReceiver";
    private static final String LOG_TAG = "ScheduledReceiver";
    /**
     * A fixed id, so each new status notification from startForegroundw replaces the one before
     * it.
     */
    private static final int NOTIFICATION_ID = 200;
    public static NotificationManager notificationManager;
    /**
     * Set in starting to the activity chosen for this alarm; it is then filled with the bundle and
     * started or handed on.
     */
    private Intent screenIntent;
    /**
     * The text passed to Notification_Bubble_Activity. Only the branches that pick a screen set
     * it.
     */
    private String azn_text;
    /**
     * Filled on the first call to createNotification and reused by later calls.
     */
    private static NotificationManager notifManager;
    private Class clss_mas;

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction may return null; calling equals on the constant instead of on action avoids a
        // NullPointerException in that case.
        final String action = intent.getAction();
        // If action is ACTION_PLAY_AZAN_SOUND, which is the action sent by
        // alarm, handle the alarm.
        if (ScheduledReceiver.ACTION_PLAY_AZAN_SOUND.equals(action)) {
            starting(context, intent);
        }
    }

    private void starting(final Context context, Intent intent) {
        // Intent to start the activity with athan or dua.
        String prayerName = intent.getStringExtra("prayName");
        // The result is discarded; the bundle built below always sets athanType to "athan".
        intent.getStringExtra("athanType");
        String next_azn = intent.getStringExtra("next_azn");
        int num_azn = intent.getIntExtra("num_azn", 0);
        int id = intent.getIntExtra("id", 0);
        Long eqamah_azn = intent.getLongExtra("eqamah_azn", 0);
        // If the alarm did not set act_azn, it defaults to true.
        boolean act_azn = intent.getBooleanExtra("act_azn", true);
        int azn_eqamah_id = intent.getIntExtra("azn_eqamah_id", 0);

        Intent appIntent = new Intent(context, MainActivity_App.class);
        // This is the default screen. Each branch below replaces it, and for unknown ids id is set
        // to 0, so nothing is shown.
        screenIntent = new Intent(context, AthanActivity_wal.class);


       int id_fajer_amsak=Constants_all.id_fajer_amsak;
        Log.v("RRR@@",id+":"+"ok");

            // Each branch matches one alarm id. It chooses the activity class and the text, and
            // cancels that same alarm id through Alarm_waleed; the rules differ for imsak and the
            // daily job.
            if (id == Constants_all.id_akterb) {
                screenIntent = new Intent(context, Akterb_adhan.class);
              
                azn_text = context.getResources().getString(R.string.akterb_text) + " ";
                
                Alarm_waleed.cancelAlarm(context, Constants_all.id_akterb);
            }
            else  if(id==Constants_all.id_fajer){

                // The status notification gets the prayerName from the incoming Intent, because
                // prayerName is replaced by the localized name only after this call.
                startForegroundw(context, context.getString(R.string.ath_now), prayerName);
                screenIntent = new Intent(context, AthanActivity_wal.class);
                Alarm_waleed.cancelAlarm(context, Constants_all.id_fajer);
                prayerName = context.getString(R.string.fajr);
                azn_text =context.getString(R.string.ath_now);

            }
            else  if(id==Constants_all.id_duh){
                startForegroundw(context, context.getString(R.string.ath_now), prayerName);
                screenIntent = new Intent(context, AthanActivity_wal.class);
                Alarm_waleed.cancelAlarm(context, Constants_all.id_duh);
                prayerName = context.getString(R.string.duhr);
                azn_text =context.getString(R.string.ath_now);


            }
            else  if(id==Constants_all.id_asr){
                startForegroundw(context, context.getString(R.string.ath_now), prayerName);
                screenIntent = new Intent(context, AthanActivity_wal.class);
                Alarm_waleed.cancelAlarm(context, Constants_all.id_asr);
                prayerName = context.getString(R.string.asr);
                azn_text =context.getString(R.string.ath_now);


            }
            else  if(id==Constants_all.id_mag){
                startForegroundw(context, context.getString(R.string.ath_now), prayerName);
                screenIntent = new Intent(context, AthanActivity_wal.class);
                Alarm_waleed.cancelAlarm(context, Constants_all.id_mag);
                prayerName = context.getString(R.string.maghrib);
                azn_text =context.getString(R.string.ath_now);


            }
            else  if(id==Constants_all.id_isha){
                startForegroundw(context, context.getString(R.string.ath_now), prayerName);
                screenIntent = new Intent(context, AthanActivity_wal.class);
                prayerName = context.getString(R.string.ishaa);
                azn_text =context.getString(R.string.ath_now);
                Alarm_waleed.cancelAlarm(context,Constants_all.id_isha);

            }
            else  if(id==Constants_all.id_eqamah){
                // The eqamah alarm opens Eqamah_adhan and posts no status notification.
                screenIntent = new Intent(context, Eqamah_adhan.class);
                Alarm_waleed.cancelAlarm(context, Constants_all.id_eqamah);
                azn_text =context.getString(R.string.eqamah_text);


            }   else if(id==Constants_all.id_fajer_amsak){
                // The stored switch acts as a one-shot flag. If it is on, it is cleared and the
                // screen is shown. If it is off, id becomes 0, so the rescheduling below still
                // runs but the check before the screen start skips it.
                if(SharedPreferencesUtils.get_switch_fajer(context)) {
                    SharedPreferencesUtils.put_switch_fajer(context,false);
                }
                else{
                    id=0;
                }

                screenIntent = new Intent(context, fajer_Activity_amsak.class);
                azn_text =context.getString(R.string.fajer_amsak_athen);

                // The saved imsak time moves forward by one calendar day and is stored again. For
                // example, a stored 04:10 becomes 04:10 the next day; Calendar.add on DATE keeps
                // the wall-clock time across daylight-saving changes.
                Calendar nextImsak = Calendar.getInstance();

                nextImsak.setTimeInMillis(SharedPreferencesUtils.get_save_time_long(context, "fajer_Activity_amsak"));

                nextImsak.add(Calendar.DATE,1);

                SharedPreferencesUtils.put_save_time_long(context,nextImsak.getTimeInMillis(), "fajer_Activity_amsak");


                // The old imsak alarm is cancelled before a new one is armed. The new alarm reads
                // the time just saved, so the save must come first.
                Alarm_waleed.fajer_amsak_cancel2(context,Constants_all.id_fajer_amsak);


                Alarm_waleed.startAlert_fajer_amsak(context,Constants_all.id_fajer_amsak,SharedPreferencesUtils.get_save_time_long(context,"fajer_Activity_amsak"),true);



            }

            else  if(id==Constants_all.id_Day_AlarmUtils){

                // The daily job sends a broadcast to AlarmUtils with action "MyAction". It opens
                // no screen, because its id is excluded below.
                Intent intent_jop=new Intent(context, AlarmUtils.class)
                        .setAction("MyAction");
                context.sendBroadcast(intent_jop);
                Alarm_waleed.cancelAlarm(context,Constants_all.id_Day_AlarmUtils);


            }
            else{
                id=0;
            }



        // The bundle forwards the incoming extras, with the prayer name possibly localized and id
        // possibly forced to 0. The target screens read these keys.
        Bundle bundle = new Bundle();
        bundle.putBoolean("act_azn", act_azn);
        bundle.putString("prayName", prayerName);
        bundle.putInt("azn_eqamah_id", azn_eqamah_id);
        bundle.putString("athanType", "athan");
        bundle.putInt("id", id);
        bundle.putString("next_azn", next_azn);
        bundle.putInt("num_azn", num_azn);
        bundle.putLong("eqamah_azn", eqamah_azn);
        screenIntent.putExtras(bundle);
        // A receiver's context is not an Activity, so NEW_TASK is needed to start one. CLEAR_TASK
        // makes the screen the only activity in its task.
        screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Only a matched, non-daily alarm reaches here: either id 0 or the daily job id skips
        // showing any screen.
        if(id!=Constants_all.id_Day_AlarmUtils &&id!=0 ){


            // When a direct background start is allowed, the screen opens at once; otherwise
            // Notification_Bubble_Activity gets both the screen and the main-app intent.
            if(ge_run(context)){

                screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try{
                    context.startActivity(screenIntent);
                }       catch (Exception e){
                    e.printStackTrace();
                }

            }
            else {
                Log.e("VVVVV:","RRRRRR2");
                Notification_Bubble_Activity.startActivityw(context, id, screenIntent, appIntent, id,Alarm_waleed.id_azn, azn_text, prayerName);
            }


        }




}
    /**
     * Returns true on all versions below Q. On Q and later it returns true if
     * Alarm_waleed.isRunning reports true or the app may draw overlays, a permission that lets an
     * app start activities from the background.
     */
    private boolean ge_run(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Alarm_waleed.isRunning(context)) return true;
            if (!Settings.canDrawOverlays(context)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    /**
     * Posts a high-priority notification that vibrates. The channel id and name are both the app
     * name, and the channel is created only if it is missing. The vibration pattern alternates off
     * and on durations in milliseconds.
     */
    public static void createNotification(Context context, String notificationText, String message, int notifyID) {
        String NOTIFICATION_CHANNEL_ID = context.getString(R.string.app_name);
        String channelName = context.getString(R.string.app_name);
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService
                    (Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            Intent ii = new Intent(context, MainActivity_App.class);
            // TaskStackBuilder gives the opened MainActivity_App a proper back stack. Tapping the
            // notification and both actions fire this same PendingIntent.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(ii);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, Alarm_waleed.getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentIntent(pendingIntent);
            builder.addAction(com.sellerex.salatuk.R.drawable.ic_notification_small, "stop", pendingIntent);
            builder.addAction(com.sellerex.salatuk.R.drawable.ic_account_balance_accent_24dp, "show", pendingIntent);

            builder.setContentTitle(message)
                    .setSmallIcon(com.sellerex.salatuk.R.drawable.ic_launcher)
                    .setContentText(notificationText)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                    .setTicker(message)

                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        } else {


            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            Intent ii = new Intent(context, MainActivity_App.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(ii);
            // On this pre-O path the flag is passed unchanged rather than through getpendingFlags.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);


            builder.addAction(com.sellerex.salatuk.R.drawable.ic_notification_small, "stop", pendingIntent);
            builder.addAction(com.sellerex.salatuk.R.drawable.ic_account_balance_accent_24dp, "show", pendingIntent);


            // Before channels existed, priority decided whether the notification peeks in as a
            // heads-up, so it is set here; this path also uses a system icon.
            builder.setContentTitle(message).setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentText(notificationText).setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(message)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        Notification myNotication = builder.build();
        // Posting again with the same notifyID replaces the earlier notification.
        notifManager.notify(notifyID, myNotication);
    }


    /**
     * Posts an ongoing notification with a title and text; it starts no Service. The channel is
     * created on each call on O and later, which has no effect when the channel already exists.
     */
    public void startForegroundw(Context context, String title, String contentText) {


        // The builder gets the application context, while strings and the manager still come from
        // the given context.
        Context backgroundContext = context.getApplicationContext();
        final Notification notification = new NotificationCompat.Builder(backgroundContext, CHANNEL_ID)
                .setTicker(context.getString(R.string.app_name)).setWhen(0)
                .setOngoing(true)
                .setContentTitle(title)
                .setContentText(contentText).setSmallIcon(R.mipmap.salah).setShowWhen(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Works like Run_Activity.StartActivityw but sets no channel sound, posts with id 0 and tags
     * the Intent with index 555 through openScreen.
     */
    private void startActivity_waeed(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            AudioAttributes att = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            String id = "com.sellerex.salatuk.prayer.timings.masharaty" + "_notification_id";
            String name = "com.sellerex.salatuk.prayer.timings.masharaty" + "_notification_name";

            if (notificationManager.getNotificationChannel(id) == null) {

                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
            }
            // Using NotificationCompat.Builder to build notification
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, id);

            notificationBuilder.setSmallIcon(com.sellerex.salatuk.R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.ath_now))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(openScreen(context, 555, intent), true)
                    .setAutoCancel(true)
                    .setOngoing(true);
            // Building notification

            Notification notification = notificationBuilder.build();

            notificationManager.notify(0, notification);
        } else {
            context.startActivity(intent);

        }


    }

    private PendingIntent openScreen(Context context, int index, Intent intent) {


        // The index is stored under the key "555" in the caller's own Intent.
        intent.putExtra(String.valueOf(555), index);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Alarm_waleed.getpendingFlags(Alarm_waleed.getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)));

        return pendingIntent;
    }

    /**
     * Runs a shell command through su that asks the activity manager to start an activity. It
     * needs a su binary on the device; failure to launch throws IOException to the caller, and the
     * context parameter is not used.
     */
    public static final void switchAcitivty(Context context) throws IOException {


        Runtime r = Runtime.getRuntime();
        Log.i("TAG", "su -c am start -n yourpackage/.MainActivity -a android.intent.action.VIEW");

        r.exec("su -c am start -n yourpackage/.MainActivity -a android.intent.action.VIEW");
    }

    /**
     * Same su-based start, aimed at AthanActivity_wal in this package.
     */
    public static final void switchAcitivty2(Context context) throws IOException {

        Runtime r = Runtime.getRuntime();
        Log.i("TAG", "su -c am start -n com.sellerex.salatuk.prayer.timings.masharaty/.AthanActivity_wal -a android.intent.action.VIEW");

        r.exec("su -c am start -n com.sellerex.salatuk.prayer.timings.masharaty/.AthanActivity_wal -a android.intent.action.VIEW");
    }


    /**
     * On Q and later it posts a full-screen call-category notification whose PendingIntent opens
     * the Intent; below Q it starts the Intent directly.
     */
    public static void switchAcitivty_waleed2(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Alarm_waleed.getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

            String CHANNEL_ID = "myChannel";
            Notification fullScreenNotification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(com.sellerex.salatuk.R.drawable.ic_launcher)
                    .setContentTitle("Incoming call")
                    .setContentText("(555) 555-0100")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)

                    .setFullScreenIntent(pendingIntent, true)
                    .build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If startForegroundw created myChannel earlier with default importance, the channel
            // keeps that importance; IMPORTANCE_HIGH applies only when this call creates the
            // channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
            // Id 0 is also used by startActivity_waeed, so each of these notifications replaces
            // the other's.
            notificationManager.notify(0, fullScreenNotification);

        } else {
            context.startActivity(intent);
        }


    }



}
