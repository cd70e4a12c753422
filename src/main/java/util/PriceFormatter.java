/*
 * Stateless helpers for showing amounts as grouped digits.
 */
package util;

import java.util.Locale;

/**
 * Rial amounts with their thousands grouped, for example 1500000 as "1,500,000".
 */
public class PriceFormatter {

    public static String formatAmount(long amount) {
        // Locale.US keeps ASCII digits and a comma separator even when the app runs in Persian.
        return String.format(Locale.US, "%,d", amount);
    }

    /**
     * Text that is not a whole number is returned as it is.
     */
    public static String formatPrice(String price) {
        try {
            return formatAmount(Long.parseLong(price));
        } catch (NumberFormatException e) {
            // Decimal text comes back as given; null comes back as the text "null".
            return String.valueOf(price);
        }
    }
}
