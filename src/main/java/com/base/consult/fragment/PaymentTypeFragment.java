/*
 * Shows the payment types from PaymentManager in a list and passes the one the user taps to
 * onPaymentTypeSelected. onCreate injects PaymentManager and RouteManager from the application
 * object. That must happen before onCreateView, because loadData reads mPaymentManager. Building
 * the view also clears any stored preferred payment method.
 */
package com.base.consult.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;

import javax.inject.Inject;

public abstract class PaymentTypeFragment extends ConsultFragment implements OnPaymentSelectedListener {

	@InjectView(R.id.lst_payment_types) ObraviaListView mLstPaymentTypes;
	private BindableViewAdapter<PaymentType> mAdapter;
	@Inject protected PaymentManager mPaymentManager;
	@Inject protected RouteManager mRouteManager;
	private final String KEY_PAYMENT = "payment";
	
	protected PaymentTypeFragment() {
		
	}

	@Override
	public Class<? extends AbstractModule> getModuleType() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ApplicationController) getActivity().getApplicationContext()).inject(this);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_payment_type, null);
		// View binding must run before loadData and loadListeners, since both use
		// mLstPaymentTypes.
		ButterKnife.inject(this, v);
		
		loadData();
		loadListeners();
		// The stored preferred payment method is reset to null each time the view is built, so
		// every new view starts with none set.
		clearPreferredPaymentMethod();
		return v;
	}
	
	/**
	 * Builds the adapter over the list from getPaymentTypes, with one view_payment_type_listitem
	 * row per item. The adapter is kept in mAdapter so the click handler can map a row position
	 * back to its PaymentType.
	 */
	private void loadData(){
		mAdapter = new BindableViewAdapter<PaymentType>(getActivity(), R.layout.view_payment_type_listitem, 
				mPaymentManager.getPaymentTypes());
		
		mLstPaymentTypes.setAdapter(mAdapter);
	}
	
	private void loadListeners(){
		mLstPaymentTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
   				PaymentType type = mAdapter.getItem(position);
   				onPaymentTypeSelected(type);
			}
		});
	}
	
	/** Clears old preferred payment method */
	private void clearPreferredPaymentMethod() {
		mPaymentManager.setPreferredPaymentMethod(null);
	}
}
