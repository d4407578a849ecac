/*
 * Gathers static constants: string tags and one key, display labels and prompts, event-name
 * strings, source names, and integer limits and type codes. Nothing here is computed, and callers
 * read the fields directly.
 */
package constants;

public class MapConstants {
    /**
     * COMMON_TAG, COMPANY_KEY and the three tags below are static but not final, so any code can
     * reassign them at runtime and every later reader sees the new value.
     */
    public static String COMMON_TAG = "common";
    public static String COMPANY_KEY = "new_home_company";
    /**
     * Private and final, so unlike every other field here it cannot be reached from other classes.
     */
    private static final double DISTANCE_LIMIT = 50000.0d;
    public static String GOHOME_TAG = "gohome";
    public static String HOLIDAY_TAG = "holiday";
    public static String OVERWORK_TAG = "overwork";
    /**
     * These static final Strings are compile-time constants, so callers get the literal copied in
     * at compile time and must be recompiled to see a changed value.
     */
    public static final String GO_HOME_LABEL = "回家";
    public static final String GO_TO_COMPANY_LABEL = "去公司";
    public static final String FIND_CAR_LABEL = "去寻车";
    public static final String HOME_ADDRESS_PROMPT = "点击快速认领或修改你的家庭住址";
    public static final String COMPANY_ADDRESS_PROMPT = "点击快速认领或者修改你的公司地址";
    public static final int LIMIT_1000 = 1000;
    public static final int LIMIT_100 = 100;
    /**
     * The event names use two formats, snake_case names and dotted "PoiDMPG." names.
     */
    public static final String REMIND_BUBBLE_SHOW_EVENT = "mymap_remind_bubble_show";
    public static final String REMIND_BUBBLE_CLICK_EVENT = "mymap_remind_bubble_click";
    public static final String POI_HOME_CLAIM_EVENT = "PoiDMPG.homeClaim";
    public static final String POI_GO_THERE_EVENT = "PoiDMPG.goThere";
    public static final String POI_SEARCH_NEARBY_EVENT = "PoiDMPG.searchNearby";
    public static final String POI_NAVI_CLICK_EVENT = "PoiDMPG.naviClick";
    public static final String MY_MAP_POI_CLICK_EVENT = "mymap_poi_click";
    public static final String LAYER_ID_KEY = "layer_id";
    /**
     * Each integer code carries its value in its name, so changing a value without renaming the
     * field makes the name misleading.
     */
    public static final int LAYER_TYPE_3 = 3;
    public static final String MY_MAP_SOURCE = "my_map";
    public static final int MY_MAP_TYPE_7 = 7;
    public static final int MY_MAP_TYPE_8 = 8;
    public static final String BUBBLE_SOURCE = "bubble";
    public static final int BUBBLE_TYPE_4 = 4;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    /**
     * The integer groups overlap in value (CATEGORY_TYPE_2 and ITEM_TYPE_2 are both 2), so a bare
     * int cannot show which group it came from.
     */
    public static final int CATEGORY_TYPE_1 = 1;
    public static final int CATEGORY_TYPE_2 = 2;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_12 = 12;
    public static final int ITEM_TYPE_13 = 13;
    public static final int ITEM_TYPE_15 = 15;
    public static final int ITEM_TYPE_16 = 16;
    public static final int ITEM_TYPE_17 = 17;
    public static final int ITEM_TYPE_18 = 18;
    public static final int ITEM_TYPE_20 = 20;
    public static final int ITEM_TYPE_21 = 21;
    public static final int ITEM_TYPE_24 = 24;
}
