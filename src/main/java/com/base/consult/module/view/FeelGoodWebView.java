/*
 * Web view that hands every link navigation to an optional listener, caps its measured height at
 * 650 dp, and suppresses long presses, click actions, haptic feedback and the vertical scroll bar.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obravia.android.core.helper2.ScreenHelper;

import org.jetbrains.annotations.NotNull;

public class FeelGoodWebView extends WebView {

    private static final String TAG = "base_feelgood_webview";

    private static final int MAX_HEIGHT_DP = 650;

    public FeelGoodWebView(Context context) {
        super(context);
        init();
    }

    public FeelGoodWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeelGoodWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FeelGoodWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init();

    }


    /**
     * The long-click listener consumes every long press and long clicks are also turned off; the
     * empty click listener makes the view clickable without running any action.
     */
    private void init() {
        setHapticFeedbackEnabled(false);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //Intentionally blank
            }
        });

        setLongClickable(false);

        setVerticalScrollBarEnabled(false);

        setWebViewClient(new WebViewClient() {
            // With no listener set, or a listener returning true, the decision falls to the
            // default WebViewClient handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a listener returning false blocks the navigation in this webview
                return (mUrlNavigationListener != null && !mUrlNavigationListener.onUrlNavigated(url)) || super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Always reports the event as consumed, whatever the web view did with it, so the rest of
        // the touch stream keeps coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is capped at 650 dp in pixels, for example 1950 px at density 3. A parent's
        // EXACTLY or AT_MOST height below the cap is kept as it is.
        int maxHeight = (int)ScreenHelper.get().dp2px(MAX_HEIGHT_DP);
        // An EXACTLY or AT_MOST height above the cap, such as 3000 px at density 3, is replaced by
        // AT_MOST 1950 px, and so is any UNSPECIFIED height; the width spec passes through
        // unchanged.
        int limitHeightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(heightMeasureSpec) < maxHeight
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, limitHeightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private OnUrlNavigatedListener mUrlNavigationListener;

    public void setUrlNavigationListener(OnUrlNavigatedListener listener) {
        mUrlNavigationListener = listener;
    }

    /**
     * Return false to keep the web view from loading the URL, true to let the default handling
     * decide.
     */
    public interface OnUrlNavigatedListener {
        boolean onUrlNavigated(@NotNull String url);
    }
}
