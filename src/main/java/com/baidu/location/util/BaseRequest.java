/*
 * Runs one HTTP POST or file download per call, on a new thread, a given executor or the shared
 * pool, and makes every callback on that worker thread. post sends the body after buildParams,
 * buffers the reply and ends with onResult. fetch streams a URL straight to a file and ends with
 * onDownloadComplete. The request and response fields belong to the instance, so every call on one
 * instance reads and writes the same fields.
 */
package com.baidu.location.util;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Base of the location service's HTTP requests. execute posts to the URL what buildParams prepared:
 * postData as raw bytes when set, else requestParams as a form. The reply body is kept in
 * responseData and, as text, in response; onResult reports the outcome.
 * extraData, when set, goes along as the form field "ext". download saves a URL into a file and
 * reports through onDownloadComplete. Without an executor the work runs on a new thread;
 * execute(url, mode) uses the shared pool for a nonzero mode.
 */
public abstract class BaseRequest {
    private static final int TIMEOUT_MS = 15000;

    protected Map<String, Object> requestParams;
    protected String response;
    protected byte[] postData;
    protected byte[] responseData;
    protected String extraData;

    public abstract void buildParams();

    public abstract void onResult(boolean success);

    /**
     * Does nothing by default; subclasses that use download override it to receive the result.
     */
    public void onDownloadComplete(boolean success, int status, String path) {
    }

    public void execute(String url) {
        new Thread(() -> post(url)).start();
    }

    public void execute(ExecutorService executor, String url) {
        executor.execute(() -> post(url));
    }

    /**
     * Mode 0 or a missing pool runs the request on a new thread. For example, execute(url, 1) runs
     * on the pool when one exists.
     */
    public void execute(String url, int mode) {
        ExecutorService pool = com.baidu.location.core.ThreadPoolHolder.getInstance().getExecutor();
        if (mode != 0 && pool != null) {
            execute(pool, url);
        } else {
            execute(url);
        }
    }

    public void download(String url, String path) {
        new Thread(() -> fetch(url, path)).start();
    }

    public void download(ExecutorService executor, String url, String path) {
        executor.execute(() -> fetch(url, path));
    }

    private void post(String url) {
        // Runs first, on the worker thread, so fields it sets are what gets sent.
        buildParams();
        HttpURLConnection conn = null;
        boolean ok = false;
        try {
            StringBuilder body = new StringBuilder();
            // postData takes precedence: when it is set, requestParams and extraData are ignored
            // and the bytes go out unchanged.
            if (postData == null && requestParams != null) {
                for (Map.Entry<String, Object> e : requestParams.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
                if (extraData != null) {
                    // Appended after the params. For example, params {a: 1} with extraData "x y"
                    // give "a=1&ext=x+y", since URLEncoder turns a space into '+'.
                    body.append(body.length() > 0 ? "&" : "").append("ext=").append(URLEncoder.encode(extraData, "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", postData != null ? "application/octet-stream"
                    : "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                // With neither postData nor requestParams, an empty body is still POSTed.
                out.write(postData != null ? postData : body.toString().getBytes("UTF-8"));
            }
            // Only status 200 counts as success. Any other status leaves response and responseData
            // as the previous call left them, and onResult gets false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    copy(in, buf);
                    responseData = buf.toByteArray();
                    // The text is decoded as UTF-8 from the same buffer that fills responseData.
                    response = buf.toString("UTF-8");
                }
                ok = true;
            }
        } catch (Exception e) {
            // Any exception, including a failure while reading the body after a 200, clears both
            // response fields and reports false.
            response = null;
            responseData = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        onResult(ok);
    }

    private void fetch(String url, String path) {
        HttpURLConnection conn = null;
        // Stays -1 when the connection fails before any status arrives, so onDownloadComplete can
        // tell that apart from an HTTP error code.
        int status = -1;
        boolean ok = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                // The file is opened only on a 200, and FileOutputStream replaces any existing
                // file at path. A failure during the copy leaves a partial file and reports false.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                    copy(in, out);
                }
                ok = true;
            }
        } catch (Exception e) {
            ok = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        onDownloadComplete(ok, status, path);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] b = new byte[8192];
        int n;
        // Stops on a 0-byte read as well as at end of stream.
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
    }
}
