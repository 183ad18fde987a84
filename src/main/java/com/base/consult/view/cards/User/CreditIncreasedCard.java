package com.base.consult.view.cards.User;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Displays information to the user when he received a top up of credits
 */
public class CreditIncreasedCard extends DbCard {

    public CreditIncreasedCard() {
        // Only the card type constant is passed; the three string arguments are left empty.
        super("", "", ViewConstants.CARD_TOPUP_RECEIVED, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.view_card_received_topup;
    }

    @Override
    public String getCoasterTypeName() {
        return "increasedcredit";
    }
}
