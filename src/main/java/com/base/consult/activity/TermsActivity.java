/*
 * Reuses LoginActivity's layout and fragment navigation, changing only the fragment shown on a
 * fresh start.
 */
package com.base.consult.activity;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.TermsFragment;

/**
 * Hosts the terms screen shown on the first run, in the same frame as the login screens.
 */
public class TermsActivity extends LoginActivity {

    @Override
    protected ConsultFragment createFirstFragment() {
        return new TermsFragment();
    }
}
