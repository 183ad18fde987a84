/*
 * Shows one FeelGood item's HTML page in a card that flips between a front and a back panel. bind
 * looks the item up in the injected view model by the id in the card's parsed config, picks the
 * visible panel and calls refreshHtml. refreshHtml loads the item's local HTML file, or else
 * starts a download and loads the file once it succeeds. While the view is attached, an update
 * event from the view model runs refreshHtml too, and links followed in the web view go to the
 * view model along with the hosting activity.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.data.model.repo.FeelGood;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.view.cards.general.FlipableCard;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeelGoodCardView extends FlipableCard implements IBindableView<FeelGoodCard> {

    @Inject
    protected FeelGoodViewmodel mFeelGoodViewmodel;

    @InjectView(R.id.webview)
    FeelGoodWebView mWebview;

    @InjectView(R.id.card_front)
    FrameLayout mCardFront;
    @InjectView(R.id.card_back)
    FrameLayout mCardBack;


    private PropertyChangeListener mHtmlDownloadedListener;

    @Nullable
    private FeelGood mFeelGood;
    @NotNull
    private FeelGoodCard mFeelGoodCard;

    @Inject
    protected RouteManager mRouteManager;

    public FeelGoodCardView(Context context) {
        super(context);
    }

    public FeelGoodCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeelGoodCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Claims every touch for this card, so children never receive them directly; onTouchEvent then
     * hands each event to the web view itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);

        mHtmlDownloadedListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                refreshHtml();
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mWebview.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public View getFront() {
        return mCardFront;
    }

    @Override
    public View getBack() {
        return mCardBack;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound before setListeners, which uses mWebview.
        ButterKnife.inject(this);

        setListeners();
    }

    private void setListeners() {

        mWebview.setUrlNavigationListener(new FeelGoodWebView.OnUrlNavigatedListener() {
            @Override
            public boolean onUrlNavigated(@NotNull String url) {
                ConsultActivity act = getConsultActivity();
                if (act != null && mFeelGood != null) {
                    mFeelGoodViewmodel.handleFeelGoodUri(mFeelGoodCard, mFeelGood, act, url);
                }

                return false;
            }
        });
    }


    private void actAsSmsSent() {
        flip(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens only while attached, on the view model that downloads the pages, reloading the
        // page when one is downloaded. Removal in onDetachedFromWindow relies on this same
        // listener instance.
        mFeelGoodViewmodel.addPropertyChangeListener(FeelGoodViewmodel.KEY_FEEL_GOOD_MESSAGES_UPDATED, mHtmlDownloadedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mFeelGoodViewmodel.removePropertyChangeListener(FeelGoodViewmodel.KEY_FEEL_GOOD_MESSAGES_UPDATED, mHtmlDownloadedListener);

    }

    @Override
    public void bind(@NotNull FeelGoodCard model) {

        // Without a parsed config, mFeelGood keeps whatever item it held before. A card stored as
        // flipped opens on its back, any other on its front.
        if (model.getParsedConfig() != null) {
            // When the lookup yields null, the analytics call is skipped and refreshHtml finds
            // nothing to load or download.
            mFeelGood = mFeelGoodViewmodel.getFeelGoodById(model.getParsedConfig().id);

            // Reported once the bound item is known; at inflate time none is.
            if (mFeelGood != null) {
                Analytics2Helper.get().onStart("feelgood/" + mFeelGood.getId());
            }

            if (model.getParsedConfig().isFlipped) {
                mCardFront.setVisibility(GONE);
                mCardBack.setVisibility(VISIBLE);
            } else {
                mCardFront.setVisibility(VISIBLE);
                mCardBack.setVisibility(GONE);
            }
        }

        mFeelGoodCard = model;

        refreshHtml();

    }


    private boolean tryOpenHtmlFile() {
        if (mFeelGood != null) {
            File f = mFeelGood.getFeelGoodHtmlFile(getContext());
            if (f != null && f.exists()) {
                mWebview.loadUrl("file://" + f.toString());
                return true;
            }
        }

        return false;
    }

    private void refreshHtml() {
        // A download starts only when no local file could be opened, an item is bound, the front
        // panel is visible and that item is not already downloading; a card bound as flipped shows
        // its back, so nothing is fetched for it.
        if (!tryOpenHtmlFile() && mFeelGood != null && mCardFront.getVisibility() == VISIBLE && !mFeelGood.isDownloadingHtml()) {

            mFeelGood.downloadHtml(getContext(), new FutureCallback<Response<File>>() {
                @Override
                public void onCompleted(Exception e, Response<File> result) {
                    // Only a 2xx status reloads; an error, a null result or a status such as 404
                    // leaves the web view as it was. The reload reads mFeelGood at completion, so
                    // it opens the file of whichever item is bound then.
                    if (e == null && result != null && result.getHeaders().code() >= 200 && result.getHeaders().code() < 300) {
                        tryOpenHtmlFile();
                    }
                }
            });
        }
    }

}
