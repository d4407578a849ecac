/*
 * Hosts the in-navigation report flow from InNaviReportInterfaceImpl inside a container the page
 * supplies, with an optional extra view shown and hidden alongside it. The page's callback hears
 * only about the flow becoming invisible. show reveals the extra view, calls hide on the flow and
 * may slide the container in. destroy releases the flow and empties the container unless told the
 * flow has already closed itself.
 */
package com.baidu.navisdk.module.ugc.external;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.interfaces.impl.InNaviReportInterfaceImpl;
import com.baidu.navisdk.utils.SlideAnimationUtils;

/**
 * 算路结果页上的上报面板：把导航中的上报流程放进页面给的容器，面板关掉时回调 callback
 */
public class UgcReportPanel {

    private final ViewGroup container;
    private final View view;
    private final InNaviReportInterfaceImpl report;
    private boolean animated;

    public UgcReportPanel(Activity activity, ViewGroup container, View view, int style, int version,
            final InNaviReportInterfaceImpl.Callback callback) {
        this.container = container;
        this.view = view;
        report = new InNaviReportInterfaceImpl(activity, new InNaviReportInterfaceImpl.InNaviReportCallback() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                // Only the change to invisible is forwarded, and always as false; changes to
                // visible are filtered out.
                if (!visibility) {
                    callback.onVisibilityChanged(false);
                }
            }
        }, style, version, container, null, false);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        report.hide();
        if (animated && container != null) {
            // The slide-down animation starts with no delay and lasts 300 ms; it runs only after
            // setAnimated(true) and when there is a container.
            container.startAnimation(SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0L, 300L));
        }
    }

    public boolean isShowing() {
        return report.isShowing();
    }

    public boolean isVisible() {
        // This also needs the container to be visible, so a flow that is showing inside a hidden
        // container counts as showing but not as visible.
        return isShowing() && container != null && container.getVisibility() == View.VISIBLE;
    }

    /** 面板显示时，页面收到的 activity 结果都交给它 */
    public boolean canHandleRequest(int requestCode) {
        return isShowing();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        report.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        report.onPause();
    }

    public void dismiss() {
        report.dismiss();
    }

    /**
     * 释放上报流程；shown 为 true 时面板已由流程自己关掉，不再收容器
     */
    public void destroy(boolean shown) {
        report.onDestroy();
        // For example, destroy(false) removes every child of the container, not only the report
        // views.
        if (!shown && container != null) {
            container.removeAllViews();
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
