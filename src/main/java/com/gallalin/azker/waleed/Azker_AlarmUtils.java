/*
 * Receives a broadcast and re-plans ten fixed daily slots, at 5, 6, 7, 9, 10, 13, 17, 19, 21 and
 * 22 o'clock, through Azker_Alarm_waleed. It also offers a helper that posts a notification
 * opening RestOfDikr. onReceive first calls startAlertallcancle, then notifyAndSetNextAlarm2. For
 * each hour, notifyAndSetNextAlarm2 schedules today's slot if the current hour is still earlier,
 * and otherwise calls the matching cancel method. Each slot is keyed by a name waleedN and a
 * request code 660+N, and the same pair goes to both the schedule and the cancel call, so the two
 * must stay in step. createNotification is separate from the scheduling path: it caches the
 * NotificationManager in a static field and creates its channel once on Android O and later.
 */
package com.gallalin.azker.waleed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.gallalin.azker.R;
import com.gallalin.azker.RestOfDikr;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Azker_AlarmUtils extends BroadcastReceiver {
    public static final String ACTION_1 = "action_1";


    private static long time_fajer_long;
    private static long time_fajer_next_long;
    private static long currentTimestamp2;

    private static long time_sun_long;
    private static long time_duh_long;
    private static long time_asr_long;
    private static long time_mag_long;
    private static long time_isha_long;

    private static String normalAdhanUritxt;
    private static String fajrAdhanUritxt;
    private static String textnot, soundUritxt;
    private static boolean act_azn = true;
    private static boolean su_fajr_su, su_sunrise2_su, su_dhuhr2_su, su_asr2_su, su_maghribr_su, su_isha2_su;

    private static Uri normalAdhanUri;
    /**
     * Filled lazily by the first createNotification call and reused by later calls for the life of
     * the process.
     */
    private static NotificationManager notifManager;
    /**
     * Any broadcast delivered here triggers startAlertallcancle with all four flags true, followed
     * by a full rescheduling pass.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Azker_Alarm_waleed.startAlertallcancle(context,true,true,true,true);
        notifyAndSetNextAlarm2(context,true);
        // A broadcast whose action is exactly "MyAction" runs the rescheduling pass a second time
        // in a row; any other action, or a null one, runs it only once.
        if ("MyAction".equals(intent.getAction()) ) {
            notifyAndSetNextAlarm2( context,true);
        }
    }

    /**
     * Walks the ten slots in ascending hour order, and each block works independently of the
     * others. Worked example at 08:30, where getHours() returns 8: the 5, 6 and 7 o'clock blocks
     * call Cancle_startAlert_all, while the 9 to 22 o'clock blocks each set their calendar to
     * today at that hour and call startAlert_all. At 22:15 all ten blocks cancel.
     */
    public static void notifyAndSetNextAlarm2(Context context,boolean play) {

        Calendar calendar1 = new GregorianCalendar(Locale.getDefault());
        calendar1.setTimeInMillis(System.currentTimeMillis());
        // Date.getHours() reads the default time zone, which is the same zone this
        // GregorianCalendar uses. The test is strict, so at 05:00 to 05:59 the 5 o'clock slot is
        // already cancelled rather than scheduled.
        if (calendar1.getTime().getHours() < 5) {
            // Minute, second and millisecond are cleared so the trigger falls exactly on the hour;
            // otherwise the current minutes and seconds would carry over into the target time.
            calendar1.set(Calendar.HOUR_OF_DAY , 5);
            calendar1.set(Calendar.MINUTE , 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
            // Arguments per slot: name waleed1, the constant 1, request code 661 and a final flag.
            // The flag is true for the five slots up to 10 o'clock.
            Azker_Alarm_waleed.startAlert_all(context,"waleed1",1,661,calendar1,true);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed1",1,661,calendar1,true);


        Calendar calendar2 = new GregorianCalendar(Locale.getDefault());
        calendar2.setTimeInMillis(System.currentTimeMillis());
        if (calendar2.getTime().getHours() < 6) {
            calendar2.set(Calendar.HOUR_OF_DAY , 6);
            calendar2.set(Calendar.MINUTE , 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed2",1,662,calendar2,true);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed2",1,662,calendar2,true);


        Calendar calendar3 = new GregorianCalendar(Locale.getDefault());
        calendar3.setTimeInMillis(System.currentTimeMillis());
        if (calendar3.getTime().getHours() < 7) {
            calendar3.set(Calendar.HOUR_OF_DAY , 7);
            calendar3.set(Calendar.MINUTE , 0);
            calendar3.set(Calendar.SECOND, 0);
            calendar3.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed3",1,663,calendar3,true);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed3",1,663,calendar3,true);


        Calendar calendar4 = new GregorianCalendar(Locale.getDefault());
        calendar4.setTimeInMillis(System.currentTimeMillis());
        if (calendar4.getTime().getHours() < 9) {
            calendar4.set(Calendar.HOUR_OF_DAY , 9);
            calendar4.set(Calendar.MINUTE , 0);
            calendar4.set(Calendar.SECOND, 0);
            calendar4.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed4",1,664,calendar4,true);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed4",1,664,calendar4,true);


        Calendar calendar5 = new GregorianCalendar(Locale.getDefault());
        calendar5.setTimeInMillis(System.currentTimeMillis());
        if (calendar5.getTime().getHours() < 10) {
            calendar5.set(Calendar.HOUR_OF_DAY , 10);
            calendar5.set(Calendar.MINUTE , 0);
            calendar5.set(Calendar.SECOND, 0);
            calendar5.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed5",1,665,calendar5,true);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed5",1,665,calendar5,true);


        Calendar calendar6 = new GregorianCalendar(Locale.getDefault());
        calendar6.setTimeInMillis(System.currentTimeMillis());
        if (calendar6.getTime().getHours() < 13) {
            calendar6.set(Calendar.HOUR_OF_DAY , 13);
            calendar6.set(Calendar.MINUTE , 0);
            calendar6.set(Calendar.SECOND, 0);
            calendar6.set(Calendar.MILLISECOND, 0);
            // From the 13 o'clock slot onward the final flag passed to both the schedule and the
            // cancel call becomes false.
            Azker_Alarm_waleed.startAlert_all(context,"waleed6",1,666,calendar6,false);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed6",1,666,calendar6,false);


        Calendar calendar7 = new GregorianCalendar(Locale.getDefault());
        calendar7.setTimeInMillis(System.currentTimeMillis());
        if (calendar7.getTime().getHours() < 17) {
            calendar7.set(Calendar.HOUR_OF_DAY , 17);
            calendar7.set(Calendar.MINUTE , 0);
            calendar7.set(Calendar.SECOND, 0);
            calendar7.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed7",1,667,calendar7,false);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed7",1,667,calendar7,false);


        Calendar calendar8 = new GregorianCalendar(Locale.getDefault());
        calendar8.setTimeInMillis(System.currentTimeMillis());
        if (calendar8.getTime().getHours() < 19) {
            calendar8.set(Calendar.HOUR_OF_DAY , 19);
            calendar8.set(Calendar.MINUTE , 0);
            calendar8.set(Calendar.SECOND, 0);
            calendar8.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed8",1,668,calendar8,false);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed8",1,668,calendar8,false);


        Calendar calendar9 = new GregorianCalendar(Locale.getDefault());
        calendar9.setTimeInMillis(System.currentTimeMillis());
        if (calendar9.getTime().getHours() < 21) {
            calendar9.set(Calendar.HOUR_OF_DAY , 21);
            calendar9.set(Calendar.MINUTE , 0);
            calendar9.set(Calendar.SECOND, 0);
            calendar9.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed9",1,669,calendar9,false);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed9",1,669,calendar9,false);


        Calendar calendar10 = new GregorianCalendar(Locale.getDefault());
        calendar10.setTimeInMillis(System.currentTimeMillis());
        // This is the last slot. After 22:00 every block cancels, and this method never schedules
        // a slot for the next day; any later slot depends on this method being called again after
        // midnight.
        if (calendar10.getTime().getHours() < 22) {
            calendar10.set(Calendar.HOUR_OF_DAY , 22);
            calendar10.set(Calendar.MINUTE , 0);
            calendar10.set(Calendar.SECOND, 0);
            calendar10.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context,"waleed10",1,670,calendar10,false);
        }else Azker_Alarm_waleed.Cancle_startAlert_all(context,"waleed10",1,670,calendar10,false);




    }


    /**
     * Builds and posts a notification with the given title and message under the given id. The
     * content tap and both action buttons open RestOfDikr.
     */
    public static void createNotification(Context context, String message, String title, int id) {

        NotificationCompat.Builder mBuilder;
        // Channel id and channel name are both the app_name string, so changing that resource
        // makes a new channel on Android O and later.
        final String NOTIFICATION_CHANNEL_ID = context.getString(R.string.app_name);
        final String CHANNEL_NAME = context.getString(R.string.app_name);

        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Notification channels exist only from Android O; older versions take their priority and
        // vibration from the builder in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            // The channel is created only when it is missing. Android keeps a channel's importance
            // and vibration settings once the channel exists, so editing these lines does not
            // change an already-created channel.
            if (mChannel == null) {
                mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                // Android vibration pattern: the first value is the delay before starting, and the
                // following values alternate between on and off durations in milliseconds.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(mChannel);
            }
            mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            Intent intent = new Intent(context, RestOfDikr.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
            // PendingIntent, updated in place rather than duplicated.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            // The "stop" and "show" actions carry the same PendingIntent as the content tap, so
            // each of them opens RestOfDikr.
            mBuilder.addAction(R.drawable.home,"stop", resultPendingIntent);
            mBuilder.addAction(R.drawable.ic_baseline_play_24,"show",resultPendingIntent);
            mBuilder.setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_launcher) // required
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setTicker(title)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {

            // Before Android O the channel id passed to the builder has no effect, and setPriority
            // below sets how prominently the notification appears.
            mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

            Intent intent = new Intent(context, RestOfDikr.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.addAction(R.drawable.home,"stop", resultPendingIntent);
            mBuilder.addAction(R.drawable.ic_baseline_play_24,"show",resultPendingIntent);

            mBuilder.setContentTitle(title)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setTicker(title)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH);
        }

        Notification notification = mBuilder.build();

        // Posting with an id that is already showing replaces that notification instead of adding
        // another one.
        notifManager.notify(id, notification);

    }


}
