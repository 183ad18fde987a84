/*
 * Plain holder filled through the constructor; no field is checked, so any of them may be null.
 */
package com.base.consult.module.data;

import com.base.consult.user.UserTopupAmount;

/**
 * Another number to top up, as authorised by the server: its msisdn, its brand and the amounts it
 * accepts.
 */
public class TopupOther {

    public String msisdn;
    public String brand;
    public UserTopupAmount[] amounts;

    public TopupOther(String msisdn, String brand, UserTopupAmount[] amounts) {
        this.msisdn = msisdn;
        this.brand = brand;
        this.amounts = amounts;
    }
}
