/*
 * Inflates the top-up layout and keeps its TopupList so back presses can reach it; the module type
 * ties this screen to TopUpModule.
 */
package com.base.consult.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.view.TopupList;

/**
 * Top-up screen: holds the {@link TopupList}, which loads its headers and top-up history itself.
 */
public class TopUpFragment extends ConsultFragment {

    /**
     * Null until onCreateView runs.
     */
    private TopupList mTopupList;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topup, container, false);
        mTopupList = (TopupList) v.findViewById(R.id.lst_topups);
        return v;
    }

    /**
     * The list's pay header handles back first, e.g. to turn its flipped card back.
     */
    @Override
    public boolean onBackPressed() {
        // The list is asked first; super runs only when there is no list yet or the list returns
        // false.
        return (mTopupList != null && mTopupList.onBackPressed()) || super.onBackPressed();
    }
}
