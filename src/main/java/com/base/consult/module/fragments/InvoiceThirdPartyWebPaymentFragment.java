/*
 * Runs an invoice payment for a third party's number inside the web payment page: it gives
 * WebPaymentFragment the endpoint and form parameters, then reacts to the internal URLs the page
 * navigates to. The Uri stored by getInstance is the only input, and its query values msisdn,
 * pricepoint and type feed both getPaymentParams and onUrlNavigated. onCreate injects the view
 * models and route manager, so it must run before those methods are used. Each result URL (accept,
 * cancel, decline, exception) is reported to InvoiceViewmodel, with cancel then handing off to
 * onCancel and decline to onError.
 */
package com.base.consult.module.fragments;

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
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.payment.WebPaymentParamsGson;
import com.base.consult.user.UserViewModel;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InvoiceThirdPartyWebPaymentFragment extends WebPaymentFragment {
    @Inject
    protected UserViewModel mUserviewModel;

    @Inject
    protected InvoiceViewmodel mInvoiceViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    /**
     * Stores the Uri on a new fragment; its query must carry msisdn, pricepoint and type, because
     * the payment methods read them later.
     */
    public static InvoiceThirdPartyWebPaymentFragment getInstance(Uri uri) {
        InvoiceThirdPartyWebPaymentFragment output = new InvoiceThirdPartyWebPaymentFragment();
        output.setUri(uri);
        return output;
    }

    /**
     * Injection happens after super.onCreate and needs an attached activity; the injected fields
     * stay null until then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the screen to analytics on every start, under the same screen name the regular
        // invoice payment uses.
        Analytics2Helper.get().onStart("invoice/ogone");
    }

    @Override
    public String getPaymentUrl(Context context) {
        // Appends /pay to the api_url string resource, so a base of X gives X/pay.
        return String.format("%s/pay", context.getString(R.string.api_url));
    }

    @Override
    public void onError() {
        // Does nothing once there is no ConsultActivity; otherwise it hides loading, shows the
        // invoice payment error and pops the back stack.
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act) {
        // Matching is by substring, so a marker may appear anywhere in the navigated URL; the
        // branches are tested in this order and the first match wins.
        if (url.contains(UriConstants.INVOICE_THIRD_PARTY_INTERNAL_ACCEPT)) {
            Map<String, String> params = UriUtils.getParameters(getUri());
            // pricepoint is read from this fragment's Uri, not from the navigated URL, and must be
            // present and numeric for Float.valueOf to succeed.
            Float pricepoint = Float.valueOf(params.get("pricepoint"));
            String msisdn = params.get("msisdn");
            String type = params.get("type");

            this.mInvoiceViewmodel.onThirdPartyPaymentAccepted(act, pricepoint, msisdn, type);
            // True marks the URL as handled by this fragment; a URL that matches no marker falls
            // through to false.
            return true;
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_CANCEL)) {
            this.mInvoiceViewmodel.onPaymentCancelled(UriUtils.getParameters(getUri()).get("type"));
            onCancel();
            return true;
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_DECLINE)) {
            // A decline is reported to the view model and then handled like an error, so the
            // screen is popped when the activity is still there.
            this.mInvoiceViewmodel.onPaymentDeclined(UriUtils.getParameters(getUri()).get("type"));
            onError();
            return true;
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_EX)) {
            this.mInvoiceViewmodel.onPaymentEx(act, UriUtils.getParameters(getUri()).get("type"));
            return true;
        }

        return false;
    }

    @Override
    public WebPaymentParamsGson getPaymentParams() {
        Map<String, String> arguments = UriUtils.getParameters(getUri());

        // Stays null when there is no activity, in which case onError runs and the caller receives
        // null.
        WebPaymentParamsGson gson = null;
        Activity act = getActivity();

        if (act != null) {
            // Every plus sign is removed from the msisdn, e.g. +3212 becomes 3212; each callback
            // URL is INTERNAL_PREFIX plus the marker that onUrlNavigated looks for, with the
            // third-party accept marker in place of the regular one and an extra trailing
            // sms_payment_other string.
            gson = new WebPaymentParamsGson(arguments.get("msisdn").replace("+", ""),
                    Float.parseFloat(arguments.get("pricepoint")),
                    this.mPaymentManager.paymentTypeToAlias(arguments.get("type"), this.mUserviewModel.getUser()),
                    act.getString(R.string.payment_template_url),
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_THIRD_PARTY_INTERNAL_ACCEPT,
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_CANCEL,
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_DECLINE,
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_EX,
                    act.getString(R.string.sms_payment_other));
        } else {
            onError();
        }

        return gson;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }
}
