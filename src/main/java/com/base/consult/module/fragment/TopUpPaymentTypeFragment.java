/*
 * Lets the user pick a payment method for a top-up and then navigates on to the amount-payment
 * route. getInstance stores the incoming uri, and onCreate injects the RouteManager.
 * onPaymentTypeSelected builds a new uri that carries amount and promotion from the incoming uri
 * plus the chosen type's name.
 */
package com.base.consult.module.fragment;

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

public class TopUpPaymentTypeFragment extends PaymentTypeFragment {

    @Inject
    protected RouteManager mRouteManager;

    public static TopUpPaymentTypeFragment getInstance(Uri uri) {
        TopUpPaymentTypeFragment output = new TopUpPaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to analytics each time the fragment starts.
        Analytics2Helper.get().onStart("topup/paymentselector");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController)getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {
        String path = UriConstants.TOPUP_INDEX_PAY_AMOUNT_TYPE;

        // Only amount and promotion are forwarded, so any other parameter of the incoming uri is
        // dropped from the new route.
        Map<String, String> params = UriUtils.getParameters(getUri());


        Uri uri = UriBuilder.Builder(getConsultActivity()).setPaths(path)
                .setArguments("amount", params.get("amount"))
                .setArguments("type", type.getName())
                .setArguments("promotion", params.get("promotion"))
                .build();

        mRouteManager.navigate(getConsultActivity(), uri);
    }
}
