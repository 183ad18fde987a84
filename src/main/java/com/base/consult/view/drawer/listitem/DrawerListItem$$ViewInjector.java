/*
 * Looks up the two child views of a DrawerListItem by resource id and stores them in its fields,
 * and reset clears them again. inject fails fast with IllegalStateException when either view is
 * absent from the source, so a layout without one of these ids breaks at inflation rather than at
 * the first bind.
 */
package com.base.consult.view.drawer.listitem;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class DrawerListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.drawer.listitem.DrawerListItem target, Object source) {
    View view;
    // Each lookup is checked before the cast, so a missing id raises a clear error instead of a
    // later NullPointerException; a view of the wrong type would still fail at the cast.
    view = finder.findById(source, R.id.img_menu_listitem);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230936' for field 'mImgMenuListitem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgMenuListitem = (ImageView) view;
    view = finder.findById(source, R.id.txt_menu_listitem);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230939' for field 'mTxtMenuListitem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMenuListitem = (ObraviaTextView) view;
  }

  /**
   * reset only nulls both references, so the item no longer holds its child views.
   */
  public static void reset(com.base.consult.view.drawer.listitem.DrawerListItem target) {
    target.mImgMenuListitem = null;
    target.mTxtMenuListitem = null;
  }
}
