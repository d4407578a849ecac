/*
 * Maps issue codes to drawable resource ids and display labels, and builds cursor objects that
 * pair one of UgcDataSource's item lists with a selected item and index. Each lookup map is a
 * static field filled on its first use and then kept. The cursor methods query the data source on
 * every call, so they see later changes, but the label map does not once built. The getters read
 * four separate icon tables that agree on many codes but differ on some, and getIconResource is a
 * fixed switch independent of them all.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UgcIconResourceMapper {
    /**
     * Each table stays null until its getter first runs and is never reset by the getters;
     * SparseIntArray returns 0 for a code with no entry.
     */
    private static SparseIntArray iconMap = null;
    private static SparseIntArray trafficIconMap = null;
    private static SparseIntArray otherIconMap = null;
    private static SparseIntArray defaultIconMap = null;
    /**
     * Label per code, built from UgcDataSource on the first getLabel call; a missing code gives
     * null.
     */
    private static Map<Integer, String> labelMap = null;

    /**
     * Builds the main table on first call and returns 0 for codes it lacks, such as 12 or 45,
     * which only the smaller tables hold.
     */
    @DrawableRes
    public static int getIcon(int code) {
        if (iconMap == null) {
            initIconMap();
        }
        return iconMap.get(code);
    }

    /**
     * Traffic table: its entries for 2, 12, 13, 15, 45, 47 and 48 match the default table, and
     * unlike the default table it also holds 40.
     */
    @DrawableRes
    public static int getTrafficIcon(int code) {
        if (trafficIconMap == null) {
            initTrafficIconMap();
        }
        return trafficIconMap.get(code);
    }

    /**
     * Other table: its ids for 15 and 40 equal the main table's, while its id for code 2 differs
     * from both the main and traffic tables.
     */
    @DrawableRes
    public static int getOtherIcon(int code) {
        if (otherIconMap == null) {
            initOtherIconMap();
        }
        return otherIconMap.get(code);
    }

    /**
     * Default table: it matches the main table for 4 to 7, 10, 51, 53 to 55 and the eight keys
     * from 3104 to 3115, but has its own ids for 8 and 9 and takes code 2's id from the traffic
     * table.
     */
    @DrawableRes
    public static int getDefaultIcon(int code) {
        if (defaultIconMap == null) {
            initDefaultIconMap();
        }
        return defaultIconMap.get(code);
    }

    /**
     * Because the label map is built only once, titles added to the data source after the first
     * call are not seen; codes with no label return null.
     */
    public static String getLabel(int code) {
        if (labelMap == null) {
            initLabelMap();
        }
        return labelMap.get(code);
    }

    /**
     * Several keys above 61440 take the same id as the key 61440 below them, for example 61449 and
     * 9, or 61491 and 51; 4098 and 4099 also share an id. The capacity of 64 is only an initial
     * size hint.
     */
    private static void initIconMap() {
        iconMap = new SparseIntArray(64);
        iconMap.put(IUgcDataParams.ISSUE_CODE_4096, 2131364551);
        iconMap.put(IUgcDataParams.ISSUE_CODE_4102, 2131364189);
        iconMap.put(IUgcDataParams.ISSUE_CODE_4098, 2131364511);
        iconMap.put(IUgcDataParams.ISSUE_CODE_4099, 2131364511);
        iconMap.put(IUgcDataParams.ISSUE_CODE_4100, 2131364518);
        iconMap.put(IUgcDataParams.ISSUE_CODE_40, 2131364396);
        iconMap.put(IUgcDataParams.ISSUE_CODE_2, 2131364416);
        iconMap.put(IUgcDataParams.ISSUE_CODE_3, 2131364390);
        iconMap.put(IUgcDataParams.ISSUE_CODE_4, 2131364413);
        iconMap.put(IUgcDataParams.ISSUE_CODE_5, 2131364410);
        iconMap.put(IUgcDataParams.ISSUE_CODE_6, 2131364401);
        iconMap.put(IUgcDataParams.ISSUE_CODE_7, 2131364404);
        iconMap.put(IUgcDataParams.ISSUE_CODE_51, 2131364398);
        iconMap.put(IUgcDataParams.ISSUE_CODE_53, 2131364409);
        iconMap.put(IUgcDataParams.ISSUE_CODE_54, 2131364393);
        iconMap.put(IUgcDataParams.ISSUE_CODE_55, 2131364392);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61445, 2131364410);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61444, 2131364413);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61449, 2131364407);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61450, 2131364385);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61446, 2131364401);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61447, 2131364404);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61491, 2131364398);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61493, 2131364409);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61494, 2131364393);
        iconMap.put(IUgcDataParams.ISSUE_CODE_61495, 2131364392);
        iconMap.put(IUgcDataParams.ISSUE_CODE_8, 2131364425);
        iconMap.put(IUgcDataParams.ISSUE_CODE_9, 2131364407);
        iconMap.put(IUgcDataParams.ISSUE_CODE_10, 2131364385);
        iconMap.put(IUgcDataParams.ISSUE_CODE_15, 2131364395);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57345, 2131364478);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57346, 2131364477);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57347, 2131364476);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57351, 2131364485);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57353, 2131364483);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57352, 2131364474);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57354, 2131364482);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57355, 2131364487);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57356, 2131364484);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57357, 2131364480);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57350, 2131364475);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57348, 2131364474);
        iconMap.put(IUgcDataParams.ISSUE_CODE_57349, 2131364481);
        // These eight keys have no named constant and appear with identical ids in the default
        // table.
        iconMap.put(3104, 2131364374);
        iconMap.put(3105, 2131364368);
        iconMap.put(3106, 2131364369);
        iconMap.put(3108, 2131364372);
        iconMap.put(3110, 2131364367);
        iconMap.put(3113, 2131364373);
        iconMap.put(3114, 2131364371);
        iconMap.put(3115, 2131364370);
    }

    /**
     * Public, so a caller can rebuild the table; each init call replaces the map with a new one
     * rather than adding to it.
     */
    public static void initTrafficIconMap() {
        trafficIconMap = new SparseIntArray(8);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_2, 2131364522);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_13, 2131364244);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_40, 2131364483);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_15, 2131364484);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_47, 2131364520);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_12, 2131364243);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_48, 2131364523);
        trafficIconMap.put(IUgcDataParams.ISSUE_CODE_45, 2131364480);
    }

    public static void initOtherIconMap() {
        otherIconMap = new SparseIntArray(8);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_2, 2131364391);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_40, 2131364396);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_15, 2131364395);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_47, 2131364387);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_48, 2131364388);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_45, 2131364400);
        otherIconMap.put(IUgcDataParams.ISSUE_CODE_12, 2131364418);
    }

    public static void initDefaultIconMap() {
        defaultIconMap = new SparseIntArray(32);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_2, 2131364522);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_13, 2131364244);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_15, 2131364484);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_47, 2131364520);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_12, 2131364243);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_48, 2131364523);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_45, 2131364480);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_4, 2131364413);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_5, 2131364410);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_6, 2131364401);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_7, 2131364404);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_8, 2131364426);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_9, 2131364408);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_10, 2131364385);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_51, 2131364398);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_53, 2131364409);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_54, 2131364393);
        defaultIconMap.put(IUgcDataParams.ISSUE_CODE_55, 2131364392);
        defaultIconMap.put(3104, 2131364374);
        defaultIconMap.put(3105, 2131364368);
        defaultIconMap.put(3106, 2131364369);
        defaultIconMap.put(3108, 2131364372);
        defaultIconMap.put(3110, 2131364367);
        defaultIconMap.put(3113, 2131364373);
        defaultIconMap.put(3114, 2131364371);
        defaultIconMap.put(3115, 2131364370);
    }

    /**
     * Fills the map from four sources in a fixed order, and a later put on an equal key replaces
     * the earlier one. So the header title wins over a current item whose type is 4096, and the
     * extra label wins over one of type 4102.
     */
    private static void initLabelMap() {
        labelMap = new HashMap<>();

        ArrayList<ReportItem> normalList = UgcDataSource.getInstance().getCurrentItems();
        // Items or titles that are null are skipped, so their types get no label.
        if (normalList != null) {
            for (int i = 0; i < normalList.size(); i++) {
                if (normalList.get(i) != null && normalList.get(i).title != null) {
                    labelMap.put(normalList.get(i).type, normalList.get(i).title);
                }
            }
        }

        // labels of this list are stored with an offset of 61440 added to the type
        ArrayList<ReportItem> otherList = UgcDataSource.getInstance().getListItems();
        if (otherList != null) {
            for (int i = 0; i < otherList.size(); i++) {
                if (otherList.get(i) != null && otherList.get(i).title != null) {
                    // For example, a list item of type 5 is stored under 61445, which keeps it
                    // apart from a current item of type 5.
                    labelMap.put(otherList.get(i).type + IUgcDataParams.ISSUE_CODE_61440, otherList.get(i).title);
                }
            }
        }

        if (UgcDataSource.getInstance().getHeaderInfo() != null
                && !TextUtils.isEmpty(UgcDataSource.getInstance().getHeaderInfo().title)) {
            labelMap.put(IUgcDataParams.ISSUE_CODE_4096, UgcDataSource.getInstance().getHeaderInfo().title);
        }
        if (!TextUtils.isEmpty(UgcDataSource.getInstance().getExtraLabel())) {
            labelMap.put(IUgcDataParams.ISSUE_CODE_4102, UgcDataSource.getInstance().getExtraLabel());
        }
    }

    /**
     * Treats code as a position in the sub item list, not a type. A position outside 0 to size
     * minus 1, or a null list, leaves the item null but still passes code on as the index.
     */
    public static ReportData getItemCursor(int code) {
        ArrayList<ReportItem> itemList = UgcDataSource.getInstance().getSubItems();
        ReportItem item = null;
        if (itemList != null
                && itemList.size() > code && code >= 0) {
            item = itemList.get(code);
        }
        ReportData mCurrentData = new ReportData(
                UgcDataSource.getInstance().getCurrentItems(),
                itemList, item, code);
        return mCurrentData;
    }

    /**
     * Searches the sub items by type and keeps the first match with its position; returns null
     * when the list is null or empty or has no match.
     */
    public static ReportTypeData findItemCursor(int code) {
        ArrayList<ReportItem> itemList = UgcDataSource.getInstance().getSubItems();
        ReportItem item = null;
        int index = -1;
        for (int i = 0; itemList != null && i < itemList.size(); i++) {
            if (itemList.get(i) != null && itemList.get(i).type == code) {
                index = i;
                item = itemList.get(i);
                break;
            }
        }
        if (item == null) {
            return null;
        }
        return new ReportTypeData(UgcDataSource.getInstance().getCurrentItems(),
                itemList, item, index);
    }

    /**
     * Cursor over the route items with no selection: a null item and index -1.
     */
    public static ReportData getEmptyCursor() {
        return new ReportData(UgcDataSource.getInstance().getRouteItems(), null, -1);
    }

    /**
     * Linear search by type over the route items; the first match wins, and an empty list or no
     * match returns null rather than an unselected cursor.
     */
    public static ReportData findRouteCursor(int code) {
        ArrayList<ReportItem> list = UgcDataSource.getInstance().getRouteItems();
        if (list.isEmpty()) {
            return null;
        } else {
            ReportItem item = null;
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                ReportItem current = list.get(i);
                if (current != null && current.type == code) {
                    item = current;
                    index = i;
                    break;
                }
            }
            if (item == null) {
                return null;
            }
            return new ReportData(UgcDataSource.getInstance().getRouteItems(),
                    item, index);
        }
    }

    /**
     * List items with no selection, in the same -1 form as getEmptyCursor.
     */
    public static ReportData getListCursor() {
        return new ReportData(UgcDataSource.getInstance().getListItems(), null, -1);
    }

    /**
     * Selects by position. An out-of-range index keeps its value but is paired with a null item;
     * for example, index 7 on a five-item list gives a null item with index 7.
     */
    public static ReportData getListCursorAt(int index) {
        ArrayList<ReportItem> itemList = UgcDataSource.getInstance().getListItems();
        ReportItem item = null;
        if (itemList != null
                && itemList.size() > index
                && index >= 0) {
            item = itemList.get(index);
        }
        return new ReportData(UgcDataSource.getInstance().getListItems(), item, index);
    }

    /**
     * Same search as findRouteCursor over the list items; the index returned is the position in
     * that list, not the 61440-offset label key.
     */
    public static ReportData findListCursor(int code) {
        ArrayList<ReportItem> list = UgcDataSource.getInstance().getListItems();
        if (list.isEmpty()) {
            return null;
        } else {
            ReportItem item = null;
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                ReportItem current = list.get(i);
                if (current != null && current.type == code) {
                    item = current;
                    index = i;
                    break;
                }
            }
            if (item == null) {
                return null;
            }
            return new ReportData(UgcDataSource.getInstance().getListItems(), item, index);
        }
    }

    /**
     * Like getEmptyCursor, but over the current items, and it also hands over the sub item list.
     */
    public static ReportData getCurrentCursor() {
        return new ReportData(UgcDataSource.getInstance().getCurrentItems(),
                UgcDataSource.getInstance().getSubItems(), null, -1);
    }

    /**
     * Position lookup over the current items, with the same out-of-range rule as getListCursorAt.
     */
    public static ReportData getCurrentCursorAt(int index) {
        ArrayList<ReportItem> itemList = UgcDataSource.getInstance().getCurrentItems();
        ReportItem item = null;
        if (itemList != null
                && itemList.size() > index
                && index >= 0) {
            item = itemList.get(index);
        }
        return new ReportData(UgcDataSource.getInstance().getCurrentItems(), item, index);
    }

    /**
     * Type search over the current items; the first match wins, and no match gives null.
     */
    public static ReportData findCurrentCursor(int code) {
        ArrayList<ReportItem> list = UgcDataSource.getInstance().getCurrentItems();
        if (list.isEmpty()) {
            return null;
        } else {
            ReportItem item = null;
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                ReportItem current = list.get(i);
                if (current != null && current.type == code) {
                    item = current;
                    index = i;
                    break;
                }
            }
            if (item == null) {
                return null;
            }
            return new ReportData(UgcDataSource.getInstance().getCurrentItems(), item, index);
        }
    }

    /**
     * Fixed switch not backed by the tables above, so results can differ from getIcon; for
     * example, code 9 falls to the default branch here. Only 8 and the default branch depend on
     * isNormal.
     */
    public static int getIconResource(int code, boolean isNormal) {
        switch (code) {
            case IUgcDataParams.ISSUE_CODE_4:
                return 2131364413;
            case IUgcDataParams.ISSUE_CODE_5:
                return 2131364410;
            case IUgcDataParams.ISSUE_CODE_6:
                return 2131364401;
            case IUgcDataParams.ISSUE_CODE_7:
                return 2131364404;
            case IUgcDataParams.ISSUE_CODE_8:
                return (isNormal ?
                        2131364451 :
                        2131364461);
            case IUgcDataParams.ISSUE_CODE_10:
                return 2131364385;
            // 52 shares the default branch; a case label placed after default is still matched by
            // value, so 51 and 53 to 55 below are reached normally.
            case IUgcDataParams.ISSUE_CODE_52:
            default:
                return (isNormal ?
                        2131364450 :
                        2131364460);
            case IUgcDataParams.ISSUE_CODE_51:
                return 2131364398;
            case IUgcDataParams.ISSUE_CODE_53:
                return 2131364409;
            case IUgcDataParams.ISSUE_CODE_54:
                return 2131364393;
            case IUgcDataParams.ISSUE_CODE_55:
                return 2131364392;
        }
    }
}
