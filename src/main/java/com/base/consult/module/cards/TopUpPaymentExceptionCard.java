/*
 * Declares a top-up payment failure card with no data payload. It can be built with or without a
 * title and description, and both constructors use the CARD_TOPUP_EX view type.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TopUpPaymentExceptionCard extends DbCard {

    public TopUpPaymentExceptionCard() {
        super(ViewConstants.CARD_TOPUP_EX, "");
    }

    public TopUpPaymentExceptionCard(String title, String desc) {
        super(title, desc, ViewConstants.CARD_TOPUP_EX, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.topup_card_payment_exception;
    }

    @Override
    public String getCoasterTypeName() {
        // Shares this coaster type name with InvoicePaymentExceptionCard.
        return "paymentexception";
    }
}
