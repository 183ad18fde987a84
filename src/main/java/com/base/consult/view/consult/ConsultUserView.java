/*
 * Fills the user texts of the consult screen and shows or hides an arrow. A known user gets a full
 * name with number and rate plan; otherwise only number and rate plan are shown. init injects the
 * two view models and builds listeners that post updateUserInfo to the view's handler.
 * onAttachedToWindow registers them and onDetachedFromWindow removes the same instances, while
 * onFinishInflate binds the views and fills them once. Callers can run the arrow rotation from
 * getArrowAnimator and set the arrow state with setState, which updateUserInfo also calls based on
 * the card count.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.user.User;
import com.base.consult.user.UserViewModel;
import com.nineoldandroids.animation.ObjectAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ConsultUserView extends LinearLayout {

    private static final String TAG = "base_consult_user";

    @InjectView(R.id.txt_consult_user_title)
    ObraviaTextView mTxtConsultUserTitle;

    @InjectView(R.id.img_consult_arrow)
    ImageView mImgConsultArrow;

    @InjectView(R.id.txt_consult_user_subtitl_1)
    ObraviaTextView mTxtConsultUserSubtitl1;

    @InjectView(R.id.txt_consult_user_subtitl_2)
    ObraviaTextView mTxtConsultUserSubtitl2;

    @Inject
    protected ConsultViewModel mConsultViewmodel;

    @Inject
    protected UserViewModel mUserViewModel;

    /**
     * Kept as fields because removal on detach needs the same instances that were added on attach.
     */
    private PropertyChangeListener mUserInfoUpdatedListener;
    private PropertyChangeListener mConsultUserInfoUpdatedListener;

    public ConsultUserView(Context context) {
        super(context);

        init();
    }

    public ConsultUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Called from every constructor. The injection must happen before onAttachedToWindow, which
     * uses both view models.
     */
    public void init() {
        ((ApplicationController)(getContext().getApplicationContext())).inject(this);

        mUserInfoUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Update the views on the view's handler thread
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }});
            }
        };

        mConsultUserInfoUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

                // Update the views on the view's handler thread
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }});
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inject content view,
        ButterKnife.inject(this);

        // Load data
        updateUserInfo();
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        // The listeners exist on the view models only while the view is attached, and both event
        // keys lead to the same refresh.
        mConsultViewmodel.addPropertyChangeListener(ConsultViewModel.KEY_USER_INFO_UPDATED, mConsultUserInfoUpdatedListener);
        mUserViewModel.addPropertyChangeListener(UserViewModel.KEY_USER_UPDATED, mUserInfoUpdatedListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super.onDetachedFromWindow, while the view still counts as attached.
        mConsultViewmodel.removePropertyChangeListener(ConsultViewModel.KEY_USER_INFO_UPDATED, mConsultUserInfoUpdatedListener);
        mUserViewModel.removePropertyChangeListener(UserViewModel.KEY_USER_UPDATED, mUserInfoUpdatedListener);
        super.onDetachedFromWindow();
    }

    private void updateUserInfo() {

        // User data is read from ConsultViewModel, and an update from either view model triggers
        // this same read.
        User user = mConsultViewmodel.getUserInfo();

        if(user != null) {

            // Only an empty first name selects the anonymous layout; any other value, including
            // null, goes to fillUserKnown.
            if(!"".equals(user.getFirstName())) {
                fillUserKnown(user);
            } else {
                fillUserAnonymous(user);
            }

        } else {
            LogcatHelper.get().d(TAG, "Trying to fill in a consult user view with user model null");
        }
        // The arrow state follows the card count: no cards hides the arrow and any card shows it.
        // The user texts are filled first, and a null user only skips them.
        Consult consult = mConsultViewmodel.getConsultForUserMsisdn("");
        ArrayList<ConsultCard> cards = mConsultViewmodel.getConsultCardsForConsult(consult);
        if(cards.size() == 0)
        {
            setState(ConsultUsageGaugeView.UsageView.NONE);
        } else {
            setState(ConsultUsageGaugeView.UsageView.TEXT);
        }


    }

    /**
     * The title and first subtitle are set; the second subtitle, which a known user fills, is
     * cleared.
     */
    private void fillUserAnonymous(User user) {

        mTxtConsultUserTitle.setText(user.getPhoneNumberFormatted());
        mTxtConsultUserSubtitl1.setText(user.getRateplanName());
        mTxtConsultUserSubtitl2.setText("");
    }

    /**
     * Name goes in the title, then number and rate plan in the two subtitles; the anonymous layout
     * moves number and rate plan up one line.
     */
    private void fillUserKnown(User user) {

        mTxtConsultUserTitle.setText(user.getFirstName() + " " + user.getLastName());
        mTxtConsultUserSubtitl1.setText(user.getPhoneNumberFormatted());
        mTxtConsultUserSubtitl2.setText(user.getRateplanName());
    }

    /**
     * Get the animator for rotating the arrow
     * @param rotateDown when true rotate arrow down, when false rotate arrow up
     */
    public ObjectAnimator getArrowAnimator(boolean rotateDown) {

        // Example: rotateDown true animates from 0 to 90 degrees, and false animates from 90 back
        // to 0. The animator is returned without being started.
        int degreeFrom = (rotateDown)? 0 : 90;
        int degreeTo = (rotateDown)? 90 : 0;


        return ObjectAnimator.ofFloat(mImgConsultArrow, "rotation", degreeFrom, degreeTo);
    }

    /**
     * NO_FIRST_INVOICE has no case, so it leaves the arrow visibility unchanged. GAUGE and TEXT
     * show the arrow, and NONE removes it from layout.
     */
    public void setState(@NotNull ConsultUsageGaugeView.UsageView state) {

        switch(state)
        {
            case NONE:
                mImgConsultArrow.setVisibility(View.GONE);
                break;

            case GAUGE:
                mImgConsultArrow.setVisibility(View.VISIBLE);
                break;

            case TEXT:
                mImgConsultArrow.setVisibility(View.VISIBLE);
                break;
        }
    }
}
