/*
 * Shared constants: package names formed by joining a common prefix to a suffix, update settings
 * and tags, a group of detail packages, and a timeout. Every member is an implicitly public static
 * final interface field.
 */
package app.constants2;

import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

public interface AppConstants {

    public static interface PackageNames {
        String PREFIX = "map.android.baidu.";
        String AI_TRAVEL = PREFIX + "aitravel";
        String MAIN_MAP = PREFIX + "mainmap";
        String WEBSDK = PREFIX + "websdk";
        String SCENERY = PREFIX + "scenery";
        String RENT_CAR = PREFIX + "rentcar";
        String TAKEOUT = PREFIX + "takeout";
        String HOTEL = PREFIX + "hotel";
        String COMDETAIL_TMPL = PREFIX + "comdetailtmpl";
        String CATER = PREFIX + "cater";
        String MOVIE = PREFIX + "movie";
        String PANO = PREFIX + "pano";
        /**
         * Unlike its neighbours, this name does not use PREFIX.
         */
        String COMPONENT_MAIN = "com.component.android.main";
        String MAINMAP_SUFFIX = "mainmap";
        String STREETSCAPE_SUFFIX = "streetscape";
        /**
         * Built from STREETSCAPE_SUFFIX, so changing that suffix changes this name too.
         */
        String STREETSCAPE = PREFIX + STREETSCAPE_SUFFIX;
        String NUOMI_DCPS_PLUGIN = PREFIX + "comNuomiDcpsPlugin";
        String CAROWNER = PREFIX + "carowner";
    }

    public static interface UpdateConfig {
        boolean ENABLED = false;
        String BACKGROUND_UPDATE_TAG = "background_update";
        String FLOW_UPDATE_TAG = "flow_update";
        String EMPTY = "";
        /**
         * Set by a factory call when UpdateConfig is first initialized, not at compile time, so
         * the value is not inlined into callers.
         */
        String COM_UPDATE_URL = UrlProviderFactory.getUrlProvider().getComUpdateUrl(); 
    }

    /**
     * Holds four of the prefixed package names from PackageNames.
     */
    String[] DETAIL_PACKAGES = new String[]{
        PackageNames.COMDETAIL_TMPL, PackageNames.RENT_CAR, 
        PackageNames.CAROWNER, PackageNames.AI_TRAVEL
    };

    int TIMEOUT_MS = 5000; // 超时时间，单位：ms

}
