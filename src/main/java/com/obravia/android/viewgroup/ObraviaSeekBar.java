package com.obravia.android.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.obravia.android.core.R;

/**
 * A SeekBar from a minimum (attribute min, or setMin) to a maximum. The platform bar runs from 0
 * to max - min; getProgressCompat, setProgressCompat and the change listener use the values from
 * min to max. getProgress and setProgress keep the platform's values from 0.
 */
public class ObraviaSeekBar extends SeekBar {

    private int mMin;
    private int mMax;

    public ObraviaSeekBar(Context context) {
        super(context);
    }

    public ObraviaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ObraviaSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObraviaSeekBar, 0, defStyle);
        setMin(a.getInt(R.styleable.ObraviaSeekBar_min, 0));
        a.recycle();
    }

    /**
     * The platform's own minimum stays 0; this one shifts the values of the bar.
     */
    @Override
    public synchronized void setMin(int min) {
        mMin = min;
        super.setMax(Math.max(0, mMax - mMin));
    }

    @Override
    public synchronized void setMax(int max) {
        mMax = max;
        super.setMax(Math.max(0, mMax - mMin));
    }

    public int getProgressCompat() {
        return getProgress() + mMin;
    }

    public void setProgressCompat(int progress) {
        setProgress(progress - mMin);
    }

    /**
     * The listener hears the progress from min to max.
     */
    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress + mMin, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
