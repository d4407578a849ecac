/*
 * Holds one panorama event parsed from a Bundle: map coordinates, full-image URL, event type, road
 * name and description. parseData overwrites every field, using Double.MIN_VALUE for missing
 * coordinates and null for missing strings, then reports isValid. Double.MIN_VALUE, the smallest
 * positive double, is the unset marker that reset also writes.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 全览图数据，由Bundle解析
 * <p>
 * x:double,y:double,panourl:String,vt:int,roadname:String,desc:String
 */
public class PanoramaDataModel {
	private static final String TAG = "PanoramaBaseModel";
	public double mapX;
	public double mapY;
	/**
	 * 全图地址
	 */
	public String imgUrl;
	/**
	 * 事件类型
	 */
	public int eventType;
	/**
	 * 道路名称
	 */
	public String roadName;
	/**
	 * 描述信息
	 */
	public String eventDesc;

	/**
	 * Returns the model to the same unset state parseData uses for absent keys, so a reused
	 * instance never keeps values from an earlier event.
	 */
	public void reset() {
		mapX = Double.MIN_VALUE;
		mapY = Double.MIN_VALUE;
		imgUrl = null;
		eventType = 0;
		roadName = null;
		eventDesc = null;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * eventType is not checked, so a Bundle without "vt" can still be valid; every other field
	 * must be present and non-empty.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(imgUrl)
				&& mapX != Double.MIN_VALUE && mapY != Double.MIN_VALUE && !TextUtils.isEmpty
				(roadName) && !TextUtils.isEmpty(eventDesc);
	}

	public boolean parseData(Bundle data) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "parseData: " + data);
		}
		if (data == null) {
			return false;
		}
		
		// Each getter supplies the unset default, so a key missing from this Bundle clears that
		// field instead of keeping an older value.
		mapX =  data.getDouble("x", Double.MIN_VALUE);
		mapY = data.getDouble("y", Double.MIN_VALUE);
		imgUrl = data.getString("panourl", null);
		eventType = data.getInt("vt", 0);
		roadName = data.getString("roadname", null);
		eventDesc = data.getString("desc", null);
		return isValid();
	}

	@Override
	public String toString() {
		return "PanoramaBaseModel{" +
				"x=" + mapX +
				", y=" + mapY +
				", imgUrl='" + imgUrl + '\'' +
				", eventType=" + eventType +
				", roadName='" + roadName + '\'' +
				", eventDesc='" + eventDesc + '\'' +
				'}';
	}
}
