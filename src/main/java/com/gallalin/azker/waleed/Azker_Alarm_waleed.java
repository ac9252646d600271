package com.gallalin.azker.waleed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.sellerex.salatuk.prayer.timings.masharaty.waleed.Alarm_waleed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Alarms of the adhkar reminders: the ten daily slots (request codes 661 to 670) and the daily
 * re-arm, all delivered to Azker_ScheduledReceiver with ACTION_PLAY_AZAN_SOUND. isRunning and
 * getpendingFlags are Alarm_waleed's.
 */
public class Azker_Alarm_waleed extends Alarm_waleed {

    /**
     * One exact alarm at calendar's time for slot id. act_azn tells the screen to show a
     * morning dhikr (true) or an evening one (false).
     */
    public static void startAlert_all(Context context, String prayName, int num_azn, int id, Calendar calendar, boolean act_azn) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                slotIntent(context, prayName, num_azn, id, act_azn), getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent);
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        Log.e("Azker_Alarm_set", prayName + " " + calendar.getTime());
    }

    /**
     * Cancels the alarm of slot id. The other arguments are those it was armed with.
     */
    public static void Cancle_startAlert_all(Context context, String prayName, int num_azn, int id, Calendar calendar, boolean act_azn) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                slotIntent(context, prayName, num_azn, id, act_azn), getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Daily repeating alarm at hour:minute (tomorrow when chk_next_day), delivered with extra id,
     * so Azker_ScheduledReceiver re-arms the slots through Azker_AlarmUtils.
     */
    public static void Day_set(Context context, boolean chk_next_day, int id, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (chk_next_day) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(context, Azker_ScheduledReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        intent.setAction(ACTION_PLAY_AZAN_SOUND);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        Azker_SharedPreferencesUtils.put_chk_next_day(context, false);
        Log.e("Azker_Day_set", " " + calendar.getTime());
    }

    /**
     * Cancels the ten slot alarms (661 to 670); the daily alarm stays. The flags are as the
     * callers pass them and do not change what is cancelled.
     */
    public static void startAlertallcancle(Context context, boolean b1, boolean b2, boolean b3, boolean b4) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int id = 661; id <= 670; id++) {
            Intent intent = new Intent(context, Azker_ScheduledReceiver.class).setAction(ACTION_PLAY_AZAN_SOUND);
            alarmManager.cancel(PendingIntent.getBroadcast(context, id, intent, getpendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
    }

    private static Intent slotIntent(Context context, String prayName, int num_azn, int id, boolean act_azn) {
        Intent intent = new Intent(context, Azker_ScheduledReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("prayName", prayName);
        bundle.putInt("num_azn", num_azn);
        bundle.putBoolean("act_azn", act_azn);
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        intent.setAction(ACTION_PLAY_AZAN_SOUND);
        return intent;
    }
}
