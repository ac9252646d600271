/*
 * Checks DateUtils date helpers under Robolectric: splitting an instant into year, 0-based month
 * and day in the default zone, Gregorian to Julian day to Hijri conversion, and shifting a
 * formatted short time. It also checks that DateHigriWal's day, month name and year agree with
 * that conversion for today. Tests change the process-wide default TimeZone, which the @After
 * method puts back.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.sellerex.salatuk.prayer.timings.masharaty.R;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.DateHigriWal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is built; JUnit builds one instance per test, so each test saves
     * the zone in force before it changes it.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void dayMonthYearInTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the instant is exactly 00:30.
        c.clear();
        c.set(2024, Calendar.JANUARY, 31, 0, 30);
        // {year, 0-based month, day}, as the PrayerTimesUtils constructor takes them.
        assertArrayEquals(new int[]{2024, 0, 31}, DateUtils.getDayMonthYear(c.getTimeInMillis()));
        // 00:30 on 31 January in Riyadh (UTC+3) is 21:30 on 30 January in UTC, so the same millis
        // read as day 30 once the default zone changes, showing the zone is read at call time.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertArrayEquals(new int[]{2024, 0, 30}, DateUtils.getDayMonthYear(c.getTimeInMillis()));
    }

    /** The Hijri date of the Gregorian day or of one of its neighbours (arithmetic calendar). */
    private static void assertHijriWithinADay(int[] hijri, int year, int month, int day) {
        String found = "";
        // Accepts the Julian day or either neighbour because the arithmetic calendar can differ by
        // a day; the failure message lists all three candidates.
        for (int shift = -1; shift <= 1; shift++) {
            int[] h = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(year, month, day) + shift);
            if (Arrays.equals(hijri, h)) {
                return;
            }
            found += Arrays.toString(h);
        }
        throw new AssertionError(Arrays.toString(hijri) + " not near " + found);
    }

    @Test
    public void gregorianToHijri() {
        // Months are 0-based. From 1 January 2000 to 11 March 2024 is 24*365 + 6 leap days + 70 =
        // 8836 days, and 2451545 + 8836 = 2460381.
        assertEquals(2451545, DateUtils.dateToJulian(2000, 0, 1));
        assertEquals(2460381, DateUtils.dateToJulian(2024, 2, 11));
        // 1 Ramadan 1445 = 11 March 2024; 1 Muharram 1446 = 7 July 2024; 1 Shawwal 1444 = 21 April 2023.
        assertHijriWithinADay(new int[]{1445, 8, 1}, 2024, 2, 11);
        assertHijriWithinADay(new int[]{1446, 0, 1}, 2024, 6, 7);
        assertHijriWithinADay(new int[]{1444, 9, 1}, 2023, 3, 21);

        // Today's date varies per run, so these checks compare DateHigriWal with the conversion
        // instead of fixed values.
        Calendar now = Calendar.getInstance();
        int[] today = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
        String[] ar = DateHigriWal.IslamicDatear();
        assertEquals(String.valueOf(today[2]), ar[1]);
        // The month name is the islamic_month resource entry at the 0-based Hijri month index.
        assertEquals(context.getResources().getStringArray(R.array.islamic_month)[today[1]], ar[2]);
        assertEquals(String.valueOf(today[0]), DateHigriWal.IslamicDateen()[3]);
    }

    @Test
    public void addTimeAcceptsShortTimeAcrossMidnight() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        Calendar c = Calendar.getInstance();
        // 23:58 makes +5 minutes cross midnight to 00:03 of the next day, while -60 stays on the
        // same day at 22:58.
        c.set(2024, 2, 11, 23, 58, 0);
        long late = c.getTimeInMillis();
        // Expected strings come from getShortTime itself for each 12/24-hour setting and en/ar
        // locale, so add_time must parse whatever form is shown and return it in the same form.
        for (String setting : new String[]{"12", "24"}) {
            for (String qualifiers : new String[]{"en", "ar"}) {
                RuntimeEnvironment.setQualifiers(qualifiers);
                Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, setting);
                String shown = DateUtils.getShortTime(context, late);
                assertEquals(DateUtils.getShortTime(context, late + 5 * 60000),
                        DateUtils.add_time(context, true, shown, 5));
                assertEquals(DateUtils.getShortTime(context, late - 60 * 60000),
                        DateUtils.add_time(context, true, shown, -60));
            }
        }
        // Ensures the compared strings are not both empty, which would make the equalities above
        // hold trivially.
        assertTrue(DateUtils.getShortTime(context, late).length() > 0);
    }
}
