package com.base.consult.Utils;

public class PhoneUtils {

    public static String formatNumber(String phoneNumber) {
        // Only numbers starting with "+" are regrouped; others are returned as given.
        if(phoneNumber.startsWith("+")) {
            phoneNumber = formatPhoneNumber(phoneNumber);
        }
        return phoneNumber;
    }

    /**
     * Format the given phoneNumber to a certain format of +32 412 34 56 78
     *
     * @param originalNumber is the original phonenumber should start with +
     * @return the formatted phonenumber
     */
    private static String formatPhoneNumber(String originalNumber) {
        String output = "";
        String modified = originalNumber;

        // Takes up to three digit pairs off the end, each only while more than two characters
        // remain.
        for (int i = 0; i < 3; i++) {
            if (modified.length() > 2) {
                output = " " + modified.substring(modified.length() - 2) + output;
                modified = modified.substring(0, modified.length() - 2);
            }
        }

        output = modified + output;

        if (output.length() >= 3) {
            // Example: "+32412345678" becomes "+32 412 34 56 78".
            output = output.substring(0, 3) + " " + output.substring(3);
        }

        // For short input this removes the space left at either end.
        return output.trim();
    }
}
