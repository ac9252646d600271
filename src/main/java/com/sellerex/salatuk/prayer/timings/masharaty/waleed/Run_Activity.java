/*
 * Shows a given screen for an alarm. On Android 10 (Q) and later it posts a high-priority
 * notification in the call category, with a full-screen intent that opens the given Intent. On
 * older versions it starts the Intent directly. The notification channel is created once, with the
 * adhan_fajr raw sound and alarm audio usage. openScreen tags the Intent and wraps it in the
 * PendingIntent that the notification fires.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.waleed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sellerex.salatuk.prayer.timings.masharaty.R;

public class Run_Activity {
    public static void StartActivityw(Context context, Intent intent) {
        // This android.resource URI points at the raw resource adhan_fajr in this package. It is
        // only used as the channel sound.
        Uri mGlobalSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adhan_fajr);

        String packageName = "com.sellerex.salatuk.prayer.timings.masharaty";
        Toast.makeText(context,"xxx1",Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Toast.makeText(context,"xxx2",Toast.LENGTH_SHORT).show();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            AudioAttributes att = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            String id = packageName + "_notification_id";
            String name = packageName + "_notification_name";

            // A channel's sound is fixed once the channel exists, so the sound is applied only
            // when the channel is first created.
            if (notificationManager.getNotificationChannel(id) == null) {

                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setSound(mGlobalSound, att);
                notificationManager.createNotificationChannel(mChannel);
            }
            // Using NotificationCompat.Builder to build notification
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, id);

            notificationBuilder.setSmallIcon(com.sellerex.salatuk.R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.app_name))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(openScreen(context,666,intent), true)
                    .setAutoCancel(true)
                    .setOngoing(true);
            // Building notification

            Notification notification = notificationBuilder.build();

            notificationManager.notify(666, notification);
        }
        else{
            // Below Q the activity starts straight away; if the context is not an Activity, the
            // caller's Intent must carry FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intent);


        }

    }
    private static PendingIntent openScreen(Context context,int index,Intent intent){

        // The extra is written into the caller's own Intent object, so the caller's Intent carries
        // "rr" afterwards too.
        intent.putExtra("rr",index);

        // Request code 0 with FLAG_UPDATE_CURRENT (passed through getpendingFlags) means each call
        // reuses one PendingIntent slot and replaces the extras of the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Alarm_waleed.getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        return pendingIntent;
    }
}
