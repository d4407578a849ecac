/*
 * Holds the single URL that POI data requests go to.
 */
package com.baidu.location.common;

/**
 * Endpoint of the indoor/outdoor POI data service.
 */
public class RequestConstants {
    public static final String REQUEST_URL = "https://location.example/poi_data";
}
