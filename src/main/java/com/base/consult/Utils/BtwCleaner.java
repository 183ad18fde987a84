/*
 * Normalizes a number string: the first dot becomes a comma, then everything from the first space
 * on is dropped.
 */
package com.base.consult.Utils;

import com.google.common.base.CharMatcher;

public class BtwCleaner {

    private static BtwCleaner mInstance;
    private static CharMatcher mCharMatcher;

    public static BtwCleaner getInstance() {
        if(mInstance == null) {
            mInstance = new BtwCleaner();
        }
        return mInstance;
    }

    private BtwCleaner() {
    }

    public static String cleanBtw(String input) {
        String clean = cleanNumberDot(input);

        int index = clean.indexOf(" ");

        // A space at index 0 keeps the whole string; e.g. "0123.456 789" becomes "0123,456 789",
        // the space sits at 8, and the result is "0123,456".
        if(index > 0) {
            input = clean.substring(0, index);
        }
        else {
            input = clean;
        }
        return input;
    }

    public static String cleanNumberDot(String input) {
        int index = input.indexOf(".");
        if(index > -1) {
            input = input.substring(0, index) + "," + input.substring(index + 1);
        }
        return input;
    }
}
