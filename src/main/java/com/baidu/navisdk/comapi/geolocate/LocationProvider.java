package com.baidu.navisdk.comapi.geolocate;

public class LocationProvider {
}
