/*
 * Represents a top-up paid by a third party. The constructor serializes the config for DbCard,
 * with empty title and description, and also registers it through setParseConfig. getmMetaData
 * exposes that parsed config to the card's view.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

import org.jetbrains.annotations.Nullable;

public class TopupThirdPartyPaymentAcceptedCard extends DbCard<TopupThirdPartyPaymentAcceptedCardData> {


    public TopupThirdPartyPaymentAcceptedCard() {
    }

    public TopupThirdPartyPaymentAcceptedCard(TopupThirdPartyPaymentAcceptedCardData config) {
        super("", "", ViewConstants.CARD_TOPUP_THIRD_PARTY_ACCEPTED, GsonParser.get().GsonDataToString(config));
        setParseConfig(config);
    }


    @Override
    public int getCardLayout() {
        return R.layout.topup_third_party_card_payment_accepted;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_THIRD_PARTY_ACCEPTED;
    }

    /**
     * Marked nullable, so callers must check for null before use.
     */
    @Nullable
    public TopupThirdPartyPaymentAcceptedCardData getmMetaData() {
        return getParsedConfig();
    }

    @Override
    public String getCoasterTypeName() {
        // Shares "topup/payaccept" with TopupPaymentAcceptedCard.
        return "topup/payaccept";
    }
}
