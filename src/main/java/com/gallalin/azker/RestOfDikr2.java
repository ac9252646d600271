/*
 * Schedules ten once-a-day reminder slots through Azker_Alarm_waleed, at 05, 06, 07, 09, 10, 13,
 * 17, 19, 21 and 22 o'clock. Each time startw runs it first clears a stored boolean flag. When the
 * next-day setting is on, it then calls startAlertallcancle and Day_set. Next it walks the slots
 * in order. A slot is passed to startAlert_all only if the current hour is still before that
 * slot's hour, and otherwise to Cancle_startAlert_all, so only slots still ahead today are armed.
 */
package com.gallalin.azker;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallalin.azker.waleed.Azker_Alarm_waleed;
import com.gallalin.azker.waleed.Azker_SharedPreferencesUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class RestOfDikr2 {

    /**
     * Process-wide static flag that put_restofdikr_adsshow sets to false on every write, so it is
     * reset only when startw finds the stored flag true.
     */
    public static boolean show_full_ds = false;

    /**
     * Builds a separate Calendar for every slot, because the set calls change the calendar they
     * act on and would leak the previous slot's time into the next check.
     */
    public static void startw(Context context) {
        // Reads before writing, so the commit and the reset of show_full_ds only happen when the
        // stored value is true.
        if (get_restofdikr_adsshow(context))
            put_restofdikr_adsshow(context, false);

        Calendar calendar = new GregorianCalendar(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        // This branch runs before any slot is scheduled, so whatever these two calls do is already
        // in place when the slot loop starts.
        boolean start_update_setting = Azker_SharedPreferencesUtils.get_chk_next_day(context);
        if (start_update_setting) {
            Azker_Alarm_waleed.startAlertallcancle(context, false, false, false, true);
            Azker_Alarm_waleed.Day_set(context, true, 777999, 1, 1);
        }
        // Date.getHours gives the hour 0 to 23 in the default time zone. Example: at 04:30 the
        // hour is 4 < 5, so the calendar becomes today 05:00:00.000 and is armed under
        // "waleed1"/661. At 05:00 exactly the hour is 5, which is not < 5, so the slot is
        // cancelled.
        if (calendar.getTime().getHours() < 5) {
            calendar.set(Calendar.HOUR_OF_DAY, 5);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed1", 1, 661, calendar, true);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed1", 1, 661, calendar, true);

        // The tag and number pairs waleed1/661 through waleed10/670 must match between each start
        // call and its cancel call, or the cancel names a different slot from the one that was
        // armed.
        Calendar calendar2 = new GregorianCalendar(Locale.getDefault());
        calendar2.setTimeInMillis(System.currentTimeMillis());
        if (calendar2.getTime().getHours() < 6) {
            calendar2.set(Calendar.HOUR_OF_DAY, 6);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed2", 1, 662, calendar2, true);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed2", 1, 662, calendar2, true);

        Calendar calendar3 = new GregorianCalendar(Locale.getDefault());
        calendar3.setTimeInMillis(System.currentTimeMillis());
        if (calendar3.getTime().getHours() < 7) {
            calendar3.set(Calendar.HOUR_OF_DAY, 7);
            calendar3.set(Calendar.MINUTE, 0);
            calendar3.set(Calendar.SECOND, 0);
            calendar3.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed3", 1, 663, calendar3, true);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed3", 1, 663, calendar3, true);

        Calendar calendar4 = new GregorianCalendar(Locale.getDefault());
        calendar4.setTimeInMillis(System.currentTimeMillis());
        if (calendar4.getTime().getHours() < 9) {
            calendar4.set(Calendar.HOUR_OF_DAY, 9);
            calendar4.set(Calendar.MINUTE, 0);
            calendar4.set(Calendar.SECOND, 0);
            calendar4.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed4", 1, 664, calendar4, true);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed4", 1, 664, calendar4, true);

        Calendar calendar5 = new GregorianCalendar(Locale.getDefault());
        calendar5.setTimeInMillis(System.currentTimeMillis());
        if (calendar5.getTime().getHours() < 10) {
            calendar5.set(Calendar.HOUR_OF_DAY, 10);
            calendar5.set(Calendar.MINUTE, 0);
            calendar5.set(Calendar.SECOND, 0);
            calendar5.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed5", 1, 665, calendar5, true);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed5", 1, 665, calendar5, true);

        Calendar calendar6 = new GregorianCalendar(Locale.getDefault());
        calendar6.setTimeInMillis(System.currentTimeMillis());
        if (calendar6.getTime().getHours() < 13) {
            calendar6.set(Calendar.HOUR_OF_DAY, 13);
            calendar6.set(Calendar.MINUTE, 0);
            calendar6.set(Calendar.SECOND, 0);
            calendar6.set(Calendar.MILLISECOND, 0);
            // From the 13:00 slot onward the last argument is false, where the five earlier slots
            // pass true.
            Azker_Alarm_waleed.startAlert_all(context, "waleed6", 1, 666, calendar6, false);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed6", 1, 666, calendar6, false);

        Calendar calendar7 = new GregorianCalendar(Locale.getDefault());
        calendar7.setTimeInMillis(System.currentTimeMillis());
        if (calendar7.getTime().getHours() < 17) {
            calendar7.set(Calendar.HOUR_OF_DAY, 17);
            calendar7.set(Calendar.MINUTE, 0);
            calendar7.set(Calendar.SECOND, 0);
            calendar7.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed7", 1, 667, calendar7, false);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed7", 1, 667, calendar7, false);

        Calendar calendar8 = new GregorianCalendar(Locale.getDefault());
        calendar8.setTimeInMillis(System.currentTimeMillis());
        if (calendar8.getTime().getHours() < 19) {
            calendar8.set(Calendar.HOUR_OF_DAY, 19);
            calendar8.set(Calendar.MINUTE, 0);
            calendar8.set(Calendar.SECOND, 0);
            calendar8.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed8", 1, 668, calendar8, false);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed8", 1, 668, calendar8, false);

        Calendar calendar9 = new GregorianCalendar(Locale.getDefault());
        calendar9.setTimeInMillis(System.currentTimeMillis());
        if (calendar9.getTime().getHours() < 21) {
            calendar9.set(Calendar.HOUR_OF_DAY, 21);
            calendar9.set(Calendar.MINUTE, 0);
            calendar9.set(Calendar.SECOND, 0);
            calendar9.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed9", 1, 669, calendar9, false);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed9", 1, 669, calendar9, false);

        Calendar calendar10 = new GregorianCalendar(Locale.getDefault());
        calendar10.setTimeInMillis(System.currentTimeMillis());
        // Example: at 21:59 the hour is 21, so the 21:00 slot above takes its cancel branch and
        // this 22:00 slot is armed. At 22:00 or later every slot is cancelled.
        if (calendar10.getTime().getHours() < 22) {
            calendar10.set(Calendar.HOUR_OF_DAY, 22);
            calendar10.set(Calendar.MINUTE, 0);
            calendar10.set(Calendar.SECOND, 0);
            calendar10.set(Calendar.MILLISECOND, 0);
            Azker_Alarm_waleed.startAlert_all(context, "waleed10", 1, 670, calendar10, false);
        } else
            Azker_Alarm_waleed.Cancle_startAlert_all(context, "waleed10", 1, 670, calendar10, false);

    }

    /**
     * Uses commit, which writes synchronously, and its boolean result is ignored. The preferences
     * file and the key share the same name.
     */
    private static void put_restofdikr_adsshow(Context context, boolean status_value) {
        SharedPreferences settings = context.getSharedPreferences("restofdikr_adsshow", Context.MODE_PRIVATE);
        show_full_ds = false;
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("restofdikr_adsshow", status_value);

        editor.commit();
    }

    /**
     * Returns false when the key has never been written, so on a fresh install startw skips the
     * write.
     */
    private static boolean get_restofdikr_adsshow(Context context) {
        boolean status_value = false;
        SharedPreferences settings = context.getSharedPreferences("restofdikr_adsshow", Context.MODE_PRIVATE);
        status_value = settings.getBoolean("restofdikr_adsshow", status_value);
        return status_value;
    }
}
