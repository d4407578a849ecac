/*
 * Converts coordinates between the BD09LL, WGS84, GCJ02 and BD09MC systems, mostly by passing them
 * to native JNITools calls that return their results in a Bundle. Results are read from fixed
 * keys: LLx/LLy for longitude/latitude, MCx/MCy for Mercator values, and x/y for the type-driven
 * conversion. Several methods wrap a result in a GeoPoint whose longitude and latitude are scaled
 * by 100000 and truncated to int. When a native call gives no bundle, or in some methods throws,
 * the caller gets a zero-filled Bundle or an empty GeoPoint instead. transGeoStrToPoint feeds a
 * native string decode into bd09mcToGcj02E6.
 */
package com.baidu.navisdk.util.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.nplatform.comjni.tools.JNITools;

/**
 * 坐标系转换工具类
 */
public class CoordTransform {

	
	// Bd09ll：百度坐标系（Baidu Coord：BD09LL）
	// Wgs84：World Geometric System 84坐标系，国际标准坐标系
	// Gcj02：国测局02坐标系，火星坐标系
	public static final String BD09LL_TYPE = "bd09ll";
	public static final String WGS84_TYPE = "wgs84";
	public static final String GCJ02_TYPE = "gcj02";
	/** 百度墨卡托坐标系 */
	public static final String BD09MC_TYPE = "bd09mc";
	/**
	 * 根据给定的type将对应的坐标转换为GeoPoint
	 * 
	 * @param type
	 *            传入坐标系类型
	 * @param x
	 * @param y
	 * @return GeoPoint 放大100000倍的经纬度
	 */
	public static GeoPoint coordSysChangeToPoint(
			int type, double x, double y) {
		// Returned with its default coordinates if the native conversion gives no bundle.
		GeoPoint point = new GeoPoint();
		Bundle bundle = JNITools.CoordSysChangeByType(type,
				x, y);
		if (null == bundle) {
			return point;
		}
		// The type-driven conversion reports its result under "x"/"y", not under LLx/LLy.
		x = bundle.getDouble("x");
		y = bundle.getDouble("y");
		// Scale by 100000 and truncate toward zero, e.g. 116.403874 becomes 11640387.
		int x_e6 = (int) (x * 100000);
		int y_e6 = (int) (y * 100000);
		point.setLongitudeE6(x_e6);
		point.setLatitudeE6(y_e6);
		return point;
	}

	/**
	 * JNI Wgs84转化为Gcj02，返回GeoPoint
	 * 
	 * @param lng
	 * @param lat
	 * @return
	 */
	public static GeoPoint wgs84ToGcj02Point(double lng, double lat) {
		GeoPoint point = new GeoPoint();
		Bundle bundle = JNITools.Wgs84ToGcj02(lng, lat);
		if (null == bundle) {
			return point;
		}
		// The native longitude/latitude results sit under LLx (longitude) and LLy (latitude).
		double x = bundle.getDouble("LLx");
		double y = bundle.getDouble("LLy");
		int x_e6 = (int) (x * 100000);
		int y_e6 = (int) (y * 100000);
		point.setLongitudeE6(x_e6);
		point.setLatitudeE6(y_e6);
		return point;
	}

	/**
	 * JNI Bd09ll转化为Gcj02，返回GeoPoint
	 * 
	 * @param lng
	 * @param lat
	 * @return
	 */
	public static GeoPoint bd09llToGcj02Point(double lng, double lat) {
		GeoPoint point = new GeoPoint();
		Bundle bundle = JNITools.Bd09llToGcj02(lng, lat);
		if (null == bundle) {
			return point;
		}
		double x = bundle.getDouble("LLx");
		double y = bundle.getDouble("LLy");
		int x_e6 = (int) (x * 100000);
		int y_e6 = (int) (y * 100000);
		point.setLongitudeE6(x_e6);
		point.setLatitudeE6(y_e6);
		return point;
	}

	/**
	 * JNI Gcj02转化为Wgs84
	 * 
	 * @param aLongitude
	 * @param aLatitude
	 * @return Bundle
	 */
	public static Bundle gcj02ToWgs84(double aLongitude, double aLatitude) {
		Bundle bundle = JNITools.Gcj02ToWgs84(aLongitude,
				aLatitude);
		// A null result is replaced by a bundle with 0 under both keys, so callers can read the
		// keys without a null check.
		if (bundle == null) {
			bundle = new Bundle();
			bundle.putInt("LLx", 0);
			bundle.putInt("LLy", 0);
		}
		return bundle;
	}

	/**
	 * JNI Gcj02（放大100000倍）转化为Bd09mc
	 * 
	 * @param aLongitude
	 * @param aLatitude
	 * @return
	 */
	public static Bundle gcj02E6ToBd09mc(int aLongitude, int aLatitude) {
		// Undo the 100000 scaling before the native call, e.g. 11640387 becomes 116.40387.
		double x = (double) aLongitude / 100000.0;
		double y = (double) aLatitude / 100000.0;
		// Catching Throwable also covers Errors raised by the native call; any failure, or a null
		// bundle, falls through to the zero-filled result.
		try {
			Bundle bundle = JNITools.Gcj02ToBd09mc(x, y);
			if (bundle != null) {
				return bundle;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		Bundle err = new Bundle();
		err.putInt("MCx", 0);
		err.putInt("MCy", 0);
		return err;
	}

	/**
	 * JNI Gcj02转化为Bd09mc
	 * 
	 * @param lng
	 * @param lat
	 * @return
	 */
	public static Bundle gcj02ToBd09mc(double lng, double lat) {
		Bundle bundle = null;
		try {
			bundle = JNITools.Gcj02ToBd09mc(lng, lat);
			if (null != bundle) {
				return bundle;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		bundle = new Bundle();
		bundle.putInt("MCx", 0);
		bundle.putInt("MCy", 0);
		return bundle;
	}

	/**
	 * JNI Gcj02转化为Bd09mc，返回"x,y"字符串
	 * 
	 * @param laglng
	 * @param longlng
	 * @return
	 */
	public static String gcj02ToBd09mcString(double laglng, double longlng) {
		// Integer.MIN_VALUE serves as a "no coordinate" marker here; if either input equals it,
		// null is returned.
		if (laglng != Integer.MIN_VALUE && longlng != Integer.MIN_VALUE) {
			Bundle bundle = gcj02ToBd09mc(laglng, longlng);
			if (bundle != null) {
				int baidux = bundle.getInt("MCx");
				int baiduy = bundle.getInt("MCy");
				// Builds an "x,y" string from the integer Mercator values, e.g.
				// "12958160,4825923".
				return baidux + "," + baiduy;
			}
		}
		return null;

	}

	/**
	 * JNI 百度墨卡托坐标系转Gcj02 坐标系
	 * 
	 * @param x
	 *            墨卡托x坐标
	 * @param y
	 *            墨卡托y坐标
	 * @return 经纬度
	 */
	public static Bundle bd09mcToGcj02(int x, int y) {
		try {
			Bundle bundle = JNITools.Bd09mcToGcj02(x, y);
			if (null != bundle) {
				return bundle;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The zero fallback is stored as doubles, which matches how bd09mcToGcj02E6 reads LLx/LLy
		// with getDouble.
		Bundle err = new Bundle();
		err.putDouble("LLx", 0);
		err.putDouble("LLy", 0);
		return err;
	}

	/**
	 * JNI 百度墨卡托坐标系转Gcj02 坐标系
	 * 
	 * @param x
	 *            墨卡托x坐标
	 * @param y
	 *            墨卡托y坐标
	 * @return 放大100000倍的整数经纬度
	 */
	public static Bundle bd09mcToGcj02E6(int x, int y) {
		Bundle res = bd09mcToGcj02(x, y);
		if (null == res) {
			res = new Bundle();
			res.putInt("LLx", 0);
			res.putInt("LLy", 0);
			return res;
		}
		// The scaled ints overwrite the double LLx/LLy entries in the same bundle, so callers must
		// read these keys with getInt afterwards.
		int x_e6 = (int) (res.getDouble("LLx") * 100000);
		int y_e6 = (int) (res.getDouble("LLy") * 100000);
		res.putInt("LLx", x_e6);
		res.putInt("LLy", y_e6);
		return res;
	}

	/**
	 * 获取墨卡托坐标系上两点之间的距离
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return 墨卡托坐标系上两点之间的距离，无结果时返回-1
	 */
	public static double distanceByMc(double x1, double y1, double x2, double y2) {
		// Inputs and output share one bundle, and the native call is expected to add a "distance"
		// entry to it.
		Bundle bundle = new Bundle();
		bundle.putDouble("x1", x1);
		bundle.putDouble("y1", y1);
		bundle.putDouble("x2", x2);
		bundle.putDouble("y2", y2);
		JNITools.GetDistanceByMC(bundle);
		// If the "distance" key is missing, there is no result, and the method returns -1.
		if (bundle.containsKey("distance")) {
			return bundle.getDouble("distance");
		}
		return -1;
	}

	/**
	 * 将geoStrKey转换为Gcj02坐标点
	 */
	public static GeoPoint transGeoStrToPoint(final String geoStrKey) {
		// A null or empty key returns null, while a key that cannot be decoded returns a GeoPoint
		// with default coordinates.
		if(TextUtils.isEmpty(geoStrKey)){
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("strkey", geoStrKey);
		JNITools.TransGeoStr2Pt(bundle);
		final GeoPoint point = new GeoPoint();
		// The Integer.MIN_VALUE defaults detect keys the native decoder left unset; in that case
		// the point keeps its default coordinates.
		int mapx = bundle.getInt("ptx", Integer.MIN_VALUE);
		int mapy = bundle.getInt("pty", Integer.MIN_VALUE);
		if (mapx != Integer.MIN_VALUE && mapy != Integer.MIN_VALUE) {
			Bundle res = CoordTransform.bd09mcToGcj02E6(mapx, mapy);
			point.setLongitudeE6(res.getInt("LLx"));
			point.setLatitudeE6(res.getInt("LLy"));
		}
		return point;
	}

	/** Bd09ll 转墨卡托，整数坐标放在 MCx/MCy */
	public static Bundle convertLLToMC(double lng, double lat) {
		Point mc = CoordinateUtil.llToMc(lng, lat);
		Bundle bundle = new Bundle();
		// Casting to int truncates the Mercator values; lonLatToMercator keeps full precision
		// under separate keys.
		bundle.putInt("MCx", (int) mc.x);
		bundle.putInt("MCy", (int) mc.y);
		return bundle;
	}

	/** Bd09ll 转墨卡托，浮点坐标放在 MCx_D/MCy_D */
	public static Bundle lonLatToMercator(double lng, double lat) {
		Point mc = CoordinateUtil.llToMc(lng, lat);
		Bundle bundle = new Bundle();
		bundle.putDouble("MCx_D", mc.x);
		bundle.putDouble("MCy_D", mc.y);
		return bundle;
	}
}
