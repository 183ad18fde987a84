/*
 * Lets the user pick a payment method for a third-party top-up and then continues with the uri it
 * was opened with, setting its type argument to the chosen method's name. Dependencies are
 * injected in onCreate, and each start is reported to analytics under the same screen name as the
 * ordinary top-up selector.
 */
package com.base.consult.module.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.types.PaymentType;

import javax.inject.Inject;

public class TopUpThirdPartyPaymentTypeFragment extends PaymentTypeFragment {

    @Inject
    protected RouteManager mRouteManager;

    public static TopUpThirdPartyPaymentTypeFragment getInstance(Uri uri) {
        TopUpThirdPartyPaymentTypeFragment output = new TopUpThirdPartyPaymentTypeFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("topup/paymentselector");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController)getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onPaymentTypeSelected(PaymentType type) {
        // Unlike the ordinary top-up selector, the incoming uri is reused whole and type is set on
        // top of it.
        UriBuilder builder = UriBuilder.Builder(getConsultActivity()).setUri(getUri())
                .setArguments("type", type.getName());

        mRouteManager.navigate(getConsultActivity(), builder.build());
    }
}
