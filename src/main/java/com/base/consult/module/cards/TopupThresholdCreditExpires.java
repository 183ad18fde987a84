/*
 * Fixes the card's type constant, feed layout and type name; the config passed to DbCard is empty.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Card telling the user the credit expires soon. It carries no data: its view reads the expiry
 * date and the top-up amounts from the view model.
 */
public class TopupThresholdCreditExpires extends DbCard {

    public TopupThresholdCreditExpires() {
        super(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES, "");
    }

    @Override
    public String getCoasterTypeName() {
        return "lowcredit/expires";
    }

    @Override
    public int getCardLayout() {
        return R.layout.topup_feed_credit_expires;
    }
}
