/*
 * Request fixed to the QUERY method; DefaultComRequestFactory builds it through the
 * single-argument constructor.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;

/**
 * Com request with the QUERY method.
 */
public class DataRequest extends ComBaseRequest {


    public DataRequest(final String category) {
        super(category, "QUERY");
    }

    public DataRequest(final String category, final ComProtocolVersion ver) {
        super(category, "QUERY", ver);
    }

}
