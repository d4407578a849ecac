/*
 * Process-wide entry point that turns a route-plan request into a tracked session.
 * requestRoutePlan rejects a null request, wraps the request in a new session marked active and
 * idle, stores it in a bounded session store and returns the session's id. clear empties that
 * store, and each stored session is destroyed through the store's eviction listener.
 */
package com.baidu.navisdk.routeplan;

import androidx.annotation.NonNull;

import com.baidu.navisdk.util.common.CheckUtil;

public class RoutePlanManager {
    private static final String TAG = RoutePlanConstants.TAG;

    private RoutePlanSessionStore sessionStore = new RoutePlanSessionStore();

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class RoutePlanManagerHolder {
        private static final RoutePlanManager INSTANCE = new RoutePlanManager();
    }

    public void clear() {
        sessionStore.clear();
    }

    public static RoutePlanManager getInstance() {
        return RoutePlanManagerHolder.INSTANCE;
    }

    public int requestRoutePlan(@NonNull RoutePlanRequest routePlanRequest) {
        CheckUtil.requireNonNull(routePlanRequest, "BNRoutePlan: RoutePlanRequest is null!");

        RoutePlanSession routePlanSession = new RoutePlanSession();

        validateRequest(routePlanRequest);

        int sessionId = allocateId(routePlanRequest);
        routePlanSession.setId(sessionId);
        routePlanSession.setRequest(routePlanRequest);
        routePlanSession.setSessionState(RoutePlanConstants.SessionState.STATE_ACTIVE);
        routePlanSession.setRoutePlanState(RoutePlanConstants.RoutePlanState.STATE_IDLE);
        sessionStore.putSession(sessionId, routePlanSession);

        return sessionId;
    }

    private int allocateId(@NonNull RoutePlanRequest request) {
        return -1;
    }

    private void validateRequest(@NonNull RoutePlanRequest request) {

    }

}
