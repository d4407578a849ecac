/*
 * Hosts a full-screen map-framework page whose behaviour comes from the RouteCallback that
 * CarRouteViewFactory supplies in onCreate. Each lifecycle method runs the BasePage version first
 * and then forwards to that controller, skipping it when the factory returned null. In that case
 * the page shows an empty LinearLayout. The controller gets an ActionCallback whose onCancel pops
 * this page. onCreate must run before the other forwarding methods, because that is where
 * pageController is set.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.map.LayerSwitcher;

import app.base.RouteCallback;

import app.navi.ui.ActionCallback;
import app.navi.ui.CarRouteViewFactory;

public class NavFullPage extends BasePage {

    /**
     * Stays null before onCreate, and afterwards too if the factory has no callback. Every
     * forwarding method checks it.
     */
    private RouteCallback pageController = null;
    /**
     * Created once per page instance and reused if onCreate runs again.
     */
    private ActionCallback backCallback;

    @Override
    public LayerSwitcher layerSwitcher() {
        return super.layerSwitcher();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pageController != null) {
            pageController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The controller takes the back press only once its route is ready, and then it is
        // consumed (true). Before that, the default page back handling applies.
        if (pageController != null && pageController.isRouteReady()) {
            pageController.onBackPressed();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pageController != null) {
            pageController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again on each onCreate, so the page uses whatever callback the factory holds at
        // that moment.
        pageController = CarRouteViewFactory.getInstance().getRouteCallback();
        if (backCallback == null) {
            backCallback = new ActionCallback() {
                @Override
                public void onAction() {
                }

                @Override
                public void onCancel() {
                    // Cancel from the controller leaves this page through the page stack.
                    goBack();
                }

                @Override
                public void onResult(int result) {
                }

                @Override
                public void onDone() {
                }
            };
        }
        if (pageController != null) {
            // Set before the controller's onCreate, so the controller already holds the callback
            // when its own creation runs.
            pageController.setCallback(backCallback);
            pageController.onCreate(this.getContext());
        }
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (pageController != null) {
            // Passes the page's arguments rather than the saved state, so the controller builds
            // its view from what the page was opened with.
            return pageController.onCreateFragmentView(this, getPageArguments(), container);
        }
        // Fallback keeps onCreateView non-null when no controller exists.
        return new LinearLayout(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageController != null) {
            pageController.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the base class is told; the controller is torn down in onDestroy.
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageController != null) {
            pageController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageController != null) {
            pageController.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pageController != null) {
            pageController.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageController != null) {
            pageController.onStop();
        }
    }

}
