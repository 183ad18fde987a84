/*
 * Feed adapter for CprCard items that adds no behaviour of its own: both constructors pass the
 * context, the typedLayouts map and, optionally, an observable collection straight to
 * MultipleBindableViewAdapter.
 */
package com.base.consult.view.feed;

import android.content.Context;

import com.obravia.android.core.data.adapters.MultipleBindableViewAdapter;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.base.consult.data.card.CprCard;

import java.util.HashMap;

public class BindableFeedAdapter extends MultipleBindableViewAdapter<CprCard> {

	////////////////////////////////////////////////////////////////////////////
	//
	//	CONSTRUCTORS
	//
	////////////////////////////////////////////////////////////////////////////
	public BindableFeedAdapter(Context context, HashMap<Integer, Integer> typedLayouts) {
		super(context, typedLayouts);
	}

	/**
	 * Use this form to supply the card collection up front; the two-argument form passes no
	 * collection at all.
	 */
	public BindableFeedAdapter(Context context,
		HashMap<Integer, Integer> typedLayouts,
		IObservableCollection<CprCard> collection) {
		super(context, typedLayouts, collection);
	}

}
