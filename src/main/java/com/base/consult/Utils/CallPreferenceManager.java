/*
 * Stores per-purpose call timestamps in a private preferences file and, when one is set, notifies
 * listeners through the view model's property change mechanism, using the key as the property
 * name. A stored timestamp is compared with the clock to get the seconds left before a call is
 * allowed; a key never written reads as 0. A boolean flag lives in the same file, so clear wipes
 * it along with the timestamps.
 */
package com.base.consult.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.google.common.primitives.Longs;

import org.jetbrains.annotations.NotNull;

/**
 * CallPreferenceManager
 */
public class CallPreferenceManager extends BaseViewModel {

    public static final String KEY_CALL_CONSULT             = "callConsult";
    public static final String KEY_CALL_DATAGUARD           = "callDataguard";
    public static final String KEY_CALL_FEELGOOD            = "callFeelGood";
    public static final String KEY_CALL_USER_INFO           = "callUserInfo";

    private static final String PREF_NAME = "callPrefs";

    private Context mContext;
    private SharedPreferences mPreferences;

    public CallPreferenceManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setCallTimestamp(String key, Long callTimestamp) {
        mPreferences.edit().putLong(key, callTimestamp).commit();
        this.firePropertyChanged(key, callTimestamp);
    }

    public long getCallTimeStamp(String key) {
        return mPreferences.getLong(key, 0);
    }

    public void clear() {
        mPreferences.edit().clear().commit();
    }

    public int getSecondsUntilCall(@NotNull String callKey, int minutesDelay) {
        long currentTime = System.currentTimeMillis();
        long lastCallTime = getCallTimeStamp(callKey);
        long diffTimeStamps = currentTime - lastCallTime;

        // Example: a delay of 5 minutes gives 300000 ms; with the last call 120000 ms ago the
        // result is (300000 - 120000) / 1000 = 180 seconds, and a negative result means the wait
        // is over.
        int waitTimeMillis = 60 * minutesDelay * 1000;

        return (int) ((waitTimeMillis - diffTimeStamps) / 1000);
    }

    /**
     * get the oldest, or -1 when no timestamps are given
     */
    public static Long getOldest(long... timestamps) {
        // A call with no arguments passes an empty array, so it returns -1 rather than letting
        // Longs.min throw.
        if(timestamps != null && timestamps.length > 0) {
            return Longs.min(timestamps);
        }
        return -1L;
    }

    public static final String KEY_HAS_NO_FIRST_INVOICE     = "callHasNoFirstInvoice";
    /**
     * Returns false until the flag is set; setHasNoFirstInvoice writes this same key.
     */
    public boolean hasNoFirstInvoice() {
        return mPreferences.getBoolean(KEY_HAS_NO_FIRST_INVOICE, false);
    }

    public void setHasNoFirstInvoice(boolean isSet) {
        mPreferences.edit().putBoolean(KEY_HAS_NO_FIRST_INVOICE, isSet).commit();
    }
}
