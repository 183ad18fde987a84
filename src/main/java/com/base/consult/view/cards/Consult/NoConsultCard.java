/*
 * Card model without a payload: the constructor passes the no-data card type and an empty string
 * to DbCard, and the overrides supply the layout and the coaster type name.
 */
package com.base.consult.view.cards.Consult;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Feed card telling the user that no consult data could be loaded.
 */
public class NoConsultCard extends DbCard<Object> {

    public NoConsultCard() {
        super(ViewConstants.CARD_CONSULT_NO_DATA, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_no_consult_data;
    }

    @Override
    public String getCoasterTypeName() {
        return "noconsultdata";
    }

}
