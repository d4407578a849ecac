/*
 * Downloads a URL with HTTP GET into a local file and can check the file's MD5 before and after
 * the transfer. downloadToFile creates the parent directory and keeps an existing file only if it
 * matches the expected MD5. It then streams a 200 response body into the file, and deletes the
 * file and throws if the checksum differs. shutdown closes the client's connection manager and
 * stops any further downloads.
 */
package com.baidu.mapframework.component2.base;

import com.baidu.mapframework.commonlib.utils.IO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class FileDownloader {

    /**
     * Used for both the connect timeout and the socket read timeout.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final int MAX_RETRY_COUNT = 2;

    private HttpClient client;

    public FileDownloader() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParameters = client.getParams();
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MS);
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MS);
        client.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {
            @Override
            public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                // HttpClient passes the number of attempts made so far, so it retries after
                // attempts 1 and 2, giving at most three attempts per request.
                if (executionCount <= MAX_RETRY_COUNT) {
                    return true;
                }
                return false;
            }
        });
        this.client = client;
    }

    public void download(String url, String filePath) throws IOException {
        // With no expected MD5 an existing file never matches, because isFileMatchMd5 returns
        // false for an empty MD5. So the file is deleted and downloaded again, and no check runs
        // after the download.
        downloadToFile(url, filePath, null);
    }

    public void downloadToFile(String url, String filePath, String expectedMd5) throws IOException {
        if (client == null) {
            throw new IOException("downloader has been shutdown");
        }
        File file = new File(filePath);
        IO.forceMkDir(file.getParentFile());

        if (file.exists()) {
            if (Md5Utils.isFileMatchMd5(filePath, expectedMd5)) {
                return;
            } else {
                IO.forceDelete(file);
            }
        }

        HttpGet request = new HttpGet(url);
        HttpResponse response = client.execute(request);
        int code = response.getStatusLine().getStatusCode();
        if (code == HttpStatus.SC_OK) {
            InputStream inputStream = response.getEntity().getContent();
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    IO.copyStream(inputStream, outputStream);
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } else {
            // Any earlier copy of the file was already deleted above, so a failed request leaves
            // no file behind.
            throw new IOException("request failed, code is " + code);
        }

        // Skipped when no MD5 was given; on a mismatch the bad file is removed so the next call
        // downloads it again.
        if (expectedMd5 != null && !Md5Utils.isFileMatchMd5(file.getAbsolutePath(), expectedMd5)) {
            IO.forceDelete(file);
            throw new IOException("download filed, md5 not match");
        }
    }

    public void shutdown() {
        client.getConnectionManager().shutdown();
        // A later downloadToFile sees the null client and throws IOException.
        client = null;
    }

    /**
     * Uses the given client as it is, without the timeouts and retry handler that the no-argument
     * constructor sets up.
     */
    public FileDownloader(HttpClient client) {
        this.client = client;
    }
}
