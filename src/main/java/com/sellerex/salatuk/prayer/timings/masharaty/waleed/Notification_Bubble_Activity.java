/*
 * Posts a full-screen alarm notification on Android 10 and later, and starts the activity directly
 * before that. On the newer path it creates a high-importance channel once per package. It then
 * wraps the intent in a PendingIntent, which serves both as the notification's tap action and as
 * its full-screen intent.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.waleed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sellerex.salatuk.prayer.timings.masharaty.R;

/**
 * Opens an alert screen when the app may not start it from the background: from Android 10 (Q) a
 * high-priority notification whose full-screen intent opens the screen; before Q the screen starts
 * directly.
 */
public class Notification_Bubble_Activity {

    public static void startActivityw(Context context, int id, Intent intent, Intent myIntent, int requestCode, int notificationId, String msg, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = context.getPackageName() + "_screen";
            // A channel is created only if it is missing. The app cannot raise the importance of
            // an existing channel, so re-creating it would change nothing anyway.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(
                        CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            // PendingIntents with the same requestCode and an equal intent are one and the same.
            // FLAG_UPDATE_CURRENT lets the newest extras replace the old ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                    Alarm_waleed.getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(com.sellerex.salatuk.R.drawable.ic_launcher)
                    .setContentTitle(msg)
                    .setContentText(title)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(pendingIntent, true)
                    .setAutoCancel(true)
                    .build();
            // Reusing a notificationId replaces the notification already showing under it, instead
            // of adding a second one.
            notificationManager.notify(notificationId, notification);
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the
            // intent; without it, startActivity throws.
            context.startActivity(intent);
        }
    }
}
