/*
 * Request fixed to the DISPATCH method; DefaultComRequestFactory builds it through the
 * single-argument constructor, which reports version 1.0.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;

/**
 * Com request with the DISPATCH method.
 */
public class DispatchRequest extends ComBaseRequest {


    public DispatchRequest(final String category) {
        super(category, "DISPATCH");
    }

    public DispatchRequest(final String category, final ComProtocolVersion ver) {
        super(category,"DISPATCH", ver);
    }

}
