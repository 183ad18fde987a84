/*
 * Fetches data-guard cards from the remote service and hands them to the consult view model, with
 * throttling and a guard against overlapping requests. A call starts only if the configured retry
 * interval has passed since the last successful call and no request is in flight. Each callback
 * path clears the in-flight flag. Only success records the timestamp, so failures can be retried
 * at once. When no call is made, the caller's observable is completed with null.
 */
package com.base.consult.data.dataguard;

import android.content.Context;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.dataguard.DataGuardResponse;
import com.base.consult.data.api.dataguard.IDataguardService;
import com.base.consult.view.consult.ConsultViewModel;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DataGuardViewmodel extends BaseViewModel {

    private final static String TAG = "base_dataguard";

    @NotNull
    private Context                mAppContext;
    private IDataguardService      mDataGuardService;
    private ConsultViewModel       mConsultViewmodel;
    private CallPreferenceManager  mCallPreferenceManager;
    /**
     * In-flight flag, set before the request and cleared in every callback; it is not
     * synchronized, so it assumes callers and callbacks share one thread.
     */
    private boolean                mIsCalling           = false;

    public DataGuardViewmodel(@NotNull Context appContext, IDataguardService dataGuardService,
                              ConsultViewModel consultViewModel, CallPreferenceManager callPreferenceManager) {
        mAppContext = appContext;
        mDataGuardService = dataGuardService;
        mConsultViewmodel = consultViewModel;
        mCallPreferenceManager = callPreferenceManager;
    }

    public void updateDataGuardAsync(final IRetroFitObservable callObservable, final String userMsisdn) {

        // Both conditions must hold; a throttled or already-running request takes the else branch
        // and never reaches the service.
        if (isAllowedToCall() && !mIsCalling) {
            mIsCalling = true;

            mDataGuardService
                    .getDataGuardCards(new AuthenticationCallback<DataGuardResponse>(callObservable) {

                        @Override
                        public void on401() {
                            mIsCalling = false;
                        }

                        @Override
                        public void on400() {
                            mIsCalling = false;
                        }

                        @Override
                        public void on500() {
                            mIsCalling = false;
                        }

                        @Override
                        public void on403(@NotNull RetrofitError error) {
                            mIsCalling = false;
                        }

                        @Override
                        public void onUnknownError() {
                            mIsCalling = false;
                        }

                        @Override
                        public void onTimeOut() {
                            mIsCalling = false;
                        }

                        @Override
                        public void onSuccess(DataGuardResponse dataGuardResponse, Response response) {
                            // A null body is not saved, but the success timestamp below is still
                            // stored, so the next call is throttled anyway.
                            if (dataGuardResponse != null) {
                                mConsultViewmodel.saveConsultDataGuardResponse(dataGuardResponse, userMsisdn);
                            }

                            /** save the call timestamp for the API call when it completed */
                            mCallPreferenceManager.setCallTimestamp(CallPreferenceManager.KEY_CALL_DATAGUARD, System.currentTimeMillis());
                            mIsCalling = false;
                        }

                        @Override
                        public void onInvalidDataReceived() {
                            mIsCalling = false;
                        }
                    });
        } else {
            // Completes the observable with null so callers waiting on it are not left hanging
            // when the call is skipped.
            if (callObservable != null) {
                callObservable.onComplete(null);
            }
        }
    }

    private boolean isAllowedToCall() {
        int minutes = mAppContext.getResources().getInteger(R.integer.api_call_update_dataguard_retry);
        // Converts the configured minutes to milliseconds, e.g. 30 minutes gives 30 * 60 * 1000 =
        // 1,800,000 ms.
        long updateInterval = minutes * 60 * 1000;
        long diff = System.currentTimeMillis() - mCallPreferenceManager.getCallTimeStamp(CallPreferenceManager.KEY_CALL_DATAGUARD);
        // Strictly greater, so a call exactly one interval after the last success is still
        // refused.
        if (diff > updateInterval) {
            LogcatHelper.get().d(TAG, "Allowed to make a dataguard call");
            return true;
        } else {
            // Example: interval 1,800,000 ms with 600,000 ms elapsed leaves 1,200,000 ms, logged
            // as 1200 seconds.
            long waitingTime = updateInterval - diff;
            LogcatHelper.get().d(TAG, "Dataguard call has to wait " + (waitingTime / 1000) + " seconds");
            return false;
        }
    }
}
