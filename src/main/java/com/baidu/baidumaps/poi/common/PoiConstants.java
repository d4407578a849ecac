/*
 * Holds the POI search page's shared constants: view-mode and sort-type codes, alpha values for
 * disabled and pressed buttons, request codes, and the key strings used for Intent/Bundle extras.
 * The file has no logic, and the nested classes only group related values.
 */
package com.baidu.baidumaps.poi.common;

/**
 * POI搜索页面统一常量定义
 */
public class PoiConstants {

    /** 列表页 */
    public static final int VIEW_MODE_LIST = 1;
    /** 地图页 */
    public static final int VIEW_MODE_MAP = 2;

    /** 排序方式：综合排序 */
    public static final int SORT_DEFAULT = 1;
    /** 排序方式：距离排序 */
    public static final int SORT_DISTANCE = 2;

    /** 按钮禁用时透明度 */
    public static final float DISABLED_ALPHA = 0.4f;
    /** 按钮按下时透明度 */
    public static final float PRESSED_ALPHA = 0.4f;

    /** 请求码常量 */
    public class RequestCode {
        /**
         * Request codes are offsets from this base, so REQUEST_SELECT is 1001 and REQUEST_EDIT is
         * 1002.
         */
        private static final int REQUEST_BASE = 1000;
        public static final int REQUEST_SELECT = REQUEST_BASE + 1;
        public static final int REQUEST_EDIT = REQUEST_BASE + 2;

        /**
         * The private constructor stops code outside PoiConstants from creating RequestCode
         * instances, so its values are read through the class name.
         */
        private RequestCode() {}
    }

    /** Intent/Bundle 传参Key */
    public static class SearchExtras {
        /** 建筑物内搜索标记 */
        public static final String EXTRA_SCENE_SEARCH = "scene_search";
        /** 建筑物ID */
        public static final String EXTRA_BUILDING_ID = "building_id";
        /** 建筑物名称 */
        public static final String EXTRA_BUILDING_NAME = "building_name";
    }
}
