/*
 * Full-screen page for picking an address. onCreate builds and registers a
 * CommonAddrSelectComponent, onCreateView shows that component's bound root view, and
 * onViewCreated asks its presenter to fill the list. A listener set through the static setter
 * receives the chosen address.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.uicomponent.fpstack.UIComponentGPSOffPage;

public class CommonAddrSelectPage extends UIComponentGPSOffPage {
    private CommonAddrSelectComponent component;
    /**
     * Static, so one listener is shared by every instance of this page and stays set until
     * replaced.
     */
    private static OnAddressSelectedListener listener;

    public static void setListener(OnAddressSelectedListener l) {
        listener = l;
    }

    /**
     * Instance accessor over the static field, so every page instance returns the same listener.
     */
    public OnAddressSelectedListener getListener(){
        return listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = new CommonAddrSelectComponent(this);
        getUIComponentManager().addComponent(component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on component.binding having been assigned by this point; this page does not
        // assign it itself.
        return component.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the presenter can fill the list once the root view exists.
        component.presenter.setupList();
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    public interface OnAddressSelectedListener{
        void onAddressSelected(int type, String name, String geo, boolean isUid);
    }
}
