/*
 * Plugs the invoice feature into the module system. It registers the invoice repository, queues an
 * invoice refresh during sync for users allowed to see invoices, maps four invoice card constants
 * to their card classes, and turns incoming invoice URIs into the matching screen. The injected
 * view models sit behind Lazy fields that are filled only in init, so init has to run before
 * updateSync or onUriHit. onUriHit routes on the first path segment and on which query parameters
 * are present and filled in. A value still equal to its brace placeholder, such as {type}, counts
 * as missing.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.Utils.retrofit.RetrofitCall;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentExceptionCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.data.InvoiceProvider;
import com.base.consult.module.fragments.InvoiceFragment;
import com.base.consult.module.fragments.InvoiceOtherFragment;
import com.base.consult.module.fragments.InvoiceOtherValidationFragment;
import com.base.consult.module.fragments.InvoicePaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceSelectOtherFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceWebPaymentFragment;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.ViewConstants;

import dagger.Lazy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InvoiceModule extends AbstractModule {

    public static final String TAG = "base_invoice";

    /**
     * Filled only by the inject call in init and null until then; the view model behind it is
     * created on the first get().
     */
    @Inject
    protected Lazy<InvoiceViewmodel> mInvoiceViewmodel;

    @Inject
    protected Lazy<UserViewModel> mUserViewmodel;


    public InvoiceModule(Context context) {
        super(context);
    }

    /**
     * The repository lookup runs before injection, so the invoice store exists before any injected
     * view model can use it. The constructor does not inject, so nothing below works until this
     * method has run.
     */
    @Override
    public void init() {
        //make sure the repository for the invoices is registered

        DatabaseManager.getInstance().getRepository(Invoice.class);
        // init Dagger
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public void updateSync(RetroFitQueue queue){
        User user = mUserViewmodel.get().getUser();
        // Sync is skipped entirely unless the user has a valid login token and passes
        // canUserViewInvoices, so users who fail either check never cause an invoice request.
        if (!(user.hasValidLoginToken() && canUserViewInvoices(user)))
            return;

        // The refresh is not run here; it is wrapped in a call and added to the shared queue, and
        // the view model receives the queue's observable when that call executes.
        queue.add(new RetrofitCall(){
            @Override
            public void onCall(IRetroFitObservable observable) {
                mInvoiceViewmodel.get().updateInvoices(observable);
            }
        });

    }

    /**
     * Returns true only for a non-null user whose contract type is POSTPAID and who is the master.
     * A ParseException thrown while reading those values leaves the answer false instead of
     * propagating.
     */
    public static boolean canUserViewInvoices(User user) {
        boolean userCanViewInvoices = false;
        try {
            if (user != null && (user.getContractType() == User.ContractType.POSTPAID &&
                    user.isMaster())) {
                userCanViewInvoices = true;
            }
        } catch (ParseException e) {
            // fail silently
        }
        return userCanViewInvoices;
    }

    /**
     * Builds a new map on every call through an anonymous HashMap subclass. ModuleManager merges
     * these maps, and a key already claimed by a module earlier in priority order is logged and
     * dropped.
     */
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return new HashMap<Integer, Class<? extends DbCard>>() {{
            put(ViewConstants.CARD_INVOICE_PAYMENT_ACCEPTED, InvoicePaymentAcceptedCard.class);
            put(ViewConstants.CARD_INVOICE_PAYMENT_EXCEPTION, InvoicePaymentExceptionCard.class);
            put(ViewConstants.CARD_INVOICE_NEW, InvoiceNewCard.class);
            put(ViewConstants.CARD_INVOICE_THIRD_PARTY_ACCEPTED, InvoiceThirdPartyPaymentAcceptedCard.class);
        }};
    }

    /**
     * Returns true only when a screen or PDF was opened. A URI for another module, an empty path,
     * or a case that needs act while act is null returns false.
     */
    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean isRootRequest, boolean newTaskAtRoot,
                               List<String> path, Map<String, String> queryParams, Uri uri, @Nullable INavigationObservable navigationObservable, boolean externalHit) {
        // Every branch below requires a non-empty path, even though only the third-party branch
        // reads path.get(0).
        if (getModuleName().equals(moduleName) && hasMenuView() && path.size() > 0) {
            //open the invoice pdf directly if it is already downloaded
            if (queryParams.containsKey("documentId") && queryParams.containsKey("invoiceNumber")) {
                Invoice invoice = mInvoiceViewmodel.get().findInvoice(queryParams.get("documentId"),
                        queryParams.get("invoiceNumber"));
                // Only the DOWNLOADED state goes straight to the PDF. Any other state, or no
                // matching invoice for the documentId and invoiceNumber pair, falls back to the
                // invoice list.
                if (invoice != null && invoice.getState(getContext()) == Invoice.InvoiceState.DOWNLOADED) {
                    mInvoiceViewmodel.get().openPdf(act, invoice);
                    return true;
                } else {
                    if (act != null) {
                        InvoiceFragment fragment = new InvoiceFragment();
                        act.navigateTo(fragment, true);
                        return true;
                    }
                }
            } else if (path.get(0).equalsIgnoreCase("thirdparty")) {
                // Third-party payment is a step-by-step flow driven by which parameters are
                // filled. No usable msisdn selects the other number, no usable pricepoint picks an
                // amount, no usable type picks the payment method, and a full set goes to
                // validation. Without an msisdn key, or with an msisdn but no pricepoint key, the
                // method falls through and returns false.
                if (act != null && queryParams != null && queryParams.containsKey("msisdn")) {

                    // An empty value or the literal {msisdn} placeholder, compared ignoring case,
                    // means the number has not been chosen yet.
                    if (queryParams.get("msisdn").equalsIgnoreCase("") || queryParams.get("msisdn").equalsIgnoreCase("{msisdn}")) {
                        act.navigateTo(new InvoiceSelectOtherFragment(), true);
                        return true;
                    }
                    if (queryParams.containsKey("pricepoint")) {
                        if (queryParams.get("pricepoint").equalsIgnoreCase("") || queryParams.get("pricepoint").equalsIgnoreCase("{pricepoint}")) {
                            act.navigateTo(InvoiceOtherFragment.getInstance(uri), true);
                            return true;
                        } else {
                            // Example: with msisdn and pricepoint filled and no type key, the
                            // payment type screen below opens. With type="{type}" the same screen
                            // opens, and with type="card" the validation screen opens.
                            if (queryParams.containsKey("type")) {
                                String paymentType = queryParams.get("type");
                                if (paymentType.equalsIgnoreCase("") || paymentType.equalsIgnoreCase("{type}")){
                                    act.navigateTo(InvoiceThirdPartyPaymentTypeFragment.getInstance(uri), true);
                                    return true;
                                }
                                act.navigateTo(InvoiceOtherValidationFragment.getInstance(uri), true);
                                return true;
                            }
                            act.navigateTo(InvoiceThirdPartyPaymentTypeFragment.getInstance(uri), true);
                            return true;
                        }
                    }

                }
            } else if (queryParams.containsKey("amount") && queryParams.containsKey("type")
                    && !queryParams.get("type").equals("") && !queryParams.get("type").equals("{type}")) {
                // Reached with an amount and a type that is neither empty nor exactly {type}. Here
                // the comparison is case-sensitive, unlike the third-party branch.
                if (act != null) {
                    act.navigateTo(InvoiceWebPaymentFragment.getInstance(uri), true);
                    return true;
                }
            } else if (queryParams.containsKey("amount")) {
                // An amount with no type key, an empty type or the {type} placeholder first asks
                // the user to choose a payment type.
                if (act != null) {
                    act.navigateTo(InvoicePaymentTypeFragment.getInstance(uri), true);
                    return true;
                }
            } else {
                // Any other invoice URI, such as one with a non-thirdparty path and none of the
                // recognised parameters, opens the invoice list.
                if (act != null) {
                    InvoiceFragment fragment = new InvoiceFragment();
                    act.navigateTo(fragment, true);
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.INVOICES_INDEX;
    }

    @Override
    public int getMenuImageResourceId() {
        return R.drawable.ic_menu_invoice_selector;
    }

    @Override
    public String getMenuName() {
        return getContext().getString(R.string.menu_item_invoices);
    }

    @Override
    public Uri getMenuUri() {
        return UriBuilder
                .Builder(getContext())
                .setPaths(UriConstants.INVOICES_LIST)
                .build();
    }

    /**
     * Priority 3 ties with SearchModule. This module stays ahead of it because ModuleManager's
     * sort keeps array order for ties and this module is listed first.
     */
    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public Object[] getDaggerProviders(Context context) {
        return new Object[]{
                new InvoiceProvider(context),
        };
    }

    /**
     * Returns an empty array rather than null, since there are no settings views.
     */
    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return new View[0];
    }

    /**
     * Gives one result per keyword from the search resource that contains the input, each linking
     * to the invoice list. Null is returned only when the split yields no keywords.
     */
    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String searchInput) {
        if (hasMenuView()) {
            String keyWords = getContext().getString(R.string.search_result_invoices);
            // Keywords are separated by ';'. Each keyword is lower-cased before the check, but
            // searchInput is used as given, so upper-case letters in the input never match. An
            // empty input matches every keyword.
            String keyWordsSplit[] = keyWords.split(";");
            if (keyWordsSplit.length > 0) {
                ArrayList<ISearchResult> searchResultArrayList = new ArrayList<ISearchResult>(keyWordsSplit.length);
                for(String keyWordSplit: keyWordsSplit) {
                    // Example: for a resource with two keywords where the input occurs in only
                    // one, the list holds a single result labelled with that keyword as written in
                    // the resource.
                    if (keyWordSplit.toLowerCase().contains(searchInput)) {
                        searchResultArrayList.add(new BasicSearchResult(UriBuilder
                                .Builder(getContext())
                                .setPaths(UriConstants.INVOICES_LIST)
                                .build(),
                                keyWordSplit));

                    }
                }
                return searchResultArrayList;
            }
        }
        return null;
    }

}
