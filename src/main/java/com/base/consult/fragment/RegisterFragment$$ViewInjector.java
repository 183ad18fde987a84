/*
 * Binds the registration card of a RegisterFragment. inject finds card_register in the source,
 * throws IllegalStateException when it is missing, and casts it to RegisterUserCard. reset clears
 * the reference.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.cards.register.RegisterUserCard;

public class RegisterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.RegisterFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.card_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230842' for field 'mCardRegister' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardRegister = (RegisterUserCard) view;
  }

  public static void reset(com.base.consult.fragment.RegisterFragment target) {
    target.mCardRegister = null;
  }
}
