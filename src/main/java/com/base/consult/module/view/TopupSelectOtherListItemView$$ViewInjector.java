/*
 * Fills the contact image, name text and separator fields of a contact lookup row, and clears them
 * again. inject looks up the three ids in order through the finder on the source, throwing an
 * IllegalStateException that names the field when one is not found. It assigns each view to the
 * target, casting all but the separator, which stays a plain View. reset sets the three fields to
 * null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class TopupSelectOtherListItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupSelectOtherListItemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_contact);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230904' for field 'mImgContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgContact = (ImageView) view;
    view = finder.findById(source, R.id.txt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230905' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtName = (ObraviaTextView) view;
    view = finder.findById(source, R.id.seperator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230895' for field 'mSeperator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeperator = view;
  }

  public static void reset(com.base.consult.module.view.TopupSelectOtherListItemView target) {
    target.mImgContact = null;
    target.mTxtName = null;
    target.mSeperator = null;
  }
}
