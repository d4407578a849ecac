package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Builds a POST share-link request for a drive, walk or cycle route. formJsonData formats a route
 * page URL from the city ids, the start and end coordinates and the encoded names. It adds a mode
 * suffix chosen by routeType and passes the result as the "url" post parameter with qt=share.
 * routeType is set only through the constructor and has no accessor.
 */
public class CarRouteShareUrlSearchParams implements SearchParams {
	static final String TAG = "CarRouteShareUrlSearchParams";

	private int startCityId;
	private int cityId;
	private Point startPoint;
	private String startName;
	private int endCityId;
	private Point endPoint;
	private String endName;
	private int routeType;

	public int getCityid() {
		return cityId;
	}

	public void setCityid(int cityId) {
		this.cityId = cityId;
	}

	public int getStartCityid() {
		return startCityId;
	}

	public void setStartCityid(int startCityId) {
		this.startCityId = startCityId;
	}

	public int getEndCityid() {
		return endCityId;
	}

	public void setEndCityid(int endCityId) {
		this.endCityId = endCityId;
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

	/**
	 * 检索参数构建
	 * 
	 * @param cityid 所在城市Id
	 * @param startpt 起点坐标point
	 * @param startnm 起点名称
	 * @param startcityid 起点所在城市id
	 * @param endPt 终点坐标
	 * @param endnm 终点名称
	 * @param endcityid 终点所在城市id
	 * @param tabidx 路线类型--0:驾车，1:步行，2:骑行
	 */
	public CarRouteShareUrlSearchParams(int cityid, Point startpt, String startnm, int startcityid,
			Point endPt, String endnm, int endcityid, int tabidx) {
		this.cityId = cityid;
		this.startPoint = startpt;
		this.startName = startnm;
		this.startCityId = startcityid;
		this.endPoint = endPt;
		this.endName = endnm;
		this.endCityId = endcityid;
		this.routeType = tabidx;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.platform.comapi.newsearch.params.SearchParams#formJsonData(com.
	 * baidu.platform.comapi.newsearch.UrlProvider)
	 */
	@Override
	public String formJsonData(UrlProvider urlProvider) {
		// Without both points no request is built and an empty string is returned, so callers must
		// treat "" as nothing to send.
		if (startPoint == null || endPoint == null) {
			return "";
		}
		EngineParams params = new EngineParams(urlProvider.getCarRouteShareUrlSearchUrl());
		StringBuilder sb = new StringBuilder();
		// The format takes seven %d values in order: city id, start x, start y, end x, end y,
		// start city id, end city id.
		String fmt =
				"https://wapmap.baidu.com/s?city_code=%d&sx=%d&sy=%d&ex1=%d&ey=%d&sc=%d&ec=%d&info=1&refer=1&smsf=2";
		sb.append(String.format(fmt, cityId, startPoint.getIntX(), startPoint.getIntY(),
				endPoint.getIntX(), endPoint.getIntY(), startCityId, endCityId));
		sb.append("&start=");
		sb.append(EngineParams.urlencode(startName));
		sb.append("&end=");
		sb.append(EngineParams.urlencode(endName));
		// routeType 0 gives the carRoute flag with Drive, 1 gives footRoute with walk, and 2 gives
		// cycleRoute with cycle. Any other value appends neither parameter, leaving the link
		// without a mode.
		if (routeType == 0) {
			sb.append("&sharecallbackflag=carRoute");
			sb.append("&tn=Drive");
		} else if (routeType == 1) {
			sb.append("&sharecallbackflag=footRoute");
			sb.append("&tn=walk");
		} else if (routeType == 2) {
			sb.append("&sharecallbackflag=cycleRoute");
			sb.append("&tn=cycle");
		}
		params.addQueryParam("qt", "share");
		params.addPostParam("url", sb);
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(500);

		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.CARROUTE_SHAREURL_SEARCH;
	}
}
