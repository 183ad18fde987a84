/*
 * Dispatches app URIs to modules. The URI host is compared with each module's name, and the first
 * module whose onUriHit returns true handles it. That module's class is recorded and observers are
 * notified under KEY_MODULE_NAVIGATED. Before dispatch, a URI carrying all three utm parameters is
 * tracked in analytics and those parameters are stripped. The shorter navigate overloads default
 * the observable to null and deeplinking to false. updateNavigatedModule lets callers set the
 * current module without routing.
 */
package com.base.consult.navigation;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.Utils.UriUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.module.ModuleManager;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RouteManager extends BaseViewModel{
	private static final String TAG = "base_navigation";
	private static final String ANALYTICS_UTM_SOURCE = "utm_source";
	private static final String ANALYTICS_UTM_CAMPAIGN = "utm_campaign";
	private static final String ANALYTICS_UTM_MEDIUM = "utm_medium";
	/**
	 * Navigate fires this key with the module instance, while updateNavigatedModule fires it with
	 * a Class, so observers must handle both value types.
	 */
	public static final String KEY_MODULE_NAVIGATED = "moduleNavigated";


	private ModuleManager mModuleManager;
	private Context mContext;
	/**
	 * Null until the first successful navigate or updateNavigatedModule call.
	 */
	private Class<? extends AbstractModule> mCurrentNavigatedModuleType;


	public RouteManager(Context context, ModuleManager moduleManager) {
		mContext = context;
		mModuleManager = moduleManager;
	}

	/**
	 * Navigate uri
	 * returns whether the uri is hit or not
	 */
	public boolean navigate(@Nullable ConsultActivity act, @NotNull Uri uri, @Nullable INavigationObservable navigationObservable, boolean deeplinking) {
		String host = uri.getHost();
		// Parameters are read before trackUri, so this map still holds any utm keys. Only the uri
		// and its path segments passed on are stripped.
		Map<String, String> params = UriUtils.getParameters(uri);

		boolean isRoot =  getParameterBool(params, "root");
		boolean isNewTask = getParameterBool(params, "newTask");
		boolean result = false;

		/**
		 * Track utm if present
		 */
		uri = trackUri(uri);

		for(AbstractModule module : mModuleManager.getModules()) {
			String moduleName = module.getModuleName();
			// Modules with a null name are skipped. A module whose name matches but whose onUriHit
			// returns false lets the loop try the next one.
			if(moduleName != null && module.getModuleName().equals(host)) {
				if(module.onUriHit(act, host, isRoot, isNewTask, uri.getPathSegments(), params, uri, navigationObservable, deeplinking)) {
					result = true;
					mCurrentNavigatedModuleType = module.getClass();
					firePropertyChanged(KEY_MODULE_NAVIGATED, module);
					// Stops at the first module that accepts, so module order in ModuleManager
					// decides which of several matching modules wins.
					break;
				}
			}
		}

		if(!result) {
			LogcatHelper.get().d(TAG, "No one responded to uri: " + uri.toString());
		}

		return result;
	}

	//Check if Utm params are present in arguments, if so, send to analytics
	@NotNull
	private Uri trackUri(@NotNull Uri uri) {
		Map<String, String> params = UriUtils.getParameters(uri);

		// All three keys must be present; with only utm_source and utm_campaign nothing is tracked
		// or stripped.
		if(params.containsKey(ANALYTICS_UTM_SOURCE) && params.containsKey(ANALYTICS_UTM_CAMPAIGN) && params.containsKey(ANALYTICS_UTM_MEDIUM)) {
			UriBuilder builder = UriBuilder.Builder(mContext)
				.setUri(uri);

			// The values are passed in source, campaign, medium order, with a value of 1.
			Analytics2Helper.get().trackEvent(
					params.get(ANALYTICS_UTM_SOURCE),
					params.get(ANALYTICS_UTM_CAMPAIGN),
					params.get(ANALYTICS_UTM_MEDIUM),
					1L
			);


			LogcatHelper.get().d(TAG, "Routing logged an analytics events: " +
					ANALYTICS_UTM_SOURCE + " -> " + params.get(ANALYTICS_UTM_SOURCE) + " " +
					ANALYTICS_UTM_CAMPAIGN + " -> " + params.get(ANALYTICS_UTM_CAMPAIGN) + " " +
					ANALYTICS_UTM_MEDIUM + " -> " + params.get(ANALYTICS_UTM_MEDIUM)
			);

			builder.removeArgument(ANALYTICS_UTM_CAMPAIGN);
			builder.removeArgument(ANALYTICS_UTM_SOURCE);
			builder.removeArgument(ANALYTICS_UTM_MEDIUM);

			// Example: feed?utm_source=a&utm_campaign=b&utm_medium=c&root=1 is rebuilt as
			// feed?root=1.
			uri = builder.build();
		}

		return uri;
	}

	/**
	 * Navigate uri
	 * returns whether the uri is hit or not
	 */
	public boolean navigate(@Nullable ConsultActivity act, @NotNull Uri uri) {
		return navigate(act, uri, null);
	}

	/**
	 * Navigate uri with navigationObservable
	 * returns whether the uri is hit or not
	 */
	public boolean navigate(@Nullable ConsultActivity act, @NotNull Uri uri, @Nullable INavigationObservable navigationObservable) {
		return navigate(act, uri, navigationObservable, false);
	}

	private boolean getParameterBool(Map<String, String> params, String paramName) {
		boolean paramFound = params.containsKey(paramName);
		if(paramFound) {
			String paramValue = params.get(paramName);
			// Matches only the exact strings "1" or "true", so "TRUE" or "yes" count as false, as
			// does an absent key.
			return paramValue.equals("1") || paramValue.equals("true");
		}
		return false;
	}

	/**
	 * A null module is stored, and told to the observers, as FeedModule.
	 */
	public void updateNavigatedModule(Class<? extends AbstractModule> module) {
		// A null argument is stored as FeedModule.class, and that class is what observers receive.
		if(module != null) {
			mCurrentNavigatedModuleType = module;
		} else {
			mCurrentNavigatedModuleType = FeedModule.class;
		}
		firePropertyChanged(KEY_MODULE_NAVIGATED, mCurrentNavigatedModuleType);
	}


	@Nullable
	public Class<? extends AbstractModule> getCurrentNavigatedModuleType() {
		return mCurrentNavigatedModuleType;
	}
}
