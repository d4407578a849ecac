/*
 * Bridges the byte-array callbacks of BaseHttpResponseHandler to string callbacks, decoding as
 * UTF-8 whatever charset the response headers name; JsonHttpResponseHandler builds on these string
 * callbacks.
 */
package com.baidu.mapframework.commonlib.network.handler;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.nio.charset.StandardCharsets;

import okhttp3.Headers;

/**
 * Hands the response body over as UTF-8 text.
 */
public abstract class TextHttpResponseHandler extends BaseHttpResponseHandler {

    public TextHttpResponseHandler(Module module, ScheduleConfig scheduleConfig) {
        super(module, scheduleConfig);
    }

    public abstract void onSuccess(int statusCode, Headers headers, String responseString);

    public abstract void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
        onSuccess(statusCode, headers, toText(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, toText(responseBody), error);
    }

    private static String toText(byte[] bytes) {
        // A null body stays null rather than becoming an empty string, so string callbacks must
        // accept null; malformed UTF-8 sequences are replaced, not thrown.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
