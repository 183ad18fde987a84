/*
 * Shows the terms layout, reports a "terms" screen start to analytics each time the fragment
 * starts, and names TermsModule as its module type.
 */
package com.base.consult.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TermsModule;

public class DashboardTermsFragment extends ConsultFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_dashboard_terms, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("terms");
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TermsModule.class;
    }
}
