/*
 * Builds the PoiState that a place detail page reads. Its inputs are an Android Bundle, results
 * cached in SearchResolver, and protobuf bytes carried in the bundle. initFromBundle is the entry
 * point: it copies bundle values into state fields, then takes one of three routes: returning to a
 * search, rebuilding serialized results, or assembling a detail straight from bundle fields. The
 * routes fill the detail through mergeDetailInfo, applyPoiResult and applyContents, and
 * applyPoiResult chooses between an address entry, a child entry and a regular entry. The entry is
 * located through the shared fields poiResultList, scrollPosition, currentChildIndex and
 * zoomIndex, which getPageIndex, getIndexInPage and getCurrentContents turn into a page and an
 * offset, so those fields must be set before any lookup runs.
 */
package com.baidu.baidumaps.poi.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.Base64Codec;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailHelper {

	private static final String TAG = "PoiDetailHelper";

	/**
	 * Same key that initFromBundle reads into loadState.
	 */
	public static final String LAYER_ID_KEY = "layer_id";

	/**
	 * Same key that initFromBundle reads into mapLevel.
	 */
	public static final String MY_MAP_KEY = "my_map";

	public static final int DETAIL_TYPE_ONE = 1;

	public static final int DETAIL_TYPE_TWO = 2;

	public static final int DETAIL_TYPE_THREE = 3;

	public static final int DETAIL_TYPE_FOUR = 4;

	/**
	 * from_page values that mark the caller as a result list. For these, initFromBundle turns the
	 * bundle's page-relative poi_index into a position counted over all loaded pages.
	 */
	private static final ArrayList LIST_PAGES = new ArrayList();

	static {
		LIST_PAGES.add("poilistpage");
	}

	/**
	 * Describes address number paramInt. If any entry of the result is attached to that address,
	 * the first such entry's name is returned after a fixed prefix; otherwise the address's own
	 * text is returned. A null result skips the search.
	 */
	private static String describeAddr(PoiResult.Addrs paramAddrs,
			int paramInt, PoiResult paramPoiResult) {
		for (int i = 0; paramPoiResult != null && i < paramPoiResult.getContentsCount(); i++)
			if (paramPoiResult.getContents(i).getAttachedAddr() == paramInt)
				return "此处有" + paramPoiResult.getContents(i).getName();
		return paramAddrs.getAddr();
	}

	/**
	 * Maps the flat position scrollPosition onto the page that holds it by adding up page sizes
	 * until the running total passes it. With pages of 10 and 10 entries and scrollPosition 13,
	 * the total is 10 after page 0 and 20 after page 1, so 1 is returned. A null page adds
	 * nothing. A negative position, a position at or beyond the total of all pages, and a null or
	 * empty list all give 0.
	 */
	public static int getPageIndex(PoiState paramPoiState) {
		new ArrayList();
		if ((paramPoiState != null)
				&& (paramPoiState.poiResultList != null)
				&& (paramPoiState.poiResultList.size() > 0)) {
			int i = 0;
			for (int j = 0; j < paramPoiState.poiResultList.size(); j++) {
				PoiResult localPoiResult = (PoiResult) paramPoiState.poiResultList
						.get(j);
				if (localPoiResult != null)
					i += localPoiResult.getContentsCount();
				if (paramPoiState.scrollPosition < i)
					return j;
			}
		}
		return 0;
	}

	/**
	 * Looks for the entry whose uid equals the detail's uid, searching the first page only.
	 * Returns null for an address detail, a missing or empty uid, a null first page, or no match.
	 */
	public static PoiResult.Contents findContentsByUid(PoiState paramPoiState) {
		if ((paramPoiState != null)
				&& (paramPoiState.detailInfo != null)
				&& (!TextUtils.isEmpty(paramPoiState.detailInfo.uid))
				&& (paramPoiState.isAddressPoi != true)
				&& (paramPoiState.poiResultList != null)
				&& (paramPoiState.poiResultList.size() > 0)
				&& (paramPoiState.poiResultList.get(0) != null)) {
			Iterator localIterator = paramPoiState.poiResultList.get(0)
					.getContentsList().iterator();
			while (localIterator.hasNext()) {
				PoiResult.Contents localContents = (PoiResult.Contents) localIterator
						.next();
				if (paramPoiState.detailInfo.uid.equals(localContents.getUid()))
					return localContents;
			}
		}
		return null;
	}

	/**
	 * Finds the entry at scrollPosition by pairing getPageIndex with getIndexInPage: with pages of
	 * 10 and 10 and scrollPosition 13 it returns entry 3 of page 1. Returns null while
	 * isAddressPoi is set, and when the list is null or empty. It also returns null when the
	 * position lies past the loaded entries, because getPageIndex then falls back to page 0 and
	 * the offset exceeds that page's count, e.g. 25 against a first page of 10.
	 */
	public static PoiResult.Contents getCurrentContents(
			PoiState paramPoiState) {
		PoiResult.Contents localContents = null;
		if ((paramPoiState == null) || (paramPoiState.isAddressPoi == true)
				|| (paramPoiState.poiResultList == null)
				|| (paramPoiState.poiResultList.size() <= 0))
			return localContents;
		int i = getPageIndex(paramPoiState);
		if (paramPoiState.poiResultList.size() > i) {
			PoiResult localPoiResult = (PoiResult) paramPoiState.poiResultList
					.get(i);
			if (localPoiResult != null) {
				int j = getIndexInPage(paramPoiState, i);
				if (localPoiResult.getContentsCount() > j)
					localContents = localPoiResult.getContents(j);
			}
		}
		return localContents;
	}

	/**
	 * Expects a non-null state. Without isDirty it is getCurrentContents. With isDirty it searches
	 * the current page's children groups for the one whose father id equals the current entry's
	 * uid and returns that group's child at zoomIndex. It returns null when the current entry, its
	 * uid or a matching group is missing.
	 */
	public static PoiResult.Contents getDisplayContents(
			PoiState paramPoiState) {
		if (paramPoiState.isDirty != true)
			return getCurrentContents(paramPoiState);
		PoiResult.Contents currentContents = getCurrentContents(paramPoiState);
		PoiResult localPoiResult = (PoiResult) paramPoiState.poiResultList
				.get(getPageIndex(paramPoiState));
		if (currentContents != null) {
			String str = currentContents.getUid();
			List localList = localPoiResult.getChildrenList();
			if ((localList != null) && (!localList.isEmpty())) {
				for (int i = 0; i < localList.size(); i++) {
					PoiResult.Children localChildren = (PoiResult.Children) localList
							.get(i);
					if ((str != null) && (str.equals(localChildren.getFaterId())))
						return localChildren
								.getChildrenContent(paramPoiState.zoomIndex);
				}
			}
		}
		return null;
	}

	/**
	 * Turns a position within page currentChildIndex into a position over all pages by adding the
	 * sizes of the pages before it; indices past the list and null pages add nothing. With pages
	 * of 10, 10 and 5, currentChildIndex 2 and scrollPosition 4, the result is 10 + 10 + 4 = 24.
	 */
	private static int getGlobalPoiIndex(PoiState paramPoiState) {
		int i = 0;
		if ((paramPoiState == null) || (paramPoiState.poiResultList == null))
			return i;
		i = 0;
		for (int j = 0; j < paramPoiState.currentChildIndex; j++) {
			if (j >= paramPoiState.poiResultList.size())
				continue;
			PoiResult localPoiResult = (PoiResult) paramPoiState.poiResultList
					.get(j);
			if (localPoiResult == null)
				continue;
			i += localPoiResult.getContentsCount();
		}
		i += paramPoiState.scrollPosition;
		return i;
	}

	/**
	 * Subtracts the sizes of pages 0 to paramInt - 1 from scrollPosition, so scrollPosition 13
	 * with page 1 after a page of 10 gives 3. paramInt must not exceed the list size, since each
	 * earlier page is fetched by index; a value from getPageIndex meets this.
	 */
	private static int getIndexInPage(PoiState paramPoiState, int paramInt) {
		int i = 0;
		if ((paramPoiState == null) || (paramPoiState.poiResultList == null))
			return i;
		i = paramPoiState.scrollPosition;
		for (int j = 0; j < paramInt; j++) {
			PoiResult localPoiResult = (PoiResult) paramPoiState.poiResultList
					.get(j);
			if (localPoiResult == null)
				continue;
			i -= localPoiResult.getContentsCount();
		}
		return i;
	}

	/**
	 * Applies the same test as findContentsByUid but reports only whether the first page holds an
	 * entry with the detail's uid.
	 */
	public static boolean hasUidInFirstPage(PoiState paramPoiState) {
		if ((paramPoiState != null) && (paramPoiState.detailInfo != null)
				&& (!TextUtils.isEmpty(paramPoiState.detailInfo.uid))
				&& (paramPoiState.isAddressPoi != true)
				&& (paramPoiState.poiResultList != null)
				&& (paramPoiState.poiResultList.size() > 0)
				&& (paramPoiState.poiResultList.get(0) != null)) {
			Iterator localIterator = paramPoiState.poiResultList.get(0)
					.getContentsList().iterator();
			while (true) {
				if (!localIterator.hasNext())
					return false;
				PoiResult.Contents localContents = (PoiResult.Contents) localIterator
						.next();
				if (!paramPoiState.detailInfo.uid.equals(localContents.getUid()))
					continue;
				return true;
			}
		}
		return false;
	}

	/**
	 * Resets and fills paramPoiState for a detail page from paramBundle, and does nothing when
	 * either argument is null. Missing keys read as 0, false or null through Bundle's defaults
	 * unless a default is passed. Early returns after a failed lookup or parse leave detailInfo
	 * null and skip the name and address defaults at the end.
	 */
	public static void initFromBundle(Bundle paramBundle,
			PoiState paramPoiState) {
		if ((paramPoiState == null) || (paramBundle == null)) {
			return;
		}
		// Bundle keys and the state fields they feed are paired only by these lines, so look a
		// pairing up here before reading or writing a key elsewhere.
		paramPoiState.busLineName = paramBundle.getString("uid");
		paramPoiState.mapLevel = paramBundle.getInt("my_map");
		paramPoiState.savedKeyword = paramBundle.getString("poidmpstatus");
		paramPoiState.isCollected = paramBundle
				.getBoolean("accClickMoreShow");
		paramPoiState.isShowSug = paramBundle.getBoolean("from_openapi");
		paramPoiState.isChildrenShown = paramBundle
				.getBoolean("is_from_search_nearby");
		paramPoiState.isError = paramBundle.getBoolean("from_comentity");
		paramPoiState.isCityList = paramBundle.getBoolean("is_sdk");
		paramPoiState.isBackFromMap = paramBundle.getBoolean("search_box");
		paramPoiState.isPoiValid = paramBundle.getBoolean("fromtravel");
		paramPoiState.isNearby = paramBundle.getBoolean("from_map");
		paramPoiState.isSaved = paramBundle.getBoolean("from_geo");
		paramPoiState.isEditable = paramBundle.getBoolean("is_poilist");
		// Cleared here so the entry lookups, which return null for an address detail, work until
		// applyPoiResult or the bundle's is_addr sets the flag again.
		paramPoiState.isAddressPoi = false;
		paramPoiState.isRefreshing = paramBundle
				.getBoolean("is_nearby_search");
		paramPoiState.isCacheHit = paramBundle
				.getBoolean("is_direct_area_search");
		paramPoiState.isFavorite = paramBundle.getBoolean("frompb");
		// Without frompb, the pages go into a new list filled from SearchResolver's current pages,
		// so clearing or adding pages in the state leaves the resolver's list as it was. With
		// frompb, the pages arrive as strings under pb_data_list instead, and poiResultList keeps
		// whatever it already held.
		if (paramPoiState.isFavorite != true) {
			paramPoiState.poiResultList = new ArrayList();
			if ((SearchResolver.getInstance().getPoiResultList() != null)
					&& (SearchResolver.getInstance().getPoiResultList().size() > 0))
				paramPoiState.poiResultList.addAll(SearchResolver.getInstance().getPoiResultList());
		}else{
			paramPoiState.keywordHistory = paramBundle.getStringArrayList("pb_data_list");
		}
		paramPoiState.hasAddrResult = paramBundle.getBoolean("is_poi_dynamic");
		paramPoiState.loadState = paramBundle.getInt("layer_id");
		paramPoiState.pageType = paramBundle.getInt("search_type");
		paramPoiState.radius = paramBundle.getInt("loc_x");
		paramPoiState.tabIndex = paramBundle.getInt("loc_y");
		paramPoiState.searchType = paramBundle.getInt("map_level");
		paramPoiState.districtName = paramBundle.getString("search_key");
		paramPoiState.retryCount = paramBundle.getInt("fromfav");
		paramPoiState.totalCount = paramBundle.getInt("fromfavlist");
		paramPoiState.cityCode = paramBundle.getString("FavKey");
		paramPoiState.poiType = paramBundle.getString("place_type");
		paramPoiState.shareTitle = paramBundle.getString("search_from");
		paramPoiState.poiCategory = paramBundle.getString("poi_name");
		paramPoiState.fromType = paramBundle.getInt("node_type");
		paramPoiState.totalPages = paramBundle.getInt("pano");
		paramPoiState.spanText = paramBundle.getString("indoor_pano");
		paramPoiState.keyword = paramBundle.getString("JsonData");
		paramPoiState.pbData = paramBundle.getByteArray("pb_data");
		paramPoiState.searchText = paramBundle.getString("isRecommand");
		paramPoiState.shareUrl = paramBundle.getString("place_name");
		paramPoiState.poiSubName = paramBundle.getString("place_rate");
		paramPoiState.poiUid = paramBundle.getString("price");
		paramPoiState.poiPhone = paramBundle.getString("qid");
		paramPoiState.poiTag = paramBundle.getString("ldata");
		paramPoiState.spanCount = paramBundle.getInt("havafav");
		paramPoiState.offsetX = paramBundle.getInt("page_index");
		paramPoiState.scrollPosition = paramBundle.getInt("poi_index");
		paramPoiState.currentChildIndex = paramBundle.getInt("pb_data_list_page_index");

		// from_page defaults to the detail map page. When it names a list page, scrollPosition is
		// rebased to a position over all pages; this needs currentChildIndex and poiResultList set
		// above. With pages of 10 and 10, currentChildIndex 1 and poi_index 3, it becomes 13. A
		// result of 0, which a null list also gives, keeps the bundle value.
		String str = paramBundle.getString("from_page", "poidetailmappage");
        paramPoiState.addrKeyword = str;
        if (!LIST_PAGES.contains(str)) {
        	if ("poidetailmappage".equals(paramPoiState.addrKeyword))
    			paramPoiState.scrollPosition = paramBundle.getInt("poi_index");
        }
        else {
			int k = getGlobalPoiIndex(paramPoiState);
			if (k > 0)
				paramPoiState.scrollPosition = k;
		}
		paramPoiState.centerX = paramBundle.getInt("center_pt_x");
		paramPoiState.currentIndex = paramBundle.getInt("center_pt_y");
		paramPoiState.zoomIndex = paramBundle.getInt("poichildindex");
		paramPoiState.isDirty = paramBundle.getBoolean("ispoichildfocus");
		// Derived fields are cleared before the routes below so values from an earlier page do not
		// carry over; the routes refill the ones they know.
		paramPoiState.sortType = 0;
		paramPoiState.suggestWords = null;
		paramPoiState.addrResult = null;
		paramPoiState.poiName = null;
		paramPoiState.loadMessage = null;
		paramPoiState.cityName = null;
		paramPoiState.poiResult = null;
		paramPoiState.pageSubType = 0;
		paramPoiState.hasMore = false;
		paramPoiState.hasMore = paramBundle.getBoolean("search_addr");
		paramPoiState.currentPage = paramBundle.getInt("poi_tab");
		paramPoiState.extraBundle = paramBundle.getBundle("extBundle");
		paramPoiState.isPoiInfoLoaded = paramBundle.getBoolean("IsBackEnable");
		paramPoiState.isPageEnd = paramBundle.getBoolean("BackFromSearch");
		paramPoiState.isSugShowing = paramBundle.getBoolean("BackFromPb");
		paramPoiState.searchSource = paramBundle.getInt("BackPoiIndex");
		paramPoiState.retryTag = paramBundle.getString("BackPoiUid");
		paramPoiState.pageStatus = paramBundle.getInt("BackSearchType");
		paramPoiState.isLoading = paramBundle.getBoolean("is_from_detailpage");
		// When opened from another detail page, the settled position, after any rebasing above, is
		// kept in selectedPosition.
		if (paramPoiState.isLoading == true) {
			paramPoiState.isFromVoice = true;
			paramPoiState.selectedPosition = paramPoiState.scrollPosition;
		}
		// handle_addr defaults to true; when it is false, applyPoiResult never takes its address
		// path.
		paramPoiState.isAutoLoad = paramBundle.getBoolean("handle_addr", true);
		// With search_box set and from_geo clear, the detail comes from results cached in
		// SearchResolver; with frompb, results are rebuilt from serialized bytes; otherwise the
		// detail is built from bundle fields. In the first two routes, pageType, read from
		// search_type, picks the kind of result.
		if ((paramPoiState.isBackFromMap == true) && (paramPoiState.isSaved != true))
		{
			// pageType values other than 6, 11, 21, 302, 44 and 510 match no case in this route,
			// and the detail is left as it was.
			switch (paramPoiState.pageType) {
			case 6:
				// Detail result. When the resolver has none, detailInfo stays null and the method
				// ends here.
				PoiDetailInfo detailInfo = (PoiDetailInfo) SearchResolver.getInstance().querySearchResult(6, 1);
				if (null == detailInfo) {
					paramPoiState.detailInfo = null;
					return;
				}
				mergeDetailInfo(paramPoiState, detailInfo);
				// The bundle's floor and building are used only when the merged detail has no
				// floor and the bundle has one. building_id is taken along with it even when that
				// key is absent.
				if (TextUtils.isEmpty(paramPoiState.detailInfo.floorId)
						&& !TextUtils.isEmpty(paramBundle.getString("floor_id"))) {
					paramPoiState.detailInfo.floorId = paramBundle.getString("floor_id");
					paramPoiState.detailInfo.buildingId = paramBundle.getString("building_id");
				}
				break;
			case 11:
			case 21:
			case 302:
				// List results. The page at getPageIndex in the copied list is preferred, and the
				// resolver's cached item is the fallback. With neither, detailInfo is left as it
				// was.
				ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
				int r = getPageIndex(paramPoiState);
				if(paramPoiState.poiResultList != null && paramPoiState.poiResultList.size() > r){
					applyPoiResult(paramPoiState.poiResultList.get(r), paramPoiState);
				}
				else if (null != item) {
					applyPoiResult((PoiResult) item.messageLite, paramPoiState);
				}
				break;
			case 44:
				// Address result. The detail is synthesized with type 5 and the address as both
				// name and address. A missing address result leaves addrResult null and ends the
				// method.
				String cityName = (String) SearchResolver.getInstance().querySearchResult(11, 0);
				AddrResult addrResult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
				if (addrResult == null) {
					paramPoiState.addrResult = null;
					return;
				}
				paramPoiState.addrResult = addrResult;
				paramPoiState.detailInfo = new PoiDetailInfo();
				paramPoiState.detailInfo.addr = paramPoiState.addrResult.address;
				paramPoiState.detailInfo.name = paramPoiState.detailInfo.addr;
				paramPoiState.detailInfo.floorId = paramPoiState.addrResult.floorId;
				paramPoiState.detailInfo.buildingId = paramPoiState.addrResult.buildingId;
				paramPoiState.detailInfo.type = 5;
				// Without a point, the detail gets an empty Point; the city id is set only when
				// address details exist.
				if (paramPoiState.addrResult.getPoint() != null)
					paramPoiState.detailInfo.geo = new Point(
							paramPoiState.addrResult.getPoint()
									.getIntX(), paramPoiState.addrResult
									.getPoint().getIntY());
				else {
						paramPoiState.detailInfo.geo = new Point();
				}
					if (paramPoiState.addrResult.addressDetail != null)
						paramPoiState.detailInfo.cityId = paramPoiState.addrResult.addressDetail.cityCode;
					paramPoiState.totalPages = paramPoiState.addrResult.pano;
					paramPoiState.spanText = paramPoiState.addrResult.indoorPano;
					paramPoiState.streetId = paramPoiState.addrResult.streetId;
					paramPoiState.cityName = cityName;
					paramPoiState.isDetailReady = paramBundle.getBoolean("is_my_loc");
					break;
				case 510:
					// Background result. The bundle's uid selects an item through
					// SearchUtil.getPoiBkgItemByUid. When the background result is missing,
					// nothing beyond the uid is filled and poiResult is not taken from the cache.
					paramPoiState.detailInfo = new PoiDetailInfo();
					paramPoiState.detailInfo.uid = paramBundle.getString("uid");
					PoiBKGResult bkgResult = (PoiBKGResult) SearchResolver
							.getInstance().querySearchResult(15, 1);
					ResultCache.Item item1 = SearchResolver.getInstance().querySearchResultCache(1);
					if (bkgResult != null) {
						PoiBKGResult.PoiBKGBlock.PoiBKGItem bkgItem = SearchUtil
								.getPoiBkgItemByUid(
										paramPoiState.detailInfo.uid,
										bkgResult);
						if (bkgItem != null) {
							paramPoiState.detailInfo.name = bkgItem.mName;
							paramPoiState.detailInfo.addr = bkgItem.mAddr;
							paramPoiState.detailInfo.type = 0;
							paramPoiState.detailInfo.tel = bkgItem.mTel;
							paramPoiState.detailInfo.geo = bkgItem.mLocation;
							paramPoiState.totalPages = bkgItem.pano;
							paramPoiState.spanText = bkgItem.indoor_pano;
							String commentNum = null;
							if (bkgItem.placeParam != null) {
								paramPoiState.sugKeyword = ((String) bkgItem.placeParam.get("image"));
								commentNum = (String) bkgItem.placeParam.get("comment_num");
								paramPoiState.childKeyword = ((String) bkgItem.placeParam.get("book_info"));
								// An empty comment_num leaves pageCount unchanged; a non-numeric
								// one is logged and sets 0.
								if (!TextUtils.isEmpty(commentNum)) {
									try {
										paramPoiState.pageCount = Integer.valueOf(commentNum);
									} catch (NumberFormatException localNumberFormatException) {
										SwitchableLog.error("PoiDetailHelper", localNumberFormatException.getMessage());
										paramPoiState.pageCount = 0;
									}
								}
								paramPoiState.poiSubName = ((String) bkgItem.placeParam.get("overall_rating"));
								paramPoiState.poiUid = ((String) bkgItem.placeParam.get("price"));
								paramPoiState.shareUrl = ((String) bkgItem.placeParam.get("src_name"));
								if (paramPoiState.shareUrl == null)
									paramPoiState.shareUrl = "";
							}
						}
						if (item1 != null)
							paramPoiState.poiResult = ((PoiResult) item1.messageLite);
					}
			}
		} else if (paramPoiState.isFavorite == true) {
				PoiResult result= null;
				switch (paramPoiState.pageType) {
				case 11:
				case 21:
				case 302:
					// Serialized list pages. pbData must be present even when the pages come from
					// pb_data_list; otherwise detailInfo is nulled and the method ends.
					if (paramPoiState.pbData == null) {
				        paramPoiState.detailInfo = null;
						return;
					}
					// Each history string is turned back into bytes with ISO-8859-1, which maps
					// every char from 0 to 255 to one byte, and parsed as a page. A failed parse
					// stops the loop and keeps the pages parsed before it. result becomes the page
					// at currentChildIndex when that index is in range; otherwise it stays the
					// last page parsed, or null if none was.
					if (paramPoiState.keywordHistory != null && paramPoiState.keywordHistory.size() > 0) {
						if (paramPoiState.poiResultList == null)
							paramPoiState.poiResultList = new ArrayList<>();
						else
							paramPoiState.poiResultList.clear();

						try {
							Iterator<String> it = paramPoiState.keywordHistory.iterator();
							while (it.hasNext()) {
								String keyword = it.next();
								result = PoiResult.parseFrom(keyword.getBytes("ISO-8859-1"));
								paramPoiState.poiResultList.add(result);
							}
						} catch (Exception e) {

						}
						if (paramPoiState.currentChildIndex < paramPoiState.poiResultList.size())
							result = paramPoiState.poiResultList.get(paramPoiState.currentChildIndex);
					} else {
						try {
							result =  PoiResult.parseFrom(paramPoiState.pbData);
						} catch (InvalidProtocolBufferMicroException e) {
							paramPoiState.detailInfo = null;
							SwitchableLog.error(TAG, e.getMessage());
							return;
						}
						if (paramPoiState.poiResultList == null)
							paramPoiState.poiResultList = new ArrayList<>();
						// isresearch clears earlier pages, so the parsed page replaces them
						// instead of being appended.
						if (paramBundle.containsKey("isresearch") && paramBundle.getBoolean("isresearch"))
							paramPoiState.poiResultList.clear();
						paramPoiState.poiResultList.add(result);
					}

					// The page at the position's page index wins; result is applied only when the
					// list is too short to hold that index.
					int p = getPageIndex(paramPoiState);
					if (paramPoiState.poiResultList != null && paramPoiState.poiResultList.size() > p) {
						applyPoiResult(paramPoiState.poiResultList.get(p), paramPoiState);
					} else {
						applyPoiResult(result, paramPoiState);
					}
					// pageType 21 forces isRefreshing on, whatever is_nearby_search held.
					if (paramPoiState.pageType == 21) {
						paramPoiState.isRefreshing = true;
					}
					break;
				case 6:
					Inf inf;
					try {
						// Single detail from Inf bytes. Any parse failure, or an Inf without
						// content, nulls detailInfo and ends the method. On success, zoomLevel is
						// set to 1 before merging.
						inf = Inf.parseFrom(paramPoiState.pbData);
					} catch (Exception e) {
						paramPoiState.detailInfo = null;
						SwitchableLog.error(TAG, e.getMessage());
						return;
					}
					PoiDetailInfo detailInfo = (inf != null)
							&& (inf.hasContent()) ? PoiPBConverter
							.convertPoiDetailInfo(0, inf) : null;
					if (detailInfo == null) {
						paramPoiState.detailInfo = null;
						return;
					}
					paramPoiState.zoomLevel = 1;
					mergeDetailInfo(paramPoiState, detailInfo);
					break;
				case 510:
					// Same background lookup as in the first route, but poiResult comes from
					// parsing pbData, and its place info supplies poiType. A parse failure nulls
					// detailInfo and ends the method; a missing background result skips both the
					// item and the parse.
					paramPoiState.detailInfo = new PoiDetailInfo();
					paramPoiState.detailInfo.uid = paramBundle.getString("uid");
					PoiBKGResult bkgResult = (PoiBKGResult) SearchResolver
							.getInstance().querySearchResult(15, 1);
					if (bkgResult != null) {
						PoiBKGResult.PoiBKGBlock.PoiBKGItem bkgItem = SearchUtil
								.getPoiBkgItemByUid(
										paramPoiState.detailInfo.uid,
										bkgResult);
						if (bkgItem != null) {
							paramPoiState.detailInfo.name = bkgItem.mName;
							paramPoiState.detailInfo.addr = bkgItem.mAddr;
							paramPoiState.detailInfo.type = 0;
							paramPoiState.detailInfo.tel = bkgItem.mTel;
							paramPoiState.detailInfo.geo = bkgItem.mLocation;
							paramPoiState.totalPages = bkgItem.pano;
							paramPoiState.spanText = bkgItem.indoor_pano;
							String commentNum = null;
							if (bkgItem.placeParam != null) {
								paramPoiState.sugKeyword = ((String) bkgItem.placeParam.get("image"));
								commentNum = (String) bkgItem.placeParam.get("comment_num");
								paramPoiState.childKeyword = ((String) bkgItem.placeParam.get("book_info"));
								if (!TextUtils.isEmpty(commentNum)) {
									try {
										paramPoiState.pageCount = Integer.valueOf(commentNum);
									} catch (NumberFormatException localNumberFormatException) {
										SwitchableLog.error("PoiDetailHelper", localNumberFormatException.getMessage());
										paramPoiState.pageCount = 0;
									}
								}
								paramPoiState.poiSubName = ((String) bkgItem.placeParam	.get("overall_rating"));
								paramPoiState.poiUid = ((String) bkgItem.placeParam.get("price"));
								paramPoiState.shareUrl = ((String) bkgItem.placeParam.get("src_name"));
								if (paramPoiState.shareUrl == null)
									paramPoiState.shareUrl = "";
							}
						}
						try {
							PoiResult localPoiResult = PoiResult.parseFrom(paramPoiState.pbData);

							paramPoiState.poiResult = localPoiResult;
							if (localPoiResult != null && localPoiResult.hasPlaceInfo())
								paramPoiState.poiType = localPoiResult.getPlaceInfo().getDDataType();
						}
						catch (Exception e)
						{
					        paramPoiState.detailInfo = null;
					        SwitchableLog.error(TAG, e.getMessage());
					        return;
					    }
					}

					break;
				default:
					// Other pageType values need pbData or history strings. History strings are
					// used even when the list is empty, which leaves poiResultList empty and
					// result null. Otherwise pbData is parsed, but, unlike in the list case, it is
					// not added to poiResultList.
					if ((paramPoiState.pbData == null)	&& (paramPoiState.keywordHistory == null)) {
						paramPoiState.detailInfo = null;
						return;
					}
					if (paramPoiState.keywordHistory != null) {
						if (paramPoiState.poiResultList == null)
							paramPoiState.poiResultList = new ArrayList<>();
						else
							paramPoiState.poiResultList.clear();

						try {
							Iterator<String> it = paramPoiState.keywordHistory.iterator();
							while (it.hasNext()) {
								String keyword = it.next();
								result = PoiResult.parseFrom(keyword.getBytes("ISO-8859-1"));
								paramPoiState.poiResultList.add(result);
							}
						} catch (Exception e) {

						}
						if (paramPoiState.currentChildIndex < paramPoiState.poiResultList.size())
							result = paramPoiState.poiResultList.get(paramPoiState.currentChildIndex);
					} else {
						try {
							result = PoiResult.parseFrom(paramPoiState.pbData);
						} catch (InvalidProtocolBufferMicroException e) {
							paramPoiState.detailInfo = null;
							SwitchableLog.error(TAG, e.getMessage());
							return;
						}
					}

					int q = getPageIndex(paramPoiState);
					if (paramPoiState.poiResultList != null && paramPoiState.poiResultList.size() > q) {
						applyPoiResult(paramPoiState.poiResultList.get(q), paramPoiState);
					} else {
						applyPoiResult(result, paramPoiState);
					}
					if (paramPoiState.pageType == 21) {
						paramPoiState.isRefreshing = true;
					}
					break;
				}
		}
		else {
				// Direct route: the detail is assembled from the bundle's uid, name, address,
				// type, phone, city, floor and building values.
				paramPoiState.detailInfo = new PoiDetailInfo();
				paramPoiState.detailInfo.uid = paramBundle.getString("uid");
				paramPoiState.detailInfo.name = paramBundle.getString("poi_name");
				paramPoiState.detailInfo.addr = paramBundle.getString("poi_addr");
				paramPoiState.detailInfo.type = paramBundle.getInt("poi_type");
				paramPoiState.detailInfo.tel = paramBundle.getString("tel");
				paramPoiState.detailInfo.cityId = paramBundle.getInt("city_id");
				paramPoiState.detailInfo.floorId = paramBundle.getString("floor_id");
				paramPoiState.detailInfo.buildingId = paramBundle.getString("building_id");
				if ((paramPoiState.addrResult != null)
						&& (paramPoiState.addrResult.headIcon != null)
						&& (!MapViewFactory.getInstance().getMapView().isStreetRoad())) {
					paramPoiState.detailInfo.headIcon = new PoiDetailInfo.HeadIcon();
					paramPoiState.detailInfo.headIcon.url = paramPoiState.addrResult.headIcon
							.getUrl();
					paramPoiState.detailInfo.headIcon.type = paramPoiState.addrResult.headIcon
							.getType();
					paramPoiState.detailInfo.headIcon.usecontext = paramPoiState.addrResult.headIcon
							.getUsecontext();
					paramPoiState.detailInfo.headIcon.context = paramPoiState.addrResult.headIcon
							.getContext();
					paramPoiState.detailInfo.headIcon.pid = paramPoiState.addrResult.headIcon
							.getPid();
					paramPoiState.detailInfo.headIcon.links = paramPoiState.addrResult.headIcon
							.getLinks();
					paramPoiState.detailInfo.headIcon.hideWebWarning = paramPoiState.addrResult.headIcon
							.getNoThirdWarning();
					if (paramPoiState.addrResult.headIcon.hasColor()) {
						paramPoiState.detailInfo.headIcon.color = paramPoiState.addrResult.headIcon
								.getColor();
					}
				}
				// poi_x and poi_y, together with geoz, take precedence over loc_x and loc_y. When
				// neither pair is present, geo keeps the value the new detail was created with.
				if (paramBundle.containsKey("poi_x")
					&& paramBundle.containsKey("poi_y")) {
					int p = paramBundle.getInt("poi_x");
					int q = paramBundle.getInt("poi_y");
					paramPoiState.detailInfo.geo = new Point(p, q);
					paramPoiState.detailInfo.geoZ = paramBundle.getFloat("geoz");
				}
				else {
					if (paramBundle.containsKey("loc_x")
							&& paramBundle.containsKey("loc_y")) {
						int p = paramBundle.getInt("loc_x");
						int q = paramBundle.getInt("loc_y");
						paramPoiState.detailInfo.geo = new Point(p, q);
					}
				}
				paramPoiState.totalPages = paramBundle.getInt("pano");
				paramPoiState.spanText = paramBundle.getString("indoor_pano");
				paramPoiState.streetId = paramBundle.getString("street_id");
				paramPoiState.sugKeyword = paramBundle.getString("ImageUrl");
				paramPoiState.pageCount = paramBundle.getInt("CommentNum");
				// is_addr defaults to false and is_addr_precise to true.
				paramPoiState.isAddressPoi = paramBundle.getBoolean("is_addr", false);
				paramPoiState.isSatellite = paramBundle.getBoolean("is_addr_precise", true);
				// With BackFromPb, pbData is parsed into poiResult; a failure is logged and leaves
				// poiResult null. Otherwise, BackFromSearch takes the resolver's cached result.
				if (paramPoiState.isSugShowing) {
					if (paramPoiState.pbData != null) {
						try {
							paramPoiState.poiResult = PoiResult.parseFrom(paramPoiState.pbData);
						} catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException) {
							SwitchableLog.error("PoiDetailHelper", localInvalidProtocolBufferMicroException.getMessage());
						}
					}
				} else {
					if (paramPoiState.isPageEnd == true) {
						ResultCache.Item localItem = SearchResolver.getInstance().querySearchResultCache(1);
						if (localItem != null)
							paramPoiState.poiResult = (PoiResult) localItem.messageLite;
					}
				}
		}
		// Shared tail, skipped by the early returns: an empty name falls back to the bundle's
		// poi_name or a fixed label, and an empty address becomes an empty string.
		if (paramPoiState.detailInfo != null) {
			if ((paramPoiState.detailInfo.name == null)
					|| (paramPoiState.detailInfo.name.length() == 0))
				paramPoiState.detailInfo.name = ((TextUtils.isEmpty(paramPoiState.poiCategory)) ? "地图上的点"
						: paramPoiState.poiCategory);
			if ((paramPoiState.detailInfo.addr == null)
					|| (paramPoiState.detailInfo.addr.length() == 0))
				paramPoiState.detailInfo.addr = "";
		}
	}

	/**
	 * Installs info as the state's detail and copies its tags, photos, source, street, offline
	 * flag and pano values into the state; a null info changes nothing. When the current detail
	 * has the same non-empty uid and a position, its coordinates and geoZ overwrite those in info
	 * itself, so info.geo must be non-null in that case.
	 */
	public static void mergeDetailInfo(PoiState state, PoiDetailInfo info) {
		if (info == null) {
			return;
		}
		if (state.detailInfo != null && state.detailInfo.geo != null
				&& !TextUtils.isEmpty(state.detailInfo.uid)
				&& state.detailInfo.uid.equals(info.uid)) {
			if (state.detailInfo.geo.getDoubleY() != info.geo.getDoubleY()
					|| state.detailInfo.geo.getDoubleX() != info.geo.getDoubleX()) {
				info.geo.setDoubleX(state.detailInfo.geo.getDoubleX());
				info.geo.setDoubleY(state.detailInfo.geo.getDoubleY());
			}
			if (state.detailInfo.geoZ != info.geoZ) {
				info.geoZ = state.detailInfo.geoZ;
			}
		}
		state.defaultCity = info.stdTag;
		state.defaultTitle = info.stdTagId;
		state.hintText = info.mPhotoList;
		state.defaultKeyword = info.fromSource;
		state.detailInfo = info;
		state.streetId = info.streetId;
		state.sortType = info.offline;
		state.totalPages = info.pano;
		state.spanText = info.indoor_pano;
		// cityName carries pbData as Base64 only for pageType 6 with bytes present, and is cleared
		// otherwise.
		if (state.pageType == 6 && state.pbData != null)
			state.cityName = Base64Codec.encode(state.pbData);
		else {
			state.cityName = null;
		}
		// comment_num is read as a String. A parse error, or a failing cast of the value, is
		// logged without stopping the copy, and an empty value leaves pageCount unchanged.
		if (state.detailInfo.getDeepDetail() != null
				&& state.detailInfo.getDeepDetail().placeParam != null) {
			try {
				String p = (String) state.detailInfo.getDeepDetail().placeParam
						.get("comment_num");
				if (!TextUtils.isEmpty(p)) {
					try {
						state.pageCount = Integer.valueOf(p);
					} catch (NumberFormatException localNumberFormatException) {
						state.pageCount = 0;
						SwitchableLog.error("PoiDetailHelper", localNumberFormatException.getMessage());
					}
				}
			} catch (Exception localException) {
				SwitchableLog.error("PoiDetailHelper", localException.getMessage());
			}
			// image and src_name default to empty, and new_catalog_id and service_tag overwrite
			// only when present. The remaining keys are copied even when absent, as null.
			state.sugKeyword = ((String) state.detailInfo.getDeepDetail().placeParam.get("image"));
			if (state.sugKeyword == null) {
				state.sugKeyword = "";
			}
			state.shareUrl = ((String) state.detailInfo.getDeepDetail().placeParam.get("src_name"));
			if (state.shareUrl == null) {
				state.shareUrl = "";
			}
			if ((state.detailInfo != null)
					&& (state.detailInfo.getDeepDetail().placeParam.get("new_catalog_id") != null)) {
				state.detailInfo.newCatelogId = ((String) state.detailInfo.getDeepDetail().placeParam.get("new_catalog_id"));
				}
			if ((state.detailInfo != null)
					&& (state.detailInfo.getDeepDetail().placeParam.get("service_tag") != null))
				state.detailInfo.serviceTag = ((String) state.detailInfo.getDeepDetail().placeParam.get("service_tag"));
			state.pageTitle = (String) state.detailInfo.getDeepDetail().placeParam.get("movie_film_count");
			state.childKeyword = ((String) state.detailInfo.getDeepDetail().placeParam.get("book_info"));
			state.poiUid = ((String) state.detailInfo.getDeepDetail().placeParam.get("price"));
			state.poiName = ((String) state.detailInfo.getDeepDetail().placeParam.get("price_text"));
		}
	}

	/**
	 * Replaces the state's detail with one built from paramContents and copies its extras into the
	 * state. paramInt is the city code stored as cityId, 0 when the caller has none. Optional tags
	 * are copied only when present, so the new detail's defaults stand otherwise.
	 */
	private static void applyContents(PoiResult.Contents paramContents,
			PoiState paramPoiState, int paramInt) {
        Template template = null;
		paramPoiState.detailInfo = new PoiDetailInfo();
		// Cloud template bytes are parsed only when present; a parse failure is logged and leaves
		// template null.
		if (!paramContents.getCloudTemplate().isEmpty())
			try {
				Template parsedTemplate = Template.parseFrom( paramContents.getCloudTemplate().toByteArray());
				if ((parsedTemplate instanceof Template))
					template = parsedTemplate;
			} catch (IOException localIOException) {
				SwitchableLog.error(TAG, localIOException.getMessage());
			}
		paramPoiState.detailInfo.template = template;
		paramPoiState.detailInfo.uid = paramContents.getUid();
		paramPoiState.detailInfo.name = paramContents.getName();
		paramPoiState.detailInfo.floorId = paramContents.getIndoorFloor();
		paramPoiState.detailInfo.buildingId = paramContents.getIndoorParentUid();
		paramPoiState.detailInfo.indoorOverLooking = paramContents.getIndoorOverLooking();
		paramPoiState.detailInfo.addr = paramContents.getAddr();
		paramPoiState.detailInfo.type = paramContents.getPoiType();
		paramPoiState.detailInfo.tel = paramContents.getTel();
		paramPoiState.detailInfo.cityId = paramInt;
		paramPoiState.detailInfo.geo = PBConvertUtil .decryptPoint(paramContents.getGeo());
		paramPoiState.detailInfo.geoZ = paramContents.getIndoorGeoz();
		paramPoiState.detailInfo.poi_type_text = paramContents.getPoiTypeText();
		paramPoiState.detailInfo.viewType = paramContents.getViewType();
		paramPoiState.detailInfo.newCatelogId = paramContents.getNewCatalogId();
		if ((paramContents.hasHeadIcon()) && (paramContents.getHeadIcon() != null)) {
			paramPoiState.detailInfo.headIcon = new PoiDetailInfo.HeadIcon();
			paramPoiState.detailInfo.headIcon.url = paramContents.getHeadIcon().getUrl();
			paramPoiState.detailInfo.headIcon.type = paramContents.getHeadIcon().getType();
			paramPoiState.detailInfo.headIcon.usecontext = paramContents.getHeadIcon().getUsecontext();
			paramPoiState.detailInfo.headIcon.context = paramContents.getHeadIcon().getContext();
			paramPoiState.detailInfo.headIcon.pid = paramContents.getHeadIcon().getPid();
			paramPoiState.detailInfo.headIcon.links = paramContents.getHeadIcon().getLinks();
			paramPoiState.detailInfo.headIcon.hideWebWarning = paramContents.getHeadIcon().getNoThirdWarning();
			if (paramContents.getHeadIcon().hasColor()) {
				paramPoiState.detailInfo.headIcon.color = paramContents.getHeadIcon().getColor();
			}
		}
		if (paramContents.hasServiceTag()) {
			paramPoiState.detailInfo.serviceTag = paramContents.getServiceTag();
		}
		if (paramContents.hasStdTag()) {
			paramPoiState.detailInfo.stdTag = paramContents.getStdTag();
		}
		if (paramContents.hasStdTagId()) {
			paramPoiState.detailInfo.stdTagId = paramContents.getStdTagId();
		}
		paramPoiState.spanText = paramContents.getIndoorPano();
		paramPoiState.totalPages = paramContents.getPano();
		paramPoiState.pageSubType = paramContents.getViewType();
		// Without an ext detail block the method ends here, so shareUrl keeps its earlier value.
		if ((paramContents.getExt() == null)
				|| (paramContents.getExt().getDetailInfo() == null)){
			return;
		}
		if (paramContents.getExt().hasDetailInfo()) {
			paramPoiState.sugKeyword = paramContents.getExt().getDetailInfo().getImage();
			paramPoiState.poiSubName = paramContents.getExt().getDetailInfo().getOverallRating();
			paramPoiState.poiName = paramContents.getExt().getDetailInfo().getPriceText();
			paramPoiState.poiUid = paramContents.getExt().getDetailInfo().getPrice();
			paramPoiState.detailInfo.isScopeRouteCommand = paramContents.getExt().getDetailInfo().getGuide();
			// Booking info becomes a JSON string with optional tel and web objects, each holding
			// title and content. With only a phone entry it looks like
			// {"tel":{"title":..,"content":..}}, and with neither it is {}.
			if (paramContents.getExt().getDetailInfo().hasBookInfo())
				try {
					JSONObject localJSONObject = new JSONObject();
					if (paramContents.getExt().getDetailInfo().getBookInfo().hasTel()){
						JSONObject telObject = new JSONObject();
						telObject.put("title", paramContents.getExt().getDetailInfo().getBookInfo().getTel().getTitle());
						telObject.put("content", paramContents.getExt().getDetailInfo().getBookInfo().getTel().getContent());
						localJSONObject.put("tel", telObject);
					}
					if (paramContents.getExt().getDetailInfo().getBookInfo().hasWeb()){
						JSONObject webObject = new JSONObject();
						webObject.put("title", paramContents.getExt().getDetailInfo().getBookInfo().getWeb().getTitle());
						webObject.put("content", paramContents.getExt().getDetailInfo().getBookInfo().getWeb().getContent());
						localJSONObject.put("web", webObject);
					}
					paramPoiState.childKeyword = localJSONObject.toString();
				} catch (JSONException e) {
					SwitchableLog.error(TAG, e.getMessage());
				}

			PoiResult.Contents.Ext.DetailInfo localDetailInfo = paramContents.getExt().getDetailInfo();
			// The queue entry is marked ok only when isOk is present and positive; the third-party
			// source and id are set only when present.
			if (localDetailInfo.hasMeishipaihao()) {
				PoiDetailInfo.CaterQueueInfo caterQueueInfo = paramPoiState.detailInfo.new CaterQueueInfo();
				caterQueueInfo.isOk = localDetailInfo.getMeishipaihao().hasIsOk() && localDetailInfo.getMeishipaihao().getIsOk() > 0;
				if (localDetailInfo.getMeishipaihao().hasMain()) {
					if (localDetailInfo.getMeishipaihao().getMain().hasThirdFrom()) {
						caterQueueInfo.thirdFrom = localDetailInfo.getMeishipaihao().getMain().getThirdFrom();
					}
					if (localDetailInfo.getMeishipaihao().getMain().hasThirdId()) {
						caterQueueInfo.thirdId = localDetailInfo.getMeishipaihao().getMain().getThirdId();
					}
				}
				paramPoiState.detailInfo.caterQueueInfo = caterQueueInfo;
			}

			// A non-numeric comment count is logged and sets 0; an empty one leaves pageCount
			// alone.
			String strFolkCount = paramContents.getExt().getDetailInfo().getCommentNum();
			if (!TextUtils.isEmpty(strFolkCount))
				try
				{
					paramPoiState.pageCount = Integer.valueOf(strFolkCount);
				}
				catch (NumberFormatException ex) {
					paramPoiState.pageCount = 0;
					SwitchableLog.error(TAG, ex.getMessage());
				}

			// The film count is stored as decimal text, so 3 becomes "3".
			int aCount = localDetailInfo.getMovieFilmCount();
			paramPoiState.pageTitle = Integer.toString(aCount);
		}

		// Reached for any contents with an ext detail block; a null source name becomes empty.
		paramPoiState.shareUrl = paramContents.getExt().getSrcName();
		if (paramPoiState.shareUrl == null)
			paramPoiState.shareUrl = "";
	}

	/**
	 * Stores paramPoiResult in the state and fills the detail by one of three paths: the address
	 * at scrollPosition for an address search, the chosen child of the current entry when isDirty
	 * is set, or the current entry itself. The current entry comes from the state's poiResultList
	 * through getCurrentContents, not from paramPoiResult, which supplies the children, city code
	 * and place info. With a null result, only isScrolled can change, set false when
	 * scrollPosition is not negative.
	 */
	private static void applyPoiResult(PoiResult paramPoiResult,
			PoiState paramPoiState) {
		paramPoiState.poiResult = paramPoiResult;
		if (paramPoiResult != null)
			paramPoiState.sortType = paramPoiResult.getOffline();
		// 结果为地址搜索
		if (paramPoiResult != null && paramPoiResult.getOption().getOpAddr()
				&& paramPoiResult.getAddrsCount() > paramPoiState.scrollPosition
				&& paramPoiState.isAutoLoad == true) {
			// Any result that passes the address test marks the page not editable, even when the
			// guard below then returns.
			paramPoiState.isEditable = false;
			// Reached only when scrollPosition is negative, for example -1, with or without
			// addresses. Any other case already passed the count test.
			if (paramPoiResult.getAddrsCount() <= 0 || paramPoiState.scrollPosition < 0)
				return;

			// The address at scrollPosition becomes the detail, marked with type 5 and sub type
			// 12, and sets the address flag that the entry lookups respect; a nonzero precise
			// value sets isSatellite.
			PoiResult.Addrs addrs = paramPoiResult
					.getAddrs(paramPoiState.scrollPosition);
			paramPoiState.isAddressPoi = true;

			paramPoiState.detailInfo = new PoiDetailInfo();
			paramPoiState.detailInfo.name = addrs.getName();
			paramPoiState.detailInfo.addr = describeAddr(addrs,
					paramPoiState.scrollPosition, paramPoiResult);
			paramPoiState.detailInfo.type = 5;
			paramPoiState.detailInfo.geo = PBConvertUtil.decryptPoint(addrs
					.getGeo());
			paramPoiState.pageSubType = 12;
			paramPoiState.isSatellite = addrs.getPrecise() != 0;

			// contentsList gathers the entries attached to this address and must be non-null here,
			// since it is cleared first. offsetX becomes (size - 1) / 10, so 1 to 10 entries give
			// 0, 11 to 20 give 1, and 23 give 2.
			paramPoiState.contentsList.clear();
			for (int i = 0; i < paramPoiResult.getContentsCount(); i++) {
				if (paramPoiResult.getContents(i).getAttachedAddr() == paramPoiState.scrollPosition) {
					paramPoiState.contentsList.add(paramPoiResult
							.getContents(i));
				}
			}

			if (paramPoiState.contentsList != null
					&& !paramPoiState.contentsList.isEmpty()) {
				paramPoiState.offsetX = (paramPoiState.contentsList.size() - 1)
						/ 10;
			}
		} else if (paramPoiState.isDirty && paramPoiResult != null
				&& paramPoiResult.getContentsCount() > 0) {
			// Child path. A parent entry (father-son flag 1 with a uid) is replaced by its child
			// at zoomIndex, taken from the first children group naming it as father. An
			// out-of-range zoomIndex, or no matching group, applies nothing. Other entries are
			// applied as they are.
			PoiResult.Contents localContents = getCurrentContents(paramPoiState);
			if (localContents == null){
				return;
			}
			List localList = paramPoiResult.getChildrenList();
			if (!TextUtils.isEmpty(localContents.getUid())
					&& localContents.getFatherSon() == 1 && localList != null) {
				for (int i = 0; i < localList.size(); i++) {
					PoiResult.Children localChildren = (PoiResult.Children) localList
							.get(i);
					String str = localChildren.getFaterId();
					if (localContents.getUid().equals(str)) {
						if (localChildren.getChildrenContentList() != null
								&& paramPoiState.zoomIndex > -1
								&& paramPoiState.zoomIndex < localChildren
										.getChildrenContentList().size()) {
							PoiResult.Contents childContents = localChildren
									.getChildrenContent(paramPoiState.zoomIndex);
							applyContents(childContents, paramPoiState,
									paramPoiResult.getCurrentCity() != null ? paramPoiResult
											.getCurrentCity().getCode()
											: 0);
							// The child's photo list is set after applyContents, and only when
							// present.
							if (childContents.hasPhotoList()) {
								paramPoiState.hintText = childContents
										.getPhotoList();
							}
						}
						break;
					}
				}

			} else {
				applyContents(
						localContents,
						paramPoiState,
						paramPoiResult.getCurrentCity() != null ? paramPoiResult
								.getCurrentCity().getCode()
								: 0);
			}
		} else if (paramPoiState.scrollPosition >= 0) {
			// Plain path: isScrolled is true only for a result with exactly one entry.
			paramPoiState.isScrolled = (paramPoiResult != null && paramPoiResult
					.getContentsCount() == 1);
			if (paramPoiResult != null && paramPoiResult.getContentsCount() > 0) {
				PoiResult.Contents localContents = getCurrentContents(paramPoiState);
				if (localContents == null)
					return;
				// Tags, source name and photos are copied before applyContents, which does not
				// touch these fields.
				paramPoiState.defaultCity = localContents.getStdTag();
				paramPoiState.defaultTitle = localContents.getStdTagId();
				if (localContents.hasExt()) {
					paramPoiState.defaultKeyword = localContents.getExt()
							.getSrcName();
				}
				if (localContents.hasPhotoList()) {
					paramPoiState.hintText = localContents.getPhotoList();
				}
				applyContents(
						localContents,
						paramPoiState,
						paramPoiResult.getCurrentCity() != null ? paramPoiResult
								.getCurrentCity().getCode() : 0);
				// Place info, when present, supplies poiType, business id and zoomTag; otherwise
				// all three are cleared.
				paramPoiState.isMultiResult = SearchUtil.checkAccFlag(paramPoiResult);
				PoiResult.PlaceInfo localPlaceInfo = paramPoiResult.getPlaceInfo();
				if (null != localPlaceInfo) {
					paramPoiState.poiType = localPlaceInfo.getDDataType();
					paramPoiState.businessId = localPlaceInfo.getDBusinessId();
					paramPoiState.zoomTag = localPlaceInfo.getDBusinessType();
				} else {
					paramPoiState.poiType = null;
					paramPoiState.businessId = null;
					paramPoiState.zoomTag = null;
				}
			}
		}
		// Reached only when no path returned early. qid and ldata are then copied from the
		// result's option.
		if (paramPoiResult != null && paramPoiResult.getOption() != null) {
			paramPoiState.poiPhone = paramPoiResult.getOption().getQid();
			paramPoiState.poiTag = paramPoiResult.getOption().getLdata();
			paramPoiResult.getOption().hasLdata();
		}
	}
}
