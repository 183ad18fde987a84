/*
 * Holds the signed-in user and keeps it in step with the server. At construction it loads the
 * stored User. A token is then obtained either by generating one over a forced mobile-data route
 * or by username and password login, and each path clears the old token, stores the new one and
 * calls updateUserInfo, which fetches account data and merges it into the same User. Every change
 * goes through onUserUpdated, which saves the User and fires a property change, while a stored
 * call timestamp and the mIsUpdatingUserInfo flag keep account fetches apart. Outcomes reach the
 * caller as UserCallback methods.
 */
package com.base.consult.user;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.helper2.network.NetworkHelper;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.data.api.user.UserLoginModel;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.data.database.repo.ConsultRepo;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.data.error.ErrorLogger;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.data.InvoiceRepo;
import com.base.consult.module.data.TopUpRepo;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;

import java.io.File;
import java.io.InterruptedIOException;
import java.text.ParseException;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserViewModel extends BaseViewModel {

    private static final String TAG = "base_user";
    /**
     * Property-change key fired once after each successful account fetch, with a null value.
     */
    public static final String KEY_USER_LOGGED_IN = "userLoggedIn";
    /**
     * Property-change key fired on every save of the user, with the User itself as the value.
     */
    public static final String KEY_USER_UPDATED = "userUpdated";
    /**
     * The five Lazy fields are filled by the injection in init; the wrapped objects are created
     * only on their first get.
     */
    @Inject
    protected  Lazy<TopUpViewmodel> mTopupViewmodel;
    @Inject
    protected  Lazy<TopupConfigManager> mTopupConfigManager;
    @Inject
    protected  Lazy<RouteManager> mRouteManager;
    @Inject
    protected  Lazy<FeedViewModel> mFeedviewmodel;
    @Inject
    protected Lazy<FeelGoodViewmodel> mFeelGoodViewmodel;

    /**
     * Never null after the constructor, because setUser replaces a null with an empty User;
     * getUser's NotNull contract depends on this.
     */
    private User mUser;
    private Context mContext;
    private IUserService mUserService;
    private UserRepo mUserRepo;
    private CallPreferenceManager mCallPreferenceManager;
    private SwitchableEndpoint mEndpoint;

    private PaymentManager mPaymentManager;

    private DbCardRepo mCardRepo;
    private ConsultCardRepo mConsultCardRepo;
    private ConsultRepo mConsultRepo;
    private InvoiceRepo mInvoiceRepo;
    private TopUpRepo mTopupRepo;

    /**
     * True while a getUserInfo request is in flight; every outcome handler of that request sets it
     * back to false.
     */
    private Boolean mIsUpdatingUserInfo = false;

    public UserViewModel(Context context, SwitchableEndpoint endpoint, IUserService userService, CallPreferenceManager preferenceManager, PaymentManager paymentManager) {
        super();
        mContext = context;
        mUserService = userService;
        mCallPreferenceManager = preferenceManager;
        mPaymentManager = paymentManager;
        mEndpoint = endpoint;
        init();
    }

    /**
     * Injection has to come first, because logout and clearUserData reach the injected Lazy
     * fields.
     */
    private void init() {
        ((ApplicationController) mContext.getApplicationContext()).inject(this);
        // Each repository is looked up by its model class in the shared DatabaseManager and cast
        // to the concrete repo type that the later deletes need.
        mUserRepo = (UserRepo) DatabaseManager.getInstance().getRepository(User.class);

        mCardRepo = (DbCardRepo) DatabaseManager.getInstance().getRepository(DbCard.class);
        mConsultCardRepo = (ConsultCardRepo) DatabaseManager.getInstance().getRepository(ConsultCard.class);
        mConsultRepo = (ConsultRepo) DatabaseManager.getInstance().getRepository(Consult.class);
        mInvoiceRepo = (InvoiceRepo) DatabaseManager.getInstance().getRepository(Invoice.class);

        mTopupRepo = (TopUpRepo) DatabaseManager.getInstance().getRepository(TopUp.class);

        // Loads the stored user; with none stored, setUser installs an empty User and leaves
        // TokenManager as it was.
        setUser(mUserRepo.getMe());

        GlobalBus.getInstance().register(this);
    }

    /**
     * Logged in means a user is present and its token is not the empty string that setToken stores
     * when clearing.
     */
    public Boolean isLoggedIn() {
        return ((mUser != null) && (!"".equals(mUser.getToken()))) ? true : false;
    }

    /**
     * A non-null user also pushes its token to TokenManager so requests carry it; a null user
     * gives an empty User without touching TokenManager.
     */
    public void setUser(@Nullable User user) {
        if (user == null) {
            mUser = new User();
        } else {
            mUser = user;
            TokenManager.getInstance().setToken(mUser.getToken());
        }
    }

    @NotNull
    public User getUser() {
        return mUser;
    }

    /**
     * When the device is not already on mobile data, it first asks NetworkHelper to route the API
     * host over mobile data and throws UnableToForce3GException if that fails, before any token is
     * cleared. Otherwise the stored token is cleared and a new one requested; a non-empty token
     * leads to a full account fetch, and every failure is mapped to one UserCallback method.
     */
    public void login3gAsync(final UserCallback callback) throws UnableToForce3GException {
        if (!NetworkHelper.get().isOnMobileDataConnection()) {
            // The host comes from the api_url string resource, so the forced route covers calls to
            // that address.
            if (!NetworkHelper.get().forceMobileConnectionForAddress(mContext, mContext.getString(R.string.api_url), 5)) {
                throw new UnableToForce3GException();
            }
        }
        // Clears and persists a blank token first, so a failed generation leaves the user logged
        // out rather than holding the old token.
        setToken(null);
        // Token generation runs over https, as every other call; both callbacks keep it on
        mEndpoint.changeHttps(true);
        mUserService.generateToken(new retrofit.Callback() {
            @Override
            public void success(final Object token, Response response) {
                mEndpoint.changeHttps(true);
                // Both result paths re-request the mobile route on a background task before
                // acting, and report to the callback from onPostExecute.
                new ObraviaAsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return NetworkHelper.get().forceMobileConnectionForAddress(mContext, mContext.getString(R.string.api_url), 1);
                    }

                    @Override
                    protected void onPostExecute(Boolean forced) {
                        super.onPostExecute(forced);
                        // A null or empty token counts as an invalid response, not as an error.
                        if (token != null && !"".equals(token)) {
                            setToken((String) token);
                            Analytics2Helper.get().trackEvent("generate", "token", "success", 0L);
                            // Resetting the call timestamp to 0 makes the elapsed time exceed any
                            // update interval, so the updateUserInfo that follows always fetches
                            // instead of being throttled.
                            mCallPreferenceManager.setCallTimestamp(CallPreferenceManager.KEY_CALL_USER_INFO, 0L);
                            updateUserInfo(callback, null);
                        } else {
                            callback.onInvalid();
                        }
                    }
                }.executeByForce();
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                mEndpoint.changeHttps(true);
                new ObraviaAsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return NetworkHelper.get().forceMobileConnectionForAddress(mContext, mContext.getString(R.string.api_url), 1);
                    }

                    @Override
                    protected void onPostExecute(Boolean forced) {
                        super.onPostExecute(forced);

                        ErrorLogger.getInstance().logError(retrofitError);

                        // Network errors carry no status: an InterruptedIOException cause, such as
                        // a socket timeout, is reported as a timeout, and any other cause as an
                        // unknown failure.
                        if (retrofitError.isNetworkError()) {
                            if (retrofitError.getCause() instanceof InterruptedIOException) {
                                Analytics2Helper.get().trackEvent("generate", "token", "timeout", 0L);
                                callback.onTimeOut();
                            } else {
                                callback.onLoginFailedUnknown();
                            }
                        } else {
                            // A missing response maps to status 0, which falls into the default
                            // branch; for example a 401 gives onLoginPasswordIncorrect and a 502
                            // gives onLoginFailedUnknown.
                            switch (retrofitError.getResponse() != null ? retrofitError.getResponse().getStatus() : 0) {
                                case 401:
                                    Analytics2Helper.get().trackEvent("generate", "token", "wrong_credentials", 0L);
                                    callback.onLoginPasswordIncorrect();
                                    break;
                                case 403:
                                    // A 403 reports onJsonError only when the body parses with
                                    // both message and code set, otherwise the plain forbidden
                                    // callback.
                                    ErrorResponse errorResponse = parseLoginErrorResponse(retrofitError);

                                    if (errorResponse != null) {
                                        callback.onJsonError(errorResponse);
                                    } else {
                                        callback.onLoginForbidden();
                                    }
                                    Analytics2Helper.get().trackEvent("generate", "token", "forbidden", 0L);
                                    break;
                                case 500:
                                case 404:
                                    callback.onLoginFailedUnknown();
                                    break;
                                case 410:
                                    // A 410 notifies the app through the bus and the error logger,
                                    // then calls on410 and also onLoginFailedUnknown, so callers
                                    // receive two callbacks.
                                    GlobalBus.getInstance().post(new ApiDepricatedEvent());
                                    ErrorLogger.getInstance().on410();
                                    callback.on410();
                                    callback.onLoginFailedUnknown();
                                    break;
                                default:
                                    Analytics2Helper.get().trackEvent("login", "token", "invalid", 0L);
                                    callback.onLoginFailedUnknown();
                                    break;
                            }
                        }
                    }
                }.executeByForce();
            }
        });
    }

    /**
     * Thrown only by login3gAsync when mobile data cannot be forced for the API host; as an inner
     * class, each instance is tied to a UserViewModel.
     */
    public class UnableToForce3GException extends Exception {

    }

    /**
     * Same flow and status mapping as login3gAsync, but with credentials and without any
     * mobile-data routing; callbacks run directly in the Retrofit callback, and analytics use the
     * form label except in the default branch.
     */
    public void loginUserAsync(String username, String password, final UserCallback callback) {
        UserLoginModel user = new UserLoginModel(username, password);

        // Clearing first means a failed login leaves a blank, persisted token.
        setToken(null);

        mUserService.login(user, new Callback() {

            @Override
            public void success(Object token, Response response) {
                if (token != null && !"".equals(token)) {
                    setToken((String) token);
                    Analytics2Helper.get().trackEvent("login", "token", "success", 0L);
                    // Same timestamp reset as in the mobile path, so the following fetch is not
                    // throttled.
                    mCallPreferenceManager.setCallTimestamp(CallPreferenceManager.KEY_CALL_USER_INFO, 0L);
                    updateUserInfo(callback, null);
                } else {
                    callback.onInvalid();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                ErrorLogger.getInstance().logError(retrofitError);

                if (retrofitError.isNetworkError()) {
                    if (retrofitError.getCause() instanceof InterruptedIOException) {
                        Analytics2Helper.get().trackEvent("login", "form", "timeout", 0L);
                        callback.onTimeOut();
                    } else {
                        callback.onLoginFailedUnknown();
                    }
                } else {
                    switch (retrofitError.getResponse() != null ? retrofitError.getResponse().getStatus() : 0) {
                        case 401:
                            Analytics2Helper.get().trackEvent("login", "form", "wrong_credentials", 0L);
                            callback.onLoginPasswordIncorrect();
                            break;
                        case 403:
                            ErrorResponse errorResponse = parseLoginErrorResponse(retrofitError);

                            if (errorResponse != null) {
                                callback.onJsonError(errorResponse);
                            } else {
                                callback.onLoginForbidden();
                            }
                            Analytics2Helper.get().trackEvent("login", "form", "forbidden", 0L);
                            break;
                        case 500:
                        case 404:
                            callback.onLoginFailedUnknown();
                            break;
                        case 410:
                            GlobalBus.getInstance().post(new ApiDepricatedEvent());
                            ErrorLogger.getInstance().on410();
                            callback.on410();
                            callback.onLoginFailedUnknown();
                            break;
                        default:
                            Analytics2Helper.get().trackEvent("login", "token", "invalid", 0L);
                            callback.onLoginFailedUnknown();
                            break;
                    }
                }
            }
        });
    }

    /*
        Updates the user info and reports the result to the observable
     */
    public void updateUserInfo(final IRetroFitObservable observable) {
        // Adapts the UserCallback to the observable: onLoginSuccess becomes onComplete(null) and
        // every other outcome becomes onFailure; a null observable makes the update silent.
        UserCallback callback = new UserCallback() {
            @Override
            public void onLoginSuccess() {
                if (observable != null) {
                    observable.onComplete(null);
                }
            }

            @Override
            public void onLoginFailedUnknown() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onLoginForbidden() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onLoginPasswordIncorrect() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onInvalid() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onTimeOut() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void on410() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse errorResponse) {
                if (observable != null) {
                    observable.onFailure();
                }
            }
        };

        // The callback above already tells the observable, so it is not handed on a second time.
        updateUserInfo(callback, null);
    }

    /**
     * Fetches account data at most once per configured interval, measured from the last successful
     * fetch; within the interval, or while another fetch is running, the callback gets
     * onLoginSuccess without any request.
     */
    public void updateUserInfo(final UserCallback callback, @Nullable final IRetroFitObservable observable) {
        long previousCallTimeStamp = mCallPreferenceManager.getCallTimeStamp(CallPreferenceManager.KEY_CALL_USER_INFO);

        ServiceProvider.get(LoggingService.class).log(this, "Trying to update User");
        // The resource value is in minutes and is turned into milliseconds: with a value of 5 the
        // interval is 5 * 60 * 1000 = 300000 ms, so a fetch that succeeded 120000 ms ago is
        // skipped and the log reports 180 seconds left.
        long updateInterval = mContext.getResources().getInteger(R.integer.api_call_update_user_info_retry) * 60 * 1000;
        long elapsed = System.currentTimeMillis() - previousCallTimeStamp;

        if (elapsed >= updateInterval) {
            if (mIsUpdatingUserInfo) {
                ServiceProvider.get(LoggingService.class).log(this, "Already updating");
                // The running update refreshes the user; this caller is answered as when waiting.
                callback.onLoginSuccess();
                return;
            }
            // Set before the request is sent, so a second call in the meantime takes the early
            // return above.
            mIsUpdatingUserInfo = true;

            ServiceProvider.get(LoggingService.class).log(this, "Updating UserInfo");

            // The observable is handed to AuthenticationCallback; this method learns the outcome
            // only through the overridden handlers below, each of which also clears the in-flight
            // flag.
            mUserService.getUserInfo(new AuthenticationCallback<UserLoginModel>(observable) {

                @Override
                public void on401() {
                    callback.onLoginPasswordIncorrect();
                    mIsUpdatingUserInfo = false;
                }

                // A 400 is reported as forbidden, and a timeout further down as an unknown
                // failure, unlike the login paths.
                @Override
                public void on400() {
                    callback.onLoginForbidden();
                    mIsUpdatingUserInfo = false;
                }

                @Override
                public void on500() {
                    callback.onLoginFailedUnknown();
                    mIsUpdatingUserInfo = false;
                }

                @Override
                public void on403(@NotNull RetrofitError error) {
                    callback.onLoginForbidden();
                    mIsUpdatingUserInfo = false;
                }

                @Override
                public void onUnknownError() {
                    callback.onLoginFailedUnknown();
                    mIsUpdatingUserInfo = false;
                }

                @Override
                public void onTimeOut() {
                    callback.onLoginFailedUnknown();
                    mIsUpdatingUserInfo = false;
                }

                @Override
                public void onSuccess(UserLoginModel userLoginModel, Response response) {
                    if ((userLoginModel != null) && (mUser != null)) {
                        // logout clears the token when the number changed, so the current token is
                        // saved first and restored right after; when the number is unchanged,
                        // logout returns at once.
                        String currentToken = mUser.getToken();

                        logout(userLoginModel.msisdn);

                        setToken(currentToken);

                        mUser.setFirstName(userLoginModel.firstName == null ? "" : userLoginModel.firstName);
                        mUser.setLastName(userLoginModel.lastName == null ? "" : userLoginModel.lastName);
                        mUser.setContractType(userLoginModel.contractType);
                        // checkTopup runs before setRemainingCredit, so it still sees the stored
                        // credit: with 10 stored and 25 received it passes 10 and 25, and acts
                        // only for a prepaid contract.
                        checkTopup(userLoginModel.contractType, mUser.getRemainingCredit(),
                                userLoginModel.remainingCredit == null ? 0 : userLoginModel.remainingCredit, userLoginModel.creditExpirationDate);
                        mUser.setPhoneNumber("" + userLoginModel.msisdn);
                        mUser.setMsisdn(userLoginModel.msisdn);
                        mUser.setRateplanCode(userLoginModel.ratePlanCode);
                        mUser.setRateplanName(userLoginModel.ratePlanName);
                        // Missing numbers default to 0, missing strings to the empty string and
                        // missing flags to false.
                        mUser.setRemainingCredit(userLoginModel.remainingCredit == null ? 0 : userLoginModel.remainingCredit);
                        mUser.setOutstandingBalance(userLoginModel.outstandingBalance == null ? 0 : userLoginModel.outstandingBalance);
                        mUser.setUserAmounts(userLoginModel.amounts);
                        mUser.setEreloadAllowed(userLoginModel.eReloadAllowed == null ? false : userLoginModel.eReloadAllowed);
                        mUser.setAutomaticPaymentEnabled(userLoginModel.automaticPaymentEnabled == null ? false : userLoginModel.automaticPaymentEnabled);
                        mUser.setPreviousCreditCardNr(userLoginModel.previousCreditCardNr == null ? "" : userLoginModel.previousCreditCardNr);
                        mUser.setPreviousCreditCardExpDate(userLoginModel.previousCreditCardExpDate == null ? "" : userLoginModel.previousCreditCardExpDate);
                        mUser.setPreviousCreditCardBrand(userLoginModel.previousCreditCardBrand == null ? "" : userLoginModel.previousCreditCardBrand);

                        // With no outstanding balance, prepaid makes the user a master account
                        // holder and postpaid does not, and a ParseException from the contract
                        // type leaves the flag unchanged; with a balance present the user is one.
                        // An explicit masterAccountHolder from the server overrides either choice.
                        if (userLoginModel.outstandingBalance == null) {
                            try {
                                switch (mUser.getContractType()) {
                                    case PREPAID:
                                        mUser.setMasteraccountHolder(true);
                                        break;
                                    case POSTPAID:
                                        mUser.setMasteraccountHolder(false);
                                        break;
                                }
                            } catch (ParseException ignored) {

                            }
                        } else {
                            mUser.setMasteraccountHolder(true);
                        }

                        if (userLoginModel.masterAccountHolder != null) {
                            mUser.setMasteraccountHolder(userLoginModel.masterAccountHolder);
                        }

                        mUser.setCreditExpirationDate(userLoginModel.creditExpirationDate == null ? "" : userLoginModel.creditExpirationDate);
                        mUser.setMin(userLoginModel.min == null ? 0 : userLoginModel.min);
                        mUser.setMax(userLoginModel.max == null ? 0 : userLoginModel.max);

                        // Only a successful fetch records the timestamp, so after a failure the
                        // next call is not held back by the interval.
                        mCallPreferenceManager.setCallTimestamp(CallPreferenceManager.KEY_CALL_USER_INFO, System.currentTimeMillis());

                        // Saves and fires KEY_USER_UPDATED before the callback, and
                        // KEY_USER_LOGGED_IN is fired last.
                        onUserUpdated();
                        callback.onLoginSuccess();
                        firePropertyChanged(KEY_USER_LOGGED_IN, null);
                    } else {
                        // A null body is reported as an unknown failure.
                        callback.onLoginFailedUnknown();
                    }
                    mIsUpdatingUserInfo = false;
                }

                @Override
                public void onInvalidDataReceived() {
                    callback.onInvalid();
                    mIsUpdatingUserInfo = false;
                }
            });

        } else {
            // Inside the interval the stored user is treated as current.
            callback.onLoginSuccess();
            ServiceProvider.get(LoggingService.class).log(this,
                    "Userinfo not updated,! still need to wait " + ((updateInterval - elapsed) / 1000) + " seconds");
        }
    }

    /**
     * Null and empty both clear the token to the empty string; either way TokenManager and the
     * user are updated together, and the user is saved and announced.
     */
    public void setToken(@Nullable String token) {

        if (token == null || "".equals(token)) {
            TokenManager.getInstance().setToken("");
            mUser.setToken("");
            onUserUpdated();
            LogcatHelper.get().d(TAG, "Clearing token");
        } else {
            TokenManager.getInstance().setToken(token);

            mUser.setToken(token);
            onUserUpdated();

            LogcatHelper.get().d(TAG, "Got a token, token is set");
        }
    }

    /**
     * Single point where the user is persisted: it is saved through the repository and
     * KEY_USER_UPDATED is fired with the User as value.
     */
    private void onUserUpdated() {
        mUserRepo.addOrUpdate(mUser);
        firePropertyChanged(KEY_USER_UPDATED, mUser);
    }

    /**
     * Acts only when a number is given and differs from the stored one; a null number is a no-op,
     * so clearUserData is the call that wipes data without a number.
     */
    public void logout(@Nullable Long newMsisdn) {
        if ((newMsisdn == null) || (mUser.getMsisdn().equals(newMsisdn))) {
            return;
        } else {
            clearUserData();

            // Navigates to the tutorial cards and then to the welcome screen, in that order, with
            // no source passed.
            Uri tutorialUri = UriBuilder.Builder(mContext, UriConstants.TUTORIAL_CARDS).build();
            mRouteManager.get().navigate(null, tutorialUri);

            Uri welcomeUri = UriBuilder.Builder(mContext, UriConstants.TUTORIAL_WELCOME).build();
            mRouteManager.get().navigate(null, welcomeUri);
        }
    }

    /**
     * Wipes every local store tied to the account: user, cards, consults, top-ups, invoices, saved
     * invoice files, call timestamps, preferred payment method, and top-up and feel-good state.
     * The final setToken(null) saves the in-memory user again with a blank token, so the user
     * repository holds that user afterwards.
     */
    public void clearUserData() {
        mUserRepo.deleteAll();
        mPaymentManager.setPreferredPaymentMethod(null);
        mUserRepo.deleteAll();
        mCardRepo.deleteAll();
        mConsultRepo.deleteAll();
        mConsultCardRepo.deleteAll();
        mTopupRepo.deleteAll();
        mInvoiceRepo.deleteAll();
        deletePdfs();
        mCallPreferenceManager.clear();
        mTopupConfigManager.get().clear();
        mTopupViewmodel.get().clearConfig();
        mFeelGoodViewmodel.get().clear();
        setToken(null);
    }

    /**
     * Forwards the old and new credit to TopUpViewmodel only for a prepaid contract; a null or
     * unparsable contract type sends nothing.
     */
    private void checkTopup(@Nullable String contractType, float oldCredit, float newCredit, String date) {
        if (contractType != null) {
            try {
                User.ContractType type = User.ContractType.parse(contractType);
                if (type == User.ContractType.PREPAID) {
                    mTopupViewmodel.get().onCreditUpdated(oldCredit, newCredit, date);
                }
            } catch (ParseException ignored) {

            }
        }
    }

    /**
     * Deletes each entry directly inside the invoice save folder; the folder itself stays, and a
     * missing folder or a failed listing deletes nothing.
     */
    private void deletePdfs() {
        File folder = Invoice.getSaveDirectory(mContext);
        if ((folder != null) && (folder.exists())) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns an ErrorResponse only when the body parses and has both message and code. A body
     * that cannot be read, or that parses to null, ends in the catch and also gives null, so
     * callers fall back to the plain forbidden callback.
     */
    @Nullable
    private ErrorResponse parseLoginErrorResponse(@NotNull RetrofitError error) {
        ErrorResponse response = null;
        try {
            response = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

            if ((response.message == null) || (response.code == null)) {
                LogcatHelper.get().d(TAG, "Login failed, error json has invalid values !!! Login will show general failure");
                response = null;
            }
        } catch (Exception e) {
            LogcatHelper.get().d(TAG, "Login failed, failed to parse error json.");
            response = null;
        }

        return response;
    }

}
