/*
 * Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which is not served
 * to this build: only the members the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * Entry point: from(activity) collects the settings, setup(layout) applies them to a
 * PullToRefreshLayout.
 */
public class ActionBarPullToRefresh {

    /**
     * The activity is ignored in this stub, unlike the library, which keeps it to place the
     * refresh header in the activity's window.
     */
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {
        private Options mOptions;
        private View[] mPullableViews;
        private OnRefreshListener mListener;
        private final Map<Class<?>, ViewDelegate> mDelegates = new LinkedHashMap<Class<?>, ViewDelegate>();

        public SetupWizard options(Options options) {
            mOptions = options;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mPullableViews = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Pullable views of the given class (or a subclass) ask this delegate whether a pull may
         * start.
         */
        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            mDelegates.put(viewClass, delegate);
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(mOptions, mPullableViews, mListener, mDelegates);
        }
    }
}
