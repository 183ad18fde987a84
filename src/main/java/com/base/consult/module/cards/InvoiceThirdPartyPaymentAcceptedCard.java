/*
 * Represents a card for an invoice paid by a third party. The constructor serializes the config to
 * JSON for DbCard and also stores it through setParseConfig. getmMetaData returns the parsed
 * config. Unlike the other cards, it uses the two-argument DbCard constructor with only view type
 * and data.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

import org.jetbrains.annotations.Nullable;

public class InvoiceThirdPartyPaymentAcceptedCard extends DbCard<InvoiceThirdPartyPaymentAcceptedCardData> {

    public InvoiceThirdPartyPaymentAcceptedCard() {
    }

    public InvoiceThirdPartyPaymentAcceptedCard(InvoiceThirdPartyPaymentAcceptedCardData config) {
        super(ViewConstants.CARD_INVOICE_THIRD_PARTY_ACCEPTED, GsonParser.get().GsonDataToString(config));
        setParseConfig(config);
    }

    @Override
    public int getCardLayout() {
        return R.layout.invoice_third_party_card_payment_accepted;
    }

    /**
     * Marked nullable, so callers must check the result before reading its fields.
     */
    @Nullable
    public InvoiceThirdPartyPaymentAcceptedCardData getmMetaData() {
        return getParsedConfig();
    }

    @Override
    public String getCoasterTypeName() {
        return "invoice/payaccept";
    }
}
