/*
 * Header where the user types a phone number or taps search. Both actions navigate to the
 * INVOICE_THIRD_PARTY route with an msisdn argument. RouteManager is injected through the
 * ApplicationController in the constructors that take attrs. The child views are bound in
 * onFinishInflate before the listeners that use them are attached. Continue first validates the
 * input and rewrites its leading digit. Search skips validation and passes an empty msisdn.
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

public class InvoiceSelectOtherHeader extends FrameLayout {

	
	@InjectView(R.id.txt_phonenumber)
	ObraviaEditText mTxtPhonenumber;
	@InjectView(R.id.img_search)
	ImageView mImgSearch;
	@InjectView(R.id.btn_continue)
	ObraviaButton mBtnContinue;
	
	/**
	 * Filled by init; only the constructors taking attrs call it.
	 */
	@Inject
	RouteManager mRouteManager;
	
	public InvoiceSelectOtherHeader(Context context) {
		super(context);
	}

	public InvoiceSelectOtherHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public InvoiceSelectOtherHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		((ApplicationController)getContext().getApplicationContext()).inject(this);
	}
	

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
		
		// Must follow ButterKnife.inject, because both listeners are set on injected views.
		loadListeners();
	}
	
	private void loadListeners()
	{
		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An invalid entry makes the click do nothing, with no navigation.
				if (mTxtPhonenumber.validate())
				{
					// The cast needs the view's context to be a ConsultActivity; any other context
					// throws a ClassCastException here.
					ConsultActivity act = ((ConsultActivity)getContext());
					if (act != null)
					{
						String phonenumber = mTxtPhonenumber.getText().toString().trim();
						// replace the leading digit with the country code
						phonenumber = "32" + phonenumber.substring(1, phonenumber.length());
						
						// For example, an input of " 0123456 " is trimmed and gets the prefix, so
						// the uri carries msisdn 32123456.
						Uri uri = UriBuilder.Builder(act)
								.setPaths(UriConstants.INVOICE_THIRD_PARTY)
								.setArguments("msisdn", phonenumber).build();
						
						// The keyboard is hidden before navigating, while the edit text is still
						// on screen.
						ViewUtils.hideKeyboard(act, mTxtPhonenumber);
						mRouteManager.navigate(act,	uri);
					}
					
				}
				
			}
		});
		
		
		
		// Opens the same route as continue, but with an empty msisdn and without validating or
		// reading the typed text.
		mImgSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				ConsultActivity act = ((ConsultActivity)getContext());
				if (act != null)
				{
					ViewUtils.hideKeyboard(getContext(), mTxtPhonenumber);
					mRouteManager.navigate(act,
							UriBuilder.Builder(getContext())
							.setPaths(UriConstants.INVOICE_THIRD_PARTY)
							.setArguments("msisdn", "").build());
				}
					
				
			}
		});
	}
}
