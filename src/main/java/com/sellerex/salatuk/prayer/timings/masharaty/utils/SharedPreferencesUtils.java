/*
 * Settings and saved prayer times live in one private SharedPreferences file that every accessor
 * reopens through prefs. Writes go through apply, so the in-memory value changes at once and the
 * disk write happens later. Each value sits under a fixed string key, and each getter supplies the
 * default used when that key was never written. Doubles have no SharedPreferences type, so they
 * are kept as their raw long bits: getDouble, getLastLocation and putLastLocation all rely on this
 * one encoding. The saved-time writers share one keyspace, so a key passed to a generic method can
 * overwrite what a named per-prayer method wrote.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;

/**
 * The app's settings and saved times, in one store. Defaults let a fresh install run: adhan sound
 * on for every prayer, every "akterb_*" guard and the next-day check set, the reminder switch on,
 * offsets 0, times 0 (ms) when never saved.
 */
public class SharedPreferencesUtils {

    /**
     * Android hands back the same SharedPreferences instance for the same name within a process,
     * so repeated calls are cheap and all see the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prayer_times", Context.MODE_PRIVATE);
    }

    /**
     * Shared by puttimesalat, put_save_time_long and the per-prayer save-time setters, so all of
     * them store plain longs that the long getters below can read.
     */
    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Adhan sound for prayer 1 (fajr) .. 6 (isha). */
    public static boolean get_su_en(Context context, int prayer) {
        // The key is "su_en_" plus the number, so prayer 3 reads "su_en_3". Numbers outside 1..6
        // are not rejected; they get keys of their own that also default to true.
        return prefs(context).getBoolean("su_en_" + prayer, true);
    }

    public static void put_su_en(Context context, int prayer, boolean on) {
        prefs(context).edit().putBoolean("su_en_" + prayer, on).apply();
    }

    public static double getDouble(Context context, String key, double defaultValue) {
        // The default is encoded the same way, so a missing key decodes back to exactly
        // defaultValue. A key that holds a non-long value makes getLong throw ClassCastException.
        return Double.longBitsToDouble(prefs(context).getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    /**
     * Each offset getter and setter pair must use the same key spelling, such as "add_time_fajer".
     * A setter writes an int, and its getter reads it back as an int.
     */
    public static int get_add_time_fajer(Context context) {
        return prefs(context).getInt("add_time_fajer", 0);
    }

    public static void put_add_time_fajer(Context context, int minutes) {
        prefs(context).edit().putInt("add_time_fajer", minutes).apply();
    }

    public static int get_add_time_su(Context context) {
        return prefs(context).getInt("add_time_su", 0);
    }

    public static void put_add_time_su(Context context, int minutes) {
        prefs(context).edit().putInt("add_time_su", minutes).apply();
    }

    public static int get_add_time_dah(Context context) {
        return prefs(context).getInt("add_time_dah", 0);
    }

    public static void put_add_time_dah(Context context, int minutes) {
        prefs(context).edit().putInt("add_time_dah", minutes).apply();
    }

    public static int get_add_time_asr(Context context) {
        return prefs(context).getInt("add_time_asr", 0);
    }

    public static void put_add_time_asr(Context context, int minutes) {
        prefs(context).edit().putInt("add_time_asr", minutes).apply();
    }

    public static int get_add_time_mag(Context context) {
        return prefs(context).getInt("add_time_mag", 0);
    }

    public static void put_add_time_mag(Context context, int minutes) {
        prefs(context).edit().putInt("add_time_mag", minutes).apply();
    }

    public static int get_add_time_ish(Context context) {
        return prefs(context).getInt("add_time_ish", 0);
    }

    public static void put_add_time_ish(Context context, int minutes) {
        prefs(context).edit().putInt("add_time_ish", minutes).apply();
    }

    // The shown time texts (getShortTime output).

    public static void put_time_fajer(Context context, String time) {
        prefs(context).edit().putString("time_fajer", time).apply();
    }

    public static String get_time_fajer(Context context) {
        return prefs(context).getString("time_fajer", "");
    }

    public static void put_time_su(Context context, String time) {
        prefs(context).edit().putString("time_su", time).apply();
    }

    public static void put_time_dah(Context context, String time) {
        prefs(context).edit().putString("time_dah", time).apply();
    }

    public static String get_time_dah(Context context) {
        return prefs(context).getString("time_dah", "");
    }

    public static void put_time_asr(Context context, String time) {
        prefs(context).edit().putString("time_asr", time).apply();
    }

    public static String get_time_asr(Context context) {
        return prefs(context).getString("time_asr", "");
    }

    public static void put_time_mag(Context context, String time) {
        prefs(context).edit().putString("time_mag", time).apply();
    }

    public static String get_time_mag(Context context) {
        return prefs(context).getString("time_mag", "");
    }

    public static void put_time_ish(Context context, String time) {
        prefs(context).edit().putString("time_ish", time).apply();
    }

    public static String get_time_ish(Context context) {
        return prefs(context).getString("time_ish", "");
    }

    /**
     * Saved times in ms under the keys fajer_next, fajer, duhr, asr, maghrib, isha, the same store
     * as get_save_time_long and the put_/get_save_time_long_* pairs.
     */
    public static void puttimesalat(Context context, String key, long ms) {
        // The same as put_save_time_long, but with the key before the value. Mixing the two
        // argument orders up is easy, and the compiler won't catch it, because the types differ
        // and both calls still resolve.
        putLong(context, key, ms);
    }

    public static long get_save_time_long(Context context, String key) {
        // Any key name works. The named getters below call this with fixed keys, so
        // get_save_time_long(context, "asr") and get_save_time_long_asr return the same value.
        return prefs(context).getLong(key, 0);
    }

    public static void put_save_time_long(Context context, long ms, String key) {
        putLong(context, key, ms);
    }

    public static long get_save_time_long_fajer(Context context) {
        return get_save_time_long(context, "fajer");
    }

    public static void put_save_time_long_fajer(Context context, long ms) {
        putLong(context, "fajer", ms);
    }

    public static long get_save_time_long_su(Context context) {
        // The key here is "sunrise", while the dah pair below uses "duhr". Callers of the generic
        // methods must use these exact spellings to reach the same values.
        return get_save_time_long(context, "sunrise");
    }

    public static void put_save_time_long_su(Context context, long ms) {
        putLong(context, "sunrise", ms);
    }

    public static long get_save_time_long_dah(Context context) {
        return get_save_time_long(context, "duhr");
    }

    public static void put_save_time_long_dah(Context context, long ms) {
        putLong(context, "duhr", ms);
    }

    public static long get_save_time_long_asr(Context context) {
        return get_save_time_long(context, "asr");
    }

    public static void put_save_time_long_asr(Context context, long ms) {
        putLong(context, "asr", ms);
    }

    public static long get_save_time_long_mag(Context context) {
        return get_save_time_long(context, "maghrib");
    }

    public static void put_save_time_long_mag(Context context, long ms) {
        putLong(context, "maghrib", ms);
    }

    public static long get_save_time_long_ish(Context context) {
        return get_save_time_long(context, "isha");
    }

    public static void put_save_time_long_ish(Context context, long ms) {
        putLong(context, "isha", ms);
    }

    public static boolean get_save_time_boolean(Context context, String key) {
        // This defaults to false, while get_chk_time_akterb defaults to true. A key that was never
        // written therefore reads differently depending on which of the two methods is used.
        return prefs(context).getBoolean(key, false);
    }

    public static void put_save_time_boolean(Context context, boolean value, String key) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Guard per prayer ("akterb_fajer", ...): true while that prayer's alerts may be armed. */
    public static boolean get_chk_time_akterb(Context context, String key) {
        // It defaults to true, so a prayer whose guard was never written counts as still armable
        // until put_chk_time_akterb stores false.
        return prefs(context).getBoolean(key, true);
    }

    public static void put_chk_time_akterb(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** True while the daily re-arm (id 999) is still to be set. */
    public static boolean get_chk_next_day(Context context) {
        // It starts true on a fresh install, so the first check after install sees the re-arm as
        // pending.
        return prefs(context).getBoolean("chk_next_day", true);
    }

    public static void put_chk_next_day(Context context, boolean value) {
        prefs(context).edit().putBoolean("chk_next_day", value).apply();
    }

    /** "switch_akterb": arm the reminder before a prayer (default on); "switch_eqamah": silence it (default off). */
    public static boolean get__switch_akterb(Context context, String key) {
        // The default depends on the key: "switch_akterb" gives true, and any other key,
        // "switch_eqamah" included, gives false unless it was stored.
        return prefs(context).getBoolean(key, "switch_akterb".equals(key));
    }

    /** The imsak alarm is set. */
    public static boolean get_switch_fajer(Context context) {
        return prefs(context).getBoolean("switch_fajer", false);
    }

    public static void put_switch_fajer(Context context, boolean value) {
        prefs(context).edit().putBoolean("switch_fajer", value).apply();
    }

    public static int getNotifyPrayer(Context context) {
        return prefs(context).getInt("notify_prayer", 0);
    }

    public static boolean getJumuahFirstCallEnabled(Context context) {
        return prefs(context).getBoolean("jumuah_first_call", false);
    }

    public static int getJumuahFirstCallDelay(Context context) {
        return prefs(context).getInt("jumuah_first_call_delay", 0);
    }

    /** 6 picks the second normal adhan. */
    public static int getConventionValue(Context context) {
        return prefs(context).getInt("convention", 0);
    }

    /** 1 uses the system notification sound. */
    public static int getSoundNotificationPrayer(Context context) {
        return prefs(context).getInt("sound_notification_prayer", 0);
    }

    /** The last known location, or null when none was kept. */
    public static MuslimLocation getLastLocation(Context context) {
        // Only the latitude key decides whether a location exists. If the longitude key is absent,
        // the longitude falls back to the bits of 0.0.
        SharedPreferences p = prefs(context);
        if (!p.contains("last_latitude")) {
            return null;
        }
        // Each coordinate is decoded from its raw long bits, so it reads back exactly as
        // putLastLocation wrote it.
        return new MuslimLocation(getDouble(context, "last_latitude", 0), getDouble(context, "last_longitude", 0));
    }

    public static void putLastLocation(Context context, MuslimLocation location) {
        // Both coordinates are written through one editor and a single apply, so they are stored
        // together. A null location throws NullPointerException before anything is written.
        prefs(context).edit()
                .putLong("last_latitude", Double.doubleToLongBits(location.getLocationLatitude()))
                .putLong("last_longitude", Double.doubleToLongBits(location.getLocationLongitude()))
                .apply();
    }
}
