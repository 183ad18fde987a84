/*
 * Card model without a payload: the constructor passes the first tutorial card type and an empty
 * string to DbCard, and the overrides choose its layout and its coaster type name.
 */
package com.base.consult.view.cards.tutorial.model;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Welcome card of the feed, shown in a TutorialCardView0.
 */
public class TutorialCard0 extends DbCard<Object> {

    public TutorialCard0() {
        super(ViewConstants.CARD_TUTORIAL_0, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_tutorial_0;
    }

    @Override
    public String getCoasterTypeName() {
        return "tutorial0";
    }

}
