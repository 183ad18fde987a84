/*
 * Reads a rule and an error text from XML attributes at construction, and checks the field against
 * them when validate is called.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obravia.android.core.R;

/**
 * An EditText that validates its text. The attribute validationRule is a regular expression the
 * whole (trimmed) text must match; errorText is the error shown when it does not. An empty field
 * is always invalid.
 */
public class ObraviaEditText extends EditText {

    /**
     * Null when the attribute is missing; then any non-empty text passes.
     */
    private String mValidationRule;
    private String mErrorText;

    public ObraviaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObraviaEditText);
        mValidationRule = a.getString(R.styleable.ObraviaEditText_validationRule);
        mErrorText = a.getString(R.styleable.ObraviaEditText_errorText);
        a.recycle();
    }

    /**
     * Checks the text; when it is invalid the field shows its error.
     *
     * @return true when the text is valid
     */
    public boolean validate() {
        String text = getText().toString().trim();
        // String.matches needs the whole text to match: with "[0-9]{4}", " 1234 " passes after
        // trimming but "12345" fails.
        boolean valid = text.length() > 0 && (mValidationRule == null || text.matches(mValidationRule));
        if (!valid) {
            // A passing check leaves an earlier error shown; clearError removes it.
            setError(mErrorText != null ? mErrorText : "");
        }
        return valid;
    }

    /**
     * Removes the error shown by validate.
     */
    public void clearError() {
        setError(null);
    }
}
