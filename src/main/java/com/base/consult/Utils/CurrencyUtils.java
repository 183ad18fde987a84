/*
 * Formats an amount with two decimals and a comma, e.g. 12.5 gives "12,50".
 */
package com.base.consult.Utils;

import java.util.Locale;

public class CurrencyUtils {

    public static String formatCurrency(Float amount) {
        return String.format(Locale.GERMAN, "%.2f", amount).replace(".", ",");
    }
}
