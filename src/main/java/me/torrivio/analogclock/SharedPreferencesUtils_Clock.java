package me.torrivio.analogclock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times kept by the countdown helpers, in epoch milliseconds; 0 when never saved.
 */
public class SharedPreferencesUtils_Clock {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("analog_clock", Context.MODE_PRIVATE);
    }

    public static long get_save_time_long(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void put_save_time_long(Context context, long value, String key) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
