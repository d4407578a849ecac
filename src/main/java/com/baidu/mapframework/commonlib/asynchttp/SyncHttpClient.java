/*
 * Posts a multipart form with a new OkHttp client for each call, built from the base class's
 * DNS-aware builder, and retries on I/O errors. The handler is called once: with the first
 * response received, or with onFailure after every attempt failed.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests on the calling thread; the handler is called before post returns.
 */
public class SyncHttpClient extends AsyncHttpClient {

    private int maxConnections = 10;
    private int maxRetries;
    private int timeout = 10000;

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setMaxRetriesAndTimeout(int retries, int timeout) {
        this.maxRetries = retries;
        this.timeout = timeout;
    }

    public void post(String url, RequestParams params, TextHttpResponseHandler handler) {
        // Each call builds its own client, so settings changed between calls apply to the next
        // post. The timeout applies to connect, read and write separately.
        OkHttpClient client = newClientBuilder()
                .connectionPool(new ConnectionPool(maxConnections, 5, TimeUnit.MINUTES))
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(params.toRequestBody()).build();
        IOException error = null;
        // maxRetries counts extra attempts: the default 0 means one try, and 2 means three tries.
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            Call call = client.newCall(request);
            // Any HTTP status ends the loop, because sendResponse decides between success and
            // error. Only an IOException, including one thrown while reading the body, leads to
            // another attempt. The response is closed when the block ends.
            try (Response response = call.execute()) {
                handler.sendResponse(response);
                return;
            } catch (IOException e) {
                error = e;
            }
        }
        // Status 0 with null headers and body marks a failure where no response arrived at all.
        handler.onFailure(0, null, null, error);
    }
}
