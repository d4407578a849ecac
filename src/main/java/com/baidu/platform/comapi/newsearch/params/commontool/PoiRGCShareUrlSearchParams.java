/*
 * Builds a GET request with qt=cs that carries a POI's name, coordinates and address as separate
 * query parameters, rather than a prebuilt link as the other share requests here do.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import java.util.Locale;

public class PoiRGCShareUrlSearchParams implements SearchParams {
	static final String TAG = "PoiRGCShareUrlSearchParams";

	private String name;
	private Point point;
	private String addr;

	/**
	 * @param nm POI名称
	 * @param geo poi所在坐标
	 * @param cnt poi地址
	 */
	public PoiRGCShareUrlSearchParams(String nm, Point geo, String cnt) {
		this.name = nm;
		this.point = geo;
		this.addr = cnt;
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
		EngineParams params = new EngineParams(urlProvider.getPoiRgcShareUrlSearchUrl());

		params.addQueryParam("qt", "cs");

		// Locale.US keeps the digits ASCII whatever the device locale is; point (12, 34) becomes
		// "12|34". point must be set before this runs.
		String geostr =
				String.format(Locale.US, "%d|%d", new Object[] {point.getIntX(), point.getIntY()});
		params.addQueryParam("geo", geostr);
		// The name goes under t and the address under cnt, both as given.
		params.addQueryParam("t", name);
		params.addQueryParam("cnt", addr);
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.GET);
		params.setResultType(500);

		return params.toString();
	}

	public String getAddr() {
		return addr;
	}

	public String getName() {
		return name;
	}

	public Point getPoint() {
		return point;
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.POIRGC_SHAREURL_SEARCH;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoint(Point point) {
		this.point = point;
	}
}
