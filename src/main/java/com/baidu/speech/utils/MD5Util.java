/*
 * Computes MD5 digests of byte arrays, files and model resources as hex text. Stream digests read
 * in 8 KB chunks and always close the stream, and both file and model lookups feed into that same
 * stream routine.
 */
package com.baidu.speech.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex strings.
 */
public class MD5Util {

    public static String toMd5(byte[] data, boolean toLowerCase) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Formatting a byte with %02x yields its unsigned value, so each byte gives
                // exactly two digits and a digest is 32 characters long.
                sb.append(String.format(toLowerCase ? "%02x" : "%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Throws if the file cannot be opened or read.
     */
    public static String getFileMD5String(File file) throws IOException {
        return getStreamMD5String(new FileInputStream(file));
    }

    /**
     * A model given as a path, or as a file://, asset(s):// or res:// address as
     * Util.CheckMD5AndCopyFile accepts; "" when it cannot be found.
     */
    public static String getModleFileMD5String(String fileUrl) throws IOException {
        // An existing plain path is used before any scheme is looked for.
        if (new File(fileUrl).exists()) {
            return getFileMD5String(new File(fileUrl));
        }
        // A string with no scheme that is not an existing file gives "".
        int sep = fileUrl.indexOf("://");
        if (sep < 0) {
            return "";
        }
        String scheme = fileUrl.substring(0, sep);
        String path = fileUrl.substring(sep + 3);
        InputStream in = null;
        if (scheme.equalsIgnoreCase("file")) {
            in = new FileInputStream(path);
        } else if (scheme.equalsIgnoreCase("asset") || scheme.equalsIgnoreCase("assets")) {
            in = MD5Util.class.getResourceAsStream("/assets" + (path.startsWith("/") ? "" : "/") + path);
        } else if (scheme.equalsIgnoreCase("res")) {
            in = MD5Util.class.getResourceAsStream(path);
        }
        return in == null ? "" : getStreamMD5String(in);
    }

    private static String getStreamMD5String(InputStream in) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } finally {
            // Closes the stream on every outcome, including a read failure.
            in.close();
        }
    }
}
