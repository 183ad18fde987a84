/*
 * Binds the three required views of TopupOtherFragment's layout to its fields, and can clear them
 * again. inject looks up each id through the Finder in the given source and casts the result to
 * the field's type. It throws IllegalStateException as soon as any one is missing, so a layout
 * without one of these ids fails during binding. reset nulls all three fields so the fragment no
 * longer holds the views.
 */
package com.base.consult.module.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.module.view.TopupOtherHeaderView;

public class TopupOtherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.fragment.TopupOtherFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.loading_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230874' for field 'mLoadingView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes this id is a LinearLayout in the layout; any other view type throws
    // ClassCastException here.
    target.mLoadingView = (LinearLayout) view;
    view = finder.findById(source, R.id.topup_other_header_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230915' for field 'mTopupOtherHeaderView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopupOtherHeaderView = (TopupOtherHeaderView) view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230868' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMessage = (ObraviaTextView) view;
  }

  public static void reset(com.base.consult.module.fragment.TopupOtherFragment target) {
    target.mLoadingView = null;
    target.mTopupOtherHeaderView = null;
    target.mTxtMessage = null;
  }
}
