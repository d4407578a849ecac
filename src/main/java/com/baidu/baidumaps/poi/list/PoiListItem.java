/*
 * Adds a list type, an ad record from the search result, and a rank to a place item.
 */
package com.baidu.baidumaps.poi.list;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.place.PoiItem;

public class PoiListItem extends PoiItem {
    public int listType;
    public PoiResult.Ads ads;
    public int rank;
}
