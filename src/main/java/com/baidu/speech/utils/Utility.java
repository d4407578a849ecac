/*
 * Reports the device's platform strings and network class, and converts between byte buffers and
 * 16-bit little-endian samples. getNetType and isUsingWifi both derive from the codes that
 * getWifiOr2gOr3G returns.
 */
package com.baidu.speech.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.baidu.speech.asr.SpeechEventManager;

/**
 * Device, network and sample-conversion helpers of the speech pipeline.
 */
public class Utility {

    /** Decoder protocol, indexed by the "dec-type" parameter. */
    public enum NetType {
        HTTP("http"), SOCKET("socket"), QUIC("quic");

        public final String mDescription;

        NetType(String description) {
            mDescription = description;
        }
    }

    /** 0 no network, 1 Wi-Fi, 2 2G, 3 other mobile networks. */
    public static int getWifiOr2gOr3G(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, or an active network that is not connected, counts as no
        // network.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Only these five subtypes count as 2G; every other mobile subtype, including newer ones,
        // returns 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            default:
                return 3;
        }
    }

    public static int getNetType(Context context) {
        return getWifiOr2gOr3G(context);
    }

    public static boolean isUsingWifi(Context context) {
        return getWifiOr2gOr3G(context) == 1;
    }

    /**
     * Gives the model, release and SDK level after "Android", joined with &.
     */
    public static String generatePlatformString() {
        return "Android&" + Build.MODEL + "&" + Build.VERSION.RELEASE + "&" + Build.VERSION.SDK_INT;
    }

    public static String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getSdkVersion() {
        return SpeechEventManager.getSdkVersion();
    }

    /** Little-endian 16-bit samples from len bytes at offset. */
    public static short[] byteToShortArray(byte[] data, int offset, int len) {
        // An odd length leaves its last byte unread.
        short[] out = new short[len / 2];
        for (int i = 0; i < out.length; i++) {
            // Only the low byte is masked, so the high byte's sign carries through: bytes 0x34,
            // 0x12 give 0x1234, and 0xff, 0xff give -1.
            out[i] = (short) ((data[offset + 2 * i] & 0xff) | (data[offset + 2 * i + 1] << 8));
        }
        return out;
    }

    public static byte[] shortToByteArray(short[] data) {
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The cast keeps the low 8 bits and the shift gives the high ones, which undoes
            // byteToShortArray.
            out[2 * i] = (byte) data[i];
            out[2 * i + 1] = (byte) (data[i] >> 8);
        }
        return out;
    }
}
