/*
 * Immutable pair of a type code and a key; this class gives no meaning to type values other than
 * 1.
 */
package com.baidu.location.indoor;

/**
 * Where the user is outdoors for POI data: type 1 is a city, keyed by its city id.
 */
public class OutdoorLocation {
    private final int type;
    private final String key;

    /**
     * Neither argument is checked.
     */
    public OutdoorLocation(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
