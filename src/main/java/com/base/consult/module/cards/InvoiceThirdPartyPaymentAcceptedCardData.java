/*
 * The public fields form the card's JSON config; amount is a boxed Float, so a config without it
 * reads back as null.
 */
package com.base.consult.module.cards;

/**
 * Data of an {@link InvoiceThirdPartyPaymentAcceptedCard}: the number whose invoice was paid, the
 * amount and the payment type's name.
 */
public class InvoiceThirdPartyPaymentAcceptedCardData {

    public String msisdn;
    public Float amount;
    public String paymentType;

    public InvoiceThirdPartyPaymentAcceptedCardData(String msisdn, Float amount, String paymentType) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.paymentType = paymentType;
    }
}
