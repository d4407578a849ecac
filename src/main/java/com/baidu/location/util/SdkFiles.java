/*
 * Static helpers shared by the location code: folder paths under the service context, network and
 * location-mode lookups, gzip and CRC32 utilities, and building request query strings from cell,
 * Wi-Fi and prior-position data. The path helpers depend on LocationService returning its context.
 * buildRequestString takes its Wi-Fi entries from RadioInfoManager's signal map.
 */
package com.baidu.location.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationService;
import com.baidu.location.core.ResponseDecryptor;
import com.baidu.location.wireless.CellInfo;
import com.baidu.location.wireless.RadioInfoManager;
import com.baidu.location.wireless.WifiScanList;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

/**
 * Helpers shared by the location code: data folders, network state, small encodings.
 */
public class SdkFiles {
    /** Longest request URL the server takes. */
    public static int maxUrlLength = 2048;

    public static byte[] toBytes(String s) {
        // Always encodes as UTF-8, whatever the platform charset is.
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** The service's data folder. */
    public static String getDataDirectory() {
        // Depends on LocationService.getServiceContext returning a context; the folder is the
        // app-private files directory.
        return LocationService.getServiceContext().getFilesDir().getAbsolutePath();
    }

    /** The folder for downloaded location data. */
    public static String getSdkDir() {
        return getDataDirectory() + File.separator + "baidu_loc";
    }

    /** 0 none, 1 mobile, 3 Wi-Fi. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than Wi-Fi reports 1, so 2 is never returned here.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 1;
    }

    public static boolean isCloseTo(double a, double b) {
        // Uses a strict absolute tolerance of 1e-6. For example, 1.0 and 1.0000005 are close, but
        // 1.0 and 1.000002 are not.
        return Math.abs(a - b) < 1e-6;
    }

    /**
     * Unlike DataCodec.decode, a failure here throws IOException instead of returning null.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = gz.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Whether a service of this app's process is running. */
    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo s : services) {
                // Matches any running service from this app's package, not one particular service
                // class.
                if (context.getPackageName().equals(s.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Bit `bit` of the area flags, 0 or 1. */
    public static int checkAreaFlag(int flags, int bit) {
        // Shifts right, then masks the lowest bit. For example, flags 6 (binary 110) gives 1 for
        // bit 1 and 0 for bit 0; bit values of 32 or more wrap, because int shifts use only the
        // low five bits.
        return (flags >> bit) & 1;
    }

    public static long checksum(String value) {
        CRC32 crc = new CRC32();
        crc.update(toBytes(value));
        // Returns the CRC32 of the UTF-8 bytes, an unsigned 32-bit value held in a long, from 0 to
        // 4294967295.
        return crc.getValue();
    }

    /** The app's package name, which identifies it to the server. */
    public static String getAppKeyInfo(Context context) {
        return context.getPackageName();
    }

    /**
     * Adds the cell ("&cl=mcc|mnc|area|cell"), the Wi-Fi list ("&wf=bssid;dBm|...", at most
     * maxWifi entries when positive) and a prior position ("&ll=lon|lat|radius") to a request.
     */
    public static String buildRequestString(CellInfo cell, WifiScanList wifi, BDLocation prior, String base, int maxWifi) {
        StringBuilder sb = new StringBuilder(base);
        if (cell != null && cell.isValid()) {
            // Added only for a cell that passes isValid. Locale.US keeps the formatted digits
            // ASCII.
            sb.append(String.format(Locale.US, "&cl=%d|%d|%d|%d", cell.countryCode, cell.networkCode, cell.areaCode, cell.cellId));
        }
        if (wifi != null && wifi.size() > 0) {
            sb.append("&wf=");
            int n = 0;
            // Entries follow the map's iteration order, and the cap applies in that order.
            for (Map.Entry<String, Integer> e : RadioInfoManager.getInstance().toSignalMap(wifi).entrySet()) {
                // A maxWifi of 0 or less means no cap. For example, five entries with maxWifi 3
                // give "&wf=" followed by three "bssid;dBm" entries.
                if (maxWifi > 0 && n >= maxWifi) {
                    break;
                }
                // n is tested before it is incremented, so the separator goes before every entry
                // except the first.
                sb.append(n++ > 0 ? "|" : "").append(e.getKey()).append(';').append(e.getValue());
            }
        }
        if (prior != null) {
            // Longitude comes before latitude, each with six decimals, and the radius has one. For
            // example, lon 10.5, lat 20.25 and radius 30 give "&ll=10.500000|20.250000|30.0".
            sb.append(String.format(Locale.US, "&ll=%.6f|%.6f|%.1f", prior.getLongitude(), prior.getLatitude(), prior.getRadius()));
        }
        return sb.toString();
    }

    /** The device's language and time zone as request parameters. */
    public static String getContextParams(Context context) {
        // The language code and zone ID are appended as they are, without URL encoding.
        return "&lang=" + Locale.getDefault().getLanguage() + "&tz=" + TimeZone.getDefault().getID();
    }

    /** The system location mode (0 off .. 3 high accuracy), or -1 when it cannot be read. */
    public static int getLmdValue(Context context) {
        try {
            // Throws SettingNotFoundException when the setting is absent, which becomes -1 below.
            return android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    android.provider.Settings.Secure.LOCATION_MODE);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The text inside an "enc3" response; the response itself when it has none. */
    public static String decodeEnc3Response(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Only the decrypted enc3 text is returned; the other fields of that JSON are dropped.
            return json.has("enc3") ? ResponseDecryptor.getInstance().decrypt(json.getString("enc3")) : response;
        } catch (Exception e) {
            // Non-JSON text or a decryption failure falls back to the original response.
            return response;
        }
    }
}
