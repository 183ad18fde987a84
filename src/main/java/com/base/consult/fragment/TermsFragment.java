/*
 * Shows the terms screen, where the user must tick a check box and press accept before the app
 * tries a silent login over the mobile data connection. On success the consult cards are refreshed
 * and the host activity moves to the feed. If the connection is missing, the forced login throws,
 * or any login or refresh outcome fails, it moves to the explicit login page instead. onCreate
 * must inject the route manager and view models before the click handler can run, and onCreateView
 * binds the views before wiring listeners. The host activity is finished only when the route
 * manager reports that navigation succeeded.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.helper2.network.NetworkHelper;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaCheckBox;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.Utils.Crouton;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TermsModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TermsFragment extends ConsultFragment {

    /**
     * Package-visible so the view injector can assign it directly; null until onCreateView has
     * bound the layout.
     */
    @InjectView(R.id.chk_terms)
    ObraviaCheckBox mChkTerms;

    @InjectView(R.id.btn_accept)
    ObraviaButton mBtnAccept;

    // dependency injector
    @Inject
    protected RouteManager mRouteManager;

    /**
     * Filled by the application's injector in onCreate and used to start the forced login.
     */
    @Inject
    protected UserViewModel mUserViewmodel;

    /**
     * Refreshes the consult cards after a successful login, and adds a no-data entry when that
     * refresh answers 500 or 403.
     */
    @Inject
    protected ConsultViewModel mConsultViewmodel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens here, before onCreateView wires the click handler that reads the
        // injected fields.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("terms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_terms, null);
        // Views must be bound before loadListeners, which dereferences mBtnAccept.
        ButterKnife.inject(this, v);

        loadListeners();
        return v;
    }

    private void loadListeners() {
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any crouton still visible from an earlier tap is dismissed first, so a new error
                // message does not stack on an old one.
                Crouton.cancelAllCroutons();
                Analytics2Helper.get().trackEvent("terms", "accept", "", 0);
                getConsultActivity();
                if (mChkTerms.isChecked()) {
                    // terms accepted, try an implicit login
                    tryImplicitLogin();
                } else {
                    // request to accept terms first
                    showError(R.string.terms_dialog_not_accepted_android);
                }
            }
        });
    }

    @Override
    public void showError(int resourceId) {
        // The message is shown only while the fragment is attached; a detached fragment drops it
        // silently.
        Crouton.cancelAllCroutons();
        Activity act = getActivity();
        if(act != null)
            Crouton.makeText(getActivity(), resourceId).show();
    }

    private void tryImplicitLogin() {
        // The accept button is disabled first, so a second tap cannot start a parallel login while
        // this one is pending.
        showLoading(true);
        if (NetworkHelper.get().hasDataConnection()) {
            ObraviaAsyncTask<Void, Void, Boolean> forceLoginTask =
                    new ObraviaAsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            // try to log in over the mobile data connection
                            try {
                                // Returning true only means the asynchronous login was started.
                                // The outcome arrives later through the UserCallback, and the
                                // loading state stays on until that callback leads to navigation.
                                mUserViewmodel.login3gAsync(makeUserCallback());
                            } catch (UserViewModel.UnableToForce3GException e) {
                                return false;
                            }
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            super.onPostExecute(result);

                            // unable to use 3g to login
                            if (result == false) {
                                // hide progress bar
                                showLoading(false);
                                // show login screen
                                goToExplicitLoginPage();
                            }
                        }
                    };
            forceLoginTask.executeByForce();
        } else {
            // Without a data connection the silent login is skipped and the user goes straight to
            // the explicit login page.
            goToExplicitLoginPage();
        }
    }

    /**
     * Maps every login outcome to one of the two exits. Only onLoginSuccess goes further: it
     * refreshes the consult cards and waits for that result before choosing an exit.
     */
    private UserCallback makeUserCallback() {
        return new UserCallback() {
            @Override
            public void onLoginSuccess() {
                // get some data for the user and then open the feed
                mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                    @Override
                    public void onComplete(@Nullable Object object) {
                        loginProcedureSuccess();
                    }

                    @Override
                    public void onFailure() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void on500() {
                        // A 500 on the card refresh does not count as a login failure: the no-data
                        // entry is added and the user still reaches the feed. on403 does the same,
                        // and every other refresh outcome sends the user to the login page.
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginProcedureSuccess();
                    }

                    @Override
                    public void onTimeOut() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void on401() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void on403() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginProcedureSuccess();
                    }

                    @Override
                    public void on400() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void onInvalidData() {
                        loginProcedureFailed();
                    }
                }, "");
            }

            @Override
            public void onLoginFailedUnknown() {
                loginProcedureFailed();
            }

            @Override
            public void onLoginForbidden() {
                loginProcedureFailed();
            }

            @Override
            public void onLoginPasswordIncorrect() {
                loginProcedureFailed();
            }

            @Override
            public void onInvalid() {
                loginProcedureFailed();
            }

            @Override
            public void onTimeOut() {
                loginProcedureFailed();
            }

            @Override
            public void on410() {
                loginProcedureFailed();
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {
                loginProcedureFailed();
            }
        };
    }

    private void loginProcedureSuccess() {
        // Null when the fragment is detached; then nothing happens and the preference is left
        // untouched.
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            Uri uriNav = UriBuilder.Builder(act).setPaths(UriConstants.FEED_INDEX).build();

            // The first-time flag is cleared before navigating. goToExplicitLoginPage clears it
            // only after navigation succeeds.
            // mark first time false!
            AppPreferenceManager.getInstance(act.getApplicationContext()).setIsFirstTime(false);
            // go to the feed
            if (mRouteManager.navigate(act, uriNav)){
                // If navigate returns false, the activity stays open on the terms screen.
                act.finish();
            }
        }
    }

    private void loginProcedureFailed() {
        // Every failure path funnels through here, so changing the fallback destination takes a
        // single edit.
        goToExplicitLoginPage();
    }

    private void goToExplicitLoginPage() {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            Uri uri = UriBuilder.Builder(getActivity()).setPaths(UriConstants.LOGIN_INDEX).build();

            if (mRouteManager.navigate(act, uri)) {
                // mark first time false!
                AppPreferenceManager.getInstance(act.getApplicationContext()).setIsFirstTime(false);
                act.finish();
            }
        }
    }

    private void showLoading(boolean loading) {
        super.showLoading(loading);

        // The button state mirrors the loading flag: it is disabled while a login attempt is in
        // progress and enabled again when loading ends.
        mBtnAccept.setEnabled(!loading);
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        // Reports TermsModule as the module this fragment belongs to.
        return TermsModule.class;
    }
}
