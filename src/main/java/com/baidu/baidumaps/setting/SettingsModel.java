/*
 * Holds the observable login flag for the settings layout; it starts false until
 * SettingsBinder.onResume reads AccountManager.
 */
package com.baidu.baidumaps.setting;

import androidx.databinding.ObservableBoolean;

import com.baidu.mapframework.uicomponent.mvvm.BindableViewModel;

public class SettingsModel extends BindableViewModel<SettingsBinder> {
    public ObservableBoolean loggedIn;

    public SettingsModel() {
        loggedIn = new ObservableBoolean(false);
    }
}
