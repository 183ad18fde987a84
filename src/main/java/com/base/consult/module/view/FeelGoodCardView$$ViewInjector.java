/*
 * Binds FeelGoodCardView's three views: inject looks each id up through the finder in the given
 * source, throws IllegalStateException naming the field when one is absent, then casts it to the
 * field's type and assigns it; reset sets the same three fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * ButterKnife code generator.
 */
public class FeelGoodCardView$$ViewInjector {
  /**
   * ButterKnife code generator.
   */
  public static void inject(final ButterKnife.Finder finder, final com.base.consult.module.view.FeelGoodCardView target, Object source) {
    View view;
    view = finder.findById(source, R.id.webview);
    // Checks run in field order, so if the front or back view is missing the web view field has
    // already been assigned when the exception is thrown.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230830' for field 'mWebview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWebview = (com.base.consult.module.view.FeelGoodWebView) view;
    view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230829' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardFront = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.card_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230831' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardBack = (android.widget.FrameLayout) view;
  }

  /**
   * ButterKnife code generator.
   */
  public static void reset(com.base.consult.module.view.FeelGoodCardView target) {
    target.mWebview = null;
    target.mCardFront = null;
    target.mCardBack = null;
  }
}
