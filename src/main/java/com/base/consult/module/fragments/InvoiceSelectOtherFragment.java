/*
 * Contact picker step of the invoice flow. The selected number is stripped of plus signs and
 * surrounding spaces and sent as msisdn to the INVOICE_THIRD_PARTY route. RouteManager is injected
 * in onCreate, and analytics records the screen on start.
 */
package com.base.consult.module.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.SelectContactFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InvoiceSelectOtherFragment extends SelectContactFragment {

    @Inject
    protected RouteManager mRouteManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getConsultActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onNumberSelected(@NotNull String normalizedPhoneNumber) {
        final Activity act = getActivity();
        if (act != null) {
            // Every plus sign is removed, not only a leading one, and then outer whitespace is
            // trimmed, so '+32 470' becomes '32 470'.
            Uri uri = UriBuilder.Builder(act)
                    .setPaths(UriConstants.INVOICE_THIRD_PARTY)
                    .setArguments("msisdn", normalizedPhoneNumber.replace("+", "").trim())
                    .build();
            // The cast assumes the host is a ConsultActivity; any other activity throws
            // ClassCastException.
            mRouteManager.navigate((ConsultActivity) act, uri);
        }
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("invoice/other/contactlist");
    }
}
