/*
 * Hosts a full-screen map-framework page driven by the RouteListener that CarRouteViewFactory
 * supplies in onCreate, with every lifecycle call run on BasePage first and then forwarded. When
 * the factory gives no listener, forwarding is skipped and the view is an empty LinearLayout. The
 * listener receives an ActionCallback whose onCancel pops this page. Back presses always reach the
 * listener and then continue to the default page handling. The listener's view is built from the
 * saved instance state.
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

import app.base.RouteListener;

import app.navi.ui.ActionCallback;
import app.navi.ui.CarRouteViewFactory;

public class NavPage extends BasePage {

    /**
     * Null until onCreate, and stays null if the factory has no listener; each forwarding method
     * checks it.
     */
    private RouteListener pageController = null;
    /**
     * Built once per instance; a repeated onCreate reuses it.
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
        // The listener is told about every back press, and the press then still goes through
        // BasePage's handling, whose result is returned whatever the listener did.
        if (pageController != null) {
            pageController.onBackPressed();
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
        // Fetched on each onCreate from the factory's current listener.
        pageController = CarRouteViewFactory.getInstance().getRouteListener();
        if (backCallback == null) {
            backCallback = new ActionCallback() {
                @Override
                public void onAction() {
                }

                @Override
                public void onCancel() {
                    // The listener's cancel pops this page.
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
            // The callback is installed before the listener's onCreate runs.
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
            // savedInstanceState is null on first creation, so the listener must accept a null
            // bundle.
            return pageController.onCreateFragmentView(this, savedInstanceState, container);
        }
        // Empty placeholder when no listener exists, so a view is always returned.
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
        // The listener is not told here; it is released in onDestroy.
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
