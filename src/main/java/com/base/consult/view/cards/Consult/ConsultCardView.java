/*
 * Card view that shows one ConsultCard: title, description, usage, date, a progress bar and a drag
 * handle. Child views are attached in onFinishInflate. After that, bind fills them from the model
 * and shows either the minimised drag image or the full container. A touch on the drag handle is
 * passed to a parent DynamicListView so the list can reorder cards.
 */
package com.base.consult.view.cards.Consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.view.consult.ConsultCardProgressBar;
import com.nhaarman.listviewanimations.widget.DynamicListView;

public class ConsultCardView extends FrameLayout implements IBindableView<ConsultCard> {

	private static final String TAG = "base_consult_card_view";

	/**
	 * Filled by ButterKnife.inject in onFinishInflate; null before that and after a reset.
	 */
	@InjectView(R.id.txt_card_title)			ObraviaTextView   mTxtCardTitle;
    @InjectView(R.id.txt_card_description)		ObraviaTextView   mTxtCardDescription;
    @InjectView(R.id.txt_card_usage)			ObraviaTextView   mTxtCardUsage;
    @InjectView(R.id.txt_card_date)				ObraviaTextView   mTxtCardDate;

	@InjectView(R.id.consult_card_prg)			ConsultCardProgressBar mConsultCardProgress;
    @InjectView(R.id.img_consult_card_drag)				View mImgConsultCardDrag;
	@InjectView(R.id.txt_consult_card_progress_perc ) ObraviaTextView mTxtConsultCardProgressPerc;
	@InjectView(R.id.consult_card_progress_perc)  LinearLayout mConsultCardProgressPerc;
	@InjectView(R.id.consult_card_minimize_container)	LinearLayout mConsultCardMinimizeContainer;
	@InjectView(R.id.img_consult_card_drag_image)			View mImgConsultCardDragImage;

	private boolean mIsMinimized = false;

	public ConsultCardView(Context context) {
		super(context);
	}

	public ConsultCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ConsultCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){

	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must run after super.onFinishInflate, when the children exist. Both bind and the touch
		// listener below rely on the fields it sets.
		ButterKnife.inject(this);


		// pressing the drag icon hands the touch to the parent list so it can start dragging this card
		mImgConsultCardDrag.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN is forwarded, and only when the direct parent is a
				// DynamicListView; all other cases return false and take normal handling.
				if (getParent() instanceof DynamicListView && event.getAction() == MotionEvent.ACTION_DOWN) {
					((DynamicListView) getParent()).onPreCustomDragIconPressed(v);
					((DynamicListView) getParent()).onTouchEvent(event);
					((DynamicListView) getParent()).onPostConstumDragIconPressed();
					LogcatHelper.get().d(TAG, "Custom drag icon handled motion to lisview " + event.getAction() + " eating actionDown");
					// Returning true consumes the down event, so later events of the same gesture
					// keep coming to this listener, which returns false for them.
					return true;
				}

				return false;
			}
		});
	}

	@Override
	public void bind(ConsultCard model) {
		// toUpperCase with no locale argument uses the device default locale; a null title throws
		// NullPointerException.
		mTxtCardTitle.setText(model.getTitle().toUpperCase());
        // These views are made visible first so that a view hidden by an earlier bind starts
        // visible again before setHtml applies its empty behaviour.
        mTxtCardDescription.setVisibility(View.VISIBLE);
        mTxtCardUsage.setVisibility(View.VISIBLE);
        mTxtCardDate.setVisibility(View.VISIBLE);

        mTxtCardDescription.setHtml(model.getDescription(), ObraviaTextView.BehaviorOnEmpty.GONE);
		mConsultCardProgress.bind(model);
        mTxtCardUsage.setHtml(model.getUsageInfo(), ObraviaTextView.BehaviorOnEmpty.GONE);
        mTxtCardDate.setHtml(model.getDateInfo(), ObraviaTextView.BehaviorOnEmpty.GONE);

		// Minimised shows only the drag image; otherwise the drag image is hidden and the
		// container shown, so exactly one of the two is visible.
		if (model.isMinimised()) {
			mImgConsultCardDragImage.setVisibility(View.VISIBLE);
			mConsultCardMinimizeContainer.setVisibility(View.GONE);
		} else {
			mImgConsultCardDragImage.setVisibility(View.GONE);
			mConsultCardMinimizeContainer.setVisibility(View.VISIBLE);
		}

	}
}
