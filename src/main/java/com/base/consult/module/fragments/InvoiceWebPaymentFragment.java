/*
 * Runs an invoice payment inside the web payment page, for an msisdn given in the Uri or else the
 * logged-in user's own: it gives WebPaymentFragment the endpoint and parameters and handles the
 * internal URLs the page navigates to. The Uri stored by getInstance carries amount, type and,
 * optionally, msisdn. onCreate injects the route manager and view models, which getPaymentParams
 * and onUrlNavigated depend on. Results go to InvoiceViewmodel; cancel also calls onCancel and
 * decline calls onError.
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

public class InvoiceWebPaymentFragment extends WebPaymentFragment {
    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected UserViewModel mUserviewModel;

    @Inject
    protected InvoiceViewmodel mInvoiceviewModel;

    /**
     * Only the Uri is set here; amount and type must be in its query, since getPaymentParams and
     * the accept branch parse them.
     */
    public static InvoiceWebPaymentFragment getInstance(Uri uri) {
        InvoiceWebPaymentFragment output = new InvoiceWebPaymentFragment();
        output.setUri(uri);

        return output;
    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics2Helper.get().onStart("invoice/ogone");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public String getPaymentUrl(Context context) {
        return String.format("%s/pay", context.getString(R.string.api_url));
    }

    @Override
    public void onError() {
        ConsultActivity act = getConsultActivity();
        // On top of the null check, the isDetached test skips the UI calls once the fragment has
        // been detached.
        if (act != null && !isDetached()) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act) {
        // Uses the regular accept marker, while the third-party fragment registers its own, so the
        // two payment flows reach different view model callbacks.
        if (url.contains(UriConstants.INVOICE_INTERNAL_ACCEPT)) {
            // The Uri query is parsed twice, once for amount and once for type; amount must be
            // present and parse as a float.
            mInvoiceviewModel.onPaymentAccepted(act, Float.valueOf(UriUtils.getParameters(getUri()).get("amount")),
                    UriUtils.getParameters(getUri()).get("type"));
            return true;
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_CANCEL)) {
            mInvoiceviewModel.onPaymentCancelled(UriUtils.getParameters(getUri()).get("type"));
            onCancel();
            return true;
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_DECLINE)) {
            mInvoiceviewModel.onPaymentDeclined(UriUtils.getParameters(getUri()).get("type"));
            // A decline is reported first and then shown as an error, which pops the screen when
            // still attached.
            onError();
            return true;
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_EX)) {
            this.mInvoiceviewModel.onPaymentEx(act, UriUtils.getParameters(getUri()).get("type"));
            return true;
        }

        return false;
    }

    @Override
    public WebPaymentParamsGson getPaymentParams() {
        Map<String, String> arguments = UriUtils.getParameters(getUri());

        // Remains null without an activity; onError then runs and the caller gets null back.
        WebPaymentParamsGson gson = null;
        Activity act = getActivity();

        if (act != null) {
            // Unlike the third-party variant, no extra trailing string is passed, and the msisdn
            // may fall back to the user's own number.
            gson = new WebPaymentParamsGson(getMsisdn(arguments),
                    Float.parseFloat(arguments.get("amount")),
                    mPaymentManager.paymentTypeToAlias(arguments.get("type"), mUserviewModel.getUser()),
                    act.getString(R.string.payment_template_url),
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_ACCEPT,
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_CANCEL,
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_DECLINE,
                    UriConstants.INTERNAL_PREFIX + UriConstants.INVOICE_INTERNAL_EX);
        } else {
            onError();
        }

        return gson;
    }

    private String getMsisdn(Map<String, String> arguments) {
        // With an msisdn in the query, all plus signs are stripped, e.g. +3212 gives 3212; without
        // one, the user's msisdn is turned into text by string concatenation and left unstripped.
        return arguments.get("msisdn") != null ? arguments.get("msisdn").replace("+", "") :
                "" + this.mUserviewModel.getUser().getMsisdn();
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }
}
