/*
 * decrypt does no more than Base64-decode with the URL-safe alphabet and no line wrapping, then
 * read the bytes as UTF-8. isReady is constantly true.
 */
package com.baidu.location.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Opens the "enc" field of a location response, which carries the result in the request
 * encoding (see Jni.encodeTp4).
 */
public class ResponseDecryptor {
    private static final ResponseDecryptor INSTANCE = new ResponseDecryptor();

    public static ResponseDecryptor getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return true;
    }

    public String decrypt(String enc) {
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        return new String(Base64.decode(enc, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
