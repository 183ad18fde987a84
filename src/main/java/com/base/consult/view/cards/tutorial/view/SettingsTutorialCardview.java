/*
 * A settings card holding one button that leads the user into the tutorial. Construction from
 * attributes asks the application object to inject the route manager. Once inflation finishes, the
 * button field is bound and its click handler is attached. A click then sends two navigation
 * requests through the route manager, first to the tutorial cards and then to the feed index.
 */
package com.base.consult.view.cards.tutorial.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

public class SettingsTutorialCardview extends CardView {

    ////////////////////
    //// Properties ////
    ////////////////////
    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.btn_show_tutorial)
    LinearLayout mBtnShowTutorial;

    ///////////////////
    //// Lifecycle ////
    ///////////////////

    public SettingsTutorialCardview(Context context) {
        super(context);
    }

    public SettingsTutorialCardview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingsTutorialCardview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must come before loadListeners, which dereferences the button that this call binds.
        ButterKnife.inject(this);

        loadListeners();
    }


    ///////////////////////
    //// Custom Events ////
    ///////////////////////
    private void loadListeners() {
        mBtnShowTutorial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is cast to the hosting ConsultActivity, because navigate
                // takes the activity.
                ConsultActivity act = (ConsultActivity) getContext();
                if (act != null) {
                    Uri uri = UriBuilder.Builder(getContext(), UriConstants.TUTORIAL_CARDS).build();
                    mRouteManager.navigate(act, uri);

                    // The same uri variable is reused, and both requests go out in this order on
                    // every click.
                    uri = UriBuilder.Builder(getContext(), UriConstants.FEED_INDEX).build();
                    mRouteManager.navigate(act, uri);
                }
            }
        });
    }

}
