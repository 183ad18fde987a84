/*
 * FrameLayout that toggles its own visibility from the injected RoamingViewmodel. Injection runs
 * in the constructor, so the view model exists before attach. The listener is registered on attach
 * and removed on detach, so the view model does not keep hold of a detached view. Each attach
 * re-reads the current state, because changes made while the view was detached were never heard.
 */
package com.base.consult.view.other;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.consult.app.ApplicationController;
import com.base.consult.roaming.RoamingViewmodel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

/**
 * Banner that is shown only while the phone is roaming. Its content comes from the layout; it
 * follows RoamingViewmodel's roaming state while attached.
 */
public class RoamingBanner extends FrameLayout {

    @Inject
    protected RoamingViewmodel mRoamingViewmodel;

    private final PropertyChangeListener mRoamingListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // The state may change on another thread than the view's.
            Handler handler = getHandler();
            // getHandler is null while the view is not attached; such an event is dropped, and the
            // next attach catches up through updateVisibility.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateVisibility();
                    }
                });
            }
        }
    };

    public RoamingBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((ApplicationController) context.getApplicationContext()).inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRoamingViewmodel.addPropertyChangeListener(RoamingViewmodel.KEY_ROAMING_CHANGED, mRoamingListener);
        updateVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRoamingViewmodel.removePropertyChangeListener(RoamingViewmodel.KEY_ROAMING_CHANGED, mRoamingListener);
    }

    private void updateVisibility() {
        // GONE rather than INVISIBLE, so the banner takes no space when the phone is not roaming.
        setVisibility(mRoamingViewmodel.isRoaming() ? VISIBLE : GONE);
    }
}
