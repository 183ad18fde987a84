/*
 * Contact picker for topping up someone else's number. When the parent SelectContactFragment
 * reports a chosen number, it builds a Uri on the TOPUP_THIRDPARTY path with that number as the
 * msisdn argument and routes there through RouteManager. Injection runs in onCreate after the
 * parent's onCreate, and each onStart reports the contact list screen to analytics.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.SelectContactFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopupSelectOtherFragment extends SelectContactFragment
{
    @Inject
    protected RouteManager mRouteManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getConsultActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onNumberSelected(@NotNull String normalizedPhoneNumber)
    {
        // Nothing happens once the fragment is detached, and the cast below requires the host
        // activity to be a ConsultActivity.
        Activity act = getActivity();
        if (act != null)
        {
            Uri uri = UriBuilder.Builder(act)
                    .setPaths(UriConstants.TOPUP_THIRDPARTY)
                    .setArguments("msisdn", normalizedPhoneNumber)
                    .build();
            mRouteManager.navigate((ConsultActivity) act, uri);
        }
    }

    @Override
    public Class<? extends AbstractModule> getModuleType()
    {
        return TopUpModule.class;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Analytics2Helper.get().onStart("topup/other/contactlist");
    }


}
