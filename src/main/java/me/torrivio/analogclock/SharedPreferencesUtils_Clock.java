package me.torrivio.analogclock;

import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

/**
 * The countdown helpers' name for SharedPreferencesUtils: get_save_time_long and
 * put_save_time_long are the same static members (epoch milliseconds, 0 when never saved).
 */
public class SharedPreferencesUtils_Clock extends SharedPreferencesUtils {
}
