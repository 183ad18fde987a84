/*
 * Caches typefaces loaded from assets, keyed by path, for the life of the process and under the
 * class lock.
 */
package com.obravia.android.text.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {

    private static final Map<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

    /**
     * Loads a font from the assets; each font is loaded once.
     *
     * @param asset path of the font in the assets, e.g. "fonts/OpenSans-Bold.ttf"
     * @return the typeface, or null when the asset can't be loaded
     */
    public static synchronized Typeface load(Context context, String asset) {
        // The path string is the key, so two spellings of the same file load it twice.
        Typeface typeface = sTypefaces.get(asset);
        if (typeface == null) {
            try {
                // createFromAsset throws a RuntimeException for a missing or unreadable font.
                // Failures are not cached, so each call retries.
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
            } catch (RuntimeException e) {
                return null;
            }
            sTypefaces.put(asset, typeface);
        }
        return typeface;
    }
}
