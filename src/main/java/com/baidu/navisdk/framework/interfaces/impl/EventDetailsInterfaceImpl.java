/*
 * Hosts the event-details page as a FragmentHost by delegating to the shared
 * EventDetailsController singleton. The constructor builds one controller callback that routes
 * each query and event from the controller to the caller's EventDetailsCallback, and falls back to
 * defaults when that host is null. createView fills in default arguments, stores the event data on
 * the controller and asks it to build the view with that callback. Lifecycle, key, back and
 * activity-result calls are then forwarded to the controller. isShown tracks visibility:
 * createView sets it, and onDestroy or the controller's onClose clears it.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.module.ugc.eventdetails.control.EventDetailsController;
import com.baidu.navisdk.module.ugc.eventdetails.control.EventDetailsController.EventDetailsControllerCallback;

import app.navi.ui.FragmentHost;
import panel.DataLoadCallback;

public class EventDetailsInterfaceImpl implements FragmentHost {

    /**
     * Supplied by the caller and may be null; in that case the controller callback answers with
     * its own defaults.
     */
    private EventDetailsCallback host;

    private EventDetailsController controller;

    /**
     * Passed to controller.createView on every view build; it reads host and writes isShown.
     */
    private EventDetailsControllerCallback callback;

    /**
     * Reported by isInForeground; it is true only between createView and either onDestroy or the
     * controller closing the page.
     */
    private boolean isShown = false;

    public EventDetailsInterfaceImpl(EventDetailsCallback host) {
        this.host = host;
        controller = EventDetailsController.getInstance();
        // Each override forwards to host when one exists. Without a host, getActivity yields null,
        // localize returns the text unchanged, the two event methods do nothing and the rest use
        // the superclass defaults.
        callback = new EventDetailsControllerCallback() {
            @Override
            public Activity getActivity() {
                if (host != null) {
                    return host.getActivity();
                }
                return null;
            }

            @Override
            public int getDisplayMode() {
                if (host != null) {
                    return host.getDisplayMode();
                }
                return super.getDisplayMode();
            }

            @Override
            public String localize(String text) {
                if (host != null) {
                    return host.localize(text);
                }
                return text;
            }

            @Override
            public boolean isSimpleMode() {
                if (host != null) {
                    return host.isSimpleMode();
                }
                return super.isSimpleMode();
            }

            @Override
            public boolean canGoBack() {
                if (host != null) {
                    return host.canGoBack();
                }
                return super.canGoBack();
            }

            @Override
            public boolean isNaviActive() {
                if (host != null) {
                    return host.isNaviActive();
                }
                return super.isNaviActive();
            }

            @Override
            public void onEventData(int pageType, Bundle data) {
                if (host != null) {
                    host.onEventData(pageType, data);
                }
            }

            @Override
            public void onClose() {
                // Cleared before the host is notified, so isInForeground already reports false if
                // the host checks it from inside onClose.
                isShown = false;
                if (host != null) {
                    host.onClose();
                }
            }

            @Override
            public boolean onKeyEvent(int keyCode) {
                if (host != null) {
                    return host.onKeyEvent(keyCode);
                }
                return super.onKeyEvent(keyCode);
            }
        };
    }

    /**
     * Only onClose must be implemented. The other methods default to: not simple mode, can go
     * back, navigation active, display mode 0 and no activity; localize defers to the framework
     * utility.
     */
    public abstract static class EventDetailsCallback {

        public boolean isSimpleMode() {
            return false;
        }

        public boolean canGoBack() {
            return true;
        }

        public boolean isNaviActive() {
            return true;
        }

        public abstract void onClose();

        public Activity getActivity() {
            return null;
        }

        public int getDisplayMode() {
            return 0;
        }

        public String localize(String key) {
            return NavFrameworkUtils.localize(key);
        }

        public boolean onKeyEvent(int keyCode) {
            return false;
        }

        public void attachView(View view) {
        }

        public void onEventData(int pageType, Bundle data) {
        }

    }

    /**
     * Static entry point that lets callers hand a URL and bundle to the controller without
     * creating an instance; it returns the controller's answer.
     */
    public static boolean handleEventDetails(String url, Bundle data) {
        return EventDetailsController.handleEventDetails(url, data);
    }

    @Override
    public int getContainerId() {
        if (controller != null) {
            return controller.getContainerId();
        }
        return View.NO_ID;
    }

    @Override
    public int getState() {
        if (controller != null) {
            return controller.getState();
        }
        // -1 signals that no controller is available.
        return -1;
    }

    @Override
    public void setState(int state) {
        if (controller != null) {
            controller.setState(state);
        }
    }

    @Override
    public String getTag() {
        if (controller != null) {
            return controller.getTag();
        }
        return null;
    }

    @Override
    public boolean isInForeground() {
        return isShown;
    }

    @Override
    public View createView(Context context, String path, String action, Bundle args, int id) {
        // A null bundle is replaced so callers can omit arguments. Each default below is written
        // only when its key is absent, so caller values win. Example: args holding only page=2
        // keeps page at 2 and gains source 10, vt 0 and jamIndex -1.
        if (args == null) {
            args = new Bundle();
        }
        if (!args.containsKey("source")) {
            args.putInt("source", 10);
        }
        if (!args.containsKey("page")) {
            args.putInt("page", 4);
        }
        if (!args.containsKey("vt")) {
            args.putInt("vt", 0);
        }
        if (!args.containsKey("jamIndex")) {
            args.putInt("jamIndex", -1);
        }
        // Re-fetched from the singleton when the field is missing.
        if (controller == null) {
            controller = EventDetailsController.getInstance();
        }
        isShown = true;
        // On an orientation-change rebuild, the event data already stored on the controller is
        // kept and only the view is recreated with rebuild=true. Otherwise the new path, args and
        // action replace that data first.
        boolean rebuild = args.getBoolean("isOrientationChange", false);
        if (!rebuild) {
            controller.setEventData(path, args, action);
        }
        return controller.createView(context, callback, id, rebuild);
    }

    @Override
    public void attachView(View view) {
        if (host != null) {
            host.attachView(view);
        }
    }

    @Override
    public View createDefaultView(Context context, String path, String action, Bundle args) {
        // Uses container id 1 for the default view; all argument defaulting happens in createView.
        return this.createView(context, path, action, args, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        // Returns false when there is no controller, so the key falls through to the caller.
        if (controller != null) {
            return controller.onKeyEvent(keyCode);
        }
        return false;
    }

    @Override
    public void setListener(DataLoadCallback listener) {
        if (controller != null) {
            controller.setListener(listener);
        }
    }

    @Override
    public boolean onBack() {
        if (controller != null) {
            return controller.onBack();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
        }
        // Cleared after the controller is torn down, which also covers pages destroyed without the
        // controller calling onClose.
        isShown = false;
    }

    @Override
    public void onPause() {
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onResume() {
        if (controller != null) {
            controller.onResume();
        }
    }

    /**
     * No-op: the controller receives only pause, resume and destroy.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public interface Callback {
        Activity getActivity();

        boolean isCancelable();

        int getPanelType();

        boolean isNavigating();

        void onClickButton(int btnId, Bundle bundle);

        void onPanelDismiss();
    }
}
