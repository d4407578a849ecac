/*
 * Template base that a host Fragment drives through FragmentPageLifecycle. The final methods log,
 * call the matching protected onPage hook, and forward to a LayerManager that owns the page's
 * layers. attachFragment must come first, since it supplies the activity used to build the manager
 * in createFragmentView; onViewCreated then jumps to the entry layer. Back presses and goBack
 * reach the layers first and fall back to the page hooks only when the layers leave them
 * unhandled. Activity and permission results go to the page hook and then only to the top layer.
 */
package com.baidu.navisdk.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.util.common.NavLogger;

/**
 * 页面基类，由 Fragment 承载，并将生命周期转发给 layer manager
 */
public abstract class BaseFragmentPage implements FragmentPageLifecycle {
    private Context context;
    private FragmentActivity activity;
    private Fragment fragment;
    /**
     * Null when the no-argument constructor is used; passed on to the layer manager as is.
     */
    private PageCallback callback;
    /**
     * Created in createFragmentView and null before it, which is why each forwarding method checks
     * it.
     */
    private LayerManager layerManager;
    /**
     * Inflated once and kept, so later view creations return the same root.
     */
    private View rootView;

    public BaseFragmentPage() {
    }

    public BaseFragmentPage(PageCallback callback) {
        this.callback = callback;
    }

    protected FragmentActivity getHostActivity() {
        return activity;
    }

    protected void onPagePause() {

    }

    protected void onPageResume() {

    }

    protected void onPageStart() {

    }

    protected void onPageStop() {

    }

    protected void onPageRelaunch(Bundle args) {

    }

    protected void onPageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void onPageBackFromOther(Bundle args) {

    }

    protected boolean onPageBackPressed() {
        return false;
    }

    protected void onPageAttached(Fragment fragment) {

    }

    protected View onCreatePageView(LayoutInflater inflater, ViewGroup container, Bundle contentBundle) {
        return null;
    }

    protected void onPageViewCreated(View fragmentView, Bundle contentBundle) {

    }

    protected void onPageDestroyView() {

    }

    protected void onPageDestroy() {

    }

    protected abstract String getPageTag();

    /**
     * Returning null makes onViewCreated enter the current top layer's class instead.
     */
    protected Class<? extends Layer> getEnterLayerClass(View fragmentView, Bundle bundleExtra) {
        return null;
    }

    @Override
    public final void onBackFromOtherPage(Bundle resultData) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::backFromOtherPage!");
        }
        onPageBackFromOther(resultData);
        if (layerManager != null) {
            layerManager.onBackFromOtherPage(resultData);
        }
    }

    @Override
    public final void pause() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::pause!");
        }

        // Layers pause before the page hook, while resume runs the page hook before the layers.
        if (layerManager != null) {
            layerManager.pause();
        }
        onPagePause();
    }

    @Override
    public final void resume() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::resume!");
        }
        onPageResume();
        if (layerManager != null) {
            layerManager.resume();
        }
    }

    @Override
    public final void start() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::start!");
        }
        // Start and stop only reach the page hooks, not the layers.
        onPageStart();
    }

    @Override
    public final void stop() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::stop!");
        }
        onPageStop();
    }


    @Override
    public final boolean handleBackPressed() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::backPressed!");
        }

        // Layers get the back press first; the page hook runs only when they leave it unhandled or
        // no manager exists.
        boolean result = layerManager != null && layerManager.handleBackPressed();
        return result || onPageBackPressed();
    }

    @Override
    public final void onDestroyView() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::destroyView!");
        }
        // Layer views are torn down before the page's own hook runs.
        if (layerManager != null) {
            layerManager.onDestroyView();
        }
        onPageDestroyView();
    }

    @Override
    public final void destroy() {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::destroy!");
        }
        if (layerManager != null) {
            layerManager.destroy();
        }
        onPageDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::activityResult!");
        }
        onPageActivityResult(requestCode, resultCode, data);
        if (layerManager != null) {
            // Only the top layer receives the result, after the page hook.
            Layer layer = layerManager.getTopLayer();
            if (layer != null) {
                layer.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::requestPermissionsResult!");
        }
        onPagePermissionsResult(requestCode, permissions, grantResults);
        if (layerManager != null) {
            Layer layer = layerManager.getTopLayer();
            if (layer != null) {
                layer.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    protected void onPagePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public final void attachFragment(Fragment fragment) {
        this.fragment = fragment;
        // activity and context are captured here, so createFragmentView must follow this call.
        this.activity = fragment.getActivity();
        this.context = fragment.getContext();
        onPageAttached(fragment);
    }

    protected Bundle getFragmentArguments(){
        // Requires attachFragment to have run, since fragment is null before it.
        return fragment.getArguments();
    }

    protected FragmentManager getChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    protected Context getFragmentContext() {
        return context;
    }

    protected View getRootView() {
        return rootView;
    }

    protected PageCallback getCallback() {
        return callback;
    }

    protected LayerManager getLayerManager() {
        return layerManager;
    }

    @Override
    public final View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle contentBundle) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::createView!");
        }
        // Both the root view and the manager built around it are created once and reused on later
        // view creations.
        if (rootView == null) {
            rootView = onCreatePageView(inflater, container, contentBundle);
        }
        if (layerManager == null) {
            // activity comes from attachFragment; if that has not run yet, the manager receives
            // null.
            layerManager = new LayerManagerImpl(activity, rootView, callback);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View fragmentView, Bundle contentBundle) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::viewCreated!");
        }
        onPageViewCreated(fragmentView, contentBundle);

        // 使用 layer manager 引导到 layer 世界
        CheckUtil.assertNotNull(layerManager,"LayerManager can not be null!");
        if (layerManager != null) {
            Bundle bundle = getFragmentArguments();
            // Example: if the subclass names no entry class and the manager already holds a top
            // layer from an earlier view, that layer's class is entered again with the fragment
            // arguments.
            Class<? extends Layer> enterLayerClz = getEnterLayerClass(fragmentView, bundle);
            if (enterLayerClz == null) {
                Layer topLayer = layerManager.getTopLayer();
                if (topLayer != null) {
                    enterLayerClz = topLayer.getClass();
                }
            }

            CheckUtil.assertNotNull(enterLayerClz, "enterLayerClz can not be null!");
            layerManager.jumpPageWithArgs(enterLayerClz, bundle);
        }
    }

    @Override
    public final boolean goBack(Bundle resultData) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::goBack!");
        }
        // Same order as back presses: layers first, with onPageGoBack only as the fallback.
        boolean result = layerManager != null && layerManager.goBack(resultData);
        return result || onPageGoBack(resultData);
    }

    @Override
    public final void onRelaunch(Bundle resultData) {
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.logWithTag(getPageTag(),"AbstractMainFragment::lifecycle::relaunched!");
        }
        onPageRelaunch(resultData);
        // Without resultData only the page hook runs, and the top layer is not told about the
        // relaunch.
        if (resultData != null && layerManager != null) {
            Layer topLayer = layerManager.getTopLayer();
            if (topLayer != null) {
                topLayer.onRelaunch(resultData);
            }
        }
    }

    /**
     * false reports that the page did not handle the navigation.
     */
    protected boolean onPageGoBack(Bundle resultData) {
        return false;
    }


}
