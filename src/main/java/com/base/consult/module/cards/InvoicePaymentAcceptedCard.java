/*
 * Wraps an invoice payment result as a DbCard. The given config is serialized to JSON for the base
 * card and also passed to setParseConfig, so the card holds both forms. Layout, view type and
 * coaster type name are fixed values.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Card for showing Invoice payment result.
 */
public class InvoicePaymentAcceptedCard extends DbCard<InvoicePaymentAcceptedCardData>{

    public InvoicePaymentAcceptedCard() {
    }

    public InvoicePaymentAcceptedCard(InvoicePaymentAcceptedCardData config) {
        super("", "", ViewConstants.CARD_INVOICE_PAYMENT_ACCEPTED, GsonParser.get().GsonDataToString(config));
        setParseConfig(config);
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_payment_accepted;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_INVOICE_PAYMENT_ACCEPTED;
    }

    @Override
    public String getCoasterTypeName() {
        // Reports the same coaster type name as InvoiceThirdPartyPaymentAcceptedCard.
        return "invoice/payaccept";
    }
}
