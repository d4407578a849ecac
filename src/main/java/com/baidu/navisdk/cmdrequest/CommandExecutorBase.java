/*
 * Base for commands sent as one HTTP POST. exec asks the subclass for a url, params and an
 * optional file, then writes either a multipart body or a URL-encoded body. On status 200 it reads
 * the whole reply into responseBytes, and also into responseJson when the reply parses, then calls
 * parseResponse. Every outcome becomes a CommandResult: OK, the HTTP status, or ERROR for an empty
 * url or any exception. CommandBase.execute turns that result into handleSuccess or handleFailure.
 */
package com.baidu.navisdk.cmdrequest;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import app.download.NameValue;

/**
 * A command sent as an HTTP POST of its params (multipart when it has a file); the reply body is
 * read as JSON into responseJson.
 */
public abstract class CommandExecutorBase extends CommandBase {

    /**
     * Separates the multipart parts: each part opens with "--" plus this text, and the body ends
     * with the same text followed by "--".
     */
    private static final String BOUNDARY = "----NaviCommandBoundary";

    protected JSONObject responseJson;
    protected byte[] responseBytes;

    protected abstract String getUrl();

    protected abstract List<NameValue> getParams();

    /**
     * Null means the file part uses the file's own name.
     */
    protected String getFileName() {
        return null;
    }

    /**
     * Returning a file switches the body to multipart/form-data.
     */
    protected File getFile() {
        return null;
    }

    protected abstract void parseResponse();

    @Override
    protected CommandResult exec() {
        String url = getUrl();
        // An empty or null url fails at once, without opening a connection.
        if (TextUtils.isEmpty(url)) {
            return new CommandResult(CommandResult.ERROR);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both limits come from the envelope, which execute has already set before exec runs.
            conn.setConnectTimeout(envelope.timeout);
            conn.setReadTimeout(envelope.timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            File file = getFile();
            List<NameValue> params = getParams();
            OutputStream out;
            if (file != null) {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                out = conn.getOutputStream();
                if (params != null) {
                    for (NameValue p : params) {
                        // Each param becomes its own form-data part, written ahead of the file
                        // part; the file part is always named "file".
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                                + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
                String fileName = getFileName() != null ? getFileName() : file.getName();
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                copy(in, out);
                in.close();
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                out = conn.getOutputStream();
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (NameValue p : params) {
                        // Example: params a=1 and b=null give the body "a=1&b=", with names and
                        // values URL-encoded as UTF-8.
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
                    }
                }
                out.write(body.toString().getBytes("UTF-8"));
            }
            out.close();
            // Any status other than 200 ends here with that status as the code, for example 500;
            // the body is not read and parseResponse is not called.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new CommandResult(conn.getResponseCode());
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            copy(in, buf);
            in.close();
            responseBytes = buf.toByteArray();
            // Example: the body {"k":1} sets both fields, while a non-JSON body leaves only
            // responseBytes set.
            try {
                responseJson = new JSONObject(new String(responseBytes, "UTF-8"));
            } catch (org.json.JSONException e) {
                // a binary reply: only responseBytes is set
                responseJson = null;
            }
            // Runs only after both response fields are set; an exception thrown from it turns the
            // result into ERROR.
            parseResponse();
            return new CommandResult(CommandResult.OK);
        } catch (Exception e) {
            return new CommandResult(CommandResult.ERROR);
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] b = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
    }
}
