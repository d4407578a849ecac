/*
 * Supplies values that search requests carry; the vehicle type is returned unchanged.
 */
package com.baidu.mapframework.common.search;

/**
 * App-side values that search requests carry.
 */
public class ApplicationProxy {
    /**
     * The "lasttype" of a search request: the last route vehicle type, sent as it is.
     */
    public static int getLastType(int vehicleType) {
        return vehicleType;
    }
}
