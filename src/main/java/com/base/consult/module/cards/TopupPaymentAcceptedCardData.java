/*
 * The public fields form the card's JSON config, and Gson names each key after its field, so the
 * URI is stored under mPaymentUri.
 */
package com.base.consult.module.cards;

/**
 * Data of a {@link TopupPaymentAcceptedCard}: the amount, the payment type's name and the payment
 * URI, which the card's repeat button opens again.
 */
public class TopupPaymentAcceptedCardData {

    public Float amount;
    public String paymentType;
    public String mPaymentUri;

    public TopupPaymentAcceptedCardData(Float amount, String paymentType, String paymentUri) {
        this.amount = amount;
        this.paymentType = paymentType;
        this.mPaymentUri = paymentUri;
    }
}
