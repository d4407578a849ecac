/*
 * Plain holder that RadioInfoManager.getCurrentCell fills.
 */
package com.baidu.location.wireless;

/**
 * The serving cell: country (MCC), network (MNC), area (LAC/TAC) and cell id; -1 when unknown.
 */
public class CellInfo {
    public int countryCode = -1;
    public int networkCode = -1;
    public int areaCode = -1;
    public long cellId = -1;
    /** Radio type of the cell: "gsm", "wcdma", "lte" or "nr". */
    public String networkType;

    public boolean isValid() {
        // cellId must be strictly positive, so 0 means unknown there, while 0 is accepted for the
        // codes.
        return countryCode >= 0 && networkCode >= 0 && areaCode >= 0 && cellId > 0;
    }
}
