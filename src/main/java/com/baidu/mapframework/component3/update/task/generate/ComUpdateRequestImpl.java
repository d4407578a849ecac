/*
 * Sends component package downloads through one lazily created instance that forwards each call as
 * a GET to its BMRetrofit client.
 */
package com.baidu.mapframework.component3.update.task.generate;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.component3.update.task.ComUpdateRequest;

@Keep
public final class ComUpdateRequestImpl implements ComUpdateRequest {
    private ComUpdateRequestImpl() {
    }

    public static ComUpdateRequest getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * once, lazily.
     */
    private static final class SingletonHolder {
        static final ComUpdateRequest INSTANCE = new ComUpdateRequestImpl();
    }

    private BMRetrofit mRetrofit = new BMRetrofit();

    @Override
    public void downloadFile(String url, boolean useBlock, ResponseHandlerInterface handler) {
        // A fresh request is built per download; the two middle arguments are always null here.
        mRetrofit.build().getRequest(useBlock, url, null, null, handler);
    }
}
