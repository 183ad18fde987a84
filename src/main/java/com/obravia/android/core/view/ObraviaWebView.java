/*
 * Adds nothing to WebView; its only constructor takes an AttributeSet, the one layout inflation
 * calls.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The library's WebView, for use in layouts beside the other Obravia views.
 */
public class ObraviaWebView extends WebView {

    public ObraviaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
