/*
 * Wraps EventDetailsInterfaceImpl so an event's details appear inside a container the page
 * supplies. The constructor maps the page's Callback onto the details callback: a close dismisses
 * the panel, back permission comes from isCancelable, and event data becomes onClickButton. Calls
 * are expected in the order initView, show, dismiss, then release once the views are no longer
 * needed. show and dismiss also set and clear the UgcOperationState flag and the static showing
 * flag that all instances share.
 */
package com.baidu.navisdk.module.ugc.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.interfaces.impl.EventDetailsInterfaceImpl;
import com.baidu.navisdk.module.ugc.UgcOperationState;

import panel.DataLoadCallback;

/**
 * 算路结果页上的事件详情面板：详情页放进页面给的容器，关闭时回调 callback
 */
public class UgcDetailPanel {

    //同一时间只显示一个详情面板
    private static boolean showing;

    private final Context context;
    private final EventDetailsInterfaceImpl.Callback callback;
    private final EventDetailsInterfaceImpl details;
    private ViewGroup container;
    private View panelView;

    public UgcDetailPanel(Context context, Bundle args, final EventDetailsInterfaceImpl.Callback callback) {
        this.context = context;
        this.callback = callback;
        details = new EventDetailsInterfaceImpl(new EventDetailsInterfaceImpl.EventDetailsCallback() {
            @Override
            public void onClose() {
                // A close from inside the details page goes through dismiss, so it gets the same
                // cleanup and onPanelDismiss as a close started by the page.
                dismiss();
            }

            @Override
            public Activity getActivity() {
                return callback.getActivity();
            }

            @Override
            public boolean canGoBack() {
                return callback.isCancelable();
            }

            @Override
            public boolean isNaviActive() {
                return callback.isNavigating();
            }

            @Override
            public int getDisplayMode() {
                return callback.getPanelType();
            }

            @Override
            public void onEventData(int pageType, Bundle data) {
                // Event data from the details page reaches the page as a button click carrying the
                // page type.
                callback.onClickButton(pageType, data);
            }
        });
    }

    public static boolean isShowing() {
        return showing;
    }

    /** 有事件 id 才能显示详情 */
    public static boolean canShow(String eventId, Bundle bundle) {
        // The bundle is not consulted; only a null or empty id rules the panel out.
        return !TextUtils.isEmpty(eventId);
    }

    public void setDataLoadCallback(DataLoadCallback callback) {
        details.setListener(callback);
    }

    public void initView(String eventId, Bundle bundle, ViewGroup container, View view) {
        this.container = container;
        // The view is built here but attached only when show is called.
        panelView = details.createDefaultView(context, eventId, null, bundle);
    }

    public void show() {
        // Adding only a parentless view keeps a repeated show from adding it twice, which would
        // throw; showing is still set even if initView never ran.
        if (container != null && panelView != null && panelView.getParent() == null) {
            container.addView(panelView);
        }
        showing = true;
        UgcOperationState.setUserOperating(true);
    }

    public boolean isPanelShowing() {
        // Unlike the static isShowing, which any instance may have set, this also needs this
        // instance's view to be attached.
        return showing && panelView != null && panelView.getParent() != null;
    }

    public void handleBackPressed() {
        // Back always closes the panel: an accepted back reaches dismiss through onClose, and a
        // refused one calls it directly.
        if (!details.onBack()) {
            dismiss();
        }
    }

    /** 面板显示时，页面收到的 activity 结果都交给它 */
    public boolean canHandleRequest(int requestCode) {
        // The request code is ignored.
        return isPanelShowing();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        details.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        details.onPause();
    }

    /**
     * 移除面板并通知 callback；未显示时不做事
     */
    public void dismiss() {
        // The guard makes a repeated dismiss a no-op, so onPanelDismiss fires once per show.
        if (!showing) {
            return;
        }
        showing = false;
        UgcOperationState.setUserOperating(false);
        if (container != null && panelView != null) {
            container.removeView(panelView);
        }
        details.onDestroy();
        callback.onPanelDismiss();
    }

    public void release() {
        // Only references are dropped, so call this after dismiss; a later dismiss could no longer
        // remove the view.
        container = null;
        panelView = null;
    }
}
