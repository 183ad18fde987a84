/*
 * The public fields form the card's JSON config; Gson keys each value by its field name, so the
 * URI is stored under mPaymentUri with msisdn beside it.
 */
package com.base.consult.module.cards;

/**
 * Data of a {@link TopupThirdPartyPaymentAcceptedCard}: the number topped up, the amount, the
 * payment type's name and the payment URI, which the card's repeat button opens again.
 */
public class TopupThirdPartyPaymentAcceptedCardData {

    public String msisdn;
    public Float amount;
    public String paymentType;
    public String mPaymentUri;

    public TopupThirdPartyPaymentAcceptedCardData(String msisdn, Float amount, String paymentType, String paymentUri) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.paymentType = paymentType;
        this.mPaymentUri = paymentUri;
    }
}
