/*
 * PoiItem is a plain mutable record for one place result entry. It holds a name, address, uid,
 * point and template, the raw result data with its two indexes, and display and state flags. All
 * fields are public and set directly. isAddrPrecise starts true and arrowAction starts at -1;
 * every other field starts at its Java default.
 */
package com.baidu.mapframework.place;

import com.baidu.baidumaps.poi.model.PoiSearchItem;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

public class PoiItem {
	public String name;
	public String addr;
	public String uid;
	public Point pt;
	public Template template;
	public PoiResult.Contents poiData;
	public int indexToPoiResult;
	public int indexToPoiResultArr;
	public PoiResult.Children fathersonInResult;
	public int type;
	public boolean opGel;
	public int searchType;
	public boolean isFavorite;
	public String distance;
	public String placeType;
	public String stdTag;
	public int dispType;
	public boolean isAddrPrecise = true;
	public int arrowAction = -1;
	public int viewType;
	public boolean isClicked = false;
	public ArrayList<PoiSearchItem> cityErrorModels;
	public int cityId;
}
