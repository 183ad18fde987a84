/*
 * Builds a low-credit card from the remaining credit amount. The amount is wrapped in
 * TopupThresholdCreditBelowData and serialized to JSON. The card overrides layout and coaster type
 * name but not view type.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TopupThresholdCreditBelow extends DbCard<TopupThresholdCreditBelowData> {

    @Override
    public String getCoasterTypeName() {
        return "lowcredit/amount";
    }

    @Override
    public int getCardLayout() {
        return R.layout.topup_feed_low_credit;
    }

    public TopupThresholdCreditBelow() {
    }
    /**
     * No range check is made, so zero or negative credit is accepted as given.
     */
    public TopupThresholdCreditBelow(float remainCredit) {
        super(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW, GsonParser.get().GsonDataToString(new TopupThresholdCreditBelowData(remainCredit)));
    }

}
