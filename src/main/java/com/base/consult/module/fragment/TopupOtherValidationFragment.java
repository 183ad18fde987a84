/*
 * Checks an msisdn and a chosen pricepoint, both read from the fragment's Uri, before payment. It
 * authorizes the number through ReloadViewmodel, then looks for the pricepoint among the returned
 * amounts. A match replaces this screen with TopUpThirdPartyWebPaymentFragment, and no match
 * replaces it with TopupOtherFragment so the user can choose again. Errors show a message and pop
 * the screen. Only a status text is shown while the request runs, and all the work starts from
 * onCreateView.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.data.contact.PhoneNumber;
import com.base.consult.R;
import com.base.consult.Utils.UriUtils;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.reload.ReloadAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.user.UserTopupAmount;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupOtherValidationFragment extends ConsultFragment
{
    @Inject
    protected ReloadViewmodel mReloadViewmodel;

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    public static final String TAG = "base_topup_other_validate";

    @Override
    public Class<? extends AbstractModule> getModuleType()
    {
        return TopUpModule.class;
    }

    public static TopupOtherValidationFragment getInstance(@NotNull final Uri uri)
    {
        TopupOtherValidationFragment output = new TopupOtherValidationFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Injection runs before onCreateView, where mReloadViewmodel is first used.
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_payment_validation, null);
        ButterKnife.inject(this, v);
        loadData();
        return v;
    }


    private void loadData()
    {
        if (getUri() != null)
        {
            Map<String, String> parameters = UriUtils.getParameters(getUri());
            if (parameters.containsKey("msisdn"))
            {
                final String msisdn = parameters.get("msisdn");
                // The number shown in the message goes through PhoneNumber.formatNumber, but the
                // raw msisdn is what gets sent for validation.
                mTxtMessage.setTextCompat(getString(R.string.topup_other_loading_userdata).replace("{{msisdn}}", PhoneNumber.formatNumber(msisdn)));
                startMsisdnValidation(msisdn);
            }
            else
            {
                LogcatHelper.get().d(TAG, "Can't validate msisdn, no msisdn in uri " + getUri().toString());
                onUnknownError();
            }
        }
        else
        {
            LogcatHelper.get().d(TAG, "Can't validate msisdn");
            onUnknownError();
        }
    }

    private void startMsisdnValidation(@NotNull final String msisdn)
    {
        // onUnknownError, onMsisdnNotSupported, navigateTopUpAmounts and onPause turn loading off
        // again.
        showLoading(true);

        // A non-null response goes to onDataReceived, and HTTP 400 and 403 mean the number is not
        // supported. Failure, 500, timeout, invalid data and a null response count as unknown
        // errors, and on401 does nothing.
        mReloadViewmodel.authorizeMsisdn(new IRetroFitObservable<ReloadAuthorizationResponse>()
        {
            @Override
            public void onComplete(@Nullable ReloadAuthorizationResponse response)
            {
                if (response != null)
                    onDataReceived(response, msisdn);
                else
                    onUnknownError();
            }

            @Override
            public void onFailure()
            {
                onUnknownError();
            }

            @Override
            public void on500()
            {
                onUnknownError();
            }

            @Override
            public void onTimeOut()
            {
                onUnknownError();
            }

            @Override
            public void on401()
            {
            }

            @Override
            public void on403()
            {
                onMsisdnNotSupported();
            }

            @Override
            public void on400()
            {
                onMsisdnNotSupported();
            }

            @Override
            public void onInvalidData()
            {
                onUnknownError();
            }
        }, msisdn);
    }


    /**
     * Loading is cleared first, even when no ConsultActivity is attached; then the generic error
     * is shown and the screen is popped.
     */
    private void onUnknownError()
    {
        showLoading(false);

        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }

    }

    private void onDataReceived(@NotNull final ReloadAuthorizationResponse response, String msisdn)
    {
        // Check response with selected amount information.
        final Map<String, String> params = UriUtils.getParameters(getUri());
        // The Uri is parsed again here, so pricepoint must come in the same Uri that supplied
        // msisdn.
        final String strTopupValue = params.get("pricepoint");

        // Check if we have the selected value.
        if (strTopupValue != null)
        {
            // A pricepoint that is not an integer makes parseInt throw NumberFormatException.
            Integer topupValue = Integer.parseInt(strTopupValue);
            boolean found = false;
            // Entries are checked in response order. A FIXED entry matches only its exact amount.
            // Any other type matches a closed range, so with min 5 and max 50 both 5 and 50 match
            // while 51 does not. An empty list leaves found false.
            for (final UserTopupAmount apiTopupAmount : response.amounts)
            {
                if (apiTopupAmount.getType() == UserTopupAmount.Type.FIXED)
                {
                    if (apiTopupAmount.getAmount() == topupValue)
                    {
                        found = true;
                        navigateToPayment();
                    }
                }
                else if (topupValue >= apiTopupAmount.getMin() &&
                        topupValue <= apiTopupAmount.getMax())
                {
                    found = true;
                    navigateToPayment();
                }
                // Stopping at the first match means navigateToPayment runs at most once, even when
                // several entries would match.
                if (found)
                    break;
            }
            // With no match, the user is sent back to pick an amount instead of seeing an error.
            if (!found)
            {
                navigateTopUpAmounts();
            }
        }
        else
        {
            // A missing pricepoint counts as an unknown error.
            onUnknownError();
        }
    }

    /**
     * Pending fragment transactions are flushed first, and isAdded then skips navigation if that
     * flush removed this fragment. Otherwise this screen is popped and the payment fragment
     * receives the unchanged Uri, with msisdn and pricepoint still in it.
     */
    private void navigateToPayment()
    {
        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            act.fragmentExecutePendingTransactions();
            if (isAdded())
            {
                act.popBackStack();
                act.navigateTo(TopUpThirdPartyWebPaymentFragment.getInstance(getUri()), true);
            }
        }
    }



    private void navigateTopUpAmounts()
    {
        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            act.fragmentExecutePendingTransactions();
            if (isAdded())
            {
                showLoading(false);

                // Keeps msisdn but sets pricepoint to an empty string. TopupOtherFragment reads
                // msisdn from this Uri and lets the user choose a new amount.
                Uri newAmountUri = UriBuilder.Builder(act)
                        .setUri(getUri())
                        .setArguments("pricepoint", "")
                        .build();
                act.popBackStack();
                act.navigateTo(TopupOtherFragment.getInstance(newAmountUri), true);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Clears loading whenever the fragment pauses.
        showLoading(false);
    }

    /**
     * Same steps as onUnknownError with the invalid-number message; reached on HTTP 400 and 403.
     */
    private void onMsisdnNotSupported()
    {
        showLoading(false);

        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            act.showError(R.string.topup_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }


}
