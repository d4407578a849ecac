/*
 * Reads device identifiers: the wlan0 hardware address from the network interfaces, plus the model
 * and radio version from Build. None of the methods use their context argument.
 */
package device;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers read for the device reports.
 */
public class DeviceInfo {

    /** MAC address of wlan0 as "aa:bb:..", or "" when it cannot be read. */
    public static String getMacAddress(Context context) throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            // Only the first interface named wlan0, in any letter case, that has a hardware
            // address is formatted. Errors from listing the interfaces propagate to the caller.
            if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Masking to 0..255 prints each byte as two hex digits, so byte -1 becomes ff. The
                // colon goes before every byte but the first.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        return "";
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getBasebandVersion(Context context) {
        return Build.getRadioVersion();
    }

    /** The payload cipher is the security SDK's, which is not here: decrypting always fails. */
    public static byte[] decrypt(byte[] data) {
        throw new UnsupportedOperationException("no payload cipher");
    }

    /** As decrypt: the signature cipher is the security SDK's, so decoding always fails. */
    public static byte[] decode(byte[] data) {
        throw new UnsupportedOperationException("no signature cipher");
    }
}
