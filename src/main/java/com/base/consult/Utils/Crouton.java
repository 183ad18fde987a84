/*
 * Builds library Crouton messages whose text carries a typeface span, with the font chosen by an
 * integer resource, and delegates cancelling to the library. The text comes either from a string
 * resource or from a plain string; the overload without a style uses the alert style from
 * CroutonCprStyle. Each method only creates the Crouton, so callers still have to show it.
 */
package com.base.consult.Utils;

import android.app.Activity;
import android.text.SpannableString;

import com.obravia.android.core.view.util.TypeFaceSpan;
import com.base.consult.R;

import de.keyboardsurfer.android.widget.crouton.Style;

public class Crouton {

    public static de.keyboardsurfer.android.widget.crouton.Crouton makeText(Activity activity, int resText) {
        SpannableString spannedText = TypeFaceSpan.applyTo(activity.getResources().getInteger(R.integer.font_opensans_regular), activity.getString(resText));
        return de.keyboardsurfer.android.widget.crouton.Crouton.makeText(activity, spannedText,
                CroutonCprStyle.ALERT());
    }

    public static de.keyboardsurfer.android.widget.crouton.Crouton makeText(Activity activity, int resText, Style style) {
        SpannableString spannedText = TypeFaceSpan.applyTo(activity.getResources().getInteger(R.integer.font_opensans_regular), activity.getString(resText));
        return de.keyboardsurfer.android.widget.crouton.Crouton.makeText(activity, spannedText,
                style);
    }

    public static de.keyboardsurfer.android.widget.crouton.Crouton makeText(Activity activity, String string, Style style) {
        SpannableString spannedText = TypeFaceSpan.applyTo(activity.getResources().getInteger(R.integer.font_opensans_regular), string);
        return de.keyboardsurfer.android.widget.crouton.Crouton.makeText(activity, spannedText,
                style);
    }

    /**
     * Cancels every Crouton the library has queued or showing, not just those made here.
     */
    public static void cancelAllCroutons() {
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
    }
}
