/*
 * Hosts the POI search screen. A UIComponentManager created in onCreate receives each lifecycle
 * callback and passes it to its components, and onCreateView adds a PoiSearchViewModel built
 * around a BasePageDelegate for this page. The view returned is the view model's binding root;
 * onViewCreated then binds the view model to the layout and starts its presenters. While the view
 * exists, the page turns soft keyboard resizing off and listens for HideOverlayEvent on the event
 * bus, and onDestroyView undoes both.
 */
package com.baidu.baidumaps.poi.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.poi.adapter.BasePageDelegate;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.beans.HideOverlayEvent;
import com.baidu.mapframework.common.beans.SoftKeyboardResizeEnableEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;
import com.baidu.platform.comapi.util.BMEventBus;

public class PoiSearchPage extends BasePage implements BMEventBus.OnEvent {
    private BasePageDelegate adapter;
    /**
     * Created in onCreate, so every later callback relies on onCreate having run first.
     */
    private UIComponentManager componentManager;

    private PoiSearchViewModel viewModel;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager = new UIComponentManager(getContext());
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new delegate and view model are built on every view creation. The view model is added
        // before ON_CREATE_VIEW is dispatched, so it receives that event.
        adapter = new BasePageDelegate(this);
        viewModel = new PoiSearchViewModel(adapter);
        componentManager.addComponent(viewModel);
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE_VIEW);
        // Posted as false here and as true in onDestroyView, which ties the keyboard resize
        // setting to the view's lifetime.
        BMEventBus.getInstance().post(new SoftKeyboardResizeEnableEvent(false));
        // Registered once per view and removed by unregist in onDestroyView.
        BMEventBus.getInstance().regist(this, Module.BASE_MAPVIEW_MODULE, HideOverlayEvent.class);
        return viewModel.getView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY_VIEW);
        BMEventBus.getInstance().post(new SoftKeyboardResizeEnableEvent(true));
        BMEventBus.getInstance().unregist(this);
    }

    @Override public void onPause() {
        super.onPause();
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_PAUSE);
        // Assumes onCreateView has already run, since viewModel and its actionPresenter are
        // dereferenced. From the first pause on, scrollDelay stays at 300.
        viewModel.actionPresenter.refreshSearchInput();
        viewModel.scrollDelay = 300;
    }

    @Override public void onResume() {
        super.onResume();

        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's store is set to the view model before the presenters are started.
        viewModel.bindStore();

        viewModel.refreshPresenters();
        // Logs the tag "PoiSearchPG.show", built from getPageLogTag.
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, getPageLogTag() + ".show");
    }

    @Override
    public String getPageLogTag() {
        return "PoiSearchPG";
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onEvent(Object object) {

    }
}
