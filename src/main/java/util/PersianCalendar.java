/*
 * Converts the current local day into a Jalali year, month and day once, at construction, by
 * counting days from a known New Year.
 */
package util;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Today's date in the Persian (Jalali) calendar.
 */
public class PersianCalendar {

    /** Days from 1970-01-01 to 1 Farvardin 1400 (2021-03-21). */
    private static final long FARVARDIN_1400 = 18707;

    private final int year;
    private final int month;
    private final int day;

    public PersianCalendar() {
        Calendar today = Calendar.getInstance();
        // Zone and DST offsets shift epoch time to local time, so the day rolls over at local
        // midnight.
        long days = TimeUnit.MILLISECONDS.toDays(today.getTimeInMillis()
                + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) - FARVARDIN_1400;
        int y = 1400;
        while (days < 0) {
            y--;
            days += yearLength(y);
        }
        // Steps forward whole years until days falls inside year y; for 1403, (25*1403+11)%33 is
        // 7, under 8, so that year has 366 days.
        while (days >= yearLength(y)) {
            days -= yearLength(y);
            y++;
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        int d = (int) days;
        year = y;
        // With d = 200: 200 is past 186, so month is (200-186)/30+7 = 7 and day is 14%30+1 = 15.
        month = d < 186 ? d / 31 + 1 : (d - 186) / 30 + 7;
        day = d < 186 ? d % 31 + 1 : (d - 186) % 30 + 1;
    }

    /** Leap years follow the 33-year cycle. */
    private static int yearLength(int year) {
        return (25 * year + 11) % 33 < 8 ? 366 : 365;
    }

    /**
     * For example "1405/09/25".
     */
    public String getPersianDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
