/*
 * Keeps a number with its provider type and label, and formats it with libphonenumber on each
 * call. Both format getters share one parse routine. It tries the locale's country first and a
 * reading with '+' added second, and falls back to the raw text when parsing fails.
 */
package com.obravia.android.data.contact;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * A phone number of a contact, with its type and label as the Contacts provider keeps them.
 * Numbers without a country code are read as numbers of the default locale's country; a number
 * of digits only that is not valid there, e.g. "32412345678", is read as an international number
 * without its "+".
 */
public class PhoneNumber {

    private final String mNumber;
    private final int mType;
    private final String mLabel;

    /**
     * @param number the number as written
     * @param type its Phone.TYPE_* type, or -1 when it has none
     * @param label its label when the type is Phone.TYPE_CUSTOM
     */
    public PhoneNumber(String number, int type, String label) {
        mNumber = number;
        mType = type;
        mLabel = label;
    }

    /**
     * @return the number in international format, e.g. "+32 412 34 56 78"; the number as written
     * when it can't be read
     */
    public String getFormattedNumber() {
        return format(PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * @return the number in E.164, e.g. "+32412345678"; the number as written when it can't be
     * read
     */
    public String getNormalizedNumber() {
        return format(PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * @return the label of the number's type, e.g. "Mobile", in the context's language
     */
    public String getLabel(Context context) {
        return Phone.getTypeLabel(context.getResources(), mType, mLabel).toString();
    }

    /**
     * @return the number in international format, see {@link #getFormattedNumber()}
     */
    public static String formatNumber(String number) {
        return new PhoneNumber(number, -1, "").getFormattedNumber();
    }

    private String format(PhoneNumberUtil.PhoneNumberFormat format) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // A number starting with '+' ignores the region; others use it, e.g. "0412 34 56 78"
            // in a BE locale is read as a +32 number. When the locale has no country, a number
            // without '+' throws and is returned as written.
            Phonenumber.PhoneNumber parsed = util.parse(mNumber, Locale.getDefault().getCountry());
            // The retry applies only to text made of digits, so "32 412 34 56 78" with spaces is
            // not retried.
            if (!util.isValidNumber(parsed) && mNumber.matches("[0-9]+")) {
                Phonenumber.PhoneNumber international = util.parse("+" + mNumber, null);
                // The second reading replaces the first only when it is valid. Otherwise the first
                // parse is formatted even though it is not valid.
                if (util.isValidNumber(international)) {
                    parsed = international;
                }
            }
            return util.format(parsed, format);
        } catch (NumberParseException e) {
            return mNumber;
        }
    }
}
