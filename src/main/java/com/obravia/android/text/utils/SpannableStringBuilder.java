/*
 * Wraps one Spannable that each step changes or replaces; build hands out that same object.
 */
package com.obravia.android.text.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

/**
 * Builds a styled text in steps: new SpannableStringBuilder(context, text).toUpperCase()
 * .underline().build().
 */
public class SpannableStringBuilder {

    /**
     * Replaced by toUpperCase and changed in place by underline, so later steps also change a text
     * already returned by build.
     */
    private Spannable mText;

    public SpannableStringBuilder(Context context, String text) {
        mText = new SpannableString(text);
    }

    /**
     * @param text the text; its spans are kept
     */
    public SpannableStringBuilder(Context context, Spannable text) {
        // The copy keeps the spans, so the steps never change the caller's text.
        mText = new SpannableString(text);
    }

    /**
     * Upper-cases the text, keeping its spans.
     */
    public SpannableStringBuilder toUpperCase() {
        // Uses the default locale, so the result depends on the language: Turkish, for one,
        // upper-cases 'i' to 'İ'.
        SpannableString upper = new SpannableString(mText.toString().toUpperCase());
        // Upper case can be longer (e.g. "ß" becomes "SS"); the spans then can't be placed.
        if (upper.length() == mText.length()) {
            // When the lengths differ, every earlier span is dropped, not only the ones that would
            // move.
            TextUtils.copySpansFrom(mText, 0, mText.length(), null, upper, 0);
        }
        mText = upper;
        return this;
    }

    /**
     * Underlines the whole text.
     */
    public SpannableStringBuilder underline() {
        mText.setSpan(new UnderlineSpan(), 0, mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spannable build() {
        return mText;
    }
}
