/*
 * Card view with no bound content: its constructors pass straight to CardView and its bind ignores
 * the model, so what appears comes from CardView and its layout.
 */
package com.base.consult.view.cards.Consult;

import android.content.Context;
import android.util.AttributeSet;

import com.obravia.android.core.view.IBindableView;
import com.base.consult.view.cards.general.CardView;

import org.jetbrains.annotations.NotNull;

public class NoConsultCardView extends CardView implements IBindableView {
    public NoConsultCardView(Context context) {
        super(context);
    }

    public NoConsultCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConsultCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any non-null model is accepted here and left unused.
     */
    @Override
    public void bind(@NotNull Object model) {

    }
}
