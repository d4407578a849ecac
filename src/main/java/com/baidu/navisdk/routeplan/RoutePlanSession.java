/*
 * Tracks one route-plan request through its lifetime: the id set by the manager, the request, a
 * session state, a route-plan run state and an error code. Each call to setSessionState with one
 * of the four session states stamps the current wall-clock time under that state's key. The
 * constructor records a creation time this way, and the manager's activation records an active
 * time. destroy moves the session to the destroyed state, then drops the request, resets the id,
 * run state and error code, and discards the timestamps.
 */
package com.baidu.navisdk.routeplan;

import androidx.collection.ArrayMap;

/**
 * 算路会话，用于维护单次算路周期内的管理
 */
public class RoutePlanSession {
    private static final String TAG = RoutePlanConstants.TAG;
    private int id;
    private int sessionState;
    private RoutePlanRequest request;
    private int routePlanState;
    private int errorCode;
    /**
     * Wall-clock milliseconds keyed by the constants below; the methods here write only the four
     * session-state keys.
     */
    private ArrayMap<String, Long> timeStamps;

    static final String sessionKeyPrefix = TAG + ":session:";
    static final String createTimeKey = "createTime";
    static final String activeTimeKey = "activeTime";
    static final String expireTimeKey = "expireTime";
    static final String destroyTimeKey = "destroyTime";
    static final String maxInactiveIntervalKey = "maxInactiveInterval";
    static final String lastAccessedTimeKey = "lastAccessedTime";
    static final String routePlanStartTimeKey = "routePlanStartTime";
    static final String routePlanFirstPieceTimeKey = "routePlanFirstPieceTime";
    static final String routePlanSecondPieceTimeKey = "routePlanSecondPieceTime";
    static final String routePlanFailedTimeKey = "routePlanFailedTime";
    static final String sessionAttrPrefix = "sessionAttr:";


    public RoutePlanSession() {
        // Starts at the sentinel UNSET, not a RoutePlanState value; the manager sets STATE_IDLE
        // when it sets up the session.
        routePlanState = RoutePlanConstants.RoutePlanSentinels.UNSET;
        // Must exist before the setSessionState call below, which writes into this map.
        timeStamps = new ArrayMap<>();
        setSessionState(RoutePlanConstants.SessionState.STATE_CREATED); //会话构建后
    }

    public void destroy() {
        // Stamped first, while the map still exists; the map is cleared and dropped right after,
        // so the destroy time does not survive.
        setSessionState(RoutePlanConstants.SessionState.STATE_DESTROYED);
        id = -1;
        request = null;
        routePlanState = RoutePlanConstants.RoutePlanSentinels.UNSET;
        errorCode = 0;
        if (timeStamps != null) {
            timeStamps.clear();
        }
        // A destroyed session must not be given any of the four known states again, because
        // setSessionState writes into this map without a null check.
        timeStamps = null;
    }

    public int getId() {
        return id;
    }

    public RoutePlanRequest getRequest() {
        return request;
    }

    public int getRoutePlanState() {
        return routePlanState;
    }

    public int getSessionState() {
        return sessionState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequest(RoutePlanRequest request) {
        this.request = request;
    }

    public void setRoutePlanState(int routePlanState) {
        this.routePlanState = routePlanState;
    }

    public void setSessionState(int sessionState) {
        this.sessionState = sessionState;
        // Example: STATE_EXPIRED puts the current time under expireTime, and a repeat call
        // overwrites it; an unknown value such as 7 changes the state without a stamp.
        switch (this.sessionState) {
            case RoutePlanConstants.SessionState.STATE_CREATED:
                timeStamps.put(createTimeKey, System.currentTimeMillis());
                break;
            case RoutePlanConstants.SessionState.STATE_ACTIVE:
                timeStamps.put(activeTimeKey, System.currentTimeMillis());
                break;
            case RoutePlanConstants.SessionState.STATE_EXPIRED:
                timeStamps.put(expireTimeKey, System.currentTimeMillis());
                break;
            case RoutePlanConstants.SessionState.STATE_DESTROYED:
                timeStamps.put(destroyTimeKey, System.currentTimeMillis());
                break;
            default:

        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Leaves out the timestamps; the request prints through RoutePlanRequest.toString.
        stringBuilder.append(sessionKeyPrefix).append("{")
                .append("id = ").append(id).append(", ")
                .append("sessionState = ").append(sessionState).append(", ")
                .append("routePlanState = ").append(routePlanState).append(", ")
                .append("errorCode = ").append(errorCode).append(", ")
                .append("request = ").append(request).append("}");
        return stringBuilder.toString();
    }
}
