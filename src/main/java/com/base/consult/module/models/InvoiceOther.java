/*
 * Holds a brand and an msisdn with a minimum and a maximum float, all set only in the constructor
 * and read through getters; brand and msisdn are annotated as not null.
 */
package com.base.consult.module.models;

import org.jetbrains.annotations.NotNull;

public class InvoiceOther {
    private float min;
    private float max;
    private String mBrand;
    private String msisdn;

    public InvoiceOther(float min, float max, @NotNull String brand, @NotNull String msisdn) {
        this.min = min;
        this.max = max;
        this.mBrand = brand;
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public String getBrand() {
        return mBrand;
    }
}
