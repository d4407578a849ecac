/*
 * Request fixed to the CREATE_OBJECT method. Without a version, the base class reports 1.0; with
 * one, a ComBaseRequestMethod is built that rejects null.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;

/**
 * Com request with the CREATE_OBJECT method.
 */
public class CreateObjectRequest extends ComBaseRequest {


    public CreateObjectRequest(final String category) {
        super(category, "CREATE_OBJECT");
    }

    public CreateObjectRequest(final String category, final ComProtocolVersion ver) {
        super(category, "CREATE_OBJECT", ver);
    }

}
