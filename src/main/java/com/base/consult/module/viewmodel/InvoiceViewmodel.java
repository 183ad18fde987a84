/*
 * Keeps a local store of invoices in step with the server, exposes it to the UI, and handles PDF
 * download, PDF viewing and payment outcomes. updateInvoices holds back the remote call using a
 * stored timestamp. On success, handleInvoiceResponse stores only invoices whose unique identifier
 * is not yet present and posts a feed card for the newest of them. Listeners learn of changes
 * through firePropertyChanged with KEY_INVOICES_UPDATED or KEY_INVOICE_PDF_DOWNLOADED. A PDF moves
 * through NOT_DOWNLOADED, DOWNLOADING and DOWNLOADED, and a failed download returns it to
 * NOT_DOWNLOADED. Payment callbacks record analytics; an accepted payment or an exception also
 * adds a feed card and navigates to the feed.
 */
package com.base.consult.module.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obravia.android.core.data.observable.CursorCollection;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.data.orm.util.BatchJob;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.AndFilter;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.CallUtils;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCardData;
import com.base.consult.module.cards.InvoicePaymentExceptionCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCardData;
import com.base.consult.module.data.IInvoiceService;
import com.base.consult.module.data.InvoiceRepo;
import com.base.consult.module.data.api.ApiInvoice;
import com.base.consult.module.data.api.ApiInvoiceResponse;
import com.base.consult.module.models.Invoice;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.view.feed.FeedViewModel;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvoiceViewmodel extends BaseViewModel {

    private static final String TAG = "base_invoice";

    /**
     * Property name fired with a null value after each successful fetch that reaches
     * handleInvoiceResponse, and after a PDF is opened.
     */
    public static final String KEY_INVOICES_UPDATED = "invoicesUpdated";
    /**
     * Property name fired with the affected invoice when a PDF download ends, whether it succeeded
     * or failed.
     */
    public static final String KEY_INVOICE_PDF_DOWNLOADED = "invoicePdfDownloaded";


    private Context mContext;
    private InvoiceRepo mInvoiceRepo;
    private IInvoiceService mInvoiceService;
    private FeedViewModel mFeedViewmodel;
    private CallPreferenceManager mCallPreferenceManager;
    private PaymentManager mPaymentManager;
    private RouteManager mRouteManager;

    /**
     * Preference key under which the time of the last successful invoice fetch is stored;
     * updateInvoices reads it to decide whether to call again.
     */
    private static final String KEY_CALL_INVOICES = "callInvoices";
    /**
     * Passed to the repository cursor in getInvoices, alongside the newest-first ordering.
     */
    private static final int INVOICE_MAX_RETURN = 6;

    public InvoiceViewmodel(Context context, IInvoiceService invoiceService, RouteManager routeManager, FeedViewModel feedViewModel, CallPreferenceManager callPreferenceManager, PaymentManager paymentManager) {
        this.mContext = context;
        this.mInvoiceService = invoiceService;
        // The repository comes from the DatabaseManager singleton rather than from the
        // constructor, and the cast assumes it returns an InvoiceRepo for Invoice.
        this.mInvoiceRepo = (InvoiceRepo) DatabaseManager.getInstance().getRepository(Invoice.class);
        this.mRouteManager = routeManager;
        this.mFeedViewmodel = feedViewModel;
        this.mCallPreferenceManager = callPreferenceManager;
        this.mPaymentManager = paymentManager;
    }

    public void updateInvoices(final IRetroFitObservable obs) {
        // The retry setting is in minutes and is turned into milliseconds, so a setting of 15
        // gives 15 * 60 * 1000 = 900000 ms. A result of zero or less lets the request go ahead.
        long msToWait = CallUtils.hasToWait(mCallPreferenceManager.getCallTimeStamp(KEY_CALL_INVOICES), mContext.getResources().getInteger(R.integer.api_call_update_invoice_retry) * 60 * 1000);
        if (msToWait <= 0) {
            Map<String, Integer> queryMap = new HashMap<>();
            // Tells the server how many months of invoices to return, taken from a resource
            // setting.
            queryMap.put("nrMonths", mContext.getResources().getInteger(R.integer.api_call_update_invoice_nr_months));
            mInvoiceService.getInvoices(queryMap, new AuthenticationCallback<ApiInvoiceResponse>(obs) {
                // The error callbacks do nothing, so on any failure the stored timestamp is not
                // moved forward.
                @Override
                public void on401() {

                }

                @Override
                public void on400() {

                }

                @Override
                public void on500() {

                }

                @Override
                public void on403(@NotNull RetrofitError error) {

                }

                @Override
                public void onUnknownError() {

                }

                @Override
                public void onTimeOut() {

                }

                @Override
                public void onSuccess(ApiInvoiceResponse apiInvoiceResponse, Response response) {
                    // The response is stored before the timestamp is written, so the wait only
                    // starts counting once the data has been handled.
                    handleInvoiceResponse(apiInvoiceResponse);
                    mCallPreferenceManager.setCallTimestamp(KEY_CALL_INVOICES, System.currentTimeMillis());
                }

                @Override
                public void onInvalidDataReceived() {

                }
            });
        } else {
            LogcatHelper.get().d(TAG, "Invoice call has to wait " + msToWait/1000 + " seconds");
            // When held back, the observer still completes with null, so callers waiting on it
            // finish even though no request was made.
            obs.onComplete(null);
        }
    }

    private void handleInvoiceResponse(ApiInvoiceResponse resp){
        // A null or empty response skips all storage and card work, but the update event below
        // still fires.
        if(resp == null || resp.invoices == null || resp.invoices.length <= 0){

        } else {
            List<Invoice> apiInvoices = new ArrayList<>(resp.invoices.length);
            for(ApiInvoice apiInv: resp.invoices){
                Invoice invoice = new Invoice(apiInv);
                apiInvoices.add(invoice);
            }

            // Loads every stored invoice, not only the capped view used by getInvoices, so the
            // comparison sees the whole table.
            List<Invoice> oldInvoices = getInvoicesList();

            Collection<Invoice> newInvoices = getNewInvoices(oldInvoices, apiInvoices);

            // Only the invoices found to be new are added to the batch, so a sync does not re-add
            // rows whose key is already stored.
            BatchJob<Invoice> insertJob = new BatchJob<>(DatabaseManager.getInstance(), mInvoiceRepo, 1, resp.invoices.length, true);
            for(Invoice inv: newInvoices){
                insertJob.add(inv);
            }
            insertJob.flush();

            // Runs after the batch flush, so the card is created once the new invoices have been
            // handed to the repository.
            addNewInvoiceCards(newInvoices);
        }

        firePropertyChanged(KEY_INVOICES_UPDATED, null);
    }

    /**
     * Returns invoices present in the API list but absent from the stored list, matched by
     * getUniqueIdentifier. Stored invoices missing from the API are left out, as are invoices
     * whose key exists in both lists with different contents. For stored keys {A, B} and API keys
     * {B, C}, the result holds only C.
     */
    private Collection<Invoice> getNewInvoices(List<Invoice> dbInvoices, List<Invoice> apiInvoices){
        //Filter out invoices that already are in my DB
        HashMap<String, Invoice> dbInvoicesMap = new HashMap<>(dbInvoices.size());
        HashMap<String, Invoice> apiInvoicesMap = new HashMap<>(apiInvoices.size());

        for(Invoice invoice: dbInvoices){
            // When a key repeats, the first invoice seen is kept and later ones are only logged.
            if(!dbInvoicesMap.containsKey(invoice.getUniqueIdentifier())){
                dbInvoicesMap.put(invoice.getUniqueIdentifier(), invoice);
            } else {
                LogcatHelper.get().d(TAG, "Duplicate found in db invoice list");
            }
        }

        for(Invoice invoice: apiInvoices){
            if(!apiInvoicesMap.containsKey(invoice.getUniqueIdentifier())){
                apiInvoicesMap.put(invoice.getUniqueIdentifier(), invoice);
            } else {
                LogcatHelper.get().d(TAG, "Duplicate found in db api invoice list");
            }
        }


        // The right-hand side is the API map, so entriesOnlyOnRight yields the keys that only the
        // server sent.
        MapDifference<String, Invoice> diff = Maps.difference(dbInvoicesMap, apiInvoicesMap);

        return diff.entriesOnlyOnRight().values();
    }

    private void addNewInvoiceCards(Collection<Invoice> newInvoices){
        // A null or empty collection adds no card.
        if(newInvoices != null && newInvoices.size() > 0){
            List<Invoice> invoices = new ArrayList<>(newInvoices);
            Collections.sort(invoices, new Comparator<Invoice>() {
                @Override
                public int compare(Invoice o, Invoice o2) {
                    // The arguments are swapped to sort in descending order, so issue dates 100,
                    // 300 and 200 come out as 300, 200, 100. Long.compare avoids the overflow that
                    // a subtraction of two longs could cause.
                    return Long.compare(o2.getIssueDateMs(), o.getIssueDateMs()); //Sort them from newest to oldest
                }
            });

            // Several new invoices in one sync still produce a single card.
            mFeedViewmodel.addCard(new InvoiceNewCard(invoices.get(0))); //only create a card for newest one
        }
    }

    public IObservableCollection<Invoice>  getInvoices(){
        // The null filter selects all rows, and the result is ordered newest first by issue date.
        return new CursorCollection<>(mInvoiceRepo, mInvoiceRepo.cursorByFilter(null, OrderBy.create(Invoice.COLUMN_ISSUEDATE_MS, Order.DESC), INVOICE_MAX_RETURN));
    }

    public List<Invoice> getInvoicesList(){
        // Returns every stored invoice as a list, newest first.
        return mInvoiceRepo.getObjectListFromCursor(mInvoiceRepo.cursorFindAll(OrderBy.create(Invoice.COLUMN_ISSUEDATE_MS, Order.DESC)));
    }

    public void startAsyncDownloadFor(final ConsultActivity act, final Invoice invoice){
        // Only an invoice in NOT_DOWNLOADED starts a download; one already downloading or
        // downloaded only gets a log line, so a second tap does not start a parallel request.
        if(invoice.getState(mContext) == Invoice.InvoiceState.NOT_DOWNLOADED) {
            Analytics2Helper.get().trackEvent("invoice", "download", "", 1);
            invoice.setState(Invoice.InvoiceState.DOWNLOADING);

            // The PDF endpoint is built from the configured API base, with the document id in the
            // path and the invoice number as a query parameter.
            String url = mContext.getString(R.string.api_url) + "/invoice/" + invoice.getDocumentId() + "?invoiceNumber=" + invoice.getInvoiceNumber();
            HashMap<String, String> headers = ViewModelProviderModule.getHeaders(mContext);

            Builders.Any.B builder = Ion.with(mContext)
                    .load(url);

            // Copies each header returned by ViewModelProviderModule.getHeaders onto the download
            // request.
            for(String key: headers.keySet()){
                builder.addHeader(key, headers.get(key));
            }

            invoice.setState(Invoice.InvoiceState.DOWNLOADING);
            // The DOWNLOADING state is saved before the request starts, so the stored row shows
            // the download in progress.
            saveInvoice(invoice);
            // Ion writes the response body straight into the invoice's PDF file and reports the
            // response alongside the file.
            builder.write(invoice.getPdfFile(mContext)).withResponse()
                    .setCallback(new FutureCallback<com.koushikdutta.ion.Response<File>>() {
                @Override
                public void onCompleted(Exception e, com.koushikdutta.ion.Response<File> fileResponse) {
                    if (e == null) {
                        // Only a 2xx status counts as success; an error page such as a 404 body is
                        // treated as a failure and the file is removed.
                        if(fileResponse.getHeaders().code() >= 200 && fileResponse.getHeaders().code() < 300) {
                            invoice.setState(Invoice.InvoiceState.DOWNLOADED);
                        } else {
                            markPdfInvalid(act, invoice, fileResponse);
                        }
                    } else {
                        // On an exception the response may be null, and markPdfInvalid checks for
                        // that.
                        markPdfInvalid(act, invoice, fileResponse);
                    }
                    // Saves the final state and notifies listeners on both the success and failure
                    // paths.
                    saveInvoice(invoice);
                    firePropertyChanged(KEY_INVOICE_PDF_DOWNLOADED, invoice);
                }
            });
        } else {
            LogcatHelper.get().d(TAG, "Trying to download an invoice pdf that is not on status not downloaded");
        }
    }

    /**
     * Deletes any written file and returns the invoice to NOT_DOWNLOADED, so startAsyncDownloadFor
     * will accept it again. It shows an error when an activity is available. It does not save the
     * invoice; the caller does that.
     */
    private void markPdfInvalid(ConsultActivity act, Invoice invoice, com.koushikdutta.ion.Response<File> fileResponse){
        if(fileResponse != null && fileResponse.getResult() != null) {
            File downloadedFile = fileResponse.getResult();
            if (downloadedFile.exists()) {
                downloadedFile.delete();
            }
        }
        invoice.setState(Invoice.InvoiceState.NOT_DOWNLOADED);
        if(act != null) {
            act.showError(R.string.invoice_download_error);
        }
    }

    private void saveInvoice(Invoice invoice){
        mInvoiceRepo.addOrUpdate(invoice);
    }

    public void openPdf(Activity act, Invoice invoice){
        // The screen is tracked even when the arguments are null and nothing is opened.
        Analytics2Helper.get().onStart("invoice/detail");

        if(act != null && invoice != null) {
            // Any exception, such as no installed app being able to show a PDF, leads to the
            // suggestion dialog instead.
            try {
                Uri fileUri = invoice.getFileUri(mContext);

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(fileUri, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                act.startActivity(pdfIntent);

                // These lines run only if startActivity did not throw, so an invoice stays marked
                // as new until a viewer has been started for it.
                invoice.setNew(false);
                saveInvoice(invoice);

                firePropertyChanged(KEY_INVOICES_UPDATED, null);
            } catch (Exception e) {
                showPdfSuggestion(act);
            }
        }
    }

    private void showPdfSuggestion(final Context context){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_no_pdf_support)
                .setPositiveButton(R.string.dialog_btn_resolve, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The %s placeholder receives the URL-encoded search term.
                            String storeSearchUrl = "http://play.google.com/store/search?q=%s&c=apps";

                            Intent shopIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(storeSearchUrl, Uri.encode("Pdf reader"))));
                            shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shopIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            // Failures to open the store are swallowed, so the dialog closes
                            // without any further message.
                            context.startActivity(shopIntent);
                        } catch (Exception e) {}
                    }
                })
                .setNegativeButton(R.string.dialog_btn_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //nothing
                    }
                })
                .create();

        dialog.show();
    }

    public Invoice findInvoice(String documentId, String invoiceNumber){
        // Both keys must be non-null and non-empty; otherwise no query runs and null is returned.
        if(documentId != null && invoiceNumber != null && !"".equals(documentId) && !"".equals(invoiceNumber)){
            EqualsFilter documentIdFilter = new EqualsFilter(Invoice.COLUMN_DOCUMENT_ID, documentId);
            EqualsFilter invoiceNumberFilter = new EqualsFilter(Invoice.COLUMN_INVOICENUMBER, invoiceNumber);
            AndFilter andFilter = new AndFilter(documentIdFilter, invoiceNumberFilter);
            List<Invoice> invoices = mInvoiceRepo.findByFilter(andFilter);
            if(invoices.size() > 0){
                // If several rows match both columns, only the first one from findByFilter is
                // returned.
                return invoices.get(0);
            }
        }
        return null;
    }

    public Uri getOpenDetailUri(@NotNull String documentId, @NotNull String invoiceNumber){
        // Fills the {documentId} and {invoiceNumber} placeholders of the route template in turn.
        String detailUri = UriConstants.INVOICES_DETAIL.replace("{documentId}", documentId);
        detailUri = detailUri.replace("{invoiceNumber}", invoiceNumber);
        return UriBuilder.Builder(mContext)
                .setPaths(detailUri)
                .build();
    }

    /**
     * A null type selects the amount-only route; otherwise the type's name is added as a second
     * argument. The amount is formatted to two decimals in the default locale, and any comma is
     * replaced by a dot, so 12.5 gives 12.50 even where the locale would write 12,50.
     */
    public Uri getPaymentUriForAmount(Float amount, PaymentType type) {
        if(type == null){
            return UriBuilder.Builder(mContext)
                    .setPaths(UriConstants.INVOICE_PAYINVOICE_AMOUNT)
                    .setArguments("amount", String.format("%.2f", amount).replace(",","."))
                    .build();
        } else {
            return UriBuilder.Builder(mContext)
                    .setPaths(UriConstants.INVOICE_PAYINVOICE_AMOUNT_TYPE)
                    .setArguments("amount", String.format("%.2f", amount).replace(",","."))
                    .setArguments("type", type.getName())
                    .build();
        }
    }

    //NEW PAYMENT
    public void onThirdPartyPaymentAccepted(@NotNull ConsultActivity act, Float amount, String msisdn, String type) {
        // Tracks the accepted payment, builds a card from the msisdn, amount and type, and stores
        // the type as the last successful method. It then adds the card and navigates to the feed.
        Analytics2Helper.get().trackEvent("invoice", "payment_accepted", type, 1);

        InvoiceThirdPartyPaymentAcceptedCard card = new InvoiceThirdPartyPaymentAcceptedCard(new InvoiceThirdPartyPaymentAcceptedCardData(msisdn, amount, type));
        mPaymentManager.setLastSuccessfulPaymentMethod(type);
        mFeedViewmodel.addCard(card);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    public void onPaymentAccepted(@NotNull ConsultActivity act, Float amount, String paymentType) {
        Analytics2Helper.get().trackEvent("invoice", "payment_accepted", paymentType, 1);
        Analytics2Helper.get().onStart("invoices/ogone/accepted");

        // Stores the payment type through PaymentManager before the confirmation card is built.
        mPaymentManager.setLastSuccessfulPaymentMethod(paymentType);

        InvoicePaymentAcceptedCard card = new InvoicePaymentAcceptedCard(new InvoicePaymentAcceptedCardData(amount, paymentType));

        mFeedViewmodel.addCard(card);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    /**
     * A decline only produces analytics; no card is added and no navigation happens.
     */
    public void onPaymentDeclined(String paymentType) {
        Analytics2Helper.get().trackEvent("invoice", "payment_declined", paymentType, 1);
        Analytics2Helper.get().onStart("invoices/ogone/declined");
    }

    public void onPaymentEx(@NotNull ConsultActivity act, String paymentType) {
        Analytics2Helper.get().trackEvent("invoice", "payment_exception", paymentType, 1);
        Analytics2Helper.get().onStart("invoices/ogone/exception");

        // Unlike a decline or a cancel, an exception adds a card and returns the user to the feed.
        InvoicePaymentExceptionCard exCard = new InvoicePaymentExceptionCard();
        mFeedViewmodel.addCard(exCard);
        mRouteManager.navigate(act, UriBuilder.Builder(mContext).setPaths(UriConstants.FEED_INDEX).build());
    }

    public void onPaymentCancelled(String paymentType) {
        // A cancel records analytics only, tracking the screen before the event, which is the
        // reverse of the order used by the other handlers.
        Analytics2Helper.get().onStart("invoices/ogone/cancelled");
        Analytics2Helper.get().trackEvent("invoice", "payment_cancelled", paymentType, 1);
    }
}
