/*
 * Swaps the paint's typeface for the span's text, both when the text is measured and when it is
 * drawn. applyTo wraps a whole string in one such span, using a typeface looked up by index in
 * FontsHelper.
 */
package com.obravia.android.core.view.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.obravia.android.core.helper2.FontsHelper;

/**
 * A span that draws its text in a typeface, e.g. one of the FontsHelper.
 */
public class TypeFaceSpan extends MetricAffectingSpan {

    /**
     * May be null, and then the span changes nothing.
     */
    private final Typeface mTypeface;

    public TypeFaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    /**
     * @param fontIndex index of the typeface in the FontsHelper
     * @param text the text
     * @return the text in that typeface
     */
    public static SpannableString applyTo(int fontIndex, String text) {
        SpannableString spannable = new SpannableString(text);
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either end is not covered.
        spannable.setSpan(new TypeFaceSpan(FontsHelper.get().getTypeface(fontIndex)), 0, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same typeface keeps line widths in step with the glyphs that are
        // drawn.
        apply(paint);
    }

    private void apply(Paint paint) {
        // Without a typeface the paint's own is kept.
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
            // Keeps the text sharp when the font is drawn scaled.
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
