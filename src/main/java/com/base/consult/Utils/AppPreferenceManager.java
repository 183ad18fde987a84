/*
 * Keeps app-wide settings in one private SharedPreferences file: a first-run flag that reads true
 * until it is written, free string values by key, and a stored SIM id that reads null until set.
 * Every setter uses commit, so the write is finished before the call returns.
 */
package com.base.consult.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PreferenceManager
 */
public class AppPreferenceManager {

    private static AppPreferenceManager mInstance;
    private static final String PREF_NAME = "generalPrefs";
    private static final String KEY_FIRST_TIME = "firstTime";
    private SharedPreferences mPreferences;
    private Context mContext;

    private static final String KEY_SIM_ID = "simId";

    private AppPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mContext = context;
    }

    /**
     * Only the first call's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static AppPreferenceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppPreferenceManager(context);
        }
        return mInstance;
    }

    public Boolean isFirstTime() {
        return mPreferences.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setIsFirstTime(Boolean value) {
        mPreferences.edit().putBoolean(KEY_FIRST_TIME, value).commit();
    }

    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    /**
     * Save the simId
     */
    public void setSimId(@NotNull String simId) {
        mPreferences.edit().putString(KEY_SIM_ID, simId).commit();
    }

    /**
     * Retrieve the stored simId
     * WARNING: nullable
     */
    @Nullable
    public String getSimId() {
        // The null default marks a SIM id that was never saved, unlike getStringValue, which falls
        // back to a non-null default.
        return mPreferences.getString(KEY_SIM_ID, null);
    }
}
