/*
 * Hosts a RegisterUserCard inside fragment_register_login_blocked and forwards resume and pause to
 * it. It reports a "register" analytics start whenever its view is built. If the card is flipped
 * when the fragment pauses, the next resume presses back on the activity, leaving this screen.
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

public class RegisterBlockedLoginFragment extends ConsultFragment{
	
	@InjectView(R.id.card_register) RegisterUserCard mCardRegister;
	private boolean isFromOutSideApp = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_register_login_blocked, container, false);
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
		// isFlipped is read after the card has handled its own pause. Once set, the flag is not
		// cleared here, so every later resume also goes back.
		if(mCardRegister.isFlipped()){
			isFromOutSideApp = true;
		}
	}

}
