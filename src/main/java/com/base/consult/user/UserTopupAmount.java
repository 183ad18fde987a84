/*
 * Holds one top-up amount: either FIXED with a single amount or VARIABLE with a min to max range,
 * plus an optional promotion and a preferred flag. The two argument constructors set the type
 * directly. The no-argument constructor leaves it unset, so getType derives it from the raw type
 * string on its first call and caches the result.
 */
package com.base.consult.user;

import org.jetbrains.annotations.Nullable;

public class UserTopupAmount {

    /**
     * Null until a constructor sets it or getType resolves it.
     */
    private Type mType;
    @Nullable
    private String promotion;
    private int    amount;
    private int    min;
    private int    max;
    private String type;

    /**
     * Boxed Boolean, so setIsPreferred(null) stores null and isPreferred then returns null.
     */
    private Boolean mIsPreferred = false;

    public enum Type {
        FIXED,
        VARIABLE
    }

    public UserTopupAmount() {
        this.mIsPreferred = false;
    }

    public UserTopupAmount(int min, int max, String promotion) {
        this.min = min;
        this.max = max;
        this.promotion = promotion;
        this.mType = UserTopupAmount.Type.VARIABLE;
        mIsPreferred = false;
    }

    public UserTopupAmount(String promotion, int amount) {
        this.promotion = promotion;
        this.amount = amount;
        this.mType = UserTopupAmount.Type.FIXED;
        mIsPreferred = false;
    }

    /**
     * Can still return null when type is null, empty or neither word. Since null is not cached,
     * the next call parses the string again.
     */
    public Type getType() {
        if (mType == null) {
            mType = parseType(type);
        }
        return mType;
    }

    public String getPromotion() {
        return promotion;
    }

    public int getAmount() {
        return amount;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    private Type parseType(String in) {
        // Case is ignored, so "Fixed" and "FIXED" both give FIXED.
        if (in != null && in.length() > 0) {
            if (in.equalsIgnoreCase("fixed")) {
                return Type.FIXED;
            }
            if (in.equalsIgnoreCase("variable")) {
                return Type.VARIABLE;
            }
        }
        return null;
    }

    public Boolean isPreferred() {
        return mIsPreferred;
    }

    public void setIsPreferred(Boolean isPreferred) {
        this.mIsPreferred = isPreferred;
    }



}
