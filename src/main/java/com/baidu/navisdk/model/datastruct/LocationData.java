/*
 * Plain latitude and longitude pair, both stored as doubles.
 */
package com.baidu.navisdk.model.datastruct;

public class LocationData {

    public double latitude;
    public double longitude;
}
