/*
 * Connects the phone number field, search icon and continue button of a top-up header to its
 * fields, and releases them again. inject resolves the three ids in order through the finder on
 * the source. When a lookup returns null it throws an IllegalStateException naming the field;
 * otherwise it casts the view to its field type. reset nulls all three fields.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaEditText;
import com.base.consult.R;

public class TopupSelectOtherHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupSelectOtherHeader target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_phonenumber);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230901' for field 'mTxtPhonenumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPhonenumber = (ObraviaEditText) view;
    view = finder.findById(source, R.id.img_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230902' for field 'mImgSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgSearch = (ImageView) view;
    view = finder.findById(source, R.id.btn_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230837' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnContinue = (ObraviaButton) view;
  }

  public static void reset(com.base.consult.module.view.TopupSelectOtherHeader target) {
    target.mTxtPhonenumber = null;
    target.mImgSearch = null;
    target.mBtnContinue = null;
  }
}
