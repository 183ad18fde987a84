/*
 * The feed's empty-state panel, whose only control is a button that opens the consult view and is
 * shown only while the current consult has cards. Each constructor first injects the
 * ConsultViewModel through the application and creates a listener. That listener is registered on
 * attach and removed on detach for KEY_CARDS_LIST_UPDATED events, each of which re-runs
 * updateConsultInfo. onFinishInflate binds the button, wires its click and sets the initial
 * visibility, so the view model must already be injected by then. A click looks up the
 * FeedFragment in the hosting ConsultActivity and asks it to open the consult view.
 */
package com.base.consult.view.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaButton;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.view.consult.ConsultViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.inject.Inject;

public class FeedEmptyView extends LinearLayout {

    private static final String TAG = "base_feed_empty";

	// Properties
    @InjectView(R.id.btn_empty_feed_open_consult)
    ObraviaButton mBtnEmptyFeedOpenConsult;

    /**
     * Filled by ApplicationController.inject in init, not by ButterKnife; the attach, detach and
     * update methods below all read it.
     */
    @Inject
    protected ConsultViewModel mConsultViewmodel;

	@InjectView(R.id.feed_empty)
	FeedEmptyView mFeedEmpty;

    /**
     * A single instance is kept so the same object can be removed in onDetachedFromWindow; a new
     * listener there would not match the registered one.
     */
    private PropertyChangeListener mConsultChangedListener;

	// Constructors
	public FeedEmptyView(Context context) {
		super(context);
		init(context);
	}

	public FeedEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public FeedEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Called from every constructor. It must run before onFinishInflate reads mConsultViewmodel,
	 * and it creates one listener that is reused on every attach.
	 */
	private void init(Context ctx) {
		((ApplicationController) ctx.getApplicationContext()).inject(this);

		mConsultChangedListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
				updateConsultInfo();
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows the window lifecycle, so a detached panel stops receiving card list
		// updates and is no longer referenced by the view model through this listener.
		mConsultViewmodel.addPropertyChangeListener(ConsultViewModel.KEY_CARDS_LIST_UPDATED,
				mConsultChangedListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mConsultViewmodel.removePropertyChangeListener(ConsultViewModel.KEY_CARDS_LIST_UPDATED,
				mConsultChangedListener);
	}

	// Methods
	// Overridden methods
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);

		loadListeners();

		// Sets the button state once right away, since no change event may arrive before the panel
		// is first shown.
		updateConsultInfo();
	}

	private void loadListeners() {
        mBtnEmptyFeedOpenConsult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openConsult();
            }
        });
	}

    private void openConsult() {
        try {
            FeedFragment feedFrag;
            // Works only when the context is the ConsultActivity itself and the feed fragment is
            // tagged with its simple class name. Otherwise nothing opens, and a failure is logged.
            feedFrag = (FeedFragment) ((ConsultActivity) getContext())
                    .getSupportFragmentManager()
                    .findFragmentByTag(FeedFragment.class.getSimpleName());

            // A missing fragment is ignored; a failed cast lands in the catch below.
            if(feedFrag != null) {
                feedFrag.openConsultView();
            }
        } catch (Exception e) {
            // Any exception is only logged at debug level under TAG, so a failed open leaves the
            // UI unchanged.
            LogcatHelper.get().d(TAG, "Could not open the consult: " + e);
        }
    }

    private void updateConsultInfo() {
        // Fetches the consult, then its cards; the button state depends only on whether that card
        // list is empty.
        Consult consult = mConsultViewmodel.getConsultForUserMsisdn("");
        List<ConsultCard> cards = mConsultViewmodel.getConsultCardsForConsult(consult);

        // Example: one or more cards make the button VISIBLE, and zero cards make it GONE and free
        // its space.
        if(cards.size() > 0) {
            mBtnEmptyFeedOpenConsult.setVisibility(View.VISIBLE);
        } else {
            mBtnEmptyFeedOpenConsult.setVisibility(View.GONE);
        }
    }

}
