/*
 * Passes GPS on/off requests to LocationManager only while Const.DIFFERENTIATE_GPS_USAGE is set;
 * otherwise calls do nothing.
 */
package com.baidu.mapframework.app.map;

import com.baidu.mapframework.app.fpstack.Const;
import com.baidu.mapframework.location.LocationManager;

public class PageGPSSwitcher implements GPSSwitcher {

    @Override
    public void enableGPS(boolean enable) {
        if (Const.DIFFERENTIATE_GPS_USAGE) {
            LocationManager.getInstance().enableGPS(enable);
        }
    }

}
