/*
 * Computes MD5 digests of files, streams and byte arrays as lowercase hex strings, and compares a
 * file's digest with an expected value. A digest failure is reported and turned into an empty
 * string, so isFileMatchMd5 reports a mismatch instead of throwing.
 */
package com.baidu.mapframework.component2.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = "com.baidu.mapframework.component2.base.c";

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    /**
     * 判断一个文件的MD5是否和已知的MD5一致
     *
     * @param filePath  文件路径
     * @param expectMd5 要比对的MD5字符串（16进制小写）
     * @return true表示MD5是一致的
     */
    public static boolean isFileMatchMd5(@Nullable String filePath, @Nullable String expectMd5) {
        // An empty path or an empty expected MD5 counts as no match.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(expectMd5)) {
            SwitchableLog.warn(TAG, "isFileMatchMD5 path or md5 " +
                    "is null " + filePath + " " + expectMd5);
            return false;
        }

        SwitchableLog.debug(TAG, "isFileMatchMD5 " + filePath + " " + expectMd5);
        FileInputStream fInputStream = null;
        boolean ok;
        try {
            fInputStream =
                    new FileInputStream(new File(filePath));
            String md5str = md5OfStream(fInputStream);
            // The comparison is case-sensitive against the lowercase hex from toHex, so an
            // uppercase expected value never matches. A missing or unreadable file ends in the
            // catch block as false.
            ok = TextUtils.equals(expectMd5, md5str);
        } catch (Exception e) {
            ok = false;
        } finally {
            if (fInputStream != null) {
                try {
                    fInputStream.close();
                } catch (Exception e) {
                    //nothing to do
                }
            }
        }
        return ok;
    }

    /**
     * Reads the stream to its end in 8 KB chunks but never closes it; the caller owns the stream.
     * Returns an empty string for a null stream or for any failure.
     */
    public static String md5OfStream(@Nullable InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = new byte[BUFFER_SIZE];
            int read;
            // Stops once read returns zero or less; -1 marks the end of the stream.
            while ((read = inputStream.read(data)) > 0) {
                digest.update(data, 0, read);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            StatisticsLogger.postExpPoint("md5", "NoSuchAlgorithmException");
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
        return "";
    }

    /**
     * Returns an empty string if the digest cannot be computed.
     */
    public static String md5OfBytes(byte[] data) {
        SwitchableLog.debug(TAG, "md5 " + data.length);
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            StatisticsLogger.postExpPoint("md5", "NoSuchAlgorithmException");
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }

        return "";
    }

    public static String toHex(byte[] bytes) {
        //每个字节对应两个16进制字符，所以容量是字节数的2倍
        final StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);

        //通过循环将字节转成 16 进制
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xf0 before the shift keeps the index within 0..15 even for negative
            // bytes. For byte 0xA7 (-89), (0xA7 & 0xf0) >>> 4 = 10 gives 'a' and 0xA7 & 0x0f = 7
            // gives '7', so the output is "a7". A 16-byte MD5 digest becomes 32 characters.
            stringBuilder.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            stringBuilder.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return stringBuilder.toString();
    }
}
