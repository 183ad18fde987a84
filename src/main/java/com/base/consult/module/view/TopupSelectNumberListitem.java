/*
 * Shows one phone number as a list row with its label and its formatted number. The two text views
 * are bound once inflation finishes. bind then writes the model's label, resolved with the view's
 * context, and its formatted number into them, and ignores the position.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableListViewItem;
import com.obravia.android.data.contact.PhoneNumber;
import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

public class TopupSelectNumberListitem extends LinearLayout implements IBindableListViewItem<PhoneNumber> {

    @InjectView(R.id.txt_label)
    ObraviaTextView mTxtLabel;
    @InjectView(R.id.txt_number)
    ObraviaTextView mTxtNumber;

    public TopupSelectNumberListitem(Context context) {
        super(context);
    }

    public TopupSelectNumberListitem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupSelectNumberListitem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in a constructor, so bind must not run before the
        // layout has been inflated or both fields are null.
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NotNull PhoneNumber model, int position) {
        // The label is wrapped in a SpannableString before setTextCompat, while the formatted
        // number is passed on as returned.
        mTxtLabel.setTextCompat(new SpannableString(model.getLabel(getContext())));
        mTxtNumber.setTextCompat(model.getFormattedNumber());
    }
}
