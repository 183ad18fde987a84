/*
 * A drawer menu row: a LinearLayout whose icon and label are bound by ButterKnife after inflation
 * and then filled from a DrawerListItemViewModel by bind. onFinishInflate must run before bind,
 * because bind dereferences both injected views. bind reads only the module's image resource id
 * and menu name, and ignores both the position argument and the highlight flag.
 */
package com.base.consult.view.drawer.listitem;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableListViewItem;
import com.base.consult.R;

public class DrawerListItem extends LinearLayout implements IBindableListViewItem<DrawerListItemViewModel> {

	// Properties
	// mImgMenuListitem
	@InjectView(R.id.img_menu_listitem)
	ImageView mImgMenuListitem;
	// mTxtMenuListitem
	@InjectView(R.id.txt_menu_listitem)
	ObraviaTextView mTxtMenuListitem;

	// Constructors
	public DrawerListItem(Context context) {
		super(context);
	}

	public DrawerListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public DrawerListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Methods
	// Overridden methods
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Injection runs once the children are inflated; before this call both view fields are
		// null.
		ButterKnife.inject(this);
		loadListener();
		requestFocusFromTouch();
	}

	// Private methods
	private void loadListener() {
	}


	// IBindableListViewItem methods
	@Override
	public void bind(DrawerListItemViewModel viewModel, int position) {
		// Load viewModel properties into View Properties
		// mImgMenuListitem
        if(viewModel.getModule().getMenuImageResourceId() > 0) {
            // Only a positive resource id is treated as an image, and the icon is made visible
            // again in case a previous bind hid it.
            mImgMenuListitem.setImageResource(viewModel.getModule().getMenuImageResourceId());
            mImgMenuListitem.setVisibility(VISIBLE);
        } else {
            // Zero or a negative id hides the icon with GONE so the label takes its space, and a
            // reused row for a module without an icon does not keep the previous one.
            mImgMenuListitem.setVisibility(GONE);
        }
		// mTxtMenuListitem
		String moduleText = viewModel.getModule().getMenuName();
		// A null menu name becomes an empty string, so a reused row never keeps an old label.
		mTxtMenuListitem.setText( moduleText == null ? "" : moduleText);
	}
}
