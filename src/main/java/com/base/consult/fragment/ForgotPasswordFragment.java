/*
 * Shows the forgot-password screen as a fragment with a single RegisterUserCard, bound into
 * mCardRegister in onCreateView. onResume and onPause pass the lifecycle on to that card without a
 * null check, so binding must finish before the fragment resumes.
 */
package com.base.consult.fragment;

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

public class ForgotPasswordFragment extends ConsultFragment {

    @InjectView(R.id.card_forgot_pass)
    RegisterUserCard mCardRegister;

    public ForgotPasswordFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
        ButterKnife.inject(this, v);
        // Analytics is told the "register" screen started each time the view is created, so
        // recreating the view reports it again.
        Analytics2Helper.get().onStart("register");
        return v;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        // This screen names no module type, unlike the login screen.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCardRegister.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCardRegister.onPause();
    }


}
