/*
 * Shows a RegisterUserCard from the fragment_register layout and passes resume and pause through
 * to the card. It logs a "register" analytics start each time the view is created. A pause while
 * the card is flipped sets isFromOutSideApp, and the following resume then calls onBackPressed on
 * the host activity if there is one.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.module.AbstractModule;
import com.base.consult.view.cards.register.RegisterUserCard;

public class RegisterFragment extends ConsultFragment{
	
	@InjectView(R.id.card_register) RegisterUserCard mCardRegister;
	private boolean isFromOutSideApp = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_register, container, false);
		ButterKnife.inject(this, v);
		
		Analytics2Helper.get().onStart("register");
		
		return v;
	}

	@Override
	public Class<? extends AbstractModule> getModuleType() {
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mCardRegister.onResume();
		if(isFromOutSideApp){
			Activity act = getConsultActivity();
			if(act != null){
				act.onBackPressed();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mCardRegister.onPause();
		// The flip state is checked only after the card's own onPause, and nothing here resets the
		// flag.
		if(mCardRegister.isFlipped()){
			isFromOutSideApp = true;
		}
	}

}
