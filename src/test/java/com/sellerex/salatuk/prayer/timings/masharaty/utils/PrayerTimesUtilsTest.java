/*
 * Compares PrayerTimesUtils results with reference timestamps for fixed dates and places under the
 * Muslim World League convention, allowing two minutes' difference. The times helper sets the
 * default TimeZone before constructing, so the computed times and the parsed expected strings use
 * the same local zone. Later tests cover high-latitude fallback, switching convention by country
 * code, the Hanafi asr, the static asr delay and neighbouring-day getters. The zone and the static
 * asrDelay are shared state, both reset after each test.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reference times worked out separately with the NOAA solar formulas (iterated at each event's
 * instant): MWL 18/17 degrees, asr shadow factor 1 (Hanafi 2), maghrib at sunset (-0.833 degrees).
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesUtilsTest {
    /**
     * East longitude is positive.
     */
    private static final double MECCA_LAT = 21.4225, MECCA_LON = 39.8262;
    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(savedZone);
        // asrDelay is static, so without this reset a value set in one test would shift asr in the
        // tests that follow.
        PrayerTimesUtils.asrDelay = 0;
    }

    /**
     * Months are 0-based, and the zone is set first so the constructor sees it.
     */
    private PrayerTimesUtils times(String zone, int year, int month, int day, double lat, double lon,
                                   PrayerTimesUtils.School school) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        return new PrayerTimesUtils(context, year, month, day, lat, lon,
                PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, school);
    }

    /**
     * Order is fajr, sunrise, dhuhr, asr, maghrib, isha; index 3 is asr.
     */
    private static long[] six(PrayerTimesUtils p) {
        return new long[]{p.getFajrTimestamp(), p.getSunriseTimestamp(), p.getDhuhrTimestamp(),
                p.getAsrTimestamp(), p.getMaghribTimestamp(), p.getIshaTimestamp()};
    }

    /** Each time within two minutes of "yyyy-MM-dd HH:mm:ss" in the default zone. */
    private static void assertNear(String[] expected, long[] actual) throws Exception {
        // Parses in the current default zone, the one times() last set, so expected strings are
        // local wall-clock times.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < expected.length; i++) {
            long want = f.parse(expected[i]).getTime();
            // 120000 ms is the two-minute tolerance.
            assertTrue(i + ": " + expected[i] + " vs " + f.format(actual[i]),
                    Math.abs(actual[i] - want) <= 120000);
        }
    }

    @Test
    public void timesForTwoPlacesInTheirZones() throws Exception {
        // Month is 0-based: 2 is March, 3 is April.
        assertNear(new String[]{"2024-03-11 05:18:51", "2024-03-11 06:32:37", "2024-03-11 12:30:34",
                        "2024-03-11 15:54:13", "2024-03-11 18:28:49", "2024-03-11 19:38:20"},
                six(times("Asia/Riyadh", 2024, 2, 11, MECCA_LAT, MECCA_LON, PrayerTimesUtils.School.NOT_HANAFI)));
        // London in summer time (UTC+1).
        assertNear(new String[]{"2024-04-10 04:10:15", "2024-04-10 06:14:49", "2024-04-10 13:01:40",
                        "2024-04-10 16:45:21", "2024-04-10 19:49:36", "2024-04-10 21:46:43"},
                six(times("Europe/London", 2024, 3, 10, 51.5074, -0.1278, PrayerTimesUtils.School.NOT_HANAFI)));
    }

    /**
     * Month 5 is June. At 51.5°N near the solstice the sun sinks at most to about 90 - 51.5 - 23.4
     * = -15.1 degrees, short of the -18 and -17 the convention asks for.
     */
    @Test
    public void midsummerLondonStillHasFajrAndIshaInTheNight() {
        // The sun stays above -18 degrees all night: fajr and isha fall back to shares of the night.
        PrayerTimesUtils p = times("Europe/London", 2024, 5, 21, 51.5074, -0.1278, PrayerTimesUtils.School.NOT_HANAFI);
        Calendar midnight = Calendar.getInstance();
        midnight.clear();
        midnight.set(2024, 5, 21);
        // Only bounds are checked: fajr after local midnight and over an hour before sunrise, isha
        // over an hour after maghrib and before the next midnight.
        assertTrue(p.getFajrTimestamp() > midnight.getTimeInMillis());
        assertTrue(p.getFajrTimestamp() < p.getSunriseTimestamp() - 3600000);
        assertTrue(p.getIshaTimestamp() > p.getMaghribTimestamp() + 3600000);
        assertTrue(p.getIshaTimestamp() < midnight.getTimeInMillis() + 24 * 3600000L);
    }

    @Test
    public void countryPicksConvention() throws Exception {
        PrayerTimesUtils p = times("Asia/Riyadh", 2024, 2, 11, MECCA_LAT, MECCA_LON, PrayerTimesUtils.School.NOT_HANAFI);
        // "fr" keeps the MWL values, so fajr and isha match the earlier Mecca references.
        p.changeCountry("fr");
        assertNear(new String[]{"2024-03-11 05:18:51", "2024-03-11 19:38:20"},
                new long[]{p.getFajrTimestamp(), p.getIshaTimestamp()});
        // Umm al-Qura: fajr at 18.5 degrees, isha 90 minutes after maghrib.
        p.changeCountry("SA");
        // 19:58:49 is maghrib 18:28:49 plus 90 minutes. Codes are passed as "fr", "SA" and "eg",
        // so the lookup is expected to ignore case.
        assertNear(new String[]{"2024-03-11 05:16:42", "2024-03-11 19:58:49"},
                new long[]{p.getFajrTimestamp(), p.getIshaTimestamp()});
        // Egyptian authority in Cairo: 19.5 / 17.5 degrees.
        PrayerTimesUtils cairo = times("Africa/Cairo", 2024, 2, 11, 30.0444, 31.2357, PrayerTimesUtils.School.NOT_HANAFI);
        cairo.changeCountry("eg");
        assertNear(new String[]{"2024-03-11 04:42:57", "2024-03-11 19:18:08"},
                new long[]{cairo.getFajrTimestamp(), cairo.getIshaTimestamp()});
    }

    @Test
    public void hanafiAsrIsLater() throws Exception {
        PrayerTimesUtils p = times("Asia/Riyadh", 2024, 2, 11, MECCA_LAT, MECCA_LON, PrayerTimesUtils.School.HANAFI);
        // With shadow factor 2, asr moves from 15:54:13 to 16:49:11, about 55 minutes later.
        assertNear(new String[]{"2024-03-11 16:49:11"}, new long[]{p.getAsrTimestamp()});
    }

    @Test
    public void delayMovesOnlyItsPrayerWhenRead() {
        PrayerTimesUtils p = times("Asia/Riyadh", 2024, 2, 11, MECCA_LAT, MECCA_LON, PrayerTimesUtils.School.NOT_HANAFI);
        long[] before = six(p);
        // asrDelay is in hours: 30 / 60.0 = 0.5 h, so asr must move by 30 * 60000 ms. The same
        // object gives the new value, so the delay is applied when read.
        PrayerTimesUtils.asrDelay = 30 / 60.0;
        long[] after = six(p);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3 ? before[i] + 30 * 60000 : before[i], after[i]);
        }
    }

    @Test
    public void neighbouringDays() {
        // 30 March 2024; the following day, 31 March, is when London moves to summer time.
        PrayerTimesUtils p = times("Europe/London", 2024, 2, 30, 51.5074, -0.1278, PrayerTimesUtils.School.NOT_HANAFI);
        // Across the switch to summer time (31 March 2024) the sun still keeps about 24 hours.
        long day = 24 * 3600000L;
        assertTrue(Math.abs(p.getFajrTimestampOfNextDay() - p.getFajrTimestamp() - day) < 5 * 60000);
        // The next day's fajr must fall on 31 March in the London zone.
        assertArrayEquals(new int[]{2024, 2, 31}, DateUtils.getDayMonthYear(p.getFajrTimestampOfNextDay()));
        assertTrue(Math.abs(p.getMaghribOfNextDayTimestamp() - p.getMaghribTimestamp() - day) < 5 * 60000);
        assertTrue(Math.abs(p.getIshaTimestamp() - p.getIshaTimestampOfPreviousDay() - day) < 5 * 60000);
        // 15 March 2024 was a Friday and 30 March a Saturday.
        assertEquals(true, times("Asia/Riyadh", 2024, 2, 15, MECCA_LAT, MECCA_LON, PrayerTimesUtils.School.NOT_HANAFI).isFriday());
        assertEquals(false, p.isFriday());
    }
}
