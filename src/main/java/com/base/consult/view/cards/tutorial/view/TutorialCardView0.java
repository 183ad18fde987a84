/*
 * A card view that adds no fields or behaviour of its own; it only forwards each standard
 * constructor to CardView.
 */
package com.base.consult.view.cards.tutorial.view;

import android.content.Context;
import android.util.AttributeSet;

import com.base.consult.view.cards.general.CardView;

public class TutorialCardView0 extends CardView {

    public TutorialCardView0(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor.
     */
    public TutorialCardView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialCardView0(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
