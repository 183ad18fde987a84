/*
 * Stand-in for ActionBar-PullToRefresh's actionbarcompat extra, which is not served to this
 * build: the library's layout under the name the app imports.
 */
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's PullToRefreshLayout, for activities using the support action bar.
 */
public class PullToRefreshLayout extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout {

    /**
     * In this stub, this adds nothing to the base layout, unlike the library's actionbarcompat
     * class, which supplies a header drawn over the support action bar.
     */
    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
