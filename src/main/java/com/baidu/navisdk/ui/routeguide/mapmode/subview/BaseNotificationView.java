/*
 * Base for route-guide notification views. It holds the context, container, root view and the
 * settings subclasses fill in, and drives the action listener through show, resume, detach and
 * release. show and onResume make the root visible and bind the listener, and onDetach unbinds it.
 * release resets, hides the root and reports the hide later on the container's message queue.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the route-guide notifications: a root view added to a container, shown and released
 * through the tip controller, with an action listener told of each state change.
 */
public class BaseNotificationView {

    protected Context context;

    protected ViewGroup container;

    protected View rootView;

    protected int type;

    protected int mode;

    protected int style;

    protected int duration;

    protected boolean persistent;

    protected Callback callback;

    protected StateCallback stateCallback;

    protected ActionListener actionListener;

    public BaseNotificationView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean show() {
        // rootView stays null until a subclass sets it; then nothing is shown, the listener is not
        // told, and the false tells the caller nothing appeared.
        if (rootView == null) {
            return false;
        }
        rootView.setVisibility(View.VISIBLE);
        if (actionListener != null) {
            // onShow is reported before onBind, so the listener learns of the show before it is
            // bound.
            actionListener.onShow();
            actionListener.onBind();
        }
        return true;
    }

    public void onLoad(Bundle bundle) {
    }

    public void onReset() {
    }

    public void onResume() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (actionListener != null) {
            actionListener.onBind();
        }
    }

    public void onDetach() {
        if (actionListener != null) {
            actionListener.onUnbind();
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void release() {
        onReset();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        // Reported after the caller has finished releasing (and unregistering) this view.
        final ActionListener listener = actionListener;
        if (listener != null && container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    listener.onHide();
                }
            });
        }
    }

    public interface ActionListener {
        void onBind();

        void onUnbind();

        void onHide();

        void onShow();
    }

    public static abstract class Callback {
    }

    public interface StateCallback {
    }
}
