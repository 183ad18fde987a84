/*
 * Fills the login frame with a first fragment on a fresh start and swaps fragments in its single
 * container. Subclasses change only the fragment returned by createFirstFragment.
 */
package com.base.consult.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.LoginFragment;

/**
 * Hosts the login screen and the register, forgot-password and blocked-login screens it opens.
 */
public class LoginActivity extends ConsultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // After recreation the FragmentManager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // Not stacked, so back on the first screen leaves the activity instead of showing an
            // empty container.
            navigateTo(createFirstFragment(), false);
        }
    }

    protected ConsultFragment createFirstFragment() {
        return new LoginFragment();
    }

    /**
     * Shows the fragment in the container, tagged and (optionally) stacked by its simple class
     * name, as DashboardActivity does.
     */
    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) {
        // Example: a LoginFragment gets the tag and back stack name "LoginFragment", so two
        // instances of one class share a tag.
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, tag);
        if (addToBackstack) {
            ft.addToBackStack(tag);
        }
        // commit runs the transaction later on the main thread and throws if it is called after
        // the activity's state was saved.
        ft.commit();
    }

    @Override
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }
}
