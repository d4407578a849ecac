/*
 * Fills request parameters with the user's current location, last-location city, last vehicle
 * type, map bar scene type and template library version. putPointRequestData and putSearchData
 * write the same six keys with the same values, one into an Android Bundle and one into a Map, and
 * both do nothing when given null. The private helpers read global config and the current map view
 * to derive the lasttype and sceneinfo values.
 */
package com.baidu.mapframework.provider.search.util;

import android.os.Bundle;

import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.ApplicationProxy;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapSurfaceView;

import java.util.Map;

public class SearchWrapperUtil {
    /**
     * A goto type of -1 means none is set, so the route type is used instead, and route types of
     * 10 or more become 0. For example, goto -1 with route 12 gives 0, and route 3 gives 3. A goto
     * type that is set is returned unchanged, whatever its value.
     */
    private static int getVehicleType() {
        int gotoVehicleType = GlobalConfig.getInstance().getGotoVehicleType();
        if (gotoVehicleType == -1) {
            gotoVehicleType = GlobalConfig.getInstance().getRouteVehicleType();
            if (gotoVehicleType >= 10) {
                return 0;
            }
        }
        return gotoVehicleType;
    }

    /**
     * Returns an empty string when there is no map view, no controller, a parse error, or bar info
     * without a type. A missing "barinfo" key is parsed from an empty byte array.
     */
    private static String getBarinfoType() {
        PoiBarinfo barInfo = null;
        Bundle bundle = new Bundle();
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView == null) {
            return "";
        }
        MapController controller = mapView.getController();
        if (controller == null) {
            return "";
        }
        try {
            controller.getBaseMap().getMapBarData(bundle);
            barInfo = PoiBarinfo.parseFrom(bundle.containsKey("barinfo") ? bundle.getByteArray("barinfo") : new byte[0]);
        } catch (Exception e2) {
        }
        if (barInfo == null || !barInfo.hasType()) {
            return "";
        }
        return barInfo.getType();
    }

    /**
     * Returns -1 when no map view exists. Unlike getBarinfoType, this method does not null-check
     * the controller.
     */
    public static int getMapTheme() {
        if (MapViewFactory.getInstance().getMapView() == null) {
            return -1;
        }
        return MapViewFactory.getInstance().getMapView().getController().getMapTheme();
    }

    public static void putPointRequestData(Bundle extras) {
        if (extras != null) {
            // startloc is written as "longitude,latitude", with getCurLocation called once for
            // each coordinate.
            extras.putString("startloc", LocationManager.getInstance().getCurLocation(null).longitude + "," + LocationManager.getInstance().getCurLocation(null).latitude);
            extras.putInt("startcity", GlobalConfig.getInstance().getLastLocationCityCode());
            // lasttype is ApplicationProxy's mapping of the vehicle type chosen by getVehicleType.
            extras.putInt("lasttype", ApplicationProxy.getLastType(getVehicleType()));
            extras.putString("biz", "poi_small_panel");
            extras.putString("sceneinfo", getBarinfoType());
            extras.putString("tplLibVer", GlobalConfig.getInstance().getTplLibVer());
        }
    }

    public static void putSearchData(Map<String, Object> datas) {
        if (datas != null) {
            datas.put("startloc", LocationManager.getInstance().getCurLocation(null).longitude + "," + LocationManager.getInstance().getCurLocation(null).latitude);
            datas.put("startcity", GlobalConfig.getInstance().getLastLocationCityCode());
            datas.put("lasttype", ApplicationProxy.getLastType(getVehicleType()));
            datas.put("biz", "poi_small_panel");
            datas.put("sceneinfo", getBarinfoType());
            datas.put("tplLibVer", GlobalConfig.getInstance().getTplLibVer());
        }
    }
}
