/*
 * Ties SettingsPage, its data-bound layout, SettingsModel and SettingsPresenter together, and
 * refreshes the login flag from AccountManager whenever the component resumes.
 */
package com.baidu.baidumaps.setting;

import android.view.View;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.maps.caring.databinding.SettingsLayoutBinding;

public class SettingsBinder extends BaseComponent {

    public SettingsPage page;
    public SettingsLayoutBinding binding;
    public SettingsModel model;
    public SettingsPresenter presenter;

    public SettingsBinder(SettingsPage page) {
        this.page = page;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    /**
     * binding, model and presenter must be assigned before this runs; the presenter binds its
     * events only after the binding holds it.
     */
    public void bindViewModel() {
        binding.setModel(model);
        binding.setPresenter(presenter);
        presenter.bindEvents();
    }

    @Override
    public void onResume() {
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();
        model.loggedIn.set(loggedIn);
    }

}
