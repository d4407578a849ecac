/*
 * Helpers for an app-search SDK: AES decryption of Base64 text using the key and IV from
 * AppSearchConstants, MD5 hex digests, and device and package queries. Most failures are caught
 * and printed, so callers get null, "0", an empty string or a default instead of an exception.
 */
package map.android.baidu.appsearch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.aspect.TelephonyAspect;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppSearchUtils {

    /**
     * 根据key构造16个字节的AES密钥。如果原始密钥长度是16字节，则不变；否则大于部分截断或补0。
     * @param key 需要构造的密钥
     * @return 16个字节长。
     */
    private static SecretKeySpec buildAesKey(String key) {
        // Pads the key with NUL characters up to 16 and truncates it beyond 16. Length is counted
        // in chars, so the encoded key is 16 bytes only when every char is ASCII. For example, a
        // 3-char key gets 13 NULs appended.
        String str = "";
        if (key != null) {
            str = key;
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(str);
        while (sb.length() < 16) {
            sb.append("\0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] data = null;
        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(data, "AES");
    }


    /**
     * 根据key，用AES/CBC的方法解密数据。
     * AES算法的KEY长度有上限，超过部分会被截断。如果长度不足16，则补0。
     *
     * @param data Base64编码过的密文
     * @return 解密后的字符串，失败时为null
     */
    public static String decryptAes(String data) throws Exception {
        // Any exception, such as malformed Base64 or a bad block length, is caught, printed and
        // turned into a null return.
        try {
            String key = AppSearchConstants.aesKey;
            // 先解Base64
            byte[] bin = Base64.decode(data, Base64.DEFAULT);
            // With NoPadding, the decoded input must be a multiple of 16 bytes. Any filler bytes
            // in the plaintext come back unchanged in the string.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // The IV is encoded with the platform default charset.
            IvParameterSpec iv = new IvParameterSpec(AppSearchConstants.AES_IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, buildAesKey(key), iv);
            byte[] bout = cipher.doFinal(bin);
            return new String(bout, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getAppVersion(Context context) {
        // Falls back to "0" when package info cannot be read.
        PackageInfo pInfo = getPackageInfo(context);
        if (pInfo == null) {
            return "0";
        }
        return pInfo.versionName;
    }

    /**
     * 获取设备deviceID
     */
    public static String getDeviceId(Context context) {
        // Any exception during the lookups is caught after the try block, leaving whatever was
        // appended, usually nothing, as the result.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //先尝试获取唯一id
            String imei = TelephonyAspect.getDeviceId(manager);
            if (!isEmpty(imei)) {
                stringBuilder.append(imei);
            } else {
                //尝试获取mac
                WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = mWifiManager.getConnectionInfo();
                String mac = info.getMacAddress();
                if (!isEmpty(mac)) {
                    stringBuilder.append(mac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Encodes each of the 16 digest bytes as two lowercase hex digits, giving 32 characters in
     * all.
     */
    public static String md5(String s) {
        byte[] b = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // The input is encoded with the platform default charset, so the same text can hash
            // differently under different defaults.
            mdInst.update(s.getBytes());
            b = mdInst.digest();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        StringBuilder strBuffer = new StringBuilder(40);

        for (byte md5Byte : b) {
            // Masking with 0xff maps negative bytes into the range 0 to 255; for example, -1
            // becomes 255, which prints as ff.
            final int val = ((int) md5Byte) & 0xff;
            // A value below 16 has a zero high nibble and gets a leading 0, so 0x0a prints as 0a
            // and every byte gives two digits.
            if (val >> 4 == 0) {
                strBuffer.append("0").append(Integer.toHexString(val));
            } else {
                strBuffer.append(Integer.toHexString(val));
            }
        }
        return strBuffer.toString();
    }

    /**
     * 获取android系统版本信息
     */
    public static String getSdkVersion() {
        // Returns the API level as text; for example, level 33 gives "33".
        return Build.VERSION.SDK_INT + "";
    }

    public static PackageInfo getPackageInfo(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flags 0 ask for basic info only. Any failure is printed and leaves the result null.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        // Falls back to "unknown" when the model is null.
        return model != null ? model : "unknown";
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.packageName;
    }

    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isEmpty(String value) {
        // Only null and the exact empty string count as empty, so whitespace counts as content.
        return value == null || value.equals("");
    }
}
