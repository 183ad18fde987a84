/*
 * Payment method picker for the invoice flow. After the shared PaymentTypeFragment reports a
 * choice, a fresh INVOICE_PAYINVOICE_AMOUNT_TYPE uri is built from the amount parameter of this
 * fragment's uri and the chosen type's name, and RouteManager opens it. Analytics records the
 * screen on start.
 */
package com.base.consult.module.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.Utils.UriUtils;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.types.PaymentType;

import java.util.Map;

import javax.inject.Inject;

public class InvoicePaymentTypeFragment extends PaymentTypeFragment {
    @Inject
    protected RouteManager mRouteManager;

    public static InvoicePaymentTypeFragment getInstance(Uri uri) {
        InvoicePaymentTypeFragment output = new InvoicePaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("invoices/paymentselector");
    }

    /**
     * mRouteManager is injected here, before any selection can reach onPaymentTypeSelected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {
        // The uri is rebuilt from a path rather than the current uri, so only amount and type
        // carry over; a missing amount reaches setArguments as null.
        String path = UriConstants.INVOICE_PAYINVOICE_AMOUNT_TYPE;
        // Get parameters of the Uri to pass on the amount
        Map<String, String> parameters = UriUtils.getParameters(getUri());
        Uri uri = UriBuilder.Builder(getConsultActivity())
                .setPaths(path)
                .setArguments("amount", parameters.get("amount"))
                .setArguments("type", type.getName())
                .build();

        mRouteManager.navigate(getConsultActivity(), uri);
    }
}
