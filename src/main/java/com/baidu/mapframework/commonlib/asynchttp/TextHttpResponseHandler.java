/*
 * Base for handlers that receive a response as text. sendResponse copies the headers, reads the
 * body as a string, and calls onSuccess for 2xx codes or onFailure otherwise.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Receives the outcome of a request as text.
 */
public abstract class TextHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    void sendResponse(Response response) throws IOException {
        Headers headers = response.headers();
        // Headers keep their order, and a repeated name gets one entry per value.
        Header[] list = new Header[headers.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        // The whole body is read into memory. This call can throw, and the caller then counts it
        // as a failed attempt.
        String body = response.body() == null ? null : response.body().string();
        if (response.isSuccessful()) {
            onSuccess(response.code(), list, body);
        } else {
            onFailure(response.code(), list, body, null);
        }
    }
}
