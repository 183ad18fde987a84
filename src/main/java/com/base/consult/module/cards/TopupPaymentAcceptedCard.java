/*
 * Holds a top-up payment result. The config is serialized to JSON for the stored card and also
 * kept through setParseConfig. getmMetaData hands back that parsed config, and layout, view type
 * and coaster type name are fixed.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Card for showing topup payment result.
 */
public class TopupPaymentAcceptedCard extends DbCard<TopupPaymentAcceptedCardData> {


    public TopupPaymentAcceptedCard() {
    }

    public TopupPaymentAcceptedCard(TopupPaymentAcceptedCardData config) {
        super("", "", ViewConstants.CARD_TOPUP_ACCEPTED, GsonParser.get().GsonDataToString(config));
        setParseConfig(config);
    }


    @Override
    public int getCardLayout() {
        return R.layout.topup_card_payment_accepted;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_ACCEPTED;
    }

    /**
     * Returns the same getParsedConfig result as the third-party variant, but without a nullable
     * annotation.
     */
    public TopupPaymentAcceptedCardData getmMetaData() {
        return getParsedConfig();
    }

    @Override
    public String getCoasterTypeName() {
        return "topup/payaccept";
    }
}
