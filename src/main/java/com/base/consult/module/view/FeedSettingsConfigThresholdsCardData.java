package com.base.consult.module.view;

/**
 * Data of the feed's threshold settings card. The card keeps no values of its own: its view reads
 * and writes the thresholds through TopupConfigManager.
 */
public class FeedSettingsConfigThresholdsCardData {
}
