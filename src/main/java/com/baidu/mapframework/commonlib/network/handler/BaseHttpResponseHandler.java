/*
 * Turns one OkHttp response into callbacks. The body is read into memory in 8192-byte chunks, with
 * a progress callback after each chunk, and then onSuccess gets the complete bytes. Every callback
 * goes through dispatch. In synchronous mode dispatch runs the callback at once; otherwise it
 * posts it as a LooperTask for the module and schedule config given to the constructor. Subclasses
 * implement onSuccess and onFailure, and start and cancel messages produce no callback.
 */
package com.baidu.mapframework.commonlib.network.handler;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the response body and reports progress, success and failure. Callbacks run on the main
 * thread for the given module, or on the request's thread in synchronous mode.
 */
public abstract class BaseHttpResponseHandler implements ResponseHandlerInterface {

    private final Module module;
    private final ScheduleConfig scheduleConfig;
    private URI requestURI;
    /**
     * Set through setUseSynchronousMode and read by every dispatch, so it must be set before the
     * response arrives to take effect.
     */
    private boolean useSynchronousMode;

    public BaseHttpResponseHandler(Module module, ScheduleConfig scheduleConfig) {
        this.module = module;
        this.scheduleConfig = scheduleConfig;
    }

    public abstract void onSuccess(int statusCode, Headers headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error);

    public void onProgress(long current, long total) {
    }

    @Override
    public void setRequestURI(URI requestURI) {
        this.requestURI = requestURI;
    }

    @Override
    public void setUseSynchronousMode(boolean useSynchronousMode) {
        this.useSynchronousMode = useSynchronousMode;
    }

    // no callback reports the start of a request
    @Override
    public void sendStartMessage() {
    }

    @Override
    public void sendResponseMessage(Response response) throws IOException {
        // Any response that reaches this method ends in onSuccess, whatever its status code;
        // onFailure is reached only through sendFailureMessage.
        final int code = response.code();
        final Headers headers = response.headers();
        ResponseBody body = response.body();
        final byte[] bytes;
        if (body == null) {
            bytes = null;
        } else {
            // OkHttp reports -1 when the length is unknown, so onProgress may receive a negative
            // total.
            final long total = body.contentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // try-with-resources closes the body stream even when a read throws; the IOException
            // then propagates and no onSuccess is sent.
            try (InputStream in = body.byteStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    // Counts the bytes gathered so far at each chunk: a 20000-byte body read in
                    // full 8192-byte reads gives progress 8192, 16384, 20000.
                    final long current = out.size();
                    dispatch(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(current, total);
                        }
                    });
                }
            }
            bytes = out.toByteArray();
        }
        // Sent after the read loop, so in synchronous mode every progress callback has already
        // run; with a null body, onSuccess gets null bytes.
        dispatch(new Runnable() {
            @Override
            public void run() {
                onSuccess(code, headers, bytes);
            }
        });
    }

    // no callback reports a cancelled request
    @Override
    public void sendCancelMessage() {
    }

    @Override
    public void sendFailureMessage(final int statusCode, final Headers headers, final byte[] responseBody,
                                   final Throwable error) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    private void dispatch(final Runnable runnable) {
        if (useSynchronousMode) {
            runnable.run();
            return;
        }
        LooperManager.executeTask(module, new LooperTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, scheduleConfig);
    }
}
