/*
 * Hosts the MVVM settings screen. onCreate creates a SettingsBinder and adds it to the UI
 * component manager, onCreateView returns the binder's root view, and onViewCreated binds model
 * and presenter, so the binder must exist before either view callback runs. Each resume logs a
 * show event.
 */
package com.baidu.baidumaps.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentGPSOffPage;

public class SettingsPage extends UIComponentGPSOffPage {

    private SettingsBinder binder;

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binder = new SettingsBinder(this);
        getUIComponentManager().addComponent(binder);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on binder.binding already being set, since getView returns its root.
        return binder.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "SettingPG.show");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binder.bindViewModel();
    }

}
