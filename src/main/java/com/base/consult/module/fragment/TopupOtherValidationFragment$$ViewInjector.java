/*
 * Binds the single required view of TopupOtherValidationFragment, mTxtMessage, by looking up its
 * id in the given source. It throws IllegalStateException if the layout lacks that id, and reset
 * sets the field back to null.
 */
package com.base.consult.module.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class TopupOtherValidationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.fragment.TopupOtherValidationFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230868' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMessage = (ObraviaTextView) view;
  }

  public static void reset(com.base.consult.module.fragment.TopupOtherValidationFragment target) {
    target.mTxtMessage = null;
  }
}
