/*
 * Shows one contact lookup result as a list row with a thumbnail, the user name and a separator
 * line. The views are bound once inflation finishes. bind then fills them from the result and uses
 * the row's position to decide whether the separator shows.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableListViewItem;
import com.obravia.android.data.contact.LookupResult;
import com.base.consult.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupSelectOtherListItemView extends LinearLayout  implements IBindableListViewItem<LookupResult> {


    @InjectView(R.id.img_contact)
    ImageView mImgContact;
    @InjectView(R.id.txt_name)
    ObraviaTextView mTxtName;
    @InjectView(R.id.seperator)
    View mSeperator;

    public TopupSelectOtherListItemView(Context context) {
        super(context);
    }

    public TopupSelectOtherListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupSelectOtherListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NotNull LookupResult model, @Nullable int position) {
        // Only the first row hides its separator, so lines appear between rows but not above the
        // top one: position 0 gets GONE, position 3 gets VISIBLE.
        if(position == 0){
            mSeperator.setVisibility(View.GONE);
        } else {
            mSeperator.setVisibility(View.VISIBLE);
        }
        mTxtName.setTextCompat(model.getUserName());
        // Without a thumbnail URI the built-in account icon is used; either branch sets an image
        // on every bind, which also replaces one left by a reused row.
        if(model.getContactThumbUri() != null){
            mImgContact.setImageURI(model.getContactThumbUri());
        } else {
            mImgContact.setImageResource(R.drawable.ic_account);
        }

    }
}
