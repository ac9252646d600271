package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * The six times of one day for a place, in epoch milliseconds, computed from the sun's declination
 * and equation of time (low-precision solar formulas), in the device's time zone. Month is 0-based,
 * as Calendar.MONTH. The static delays (hours) are added when a getter is called.
 */
public class PrayerTimesUtils {

    /**
     * Sun angle below the horizon for fajr and isha; a convention with ishaMinutes puts isha that
     * many minutes after maghrib instead.
     */
    public enum Convention {
        MUSLIM_WORLD_LEAGUE(18, 17, 0),
        EGYPT(19.5, 17.5, 0),
        KARACHI(18, 18, 0),
        ISNA(15, 15, 0),
        UMM_AL_QURA(18.5, 0, 90);

        final double fajrAngle, ishaAngle, ishaMinutes;

        Convention(double fajrAngle, double ishaAngle, double ishaMinutes) {
            this.fajrAngle = fajrAngle;
            this.ishaAngle = ishaAngle;
            this.ishaMinutes = ishaMinutes;
        }
    }

    /** Asr begins when a thing's shadow is its noon shadow plus shadowFactor times its length. */
    public enum School {
        NOT_HANAFI(1),
        HANAFI(2);

        final int shadowFactor;

        School(int shadowFactor) {
            this.shadowFactor = shadowFactor;
        }
    }

    public static double fajrDelay, sunriseDelay, dhuhrDelay, asrDelay, maghribDelay, ishaDelay;

    /** No static timetable is shipped, so both keep these values. */
    public boolean isYearlyRepeatedStaticTime = false;
    public long staticPrayerCityId = 0;

    private static final int FAJR = 0, SUNRISE = 1, DHUHR = 2, ASR = 3, MAGHRIB = 4, ISHA = 5;
    private static final double HOUR = 3600000.0;

    private final int year, month, day;
    private final double latitude, longitude;
    private final School school;
    private Convention convention;
    private long[] times;

    public PrayerTimesUtils(Context context, int year, int month, int day, double latitude, double longitude,
                            Convention convention, School school) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.latitude = latitude;
        this.longitude = longitude;
        this.convention = convention;
        this.school = school;
        times = compute(0);
    }

    /** Takes the convention used in the country with this ISO code (either case); others keep theirs. */
    public void changeCountry(String iso) {
        switch (iso.toLowerCase(Locale.ROOT)) {
            case "sa": case "ye": case "kw": case "qa": case "bh": case "ae": case "om":
                convention = Convention.UMM_AL_QURA;
                break;
            case "eg": case "sd": case "ly": case "sy": case "lb": case "jo": case "ps": case "iq":
                convention = Convention.EGYPT;
                break;
            case "pk": case "af": case "bd": case "in":
                convention = Convention.KARACHI;
                break;
            case "us": case "ca":
                convention = Convention.ISNA;
                break;
            default:
                return;
        }
        times = compute(0);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isFriday() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    }

    public long getFajrTimestamp() {
        return times[FAJR] + delay(fajrDelay);
    }

    public long getSunriseTimestamp() {
        return times[SUNRISE] + delay(sunriseDelay);
    }

    public long getDhuhrTimestamp() {
        return times[DHUHR] + delay(dhuhrDelay);
    }

    public long getAsrTimestamp() {
        return times[ASR] + delay(asrDelay);
    }

    public long getMaghribTimestamp() {
        return times[MAGHRIB] + delay(maghribDelay);
    }

    public long getIshaTimestamp() {
        return times[ISHA] + delay(ishaDelay);
    }

    public long getFajrTimestampOfNextDay() {
        return compute(1)[FAJR] + delay(fajrDelay);
    }

    public long getIshaTimestampOfPreviousDay() {
        return compute(-1)[ISHA] + delay(ishaDelay);
    }

    public long getMaghribOfNextDayTimestamp() {
        return compute(1)[MAGHRIB] + delay(maghribDelay);
    }

    private static long delay(double hours) {
        return Math.round(hours * HOUR);
    }

    /** The six times of the day dayOffset days after the date, in epoch ms. */
    private long[] compute(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day + dayOffset, 12, 0);
        long noon = c.getTimeInMillis();
        double jd = noon / 86400000.0 + 2440587.5;
        double noonUtcHours = Math.floorMod(noon, 86400000L) / HOUR;

        // Hours from the local noon of the day.
        double dhuhr = transit(jd, noonUtcHours, 0);
        double sunrise = atAltitude(jd, noonUtcHours, -0.833, -1);
        double maghrib = atAltitude(jd, noonUtcHours, -0.833, 1);
        double fajr = atAltitude(jd, noonUtcHours, -convention.fajrAngle, -1);
        double isha = convention.ishaMinutes > 0 ? maghrib + convention.ishaMinutes / 60
                : atAltitude(jd, noonUtcHours, -convention.ishaAngle, 1);
        double noonDeclination = sun(jd + dhuhr / 24)[0];
        double asrAltitude = Math.toDegrees(Math.atan(1 / (school.shadowFactor
                + Math.tan(Math.toRadians(Math.abs(latitude - noonDeclination))))));
        double asr = atAltitude(jd, noonUtcHours, asrAltitude, 1);

        // Where the sun never goes that deep (high latitudes in summer), fajr and isha are kept
        // within the share angle/60 of the night.
        double night = 24 - (maghrib - sunrise);
        if (!(sunrise - fajr <= convention.fajrAngle / 60 * night)) {
            fajr = sunrise - convention.fajrAngle / 60 * night;
        }
        if (convention.ishaMinutes == 0 && !(isha - maghrib <= convention.ishaAngle / 60 * night)) {
            isha = maghrib + convention.ishaAngle / 60 * night;
        }

        double[] hours = {fajr, sunrise, dhuhr, asr, maghrib, isha};
        long[] result = new long[6];
        for (int i = 0; i < 6; i++) {
            result[i] = noon + Math.round(hours[i] * HOUR);
        }
        return result;
    }

    /** Hours from local noon to the sun's transit near the time t (hours from local noon). */
    private double transit(double jd, double noonUtcHours, double t) {
        double h = 12 - longitude / 15 - sun(jd + t / 24)[1] - noonUtcHours;
        return h - 24 * Math.floor((h + 12) / 24);
    }

    /**
     * Hours from local noon when the sun is at altitude (degrees) before (side -1) or after (1)
     * transit; NaN when it never gets there.
     */
    private double atAltitude(double jd, double noonUtcHours, double altitude, int side) {
        double t = transit(jd, noonUtcHours, 0) + side * 6;
        for (int i = 0; i < 3; i++) {
            double declination = Math.toRadians(sun(jd + t / 24)[0]);
            double lat = Math.toRadians(latitude);
            double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(lat) * Math.sin(declination))
                    / (Math.cos(lat) * Math.cos(declination));
            t = transit(jd, noonUtcHours, t) + side * Math.toDegrees(Math.acos(cosH)) / 15;
        }
        return t;
    }

    /** {declination in degrees, equation of time in hours} at the Julian date jd. */
    private static double[] sun(double jd) {
        double d = jd - 2451545.0;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double declination = Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l)));
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double eqt = q / 15 - ra;
        eqt = eqt - 24 * Math.floor((eqt + 12) / 24);
        return new double[]{declination, eqt};
    }
}
