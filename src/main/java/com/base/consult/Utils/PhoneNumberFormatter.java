/*
 * Reformats phone numbers with libphonenumber, reading numbers without a country code as Belgian.
 * Both methods parse first and then format; when parsing fails the input comes back unchanged, so
 * callers cannot tell a formatted number from one that could not be parsed.
 */
package com.base.consult.Utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.jetbrains.annotations.NotNull;

public class PhoneNumberFormatter {

    private static PhoneNumberFormatter mInstance;

    public static PhoneNumberFormatter getInstance() {
        if(mInstance == null) {
            mInstance = new PhoneNumberFormatter();
        }
        return mInstance;
    }

    private PhoneNumberFormatter() {

    }


    public String formatE164(String phoneNumber) {
        try {
            Phonenumber.PhoneNumber parsedNumber = PhoneNumberUtil.getInstance().parse(phoneNumber, "BE");
            // E164 output is the plus sign, country code and number with no separators.
            phoneNumber = PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
        }
        return phoneNumber;
    }

    public String getNationalNumber(String phoneNumber) {
        try {
            Phonenumber.PhoneNumber parsedNumber = PhoneNumberUtil.getInstance().parse(phoneNumber, "BE");
            // clean strips spaces, dashes and parentheses from the national form, keeping digits
            // and any other characters the library emitted.
            phoneNumber = clean(PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        } catch (NumberParseException e) {
        }
        return phoneNumber;
    }

    @NotNull
    private String clean(@NotNull String input) {
        return input
                .replace(" ", "")
                .replace("-", "")
                .replace("(", "")
                .replace(")", "");
    }
}
