/*
 * Shows the amount picker for paying an invoice for another number. The msisdn query parameter of
 * the fragment's uri is authorized through PayViewmodel, and the returned min, max and brand feed
 * the header view. onCreateView binds the views, shows the loading overlay, starts loading and
 * wires the amount listener, in that order. A picked amount is added as pricepoint, together with
 * the preferred payment type, to the same uri, which RouteManager opens. A missing msisdn or a
 * failed or empty response shows an error and pops the back stack; a 400 or 403 reports the number
 * as unsupported.
 */
package com.base.consult.module.fragments;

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
import com.base.consult.data.api.pay.PayAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.models.InvoiceOther;
import com.base.consult.module.view.InvoiceHeaderVariableView;
import com.base.consult.module.view.InvoiceOtherHeaderView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InvoiceOtherFragment extends ConsultFragment {

    /**
     * Log tag for the debug lines written when no msisdn can be read.
     */
    private static final String TAG = "base_validate_msisdn";

    /**
     * Package-visible so the view injector in this package can assign it during ButterKnife.inject
     * in onCreateView.
     */
    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @InjectView(R.id.loading_view)
    LinearLayout mLoadingView;

    @InjectView(R.id.invoice_other_header_view)
    InvoiceOtherHeaderView mInvoiceOtherHeaderView;

    /**
     * These fields are filled by the application's injector in onAttach, so they are null before
     * the fragment is attached.
     */
    @Inject
    protected PayViewmodel mPayViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }
    /**
     * Injection happens here, before onCreateView, because loadData needs mPayViewmodel and
     * navigation needs the managers.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    /**
     * The stored uri is read by loadData for msisdn and reused by navigateToPayment as the base of
     * the payment uri.
     */
    public static InvoiceOtherFragment getInstance(Uri uri) {
        InvoiceOtherFragment output = new InvoiceOtherFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_invoice_other, null);
        // Views must be bound before showLoadingOverlay and loadData touch mLoadingView,
        // mTxtMessage and the header.
        ButterKnife.inject(this, view);
        // Hides the header until the authorization result arrives; onDataReceived reverses this.
        showLoadingOverlay(true);
        loadData();
        setListeners();
        return view;
    }

    private void setListeners() {
        mInvoiceOtherHeaderView.setAmountSelectedListener(new InvoiceHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                navigateToPayment(amount);
            }
        });
    }

    /**
     * Keeps the current uri and sets pricepoint to the picked amount and type to the preferred
     * method's name, or to an empty string when none is preferred; amount 25 gives pricepoint=25.
     * With no ConsultActivity nothing happens.
     */
    private void navigateToPayment(int amount) {
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            PaymentType prefType = mPaymentManager.getPreferredPaymentMethod();
            Uri uri = UriBuilder.Builder(act)
                    .setUri(getUri())
                    .setArguments("pricepoint", String.valueOf(amount))
                    .setArguments("type", prefType != null ? prefType.getName() : "")
                    .build();
            mRouteManager.navigate(act, uri);
        }
    }

    private void loadData() {
        // Both paths without an msisdn end in onUnknownError, which leaves this screen through
        // popBackStack.
        if (getUri() != null) {
            Map<String, String> parameters = UriUtils.getParameters(getUri());
            if (parameters.containsKey("msisdn")) {
                String msisdn = parameters.get("msisdn");
                // The {{msisdn}} placeholder is filled with the raw parameter, unformatted.
                mTxtMessage.setTextCompat(getString(R.string.invoice_other_loading_userdata).replace("{{msisdn}}", msisdn));
                startMsisdnValidation(msisdn);
            } else {
                LogcatHelper.get().d(TAG, "Can't validate msisdn, no msisdn in uri " + getUri().toString());
                onUnknownError();
            }
        } else {
            LogcatHelper.get().d(TAG, "Can't validate msisdn");
            onUnknownError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inherited loading state is switched off on every pause, including while
        // authorization is still pending.
        showLoading(false);
    }

    /**
     * The callback sorts each outcome: data goes to onDataReceived, 400 and 403 go to
     * onMsisdnNotSupported, and null data, failure, 500, timeout and invalid data go to
     * onUnknownError.
     */
    private void startMsisdnValidation(@NotNull final String msisdn) {
        //Observable to receive parsed data
        IRetroFitObservable<PayAuthorizationResponse> observable = new IRetroFitObservable<PayAuthorizationResponse>() {

            @Override
            public void onComplete(@Nullable PayAuthorizationResponse data) {
                if (data != null) {
                    onDataReceived(data, msisdn);
                } else {
                    onUnknownError();
                }
            }

            @Override
            public void onFailure() {
                onUnknownError();
            }

            @Override
            public void on500() {
                onUnknownError();
            }

            @Override
            public void onTimeOut() {
                onUnknownError();
            }

            @Override
            public void on401() {
            }

            @Override
            public void on403() {
                onMsisdnNotSupported();
            }

            @Override
            public void on400() {
                onMsisdnNotSupported();
            }

            @Override
            public void onInvalidData() {
                onUnknownError();
            }
        };

        mPayViewmodel.authorizeMsisdn(observable, msisdn);
    }


    /**
     * Swaps the local loading view and the header and drives the activity's indicator; with no
     * ConsultActivity, none of these change.
     */
    private void showLoadingOverlay(boolean show) {
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(show);
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
            mInvoiceOtherHeaderView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void onDataReceived(@NotNull PayAuthorizationResponse data, String msisdn) {
        // A null brand becomes an empty string; min and max are passed into the model unchanged.
        InvoiceOther model = new InvoiceOther(data.min, data.max, data.brand == null ? "" : data.brand, msisdn);
        mInvoiceOtherHeaderView.bind(model);
        showLoadingOverlay(false);
    }

    /**
     * Shows the generic API error, pops this fragment and turns the activity's indicator off, in
     * that order.
     */
    private void onUnknownError() {
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }
    }

    /**
     * Same sequence as onUnknownError, but with the invalid-number message for 400 and 403
     * responses.
     */
    private void onMsisdnNotSupported() {
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showError(R.string.invoice_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }
}
