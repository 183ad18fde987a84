/*
 * Binds the progress bar and web view of a WebFragment from a view source and clears them in
 * reset. Each lookup throws IllegalStateException when its id is absent, so inject either fills
 * both fields or stops at the first missing one.
 */
package com.base.consult.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaWebView;
import com.base.consult.R;

public class WebFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.WebFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.prg_webb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230887' for field 'mPrgWebb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPrgWebb = (ProgressBar) view;
    view = finder.findById(source, R.id.web_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230888' for field 'mWebView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWebView = (ObraviaWebView) view;
  }

  /**
   * Afterwards both fields are null until inject runs again.
   */
  public static void reset(com.base.consult.fragment.WebFragment target) {
    target.mPrgWebb = null;
    target.mWebView = null;
  }
}
