/*
 * Launch screen that picks the first destination and then closes itself. After injection it goes
 * to the terms screen on first run, to login when no token is stored, and to the feed otherwise.
 * Each route goes through RouteManager and is followed by finish, so this screen is not left
 * behind the new one. Fragment navigation calls do nothing here.
 */
package com.base.consult.activity;

import android.net.Uri;
import android.os.Bundle;

import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.TokenManager;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;

import javax.inject.Inject;

public class StartUpActivity extends ConsultActivity {

    @Inject
    protected UserViewModel mUserViewmodel;
    @Inject
    protected RouteManager mRouteManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before loadContent, which uses mRouteManager. That field is null until injected.
        init();

        loadContent();
    }

    private void init() {
        ((ApplicationController) getApplication()).inject(this);
    }

    private void loadContent() {
        // The first-run check comes before the token check, so a first-time user sees the terms
        // even if a token already exists.
        if (AppPreferenceManager.getInstance(getApplicationContext()).isFirstTime()) {
            Uri uri = UriBuilder.Builder(this).setPaths(UriConstants.TERMS_INDEX).build();
            mRouteManager.navigate(this, uri);
            finish();
            return;
        }
        if (!TokenManager.getInstance().hasToken()) {
            Uri uri = new UriBuilder(this).setPaths(UriConstants.LOGIN_INDEX).build();
            mRouteManager.navigate(this, uri);
            finish();
        } else {
            Uri uri = new UriBuilder(this).setPaths(UriConstants.FEED_INDEX).build();
            mRouteManager.navigate(this, uri);
            finish();
        }
    }

    /**
     * Does nothing; this screen only forwards to another one and closes.
     */
    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) {
    }

    @Override
    public void popBackStack() {
    }

}
