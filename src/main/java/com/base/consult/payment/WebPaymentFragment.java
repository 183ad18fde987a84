/*
 * Shows a payment page in a WebView. When its view is created, it configures the WebView, sends
 * the subclass's JSON params with the shared request headers, writes the response to payment.html
 * in the app's files directory and loads that file. Subclasses supply the URL, the params, the
 * error handling and a hook that sees each navigated URL; URLs they don't claim and that don't
 * start with http are offered to other apps. Loading is shown both by the activity's indicator and
 * by a local loading view that replaces the WebView.
 */
package com.base.consult.payment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.Utils.UriUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.UnAuthorizedEvent;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Payment fragment
 */
public abstract class WebPaymentFragment extends ConsultFragment {

    private static final String TAG = "base_web";
    protected @Inject PaymentManager mPaymentManager;
    protected @Inject RouteManager mRouteManager;
    private MenuItem mMenuItemChangePaymentType;

    @InjectView(R.id.webview)
    WebView mWebview;
    @InjectView(R.id.loading_view)
    LinearLayout mLoadingView;
    /**
     * While this is true, a finished page hides the loading view; the else branch in
     * onPageFinished sets it back to true.
     */
    private Boolean mHasBeenRedirected = true;

    protected WebPaymentFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the superclass setup, the application graph injects mPaymentManager and
        // mRouteManager here, before onCreateView can use them.
        super.onCreate(savedInstanceState);
        ((ApplicationController)getConsultActivity().getApplicationContext()).inject(this);
        // Without this call, onCreateOptionsMenu is never invoked and the payment-type item does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_payment, container, false);
        // Views must be bound first, because setupWebclient and downloadPaymentHtml both use
        // mWebview and mLoadingView.
        ButterKnife.inject(this, v);
        setupWebclient();
        // The download runs on every view creation, so recreating the view fetches the page again.
        downloadPaymentHtml();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores WebView visibility and clears the indicator, so neither is left in the loading
        // state while paused.
        showLoadingView(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConsultActivity act = getConsultActivity();
        // The activity can be null once the fragment is detached; both teardown callbacks clear
        // the indicator that onProgressChanged may have left on.
        if(act!=null){
            act.showLoading(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConsultActivity act = getConsultActivity();
        if(act!=null){
            act.showLoading(false);
        }
    }

    /**
     * Receives the activity as context; the result is the address the payment page is downloaded
     * from.
     */
    abstract public String getPaymentUrl(Context context);
    /**
     * Returning null makes downloadPaymentHtml call onError without sending any request.
     */
    abstract public WebPaymentParamsGson getPaymentParams();
    abstract public void onError();
    /**
     * Gets the percent-decoded URL and a non-null activity; returning true claims the navigation,
     * so the WebView neither loads it nor hands it to the OS.
     */
    abstract public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act);

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWebclient(){

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setDomStorageEnabled(true);


        mWebview.setWebViewClient(new WebViewClient(){
            /**
             * Navigation
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogcatHelper.get().d(TAG, url);
                // The subclass sees the decoded form while bubbleUrlToOS gets the raw url; e.g.
                // "tel%3A123" reaches onUrlNavigated as "tel:123".
                String cleanedUrl = Uri.decode(url);
                ConsultActivity act = getConsultActivity();
                // When there is no activity or the fragment is hidden, returning false lets the
                // WebView load the URL itself.
                if(act != null && WebPaymentFragment.this.isVisible()) {
                    Boolean handledBySubclass = onUrlNavigated(cleanedUrl, act);
                    // Short-circuit order: a claimed URL is never bubbled, one starting with
                    // "http" stays in the WebView, and anything else (e.g. "mailto:x") goes to the
                    // OS; if no app resolves it, the result is false and the WebView loads it.
                    return handledBySubclass || (!cleanedUrl.startsWith("http") && bubbleUrlToOS(act, url));
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error of the WebView goes to the subclass's onError.
                onError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogcatHelper.get().d(TAG, "on page started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogcatHelper.get().d(TAG, "on page finished " + url);
                // Clears the inherited indicator once a page finishes, whatever the loading view
                // does next.
                showLoading(false);

                if(mHasBeenRedirected) {
                    showLoadingView(false);
                }else {
                    showLoadingView(true);
                    mHasBeenRedirected = true;
                }
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogcatHelper.get().d(TAG, consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getConsultActivity() != null) {
                    // The indicator shows for every progress below 100; e.g. 40 shows it and 100
                    // hides it.
                    getConsultActivity().showLoading(newProgress != 100);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * true makes the WebView INVISIBLE, so it keeps its layout space, and shows mLoadingView;
     * false shows the WebView and sets the loading view to GONE, taking it out of the layout.
     */
    private void showLoadingView(Boolean show){

        showLoading(show);
        mWebview.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);

    }


    /**
     * Download payment page
     */
    private void downloadPaymentHtml(){

        // The loading view stays up until onPageFinished or onPause hides it.
        showLoadingView(true);
        Builders.Any.B builder = Ion.with(getConsultActivity()).load(getPaymentUrl(getActivity()));
        // Each shared header is copied onto the request; onHtmlDownloaded passes the same headers
        // again when it loads the file.
        HashMap<String, String> headers = ViewModelProviderModule.getHeaders(getActivity());
        for(String key : headers.keySet()){
            builder.addHeader(key, headers.get(key));
        }
        WebPaymentParamsGson params = getPaymentParams();
        if(params != null) {
            // The params are turned into a JSON string and parsed back into a JsonObject, so that
            // Ion can send them as a JSON body.
            builder.setJsonObjectBody(GsonParser.get().parseFromJsonString(GsonParser.get().GsonDataToString(params), JsonObject.class));
            builder.setLogging(TAG, Log.DEBUG);
            ConsultActivity act = getConsultActivity();
            // Writing needs the activity's files directory, so the request is only sent while an
            // activity is present.
            if (act != null) {
                // The response body goes into payment.html, and the callback gets both the file
                // and the HTTP status through withResponse.
                builder.write(getPaymentHtmlFile(act)).withResponse().setCallback(new FutureCallback<Response<File>>() {
                    @Override
                    public void onCompleted(Exception e, Response<File> fileResponse) {
                        // Failure means an exception, no response, or a status outside 200..299;
                        // e.g. 500 fails and 204 succeeds.
                        if (e != null || fileResponse == null || (fileResponse.getHeaders().code() < 200 || fileResponse.getHeaders().code() >= 300)) {
                            try {
                                if (fileResponse != null) {
                                    // A 401 posts UnAuthorizedEvent on the global bus before
                                    // onError, 403 only calls onError, and 406 switches to
                                    // onPaymentNotSupported.
                                    if (fileResponse.getHeaders().code() == 401) {
                                        LogcatHelper.get().d(TAG, "Tried to download payment page, got repsonse code " + fileResponse.getHeaders().code());
                                        GlobalBus.getInstance().post(new UnAuthorizedEvent());
                                        onError();
                                    } else if (fileResponse.getHeaders().code() == 403) {
                                        LogcatHelper.get().d(TAG, "Tried to download payment page, got repsonse code " + fileResponse.getHeaders().code());
                                        onError();
                                    } else if (fileResponse.getHeaders().code() == 406) {
                                        LogcatHelper.get().d(TAG, "Tried to download payment page, got repsonse code " + fileResponse.getHeaders().code());
                                        onPaymentNotSupported();
                                    } else {
                                        onError();
                                    }
                                } else {
                                    onError();
                                }
                            } catch (Exception ex){
                                onError();
                            }
                        } else {
                            onHtmlDownloaded(fileResponse.getResult());
                        }
                    }
                });
            }
        } else {
            onError();
        }
    }

    private void onHtmlDownloaded(File file){
        if(getActivity()!=null) {
            mWebview.loadUrl("file://" + file.toString(), ViewModelProviderModule.getHeaders(getActivity()));
        }
    }

    private File getPaymentHtmlFile(Context context){
        // The fixed name means every download targets the same path in the files directory.
        return new File(context.getFilesDir(), "payment.html");
    }


    @Override
    public boolean onBackPressed(){
        boolean handled = false;

        // Back first steps through the WebView history, and only reaches the superclass when there
        // is no history left.
        if(this.mWebview.canGoBack()){
            this.mWebview.goBack();
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }



    /**
     * Payment unsupported
     */
    public void onPaymentNotSupported(){

        // Runs only while attached: it shows the unsupported error, pops this screen and, if the
        // fragment has a URI, navigates to that URI again with its "type" argument set to an empty
        // string.
        ConsultActivity act = getConsultActivity();
        if(act!=null && !isDetached()){
            act.showLoading(false);
            act.showError(R.string.payment_dialog_unsupported);
            act.popBackStack();
            Uri uri = getUri();
            if(uri!=null){
                UriBuilder builder = UriBuilder.Builder(act);
                builder.setUri(uri);
                builder.setArguments("type", "");
                mRouteManager.navigate(act, builder.build());
            }
        }
    }



    /**
     * On payment cancelled
     */
    public void onCancel(){
        // Pops this screen only if the fragment is both visible and attached; otherwise it does
        // nothing.
        ConsultActivity act = getConsultActivity();
        if(act!=null && isVisible() && !isDetached()){
            act.showLoading(false);
            act.popBackStack();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_payment, menu);
        initMenuItems(menu);
    }


    private void initMenuItems(Menu menu){
        mMenuItemChangePaymentType = menu.findItem(R.id.menu_payment_type_change);
    }

    /**
     * Help method to bubble up action from web view to the OS
     */
    private boolean bubbleUrlToOS(@NonNull ConsultActivity act, @NonNull String url){
        boolean bubbled = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if(act.getPackageManager().resolveActivity(intent,0) !=null){
            act.startActivity(intent);
            bubbled = true;
        }
        return  bubbled;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
            if(item.getItemId() == R.id.menu_payment_type_change){
                // Sets skip-next-alias on the PaymentManager, then navigates to the current URI
                // with its "type" parameter removed; other items go to the superclass.
                mPaymentManager.setSkipNextAlias(true);
                mRouteManager.navigate(getConsultActivity(), UriUtils.removeParameterFromUri(getUri(), "type"));
            } else{
                handled = super.onOptionsItemSelected(item);
            }
        return handled;
    }
}
