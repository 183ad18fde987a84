/*
 * Declares a card with no data for a failed invoice payment. It passes empty title, description
 * and data strings to DbCard, which it extends as a raw type, and it does not override
 * getViewType.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Card for showing Invoice payment exception
 */
public class InvoicePaymentExceptionCard extends DbCard {

    public InvoicePaymentExceptionCard() {
        super("", "", ViewConstants.CARD_INVOICE_PAYMENT_EXCEPTION, "");
    }


    @Override
    public int getCardLayout() {
        return R.layout.card_payment_exception;
    }

    @Override
    public String getCoasterTypeName() {
        // Same coaster type name as TopUpPaymentExceptionCard.
        return "paymentexception";
    }

}
