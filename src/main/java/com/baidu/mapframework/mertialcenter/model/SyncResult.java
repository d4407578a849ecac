/*
 * Wraps the error code read from a sync callback's JSON. Input that cannot be parsed is swallowed
 * and leaves error at 0, as does a missing error key.
 */
package com.baidu.mapframework.mertialcenter.model;

import org.json.JSONObject;

public class SyncResult {
    private int error;

    public static SyncResult parse(String jsonStr) {
        SyncResult result = new SyncResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error");
        } catch (Exception ex) {

        }
        return result;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
