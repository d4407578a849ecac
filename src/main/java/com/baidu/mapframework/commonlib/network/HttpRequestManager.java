/*
 * Builds OkHttp GET and POST requests, runs them either synchronously or asynchronously, and
 * reports the outcome to a ResponseHandlerInterface. The constructor takes the shared client from
 * OkHttpManager, or derives one with its own timeouts. The many getRequest and postRequest
 * overloads all lead into buildGetCall or the seven-argument post. These assemble the Request and
 * pass it to executeCall, which sets up the handler and then dispatches the call. If building
 * fails, the error is printed and the caller gets a null Call.
 */
package com.baidu.mapframework.commonlib.network;

import android.net.Uri;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestManager {
    private OkHttpClient client;
    private String mBaseUrl;
    /**
     * Milliseconds; when it differs from 10000 it is applied to the connect, read and write
     * timeouts of a dedicated client.
     */
    private int timeout;

    public HttpRequestManager(int timeout, String baseUrl) {
        this.timeout = timeout;
        this.mBaseUrl = baseUrl;
        initClient();
    }

    private Call buildGetCall(boolean isSync, String url, HashMap<String, String> header, HashMap<String, String> params, final ResponseHandlerInterface responseHandler) {
        Request mRequest;
        Call call = null;
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                for (String name : params.keySet()) {
                    builder.appendQueryParameter(name, params.get(name));
                }
            }
            Request.Builder mRB = new Request.Builder();
            if (header != null) {
                // Headers.of replaces every header on the builder with the map's entries; it does
                // not append to existing ones.
                mRB.url(builder.build().toString()).get().headers(Headers.of(header));
            } else {
                mRB.url(builder.build().toString()).get();
            }
            mRequest = mRB.build();
            call = executeCall(isSync, mRequest, responseHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return call;
    }

    /**
     * Runs from the constructor; the synchronized block and null check keep client from being
     * assigned twice. Example: timeout 5000 builds a new client from the shared client's builder
     * with all three timeouts set to 5000 ms. Building from the builder leaves the shared client
     * unchanged.
     */
    private void initClient() {
        OkHttpClient tmpClient;
        synchronized (this) {
            if (this.client == null) {
                this.client = OkHttpManager.INSTANCE.getClient();
                // A non-default timeout gets its own client derived from the shared one
                if (this.timeout != 10000) {
                    tmpClient = OkHttpManager.INSTANCE.newBuilder().connectTimeout(this.timeout, TimeUnit.MILLISECONDS).readTimeout(this.timeout, TimeUnit.MILLISECONDS).writeTimeout(this.timeout, TimeUnit.MILLISECONDS).build();
                    this.client = tmpClient;
                }
            }
        }
    }

    /**
     * The handler has to be prepared before dispatch: first the request URI and the synchronous
     * flag are set, then the start message is sent. Only after that does the sync or async path
     * run.
     */
    private Call executeCall(boolean isSync, Request mRequest, final ResponseHandlerInterface responseHandler) {
        responseHandler.setRequestURI(mRequest.url().uri());
        responseHandler.setUseSynchronousMode(isSync);
        responseHandler.sendStartMessage();
        if (isSync) {
            try {
                // In sync mode the call blocks the calling thread until the response arrives or
                // fails.
                Call call = this.client.newCall(mRequest);
                Response response = call.execute();
                // isSuccessful means a 2xx status. Otherwise a canceled call reports a cancel, and
                // any other response reports a failure with its status, headers and body bytes.
                if (response.isSuccessful()) {
                    responseHandler.sendResponseMessage(response);
                } else if (call.isCanceled()) {
                    responseHandler.sendCancelMessage();
                } else {
                    responseHandler.sendFailureMessage(response.code(), response.headers(), response.body().bytes(), null);
                }
                return call;
            } catch (Exception e) {
                responseHandler.sendFailureMessage(0, null, null, e);
                return null;
            }
        }
        // Async mode returns the call right away so the caller can cancel it, and results arrive
        // on OkHttp's callback thread.
        Call asyncCall = this.client.newCall(mRequest);
        asyncCall.enqueue(new Callback() {
            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException exception) {
                // OkHttp reports a canceled call through onFailure, so it is told apart from a
                // real failure here.
                if (call.isCanceled()) {
                    responseHandler.sendCancelMessage();
                } else {
                    responseHandler.sendFailureMessage(0, null, null, exception);
                }
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        responseHandler.sendResponseMessage(response);
                    } else {
                        responseHandler.sendFailureMessage(response.code(), response.headers(), response.body().bytes(), null);
                    }
                } catch (Exception exception) {
                    responseHandler.sendFailureMessage(0, null, null, exception);
                }
            }
        });
        return asyncCall;
    }

    /**
     * Asynchronous GET.
     */
    public Call getRequest(String url, HashMap<String, String> params, HashMap<String, String> header, ResponseHandlerInterface responseHandler) {
        return getRequestHandle(url, params, header, responseHandler);
    }

    public Call getRequestHandle(String url, HashMap<String, String> params, HashMap<String, String> header, ResponseHandlerInterface responseHandler) {
        return getRequestHandle(false, url, params, header, responseHandler);
    }

    /**
     * Forwards to the seven-argument post, passing the map in the header position along with a
     * prebuilt body, so no form or multipart body is built.
     */
    public Call post(boolean isSync, String url, HashMap<String, String> params, RequestBody body, BaseHttpResponseHandler responseHandler) {
        return post(isSync, url, params, null, null, body, responseHandler);
    }

    public void postRequest(boolean isSync, String url, HashMap<String, String> header, HashMap<String, String> params, HashMap<String, File> files, ResponseHandlerInterface responseHandler) {
        postRequestHandle(isSync, url, header, params, files, responseHandler);
    }

    public Call postRequestHandle(boolean isSync, String url, HashMap<String, String> header, HashMap<String, String> params, HashMap<String, File> files, ResponseHandlerInterface responseHandler) {
        return post(isSync, url, header, params, files, (RequestBody) null, responseHandler);
    }

    public Call getRequest(boolean isSync, String url, HashMap<String, String> params, HashMap<String, String> header, ResponseHandlerInterface responseHandler) {
        return getRequestHandle(isSync, url, params, header, responseHandler);
    }

    public Call getRequestHandle(boolean isSync, String url, HashMap<String, String> params, HashMap<String, String> header, ResponseHandlerInterface responseHandler) {
        return buildGetCall(isSync, url, params, header, responseHandler);
    }

    /**
     * When body is null, it builds a multipart body if files is non-empty, or else a URL-encoded
     * form from params; a non-null body is sent unchanged. When body is null, params must be
     * non-null because its entries are iterated. A null map throws, the exception is caught below,
     * and null is returned.
     */
    public Call post(boolean isSync, String url, HashMap<String, String> header, HashMap<String, String> params, HashMap<String, File> files, RequestBody body, ResponseHandlerInterface responseHandler) {
        Request mRequest;
        Call call = null;
        try {
            if (body == null) {
                if (files != null && files.size() != 0) {
                    MultipartBody.Builder mBuilder = new MultipartBody.Builder();
                    mBuilder.setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Entries with a null key or value are skipped, except in debug mode,
                        // where they are passed to the builder anyway.
                        if ((entry.getKey() != null && entry.getValue() != null) || AppContextHolder.INSTANCE.isDebug()) {
                            mBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                        }
                    }
                    for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                        if ((fileEntry.getKey() != null && fileEntry.getValue() != null) || AppContextHolder.INSTANCE.isDebug()) {
                            // Each file is sent as application/octet-stream, with its absolute
                            // path used as the part's filename.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileEntry.getValue());
                            mBuilder.addFormDataPart(fileEntry.getKey(), fileEntry.getValue().getAbsolutePath(), fileBody);
                        }
                    }
                    body = mBuilder.build();
                } else {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if ((entry.getKey() != null && entry.getValue() != null) || AppContextHolder.INSTANCE.isDebug()) {
                            formBuilder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    body = formBuilder.build();
                }
            }
            Request.Builder mRB = new Request.Builder();
            if (header != null) {
                // The URL is taken as given here; unlike GET, no query parameters are added to it.
                mRB.post(body).url(url).headers(Headers.of(header));
            } else {
                mRB.post(body).url(url);
            }
            mRequest = mRB.build();
            call = executeCall(isSync, mRequest, responseHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return call;
    }

    public void postRequest(String url, HashMap<String, String> header, HashMap<String, String> params, ResponseHandlerInterface responseHandler) {
        postRequestHandle(url, header, params, responseHandler);
    }

    public Call postRequestHandle(String url, HashMap<String, String> header, HashMap<String, String> params, ResponseHandlerInterface responseHandler) {
        // Asynchronous URL-encoded form POST without files.
        return postRequestHandle(false, url, header, params, (HashMap<String, File>) null, responseHandler);
    }

    public Call postRequest(boolean isSync, String url, HashMap<String, String> header, RequestBody body, BaseHttpResponseHandler responseHandler) {
        return postRequestHandle(isSync, url, header, body, responseHandler);
    }

    /**
     * Asynchronous POST that becomes multipart when files is non-empty.
     */
    public Call postRequestHandle(String url, HashMap<String, String> header, HashMap<String, String> params, HashMap<String, File> files, ResponseHandlerInterface responseHandler) {
        return postRequestHandle(false, url, header, params, files, responseHandler);
    }

    public void postRequest(String url, HashMap<String, String> header, HashMap<String, String> params, HashMap<String, File> files, ResponseHandlerInterface responseHandler) {
        postRequestHandle(url, header, params, files, responseHandler);
    }

    /**
     * Ends in the seven-argument post with header used as the request headers and body sent
     * unchanged.
     */
    public Call postRequestHandle(boolean isSync, String url, HashMap<String, String> header, RequestBody body, BaseHttpResponseHandler responseHandler) {
        return post(isSync, url, header, body, responseHandler);
    }
}
