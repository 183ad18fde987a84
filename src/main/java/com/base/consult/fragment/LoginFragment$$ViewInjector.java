/*
 * Looks up the six login-screen views through the ButterKnife finder and assigns them to
 * LoginFragment's fields. reset sets the same six back to null. Lookups run in a fixed order, and
 * the first missing view throws IllegalStateException. When that happens, the fields before it are
 * already assigned and the rest are untouched.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaEditText;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class LoginFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.LoginFragment target, Object source) {
		// One local is reused for every lookup, and each result is checked and cast before the
		// next lookup overwrites it.
		View view;
		view = finder.findById(source, R.id.txt_login_phone_number);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230877' for field 'mTxtLoginPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtLoginPhoneNumber = (ObraviaEditText) view;
		view = finder.findById(source, R.id.txt_login_pass);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230835' for field 'mTxtLoginPass' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtLoginPass = (ObraviaEditText) view;
		view = finder.findById(source, R.id.btn_continue);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230837' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
		}
		// Each cast assumes the layout declares that id with a matching widget type; any other
		// type raises ClassCastException.
		target.mBtnContinue = (ObraviaButton) view;
		view = finder.findById(source, R.id.txt_implicit);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230876' for field 'mTxtImplicit' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtImplicit = (ObraviaTextView) view;
		view = finder.findById(source, R.id.txt_forgot_pass);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230878' for field 'mTxtForgotPass' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtForgotPass = (ObraviaTextView) view;
		view = finder.findById(source, R.id.txt_register_new_user);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230879' for field 'mTxtRegisterNewUser' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtRegisterNewUser = (ObraviaTextView) view;
	}
	/**
	 * Drops every reference that inject set, so the fragment no longer holds views from a layout
	 * it has discarded.
	 */
	public static void reset(com.base.consult.fragment.LoginFragment target) {
		target.mTxtLoginPhoneNumber = null;
		target.mTxtLoginPass = null;
		target.mBtnContinue = null;
		target.mTxtImplicit = null;
		target.mTxtForgotPass = null;
		target.mTxtRegisterNewUser = null;
	}
}
