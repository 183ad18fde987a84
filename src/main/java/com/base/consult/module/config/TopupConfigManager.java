/*
 * Every setting is read straight from one private SharedPreferences file on each call, so separate
 * instances see the same values and nothing is cached. A getter falls back to its default when the
 * key was never written or was removed by clear. Each setter writes at once with commit.
 */
package com.base.consult.module.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the prepaid threshold settings in SharedPreferences: the credit below which a low-credit
 * card is shown, the number of days before expiry at which an expiry card is shown, whether both
 * are enabled, and the dividers that lower each threshold after a card was shown.
 */
public class TopupConfigManager {

    /**
     * The stored data lives under these file and key names; renaming one makes existing values
     * unreachable.
     */
    private static final String PREF_NAME = "topupPrefs";
    private static final String KEY_THRESHOLD_ENABLED = "thresholdEnabled";
    private static final String KEY_CREDIT_BELOW = "creditBelow";
    private static final String KEY_CREDIT_EXPIRES_IN = "creditExpiresIn";
    private static final String KEY_CREDIT_BELOW_DIVIDER = "creditBelowDivider";
    private static final String KEY_CREDIT_EXPIRES_IN_DIVIDER = "creditExpiresInDivider";
    private static final String KEY_FIRST_TIME_THRESHOLD_COASTER = "firstTimeThresholdCoaster";

    /* Credit threshold in euro. */
    private static final int DEFAULT_CREDIT_BELOW = 5;
    /**
     * Bounds on the credit threshold in euro. This class returns them but does not apply them, and
     * the setters store any int.
     */
    private static final int MIN_CREDIT_THRESHOLD = 1;
    private static final int MAX_CREDIT_THRESHOLD = 50;
    /* Expiry threshold in days. */
    private static final int DEFAULT_CREDIT_EXPIRES_IN = 7;
    /**
     * Bounds on the expiry threshold in days; the getters below return them, and stored values are
     * not held to them either.
     */
    private static final int MIN_EXPIRES_THRESHOLD = 1;
    private static final int MAX_EXPIRES_THRESHOLD = 31;

    private SharedPreferences mPreferences;

    public TopupConfigManager(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every stored setting, so all getters return their defaults again.
     */
    public void clear() {
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        mPreferences.edit().clear().commit();
    }

    public boolean isCreditThresholdEnabled() {
        // Enabled by default until it is turned off.
        return mPreferences.getBoolean(KEY_THRESHOLD_ENABLED, true);
    }

    public void setCreditThresholdEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(KEY_THRESHOLD_ENABLED, enabled).commit();
    }

    public int getCreditBelowWarning() {
        // Falls back to 5 euro when never set or after clear.
        return mPreferences.getInt(KEY_CREDIT_BELOW, DEFAULT_CREDIT_BELOW);
    }

    public void setCreditBelowWarning(int credit) {
        mPreferences.edit().putInt(KEY_CREDIT_BELOW, credit).commit();
    }

    public void resetCreditBelow() {
        // Stores the default explicitly rather than removing the key; the same value is read back
        // either way.
        setCreditBelowWarning(DEFAULT_CREDIT_BELOW);
    }

    public int getCreditExpiresIn() {
        return mPreferences.getInt(KEY_CREDIT_EXPIRES_IN, DEFAULT_CREDIT_EXPIRES_IN);
    }

    public void setCreditExpiresIn(int days) {
        mPreferences.edit().putInt(KEY_CREDIT_EXPIRES_IN, days).commit();
    }

    public void resetCreditExpiresIn() {
        setCreditExpiresIn(DEFAULT_CREDIT_EXPIRES_IN);
    }

    public int getDefaultCreditBelowDivider() {
        // Falls back to 1; with that divider the 5 euro threshold still gives 5.
        return mPreferences.getInt(KEY_CREDIT_BELOW_DIVIDER, 1);
    }

    public void setDefaultCreditBelowDivider(int divider) {
        mPreferences.edit().putInt(KEY_CREDIT_BELOW_DIVIDER, divider).commit();
    }

    public int getCreditExpiresInDivider() {
        // Same default of 1 for the expiry divider, so 7 days divided by 1 stays 7.
        return mPreferences.getInt(KEY_CREDIT_EXPIRES_IN_DIVIDER, 1);
    }

    public void setCreditExpiresInDivider(int divider) {
        mPreferences.edit().putInt(KEY_CREDIT_EXPIRES_IN_DIVIDER, divider).commit();
    }

    /**
     * True until the feed settings card has been shown once.
     */
    public boolean isFirstTimeThresholdCoaster() {
        // Defaults to true, so a fresh install or a cleared store counts as the first time.
        return mPreferences.getBoolean(KEY_FIRST_TIME_THRESHOLD_COASTER, true);
    }

    public void setIsFirstTimeThresholdCoaster(boolean firstTime) {
        mPreferences.edit().putBoolean(KEY_FIRST_TIME_THRESHOLD_COASTER, firstTime).commit();
    }

    public int getDefaultMinCreditThreshold() {
        return MIN_CREDIT_THRESHOLD;
    }

    public int getDefaultMaxCreditThreshold() {
        return MAX_CREDIT_THRESHOLD;
    }

    public int getDefaultMinExpiresThreshold() {
        return MIN_EXPIRES_THRESHOLD;
    }

    public int getDefaultMaxExpiresThreshold() {
        return MAX_EXPIRES_THRESHOLD;
    }
}
