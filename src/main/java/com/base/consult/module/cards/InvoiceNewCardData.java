/*
 * Holder whose public fields make up the card's JSON config.
 */
package com.base.consult.module.cards;

/**
 * Data of an {@link InvoiceNewCard}, stored as the card's JSON config.
 */
public class InvoiceNewCardData {

    /** The amount as text, parsed back with Float.valueOf by the card view. */
    public String amount;
    public String dueDate;
    public String invoiceId;

    public InvoiceNewCardData(float amount, String dueDate, String invoiceId) {
        // Example: 12.5f is kept as "12.5".
        this.amount = String.valueOf(amount);
        this.dueDate = dueDate;
        this.invoiceId = invoiceId;
    }
}
