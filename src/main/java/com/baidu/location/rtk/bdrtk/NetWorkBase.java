/*
 * Runs one HTTP exchange on an executor the caller supplies and builds a URL-encoded query from
 * the params map. The reply body is buffered fully in memory, then handed to subclasses twice: as
 * text through the response field plus onResult, and as a fresh byte stream through
 * onResultStream. Any exception or non-200 status is reported as failure with a null body.
 */
package com.baidu.location.rtk.bdrtk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * HTTP request of the RTK module. submitRequest runs on the executor: beforeRequest fills params,
 * which go as a POST form (post true) or in the GET query (post false). The reply body is kept in
 * response; onResult and then onResultStream (with the body as a stream) report the outcome.
 */
public abstract class NetWorkBase {
    private static final int TIMEOUT_MS = 15000;

    protected Map<String, Object> params;
    protected String response;

    public abstract void beforeRequest();

    public abstract void onResult(boolean ok);

    public abstract void onResultStream(boolean ok, InputStream is);

    /**
     * Returns at once. The request, its callbacks and every write to params and response happen on
     * an executor thread, so a caller that reads response must wait for onResult.
     */
    public void submitRequest(ExecutorService executor, final String url, final boolean post) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request(url, post);
            }
        });
    }

    private void request(String url, boolean post) {
        // Runs on the worker thread right before the query is built, so params set here are the
        // ones sent.
        beforeRequest();
        HttpURLConnection conn = null;
        byte[] body = null;
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            // GET appends the query after '?', or after '&' when the URL already has a '?'. For
            // example, url "h/a?x=1" with params {k: v} becomes "h/a?x=1&k=v". POST and an empty
            // query leave the URL unchanged.
            String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    int n;
                    // Stops on a read of 0 bytes as well as at end of stream (-1).
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    body = buf.toByteArray();
                }
            }
        } catch (Exception e) {
            // Errors from connect, write and read all land here, and any partly read body is
            // dropped.
            body = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The text is decoded with the platform default charset, while the request was encoded as
        // UTF-8.
        response = body == null ? null : new String(body);
        onResult(body != null);
        // onResult runs before onResultStream. On failure both get false, and the stream is null.
        onResultStream(body != null, body == null ? null : new ByteArrayInputStream(body));
    }
}
