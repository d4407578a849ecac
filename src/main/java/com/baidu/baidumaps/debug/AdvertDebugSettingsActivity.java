/*
 * Debug preference screen for the advert component, built from an XML resource once the activity
 * has finished creating. On setup it fills the two preferences from DevConfig: the checkbox state,
 * and the domain summary when a proxy host is set. It also registers itself as their change
 * listener. Each change is written back into DevConfig, and a toast tells the user that the
 * settings apply after the app restarts.
 */
package com.baidu.baidumaps.debug;

import com.baidu.baidumaps.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.platform.comapi.DevConfig;

import java.util.List;

public class AdvertDebugSettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {
	/**
	 * Compile-time gate read through canShowPreferences; while it is true the preference screen is
	 * always built.
	 */
	private static final boolean ENABLED = true;

	private void setupPreferences() {
		if(!canShowPreferences(this)){
			return;
		}

		// The XML must be inflated first, because the findPreference lookups below search the
		// screen it creates.
		addPreferencesFromResource(R.xml.adverts_debug_settings);
		PreferenceGroup prefSet = getPreferenceScreen();

		CheckBoxPreference comDeboug = (CheckBoxPreference) prefSet
						.findPreference("advert_com_debug");
		if (null != comDeboug) {
			comDeboug.setOnPreferenceChangeListener(this);
			comDeboug.setChecked(DevConfig.getInstance().isSslEnabled());
		}

		prefSet.findPreference("advert_debug_domain").setOnPreferenceChangeListener(this);

		// The summary is replaced only when a proxy host is stored, so with an empty host the
		// resource's own summary stays in place.
		if(!TextUtils.isEmpty(DevConfig.getInstance().getProxyHost())){
			prefSet.findPreference("advert_debug_domain")
					.setSummary("Debug Domain:"+DevConfig.getInstance().getProxyHost());
		}
	}


	/**
	 * Setup runs here rather than in onCreate, after the activity's own creation has completed.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setupPreferences();
	}

	/**
	 * Returning true lets the Preference persist newValue; the toast is shown only for the two
	 * known keys, and any other key changes nothing.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		boolean isStoped = false;
		if ("advert_com_debug".equals(key)) {
			Boolean isChecked = (Boolean) newValue;
			DevConfig.getInstance().setLongLinkEnabled(isChecked);
			isStoped = true;
		}else if("advert_debug_domain".equals(key)){
			String value = (String)newValue;
			DevConfig.getInstance().setProxyHost(value);
			isStoped = true;
		}

		if(isStoped)
			Toast.makeText(AdvertDebugSettingsActivity.this, "运营组件测试项设置完毕，重启软件生效!",
					Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Rejects every fragment name, so no header fragment can be launched into this activity.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		return false;
	}

	private static boolean canShowPreferences(Context context) {
		return ENABLED;
	}

	/**
	 * No headers are added, and onIsMultiPane returns false, so the activity shows only the single
	 * flat preference screen.
	 */
	@Override
	@TargetApi(11)
	public void onBuildHeaders(List<Header> target) {

	}
	
	@Override
	public boolean onIsMultiPane() {
		return false;
	}
}
