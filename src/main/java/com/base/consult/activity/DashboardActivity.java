/*
 * Main screen: a navigation drawer around one content container in which ConsultFragment screens
 * are swapped. onCreate() sets the layout and binds views, then starts module updates and a
 * user-info refresh. It builds the drawer toggle, shows the feed when the container is empty, and
 * routes any link the launching intent carries; onNewIntent() routes later links the same way.
 * replaceFragment() is the single place that swaps screens and also serves the navigation
 * interface methods.
 */
package com.base.consult.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.FeedModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.drawer.BaseConsultDrawerMenu;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DashboardActivity extends ConsultActivity {

    private static final String TAG = "base_dasboard";

    @InjectView(R.id.drawer)
    protected DrawerLayout mDrawer;

    @Inject
    protected ModuleManager mModuleManager;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected UserViewModel mUserViewmodel;

    private ActionBarDrawerToggle mDrawerToggle;

    @InjectView(R.id.lst_navigationdrawer)
    BaseConsultDrawerMenu mLstNavigationdrawer;

    @Inject
    protected CoreUpdater mCoreUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and views bound before init(), because loadDrawer() uses the
        // drawer views and mDrawerToggle must exist before onPostCreate() calls syncState().
        setContentView(R.layout.activity_dashboard);

        ButterKnife.inject(this);
        init();

        loadListeners();

        if (getIntent() != null && getIntent().getData() != null){
            handleUri(getIntent().getData());
        }

    }

    private void handleUri(@NotNull Uri uri){
        Boolean success = mRouteManager.navigate(this, uri, null, true);
        // On success the stored intent's data is cleared, so a later onCreate with the same
        // intent, for example after recreation, does not route the link again.
        if (success){
            getIntent().setData(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null){
            handleUri(intent.getData());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    private void init() {

        ((ApplicationController) getApplicationContext()).inject(this);
        mCoreUpdater.startUpdatingAllModules(this);

        // Only forbidden and incorrect-password results send the user to the login root. An
        // invalid result posts InvalidDataEvent, which ConsultActivity shows as an error while
        // started, and every other result is ignored.
        mUserViewmodel.updateUserInfo(new UserCallback() {
            @Override
            public void onLoginSuccess() {

            }

            @Override
            public void onLoginFailedUnknown() {

            }

            @Override
            public void onLoginForbidden() {
                Uri uri = UriBuilder.Builder(DashboardActivity.this)
                        .setPaths(UriConstants.LOGIN_INDEX_ROOT)
                        .build();
                mRouteManager.navigate(DashboardActivity.this, uri);
            }

            @Override
            public void onLoginPasswordIncorrect() {
                Uri uri = UriBuilder.Builder(DashboardActivity.this)
                        .setPaths(UriConstants.LOGIN_INDEX_ROOT)
                        .build();
                mRouteManager.navigate(DashboardActivity.this, uri);
            }

            @Override
            public void onInvalid() {
                GlobalBus.getInstance().post(new InvalidDataEvent());
            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void on410() {

            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {

            }
        }, null);

        loadDrawer();
        restoreFragments();

    }

    /**
     * Loads the feed fragment when no content fragment is present yet.
     */
    private void restoreFragments() {
        ConsultFragment currentFragment = getContentFragment();

        // After recreation the FragmentManager has already put back the earlier fragment, so the
        // feed is added only on a fresh start. It is not put on the back stack and no back-stack
        // change fires, so the current module is set by hand.
        if (currentFragment == null) {
            replaceFragment(new FeedFragment(), false);
            mRouteManager.updateNavigatedModule(FeedModule.class);
        }
    }


    private void loadListeners() {

        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Keeps the route manager's current module in step with the shown fragment after
                // every back-stack change. The support library also reports a change before it
                // adds the fragments, when the container may still be empty.
                if (getContentFragment() != null) {
                    mRouteManager.updateNavigatedModule(getContentFragment().getModuleType());
                }
            }
        });
    }

    @Nullable
    public ConsultFragment getContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.feed_fragment);
        // The container must hold only ConsultFragment instances; any other fragment there makes
        // this cast throw ClassCastException.
        return (ConsultFragment) fragment;
    }


    @Override
    public void onBackPressed() {

        ConsultFragment contentFragment = getContentFragment();
        // The shown fragment gets the back press first and consumes it by returning true;
        // otherwise the default handling pops the back stack or closes the activity.
        if (contentFragment == null || !contentFragment.onBackPressed()){
            super.onBackPressed();
        }
    }

    private void loadDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.drawable.cpr_ic_navigation_drawer,
                0, 0) {};
        // Registering the toggle as drawer listener keeps the action bar icon in step with drawer
        // slides; enabling the home button lets a tap on it reach onOptionsItemSelected().
        mDrawer.setDrawerListener(mDrawerToggle);
        mDrawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home-button tap is consumed by the toggle, which opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Load the fragment in the body container using the FragmentManager.
     *
     * @param fragment        ConsultFragment to load.
     * @param addToBackStack  to be added to the backstack.
     *
     * @return whether the fragment was replaced.
     */
    public boolean replaceFragment(ConsultFragment fragment, Boolean addToBackStack) {

        ConsultFragment currentFragment = getContentFragment();
        // isInstance matches when the shown fragment is of the new fragment's class or a subclass.
        // Then nothing is replaced, the drawer is only closed and false is returned; for example,
        // choosing the feed while FeedFragment is shown just closes the drawer.
        if (fragment != null && currentFragment != null && fragment.getClass().isInstance(currentFragment)) {
            closeDrawer();
        } else if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            // The fragment's simple class name serves as both its tag and its back-stack name, so
            // popBackStackByTag() can find it by that name.
            ft.replace(R.id.feed_fragment, fragment, fragment.getClass().getSimpleName());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (addToBackStack) {
                ft.addToBackStack(fragment.getClass().getSimpleName());
            }
            // commit() is asynchronous, so getContentFragment() returns the old fragment until the
            // transaction runs.
            ft.commit();
            closeDrawer();
            return true;

        } else {
            LogcatHelper.get().d(TAG, "Can't replace fragment if fragment is null");
            closeDrawer();
        }
        return false;
    }

    private void closeDrawer() {
        if (mDrawer.isDrawerOpen(mLstNavigationdrawer)) {
            mDrawer.closeDrawer(mLstNavigationdrawer);
        }
    }


    public void popBackstackToHome() {
        FragmentManager fm = getSupportFragmentManager();
        // Pending commits run first so they are on the back stack before it is cleared. Popping
        // with null and INCLUSIVE removes every entry, leaving the fragment shown before the first
        // entry, such as the feed added without one.
        fm.executePendingTransactions();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        closeDrawer();
    }

    public void enableDrawer(Boolean enable){
        if (enable) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            // Locked closed keeps the drawer shut and stops the user from swiping it open.
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) {
        // Whether the screen was actually replaced is not reported to the caller.
        replaceFragment(fragment, addToBackstack);
    }

    @Override
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops only the top entry, and asynchronously.
        fm.popBackStack();
    }

}
