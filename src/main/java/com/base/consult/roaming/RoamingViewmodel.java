/*
 * Tracks whether the device is roaming and reports each change as a property-change event under
 * KEY_ROAMING_CHANGED. The constructor records the current state before it registers a telephony
 * listener. Each data-connection state change re-reads the roaming flag from NetworkHelper, and an
 * event fires only when the flag differs from the last recorded value. The baseline has to be set
 * first; otherwise the first comparison would be against the default false.
 */
package com.base.consult.roaming;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.network.NetworkHelper;

import org.jetbrains.annotations.NotNull;

public class RoamingViewmodel extends BaseViewModel {

    public static final String KEY_ROAMING_CHANGED = "roamingStateChanged";

    private @NotNull Context mContext;
    /**
     * Holds the last value reported. It is updated only after firePropertyChanged, so listeners
     * receive the old and the new value.
     */
    private boolean lastRoamingState = false;

    private static final String TAG = "obravia_roaming";

    public RoamingViewmodel(@NotNull Context context) {
        super();
        mContext = context;
        lastRoamingState = isRoaming();
        registerStateListener();
    }

    private void registerStateListener() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Both overloads run the same check. A repeated check is harmless, because nothing fires
        // unless the state differs from lastRoamingState.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {

            @Override
            public void onDataConnectionStateChanged(int state, int networkType) {
                super.onDataConnectionStateChanged(state, networkType);
                checkCurrentRoamingState();
            }

            @Override
            public void onDataConnectionStateChanged(int state) {
                super.onDataConnectionStateChanged(state);
                checkCurrentRoamingState();
            }
        };

        // Only data-connection events are subscribed to, so a roaming change is noticed only when
        // one of these events arrives.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

    }

    private void checkCurrentRoamingState() {
        boolean currentRoamingState = isRoaming();
        // Example: with last false and now true, the event fires with (false, true) and true is
        // stored; a second call that still reads true fires nothing.
        if (currentRoamingState != lastRoamingState) {
            firePropertyChanged(KEY_ROAMING_CHANGED, lastRoamingState, currentRoamingState);
            lastRoamingState = currentRoamingState;
        }
    }

	public boolean isRoaming() {
        return NetworkHelper.get().isRoaming();
	}
}
