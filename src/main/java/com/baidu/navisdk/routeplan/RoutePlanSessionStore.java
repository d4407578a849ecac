/*
 * Keeps the most recent route-plan sessions by id in a size-bounded LRU cache, ten by default, and
 * remembers the id put last. Any session that leaves the cache reaches the eviction listener and
 * is destroyed unless it already was. That covers eviction, removeSession, replacement under the
 * same id and clear.
 */
package com.baidu.navisdk.routeplan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.platform.comapi.util.SwitchableLog;

public class RoutePlanSessionStore {

    private static final String TAG = RoutePlanConstants.TAG;

    /**
     * Zero until the first put; clear sets it to -1, which getLatestSession treats as no session.
     */
    private int latestId;

    private static final int DEFAULT_CAPACITY = 10;

    private RoutePlanCache<Integer, RoutePlanSession> sessionMap;

    private RoutePlanCache.EvictionListener<Integer, RoutePlanSession> evictionListener = new RoutePlanCache.EvictionListener<Integer, RoutePlanSession>() {
        @Override
        public void onEvicted(Integer key, RoutePlanSession value) {
            onEldestRemove(key, value);

        }
    };

    public RoutePlanSessionStore() {
        this(DEFAULT_CAPACITY);
    }

    public RoutePlanSessionStore(int capacity) {
        sessionMap = new RoutePlanCache<Integer, RoutePlanSession>(capacity);
        sessionMap.setEvictionListener(evictionListener);
    }

    private void onEldestRemove(Integer key, RoutePlanSession value) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "onEldestRemove --> key = " + key + " value = " + value);
        }
        if (value != null) {
            // The check matters: destroy drops the timestamp map, so setting a state on an already
            // destroyed session would write into null.
            if (value.getSessionState() != RoutePlanConstants.SessionState.STATE_DESTROYED) { //正在运行
                value.setSessionState(RoutePlanConstants.SessionState.STATE_DESTROYED);
                value.destroy();
            }
        }
    }


    /**
     * 基于sessionId获取session
     *
     * @param sessionId 会话id
     * @return 可能为null
     */
    @Nullable
    public RoutePlanSession getSession(int sessionId) {
        return sessionMap.get(sessionId);
    }

    /**
     * 获取最新的session
     *
     * @return 可能为空
     */
    @Nullable
    public RoutePlanSession getLatestSession() {
        if (latestId == -1) {
            return null;
        }
        // Can still return null when that session was evicted or removed, since latestId is not
        // reset then.
        return sessionMap.get(latestId);
    }

    public boolean isEmpty() {
        return sessionMap.size() == 0;
    }

    public void putSession(int sessionId, @NonNull RoutePlanSession session) {
        latestId = sessionId;
        // Putting an id that is already stored replaces its session, and the old session is
        // destroyed through the listener even though it was not evicted.
        sessionMap.put(sessionId, session);
    }

    public RoutePlanSession removeSession(int sessionId) {
        // The listener has already destroyed the returned session, so its request, id and
        // timestamps are reset.
        return sessionMap.remove(sessionId);
    }

    public void clear() {
        latestId = -1;
        // evictAll removes every entry, so each stored session is destroyed as well.
        sessionMap.evictAll();
    }

    public int size() {
        return sessionMap.size();
    }

    @Override
    public String toString() {
        return "RoutePlanSessionStore{" +
                "mLatestId=" + latestId +
                ", mSessionMap=" + sessionMap +
                '}';
    }
}
