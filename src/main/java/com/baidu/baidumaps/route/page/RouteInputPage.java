/*
 * Shows the route input screen as a full-screen component page, with an inner host that forwards
 * navigation calls to the page. Each onCreate builds a new RouteInputComponent, which is added to
 * the component manager in onCreateView and removed after the superclass's onDestroyView;
 * onViewCreated then initializes the component's presenter and logs a show event.
 */
package com.baidu.baidumaps.route.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;

public class RouteInputPage extends UIComponentPage {

    private PageNavigationHost pageHost;

    private RouteInputComponent component;

    public static final String KEY_WORD = "keyword";

    public RouteInputPage() {
        pageHost = new RouteInputPageHost();
    }

    /**
     * Passes each navigation call through to the enclosing page.
     */
    class RouteInputPageHost implements PageNavigationHost  {

        @Override
        public Bundle getBackwardArguments() {
            return RouteInputPage.this.getBackwardArguments();
        }

        @Override
        public Bundle getPageArguments() {
            return RouteInputPage.this.getPageArguments();
        }

        @Override
        public void registerCallback(app.ui2.OnBackPressListener callback) {
        }

        @Override
        public boolean isNavigateBack() {
            return RouteInputPage.this.isNavigateBack();
        }

        @Override
        public void goBack(Bundle bundle) {
            RouteInputPage.this.goBack(bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the home page, a new component replaces any previous one on every onCreate.
        component = new RouteInputComponent(pageHost);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getUIComponentManager().addComponent(component);
        return component.getView();
    }

    @Override
    public void onDestroyView() {
        // Here the superclass teardown runs before the component is removed.
        super.onDestroyView();
        if (component != null) {
            getUIComponentManager().removeComponent(component);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter must already be assigned on the component, since it is dereferenced here.
        component.presenter.initView();
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow,"RouteInputPG.show");
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }
}
