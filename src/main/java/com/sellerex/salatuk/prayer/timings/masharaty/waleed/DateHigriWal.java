/*
 * Today's device date is turned into an Islamic date by way of a Julian day number. The result is
 * four strings, with the month named from one of two tables. The English and Arabic methods differ
 * only in which table they pass.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.waleed;

import com.sellerex.salatuk.prayer.timings.masharaty.utils.DateUtils;

import java.util.Calendar;

/**
 * Today's date in the arithmetic Islamic calendar: {whole date, day, month name, year}.
 */
public class DateHigriWal {
    private static final String[] MONTHS_EN = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
            "Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal",
            "Dhu al-Qadah", "Dhu al-Hijjah"};
    private static final String[] MONTHS_AR = {"محرم", "صفر", "ربيع الأول", "ربيع الآخر",
            "جمادى الأولى", "جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};

    public static String[] IslamicDateen() {
        return islamicDate(MONTHS_EN);
    }

    public static String[] IslamicDatear() {
        return islamicDate(MONTHS_AR);
    }

    private static String[] islamicDate(String[] months) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based and is passed on unchanged.
        int[] hijri = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
        // hijri holds {year, month index, day}, and the month index picks the name directly. For
        // example, {1445, 8, 1} gives "1 Ramadan 1445".
        String day = String.valueOf(hijri[2]), month = months[hijri[1]], year = String.valueOf(hijri[0]);
        return new String[]{day + " " + month + " " + year, day, month, year};
    }
}
