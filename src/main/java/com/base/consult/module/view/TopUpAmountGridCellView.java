/*
 * A grid cell showing one top-up amount. bind stores the model and fills the value and promotion
 * texts according to the amount type, and isPreferred passes the stored model's preferred flag on
 * to CoasterGridCell.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

public class TopUpAmountGridCellView extends CoasterGridCell implements IBindableView<UserTopupAmount>
{
    @InjectView(R.id.txt_value) ObraviaTextView mTxtValue;
    @InjectView(R.id.txt_promotion) ObraviaTextView mTxtPromotion;
    private UserTopupAmount mModel;

    public TopUpAmountGridCellView(Context context)
    {
        super(context);
    }

    public TopUpAmountGridCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopUpAmountGridCellView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the model stored by bind, so bind must have run with a non-null model first.
     */
    @Override
    public Boolean isPreferred()
    {
        return mModel.isPreferred();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(UserTopupAmount model)
    {
        mModel = model;
        // A null model or a null type hides both texts and returns before the switch.
        if (model == null || model.getType() == null)
        {
            mTxtValue.setVisibility(View.GONE);
            mTxtPromotion.setVisibility(View.GONE);
            return;
        }

        mTxtValue.setVisibility(View.VISIBLE);
        mTxtPromotion.setVisibility(View.VISIBLE);
        // FIXED puts a euro sign and a space before the amount's string form, while VARIABLE shows
        // "€..." with no amount. A null promotion is passed as an empty string together with
        // BehaviorOnEmpty.GONE. Any other type leaves both texts visible with the previous bind's
        // content.
        switch (model.getType())
        {
        case FIXED:
            mTxtPromotion.setText(model.getPromotion() == null ? "" : model.getPromotion(), ObraviaTextView.BehaviorOnEmpty.GONE);
            mTxtValue.setText("\u20ac " + model.getAmount());
            break;
        case VARIABLE:
            mTxtPromotion.setText(model.getPromotion() == null ? "" : model.getPromotion(), ObraviaTextView.BehaviorOnEmpty.GONE);
            mTxtValue.setText("\u20ac...");
            break;
        }
    }

}
