/*
 * Lets the user type a phone number for a third-party top-up, or tap a search icon, and routes to
 * the third-party top-up destination either way. When the header is built from XML, the route
 * manager is injected; after inflation, the edit text, search image and continue button are bound
 * and their handlers attached. Continue goes on only if the edit text validates its content; it
 * then turns the number into international form and passes it as the msisdn argument. Search
 * passes an empty msisdn, and both hide the keyboard before navigating.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaEditText;
import com.obravia.android.graphics.view.ViewUtils;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import javax.inject.Inject;

/**
 * shows a header with phone number edittext
 */
public class TopupSelectOtherHeader extends FrameLayout {


    @InjectView(R.id.txt_phonenumber)
    ObraviaEditText mTxtPhonenumber;
    @InjectView(R.id.img_search)
    ImageView mImgSearch;
    @InjectView(R.id.btn_continue)
    ObraviaButton mBtnContinue;

    @Inject
    RouteManager mRouteManager;

    /**
     * Does not call init, so mRouteManager is only injected through the two XML constructors.
     */
    public TopupSelectOtherHeader(Context context) {
        super(context);
    }

    public TopupSelectOtherHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupSelectOtherHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners() {
        mBtnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails the click does nothing; the edit text's own validate
                // decides what counts as valid.
                if (mTxtPhonenumber.validate()) {
                    ConsultActivity act = (ConsultActivity) getContext();
                    if (act != null) {
                        String phoneNumber = mTxtPhonenumber.getText().toString().trim();
                        // replace the leading digit with the country code
                        phoneNumber = "32" + phoneNumber.substring(1,phoneNumber.length());
                        Uri uri = UriBuilder.Builder(act).setPaths(UriConstants.TOPUP_THIRDPARTY)
                                .setArguments("msisdn", phoneNumber).build();
                        // The keyboard is hidden before navigating so it does not stay open over
                        // the next screen.
                        ViewUtils.hideKeyboard(act,mTxtPhonenumber);
                        mRouteManager.navigate(act,uri);
                    }
                }
            }
        });

        mImgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultActivity act = (ConsultActivity) getContext();
                if (act != null) {
                    ViewUtils.hideKeyboard(getContext(),mTxtPhonenumber);
                    // Same destination as continue, but with an empty msisdn argument and no
                    // validation.
                    mRouteManager.navigate(act, UriBuilder.Builder(getContext()).setPaths(UriConstants.TOPUP_THIRDPARTY).setArguments("msisdn", "").build());
                }
            }
        });
    }
}
