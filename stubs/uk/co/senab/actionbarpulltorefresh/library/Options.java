/*
 * Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which is not served
 * to this build: only the members the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Settings of a pull-to-refresh setup: the layout shown at the top while refreshing.
 */
public class Options {
    /**
     * This stays 0 until set in this stub, unlike the library, which falls back to its own default
     * header layout.
     */
    int headerLayout;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options mOptions = new Options();

        public Builder headerLayout(int layoutId) {
            mOptions.headerLayout = layoutId;
            return this;
        }

        public Options build() {
            return mOptions;
        }
    }
}
