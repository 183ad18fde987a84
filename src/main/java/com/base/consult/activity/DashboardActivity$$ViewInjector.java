/*
 * ButterKnife view binder for DashboardActivity: inject() binds the parent's views first, then
 * looks up the drawer layout and drawer menu and assigns them, and reset() clears them in the same
 * order.
 */
package com.base.consult.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.drawer.BaseConsultDrawerMenu;

/**
 * A class used by ButterKnife to inject the views marked with @InjectView
 */
public class DashboardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DashboardActivity target, Object source) {
    ConsultActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.drawer);
    // Both views are required, so a layout missing either makes inject() throw
    // IllegalStateException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230816' for field 'mDrawer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDrawer = (DrawerLayout)view;

    view = finder.findById(source, R.id.lst_navigationdrawer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230908' for field 'mLstNavigationdrawer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstNavigationdrawer = (BaseConsultDrawerMenu)view;
  }

  /**
   * Clears the view references so the activity holds no views after reset.
   */
  public static void reset(DashboardActivity target) {
    ConsultActivity$$ViewInjector.reset(target);

    target.mDrawer = null;
    target.mLstNavigationdrawer = null;
  }
}
