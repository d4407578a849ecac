/*
 * Serializable set of list search parameters. Text fields default to empty strings, pageStyle
 * defaults to 4 and requestCode to -1. The type constants form three groups of plain, alt and
 * third (base 1 to 3, sub 11 to 13, ext 21 to 23), and isExtended reports whether type is in the
 * ext group.
 */
package com.baidu.baidumaps.poi.list;

import java.io.Serializable;

public class PoiListParams implements Serializable {
    public static final int TYPE_PLAIN = 1;
    public static final int TYPE_ALT = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_SUB_PLAIN = 11;
    public static final int TYPE_SUB_ALT = 12;
    public static final int TYPE_SUB_THIRD = 13;
    public static final int TYPE_EXT_PLAIN = 21;
    public static final int TYPE_EXT_ALT = 22;
    public static final int TYPE_EXT_THIRD = 23;
    public String hint = "";
    public String keyword = "";
    public String searchArea = "";
    public String fromTag = "";
    public int pageStyle = 4;
    public String sourceName = "示例导航";
    public int type;
    public int pageIndex;
    public int pageSize;
    public int sortType;
    public int count;
    public long startTime;
    public long endTime;
    public String cityName;
    public String extra;
    public boolean extended;
    public int requestCode = -1;

    public int getCount() {
        return count;
    }


    public String getHint() {
        return hint;
    }


    public String getKeyword() {
        return keyword;
    }


    public String getSearchArea() {
        return searchArea;
    }


    public int getType() {
        return type;
    }


    public boolean isExtended() {
        // Recomputes the extended field and overwrites it on each call, so a value assigned
        // directly is replaced. For example, type 22 gives true and type 12 gives false.
        extended = false;
        if(type == TYPE_EXT_ALT
                || type == TYPE_EXT_PLAIN
                || type == TYPE_EXT_THIRD
        ){
            extended = true;
        }
        return extended;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setSearchArea(String searchArea) {
        this.searchArea = searchArea;
    }


    public void setType(int type) {
        this.type = type;
    }
}
