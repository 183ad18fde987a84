package com.base.consult.payment;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;
import com.base.consult.payment.types.PaymentType;

/**
 * Acts as a list row view that shows the image of one PaymentType. After inflation it looks up its
 * child views and then accepts models through bind.
 */
public class PaymentTypeListItem extends RelativeLayout implements IBindableView<PaymentType> {

    @InjectView(R.id.img_payment_type)
    ImageView mImgPaymentType;

    @InjectView(R.id.btn_open)
    View mBtnOpen;

    public PaymentTypeListItem(Context context) {
        super(context);
    }

    public PaymentTypeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public PaymentTypeListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This fills mImgPaymentType and mBtnOpen from the inflated children. They stay null until
        // then, so bind must only be called after inflation has finished.
        ButterKnife.inject(this);

        loadListeners();
    }

    private void loadListeners() {
    }

    @Override
    public void bind(PaymentType model) {
        // Only the image changes per model; a null model throws here.
        mImgPaymentType.setImageResource(model.getImageResourceId());
    }


}
