package com.base.consult.Utils;

import android.net.Uri;

import com.obravia.android.core.helper2.LogcatHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class UriUtils {

    private static final String TAG = "base_uri_utils";

    /**
     * Get the query parameters from a Uri.
     *
     * @param uri the uri from which to get the parameters
     * @return ah Map containing the key value pair the user can access
     */
    @Deprecated
    public static Map<String, String> getParameters(@Nullable Uri uri) {
        // LinkedHashMap keeps query order, which removeParameterFromUri relies on when it rebuilds
        // the query.
        Map<String, String> result = new LinkedHashMap<String, String>();

        if (uri != null && uri.getEncodedQuery() != null) {
            // Splits the still-encoded query, so escaped "&" and "=" inside values do not break
            // pairs. Decoding happens per part afterwards.
            String queryParams[] = uri.getEncodedQuery().split("&");

            for (String parameter : queryParams) {
                // "a=b=c" splits into three parts and is skipped. "a=" drops its trailing empty
                // part and is handled as key-only.
                String parts[] = parameter.split("=");

                if (parts.length == 2) {
                    try {
                        // URLDecoder also turns '+' into a space.
                        String key = URLDecoder.decode(parts[0], "UTF-8");
                        String value = URLDecoder.decode(parts[1], "UTF-8");

                        key = key.trim();
                        value = value.trim();

                        // The first occurrence wins; later duplicates are logged and ignored.
                        if (!result.containsKey(key)) {
                            result.put(
                                    key,
                                    value
                            );
                        }
                        else {
                            LogcatHelper.Logcat.d(TAG, "Query parameter with name \"" + key + "\" already added !");
                        }
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                else if (parts.length == 1) {
                    LogcatHelper.Logcat.d(TAG, "Query parameter with only key, add value empty");
                    // Key-only parameters map to an empty value. This key is neither decoded nor
                    // trimmed.
                    result.put(parts[0], "");
                }
                else {
                    LogcatHelper.Logcat.d(TAG, "Parsing query parameters with length not 2 ... not a key value pair.");
                }
            }
        }
        return result;
    }

    /**
     *
     * @param uri is the Uri to remove a parameter from
     * @param parameterToRemove is the String to remove
     * @return a new Uri with the original uri minus the parameter
     */
    public static Uri removeParameterFromUri(Uri uri, String parameterToRemove) {

        Map<String, String> parameters = getParameters(uri);
        String query = uri.getEncodedQuery();
        // Drops the query and the fragment, re-appends the kept parameters, then the fragment.
        String newUri = query != null
                ? uri.buildUpon().clearQuery().fragment(null).build().toString()
                : uri.toString();

        int count = 0;
        // Removing a key that is not present leaves the parameters unchanged.
        if (parameters.containsKey(parameterToRemove)) {
            parameters.remove(parameterToRemove);
        }
        for (Map.Entry<String, String> parametersEntry : parameters.entrySet()) {
            if (count == 0) {
                newUri += "?";
            } else {
                newUri += "&";
            }
            // Pairs are written back encoded again from the decoded, trimmed form stored in the map.
            newUri += Uri.encode(parametersEntry.getKey()) + "=" + Uri.encode(parametersEntry.getValue());
            count++;
        }
        // Example: query "a=1&b=2" with "a" removed becomes "?b=2"; removing the only parameter
        // leaves no '?'.
        return Uri.parse(newUri).buildUpon().encodedFragment(uri.getEncodedFragment()).build();
    }
}
