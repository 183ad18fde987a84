/*
 * Base activity that handles app-wide bus events and shared UI. onCreate() gets dependencies from
 * the application object and builds three listener objects. onStart() registers them on the global
 * bus and onStop() unregisters them, so the events are handled only while the activity is started.
 * A deprecated-API event opens a non-cancelable dialog that leads to the Play Store, an
 * unauthorized event replaces this activity with the login screen, and an invalid-data event shows
 * an error crouton. Subclasses also get loading and error display and fragment back-stack helpers.
 */
package com.base.consult.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.Utils.Crouton;
import com.base.consult.Utils.CroutonCprStyle;
import com.base.consult.app.ApplicationController;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.event.UnAuthorizedEvent;
import com.base.consult.user.UserViewModel;
import com.squareup.otto.Subscribe;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Parent activity of all activities.
 */
public abstract class ConsultActivity extends ActionBarActivity implements INavigationable {

    private static final  String TAG = "base_consult_activity";
    @Inject
    protected UserViewModel mUserViewmodel;

    @Optional
    @InjectView(R.id.progress_bar)
    SmoothProgressBar mProgressBar;

    private Object mDeprecatedListener;
    private Object mInvalidDataListener;
    private Object mUnAuthorizedListener;

    private AlertDialog mCurrentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ApplicationController) getApplicationContext()).inject(this);

        init();
    }

    private void init() {
        mDeprecatedListener = new Object() {
            @Subscribe
            public void onReceiveLoginEvent(ApiDepricatedEvent event) {
                showDeprecatedApi(event);
            }
        };

        mUnAuthorizedListener = new Object() {
            @Subscribe
            public void onUnauthorized(UnAuthorizedEvent event) {
                gotoLogin();
            }
        };

        mInvalidDataListener = new Object() {
            @Subscribe
            public void onReceiveInvalidData(InvalidDataEvent event) {
                showInvalidData(event);
            }
        };

    }

    /**
     * Calling finish() after starting login removes this activity, so going back from login does
     * not return to it.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dialog still open on resume is closed here, such as the deprecated-API one after
        // returning from the Play Store.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GlobalBus.getInstance().register(mDeprecatedListener);
        GlobalBus.getInstance().register(mInvalidDataListener);
        GlobalBus.getInstance().register(mUnAuthorizedListener);

        // Views are bound on every start; the progress bar is optional and stays null when the
        // layout lacks it.
        ButterKnife.inject(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlobalBus.getInstance().unregister(mDeprecatedListener);
        GlobalBus.getInstance().unregister(mInvalidDataListener);
        GlobalBus.getInstance().unregister(mUnAuthorizedListener);
    }

    public void showLoading(Boolean show) {
        // Does nothing when the layout has no progress bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending croutons are dropped so none are left queued for this activity, and the
        // blocking dialog is closed so its window does not outlive it.
        Crouton.cancelAllCroutons();
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }

        super.onDestroy();
    }


    private void showInvalidData(InvalidDataEvent event) {
        // Nothing in the event is used; every invalid-data event shows the same message.
        showError(R.string.api_error_data_incorrect);
    }

    public void showDeprecatedApi(ApiDepricatedEvent event) {

        // A dialog of an earlier event is closed, so only one shows at a time.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog =
                new AlertDialog.Builder(ConsultActivity.this)
                        .setCancelable(false)
                        .setTitle(R.string.deprecated_popup_title)
                        .setMessage(R.string.deprecated_popup_body)
                        .setPositiveButton(R.string.deprecated_popup_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .create();

        // The button's click listener is set once the dialog is shown,
        // so clicking it opens the Play Store without closing the dialog.
        mCurrentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = mCurrentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStore();
                    }
                });
            }
        });

        mCurrentDialog.show();

    }

    private void openPlayStore() {
        String appPackageName = getString(R.string.play_store_app_url);
        try {
            // Tries the market scheme first. When no app handles it, startActivity throws
            // ActivityNotFoundException and the web store page opens instead, with the string
            // resource value as the id parameter.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Method to show an error using a crouton
     */
    public void showError(String text){

        // Pending croutons are cancelled first so only the newest error is shown; any exception
        // while showing is logged at debug level and swallowed, not passed to the caller.
        try {
            Crouton.cancelAllCroutons();
            Crouton.makeText(this, text, CroutonCprStyle.ALERT()).show();
        } catch (Exception ex) {
            LogcatHelper.get().d(TAG, ex.getMessage());
        }
    }

    /**
     * Method to show an error using a crouton
     */
    public void showError(int textResourceId){

        // Same as the text variant, with the message read from a string resource.
        try {
            Crouton.cancelAllCroutons();
            Crouton.makeText(this, textResourceId, CroutonCprStyle.ALERT()).show();
        } catch (Exception ex) {
            LogcatHelper.get().d(TAG, ex.getMessage());
        }
    }

    @Override
    public void popBackStackByTag(@NotNull String tag) {
        // Removes the tagged fragment in a new transaction without popping back-stack entries, and
        // does nothing when no fragment has that tag; commit() only schedules the removal.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }

    public void fragmentExecutePendingTransactions() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // Runs committed transactions now, so lookups such as findFragmentByTag see their
            // result.
            fm.executePendingTransactions();
        }
    }
}
