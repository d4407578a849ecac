/*
 * A command whose request and reply handling are supplied per envelope. The caller first registers
 * a RequestCallback for the envelope with setupRequest. When the command runs, prepare takes that
 * callback out of a shared static map, getUrl and getParams read from it, and parseResponse hands
 * it the JSON or the bytes. The handlers then post exactly one Message to the envelope's handler.
 */
package com.baidu.navisdk.cmdrequest.commandparser;

import android.os.Message;

import com.baidu.navisdk.cmdrequest.CommandEnvelope;
import com.baidu.navisdk.cmdrequest.CommandExecutorBase;
import com.baidu.navisdk.cmdrequest.CommandResponse;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.download.NameValue;

/**
 * The general HTTP command ("cmd.general.httprequest.func"): url, params and reply handling come
 * from the callback set up for the envelope.
 */
public class CmdGeneralHttpRequestFunc extends CommandExecutorBase {

    public static final String CMD = "cmd.general.httprequest.func";

    public interface RequestCallback {
        String getUrl();

        /** 1: the reply is JSON, else raw bytes */
        int getRequestType();

        List<NameValuePair> getRequestParams();

        boolean parseResponse(JSONObject json);

        void parseResponseBytes(byte[] bytes);
    }

    /**
     * Shared by all instances and guarded by the class lock, which both the static synchronized
     * setupRequest and the block in prepare take.
     */
    private static final HashMap<CommandEnvelope, RequestCallback> callbacks = new HashMap<>();

    private RequestCallback callback;

    public static synchronized void setupRequest(CommandEnvelope envelope, RequestCallback callback) {
        callbacks.put(envelope, callback);
    }

    @Override
    protected void prepare(CommandEnvelope cmdEnvelope) {
        synchronized (CmdGeneralHttpRequestFunc.class) {
            // Because the callback is removed, each registration serves only one run. With none
            // registered, callback stays null, getUrl returns null and exec fails with ERROR
            // before connecting.
            callback = callbacks.remove(cmdEnvelope);
        }
    }

    @Override
    protected String getUrl() {
        return callback != null ? callback.getUrl() : null;
    }

    @Override
    protected List<NameValue> getParams() {
        // Converts NameValuePair entries to NameValue; when there is no list the result is empty,
        // so no params are sent.
        List<NameValue> params = new ArrayList<>();
        List<NameValuePair> pairs = callback != null ? callback.getRequestParams() : null;
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                params.add(new NameValue(pair.getName(), pair.getValue()));
            }
        }
        return params;
    }

    @Override
    protected void parseResponse() {
        // Any type other than 1 takes the byte path; with type 1, a reply that is not JSON passes
        // null.
        if (callback.getRequestType() == 1) {
            callback.parseResponse(responseJson);
        } else {
            callback.parseResponseBytes(responseBytes);
        }
    }

    @Override
    protected void handleSuccess() {
        // The handled flag stops a second reply for the same envelope.
        if (!envelope.handled) {
            Message message = envelope.handler.obtainMessage(envelope.what);
            // arg1 0 matches CommandResult.OK; obj holds the JSON or the bytes that match the
            // request type.
            message.arg1 = 0;
            message.obj = new CommandResponse(envelope, callback.getRequestType() == 1 ? responseJson : responseBytes);
            message.sendToTarget();
            envelope.handled = true;
        }
    }

    @Override
    protected void handleFailure() {
        if (!envelope.handled) {
            Message message = envelope.handler.obtainMessage(envelope.what);
            // arg1 carries the failure code, for example 404 or -1, and obj stays unset.
            message.arg1 = error.code;
            message.sendToTarget();
            envelope.handled = true;
        }
    }
}
