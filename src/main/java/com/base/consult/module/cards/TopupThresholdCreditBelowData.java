/*
 * The constructor boxes a primitive float, so a card built here always has a credit value.
 */
package com.base.consult.module.cards;

/**
 * Data of a {@link TopupThresholdCreditBelow}: the credit left when the card was made.
 */
public class TopupThresholdCreditBelowData {

    public Float creditRemaining;

    public TopupThresholdCreditBelowData(float creditRemaining) {
        this.creditRemaining = creditRemaining;
    }
}
