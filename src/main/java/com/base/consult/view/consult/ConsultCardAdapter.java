package com.base.consult.view.consult;

import android.content.Context;

import com.base.consult.Utils.BindableViewDragAdapter;
import com.base.consult.data.card.consult.ConsultCard;

import java.util.List;

public class ConsultCardAdapter extends BindableViewDragAdapter<ConsultCard> {

    public ConsultCardAdapter(Context context, int viewId, List<ConsultCard> collection) {
        super(context, viewId, collection);
    }

    /**
     * This controls if the adapter gets items by position or by ids
     * If true, not position but data.hashCode() is used
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The int hash widens to long. Stable ids assume distinct cards never share a hash, and a
        // card keeps its id only while its hash stays the same.
        return collection.get(position).hashCode();
    }
}
