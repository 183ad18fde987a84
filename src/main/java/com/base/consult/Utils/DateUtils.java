/*
 * Shared singleton that parses day/month/year strings with one reusable SimpleDateFormat.
 */
package com.base.consult.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class DateUtils {

    private static DateUtils mInstance;
    private SimpleDateFormat mDayMonthYearFormat = new SimpleDateFormat("dd/MM/yyyy");

    public static DateUtils getInstance() {
        if(mInstance == null) {
            mInstance = new DateUtils();
        }
        return mInstance;
    }

    private DateUtils() {

    }

    /**
     * Returns null when the text cannot be parsed; the format is lenient by default, so an
     * out-of-range day such as 32/01 rolls into the next month.
     */
    @Nullable
    public Date parseDateFromddMMyyyy(String dateString) {
        Date date = null;
        try {
            date = mDayMonthYearFormat.parse(dateString);
        } catch (ParseException ignored) { }
        return date;
    }
}
