/*
 * Keeps one DebugPanel per tag and shows at most one of them at a time inside a caller's
 * ViewGroup. showPanel builds the tag's panel on first use, detaches whatever panel was showing,
 * attaches the new one and starts a one-second refresh loop on a LoopHandler. That loop and
 * appendLog both reach panels through the handler, so panel updates run on its thread. hidePanel
 * detaches a panel but keeps it in the map for reuse.
 */
package com.baidu.navisdk.debug.commonui;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.worker.loop.LoopHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DebugPanelManager {
    public static final String MODULE_LOCATION_TAG = "debug_module_location";

    /**
     * Timestamp put in front of each line passed to appendLog.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static DebugPanelManager instance = null;
    /**
     * Panels by tag; an entry, once created, is never removed.
     */
    private ConcurrentMap<String, DebugPanel> panels = new ConcurrentHashMap<String, DebugPanel>();
    /**
     * Panel shown by the last showPanel call; the refresh loop updates only this one.
     */
    private DebugPanel currentPanel = null;
    private static final int MSG_REFRESH = 1;

    private DebugPanelManager() {

    }

    public static DebugPanelManager getInstance() {
        if (instance == null) {
            synchronized (DebugPanelManager.class) {
                if (instance == null) {
                    instance = new DebugPanelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set on the first showPanel and never reset, so the refresh loop, once started, keeps
     * running.
     */
    private boolean refreshScheduled = false;
    private LoopHandler refreshHandler = new LoopHandler("DCUC") {
        @Override
        public void onMessage(Message msg) {
            // Each refresh re-posts itself after 1000 ms; removeMessages first keeps a single
            // pending refresh in the queue.
            if (msg.what == MSG_REFRESH) {
                if (currentPanel != null) {
                    currentPanel.refresh();
                }
                refreshHandler.removeMessages(MSG_REFRESH);
                refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
            }
        }
    };

    /**
     * Double-checked under the class lock so concurrent first calls start the loop only once.
     */
    private void scheduleRefresh() {
        if (!refreshScheduled) {
            synchronized (DebugPanelManager.class) {
                if (!refreshScheduled) {
                    refreshScheduled = true;
                    refreshHandler.removeMessages(MSG_REFRESH);
                    refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
                }
            }
        }
    }

    public void hidePanel(String tag, ViewGroup contentView) {
        if (tag == null || tag.length() == 0) {
            return;
        }
        // Any exception during removal is ignored, so a failed hide leaves state as it was at that
        // point.
        try {
            if (panels.containsKey(tag)) {
                DebugPanel panel = panels.get(tag);
                panel.hide();
                if (contentView != null) {
                    contentView.removeView(panel.getRootView());
                }
                if (currentPanel == panel) {
                    currentPanel = null;
                }
            }
        } catch(Exception e) {

        }
    }

    /**
     * source is used only when the tag has no panel yet; later calls with a different source keep
     * the first one.
     */
    public void showPanel(String tag, ApplicationProxy source, ViewGroup contentView) {
        if (tag == null || tag.length() == 0) {
            return;
        }
        try {
            DebugPanel panel;
            if (panels.containsKey(tag)) {
                panel = panels.get(tag);
            } else {
                panel = new DebugPanel(source);
                panels.put(tag, panel);
            }

            if (panel != null) {
                // The old panel is removed from contentView only, so if it sits in another parent
                // it stays there, hidden.
                if (currentPanel != null) {
                    currentPanel.hide();
                    if (contentView != null) {
                        contentView.removeView(currentPanel.getRootView());
                    }
                }
                currentPanel = panel;
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the panel is detached from wherever it is first.
                if (panel.getRootView().getParent() != null) {
                    ((ViewGroup) panel.getRootView().getParent()).removeView(panel.getRootView());
                }
                panel.show();
                if (contentView != null) {
                    // Width is 400 dp capped at the screen width, height is a fixed 700 dp.
                    contentView.addView(panel.getRootView(), new LinearLayout.LayoutParams(
                            Math.min(ScreenMetrics.getInstance().dip2px(400), ScreenMetrics.getInstance().getScreenWidth()),
                            ScreenMetrics.getInstance().dip2px(700)));
                    contentView.setVisibility(View.VISIBLE);
                }
            }
            scheduleRefresh();
        } catch(Exception e) {

        }
    }

    /**
     * Lines for tags with no panel yet are dropped; for known tags the append runs later on the
     * refresh handler's thread.
     */
    public void appendLog(final String tag, final String log) {
        if (tag == null || tag.length() == 0) {
            return;
        }
        if (panels.containsKey(tag)) {
            refreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    DebugPanel panel = panels.get(tag);
                    panel.appendLog(timeFormat.format(new Date()) + " # " + log, false);
                }
            });
        }
    }
}
