/*
 * Singleton that sends HTTP requests asynchronously through the shared OkHttp client, either as
 * GET with the parameters in the query string or as POST with a form body. Every path ends in
 * enqueue, which hands the response to exactly one of a text callback or a bytes callback. 2xx
 * responses go to onSuccess with the status and the body. Any other status goes to onFailure with
 * the body and a null throwable. A network failure goes to onFailure with code 0, a null body and
 * the IOException.
 */
package app.download;

import java.io.IOException;
import java.util.Map;

import com.baidu.mapframework.commonlib.network.OkHttpManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步 HTTP 请求，经应用共用的 OkHttp 客户端：request 以 GET 发送参数，sendRequest 以 POST 表单发送
 */
public class HttpRequester {
    private static final HttpRequester INSTANCE = new HttpRequester();

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    public void request(String url, Map<String, String> params, StringCallback callback, RequestConfig config) {
        enqueue(get(url, params), callback, null);
    }

    public void request(String url, Map<String, String> params, BytesCallback callback, RequestConfig config) {
        enqueue(get(url, params), null, callback);
    }

    public void sendRequest(String url, Map<String, String> params, StringCallback callback, RequestConfig config) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback, null);
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad URL fails on the
     * calling thread before anything is enqueued. A null params map sends the URL unchanged.
     */
    private Request get(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).build();
    }

    /**
     * Exactly one of text and bytes is non-null here, and both callbacks run on an OkHttp worker
     * thread, not on the caller's thread.
     */
    private void enqueue(Request request, final StringCallback text, final BytesCallback bytes) {
        OkHttpManager.INSTANCE.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (text != null) {
                    text.onFailure(0, null, e);
                } else {
                    bytes.onFailure(0, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The whole body is read into memory once, so the text and bytes branches share
                // the same data.
                byte[] data = response.body().bytes();
                if (text != null) {
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    String body = new String(data, "UTF-8");
                    if (response.isSuccessful()) {
                        text.onSuccess(code, body);
                    } else {
                        text.onFailure(code, body, null);
                    }
                } else if (response.isSuccessful()) {
                    bytes.onSuccess(code, data);
                } else {
                    bytes.onFailure(code, data, null);
                }
            }
        });
    }
}
