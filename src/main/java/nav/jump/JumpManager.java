/*
 * Process-wide holder of a single JumpCallback. Each jump request logs its arguments when NaviLog
 * is enabled, then goes to the callback, or returns false when none has been set. The page type is
 * a separate value kept for callers, and neither jump method reads it.
 */
package nav.jump;

import android.os.Bundle;

import com.baidu.navisdk.util.common.NaviLog;

/**
 * 页面跳转管理器
 */
public class JumpManager {

    private static final String TAG = "a";

    private JumpCallback callback = null;

    private int pageType = 0;

    private static JumpManager instance;

    private JumpManager() {

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static JumpManager getInstance() {
        if (instance == null) {
            synchronized (JumpManager.class) {
                instance = new JumpManager();
            }
        }

        return instance;
    }

    public int getPageType() {
        return pageType;
    }

    public void setCallback(JumpCallback callback) {
        this.callback = callback;
    }

    public boolean jumpTo(int pageType, Bundle pageParam) {
        if (NaviLog.enabled) {
            NaviLog.print(TAG, "jumpTo: cb=" + callback + "pt=" + pageType + ", pp=" + pageParam);
        }

        if (callback != null) {
            return callback.onJump(pageType, pageParam);
        }

        return false;
    }

    /**
     * Logs under the same jumpTo message as jumpTo, then passes the extra objects through
     * unchanged.
     */
    public boolean jumpToWithArgs(int pageType, Bundle pageParam, Object... objects) {
        if (NaviLog.enabled) {
            NaviLog.print(TAG, "jumpTo: cb=" + callback + "pt=" + pageType + ", pp=" + pageParam);
        }

        if (callback != null) {
            return callback.onJumpWithArgs(pageType, pageParam, objects);
        }

        return false;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

}
