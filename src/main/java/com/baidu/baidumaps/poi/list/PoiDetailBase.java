/*
 * Holds the text, location and indoor fields shared by POI detail records, layered on
 * PoiListParams. Small accessors expose the sort values and check whether a url is present.
 */
package com.baidu.baidumaps.poi.list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.platform.comapi.basestruct.Point;

public class PoiDetailBase extends PoiListParams {

    public int type2;

    public String extName = "";
    public int poiStyle;
    public int kind;
    public int sortIndex;
    public int level;
    public int state;
    public String tag;
    public String path;
    public String geoX = "";
    public String geoY = "";
    public Point location;
    public String address = "";
    public String buildingId = "";
    public String floorId = "";
    public String poiType = "";
    public String version = "";
    public String extra2;
    public String url;
    public String panoGuid = "";
    public String poiName = "";
    public String poiDesc = "";
    public String displayContent = "";
    public String sourceId = "";

    public boolean hasSelection;

    public int getOrder() {
        return sortIndex;
    }

    /**
     * Rank is the inherited sortType, not the sortIndex that getOrder returns.
     */
    public int getRank() {
        return sortType;
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public @NonNull String toString() {
        // Joins sourceId, geoX, geoY, keyword and poiName with single spaces. StringBuilder writes
        // a null field as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(sourceId).append(" ").append(geoX).append(" ").append(geoY).append(" ").append(keyword)
                .append(" ").append(poiName);
        return builder.toString();
    }

}
