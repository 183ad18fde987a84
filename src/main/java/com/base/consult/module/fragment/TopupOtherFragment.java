/*
 * Shows the top-up screen for another person's number. It reads the msisdn from the fragment's
 * Uri, asks ReloadViewmodel to authorize it, and on success binds the returned brand and amounts
 * into TopupOtherHeaderView. While the request runs, a loading view takes the header's place. The
 * error paths show a message on the host ConsultActivity and pop this fragment off the back stack.
 * When the user picks an amount in the header, the choice becomes a new Uri built on this
 * fragment's own Uri and is handed to RouteManager.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.Utils.UriUtils;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.reload.ReloadAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.data.TopupOther;
import com.base.consult.module.view.TopupOtherHeaderView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.user.UserTopupAmount;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupOtherFragment extends ConsultFragment
{
    @Inject
    protected ReloadViewmodel mReloadViewmodel;

    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.topup_other_header_view)
    TopupOtherHeaderView mTopupOtherHeaderView;

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @InjectView(R.id.loading_view)
    LinearLayout mLoadingView;

    /**
     * Tag for the debug log lines written when no msisdn can be read.
     */
    private static final String TAG = "base_validate_msisdn";

    @Override
    public Class<? extends AbstractModule> getModuleType()
    {
        return TopUpModule.class;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Injection runs right after attach, so mReloadViewmodel, mPaymentManager and
        // mRouteManager are set before onCreateView starts the request.
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public boolean onBackPressed()
    {
        // The header gets the first chance to consume the back press; the default handling runs
        // only if it returns false.
        return mTopupOtherHeaderView.onBackPressed() || super.onBackPressed();
    }

    public static TopupOtherFragment getInstance(final Uri uri)
    {
        TopupOtherFragment output = new TopupOtherFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means the root view's layout params are not resolved
        // against container.
        View v = inflater.inflate(R.layout.fragment_topup_other, null);
        ButterKnife.inject(this, v);
        // The views must be bound before this line because the overlay, loadData and setListeners
        // all use the injected view fields. The overlay is shown before the request starts, so the
        // header stays hidden until onDataReceived has filled it.
        showLoadingOverlay(true);
        loadData();
        setListeners();
        return v;
    }

    private void setListeners()
    {
        // The header reports a choice either as a plain int or as a UserTopupAmount, and each form
        // goes to its own navigateToPayment overload.
        mTopupOtherHeaderView.setAmountSelectedListener(new TopupOtherHeaderView.AmountSelectedListener()
        {
            @Override
            public void onAmountSelected(final int amount)
            {
                navigateToPayment(amount);
            }

            @Override
            public void onAmountSelected(final UserTopupAmount amount)
            {
                navigateToPayment(amount);
            }
        });
    }

    /**
     * Copies this fragment's Uri and adds pricepoint as the decimal string of the amount, so 15
     * becomes "15". Does nothing if no ConsultActivity is attached.
     */
    private void navigateToPayment(final int amount)
    {
        final ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            Uri uri = UriBuilder.Builder(act)
                    .setUri(getUri())
                    .setArguments("pricepoint", String.valueOf(amount))
                    .build();
            mRouteManager.navigate(act, uri);
        }
    }

    /**
     * Besides pricepoint from getAmount(), adds type with the name of the preferred payment
     * method. When PaymentManager has no preferred method, type is an empty string, so the
     * argument is always present.
     */
    private void navigateToPayment(final UserTopupAmount amount)
    {
        final ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            final PaymentType prefType = mPaymentManager.getPreferredPaymentMethod();

            Uri uri = UriBuilder.Builder(act)
                    .setUri(getUri())
                    .setArguments("pricepoint", String.valueOf(amount.getAmount()))
                    .setArguments("type", prefType != null ? prefType.getName() : "")
                    .build();
            mRouteManager.navigate(act, uri);
        }
    }


    private void loadData()
    {
        // A missing Uri and a Uri without msisdn both end in onUnknownError, which closes the
        // screen.
        if (getUri() != null)
        {
            Map<String, String> parameters = UriUtils.getParameters(getUri());
            if (parameters.containsKey("msisdn"))
            {
                final String msisdn = parameters.get("msisdn");
                // The {{msisdn}} placeholder in the loading text is replaced with the number
                // exactly as it appears in the Uri.
                mTxtMessage.setTextCompat(getString(R.string.topup_other_loading_userdata).replace("{{msisdn}}", msisdn));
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

    @Override
    public void onPause()
    {
        super.onPause();
        // Clears the loading state whenever the fragment pauses, whatever the request is doing.
        showLoading(false);
    }

    private void startMsisdnValidation(@NotNull final String msisdn)
    {
        // A non-null response goes to onDataReceived. HTTP 400 and 403 mean the number is not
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
     * true shows mLoadingView and hides the header, and false does the opposite, together with the
     * activity's loading state. The whole method, views included, is skipped when no
     * ConsultActivity is attached.
     */
    private void showLoadingOverlay(final boolean show)
    {
        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            act.showLoading(show);
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
            mTopupOtherHeaderView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void onDataReceived(@NotNull final ReloadAuthorizationResponse response, String msisdn)
    {
        // A null brand becomes an empty string, and the amounts are passed as the response holds
        // them. The header is bound before the overlay is removed, so it appears already filled.
        final TopupOther model = new TopupOther(msisdn, response.brand != null ? response.brand : "", response.amounts);
        mTopupOtherHeaderView.bind(model);
        showLoadingOverlay(false);
    }

    private void onUnknownError()
    {
        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            // Shows the generic error, removes this screen from the back stack and clears the
            // activity's loading indicator.
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }
    }

    private void onMsisdnNotSupported()
    {
        ConsultActivity act = getConsultActivity();
        if (act != null)
        {
            // Same steps as onUnknownError with the invalid-number message; reached on HTTP 400
            // and 403.
            act.showError(R.string.topup_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }

}
