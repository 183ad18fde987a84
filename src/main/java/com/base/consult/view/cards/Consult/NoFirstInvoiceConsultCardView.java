/*
 * View for the no-first-invoice card that adds nothing to CardView. Its three constructors only
 * forward their arguments, so all of its behaviour comes from CardView.
 */
package com.base.consult.view.cards.Consult;

import android.content.Context;
import android.util.AttributeSet;

import com.base.consult.view.cards.general.CardView;

public class NoFirstInvoiceConsultCardView extends CardView {

    public NoFirstInvoiceConsultCardView(Context context) {
        super(context);
    }

    public NoFirstInvoiceConsultCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFirstInvoiceConsultCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
