/*
 * Card model without a payload: DbCard gets tutorial card type 1 and an empty string, while the
 * overrides give the matching layout and a coaster type name unique among the tutorial cards.
 */
package com.base.consult.view.cards.tutorial.model;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Tutorial card 1 of the feed, shown in a TutorialCardView1.
 */
public class TutorialCard1 extends DbCard<Object> {

    public TutorialCard1() {
        super(ViewConstants.CARD_TUTORIAL_1, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_tutorial_1;
    }

    @Override
    public String getCoasterTypeName() {
        return "tutorial1";
    }

}
