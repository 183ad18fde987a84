/*
 * Builds the settings screen by asking every module from ModuleManager for its setting views and
 * stacking them in one LinearLayout inside a ScrollView, followed by a version footer.
 * Dependencies are injected in onAttach, which runs before onCreateView, so mModuleManager is set
 * when loadData reads it. getModuleType ties this screen to SettingsModule.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.setting.SettingsModule;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SettingsFragment extends ConsultFragment {

	@InjectView(R.id.lin_setting_cards) LinearLayout mLinSettingCards;

	private ScrollView mScroll;
	@Inject protected ModuleManager mModuleManager;
	
	public SettingsFragment() {
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((ApplicationController) activity.getApplicationContext()).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mScroll = (ScrollView) inflater.inflate(R.layout.fragment_settings, null);
		ButterKnife.inject(this, mScroll);

		loadData(inflater);

        Analytics2Helper.get().onStart("settings");

		return mScroll;
	}
	
	@Override
	public Class<? extends AbstractModule> getModuleType() {
		return SettingsModule.class;
	}

	private void loadData(LayoutInflater inflater){
		Activity act = getActivity();
		if(act != null){
			LayoutInflater activityInflater = LayoutInflater.from(act);
			// Views appear in the order the modules are returned and, within a module, in array
			// order; a module returning null adds nothing. The footer is appended after the loop,
			// so it ends the list, and with no attached activity nothing is added at all.
			for(AbstractModule module : mModuleManager.getModules()){
				View[] views = module.getSettingViews(activityInflater, mLinSettingCards);
				if(views != null){
					for(View v : views){
						mLinSettingCards.addView(v);
					}
				}
			}
			// Add version footer
			addVersionFooter(act, inflater);
		}
	}

	private void addVersionFooter(@NotNull Activity act, @NotNull LayoutInflater inflater){
		// Inflated with attachToRoot false so it gets layout params from mLinSettingCards but is
		// added only once the version is known.
		ObraviaTextView txtFooter = (ObraviaTextView)inflater.inflate(R.layout.settings_version, mLinSettingCards,false);
		try {
			PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
			String versionName = pInfo.versionName;
			// Example: versionName "2.4" gives "V2.4". If the package lookup throws
			// NameNotFoundException, the footer is never added.
			txtFooter.setText("V" + versionName);
			mLinSettingCards.addView(txtFooter);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
	}
}
