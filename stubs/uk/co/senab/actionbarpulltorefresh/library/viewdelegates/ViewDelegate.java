/*
 * Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which is not served
 * to this build: only the members the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

/**
 * Decides for one kind of pullable view whether a pull may start.
 */
public interface ViewDelegate {
    /**
     * @param x touch position relative to the view
     * @param y touch position relative to the view
     * @return true when the view is scrolled to its top, so a downward drag is a pull
     */
    boolean isReadyForPull(View view, float x, float y);
}
