package com.obravia.android.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.obravia.android.core.R;
import com.obravia.android.core.helper2.FontsHelper;
import com.obravia.android.text.utils.SpannableStringBuilder;
import com.obravia.android.text.utils.TypefaceUtil;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;

public class ObraviaTextView extends TextView {

    private Boolean mAllCaps = false;
    private boolean mUnderline = false;
    private ObjectAnimator mColorAnimator;

    /**
     * Defines what happens to the visibility of the view if the text is empty
     */
    public enum BehaviorOnEmpty {
        IGNORE,
        VISIBLE,
        INVISIBLE,
        GONE
    }

    public ObraviaTextView(Context context) {
        super(context);
        construct(context, null, 0);
    }

    public ObraviaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context, attrs, 0);
    }

    public ObraviaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        construct(context, attrs, defStyle);
    }

    /**
     * Constructs custom TextView
     * @param context Activity context
     * @param attrs Attribute set
     * @param defStyle Defines the style for the TextView
     */
    private void construct(Context context, AttributeSet attrs, int defStyle) {
        // attrs is null from the one-argument constructor, and the array then holds only theme and
        // style defaults. It is recycled in finally even if a typeface fails to load.
        TypedArray styled = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ObraviaTextView, 0, defStyle);
        try {

            // Typeface loading is skipped in edit mode. If both a predefined index and a custom
            // name are set, the custom one wins because it is applied last. An index of -1 means
            // none.
            if (!isInEditMode()) {
                int typeIndex = styled.getInteger(R.styleable.ObraviaTextView_typeface, -1);

                // Set predefined typeface
                if (typeIndex != -1) {
                    setTypeface(FontsHelper.get().getTypeface(typeIndex));
                }

                // Set custom typeface
                String typefaceAsset = styled.getString(R.styleable.ObraviaTextView_customTypeface);
                if (typefaceAsset != null) {
                    setTypeface(TypefaceUtil.load(context, typefaceAsset));
                }
            }

            mUnderline = styled.getBoolean(R.styleable.ObraviaTextView_underline, false);

            // Get attributes text
            String text = styled.getString(R.styleable.ObraviaTextView_text);

            mAllCaps = styled.getBoolean(R.styleable.ObraviaTextView_allCaps, false);

            // Both flags must be read before this. The text already set by super is rewrapped so
            // caps and underline apply to it.
            if(mUnderline || mAllCaps) {
                setTextCompat(new SpannableString(getText()));
            }

            // A text attribute replaces that text; setHtml uppercases it but adds no underline.
            if (text != null) {
                setHtml(text);
            }

        } finally {
            styled.recycle();
        }
    }

    /**
     * Set HTML text to TextView
     * @param message string
     */
    public void setHtml(String message) {
        if(mAllCaps) {
            super.setText(Html.fromHtml(message.toUpperCase()));
        } else {
            super.setText(Html.fromHtml(message));
        }
    }

    /**
     * Set behavior for TextView visibility depending on text param
     * @see BehaviorOnEmpty
     * @param text The string
     * @param behavior {@link BehaviorOnEmpty}
     */
    public void setHtml(String text, BehaviorOnEmpty behavior) {
        // Blank means null or whitespace only, e.g. "  ". On blank the current text is kept and
        // only visibility changes. Non-blank text leaves visibility as it is, unlike
        // setText(String, BehaviorOnEmpty).
        if (text != null && text.trim().length() > 0) {
            setHtml(text);
        } else {
            handleBehavior(behavior);
        }
    }

    /**
     * Set text to TextView depending on title param
     * @param title Title of TextView
     * @param behavior Behavior for TextView depending on title param
     */
    public void setText(String title, BehaviorOnEmpty behavior) {
        if (title != null && title.trim().length() > 0) {
            setTextInternal(title);
            setVisibility(View.VISIBLE);
        } else {
            handleBehavior(behavior);
        }
    }

    /**
     * Set text to TextView, applying all caps and underline when enabled
     * @param message String value
     */
    private void setTextInternal(String message) {
        // Without either flag the text is set as a plain string with no spans.
        if(mAllCaps || mUnderline) {
            SpannableStringBuilder builder = new SpannableStringBuilder(getContext(), message);
            if (mAllCaps) {
                builder.toUpperCase();
            }
            if (mUnderline) {
                builder.underline();
            }
            setText(builder.build());
        } else {
            setText(message);
        }
    }

    /**
     * Set text to TextView, applying all caps and underline when enabled
     * @param message Spannable value
     */
    private void setTextInternal(Spannable message) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext(), message);
        if (mAllCaps) {
            builder.toUpperCase();
        }
        if (mUnderline) {
            builder.underline();
        }
        setText(builder.build());
    }

    public void setTextCompat(String message) {
        setTextInternal(message);
    }

    public void setTextCompat(Spannable message) {
        setTextInternal(message);
    }

    /**
     * Handles the visibility behavior of TextView when the text is empty
     * @param behavior Behavior for TextView when the text is empty
     */
    private void handleBehavior(BehaviorOnEmpty behavior) {
        // behavior must not be null, since switching on a null enum throws NullPointerException.
        // IGNORE leaves visibility unchanged.
        switch (behavior) {
            case VISIBLE:
                setVisibility(View.VISIBLE);
                break;
            case INVISIBLE:
                setVisibility(View.INVISIBLE);
                break;
            case GONE:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set text color with animation
     * @param color new color
     * @param animationDuration duration of animation color in ms
     */
    public void setTextColor(final int color, final long animationDuration) {
        setTextColor(color, animationDuration, new DecelerateInterpolator());
    }

    /**
     * Set the new text color
     * @param color color of the text
     * @param animationDuration animation duration
     * @param interpolator function to determine how the color flows during animated color change
     */
    public void setTextColor(final int color, final long animationDuration, Interpolator interpolator) {

        final Property<TextView, Integer> textColorProperty = new Property<TextView, Integer>(int.class, "textColor") {
            @Override
            public Integer get(final TextView object) {

                return object.getCurrentTextColor();
            }

            @Override
            public void set(final TextView object, final Integer value) {

                object.setTextColor(value);
            }
        };

        // Ending a running animation jumps it to its target color, so the new animation starts
        // from there.
        if (mColorAnimator != null && mColorAnimator.isRunning()) {
            mColorAnimator.end();
        }

        // With one value, the start is read through textColorProperty.get, which is the current text
        // color.
        mColorAnimator = ObjectAnimator.ofInt(this, textColorProperty, color);
        mColorAnimator.setDuration(animationDuration);
        // ArgbEvaluator blends each channel separately. Halfway from 0xFF000000 to 0xFFFFFFFF it
        // gives about 0xFF7F7F7F grey, where plain int interpolation would give 0xFF800000, a dark
        // red.
        mColorAnimator.setEvaluator(new ArgbEvaluator());
        mColorAnimator.setInterpolator(interpolator);
        mColorAnimator.start();
    }

    /**
     * Start measuring of the TextView
     * @param widthMeasureSpec width measure spec
     * @param heightMeasureSpec height measure spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A failure here is retried once with getText().toString(), which drops all spans and HTML
        // styling. A second failure propagates.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException ioob) {
            // retry measuring with the text reset as plain text
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
