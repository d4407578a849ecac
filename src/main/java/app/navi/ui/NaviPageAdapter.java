/*
 * Bridges one NaviViewController to a navigation page. Lifecycle calls are forwarded unchanged,
 * and the view the controller returns becomes the page's view. Between onCreate and onDestroy the
 * adapter listens on the MessageBus for StringIntObject events. An event whose name equals the
 * controller's package name makes callback.onCancel close the page.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.navisdk.framework.message.MessageBus;

import app.base.RouteCallback;
import app.base.RouteListener;
import app.model2.StringIntObject;
import controller.NaviViewController;

/**
 * 把导航中的页面控制器交给 NavPage / NavFullPage：页面的生命周期转给控制器；控制器以自己的包名发出关闭事件时页面退出。
 */
public class NaviPageAdapter implements RouteListener, RouteCallback, MessageBus.MessageListener {
    private final NaviViewController controller;
    private ActionCallback callback;
    // 返回键由页面自己退出，这时控制器发出的关闭事件不再退一次
    private boolean backPressed;

    public NaviPageAdapter(NaviViewController controller) {
        this.controller = controller;
    }

    @Override
    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /** 控制器的视图建好后页面可以处理返回 */
    @Override
    public boolean isRouteReady() {
        // False until the controller returns a view, which onCreateView asks for right after
        // controller.onCreate.
        return controller.getView() != null;
    }

    @Override
    public void onCreate(Context context) {
        // Paired with the unsubscribe in onDestroy, so close events arrive only between the two
        // calls.
        MessageBus.getInstance().subscribe(this, StringIntObject.class);
    }

    @Override
    public View onCreateFragmentView(Fragment fragment, Bundle savedState, View view) {
        return onCreateView(fragment.getActivity(), savedState, view);
    }

    @Override
    public View onCreateView(Activity activity, Bundle savedState, View view) {
        controller.onCreate(activity, savedState);
        return controller.getView();
    }

    @Override
    public void onStart() {
        controller.onStart();
    }

    @Override
    public void onResume() {
        controller.onResume();
    }

    @Override
    public void onPause() {
        controller.onPause();
    }

    @Override
    public void onStop() {
        controller.onStop();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the controller is destroyed, so no close event reaches onCancel
        // during teardown.
        MessageBus.getInstance().unsubscribe(this);
        controller.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The flag is raised only while the controller handles back, so a close event it emits
        // synchronously is ignored. An event emitted later, after the flag is cleared, still
        // cancels the page.
        backPressed = true;
        controller.onBackPressed();
        backPressed = false;
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onEvent(Object event) {
        // Example: a controller in package a.b closes the page on an event named a.b. Events for
        // other packages, other event types and events arriving before setCallback are ignored.
        if (!backPressed && callback != null && event instanceof StringIntObject
                && controller.getClass().getPackage().getName().equals(((StringIntObject) event).name)) {
            callback.onCancel();
        }
    }

    @Override
    public String getName() {
        return "NaviPageAdapter";
    }
}
