package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Builds a share-link request for a map picture centred on one point at one zoom level.
 * formJsonData formats the picture page URL and posts it as "url" with qt=share, JSON format and
 * caching off.
 */
public class MapShareUrlSearchParams implements SearchParams {
	static final String TAG = "MapShareUrlSearchParams";

	private int level;
	private Point point;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public MapShareUrlSearchParams(Point point, int level) {
		this.point = point;
		this.level = level;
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
		EngineParams params = new EngineParams(urlProvider.getMapShareUrlSearchUrl());
		StringBuilder str = new StringBuilder("https://wapmap.baidu.com/s");

		// The point's x and y fill both the x/y and the x1/y1 pairs, and level comes first.
		// Example: level 15 with point (100, 200) gives level=15&x=100&y=200&x1=100&y1=200.
		String fmt =
				"?tn=Pic&level=%d&x=%d&y=%d&x1=%d&y1=%d&height=150&width=128&smsf=2";
		// point is dereferenced here, so it must be set before formJsonData runs.
		str.append(String.format(fmt, level, point.getIntX(), point.getIntY(), point.getIntX(),
				point.getIntY()));
		params.addQueryParam("qt", "share");
		params.addPostParam("url", str);
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(500);

		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.MAP_SHAREURL_SEARCH;
	}
}
