/*
 * Implemented by BaseHttpResponseHandler, which turns sendResponseMessage into progress and
 * success callbacks and sendFailureMessage into onFailure, while start and cancel do nothing
 * there.
 */
package com.baidu.mapframework.commonlib.network.handler;

import java.io.IOException;
import java.net.URI;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Receives the progress and outcome of one HTTP request made by HttpRequestManager.
 */
public interface ResponseHandlerInterface {

    void setRequestURI(URI requestURI);

    void setUseSynchronousMode(boolean useSynchronousMode);

    void sendStartMessage();

    void sendResponseMessage(Response response) throws IOException;

    void sendCancelMessage();

    void sendFailureMessage(int statusCode, Headers headers, byte[] responseBody, Throwable error);
}
