/*
 * Runs an ordinary top-up through a web payment page and maps the page's navigation onto outcomes
 * reported to TopUpViewmodel. getPaymentParams builds the request from the fragment's uri
 * parameters amount, type and an optional msisdn, plus four internal callback urls. onUrlNavigated
 * recognises those same markers when the page visits them. onCreate injects the view models and
 * route manager that both methods use.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.Utils.UriUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.payment.WebPaymentParamsGson;
import com.base.consult.user.UserViewModel;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopUpWebPaymentFragment extends WebPaymentFragment {

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected UserViewModel mUserviewModel;

    @Inject
    protected RouteManager mRouteManager;

    //<editor-fold desc="createFragmentInstance">

    public static TopUpWebPaymentFragment getInstance(Uri uri) {
        TopUpWebPaymentFragment output = new TopUpWebPaymentFragment();
        output.setUri(uri);
        return output;
    }

    //</editor-fold>

    //<editor-fold desc="Fragment Lifecycle">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController)getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same analytics screen name as the third-party web payment.
        Analytics2Helper.get().onStart("topup/ogone");
    }

    //</editor-fold>

    //<editor-fold desc="Payment">

    @Override
    public String getPaymentUrl(Context context) {
        // Same reload endpoint under the API base url as the third-party web payment.
        return context.getString(R.string.api_url) + "/reload";
    }

    @Override
    public void onError() {
        ConsultActivity act = getConsultActivity();

        // Error handling is also skipped once the fragment is detached, so no message or
        // back-stack pop happens then.
        if (act != null && !isDetached()) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act) {
        // The first marker contained in the url decides the outcome and returns true; an
        // unrecognised url returns false.
        if (url.contains(UriConstants.TOPUP_INTERNAL_ACCEPT)) {

            // The amount parameter is parsed to a float, e.g. "10" becomes 10.0f, and a missing
            // value makes Float.valueOf throw; unlike the third-party flow, no msisdn is passed on
            // acceptance.
            mTopUpViewmodel.onPaymentAccepted(act,
                    Float.valueOf(UriUtils.getParameters(getUri()).get("amount")),
                    UriUtils.getParameters(getUri()).get("type"),
                    getUri().toString());

            return true;
        } else if (url.contains(UriConstants.TOPUP_INTERNAL_CANCEL)) {
            mTopUpViewmodel.onPaymentCancelled(act,
                        UriUtils.getParameters(getUri()).get("type"));

            // onCancel is inherited from WebPaymentFragment and runs after the cancellation has
            // been recorded.
            onCancel();
            return true;
        } else if (url.contains(UriConstants.TOPUP_INTERNAL_DECLINE)) {

                // Declines are recorded first and then shown as an error through onError, which
                // also pops the screen.
                mTopUpViewmodel.onPaymentDeclined(act, UriUtils.getParameters(getUri()).get("type"));
                onError();
                return true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_EX)) {

            // Exceptions are only reported to the view model; no onError call follows, unlike a
            // decline.
            mTopUpViewmodel.onPaymentEx(act, UriUtils.getParameters(getUri()).get("type"));
            return true;
        }
        return false;
    }

    @Override
    public WebPaymentParamsGson getPaymentParams() {
        // Stays null when no activity is attached; onError runs then and the caller receives null.
        WebPaymentParamsGson paramsGson = null;

        Map<String, String> arguments = UriUtils.getParameters(getUri());
        Activity act = getActivity();

        if (act != null) {
            // The accept marker here is TOPUP_INTERNAL_ACCEPT, matching the first check in
            // onUrlNavigated, and no extra string resource is passed, unlike the third-party flow.
            paramsGson = new WebPaymentParamsGson(
                getMsisdn(arguments),
                    Float.parseFloat(arguments.get("amount")),
                    mPaymentManager.paymentTypeToAlias(arguments.get("type"), mUserviewModel.getUser()),
                    act.getString(R.string.payment_template_url),
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_ACCEPT,
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_CANCEL,
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_DECLINE,
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_EX);
        } else {
            onError();
        }

        return paramsGson;
    }

    private String getMsisdn(Map<String, String> arguments) {
        // Uses the uri's msisdn with plus signs removed, e.g. "+123" becomes "123"; without one it
        // falls back to the current user's msisdn, turned into a string by concatenating it with
        // "".
        return arguments.get("msisdn") != null ? arguments.get("msisdn").replace("+", "") : "" + mUserviewModel.getUser().getMsisdn();
    }

    //</editor-fold>

    //<editor-fold desc="Module">

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        // Ties this payment screen to TopUpModule.
        return TopUpModule.class;
    }

    //</editor-fold>
}
