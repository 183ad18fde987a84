/*
 * Reuses CoasterGridCell unchanged except that isPreferred is fixed to false; only the
 * two-argument constructor used for layout inflation exists.
 */
package com.base.consult.view.cards.general.Grid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Filler cell that completes the last row of a CoasterBottomGrid. It is never preferred and not
 * tappable.
 */
public class CoasterEmptyGridCell extends CoasterGridCell {

    public CoasterEmptyGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Boolean isPreferred() {
        return false;
    }
}
