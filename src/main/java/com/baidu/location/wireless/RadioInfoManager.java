/*
 * Reads radio data for the location code and holds no state of its own. getCurrentCell asks
 * TelephonyManager, through LocationService's service context, for all cells and returns the first
 * registered one of a known radio type as a CellInfo. toSignalMap turns a WifiScanList into a
 * BSSID-to-level map. Each call reads the system afresh.
 */
package com.baidu.location.wireless;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.baidu.location.LocationService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reads the serving cell from the telephony service and turns Wi-Fi scans into signal maps.
 */
public class RadioInfoManager {
    private static final RadioInfoManager INSTANCE = new RadioInfoManager();

    public static RadioInfoManager getInstance() {
        return INSTANCE;
    }

    /** The registered cell, or null when there is none or it cannot be read. */
    public CellInfo getCurrentCell() {
        // A missing telephony service yields null rather than an exception.
        TelephonyManager tm = (TelephonyManager) LocationService.getServiceContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        List<android.telephony.CellInfo> cells;
        try {
            // getAllCellInfo throws SecurityException when location permission is missing; that
            // case returns null.
            cells = tm == null ? null : tm.getAllCellInfo();
        } catch (SecurityException e) {
            return null;
        }
        if (cells == null) {
            return null;
        }
        // The first registered cell of a handled type wins. Unregistered neighbour cells and other
        // types, such as CDMA, are skipped.
        for (android.telephony.CellInfo c : cells) {
            if (!c.isRegistered()) {
                continue;
            }
            CellInfo cell = new CellInfo();
            if (c instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) c).getCellIdentity();
                set(cell, id.getMccString(), id.getMncString(), id.getTac(), id.getCi());
                cell.networkType = "lte";
            } else if (c instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) c).getCellIdentity();
                set(cell, id.getMccString(), id.getMncString(), id.getLac(), id.getCid());
                cell.networkType = "gsm";
            } else if (c instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) c).getCellIdentity();
                set(cell, id.getMccString(), id.getMncString(), id.getLac(), id.getCid());
                cell.networkType = "wcdma";
            } else if (c instanceof CellInfoNr) {
                // CellInfoNr.getCellIdentity is declared as the base CellIdentity, hence the cast.
                // getNci returns a long, which is why cellId is a long.
                CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) c).getCellIdentity();
                set(cell, id.getMccString(), id.getMncString(), id.getTac(), id.getNci());
                cell.networkType = "nr";
            } else {
                continue;
            }
            return cell;
        }
        return null;
    }

    private static void set(CellInfo cell, String mcc, String mnc, int area, long id) {
        // Integer.parseInt throws NumberFormatException on a non-numeric string. A "01" MNC
        // becomes 1, so "01" and "1" are no longer told apart.
        cell.countryCode = mcc == null ? -1 : Integer.parseInt(mcc);
        cell.networkCode = mnc == null ? -1 : Integer.parseInt(mnc);
        cell.areaCode = area;
        cell.cellId = id;
    }

    /** BSSID (lower case, no colons) to signal level in dBm, in scan order. */
    public LinkedHashMap<String, Integer> toSignalMap(WifiScanList wifi) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // Null results give an empty map; wifi itself must not be null.
        if (wifi.results != null) {
            for (ScanResult r : wifi.results) {
                if (r.BSSID != null) {
                    // Example: "AA:BB:CC:00:11:22" at -60 gives "aabbcc001122" → -60. A BSSID seen
                    // twice keeps its first position but takes the later level.
                    map.put(r.BSSID.replace(":", "").toLowerCase(Locale.US), r.level);
                }
            }
        }
        return map;
    }
}
