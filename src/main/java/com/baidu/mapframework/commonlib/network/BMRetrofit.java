/*
 * Keeps a timeout, starting at OkHttpManager.DEFAULT_TIME_OUT, and passes it into a new
 * HttpRequestManager on every build; setTimeout returns the builder, so calls can chain.
 */
package com.baidu.mapframework.commonlib.network;

/**
 * Builds the HttpRequestManager a generated request class sends its calls through.
 */
public class BMRetrofit {

    private int timeout = OkHttpManager.DEFAULT_TIME_OUT;

    public BMRetrofit setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpRequestManager build() {
        return new HttpRequestManager(timeout, null);
    }
}
