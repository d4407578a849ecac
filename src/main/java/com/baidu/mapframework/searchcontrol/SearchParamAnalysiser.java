/*
 * Prepares a search request's parameters before it is sent, on one of two paths. On the offline
 * path, packOfflineSearchParams marks the concrete params object as an offline search. It also
 * writes statistics for keyword, area and reverse-geocode searches, and copies a type code into
 * the request's searchType. On the online path, packOnlineSearchParams adds an ads version and a
 * default "rp_filter" entry to keyword and area extra params, and stores a center point in the
 * public onlineLon/onlineLat fields. Both kinds of state live on the instance, so values left by
 * one call stay visible to the next call on the same object.
 */
package com.baidu.mapframework.searchcontrol;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.NewCurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;

import java.util.HashMap;
import java.util.Map;

public class SearchParamAnalysiser {
	/**
	 * Type code chosen by packOfflineSearchParams. It is written to the request at the end of
	 * every call on a non-null request, even when no params branch matched, so it then carries the
	 * previous call's value (0 on a new instance).
	 */
	private int searchType;

	/**
	 * Center coordinates captured by packOnlineSearchParams. They stay unchanged when there is no
	 * bound or map center, so they can still hold values from an earlier call.
	 */
	public int onlineLon;
	public int onlineLat;

	/**
	 * 增加广告版本信息
	 */
	private void addAdsVersion(Map<String, String> map) {
		// A null map is ignored. Otherwise "ads_version" replaces any existing value, and because
		// adsVersion starts as null, the fallback "1.0.0" is the value stored.
		if (map != null) {
			String adsVersion = null;
			if (TextUtils.isEmpty(adsVersion)) {
				adsVersion = "1.0.0";
			}
			map.put("ads_version", adsVersion);
		}
	}

	private boolean isWithoutPlParams(Map<String, String> map) {

		// True when the map is null or holds none of the eight "pl_" keys; a single present key is
		// enough to return false.
		if (map == null ||
				!map.containsKey("pl_brand_id") &&
				!map.containsKey("pl_sub_type") &&
				!map.containsKey("pl_sort_type") &&
				!map.containsKey("pl_sort_rule") &&
				!map.containsKey("pl_wise_price_section") &&
				!map.containsKey("pl_groupon_section") &&
				!map.containsKey("pl_support_imax_section") &&
				!map.containsKey("pl_movie_book_section")) {
			return true;
		} else {
			return false;
		}
	}
	
	public void packOfflineSearchParams(SearchRequest searchRequest, boolean post) {
		boolean bLogParam = false;
		int index = 0;
		String name = "";
		
		// A null request returns before searchType is written. A request with null params still
		// gets searchType assigned at the end.
		if (searchRequest == null) {
			return;
		}
		SearchParams searchParams = searchRequest.getSearchParams();
		if (searchParams != null) {
			if (searchParams instanceof OneSearchParams) {
				OneSearchParams temp = (OneSearchParams) searchParams;
				temp.setOfflineSearch(true);
				
				name = temp.getWord();
				index = temp.getPageNum();
				
				// Only keyword (type 0), area (type 1) and reverse-geocode (type 2) searches set
				// bLogParam, so only these three end in an "offline_search" log. The arguments
				// added here build up on the shared statistics singleton until addLog is called.
				ControlLogStatistics.getInstance().addArg("type", 0);
				Map<String, String> map = temp.getExtraParams();
				if (map != null && !map.isEmpty()) {
					if (map.containsKey("sug")) {
						try {
							// A non-numeric "sug" value throws NumberFormatException, which is
							// swallowed, so the log is still written, just without "sug".
							ControlLogStatistics.getInstance().addArg("sug", Integer.valueOf(map.get("sug")).intValue());
						} catch (NumberFormatException e) {
						}
					}
				}
				bLogParam = true;
				searchType = 11;
			} else if (searchParams instanceof AreaSearchParams) {
				AreaSearchParams temp = (AreaSearchParams) searchParams;
				temp.setOfflineSearch(true);
				
				name = temp.getWord();
				index = temp.getPageNum();
				ControlLogStatistics.getInstance().addArg("type", 1);
				Map<String, String> map = temp.getExtraParams();
				if (map != null && map.size() > 0) {
					if (map.containsKey("sug")) {
						try {
							ControlLogStatistics.getInstance().addArg("sug", Integer.valueOf(map.get("sug")).intValue());
						} catch (NumberFormatException e) {
						}
					}
				}
				bLogParam = true;
				searchType = 21;
			} else if (searchParams instanceof SuggestionSearchParams) {
				SuggestionSearchParams temp = (SuggestionSearchParams) searchParams;
				temp.setOfflineSearch(true);
				
 				// Suggestion searches are marked offline but set no log arguments.
 				searchType = 506;
			} else if (searchParams instanceof ReverseGeoCodeSearchParams) {
				ReverseGeoCodeSearchParams temp = (ReverseGeoCodeSearchParams) searchParams;
				temp.setOfflineSearch(true);
				
 				// Reverse geocode logs with index 0 and an empty name, because these locals keep
 				// their initial values.
 				ControlLogStatistics.getInstance().addArg("type", 2);
				bLogParam = true;
				searchType = 932;
			} else if (searchParams instanceof PoiDetailSearchParams) {
				PoiDetailSearchParams temp = (PoiDetailSearchParams) searchParams;
				temp.setOfflineSearch(true);
				searchType = 6;
			} else if (searchParams instanceof CurrentCitySearchParams) {
				CurrentCitySearchParams temp = (CurrentCitySearchParams) searchParams;
				temp.setOfflineSearch(true);
				searchType = 4;
			} else if (searchParams instanceof NewCurrentCitySearchParams) {
				NewCurrentCitySearchParams temp = (NewCurrentCitySearchParams) searchParams;
				temp.setOfflineSearch(true);
				searchType = 4;
			}
			
			
			
			if (bLogParam) {
				ControlLogStatistics.getInstance().addArg("index", index);
				ControlLogStatistics.getInstance().addArg("name", name);
				
				// The post flag becomes the logged "offline" value: true gives 1, false gives 0.
				if (post) {
					ControlLogStatistics.getInstance().addArg("offline", 1);
				} else {
					ControlLogStatistics.getInstance().addArg("offline", 0);
				}
				ControlLogStatistics.getInstance().addArg("city", GlobalConfig.getInstance().getLastLocationCityCode());
				ControlLogStatistics.getInstance().addLog("offline_search");
			}
		}
		// Example: a PoiDetailSearchParams request leaves with searchType 6, while a params type
		// matched by no branch keeps whatever this instance held before.
		searchRequest.searchType = searchType;
	}

	public void packOnlineSearchParams(SearchRequest searchRequest) {

		if (searchRequest == null) {
			return;
		}

		SearchParams searchParams = searchRequest.getSearchParams();
		if (searchParams != null) {
			// ForceSearchParams is tested first, so a params object that is also a OneSearchParams
			// takes this branch. It gets only the ads version, with no rp_filter and no center
			// update.
			if (searchParams instanceof ForceSearchParams) {
				ForceSearchParams fParams = (ForceSearchParams) searchParams;
				Map<String, String> extraParams = fParams.getExtraParams();
				if (extraParams != null) {
					addAdsVersion(extraParams);
				}
			} else if (searchParams instanceof OneSearchParams) {
				OneSearchParams temp = (OneSearchParams)searchParams;
				if (temp.getExtraParams() != null) {
					addAdsVersion(temp.getExtraParams());
					// An "rp_filter" value already present is kept. When extra params are null,
					// the new map holds only "rp_filter" and no "ads_version".
					if (!temp.getExtraParams().containsKey("rp_filter")) {
						temp.getExtraParams().put("rp_filter", "simplified");
					}
				} else {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("rp_filter", "simplified");
					temp.setExtraParams(maps);
				}
				
				// The center of the keyword search's map bound, as integer x/y, becomes the online
				// coordinates.
				MapBound bounds = temp.getMapBound();
				if (bounds != null) {
					onlineLon = bounds.getCenterPt().getIntX();
					onlineLat = bounds.getCenterPt().getIntY();
				}
			} else if (searchParams instanceof AreaSearchParams) {
				AreaSearchParams temp = (AreaSearchParams)searchParams;
				if (temp.getExtraParams() != null) {
					addAdsVersion(temp.getExtraParams());
					
					if (!temp.getExtraParams().containsKey("rp_filter")) {
						temp.getExtraParams().put("rp_filter", "simplified");
					}
				} else {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("rp_filter", "simplified");
					temp.setExtraParams(maps);
				}
				
				
				MapBound bounds = temp.getArBound();
				if (bounds != null) {
					onlineLon = bounds.getCenterPt().getIntX();
					onlineLat = bounds.getCenterPt().getIntY();
				}
			} else {
				// Any other params type falls back to the current map center, with longitude and
				// latitude cast to int. A null center returns and leaves the earlier coordinates
				// in place.
				GeoPoint point = MapInfoProvider.getMapInfo().getMapCenter();
				if (point == null) {
					return;
				}
				onlineLon = (int) point.getLongitude();
				onlineLat = (int) point.getLatitude();
			}
		}
	}
}
