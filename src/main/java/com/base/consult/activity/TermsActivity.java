package com.base.consult.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.TermsFragment;

/**
 * Hosts the terms screen shown on the first run.
 */
public class TermsActivity extends ConsultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        // After recreation the FragmentManager restores the shown fragment itself.
        if (savedInstanceState == null) {
            navigateTo(new TermsFragment(), false);
        }
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, tag);
        if (addToBackstack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    @Override
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }
}
