/*
 * Payment method picker for the third-party invoice flow: the chosen type's name is added as type
 * to a uri built on this fragment's own uri, and RouteManager opens the result. RouteManager is
 * injected in onCreate, and analytics records the screen on start.
 */
package com.base.consult.module.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.types.PaymentType;

import javax.inject.Inject;

public class InvoiceThirdPartyPaymentTypeFragment extends PaymentTypeFragment {
    @Inject
    protected RouteManager mRouteManager;

    public static InvoiceThirdPartyPaymentTypeFragment getInstance(Uri uri) {
        InvoiceThirdPartyPaymentTypeFragment output = new InvoiceThirdPartyPaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("invoice/paymentselector");
    }

    /**
     * Injection must finish before a selection reaches onPaymentTypeSelected, which uses
     * mRouteManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {
        // The current uri is the base here, unlike the path-built uri in
        // InvoicePaymentTypeFragment, so its earlier arguments travel on with the added type.
        final Uri uri = UriBuilder.Builder(getConsultActivity())
                .setUri(getUri())
                .setArguments("type", type.getName())
                .build();
        mRouteManager.navigate(getConsultActivity(), uri);
    }
}
