/*
 * Binds the accept button and the terms check box of a TermsFragment from a view source, and
 * clears them again. inject must run before the fragment touches either field, and reset drops
 * both references.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaCheckBox;
import com.base.consult.R;

public class TermsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.TermsFragment target, Object source) {
    View view;
    // The finder resolves the id against whatever source it is given. A missing view throws
    // instead of leaving the field null, and a view of another type fails at the cast.
    view = finder.findById(source, R.id.btn_accept);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230886' for field 'mBtnAccept' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnAccept = (ObraviaButton) view;
    view = finder.findById(source, R.id.chk_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230885' for field 'mChkTerms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mChkTerms = (ObraviaCheckBox) view;
  }

  public static void reset(com.base.consult.fragment.TermsFragment target) {
    target.mBtnAccept = null;
    target.mChkTerms = null;
  }
}
