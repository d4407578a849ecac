/*
 * Turns a URL into a file name by hashing its UTF-8 bytes with MD5 and writing the hash in base
 * 36, so equal URLs always give equal names.
 */
package com.baidu.mapframework.common.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cache file after the MD5 of its source URL.
 */
public class Md5FileNameGenerator {

    public String generate(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, so no minus sign appears. Leading zero digits
            // are dropped, so a name can be shorter than the usual 25 characters.
            return new BigInteger(1, md5).toString(36);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
