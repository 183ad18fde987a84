/*
 * Shows one top-up as a list row: the amount in a bold font followed by a grey date, the name of
 * the contact for the top-up's phone number (or the number itself), and a delete button.
 * Construction with attributes injects the view model and creates the date format. Inflation then
 * binds the child views and wires the delete click. bind fills the row from a TopUp and records it
 * as the model that the delete button passes to the view model.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.LookupResult;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.PhoneNumberFormatter;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("FieldCanBeLocal")
public class TopUpListItem extends FrameLayout implements IBindableView<TopUp> {

    private static final String TAG = "base_topup_listitem";

    /**
     * Set by init(), which only the two constructors taking an AttributeSet call; the delete
     * listener depends on it.
     */
    @Inject                     protected TopUpViewmodel mTopupViewmodel;

    @InjectView(R.id.txt_value) ObraviaTextView   mTxtValue;
    @InjectView(R.id.txt_name)  ObraviaTextView   mTxtName;
    @InjectView(R.id.btn_delete) ImageView          mBtnDelete;

    /**
     * The top-up most recently passed to bind, read when delete is clicked rather than when the
     * listener is set up.
     */
    private TopUp mModel;
    /**
     * Pattern dd/MM/yyyy in the default locale, created once per view and reused on every bind.
     */
    private SimpleDateFormat mDateFormat;

    public TopUpListItem(Context context) {
        super(context);
    }

    public TopUpListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopUpListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The application context must be an ApplicationController or the cast throws. Injection runs
     * before the date format is created.
     */
    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        mDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before loadListener, because mBtnDelete is null until ButterKnife sets
        // it.
        ButterKnife.inject(this);
        loadListener();
    }

    private void loadListener() {
        mBtnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because mModel is read at click time, a reused row deletes whatever top-up it
                // was last bound to.
                mTopupViewmodel.deleteTopup(mModel);
            }
        });
    }

    @Override
    public void bind(TopUp model) {
        mModel = model;
        // %.0f rounds to whole units with no decimals, e.g. an amount of 12.5 gives "€ 13". The
        // font comes from an integer resource.
        Spannable amount = SpannableStringUtil.createFontString("€ " + String.format("%.0f", model.getAmount()), getContext().getResources().getInteger(R.integer.font_opensans_bold));

        // getDate is treated as epoch milliseconds. The " - " separator is inside the grey span,
        // so the row reads like "€ 20 - dd/MM/yyyy".
        SpannableString str = new SpannableString(" - " + mDateFormat.format(new Date(model.getDate())));
        Spannable date = SpannableStringUtil.setTextColor(str, 0, str.length(), getContext().getResources().getColor(R.color.grey_smooth));

        // concat keeps each part's spans, so a single TextView shows a bold amount and a grey
        // date.
        mTxtValue.setText(TextUtils.concat(amount, date));
        loadContactInfo(model.getMsisdn());
    }

    /**
     * msisdn must not be null, because equals is called on it directly. An empty number hides the
     * name view through BehaviorOnEmpty.GONE.
     */
    private void loadContactInfo(@NotNull String msisdn) {
        if (msisdn.equals("")) {
            mTxtName.setText("", ObraviaTextView.BehaviorOnEmpty.GONE);
        } else {
            // The number is reduced to its national form before the contact lookup. The lookup
            // runs on the calling thread on every bind.
            LookupResult info = ContactManager.getInstance(getContext()).getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(msisdn));
            // When no contact matches, the raw msisdn is shown, not its national form.
            if (info != null)
                mTxtName.setText(info.getUserName(), ObraviaTextView.BehaviorOnEmpty.GONE);
            else
                mTxtName.setText(msisdn, ObraviaTextView.BehaviorOnEmpty.GONE);
        }
    }

}
