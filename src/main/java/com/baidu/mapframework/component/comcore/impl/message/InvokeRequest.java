/*
 * Request fixed to the INVOKE method; DefaultComRequestFactory builds it through the
 * single-argument constructor, which reports version 1.0.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;

/**
 * Com request with the INVOKE method.
 */
public class InvokeRequest extends ComBaseRequest {


    public InvokeRequest(final String category) {
        super(category,"INVOKE");
    }

    public InvokeRequest(final String category,final ComProtocolVersion ver) {
       super(category,"INVOKE",ver);
    }

}
