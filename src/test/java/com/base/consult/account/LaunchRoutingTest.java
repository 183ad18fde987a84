package com.base.consult.account;

import android.app.Activity;

import com.base.consult.AppTest;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.Utils.AppPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The launcher's routing: first run to the terms, then login without a token. */
public class LaunchRoutingTest extends AppTest {

    @Test
    public void firstRunShowsTermsThenLogin() {
        assertEquals(TermsActivity.class, launch().getClass());

        AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setIsFirstTime(false);
        Activity next = launch();
        assertEquals(LoginActivity.class, next.getClass());
    }
}
