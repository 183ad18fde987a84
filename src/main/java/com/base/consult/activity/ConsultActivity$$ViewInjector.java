/*
 * Binds the activity's progress bar from the given source and sets the field back to null in
 * reset.
 */
package com.base.consult.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * A class used by ButterKnife to inject the views marked with @InjectView
 */
public class ConsultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConsultActivity target, Object source) {
    View view;
    // Optional: layouts without a progress bar leave the field null.
    view = finder.findById(source, R.id.progress_bar);
    // A null lookup leaves the field null; the cast fails only if the id belongs to a view of
    // another type.
    target.mProgressBar = (SmoothProgressBar)view;
  }

  public static void reset(ConsultActivity target) {
    target.mProgressBar = null;
  }
}
