/*
 * Shows a header for an InvoiceOther: the amount part through InvoiceHeaderVariableView, a contact
 * photo and name, the formatted msisdn, and a brand logo. Child fields are filled by ButterKnife
 * in onFinishInflate, so bind and setAmountSelectedListener must only be called after inflation.
 * bind stores the model and passes it to mInvoiceVariable. It then looks up a contact for the
 * national form of the msisdn and calls loadContact with that result and the brand. loadContact
 * reads the msisdn back from mModel, so it depends on bind having set it first.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.LookupResult;
import com.obravia.android.data.contact.PhoneNumber;
import com.base.consult.R;
import com.base.consult.Utils.BrandUtils;
import com.base.consult.Utils.PhoneNumberFormatter;
import com.base.consult.module.models.InvoiceOther;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InvoiceOtherHeaderView  extends FrameLayout implements IBindableView<InvoiceOther> {

	@InjectView(R.id.invoice_variable)
	InvoiceHeaderVariableView mInvoiceVariable;
	@InjectView(R.id.img_contact)
	ImageView mImgContact;
	@InjectView(R.id.txt_name)
	ObraviaTextView mTxtName;
	@InjectView(R.id.txt_number)
	ObraviaTextView mTxtNumber;
	@InjectView(R.id.img_brand)
	ImageView mImgBrand;
	@InjectView(R.id.txt_value)
	ObraviaTextView mTxtValue;
	@InjectView(R.id.btn_topup_pay_selected_amount)
	ObraviaButton mBtnTopupPaySelectedAmount;
	
	/**
	 * Null until the first bind; loadContact reads the msisdn from it.
	 */
	private InvoiceOther mModel;
	
	
	public InvoiceOtherHeaderView(Context context) {
		super(context);
	}

	public InvoiceOtherHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InvoiceOtherHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Before this call every @InjectView field is null, so any bind before inflation ends in a
		// NullPointerException.
		ButterKnife.inject(this);
	}
		
	private void loadContact(@Nullable LookupResult found, @Nullable String brand) {
		
	
		// When no contact is found, the photo and name are cleared rather than left alone, so a
		// view bound again does not keep the previous contact's face or name.
		if (found != null){
			
			mImgContact.setImageURI(found.getContactThumbUri());
			mTxtName.setText(found.getUserName(), ObraviaTextView.BehaviorOnEmpty.GONE);
			
			
		}else{
			
			mImgContact.setImageURI(null);
			mTxtName.setText("", ObraviaTextView.BehaviorOnEmpty.GONE);
			
		}
		// Load number
		PhoneNumber number = new PhoneNumber(mModel.getMsisdn(), -1, "");
		 
		// The number shown is built from the raw msisdn, while the contact lookup in bind used its
		// national form.
		mTxtNumber.setTextCompat(number.getFormattedNumber());
		
		// Both a null brand and a negative image id hide the logo. Every path sets the logo's
		// visibility, so a reused view never keeps a stale brand.
		if (brand != null)
		{
			int imgId = BrandUtils.getBrandImage(brand);
			if (imgId >= 0)
			{
				mImgBrand.setImageResource(imgId);
				mImgBrand.setVisibility(View.VISIBLE);
			}else
			{
				mImgBrand.setVisibility(View.GONE);
			}
		}else 
		{
			mImgBrand.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Forwards straight to mInvoiceVariable, so it needs inflation done first.
	 */
	public void setAmountSelectedListener(InvoiceHeaderVariableView.AmountSelectedListener listener)
	{
		mInvoiceVariable.setAmountSelectedListener(listener);
	}

	@Override
	public void bind(@NotNull InvoiceOther model) {
		mModel = model;
		mInvoiceVariable.bind(model);
		
		// The lookup may return null; loadContact handles that case by clearing the contact views.
		LookupResult found = ContactManager.getInstance(getContext()).getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(model.getMsisdn()));
		
		loadContact(found, model.getBrand());
	}

}
