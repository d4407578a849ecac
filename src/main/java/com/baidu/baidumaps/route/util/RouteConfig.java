/*
 * Singleton over the "route_config" preferences that keeps the last route type, vehicle types and
 * car search strategy. The instance is created the first time getInstance is called, through the
 * nested holder class. Setters write straight to preferences. setPathVehicleType also copies
 * selected values to the navigation key, and setRouteVehicleType mirrors its value into
 * GlobalConfig. Getters fall back to ROUTE_TYPE_BUS when no value is stored.
 */
package com.baidu.baidumaps.route.util;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

public class RouteConfig {

  public static final int ROUTE_TYPE_BUS = 0;
  public static final int ROUTE_TYPE_CAR = 1;
  public static final int ROUTE_TYPE_FOOT = 2;

  public static final String ROUTE_PATH_VEHICLE_TYPE = "route_path_vehicle_type";
  public static final String ROUTE_SEARCH_VEHICLE_TYPE = "route_search_last_vehicle_type";
  public static final String NAV_ROUTE_SEARCH_VEHICLE_TYPE = "nav_rs_last_vehicle_type";
  public static final String ROUTE_SEARCH_STRATEGY_CAR = "route_search_last_strategy_car";
  public static final String ROUTE_SELECT_TYPE = "route_select_type";

  /**
   * Built when the singleton is constructed, so AppContextProvider must already have a context at
   * the first getInstance call.
   */
  private final Preferences preferences = Preferences.build(AppContextProvider.getContext(), "route_config");

  private static class RouteConfigHolder {
    /**
     * Created once, when the holder class is first initialised by getInstance.
     */
    static final RouteConfig INSTANCE = new RouteConfig();
  }

  public static RouteConfig getInstance() {
    return RouteConfigHolder.INSTANCE;
  }

  public int getLastRouteSearchMCarPrefer() {
    if (preferences == null) {
      return 1;
    }
    // The stored value is read, but the default 1 is always returned.
    preferences.getInt(ROUTE_SEARCH_STRATEGY_CAR, 1);
    return 1;
  }

  public int getRouteSelectType(){
    return preferences.getInt(ROUTE_SELECT_TYPE, ROUTE_TYPE_BUS);
  }

  public int getRouteVehicleType() {
    return preferences.getInt(ROUTE_SEARCH_VEHICLE_TYPE, ROUTE_TYPE_BUS);
  }

  public void setLastRouteSearchMCarPrefer(int code) {
    preferences.putInt(ROUTE_SEARCH_STRATEGY_CAR, code);
  }

  public void setNavRouteVehicleType(int vehicleType) {
    // Only these four vehicle types are copied to the navigation key; any other value leaves it
    // unchanged.
    if (vehicleType == 0
        || vehicleType == 6
        || vehicleType == 7
        || vehicleType == 101) {
      preferences.putInt(NAV_ROUTE_SEARCH_VEHICLE_TYPE, vehicleType);
    }
  }

  public void setPathVehicleType (int vehicleType){
    // The path key is always written, and the navigation key is then updated only for the accepted
    // values.
    preferences.putInt(ROUTE_PATH_VEHICLE_TYPE, vehicleType);
    setNavRouteVehicleType( vehicleType);
  }

  public void setRouteSelectType(int routeType){
    preferences.putInt(ROUTE_SELECT_TYPE, routeType);
  }

  public void setRouteVehicleType(int type) {
    preferences.putInt(ROUTE_SEARCH_VEHICLE_TYPE, type);
    // Also updates GlobalConfig so that it matches the stored value.
    GlobalConfig.getInstance().setRouteVehicleType(type);
  }

  private RouteConfig() {
  }
}
