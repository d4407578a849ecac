/*
 * Constants for the historical ETA module. VIEW_* values go to the controller's setState calls,
 * STATUS_* values are stored per route in the model's stepStatus, and ERROR_* values are matched
 * against the server's error number in parseEtaResponse.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

public class CollapsibleBubbleView {
    public static final int VIEW_NORMAL = 0;

    public static final int VIEW_LOAD_FAILED = 1;

    public static final int VIEW_LOAD_SUCCESS = 2;

    public static final int VIEW_LOADING = 3;

    public static final int VIEW_NONE = 4;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = 2;
    /**
     * These are server error numbers, not statuses. The model maps 104 to STATUS_BAD_DATA and 105
     * to STATUS_NO_ETA.
     */
    public static final int ERROR_BAD_DATA = 104;
    public static final int ERROR_NO_ETA = 105;

    public static final int STATUS_NO_ETA = 5;
    public static final int STATUS_BAD_DATA = 3;
    public static final int STATUS_DISTANCE_ERROR = 4;

    public static final int VIEW_NO_ETA = 6;

    public static final int VIEW_BAD_DATA = 5;

    public static final int VIEW_DISTANCE_ERROR = 7;

    public static final int DEFAULT_INDEX = 0;
    public static final int MIN_ITEM_HEIGHT = 10;

    public static final int ROUTE_SLOT_COUNT = 3;
    public static final int DAY_COUNT = 7;
    public static final int TIME_SLOT_COUNT = 48;
    public static final int COST_SLOT_COUNT = 366;
    public static final int DEFAULT_HEIGHT_LIMIT = 500;
    public static final int ITEM_OFFSET_DP = 28;
    public static final int LIST_PADDING_DP = 21;
    public static final int BUBBLE_HEIGHT_DP = 82;
    /**
     * initData passes this to dip2px, so the model treats it as a dp value.
     */
    public static final int TIME_STEP_PX = 43;
    public static final String NO_HISTORY_TEXT = "当前路线暂无历史数据";
    public static final int ROW_HEIGHT_DP = 148;
    public static final int MAX_PULL_ROUTES = 5;
    public static final int STATUS_RESET = -1;
    public static final String KEY_CAR_GUIDE_SHOWN = "car_guide_has_show";
    public static final String KEY_ETA_SHOW = "eta_show";

    /**
     * Default day labels. The model holds this array as its dayLabels and overwrites its entries
     * in place with labels from the server.
     */
    public static final String[] DAY_LABELS = {
            "上周三",
            "上周四",
            "上周五",
            "上周六",
            "上周日",
            "周一",
            "昨日",
    };

    public static final String DEFAULT_TITLE = "过去一周耗时";

    public static final String HISTORY_DURATION_TEXT = "<b> \u00b7</b> 历史用时";
}
