/*
 * Shows a fixed feedback text in a container the page supplies, with an optional extra view whose
 * visibility follows the panel. create refuses a null container. show attaches the text once and
 * makes both views visible, and a tap on the text calls destroy(true). destroy removes the text,
 * hides the extra view and clears the listener, so the listener hears onDestroy at most once.
 */
package com.baidu.navisdk.module.ugc.external;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 算路结果页的路线报错面板：放进页面给的容器，点击后关闭并通知 listener
 */
public class UgcErrorPanel implements View.OnClickListener {

    private final ViewGroup container;
    private final View view;
    private final TextView panelView;
    private ErrorPanelListener listener;
    private boolean showing;

    private UgcErrorPanel(Activity activity, ViewGroup container, View view, ErrorPanelListener listener) {
        this.container = container;
        this.view = view;
        this.listener = listener;
        panelView = new TextView(activity);
        panelView.setText("路线有误？感谢您的反馈");
        panelView.setOnClickListener(this);
    }

    /** 没有容器时不建面板 */
    public static UgcErrorPanel create(Activity activity, ViewGroup container, View view, ErrorPanelListener listener) {
        if (container == null) {
            return null;
        }
        return new UgcErrorPanel(activity, container, view, listener);
    }

    public void show() {
        if (!showing) {
            // The showing flag guards addView, so repeated show calls never attach the same view
            // twice.
            container.addView(panelView);
            showing = true;
        }
        container.setVisibility(View.VISIBLE);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View v) {
        destroy(true);
    }

    /**
     * 移除面板；notify 为 true 时告知 listener
     */
    public void destroy(boolean notify) {
        // The container itself stays visible; only the extra view is hidden.
        container.removeView(panelView);
        showing = false;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (notify && listener != null) {
            listener.onDestroy();
        }
        listener = null;
    }

    public interface ErrorPanelListener {
        void onDestroy();
    }
}
