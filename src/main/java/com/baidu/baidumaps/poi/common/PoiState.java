/*
 * Holds the POI module's state as one mutable object with public fields and no methods. Callers
 * read and write it directly, and no code here synchronizes access. Whoever holds the instance
 * shares every change made to it. In this document, PoiDetailVoiceHelper reads poiResultList,
 * currentChildIndex and poiResult to choose the current result. It reads detailInfo, isAddressPoi
 * and poiType to build voice targets and the page description it uploads.
 */
package com.baidu.baidumaps.poi.common;

import android.os.Bundle;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * POI模块 - 状态数据
 */
public class PoiState {

    // ==================== 带默认值的字段 ====================
    public byte[] encodedData = null;
    /**
     * The fields from here to searchExt start with explicit values. The fields under the second
     * banner take Java defaults: 0 for numbers, false for booleans and null for references.
     */
    public boolean isCacheHit = false;
    public int maxCount = 0;
    /**
     * isAutoLoad is the only boolean field that starts out true.
     */
    public boolean isAutoLoad = true;
    /**
     * contentsList starts as an empty list, so reading it right after construction gives size 0
     * rather than null. The field is still public and can be reassigned.
     */
    public List<PoiResult.Contents> contentsList = new ArrayList<>();
    public boolean isNoResult = false;
    public int pageSize = 2;
    public int defaultSelect = 0;
    public int defaultZoom = 77;
    public int defaultSortType = 0;
    public boolean isFirstLoad = false;
    public boolean isTabChanged = false;
    /**
     * These four search strings start empty rather than null, so calling methods on them directly
     * after construction does not throw.
     */
    public String searchKeyword = "";
    public String searchCityName = "";
    public String searchTag = "";
    public String searchExt = "";

    // ==================== 其他字段 ====================
    public int selectedTabType;
    public int currentNumKeyboardType;
    public int tabType;
    public boolean hasPosErr;
    public int firstTabType;
    public int tabIndex;
    public int sugIndex;
    public int cityId;
    public int cityType;
    public int searchType;
    public int resultType;
    public int pageIndex;
    public boolean isOfflineMode;
    public boolean isFromFavorite;
    public Bundle extraBundle;
    public boolean isFromVoice;
    public boolean isFromHistory;
    public boolean isFromSug;
    public boolean isFromRoute;
    public boolean isFromNearby;
    public boolean isFromMap;
    public int poiIndex;
    public int listIndex;
    public boolean isIndoor;
    public Bundle mapState;
    public boolean isChild;
    public String tabTitle;
    public boolean isBusLine;
    public boolean isRecommend;
    public String searchHintText;
    public byte[] resultBytes;
    public ArrayList<String> sugList;
    /**
     * poiResult is the fallback in getCurrentPoiResult. It is used when poiResultList is null or
     * when currentChildIndex is not below the list's size.
     */
    public PoiResult poiResult;
    /**
     * poiResultList is indexed by currentChildIndex. With three results and an index of 1, element
     * 1 is the current result. With an index of 3, poiResult is used instead.
     */
    public List<PoiResult> poiResultList;
    public String realCityCode;
    public String peripheryValue;
    public String inCurrentCityValue;
    public boolean isFavorite;
    /**
     * detailInfo supplies the geo point, name and uid for voice route dispatch, and the template
     * whose child buttons the voice helper lists. It also supplies poi_uid and poi_name in the
     * uploaded page JSON. The index -1 voice path reads it without checking for null.
     */
    public PoiDetailInfo detailInfo;
    public boolean isShowMap;
    public AddrResult addrResult;
    public boolean isShowList;
    public String numkeyboardSearchKeyword;
    public BusDetailResult busDetailResult;
    /**
     * When true, the uploaded page JSON gets the pgtype "address_poi" and an empty list instead of
     * the child entries.
     */
    public boolean isAddressPoi;
    public String numkeyboardSearchCityName;
    public int fromType;
    public boolean needRefresh;
    public int statusType;
    public int entryType;
    public String currentCityName;
    public String originalInputCityName;
    public String addrCode;
    public String peripheryModeKey;
    /**
     * poiType is copied into the uploaded JSON as poi_type only when detailInfo is non-null.
     */
    public String poiType;
    public String tabModeKey;
    public String samePeripheryMode;
    public String sugKeyword;
    public int detailType;
    public String uid;
    public String poiName;
    public String cityCode;
    public boolean isPoiClick;
    public String keyword;
    public List<String> tagList;
    public Inf inf;
    public boolean isCityCenter;
    public int resultIndex;
    public boolean isRoutePoi;
    public String queryWord;
    public boolean isSubway;
    public String sourceFrom;
    public int sourceType;
    public String extInfo;
    public int sceneType;
    public int floorIndex;
    public String searchFrom;
    public int totalCount;
    public String requestId;
    public int currentPage;
    public int requestCode;
    public boolean isBusStation;
    public String sceneName;
    public boolean isGeoSearch;
    public boolean isMarkerClicked;
    public int bottomHeight;
    public int topHeight;
    public boolean isLoaded;
    /**
     * currentChildIndex picks the entry in poiResultList. It starts at 0, so the first entry is
     * used until it is set.
     */
    public int currentChildIndex;
    public String floorId;
    public int selectedIndex;
    public String buildingId;
    public String addrKeyword;
    public String busLineName;
    public String businessId;
    public String childKeyword;
    public String cityName;
    public String defaultCity;
    public String defaultKeyword;
    public String defaultTitle;
    public String districtName;
    public String hintText;
    public String loadMessage;
    public String pageTitle;
    public String poiCategory;
    public String poiPhone;
    public String poiSubName;
    public String poiTag;
    public String poiUid;
    public String retryTag;
    public String savedKeyword;
    public String searchText;
    public String shareTitle;
    public String shareUrl;
    public String spanText;
    public String streetId;
    public String zoomTag;
    public int centerX;
    public int currentIndex;
    public int lastPosition;
    public int loadState;
    public int mapLevel;
    public int offsetX;
    public int pageCount;
    public int pageStatus;
    public int pageSubType;
    public int pageType;
    public int radius;
    public int retryCount;
    public int scrollPosition;
    public int searchSource;
    public int selectedPosition;
    public int sortType;
    public int spanCount;
    public int totalPages;
    public int zoomIndex;
    public int zoomLevel;
    public boolean hasAddrResult;
    public boolean hasMore;
    public boolean isBackFromMap;
    public boolean isChildrenShown;
    public boolean isCityList;
    public boolean isCollected;
    public boolean isDetailReady;
    public boolean isDirty;
    public boolean isEditable;
    public boolean isError;
    public boolean isLoading;
    public boolean isMultiResult;
    public boolean isNearby;
    public boolean isPageEnd;
    public boolean isPoiInfoLoaded;
    public boolean isPoiValid;
    public boolean isRefreshing;
    public boolean isSatellite;
    public boolean isSaved;
    public boolean isScrolled;
    public boolean isShowSug;
    public boolean isSugShowing;
    public byte[] infBytes;
    public byte[] pbData;
    public ArrayList<String> keywordHistory;
    public ArrayList<String> suggestWords;
}
