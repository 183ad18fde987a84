/*
 * JSON payload of a feel-good card: an identifier and its flipped state.
 */
package com.base.consult.module.data.model;

public class FeelGoodCardData {
    public boolean isFlipped = false;
    public String id;

    public FeelGoodCardData(String id, boolean isFlipped) {
        this.id = id;
        this.isFlipped = isFlipped;
    }
}
