/*
 * Shows an overlay menu of share targets above a Fragment or Activity. Subclasses supply the
 * panel, its ListView and the row views. setIntent asks the PackageManager which activities handle
 * an intent, and attachTo builds the backdrop and panel once, rebuilds the adapter when needed,
 * and adds the overlay to the parent. A tapped row either notifies listeners and starts its intent
 * or runs its runnable; tapping the backdrop calls dismiss.
 */
package com.obravia.android.core.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obravia.android.core.helper2.ScreenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public abstract class ShareMenu implements AdapterView.OnItemClickListener {

    public static class ShareOption implements Comparable<ShareOption>{
        public Drawable icon;
        public Intent intent;
        public String title;
        public Runnable runnable;

        public ShareOption(){}

        public ShareOption(Drawable drawable, String optionTitle) {
            icon = drawable;
            title = optionTitle;
        }

        @Override
        public int compareTo(ShareOption another) {
            // Ordering is by title alone, and Collections.sort is stable, so equal titles keep
            // their query order.
            return title.compareTo(another.title);
        }
    }

    private ViewGroup mShareView;
    private RelativeLayout mContentView;
    private PackageManager mPackageManager;
    private Intent mIntent;
    private List<ResolveInfo> mShareOptions;
    private List<ShareOption> mExtraOptions;
    private Context mContext;
    private ListView mListApps;
    private boolean mVisible = false;
    private ShareMenuAdapter mAdapter;
    private List<onShareMenuItemClickedListeners> mOnShareMenuItemClickedListeners;

    public interface onShareMenuItemClickedListeners {
        void onShareMenuItemClicked(Intent intent, String sharedPackageId);
    }

    public void addOnShareMenuItemClickedListener(onShareMenuItemClickedListeners listener) {
        // Duplicates are rejected by equals, so adding the same listener twice registers it once.
        synchronized (mOnShareMenuItemClickedListeners) {
            if (!mOnShareMenuItemClickedListeners.contains(listener)) {
                mOnShareMenuItemClickedListeners.add(listener);
            }
        }
    }

    public void removeOnShareMenuItemClickedListener(onShareMenuItemClickedListeners listener) {
        synchronized (mOnShareMenuItemClickedListeners) {
            if (mOnShareMenuItemClickedListeners.contains(listener)) {
                mOnShareMenuItemClickedListeners.remove(listener);
            }
        }
    }

    private void fireOnShareMenuItemClickedEvent(Intent intent, String sharedPackageId) {
        synchronized (mOnShareMenuItemClickedListeners) {
            // Null entries are skipped; listeners run on the caller's thread while the list lock
            // is held.
            for (onShareMenuItemClickedListeners l : mOnShareMenuItemClickedListeners)
            {
                if (l != null) {
                    l.onShareMenuItemClicked(intent, sharedPackageId);
                }
            }
        }
    }

    protected static final double OPACITY = 0.5;

    public ShareMenu(Context context) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        mOnShareMenuItemClickedListeners = new ArrayList<onShareMenuItemClickedListeners>();
    }

    public abstract ViewGroup onCreateShareView(LayoutInflater inflater, RelativeLayout contentView);

    public abstract ListView getListView(ViewGroup shareView);

    public abstract View getMenuItemView(final ShareOption so, View convertView, ViewGroup parent);

    public Context getContext() {
        return mContext;
    }

    public void setExtraOptions(List<ShareOption> shareOptions) {
        mExtraOptions = shareOptions;
    }

    private void createView() {
        mContentView = new RelativeLayout(mContext);
        // Alpha 127 gives a half-transparent black backdrop; being clickable, it takes taps
        // outside the panel and closes the menu.
        mContentView.setBackgroundColor(Color.argb(127, 0, 0, 0));
        mContentView.setClickable(true);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mShareView = onCreateShareView(LayoutInflater.from(mContext), mContentView);
        mShareView.setLayoutParams(defineLayoutParams());

        mListApps = getListView(mShareView);
        // The menu itself handles row taps through onItemClick.
        mListApps.setOnItemClickListener(this);

        mContentView.addView(mShareView);

    }

    /**
     * Must run after createView, because it sets the adapter on mListApps.
     */
    private void createAdapter() {
        mAdapter = new ShareMenuAdapter(this);
        // Extra options come first, in the order given, followed by the resolved apps sorted by
        // title.
        if (mExtraOptions != null) {
            for (ShareOption so : mExtraOptions) {
                mAdapter.add(so);
            }
        }

        if (mShareOptions != null) {
            List<ShareOption> options = new Vector<ShareOption>();
            for (ResolveInfo ri : mShareOptions) {
                ShareOption so = new ShareOption();
                so.icon = ri.loadIcon(mPackageManager);
                so.title = ri.loadLabel(mPackageManager).toString();
                // Each app gets its own copy of the shared intent, made explicit with that app's
                // component.
                so.intent = new Intent(mIntent);
                so.intent.setComponent(new ComponentName(
                        ri.activityInfo.packageName, ri.activityInfo.name));
                options.add(so);
            }

            Collections.sort(options);

            for (ShareOption so : options) {
                mAdapter.add(so);
            }
        }

        mListApps.setAdapter(mAdapter);
    }

    public void setIntent(Intent intent) {
        // Clearing the adapter makes the next attachTo rebuild the rows; the views are kept.
        mAdapter = null;
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category.
        mShareOptions = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        mIntent = intent;
    }

    public void attachTo(Fragment parent) {
        // The view tree is built on the first attach and reused afterwards.
        if (mContentView == null) {
            createView();
        }
        if (mAdapter == null) {
            createAdapter();
        }
        ((ViewGroup) parent.getView()).addView(mContentView);
        mVisible = true;
    }

    public void attachTo(Activity parent) {
        if (mContentView == null) {
            createView();
        }

        if (mAdapter == null) {
            createAdapter();
        }
        ((ViewGroup) parent.getWindow().getDecorView()).addView(mContentView);
        mVisible = true;
    }

    public void dismiss() {
        try {
            ((ViewGroup)mContentView.getParent()).removeView(mContentView);
        } catch (NullPointerException e) {
        }
        mVisible = false;
    }

    public boolean isVisible() {
        return mVisible;
    }

    static class ShareMenuAdapter extends BaseAdapter {

        private List<ShareOption> mData;
        private ShareMenu mShareMenu;

        public ShareMenuAdapter(ShareMenu shareMenu) {
            mShareMenu = shareMenu;
            mData = new Vector<ShareOption>();
        }

        public void setData(List<ShareOption> data) {
            // Replaces the backing list with the caller's list instead of copying it.
            mData = data;
        }

        public void add(ShareOption shareOption) {
            mData.add(shareOption);
        }

        /**
         * Clear all data
         */
        public void clearData() {
            mData.clear();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ShareOption getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the data is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)  {
            return mShareMenu.getMenuItemView(getItem(position), convertView, parent);
        }

    }

    public RelativeLayout.LayoutParams defineLayoutParams() {
        // The panel is 220 dp wide with content height; subclasses may override this to change it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) ScreenHelper.get().dp2px(220),
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Pins the panel to the right edge, with 15 dp margins on the right, top and bottom.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = (int) ScreenHelper.get().dp2px(15);
        lp.topMargin = (int) ScreenHelper.get().dp2px(15);
        lp.bottomMargin = (int) ScreenHelper.get().dp2px(15);

        return lp;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ShareOption shareoption = (ShareOption) adapterView.getItemAtPosition(position);
        // An option with an intent takes precedence over its runnable.
        if (shareoption.intent != null) {
            try {
                // Listeners hear about the choice before the activity starts, and even if starting
                // it fails.
                fireOnShareMenuItemClickedEvent(shareoption.intent, shareoption.intent.getComponent().getPackageName());

                mContext.startActivity(shareoption.intent);
                // Reached only after a successful start, so ActivityNotFoundException leaves the
                // menu open.
                dismiss();
            } catch (ActivityNotFoundException ignored) {
            }
        } else if (shareoption.runnable != null) {
            // Runnable options neither notify listeners nor dismiss the menu.
            shareoption.runnable.run();
        }
    }
}
