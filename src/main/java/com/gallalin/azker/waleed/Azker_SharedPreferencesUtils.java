/*
 * Stores whether the daily re-arm alarm still has to be set, in the private azker_settings file.
 */
package com.gallalin.azker.waleed;

import android.content.Context;
import android.content.SharedPreferences;

public class Azker_SharedPreferencesUtils {

    private static final String PREFS = "azker_settings";

    /**
     * True until Azker_Alarm_waleed.Day_set has armed the daily re-arm alarm.
     */
    public static boolean get_chk_next_day(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean("azker_chk_next_day", true);
    }

    public static void put_chk_next_day(Context context, boolean status_value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("azker_chk_next_day", status_value);
        // commit writes at once, so a read right after Day_set already sees false.
        editor.commit();
    }
}
