/*
 * Holds a moment like a Date but writes it as UTC text with milliseconds. The nested serializer
 * stores these dates as that text and reads them back into ISO8601Date objects.
 */
package com.obravia.android.core.util;

import com.obravia.android.core.data.orm.base.SerializableFieldType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date written as ISO 8601 text in UTC with milliseconds, e.g. "2015-03-01T12:30:00.000Z", so
 * the text sorts like the dates.
 */
public class ISO8601Date extends Date {
    /**
     * The Z is literal text, not a zone pattern, so the output is only correct because getFormat
     * sets UTC.
     */
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public ISO8601Date(long time) {
        super(time);
    }

    private static SimpleDateFormat getFormat() {
        // SimpleDateFormat is not thread safe, so each call gets its own
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public String toString() {
        return getFormat().format(this);
    }

    /**
     * Stores {@link ISO8601Date} fields as their ISO 8601 text.
     */
    public static class ISO8601DateSerializer implements SerializableFieldType<ISO8601Date> {

        @Override
        public Class<ISO8601Date> getFieldType() {
            return ISO8601Date.class;
        }

        @Override
        public String serialize(ISO8601Date value) {
            return value.toString();
        }

        /**
         * @return the date, or null for text that is not in the format
         */
        @Override
        public ISO8601Date deserialize(String value) {
            try {
                // Parsing also uses UTC, so toString and deserialize round-trip:
                // "2015-03-01T12:30:00.000Z" gives 1425213000000 ms. Text after the pattern is
                // ignored.
                return new ISO8601Date(getFormat().parse(value).getTime());
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
