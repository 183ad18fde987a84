/*
 * Assembles app URIs from the flavor scheme string resource, an authority-plus-path string and a
 * mutable parameter map. setUri, setPaths, setUriWithoutScheme and the two-argument constructor
 * parse a scheme-less route into path and parameters. setArguments and removeArgument then edit
 * the map, and build joins everything into a new Uri. A builder made with the one-argument
 * constructor has no map until one of those setters runs, so arguments set earlier are only logged
 * and dropped.
 */
package com.base.consult.navigation;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.Utils.UriUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UriBuilder {

	public static final String TAG = "base_uriBuilder";

	private String scheme = "";
	private String path = "";
	@Nullable
	Map<String, String> mParams;

	public UriBuilder(Context appContext) {
		scheme = appContext.getString(R.string.uri_flavor_scheme);
	}

	public UriBuilder(Context appContext, String targetUri) {
		scheme = appContext.getString(R.string.uri_flavor_scheme);
		setUri(Uri.parse(scheme + "://" + targetUri));
	}

	@Deprecated
	public UriBuilder setPaths(String paths) {
		// Same result as setUriWithoutScheme, e.g. "topup/pay?amount={amount}" gives path
		// "topup/pay" and one amount entry.
		return setUri(Uri.parse(scheme + "://" + paths));
	}

	public UriBuilder setUriWithoutScheme(@NotNull String navigationPath) {
		setUri(Uri.parse(scheme + "://" + navigationPath));
		return this;
	}

	public UriBuilder setUri(@NotNull Uri uri) {
		// The authority is kept as the first path part because app routes use the host as the
		// module name.
		this.path = uri.getAuthority() + uri.getPath();
		mParams = UriUtils.getParameters(uri);
		return this;
	}

	@NotNull
	public Uri build() {
		String fullPath = getPath();
		String queryParams = "";
		boolean paramsStarted = false;
		if(mParams != null) {
			for (Map.Entry<String, String> entry : mParams.entrySet()) {
				// The first entry is prefixed with "?" and later ones with "&". Keys and values
				// are concatenated as they are, without URL encoding.
				queryParams += paramsStarted ? "&" : "?";
				queryParams += entry.getKey() + "=" + entry.getValue();
				paramsStarted = true;
			}
		} else {
			LogcatHelper.get().d(TAG, "Building a uri with null parameters ...");
		}
		return Uri.parse(scheme + "://" + fullPath + queryParams);
	}

	@Nullable
	private String getPath() {
		// The stored path is re-parsed under the scheme so build gets authority and path in
		// normalized form.
		Uri uri = Uri.parse(scheme + "://" + this.path);
		return uri.getAuthority() + uri.getPath();
	}

	/**
	 * Set argument for a certain key
	 * @param key - the key to insert
	 * @param value - the associated value
	 * @return this builder
	 */
	public UriBuilder setArguments(@NotNull String key, @Nullable String value){
		if(mParams != null) {
			// An unknown key is only logged, then inserted anyway, so a new parameter can be added
			// as well as a template value overwritten.
			if (!mParams.containsKey(key)) {
				LogcatHelper.get().d(TAG, "Can't set parameter ! Key : " + key + "not found");
			}
			if (mParams != null) {
				mParams.put(key, value);
				LogcatHelper.get().d(TAG, "Adding key : " + key);
			}
		} else {
			LogcatHelper.get().d(TAG, "Can't set parameter ! No parameters set, call setUri(Uri uri) FIRST !");
		}
		return this;
	}

	/**
	 * Removes the key with its associated value
	 * @param key - the key to remove
	 * @return this builder
	 */
	public UriBuilder removeArgument(@Nullable String key) {
		// Removing a key that is absent, or any key before setUri, does nothing.
		if(mParams != null && mParams.containsKey(key)){
			mParams.remove(key);
			LogcatHelper.get().d(TAG, "Removed key : " + key);
		}
		return this;
	}

	public static UriBuilder Builder(@NotNull Context appContext) {
		return new UriBuilder(appContext);
	}

	public static UriBuilder Builder(@NotNull Context appContext, String targetUri) {
		return new UriBuilder(appContext, targetUri);
	}
}
