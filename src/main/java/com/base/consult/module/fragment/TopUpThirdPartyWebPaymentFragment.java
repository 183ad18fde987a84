/*
 * Runs a third-party top-up through a web payment page and turns the page's navigation into
 * outcomes. getPaymentParams builds the request from the fragment's uri parameters msisdn,
 * pricepoint and type, together with four internal callback urls. onUrlNavigated then matches each
 * visited url against those same markers and reports acceptance, cancellation, decline or
 * exception to TopUpViewmodel. Both rely on the view models that onCreate injects.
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

public class TopUpThirdPartyWebPaymentFragment extends WebPaymentFragment {

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected UserViewModel mUserviewModel;

    @Inject
    protected RouteManager mRouteManager;

    //<editor-fold desc="createFragmentInstance">

    public static TopUpThirdPartyWebPaymentFragment getInstance(Uri uri) {
        TopUpThirdPartyWebPaymentFragment output = new TopUpThirdPartyWebPaymentFragment();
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
        Analytics2Helper.get().onStart("topup/ogone");
    }

    //</editor-fold>

    //<editor-fold desc="Payment">

    @Override
    public String getPaymentUrl(Context context) {
        // The reload endpoint sits under the configured API base url, the same one the ordinary
        // top-up flow uses.
        return context.getString(R.string.api_url) + "/reload";
    }


    @Override
    public void onError() {
        // Hides the loading indicator, shows the payment error and leaves the payment screen by
        // popping the back stack; it does nothing when no ConsultActivity is attached.
        ConsultActivity act = getConsultActivity();

        if (act != null) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act) {
        // The first marker found in the url decides the outcome and returns true, telling the
        // caller the url was handled; a url that contains none of them returns false.
        if (url.contains(UriConstants.TOPUP_THIRD_PARTY_INTERNAL_ACCEPT)) {

            mUserviewModel.getUser();

            // pricepoint is parsed with Float.valueOf, so a missing or non-numeric value throws
            // here; the whole fragment uri and the target msisdn are passed along.
            mTopUpViewmodel.onThirdPartyPaymentAccepted(act,
                    Float.valueOf(UriUtils.getParameters(getUri()).get("pricepoint")),
                    UriUtils.getParameters(getUri()).get("type"),
                    getUri().toString(),
                    UriUtils.getParameters(getUri()).get("msisdn"));

            return true;
        } else if (url.contains(UriConstants.TOPUP_INTERNAL_CANCEL)) {
            // The cancellation is recorded for the chosen type before onCancel, inherited from
            // WebPaymentFragment, runs.
            mTopUpViewmodel.onPaymentCancelled(act,
                    UriUtils.getParameters(getUri()).get("type"));

            onCancel();
            return true;
        } else if (url.contains(UriConstants.TOPUP_INTERNAL_DECLINE)) {
            // A decline is reported and then handled like an error, so the user sees the error
            // message and the screen is popped.
            mTopUpViewmodel.onPaymentDeclined(act, UriUtils.getParameters(getUri()).get("type"));
            onError();
            return true;
        } else if (url.contains(UriConstants.TOPUP_INTERNAL_EX)) {

            // An exception callback is only reported; unlike a decline, no onError call follows.
            mTopUpViewmodel.onPaymentEx(act, UriUtils.getParameters(getUri()).get("type"));
            return true;
        }

        return false;
    }

    @Override
    public WebPaymentParamsGson getPaymentParams() {
        // Stays null when no activity is attached; onError runs in that case and the caller
        // receives null.
        WebPaymentParamsGson paramsGson = null;

        Map<String, String> arguments = UriUtils.getParameters(getUri());
        Activity act = getActivity();

        if (act != null) {
            // msisdn is required here and has its plus sign stripped, e.g. "+123" becomes "123".
            // Each callback url is INTERNAL_PREFIX followed by a marker that onUrlNavigated
            // checks, so the two must stay in step. The last argument, a string resource, is not
            // passed in the ordinary top-up flow.
            paramsGson = new WebPaymentParamsGson(
                    arguments.get("msisdn").replace("+", ""),
                    Float.parseFloat(arguments.get("pricepoint")),
                    mPaymentManager.paymentTypeToAlias(arguments.get("type"), mUserviewModel.getUser()),
                    act.getString(R.string.payment_template_url),
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_THIRD_PARTY_INTERNAL_ACCEPT,
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_CANCEL,
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_DECLINE,
                    UriConstants.INTERNAL_PREFIX + UriConstants.TOPUP_INTERNAL_EX,
                    act.getString(R.string.sms_payment_other));
        } else {
            onError();
        }

        return paramsGson;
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
