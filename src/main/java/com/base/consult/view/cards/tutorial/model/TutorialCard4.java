/*
 * Card model without a payload: DbCard gets tutorial card type 4 and an empty string, while the
 * overrides give the matching layout and a coaster type name unique among the tutorial cards.
 */
package com.base.consult.view.cards.tutorial.model;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Tutorial card 4 of the feed, shown in a TutorialCardView4.
 */
public class TutorialCard4 extends DbCard<Object> {

    public TutorialCard4() {
        super(ViewConstants.CARD_TUTORIAL_4, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_tutorial_4;
    }

    @Override
    public String getCoasterTypeName() {
        return "tutorial4";
    }

}
