/*
 * Shows a web page in a WebView, passing the URL through fragment arguments and sending app
 * identification headers, plus the auth token when one exists. getInstance stores the URL.
 * onCreateView then binds the views, configures the WebView and loads the URL. The Chrome client's
 * progress callbacks drive a progress bar that is visible only while a load is under way.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaWebView;
import com.base.consult.R;
import com.base.consult.data.api.TokenManager;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends Fragment {

    public static final String KEY_URL = "url";

    @InjectView(R.id.web_view)
    ObraviaWebView mWebView;

    @InjectView(R.id.prg_webb)
    ProgressBar mPrgWebb;

    private String mUrl;

    /**
     * Create the fragment through this method: onCreateView reads the arguments Bundle, which a
     * fragment built without it would not have.
     */
    public static WebFragment getInstance(String url) {
        WebFragment output = new WebFragment();

        Bundle args = new Bundle();
        args.putString(WebFragment.KEY_URL, url);

        output.setArguments(args);

        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web, null);
        ButterKnife.inject(this, v);

        init();
        if (getArguments().containsKey(KEY_URL)) {
            loadUrl(getArguments().getString(KEY_URL));
        }
        return v;
    }

    private void loadUrl(final String toLoad) {
    	Activity act = getActivity();
    	// The load is skipped when the fragment is detached, since the header values come from the
    	// activity's string resources.
    	if(act != null){
 	        Map<String,String> headers = new HashMap<String, String>();
	        
	        // The token header is added only when a token is held; the other three headers are
	        // always sent.
	        if(TokenManager.getInstance().hasToken()){
	        	headers.put("X-authentication-Token", TokenManager.getInstance().getToken());
	        }
	        
	        headers.put("X-Brand-Id", act.getString(R.string.api_brand_id));
	        headers.put("Accept-Language", act.getString(R.string.language_shortcode));
	        
	        headers.put("X-Application-Id", "cpr-android");
	
	        mWebView.loadUrl(toLoad, headers);
    	}
    }

    /**
     * Must run before loadUrl so the progress callback is attached for the first load.
     */
    private void init() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        };

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebChromeClient(webChromeClient);
    }

    private void updateProgress(int progress) {
        // Both 0 and 100 hide the bar. At 45 it shows with 45 filled; at 100 it disappears.
        if (progress > 0 && progress < 100) {
            mPrgWebb.setVisibility(View.VISIBLE);
            mPrgWebb.setProgress(progress);
        } else {
            mPrgWebb.setVisibility(View.GONE);
        }
    }
}
