/*
 * Puts the three child views of a TopUpListItem onto its fields by resource id, and clears them
 * again in reset. The lookups run in field order. The first id that is not found throws
 * IllegalStateException, so the fields after it are left unset.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class TopUpListItem$$ViewInjector {
  /**
   * How source is searched depends on the finder. One local view is reused for each lookup, and
   * each cast fails with ClassCastException if the id belongs to a view of another class.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopUpListItem target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230893' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (com.obravia.android.core.view.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230905' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtName = (com.obravia.android.core.view.ObraviaTextView) view;
    view = finder.findById(source, R.id.btn_delete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230914' for field 'mBtnDelete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnDelete = (android.widget.ImageView) view;
  }

  /**
   * Only the fields are nulled, so the delete listener that was set on the button stays attached
   * to it.
   */
  public static void reset(com.base.consult.module.view.TopUpListItem target) {
    target.mTxtValue = null;
    target.mTxtName = null;
    target.mBtnDelete = null;
  }
}
