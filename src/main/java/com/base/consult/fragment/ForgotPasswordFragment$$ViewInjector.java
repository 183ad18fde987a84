/*
 * Binds the forgot-password card from an inflated layout into
 * ForgotPasswordFragment.mCardRegister, and reset clears it again. inject must run before the
 * fragment uses the field.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.cards.register.RegisterUserCard;

public class ForgotPasswordFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.ForgotPasswordFragment target, Object source) {
		View view;
		view = finder.findById(source, R.id.card_forgot_pass);
		// A missing card fails here with a clear message, not later as a null dereference inside
		// the fragment.
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230832' for field 'mCardRegister' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mCardRegister = (RegisterUserCard) view;
	}
	public static void reset(com.base.consult.fragment.ForgotPasswordFragment target) {
		target.mCardRegister = null;
	}
}
