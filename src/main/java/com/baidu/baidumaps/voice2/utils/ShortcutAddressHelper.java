/*
 * Looks up the user's stored home and company places and returns either the place name or a geo
 * string built from its coordinates. Each getter reloads the stored package for its one key on
 * every call. When that place is absent the getter returns an empty string, so callers can't tell
 * an unset place from one whose name is empty.
 */
package com.baidu.baidumaps.voice2.utils;

import com.baidu.mapframework.mertialcenter.MaterialManager;
import com.baidu.mapframework.mertialcenter.model.UserProfile;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.config.Preferences;

public class ShortcutAddressHelper {

    private static final String HOME_ADDRESS_KEY = "shortcut_home_address";
    private static final String HOME_GEO_KEY = "shortcut_home_geo";
    private static final String COMPANY_ADDRESS_KEY = "shortcut_company_address";
    private static final String COMPANY_GEO_KEY = "shortcut_company_geo";

    private static Preferences preferences = Preferences.build(AppContextProvider.getContext());

    public static String getCompanyAddress(){
        UserProfile.PoiAddress company = MaterialManager.loadStoredPackage(new String[]{"company"}).getCompany();
        if(company != null){
            return company.name;
        }
        return "";
    }

    public static String getCompanyGeo() {
        UserProfile.PoiAddress company = MaterialManager.loadStoredPackage(new String[]{"company"}).getCompany();
        if (company != null) {
             // Wraps the stored locX/locY in a Point and converts it with
             // CoordinateUtil.pointToGeoString; the coordinate values are not checked first.
             return CoordinateUtil.pointToGeoString(new Point(company.locX, company.locY));
        }
        return "";
    }

    public static String getHomeAddress(){
        UserProfile.PoiAddress home = MaterialManager.loadStoredPackage(new String[]{"home"}).getHome();
        if(home != null){
            return home.name;
        }
        return "";
    }

    public static String getHomeGeo() {
        UserProfile.PoiAddress home = MaterialManager.loadStoredPackage(new String[]{"home"}).getHome();
        if (home != null) {
            return CoordinateUtil.pointToGeoString(new Point(home.locX, home.locY));
        }
        return "";
    }

}
