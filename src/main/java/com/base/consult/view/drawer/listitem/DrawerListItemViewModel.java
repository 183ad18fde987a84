/*
 * Holds the data behind one drawer row: the AbstractModule it represents, set at construction, and
 * a highlight flag that can be changed later.
 */
package com.base.consult.view.drawer.listitem;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.base.consult.module.AbstractModule;

public class DrawerListItemViewModel extends BaseViewModel {

	// Properties
	private AbstractModule mModule;
	private boolean mIsHighlighted;

	// Constructors
	public DrawerListItemViewModel(AbstractModule module, boolean isHighlighted) {
		super();
		mModule = module;
		mIsHighlighted = isHighlighted;
	}

	// Methods
	public AbstractModule getModule() {
		return mModule;
	}

	public boolean isHighlighted() {
		return mIsHighlighted;
	}

	/**
	 * Only the flag can change; the module reference is fixed for the life of the object.
	 */
	public void setIsHighlighted(boolean isHighlighted) {
		mIsHighlighted = isHighlighted;
	}

}
