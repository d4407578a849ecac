/*
 * Builds on TextHttpResponseHandler: the decoded text is parsed with org.json and routed to
 * JSON-typed callbacks, so a success whose body is not a JSON object turns into a failure carrying
 * the JSONException.
 */
package com.baidu.mapframework.commonlib.network.handler;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;

/**
 * Parses the response text as JSON: a JSON object on success; on failure a JSON object body goes to
 * the JSONObject callback, anything else as a JSON array (or null).
 */
public abstract class JsonHttpResponseHandler extends TextHttpResponseHandler {

    public JsonHttpResponseHandler(Module module, ScheduleConfig scheduleConfig) {
        super(module, scheduleConfig);
    }

    public abstract void onSuccess(int statusCode, Headers headers, JSONObject response);

    /**
     * Receives parse failures of successful responses as well as error bodies that are not JSON
     * objects; errorResponse is null when the body is no JSON array either.
     */
    public abstract void onFailure(int statusCode, Headers headers, Throwable throwable, JSONArray errorResponse);

    /**
     * Unless overridden, a JSON object body is reported like one that is no JSON array.
     */
    public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, throwable, (JSONArray) null);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        try {
            // The status code is passed on unchanged: a 200 whose body is [1,2] reaches
            // onFailure(200, headers, e, null).
            onSuccess(statusCode, headers, new JSONObject(responseString));
        } catch (JSONException e) {
            onFailure(statusCode, headers, e, (JSONArray) null);
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable) {
        JSONArray errorResponse = null;
        // The brace check skips the object parse for bodies that cannot be objects; a body like
        // "{bad" fails here, then fails as an array too, and ends with null.
        if (responseString != null && responseString.trim().startsWith("{")) {
            try {
                onFailure(statusCode, headers, throwable, new JSONObject(responseString));
                return;
            } catch (JSONException e) {
                // not a JSON object after all
            }
        }
        if (responseString != null) {
            try {
                errorResponse = new JSONArray(responseString);
            } catch (JSONException e) {
                // the error body is not a JSON array
            }
        }
        onFailure(statusCode, headers, throwable, errorResponse);
    }
}
