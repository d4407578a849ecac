/*
 * Shared string keys for component ids, dispatch targets, request parameters and open API data,
 * plus drawable ids for shortcuts; PERFORMANCE_LOG_ON is a compile-time false, so branches guarded
 * by it never run.
 */
package com.baidu.mapframework.component;


import com.baidu.BaiduMap.R;
public class ComConstant {

    public static final String COM_ID = "com_id";
    public static final String COM_CATEGORY_RENTCAR = "rentcar";
    public static final String COM_CATEGROY_TRAFFIC_RADIO = "trafficradio";
    public static final String COM_CATEGORY_MAIN_MAP = "mainmap";
    public static final String COM_ID_MAIN = "map.android.baidu.mainmap";

    public static final String COM_DISPATCH_TARGET = "target";

    public static final String COM_PARAM = "param";

    public static final boolean PERFORMANCE_LOG_ON = false ;
    public static final String TAG_PERFORMANCE_LOG = "ComPerformance" ;


    /**
     * These resource ids are public static fields that are not final, so they can be reassigned at
     * run time.
     */
    public static final class RESOURCES {

        public static int HOTEL_SHORTCUT_RESOURCE_ID = R.drawable.shortcut_for_hotelmain;
        public static int UBER__SHORTCUT_RESOURCE_ID = R.drawable.shortcut_for_uber;
        public static int TAXI_SHORTCUT_RESOURCE_ID = R.drawable.shortcut_for_taximain;
        public static int RENTCAR_SHORTCUT_RESOURCE_ID = R.drawable.shortcut_for_rentcar;

    }

    public static final class OPEN_API {
        //通过这些Key来获取传入的基础信息
        public static String COM_PARAM = "comParam";
        public static String COM_NAME = "comName";
        public static String COM_VERSION = "comVersion";

    }
}
