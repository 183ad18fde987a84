/*
 * Base fragment that keeps a Uri in its argument bundle and passes loading and error display on to
 * the host ConsultActivity. setUri writes the Uri as a string into a new argument bundle, and
 * onCreate parses it back through loadArguments, so a fragment rebuilt from its arguments gets the
 * same Uri again. The display helpers do nothing while the fragment has no activity. Subclasses
 * can override onBackPressed to take over the back key.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.activity.ConsultActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for all fragments used in Consult, containing implementation of {@link IConsultFragment}
 */
public abstract class ConsultFragment extends Fragment implements IConsultFragment {

    /**
     * Key under which setUri stores the Uri string and loadArguments reads it back.
     */
    private static final String KEY_URI = "uri";

    private static final String TAG = "base";
    /**
     * Set directly by setUri and restored in onCreate; stays null when the arguments carry no Uri.
     */
    private Uri mUri;

    /**
     * No-op while the fragment is detached, because getConsultActivity then returns null.
     */
    public void showLoading(Boolean enable) {
        ConsultActivity act = getConsultActivity();
        if(act != null)
            act.showLoading(enable);
    }

    public void showError(int resourceId) {
        ConsultActivity act = getConsultActivity();
        if(act != null)
            act.showError(resourceId);

    }

    public void showError(String displayText) {
        ConsultActivity act = getConsultActivity();
        if(act != null)
            act.showError(displayText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    /**
     * Replaces the whole argument bundle, so any arguments set earlier are dropped. The uri must
     * not be null because toString is called on it. Fragment accepts new arguments only before it
     * becomes active.
     */
    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        mUri = uri;
        args.putString(KEY_URI, mUri.toString());
        setArguments(args);
    }


    @Nullable
    public ConsultActivity getConsultActivity() {
        Activity act = getActivity();
        // The cast is unchecked, so the host activity must be a ConsultActivity.
        return act != null ? (ConsultActivity) act: null;
    }

    /**
     * Runs from onCreate, so after recreation mUri comes from the argument bundle and is logged
     * under the "base" tag.
     */
    private void loadArguments() {
        if(getArguments() != null && getArguments().containsKey(KEY_URI)) {
            mUri = Uri.parse((String) getArguments().get(KEY_URI));
            LogcatHelper.get().d(TAG, mUri.toString());
        }
    }

    @Nullable
    public Uri getUri() {
        return mUri;
    }

    /**
     * For use when a Fragment overrides onBackPressed and wants to prevent popping
     * @return true if Fragment functionality is handled by the Fragment
     */
    public boolean onBackPressed() {
        // Default: the back press is not handled and the host may pop the fragment.
        return false;
    }
}
