/*
 * Creates the feed-settings card for top-up thresholds. Its data is a default-constructed
 * FeedSettingsConfigThresholdsCardData serialized to JSON. The card fixes its view type and
 * layout.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.view.FeedSettingsConfigThresholdsCardData;
import com.base.consult.view.ViewConstants;

public class TopupFeedSettingsCard extends DbCard<FeedSettingsConfigThresholdsCardData> {

    /**
     * Only delegates, so the coaster type name is whatever DbCard supplies.
     */
    @Override
    public String getCoasterTypeName() {
        return super.getCoasterTypeName();
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_THRESHOLD_FEED_SETTINGS;
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_feed_settings_config_thresholds;
    }

    public TopupFeedSettingsCard() {
        // No threshold values are passed in, so every instance starts from the same default data.
        super(ViewConstants.CARD_TOPUP_THRESHOLD_FEED_SETTINGS, GsonParser.get().GsonDataToString(new FeedSettingsConfigThresholdsCardData()));
    }

}
