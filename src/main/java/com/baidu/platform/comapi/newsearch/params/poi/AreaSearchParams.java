/*
 * Describes an area search for a keyword within a map bound, with an optional second bound,
 * location, zoom level and paging. formJsonData turns the fields into a GET query for a protobuf
 * reply. addRequestUrl writes the same fields as JSON into a JsonBuilder. Both add a center_rank
 * entry to the extra map before emitting it. The constructor sets resultNum to 10, cityId to "-1"
 * and form to null, and setters can change these later. setExtraParams stores the caller's map
 * itself and re-derives form from it.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamUtils;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.HashMap;
import java.util.Map;

public class AreaSearchParams implements PoiSearchParams,
		OfflineableSearchParams, ExtraSearchParams {
	private Point location;
	private MapBound mapBound;
	private MapBound arBound;
	private String word;
	private int resultNum;
	private int pageNum;
	private int level;
	/**
	 * Held by reference: the map passed to setExtraParams is the one read and written here,
	 * including the center_rank entry added when a request is built. Stays null until set or until
	 * a request is built.
	 */
	private Map<String, String> extraParams;
	private String form;
	private String cityId;
	private boolean offlineSearch;
	private int theme;

	public AreaSearchParams(String word, MapBound arBound, MapBound mapBound,
			int level, Point loc, int pageNum) {
		this.word = word;
		this.pageNum = pageNum;
		this.mapBound = mapBound;
		this.arBound = arBound;
		this.level = level;
		this.location = loc;
		this.resultNum = 10;
		this.form = null;
		// "-1" is sent as c unless setCityId or setCity is called.
		this.cityId = "-1";
	}

	/**
	 * Recomputes form from its current value and the "from" entry of extraParams through
	 * SearchParamUtils.filterParam. It runs only from setExtraParams, so a later setForm call
	 * replaces its result.
	 */
	private void filterFromParam() {
		this.form = SearchParamUtils.filterParam(this.form,
				"from", this.extraParams);
	}

	/**
	 * Writes the fields as JSON keys: bounds and location are converted by SearchParamUtils, and
	 * the extra pairs are nested under param.
	 */
	protected void addRequestUrl(JsonBuilder url) {
		url.key("l").value(this.level);
		url.key("pn").value(this.pageNum);
		url.key("rn").value(this.resultNum);
		url.putStringValue("wd", this.word);
		url.putStringValue("from", this.form);
		url.putStringValue("c", this.cityId);
		url.putObjectValue("b",
				SearchParamUtils.convertMapBoundToJson(this.mapBound));
		url.putObjectValue("ar",
				SearchParamUtils.convertMapBoundToJson(this.arBound));
		url.putObjectValue("loc",
				SearchParamUtils.convertPointToJson(this.location));
		if (this.extraParams == null) {
			this.extraParams = new HashMap<String, String>();
		}
		// center_rank is "3" when the map holds a distance key and "2" otherwise. For example,
		// {"distance":"1000"} gains center_rank=3, and an empty map gains center_rank=2. Any
		// existing center_rank value is overwritten.
		this.extraParams.put("center_rank",
				this.extraParams.containsKey("distance") ? "3" : "2");
		url.putObjectValue("param",
				SearchParamUtils.convertMapToJson(this.extraParams));
	}

	public String formJsonData(UrlProvider urlprovider) {
		EngineParams param = new EngineParams(urlprovider.getAreaSearchUrl());
		param.addQueryParam("qt", "bd2");
		param.addQueryParam("ie", "utf-8");
		param.addQueryParam("l", this.level);
		param.addQueryParam("wd",
				URLEncodeUtils.urlEncode(this.word));
		param.addQueryParam("pn",
				this.pageNum);
		param.addQueryParam("rn",
				this.resultNum);
		if (!TextUtils.isEmpty(this.form)) {
			param.addQueryParam("from", this.form);
		}
		// A null map is replaced by an empty one so that center_rank can still be added and sent.
		if (this.extraParams == null) {
			this.extraParams = new HashMap<String, String>();
		}
		param.addQueryParam("c", this.cityId);
		this.extraParams.put("center_rank",
				this.extraParams.containsKey("distance") ? "3" : "2");
		// The pairs are sent after c, and they include the center_rank just added.
		for (Map.Entry<String, String> entry : this.extraParams.entrySet()) {
			param.addQueryParam(entry.getKey(),
					entry.getValue());
		}
		// Each of b, loc and ar is sent only when set, using the object's own toQuery form.
		if (this.mapBound != null) {
			param.addQueryParam("b",
					this.mapBound.toQuery());
		}
		if (this.location != null) {
			param.addQueryParam("loc",
					this.location.toQuery());
		}
		if (this.arBound != null) {
			param.addQueryParam("ar",
					this.arBound.toQuery());
		}
		// Only themes 1, 3 and 6 are sent; any other value, including the default 0, adds no theme
		// key.
		if ((this.theme == 1) || (this.theme == 3) || (this.theme == 6)) {
			param.addQueryParam("theme",
					this.theme);
		}
		param.addQueryParam("rp_format",
				"pb");
		param.setBusinessid(SearchBusinessId.BD2);
		param.setCached(true);
		param.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		param.setMethod(EngineParams.HttpMethod.GET);

		param.setMonitorAction(204);
		param.setResultType(21);
		param.setOfflineSearch(this.offlineSearch);
		param.setMmproxy(false);
		param.setHasNewSign(true);
		return param.toString();
	}

	public MapBound getArBound() {
		return this.arBound;
	}

	public String getCityId() {
		return this.cityId;
	}

	public Map<String, String> getExtraParams() {
		// Returns the stored map itself, not a copy, so edits made through it change later
		// requests.
		return this.extraParams;
	}

	public int getLevel() {
		return this.level;
	}

	public Point getLocation() {
		return this.location;
	}

	public MapBound getMapBound() {
		return this.mapBound;
	}

	public int getPageNum() {
		return this.pageNum;
	}

	public int getResultNum() {
		return this.resultNum;
	}

	public SearchType getSearchType() {
		return SearchType.AREA_SEARCH;
	}

	public int getTheme() {
		return this.theme;
	}

	public String getWord() {
		return this.word;
	}

	public boolean isOfflineSearch() {
		return this.offlineSearch;
	}

	@Deprecated
	public void setCity(String cityName) {
		this.cityId = cityName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setExtraParams(Map<String, String> extraParams) {
		this.extraParams = extraParams;
		filterFromParam();
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLocation(Point loc) {
		this.location = loc;
	}

	public void setMapBound(MapBound mapBound) {
		this.mapBound = mapBound;
	}

	public void setOfflineSearch(boolean offline) {
		this.offlineSearch = offline;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setResultNum(int resultNum) {
		this.resultNum = resultNum;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
