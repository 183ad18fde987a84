/*
 * Checks a third-party msisdn before an invoice is paid and decides which screen comes next.
 * loadData reads msisdn from the fragment's uri, shows it formatted and calls
 * PayViewmodel.authorizeMsisdn, and the callback sends the response on. When the uri's pricepoint
 * lies in the returned range, this fragment is replaced by the web payment screen with the same
 * uri. Otherwise it is replaced by InvoiceOtherFragment with pricepoint cleared, so an amount can
 * be picked. Missing parameters, failed calls and an unparseable pricepoint show an error and pop
 * the back stack.
 */
package com.base.consult.module.fragments;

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
import com.base.consult.data.api.pay.PayAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.pay.PayViewmodel;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InvoiceOtherValidationFragment extends ConsultFragment {

    public static final String TAG = "base_topup_other_validate";

    /**
     * Package-visible so the view injector can assign it during ButterKnife.inject.
     */
    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    /**
     * Set by the application injector in onAttach; it must be present before onCreateView calls
     * loadData.
     */
    @Inject
    protected PayViewmodel mPayViewmodel;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

    /**
     * Without msisdn in this uri the screen errors out; the same uri, pricepoint included, is
     * handed to the next screen.
     */
    public static InvoiceOtherValidationFragment getInstance(@NotNull Uri uri) {
        InvoiceOtherValidationFragment output = new InvoiceOtherValidationFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_payment_validation, null);
        ButterKnife.inject(this, view);
        // loadData starts the msisdn validation itself
        loadData();

        return view;
    }

    private void loadData() {
        if (getUri() != null) {
            Map<String, String> parameters = UriUtils.getParameters(getUri());  // Map is a set of key and values
            if (parameters.containsKey("msisdn")) {
                String msisdn = parameters.get("msisdn");
                // Here the number is shown through PhoneNumber.formatNumber, but the raw msisdn is
                // still what gets authorized.
                mTxtMessage.setTextCompat(getString(R.string.topup_other_loading_userdata).replace("{{msisdn}}", PhoneNumber.formatNumber(msisdn)));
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


    private void startMsisdnValidation(@NotNull final String msisdn) {

        // The inherited indicator is switched off again by onUnknownError, onMsisdnNotSupported,
        // navigateAmounts and onPause.
        showLoading(true);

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
     * Hides the fragment's indicator first, and when attached also shows the generic error, pops
     * this fragment and hides the activity's indicator.
     */
    private void onUnknownError() {
        showLoading(false);
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }
    }

    private void onDataReceived(@NotNull PayAuthorizationResponse data, String msisdn) {
        // The pricepoint comes from this fragment's uri. Without one, or with one that is not a
        // whole number, the unknown-error path runs.
        String strInvoiceValue = UriUtils.getParameters(getUri()).get("pricepoint");
        if (strInvoiceValue != null) {
            Integer invoiceValue;
            try {
                invoiceValue = Integer.parseInt(strInvoiceValue);
            } catch (NumberFormatException e) {
                onUnknownError();
                return;
            }
            boolean found = false;
            // min is included and max is excluded: with min 10 and max 100, pricepoint 10 or 99
            // goes to payment, while 100 or 5 goes to the amount picker.
            if (invoiceValue >= data.min && invoiceValue < data.max) {
                found = true;
                navigateToPayment();
            }

            if (!found) {
                navigateAmounts();
            }
        } else {
            onUnknownError();
        }
    }

    /**
     * Pending fragment transactions run before isAdded is checked, so a fragment already removed
     * navigates nowhere. Otherwise this fragment is popped and the web payment screen opens with
     * the unchanged uri.
     */
    private void navigateToPayment() {
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.fragmentExecutePendingTransactions();
            if (isAdded()) {
                act.popBackStack(); //Remove processing fragment
                act.navigateTo(InvoiceThirdPartyWebPaymentFragment.getInstance(getUri()), true);
            }
        }
    }

    private void navigateAmounts() {
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.fragmentExecutePendingTransactions();
            if (isAdded()) {
                showLoading(false);
                // pricepoint is overwritten with an empty value so the rejected amount is not
                // carried over, while msisdn stays in the uri for InvoiceOtherFragment.loadData.
                Uri newUri = UriBuilder.Builder(act).setUri(getUri()).setArguments("pricepoint", "").build();
                act.popBackStack(); //Remove processing fragment
                act.navigateTo(InvoiceOtherFragment.getInstance(newUri), true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the inherited loading indicator from staying on while the fragment is paused.
        showLoading(false);
    }

    /**
     * Leaves the screen the same way onUnknownError does, but with the invalid-number message.
     */
    private void onMsisdnNotSupported() {
        showLoading(false);
        final ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showError(R.string.topup_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }

}
