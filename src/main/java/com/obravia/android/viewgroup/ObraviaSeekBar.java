/*
 * Stores min and max itself and sets the platform maximum to their difference. Every conversion
 * between the two ranges adds or subtracts mMin.
 */
package com.obravia.android.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar from a minimum (setMin) to a maximum. The platform bar runs from 0
 * to max - min; getProgressCompat, setProgressCompat and the change listener use the values from
 * min to max. getProgress and setProgress keep the platform's values from 0.
 */
public class ObraviaSeekBar extends SeekBar {

    private int mMin;
    private int mMax;

    public ObraviaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The platform's own minimum stays 0; this one shifts the values of the bar.
     */
    @Override
    public synchronized void setMin(int min) {
        mMin = min;
        // Either setter may come first, since each recomputes the range; a min above the max gives
        // 0, e.g. min 10, max 5.
        super.setMax(Math.max(0, mMax - mMin));
    }

    @Override
    public synchronized void setMax(int max) {
        mMax = max;
        super.setMax(Math.max(0, mMax - mMin));
    }

    public int getProgressCompat() {
        // Example: with min 10 and max 50 the platform max is 40; setProgressCompat(25) stores 15,
        // and this returns 25.
        return getProgress() + mMin;
    }

    public void setProgressCompat(int progress) {
        // A value below min goes negative here, and the platform clamps it to 0, which reads back
        // as min.
        setProgress(progress - mMin);
    }

    /**
     * The listener hears the progress from min to max.
     */
    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the progress is shifted; the other callbacks pass through unchanged.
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
