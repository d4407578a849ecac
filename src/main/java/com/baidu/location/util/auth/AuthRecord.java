/*
 * Carries one licence request's inputs and its mutable outcome. AuthManager fills grant, and the
 * state the caller sets decides whether saveRecord keeps that grant.
 */
package com.baidu.location.util.auth;

/**
 * One licence request: feature, key and the network it is bound to. State 0 means granted,
 * 1 refused, -1 not decided yet.
 */
public class AuthRecord {
    final AuthManager.Feature feature;
    final String key;
    final int type;
    final String bssid;
    final String ssid;
    int state;
    /**
     * Set by AuthManager, by requestAuth or isAuthorized; it is null after a failed request.
     */
    String grant;

    public AuthRecord(AuthManager.Feature feature, String key, int type, String bssid, String ssid, int state) {
        this.feature = feature;
        this.key = key;
        this.type = type;
        this.bssid = bssid;
        this.ssid = ssid;
        this.state = state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
