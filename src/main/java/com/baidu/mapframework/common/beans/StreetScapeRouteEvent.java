/*
 * Event wrapping an Android Bundle; the string constants give the type values and the Bundle keys
 * for pano id, heading, field angle and elevation.
 */
package com.baidu.mapframework.common.beans;

import android.os.Bundle;

public class StreetScapeRouteEvent {
    
    public static final String TYPE_PANO_KEY = "TYPE_PANO_KEY";
    public static final String TYPE_PANO_ID = "TYPE_PANO_KEY_ID";
    public static final String TYPE_PANO_ROUTE = "TYPE_PANO_ROUTE_ID";
    
    public static final String PANO_ID_PANOID = "cPanoID";
    public static final String PANO_ID_HEAD = "fHeading";
    public static final String PANO_ID_FIELDANGLE = "fFieldAngle";
    public static final String PANO_ID_ELEVATION = "elevation";
    
	private Bundle mBundle;
	private int mType;

	public StreetScapeRouteEvent (Bundle bundle) {
		// The Bundle is stored by reference, so later changes by the sender remain visible to
		// anyone holding this event.
		mBundle = bundle;
	}
	
	public Bundle getBundle () {
		return mBundle;
	}
}
