/*
 * Accepts only the exact string "20"; null or anything else fails.
 */
package com.base.consult.Utils;

public class CellNetworkUtils {

    public static boolean isNetworkCodeLegal(String networkCode) {
        return "20".equals(networkCode);
    }

}
