/*
 * Names the two URL-encoding flavours a generated request can use; URLEncodeUtils.urlEncode
 * switches on them, and they differ only in how a space comes out.
 */
package com.baidu.mapframework.nirvana.annotation;

/**
 * How the parameters of a generated request are URL-encoded.
 */
public @interface UrlEncode {
    enum UrlEncodeType {
        /** Percent-encoding as the engine does it: a space becomes %20. */
        ENGINE,
        /** java.net.URLEncoder: a space becomes '+'. */
        JAVA
    }
}
