package com.baidu.platform.comapi.newsearch.params.commontool;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Builds a POST request that asks for a share link. formJsonData formats a bus route page URL from
 * the city, the start and end coordinates and the URL-encoded names. It then sends that URL as the
 * "url" post parameter, with qt=share, to the address given by the UrlProvider. The fields are
 * plain bean properties, set by the constructor or setters and read only when formJsonData runs.
 */
public class BusRouteShareUrlSearchParams implements SearchParams {
	static final String TAG = "BusRouteShareUrlSearchParams";

	private int index;
	private int cityId;
	private Point startPoint;
	private String startName;
	private Point endPoint;
	private String endName;
	private String busType;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCityid() {
		return cityId;
	}

	public void setCityid(int cityId) {
		this.cityId = cityId;
	}

	public Point getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public Point getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(Point endPoint) {
		this.endPoint = endPoint;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	/**
	 * @param cityid 所在城市id
	 * @param index 第几条路线
	 * @param startpt 起点坐标point
	 * @param startnm 起点名称
	 * @param endPt 终点坐标
	 * @param endnm 终点名称
	 * @param busType 公交线路、地铁
	 */
	public BusRouteShareUrlSearchParams(int cityid, int index, Point startpt, String startnm,
			Point endPt, String endnm, String busType) {
		this.cityId = cityid;
		this.index = index;
		this.startPoint = startpt;
		this.startName = startnm;
		this.endPoint = endPt;
		this.endName = endnm;
		this.busType = busType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.platform.comapi.newsearch.params.SearchParams#formJsonData(
	 * com.baidu.platform.comapi.newsearch.UrlProvider)
	 */
	@Override
	public String formJsonData(UrlProvider urlProvider) {
		// startPoint and endPoint are dereferenced here, so both must be set before this call.
		EngineParams params = new EngineParams(urlProvider.getBusRouteShareUrlSearchUrl());
		StringBuilder sb = new StringBuilder();

		// The format takes five %d values in order: city id, start x, start y, end x, end y.
		String fmt =
				"https://wapmap.baidu.com/s?city_code=%d&tn=Line&sx=%d&sy=%d&ex1=%d&ey=%d&brn=1&info=1&smsf=2";
		sb.append(String.format(fmt, cityId, startPoint.getIntX(), startPoint.getIntY(),
				endPoint.getIntX(), endPoint.getIntY()));
		sb.append("&start=");
		sb.append(EngineParams.urlencode(startName));
		sb.append("&end=");
		sb.append(EngineParams.urlencode(endName));
		// The type parameter is appended only when busType is non-empty; null or "" leaves it out
		// entirely.
		if (!TextUtils.isEmpty(busType)) {
			sb.append("&type=");
			sb.append(EngineParams.urlencode(busType));
		}
		sb.append("&sharecallbackflag=busRoute");

		params.addQueryParam("qt", "share");
		// The whole built link travels as one post parameter value; the start, end and type values
		// inside it were each encoded above.
		params.addPostParam("url", sb);
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		// Result type 500 is the same value used by the map, car route, POI detail, POI RGC and
		// long-to-short share requests in this package.
		params.setResultType(500);

		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.BUSROUTE_SHAREURL_SEARCH;
	}
}
