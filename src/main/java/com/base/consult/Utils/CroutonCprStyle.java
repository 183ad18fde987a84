/*
 * Builds a new alert Style on every call, setting its text and background colors from two color
 * resources.
 */
package com.base.consult.Utils;

import com.base.consult.R;

import de.keyboardsurfer.android.widget.crouton.Style;

public class CroutonCprStyle {

    public static Style ALERT() {
        Style.Builder builder = new Style.Builder();
        builder.setTextColor(R.color.crouton_alert_text);
        builder.setBackgroundColor(R.color.crouton_alert_bg);

        return builder.build();
    }

}
