/*
 * A grid cell whose background, text colours and left divider follow its place in the grid and
 * whether it is a preferred action. The optional value text, promotion text and left divider are
 * injected with ButterKnife once inflation finishes, and any of them may be absent from a
 * subclass's layout. CoasterBottomGrid calls setType on each cell as it fills rows. It passes the
 * position type from getTypeForPosition, the cell's isPreferred value, whether the cell opens its
 * row and whether it sits in the last row.
 */
package com.base.consult.view.cards.general.Grid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obravia.android.core.helper2.ScreenHelper;
import com.base.consult.R;

public abstract class CoasterGridCell extends LinearLayout {

    public enum BottomGridType {
        NONE,
        BOTTOM_LEFT,
        BOTTOM_MIDDLE,
        BOTTOM_RIGHT
    }
    private static final String TAG = "base_coaster_button";

    private Boolean mIsLeft = false;
    private Boolean mIsBottomRow = false;
    private BottomGridType mType = BottomGridType.NONE;
    private Boolean mIsPreferred = false;


    /**
     * Stays null until onFinishInflate, and remains null when the layout has no such view; the
     * styling methods skip null views.
     */
    @InjectView(R.id.txt_value)
    @Optional
    TextView mTxtValue;

    @InjectView(R.id.txt_promotion)
    @Optional
    TextView mTxtPromotion;

    @InjectView(R.id.divider_left)
    @Optional
    View mDividerLeft;


    /**
     * Does not call init, but mIsPreferred starts as false anyway from its field initialiser.
     */
    public CoasterGridCell(Context context) {
        super(context);
    }

    public CoasterGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CoasterGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mIsPreferred = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the optional views. A setType call made before this point finds them null and only
        // sets the background.
        ButterKnife.inject(this);
    }


    public abstract Boolean isPreferred();


    /**
     * The cell's own isPreferred is not read here; the colours follow isPreferredAction as passed
     * in. The background is applied before the text colours.
     */
    public void setType(BottomGridType type, Boolean isPreferredAction, Boolean isLeft, Boolean isBottomRow) {
        mType = type;
        mIsBottomRow = isBottomRow;
        mIsLeft =isLeft;
        mIsPreferred = isPreferredAction;
        handleType();
        handleTexts();
    }

    private void handleTexts() {
        if (mTxtValue != null) {
            // Both texts use the preferred colour for a preferred cell and the unpreferred colour
            // otherwise; the promotion line just writes the same condition the other way round.
            mTxtValue.setTextColor(getResources().getColor(mIsPreferred ? R.color.txt_grid_preferred : R.color.txt_grid_unpreferred));
        }

        if(mTxtPromotion != null){
            mTxtPromotion.setTextColor(getResources().getColor(!mIsPreferred ? R.color.txt_grid_unpreferred : R.color.txt_grid_preferred));
        }
    }

    private void handleType() {
            // Eight backgrounds in all: one per position type, each with an accent variant for
            // preferred cells. Only bottom-row cells get corner-specific backgrounds; NONE covers
            // every cell above the last row.
            switch (mType) {
                case NONE:
                    if (mIsPreferred) {
                        setBackgroundResource(R.drawable.color_bg_coaster_selector_accent);
                    } else {
                        setBackgroundResource(R.drawable.color_bg_coaster_selector);
                    }
                    break;
                case BOTTOM_LEFT:
                    if (mIsPreferred) {
                        setBackgroundResource(R.drawable.btn_coaster_bottom_left_accent_selector);
                    } else {
                        setBackgroundResource(R.drawable.btn_coaster_bottom_left_selector);
                    }
                    break;
                case BOTTOM_MIDDLE:
                    if (mIsPreferred) {
                        setBackgroundResource(R.drawable.btn_coaster_bottom_middle_accent_selector);
                    } else {
                        setBackgroundResource(R.drawable.btn_coaster_bottom_middle_selector);
                    }
                    break;
                case BOTTOM_RIGHT:
                    if (mIsPreferred) {
                        setBackgroundResource(R.drawable.btn_coaster_bottom_right_accent_selector);
                    } else {
                        setBackgroundResource(R.drawable.btn_coaster_bottom_right_selector);
                    }
                    break;
            }


        // hide the left divider for the first cell in a row, adjust its margin in the bottom row
        if (mDividerLeft != null) {
            // The first cell of a row has no cell to its left, so its divider is hidden. Other
            // bottom-row cells give the divider a 1 dp bottom margin, converted to pixels for the
            // screen density.
            if (mIsLeft) {
                mDividerLeft.setVisibility(GONE);
            } else if (mIsBottomRow) {
                LayoutParams params = (LayoutParams) mDividerLeft.getLayoutParams();
                params.bottomMargin = (int) ScreenHelper.get().dp2px(1f);
            }
        }
    }
}
