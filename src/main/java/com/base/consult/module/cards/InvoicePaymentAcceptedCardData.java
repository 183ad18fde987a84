/*
 * The public fields form the card's JSON config; the boxed Float lets a missing amount read back
 * as null.
 */
package com.base.consult.module.cards;

/**
 * Data of an {@link InvoicePaymentAcceptedCard}: the paid amount and the payment type's name.
 */
public class InvoicePaymentAcceptedCardData {

    public Float amount;
    public String paymentType;

    public InvoicePaymentAcceptedCardData(Float amount, String paymentType) {
        this.amount = amount;
        this.paymentType = paymentType;
    }
}
