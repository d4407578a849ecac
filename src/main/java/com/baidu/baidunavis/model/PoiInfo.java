/*
 * Deprecated mutable holder for a point of interest: public fields carry its point, name, address,
 * search types, zoom bounds, timestamps, building and floor, most starting at a sentinel marking
 * them unset. Only reset changes state, and toString joins selected fields for logging.
 */
package com.baidu.baidunavis.model;

@Deprecated
public class PoiInfo {
	public static final int KIND_ZERO = 0;
	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;
	public static final int KIND_FOUR = 4;
	public static final int KIND_FIVE = 5;
	public static final int KIND_UNKNOWN = 99;

	/**
	 * POI 坐标
	 */
	public IntGeoPoint geoPoint = null;
	/**
	 * POI 名称
	 */
	public String mName = null;
	/**
	 * POI 地址
	 */
	public String mAddr = null;

	public String mUid;
	/**
	 * POI 简介
	 */
	public String mDesc = null;
	/**
	 * 城市标志
	 */
	public String mTag = null;
	/**
	 * 索引类型
	 */
	public int searchType = -1;
	/**
	 * 二级索索引类型
	 */
	public int subType = -1;
	/**
	 * 图标 URL
	 */
	public String mUrl = null;
	/**
	 * 方向
	 */
	public float mDirection = -1;
	/**
	 * 搜索打分
	 */
	public float mScore = -1;

	public int nodeIndex = -1;
	/**
	 * 来源类型
	 */
	public int fromType = -1;
	/**
	 * 最小zoom
	 */
	public float mMinZoom = -2;
	/**
	 * 最大
	 */
	public float mMaxZoom = -2;

	/**
	 * -99999 marks distance as unset; reset writes the same literal, so both must change together.
	 */
	public int distance = -99999;

	/**
	 * 将距离重置为无效值
	 */
	public void reset() {
		this.distance = -99999;
	}
	public int mNodeType = -1;

	public int mPriority = -1;


	public long seqId;
	public long expireTime;
	public long createTime;
	public long updateTime;

	public String buildingId;
	public String floorId;

	public double mWeight = -1;
	public int iconType;


	/**
	 * Nested constants 0 to 4 share their values with KIND_ZERO to KIND_FOUR above, so the two
	 * sets compare equal.
	 */
	public static class PoiKind {
		public static final int KIND_A = 0;
		public static final int KIND_B = 1;
		public static final int KIND_C = 2;
		public static final int KIND_D = 3;
		public static final int KIND_E = 4;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Entries are joined with no separator, giving output like "mName=Ageopoint=...", and a
		// null string field appends as "null".
		sb.append("mName=" + mName);
		if (null != geoPoint) {
			// The point is skipped when null, so its label is absent rather than printed as null.
			sb.append("geopoint=" + geoPoint.toString());
		}
		sb.append("mAddr=" + mAddr);
		sb.append("mFromType=" + fromType);
		sb.append("mNodeType=" + mNodeType);
		sb.append("floorId=" + floorId);
		sb.append("buildingId=" + buildingId);
		sb.append("mIconType=" + iconType);
		
		return sb.toString();
	}
}
