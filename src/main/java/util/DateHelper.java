/*
 * Each call builds a fresh PersianCalendar, so it reads the clock again.
 */
package util;

/**
 * Dates as the app stores them.
 */
public class DateHelper {

    /**
     * Today's Persian date, for example "1405/09/25".
     */
    public String getDate() {
        return new PersianCalendar().getPersianDate();
    }
}
