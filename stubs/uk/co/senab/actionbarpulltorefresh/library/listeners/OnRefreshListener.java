/*
 * Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which is not served
 * to this build: only the members the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

/**
 * Told when the user has pulled a pullable view far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
