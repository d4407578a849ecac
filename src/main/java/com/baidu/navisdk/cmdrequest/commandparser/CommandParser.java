/*
 * Adapter that lets callers describe a general HTTP request through their own callback interface.
 */
package com.baidu.navisdk.cmdrequest.commandparser;

import com.baidu.navisdk.cmdrequest.CommandEnvelope;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

public class CommandParser {

    public interface RequestCallback {
        String getUrl();

        List<NameValuePair> getRequestParams();

        void handleByteResponse(byte[] rspData);

        int getRequestType();

        boolean handleJsonResponse(JSONObject rspData);
    }

    /**
     * Runs the envelope as the general HTTP command with this callback.
     */
    public static void bindRequestCallback(CommandEnvelope envelope, final RequestCallback callback) {
        // Wraps the callback: parseResponse calls handleJsonResponse, parseResponseBytes calls
        // handleByteResponse, and the other methods pass straight through. Call this before
        // CommandCenter.sendRequest with the same envelope, and give that envelope a cmd equal to
        // CmdGeneralHttpRequestFunc.CMD; otherwise the registration is never taken.
        CmdGeneralHttpRequestFunc.setupRequest(envelope, new CmdGeneralHttpRequestFunc.RequestCallback() {
            @Override
            public String getUrl() {
                return callback.getUrl();
            }

            @Override
            public int getRequestType() {
                return callback.getRequestType();
            }

            @Override
            public List<NameValuePair> getRequestParams() {
                return callback.getRequestParams();
            }

            @Override
            public boolean parseResponse(JSONObject json) {
                return callback.handleJsonResponse(json);
            }

            @Override
            public void parseResponseBytes(byte[] bytes) {
                callback.handleByteResponse(bytes);
            }
        });
    }
}
