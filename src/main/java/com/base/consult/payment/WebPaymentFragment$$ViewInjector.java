/*
 * Binds the webview and the loading view from an inflated layout into WebPaymentFragment's
 * package-private fields. It throws IllegalStateException as soon as either id is missing. reset
 * sets both fields back to null.
 */
package com.base.consult.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Dependency injection view injector
 */
public class WebPaymentFragment$$ViewInjector {
  /**
   * source is the root that finder searches; the webview is looked up first, so a missing webview
   * throws before the loading view is checked.
   */
  public static void inject(ButterKnife.Finder finder, final WebPaymentFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.webview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230830' for field 'mWebview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWebview = (WebView) view;
    view = finder.findById(source, R.id.loading_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230874' for field 'mLoadingView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLoadingView = (LinearLayout) view;
  }

  public static void reset(WebPaymentFragment target) {
    target.mWebview = null;
    target.mLoadingView = null;
  }
}
