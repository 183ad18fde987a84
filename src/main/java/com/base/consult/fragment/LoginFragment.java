/*
 * Runs the login screen: explicit login with phone number and password, implicit login over the
 * mobile data connection, and links to registration and password recovery. A click leads to
 * loginAsync or loginImplicit, which call UserViewModel with a UserCallback. On login success the
 * callback loads the consult cards through ConsultViewModel, then loginSuccess routes to the feed
 * and finishes the activity. showLoading locks and unlocks the form, and showError always unlocks
 * it before showing a Crouton. Dependencies are injected in onCreate and views in onCreateView, so
 * both must run before any listener fires.
 */
package com.base.consult.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.DeviceHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.helper2.network.NetworkHelper;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaEditText;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.graphics.view.ViewCompat;
import com.base.consult.R;
import com.base.consult.Utils.Crouton;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.LoginModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginFragment extends ConsultFragment {

    @InjectView(R.id.txt_login_phone_number)
    ObraviaEditText mTxtLoginPhoneNumber;

    @InjectView(R.id.txt_login_pass)
    ObraviaEditText mTxtLoginPass;

    @InjectView(R.id.btn_continue)
    ObraviaButton mBtnContinue;

    @InjectView(R.id.txt_implicit)
    ObraviaTextView mTxtImplicit;

    @InjectView(R.id.txt_forgot_pass)
    ObraviaTextView mTxtForgotPass;

    @InjectView(R.id.txt_register_new_user)
    ObraviaTextView mTxtRegisterNewUser;

    /**
     * Filled by the application's object graph in onCreate, not by ButterKnife.
     */
    @Inject
    protected UserViewModel mUserViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected ConsultViewModel mConsultViewmodel;

    public LoginFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection that follows reaches the application through getActivity(), so it needs
        // the fragment to be attached to an activity.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The explicit-login screen is reported to analytics on each onStart, so returning to this
        // screen reports it again.
        Analytics2Helper.get().onStart("explicit-login");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters of the XML root are not
        // resolved against the container.
        View v = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.inject(this, v);
        loadData();
        // Listeners are attached only after ButterKnife binding, because each setOnClickListener
        // call dereferences a bound field.
        loadListeners();
        return v;
    }

    private void loadData() {

    }

    private void loadListeners() {
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Errors from the previous attempt are cleared first, so only this attempt's
                // validation results show.
                mTxtLoginPhoneNumber.clearError();
                mTxtLoginPass.clearError();

                String phoneNumber = mTxtLoginPhoneNumber.getText().toString().trim();


                // Rewrites the number with a 32 prefix. For example, "0470123456" drops its
                // leading 0 and becomes "32470123456", and "470123456" also becomes "32470123456".
                // An empty field yields just "32".
                if (phoneNumber.startsWith("0")) {
                    phoneNumber = "32" + phoneNumber.substring(1);
                } else {
                    phoneNumber = "32" + phoneNumber;
                }

                // Validation uses the fields' own rules, not the rewritten number, and && means
                // the password is only validated when the phone number passes. The button is
                // disabled before the request so a second tap cannot start another login.
                if (mTxtLoginPhoneNumber.validate() && mTxtLoginPass.validate()) {
                    // we will log user in
                    mBtnContinue.setEnabled(false);
                    loginAsync(phoneNumber,
                            mTxtLoginPass.getText().toString().trim());
                }
            }
        });

        mTxtRegisterNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is skipped when getConsultActivity returns null.
                ConsultActivity act = getConsultActivity();
                if (act != null) {
                    act.navigateTo(new RegisterFragment(), true);
                }
            }
        });

        mTxtForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultActivity act = getConsultActivity();
                if (act != null) {
                    act.navigateTo(new ForgotPasswordFragment(), true);
                }
            }
        });

        mTxtImplicit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginImplicit();
            }
        });
    }

    private void loginImplicit() {
        // Loading is switched on before the connection check, and the no-connection branch
        // switches it off again.
        showLoading(true);
        if (NetworkHelper.get().hasDataConnection()) {
            new ObraviaAsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {

                    try {
                        // The task's Boolean only records whether this call threw
                        // UnableToForce3GException. Login outcomes reach the callback built by
                        // make3gUserCallback.
                        mUserViewmodel.login3gAsync(make3gUserCallback());
                    } catch (UserViewModel.UnableToForce3GException e) {
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    super.onPostExecute(success);
                    // On true nothing happens here, and loading stays on until one of the
                    // callbacks ends it.
                    if (!success) {
                        showLoading(false);
                        showError(R.string.explicit_login_dialog_need_3G);
                    }
                }

            }.executeByForce();
        } else {
            // With no data connection the implicit login shows the 3G-needed message, while the
            // explicit login shows the no-connection message instead.
            showLoading(false);
            showError(R.string.explicit_login_dialog_need_3G);
        }
    }

    private void loginSuccess() {
        // Without an activity there is nothing to route from, so the successful login simply
        // leaves this screen as it is.
        if (getActivity() != null) {
            Uri uri = UriBuilder.Builder(getActivity()).setPaths(UriConstants.FEED_INDEX).build();
            boolean success = mRouteManager.navigate((ConsultActivity) getActivity(), uri);
            // getActivity() is checked again because the fragment can be detached by then. The
            // activity finishes only when navigate reports success.
            if (success && getActivity() != null) {
                getActivity().finish();
            }
        }

    }

    private UserCallback makeUserCallback() {
        return new UserCallback() {
            @Override
            public void onLoginSuccess() {
                // A successful login only leaves the screen once the consult-card request ends
                // with completion, 500 or 403; the other outcomes keep the user here with an
                // error.
                mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                    @Override
                    public void onComplete(@Nullable Object response) {
                        loginSuccess();
                    }

                    @Override
                    public void onFailure() {
                        showError(R.string.api_error_unknown);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void on500() {
                        // A 500 from the cards request still counts as logged in: a no-data
                        // placeholder is added before moving on, and 403 is handled the same way.
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override
                    public void onTimeOut() {
                        showError(R.string.api_error_timeout);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void on401() {
                        // A 401 on the cards request shows the same message as a 401 on login.
                        showError(R.string.explicit_login_dialog_401);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void on403() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override
                    public void on400() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void onInvalidData() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }
                }, "");
            }

            @Override
            public void onLoginFailedUnknown() {
                showError(R.string.api_error_unknown);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void onLoginForbidden() {
                showError(R.string.explicit_login_dialog_401);
                mBtnContinue.setEnabled(true);
                // After the error is shown, the SIM's network is checked, which may open the
                // other-network page in the browser.
                checkIfCustomer();

            }

            @Override
            public void onLoginPasswordIncorrect() {
                showError(R.string.explicit_login_dialog_403);
                mBtnContinue.setEnabled(true);

            }

            @Override
            public void onInvalid() {

                // showLoading(false) here is repeated by showError, which also ends loading.
                showLoading(false);
                showError(R.string.api_error_data_incorrect);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void onTimeOut() {
                showError(R.string.api_error_timeout);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void on410() {
                // A 410 only ends loading and re-enables the button, with no message.
                showLoading(false);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {
                // JSON error bodies go to the same handler for explicit and implicit login.
                handleLoginErrorResponse(response);
            }

        };
    }

    /**
     * Same flow as makeUserCallback for the implicit login. Most failures show the general
     * implicit-login message instead of a specific one.
     */
    private UserCallback make3gUserCallback() {
        return new UserCallback() {
            @Override
            public void onLoginSuccess() {
                mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                    @Override
                    public void onComplete(@Nullable Object response) {
                        loginSuccess();
                    }

                    @Override
                    public void onFailure() {
                        // In this flow, unknown, 401 and password failures use the general
                        // implicit-login message; timeout and bad-data failures keep the explicit
                        // flow's messages.
                        showError(R.string.implicit_login_dialog_api_error_general);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void on500() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override
                    public void onTimeOut() {
                        showError(R.string.api_error_timeout);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void on401() {
                        showError(R.string.implicit_login_dialog_api_error_general);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void on403() {

                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override
                    public void on400() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override
                    public void onInvalidData() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }
                }, "");
            }

            @Override
            public void onLoginFailedUnknown() {
                showError(R.string.implicit_login_dialog_api_error_general);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void onLoginForbidden() {
                showError(R.string.implicit_login_dialog_api_error_general);
                // The customer check runs before the button is re-enabled here, the reverse of the
                // explicit flow; both orders leave the button enabled.
                checkIfCustomer();
                mBtnContinue.setEnabled(true);

            }

            @Override
            public void onLoginPasswordIncorrect() {
                showError(R.string.implicit_login_dialog_api_error_general);
                mBtnContinue.setEnabled(true);

            }

            @Override
            public void onInvalid() {

                showLoading(false);
                showError(R.string.api_error_data_incorrect);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void onTimeOut() {
                showError(R.string.api_error_timeout);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void on410() {
                showLoading(false);
                mBtnContinue.setEnabled(true);
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {
                handleLoginErrorResponse(response);
            }

        };
    }

    private void loginAsync(String phoneNumber, String pass) {
        // Locks the whole form until a callback, or the no-connection branch below, calls
        // showError or showLoading(false).
        showLoading(true);
        if (NetworkHelper.get().hasDataConnection()) {
            // Receives the already prefixed number and the trimmed password, and reports back
            // through makeUserCallback.
            mUserViewmodel.loginUserAsync(phoneNumber, pass,
                    makeUserCallback());
        } else {
            showLoading(false);
            showError(R.string.dialog_no_connection);
        }
    }


    @Override
    public void showLoading(Boolean show) {
        // All controls change together: the inputs and the continue button are disabled, and the
        // three links lose clicks and drop to half alpha while loading.
        super.showLoading(show);
        mBtnContinue.setEnabled(!show);
        mTxtLoginPhoneNumber.setEnabled(!show);
        mTxtLoginPass.setEnabled(!show);
        mTxtImplicit.setClickable(!show);
        ViewCompat.setAlpha(mTxtImplicit, show ? 0.5f : 1f, true);
        mTxtForgotPass.setClickable(!show);
        ViewCompat.setAlpha(mTxtForgotPass, show ? 0.5f : 1f, true);
        mTxtRegisterNewUser.setClickable(!show);
        // Gives the same alpha as the two similar lines above, with the condition written
        // inverted.
        ViewCompat.setAlpha(mTxtRegisterNewUser, !show ? 1f : 0.5f, true);

    }

    @Override
    public void showError(int resourceId) {
        // Re-enables the button and ends loading before the message appears, so any error leaves
        // the form ready for a retry.
        mBtnContinue.setEnabled(true);
        mBtnContinue.setClickable(true);
        showLoading(false);
        // Croutons already showing or queued are cancelled first, so only the newest message is
        // shown.
        Crouton.cancelAllCroutons();

        // Once the fragment has lost its activity no message is shown, but the form has already
        // been unlocked.
        if (getActivity() != null) {
            Crouton.makeText(getActivity(), resourceId).show();
        }
    }


    private void checkIfCustomer() {
        String mnc = DeviceHelper.get().getMnc();
        // Only a non-empty MNC other than "20" opens the browser. For example, "10" opens the URL,
        // while "20", null or "" leave the user on this screen.
        if (mnc != null && mnc.length() > 0 && !mnc.equals("20")) {
            // SIM of another network: open the other-network page in the browser
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.other_network_url)));
            startActivity(intent);
        }

    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        // Unlike the forgot-password screen, this screen names a module type, LoginModule.
        return LoginModule.class;
    }

    private void handleLoginErrorResponse(@NotNull ErrorResponse response) {
        // The blocked-login message is shown for every JSON error; only code "1001" also navigates
        // to RegisterBlockedLoginFragment.
        showError(R.string.explicit_login_dialog_401_blocked);
        ConsultActivity act = getConsultActivity();
        if (act != null && response.code.equals("1001")) {
            act.navigateTo(new RegisterBlockedLoginFragment(), true);
        }
    }


}
