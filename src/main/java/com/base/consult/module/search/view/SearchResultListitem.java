/*
 * Row view for one search result: it shows the result's description and opens the result's URI
 * through RouteManager when tapped. Child views are bound and the click listener is set once
 * inflation finishes, while bind() swaps in the model each time the row is reused.
 */
package com.base.consult.module.search.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableListViewItem;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.RouteManager;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SearchResultListitem extends LinearLayout implements IBindableListViewItem<ISearchResult> {

    // ===========================================================
    // Members
    // ===========================================================

    private ISearchResult mModel;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.txt_desc)
    ObraviaTextView mTxtDesc;

    @InjectView(R.id.seperator)
    View mSeperator;

    // ===========================================================
    // Constructors
    // ===========================================================

    public SearchResultListitem(Context context) {
        super(context);
    }

    public SearchResultListitem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SearchResultListitem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Supplies mRouteManager, which the click listener needs; only the constructors that take
     * attributes call it.
     */
    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        loadListener();
    }

    private void loadListener() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Uses the model from the last bind(), and needs the view's context to be a
                // ConsultActivity.
                mRouteManager.navigate(((ConsultActivity) getContext()), mModel.getUri());
            }
        });
    }

    @Override
    public void bind(@NotNull ISearchResult model, int position) {
        // Stored so a click opens the row's current result, not the one it showed before it was
        // reused.
        this.mModel = model;
        mTxtDesc.setTextCompat(model.getDescription());

        // The separator is hidden on the first row, so lines appear only between items: position 0
        // hides it, and position 1 and later show it.
        if (position == 0)
            mSeperator.setVisibility(GONE);
        else
            mSeperator.setVisibility(VISIBLE);
    }
}
