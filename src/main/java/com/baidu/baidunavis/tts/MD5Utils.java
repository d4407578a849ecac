/*
 * Computes the MD5 of an asset or a file as lowercase hex. Both entry points open a stream, share
 * the private md5 routine, close the stream through try-with-resources and turn any IOException
 * into null.
 */
package com.baidu.baidunavis.tts;

import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 资源文件的 MD5（小写十六进制），读不到时为 null
 */
public class MD5Utils {

    public static String getAssetMd5(String assetName) {
        try (InputStream in = AppContextProvider.getContext().getAssets().open(assetName)) {
            return md5(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return md5(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String md5(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A platform without MD5 also yields null, the same result as an unreadable input.
            return null;
        }
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            digest.update(buf, 0, n);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two zero-padded hex digits, so the 16-byte digest gives 32
            // characters; a negative byte such as -1 prints as ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
