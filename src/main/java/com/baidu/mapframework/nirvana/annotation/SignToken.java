/*
 * Names the signing scheme a generated request applies to its parameters; only one scheme is
 * defined.
 */
package com.baidu.mapframework.nirvana.annotation;

/**
 * How the parameters of a generated request are signed.
 */
public @interface SignToken {
    enum SignTokenType {
        /** The client server's sign: see URLEncodeUtils.signString. */
        MAP_PHPUI
    }
}
