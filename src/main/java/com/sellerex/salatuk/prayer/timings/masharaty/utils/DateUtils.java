package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates in the device's time zone; months are 0-based, as Calendar.MONTH.
 */
public class DateUtils {

    /** {year, month (0-based), day of month} of the instant ms. */
    public static int[] getDayMonthYear(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
    }

    /** Julian day number of a Gregorian date (month 0-based). */
    public static int dateToJulian(int year, int month, int day) {
        int a = (13 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 1 + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /**
     * {year, month (0-based, an index into R.array.islamic_month), day} of the arithmetic Islamic
     * calendar for a Julian day number.
     */
    public static int[] getHijriFromJulianDay(int jd) {
        int l = jd - 1948440 + 10632;
        int n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        int j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        int m = (24 * l) / 709;
        int d = l - (709 * m) / 24;
        int y = 30 * n + j - 30;
        return new int[]{y, m - 1, d};
    }

    /** The time of day of ms in the device's short time format. */
    public static String getShortTime(Context context, long ms) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(ms));
    }

    /**
     * A getShortTime text moved by minutes, wrapping round midnight. Callers pass true for the
     * flag, which changes nothing.
     */
    public static String add_time(Context context, boolean shortTime, String time, int minutes) {
        DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        c.add(Calendar.MINUTE, minutes);
        return format.format(c.getTime());
    }
}
