/*
 * Base implementation of Layer that keeps created, entered and foreground flags and wraps each
 * lifecycle callback in a package-private perform method that a LayerManager in the same package
 * calls. Each paired transition (create/destroy, enter/exit, foreground/background) returns early
 * when its flag already holds the target value. As a result, the public callbacks fire once per
 * transition even if the manager repeats a call. Navigation helpers forward to the layerManager
 * field, which must be set before close, finish or jumpPage are used.
 */
package com.baidu.navisdk.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.util.common.NavLogger;

public abstract class AbstractLayer implements Layer {

    /**
     * Lifecycle flags written only by the perform methods and left package-private so the manager
     * can read them.
     */
    boolean created = false;
    boolean entered = false;
    boolean foreground = false;
    /**
     * Assigned from within the package; getActivity tolerates null, but close and jumpPageWithArgs
     * dereference it.
     */
    LayerManager layerManager;
    protected Context context;
    /**
     * View cached by performCreateView and reused until the layer is destroyed.
     */
    View layerView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::onActivityResult" + this.getClass().getSimpleName());
        }
    }

    /**
     * The thread check only runs while PAGE logging is loggable; otherwise a call from any thread
     * passes without error.
     */
    public void assertMainThread(String methodName) {
        if (NavLogger.PAGE.isLoggable() && Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    @Nullable
    public Activity getActivity() {
        return layerManager == null ? null : layerManager.getActivity();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBackFromOtherLayer(Bundle resultData) {

    }

    /**
     * Closes with no result data.
     */
    public void finish() {
        close(null);
    }

    public void close(Bundle resultData) {
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::finish " + this.getClass().getSimpleName());
        }
        // Hands the back navigation and the result data to the manager.
        layerManager.goBack(resultData);
    }

    public void onBackFromOtherPage(Bundle resultData) {
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::onBackFromOtherPage " + this.getClass().getSimpleName());
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    /**
     * Unlike the paired transitions, back-from-other and relaunch have no flag and fire on every
     * call.
     */
    void performBackFromOther(Bundle resultData) {
        assertMainThread("performBackFromOtherLayer");
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::onBackFromOtherLayer " + this.getClass().getSimpleName());
        }
        onBackFromOtherLayer(resultData);
    }

    void performBackground() {
        assertMainThread("performBackground");
        // Already in background: skip, so onBackground is not called twice in a row.
        if (!foreground) {
            return;
        }
        foreground = false;
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::lifecycle::onBackground " + this.getClass().getSimpleName());
        }
        onBackground();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, Bundle args) {
        return null;
    }

    View performCreateView(@NonNull LayoutInflater inflater, Bundle args) {
        assertMainThread("performCreateView");
        // The view is built on the first call or after performDestroy clears created; otherwise
        // the cached view is returned, so createView runs once per creation cycle. If createView
        // returns null, the next call asks again.
        if (!created || layerView == null) {
            if (NavLogger.PAGE.isLoggable()) {
                NavLogger.PAGE.log("Layer::lifecycle::onCreateView " + this.getClass().getSimpleName());
            }
            layerView = createView(inflater, args);
            created = true;
        }
        return layerView;
    }

    @Override
    public boolean onBackPressed() {
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::onBackPressed " + this.getClass().getSimpleName());
        }
        // false reports the back press as not consumed.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults) {
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::onRequestPermissionsResult" + this.getClass().getSimpleName());
        }
    }

    void performDestroy() {
        assertMainThread("performDestroy");
        // Destroying a layer that was never created, or already destroyed, does nothing.
        if (!created) {
            return;
        }
        created = false;
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::lifecycle::onDestroy " + this.getClass().getSimpleName());
        }
        onDestroy();
    }

    void performEnter() {
        assertMainThread("performEnter");
        // Entering twice without an exit in between is ignored.
        if (entered) {
            return;
        }
        entered = true;
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::lifecycle::onEnter " + this.getClass().getSimpleName());
        }
        onEnter();
    }

    void performExit() {
        assertMainThread("performExit");
        // Exit only fires for a layer that has entered.
        if (!entered) {
            return;
        }
        entered = false;
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::lifecycle::onExit " + this.getClass().getSimpleName());
        }
        onExit();
    }

    void performForeground() {
        assertMainThread("performForeground");
        // Already in foreground: skip, so onForeground is not called twice in a row.
        if (foreground) {
            return;
        }
        foreground = true;
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::lifecycle::onForeground " + this.getClass().getSimpleName());
        }
        onForeground();
    }

    void performRelaunch(Bundle args) {
        assertMainThread("performRelaunch");
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("onRelaunch " + this.getClass().getSimpleName());
        }
        onRelaunch(args);
    }

    @Override
    public void onRelaunch(Bundle args) {

    }

    void performViewCreated(View view, Bundle bundle) {
        assertMainThread("performViewCreated");
        // onViewCreated fires only between creation and destruction.
        if (created) {
            if (NavLogger.PAGE.isLoggable()) {
                NavLogger.PAGE.log("Layer::lifecycle::onViewCreated " + this.getClass().getSimpleName());
            }
            onViewCreated(view, bundle);
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onViewCreated(View contentView, Bundle args) {

    }

    /**
     * Opens the given layer class with no arguments.
     */
    public void jumpPage(Class<?> layerClz) {
        jumpPageWithArgs(layerClz, null);
    }

    public void jumpPageWithArgs(Class<?> layerClz, Bundle args) {
        if (NavLogger.PAGE.isLoggable()) {
            NavLogger.PAGE.log("Layer::jumpPage " + this.getClass().getSimpleName());
        }
        layerManager.jumpPageWithArgs(layerClz, args);
    }

}
