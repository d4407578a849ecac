/*
 * Stores, reads, removes and uploads POI search history entries. List items travel as
 * PoiItemModel: savePoiHistory turns one into a SuggestionHistoryInfo, and saveSuggestionAsync
 * hands that to a background task. There saveSuggestionHistory converts it into a FavHistoryInfo
 * for LocalPoiHistoryApi. loadPoiHistory maps the stored fields back into PoiItemModel fields
 * using the same pairing, for example distance with searchQuery and sortIndex with cityId. Lookup
 * and deletion rebuild an entry key from the HTML-stripped title, poiId and poiUid through
 * FavHistoryInfo.generateKey, and the online calls run only when the network is available and pass
 * the account cookie.
 */
package com.baidu.baidumaps.poi.utils;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.baidumaps.history.api.poi.online.OnlinePoiHistoryApi;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.poi.model.SearchHistoryCache;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.map.IndoorMapInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PoiHistoryUtils {

    public static final String HTML_TAG_REGEX = "<[^>]*>";

    /**
     * Wraps the leading match of query in a grey font tag for HTML display; query must be
     * non-null. Example: keyword "coffee shop" with query "coffee" gives <font
     * color="#333333">coffee</font> shop. An empty query wraps the whole keyword, and a query that
     * is absent or not at index 0 leaves the keyword unchanged.
     */
    private static String highlightQuery(String keyword, String query) {
        StringBuilder builder = new StringBuilder(keyword);
        if (query.length() == 0) {
            builder.append("</font>");
            builder.insert(0, "<font color=\"#333333\">");
        } else {
            int idx = builder.indexOf(query);
            if (idx == 0) {
                if (builder.length() == query.length()) {
                    builder.append("</font>");
                } else {
                    builder.insert(query.length(), "</font>");
                }
                builder.insert(0, "<font color=\"#333333\">");
            }
        }
        return builder.toString();
    }

    /**
     * Prints the 64 bits of n as an unsigned decimal by writing them big-endian into 8 bytes and
     * reading them with a positive sign. Example: -1 becomes eight 0xFF bytes and yields
     * 18446744073709551615, while non-negative values print as usual.
     */
    public static String longToUnsignedString(long n) {
      byte[] b = new byte[8]; 
      b[7] = (byte) (n >> 0); 
      b[6] = (byte) (n >> 8); 
      b[5] = (byte) (n >> 16); 
      b[4] = (byte) (n >> 24); 
      b[3] = (byte) (n >> 32); 
      b[2] = (byte) (n >> 40); 
      b[1] = (byte) (n >> 48); 
      b[0] = (byte) (n >> 56); 
      return new BigInteger(1, b).toString();
    }

    /**
     * 清除本地历史
     */
    public static void clearLocalHistory() {
        LocalPoiHistoryApi.clearAll();
    }

    /**
     * List view history使用
     *
     * @param poiItemModel
     */
    public static void deletePoiHistory(PoiItemModel poiItemModel) {
        // Html.fromHtml strips the font markup that loadPoiHistory adds to title, so the key is
        // built from plain text together with poiId and poiUid. getPoiHistoryInfo and
        // uploadPoiHistory build the key the same way.
        String key = Html.fromHtml(poiItemModel.title).toString();
        FavoriteHistory.getSearchHistoryInstance().deleteFavPoiHis(
                FavHistoryInfo.generateKey(key, poiItemModel.poiId, poiItemModel.poiUid));
    }

    /**
     * 
     * @param poiItemModel
     * @return 根据poiModel获取对应的localpoi数据
     */
    public static FavHistoryInfo getPoiHistoryInfo(PoiItemModel poiItemModel) {
        String key = Html.fromHtml(poiItemModel.title).toString();
        FavHistoryInfo favHistoryInfo = FavoriteHistory.getSearchHistoryInstance().getPoiHisInfo(
                FavHistoryInfo.generateKey(key, poiItemModel.poiId, poiItemModel.poiUid));
        return favHistoryInfo;
    }

    public static SuggestionHistoryInfo createSuggestion(String key) {
        // Only the title is set; every other field keeps its SuggestionHistoryInfo default.
        SuggestionHistoryInfo autoSug = new SuggestionHistoryInfo();
        autoSug.setTitle(key);
        return autoSug;
    }

    /**
     * 本地搜索历史
     *
     * @param query
     * @param maxCout
     * @return
     */
    public static List<PoiItemModel> loadPoiHistory(String query, int maxCout) {
        List<PoiItemModel> poiModels = new ArrayList<>();
        // The cache filters by query and is given maxCout as its limit; a null result gives an
        // empty list rather than null.
        List<?> searchHis = SearchHistoryCache.getInstance().queryHistory(query, maxCout);
        if (searchHis == null) {
            return poiModels;
        }
        ArrayList<Object> historyList = new ArrayList<>();
        historyList.addAll(searchHis);
        if (historyList.size() == 0 || historyList.isEmpty()) {
            return poiModels;
        }
        for (int i = 0; i < historyList.size() && i <= maxCout; i++) {
            PoiItemModel poimodel = new PoiItemModel();
            poimodel.poiType = 1;
            // Entries are cast to FavHistoryInfo, so the cache must hold only that type; null
            // entries are skipped and produce no row.
            FavHistoryInfo suggestion = (FavHistoryInfo) historyList.get(i);
            if (null != suggestion) {
                // The shown title is the stored key with the query prefix highlighted. The other
                // fields reverse the pairing used when saving: l1c2Str to extraText, searchQuery
                // to distance, cityId to sortIndex, catalogId to layoutMode, fbid to poiUid, bid
                // to poiId and addWord to phone, and the save time addTimesec goes to actionUrl.
                poimodel.title = highlightQuery(suggestion.generateKey(), query);
                poimodel.fallbackText = TextUtils.isEmpty(suggestion.strHisExtraValue) ? ""
                        : suggestion.strHisExtraValue;
                poimodel.extraText = suggestion.l1c2Str;
                poimodel.distance = suggestion.searchQuery;
                poimodel.poiUid = suggestion.fbid;
                poimodel.poiId = suggestion.bid;
                poimodel.phone = suggestion.addWord;
                poimodel.sortIndex = suggestion.cityId;
                poimodel.layoutMode = suggestion.catalogId;
                poimodel.actionUrl = suggestion.addTimesec;
                poiModels.add(poimodel);
            }

        }
        return poiModels;
    }

    /**
     * Keeps at most the first 15 characters, so a 20-character title returns its first 15; null or
     * empty input is returned as given.
     */
    public static String truncateTitle(String title) {
        String suggestionWord = title;

        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 15) {
                suggestionWord = title.substring(0, 15);
            } else {
                suggestionWord = title;
            }
        }

        return suggestionWord;
    }

    /**
     * Builds a key from up to 15 title characters plus the getMD5String16 result for subtitle. An
     * empty subtitle returns title untouched. An empty title is returned as it is even when there
     * is a subtitle, and an empty digest leaves just the truncated title.
     */
    public static String buildHistoryKey(String title, String subtitle) {

        String key = title;

        if (TextUtils.isEmpty(subtitle)) {
            return title;
        }

        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 15) {
                key = title.substring(0, 15);
            } else {
                key = title;
            }

            String t = MD5.getMD5String16(subtitle);
            if (!TextUtils.isEmpty(t)) {
                key = key + t;
            }
        }

        return key;
    }

    /**
     * Copies the list item into a SuggestionHistoryInfo with type 0 and HTML removed from the
     * title, and sets the optional ids only when they are non-empty. It then saves the entry on a
     * background task without copying floor data from older entries.
     */
    public static void savePoiHistory(PoiItemModel poiItemModel) {
        SuggestionHistoryInfo history = new SuggestionHistoryInfo();
        history.setTitle(Html.fromHtml(poiItemModel.title).toString());
        history.setSubtitle(poiItemModel.fallbackText);
        history.l1c1Tag = poiItemModel.tagLabel;
        history.l1c2 = poiItemModel.extraText;
        history.l1c3 = poiItemModel.ratingText;
        history.searchQuery = poiItemModel.distance;
        history.cityId = poiItemModel.sortIndex;
        history.catalogId = poiItemModel.layoutMode;
        int type = 0;
        history.setType(type);

        if (!TextUtils.isEmpty(poiItemModel.poiUid)) {
            String poiUid = poiItemModel.poiUid;
            if (!TextUtils.isEmpty(poiUid)) {
                history.setFbid(poiUid);
            }
        }

        String bid = poiItemModel.poiId;
        if (!TextUtils.isEmpty(bid)) {
            history.setBid(bid);
        }

        String addWord = poiItemModel.phone;
        if (!TextUtils.isEmpty(addWord)) {
            history.setAddword(addWord);
        }
        saveSuggestionAsync(history, false);
    }

    /**
     * 保存到本地历史
     * @param sug
     * @param copyFloorFromLocal true将会尝试将其他来源的历史记录的楼层信息赋给此sug
     */
    public static void saveSuggestionHistory(SuggestionHistoryInfo sug, boolean copyFloorFromLocal) {
        // Runs on the calling thread and writes to the local store, which is why
        // saveSuggestionAsync wraps it. The stripped title becomes strHisValue and is also the key
        // used to look up floor data.
        String title = PoiUtils.stripHtml(sug.getTitle());
        String subtitle = sug.getSubtitle();
        FavHistoryInfo info = new FavHistoryInfo();
        // The save time in milliseconds is stored as a string; loadPoiHistory hands it back in
        // actionUrl.
        info.addTimesec = String.valueOf(System.currentTimeMillis());
        info.bIsSync = false;
        info.nActionType = 3;
        info.nID = 0;
        info.nVersion = 0;
        info.strHisValue = title;
        info.l1c2Str = sug.l1c2;
        info.searchQuery = sug.searchQuery;
        info.cityId = sug.cityId;
        info.catalogId = sug.catalogId;

        FavHistoryInfo local = null;
        // With copyFloorFromLocal set, building and floor come from an existing local entry whose
        // key is the title; when no entry matches, they keep their defaults.
        if (copyFloorFromLocal) {
            local = LocalPoiHistoryApi.getByKey(title);
            if(null != local) {
                info.floorId = local.floorId;
                info.buildingId = local.buildingId;
            }
        }
        // Checked after the copy, so the focused indoor map, when present, overrides the floor and
        // building taken from the older entry.
        if (IndoorFloorUitls.hasFloor()) {
            IndoorMapInfo indoorMapInfo = MapViewFactory.getInstance().getMapView()
                                                        .getController().getFocusedBaseIndoorMapInfo();
            if(null != indoorMapInfo) {
                info.buildingId = indoorMapInfo.getBuildingId();
                info.floorId = indoorMapInfo.getFloorId();
            }
        }
        // Optional fields are written only when non-empty, so blank values never overwrite the
        // FavHistoryInfo defaults.
        if (!TextUtils.isEmpty(subtitle)) {
            info.strHisExtraValue = subtitle;
        }
        if (!TextUtils.isEmpty(sug.getFbid())) {
            info.fbid = sug.getFbid();
        }
        if (!TextUtils.isEmpty(sug.getBid())) {
            info.bid = sug.getBid();
        }

        if (!TextUtils.isEmpty(sug.getAddword())) {
            info.addWord = sug.getAddword();
        }

        // A type of Integer.MIN_VALUE is skipped and leaves sut at its default.
        if (sug.getType() != Integer.MIN_VALUE) {
            info.sut = sug.getType();
        }

        if (title != null && title.length() > 31) {
            title.substring(0, 31);
        }

        // The entry is added only when the search history instance exists; otherwise it is dropped
        // without notice.
        if (FavoriteHistory.getSearchHistoryInstance() != null) {
            LocalPoiHistoryApi.add(info);
        }
    }

    /**
     * 在线程中保存suggestion到历史记录
     *
     * @param sug
     */
    public static void saveSuggestionAsync(final SuggestionHistoryInfo sug, final boolean copyFloorFromLocal) {
        // 本地数据库保存，单开线程
        ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // The task reads sug only when it runs, so fields the caller changes after this
                // call may be the ones saved.
                saveSuggestionHistory(sug, copyFloorFromLocal);
            }
        }, ScheduleConfig.uiPage(PoiSearchPage.class.getName()));
    }

    public static void syncOnlineHistory() {
        // Without a network connection nothing is scheduled and the call returns at once.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            return;
        }
        ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // The account field is read inside the task, and clearHistory is then called with
                // that cookie.
                String cookie = AccountManager.getInstance().getAccountField("");
                OnlinePoiHistoryApi.clearHistory(cookie, null);
            }
        }, ScheduleConfig.forData());
    }

    public static void uploadPoiHistory(PoiItemModel poiItemModel) {
        // Returns at once when offline, leaving the online entry as it is.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            return;
        }
        ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                String key = Html.fromHtml(poiItemModel.title).toString();
                String tempKey = key;

                String cookie = AccountManager.getInstance().getAccountField("");
              
                // Uses the same title, poiId and poiUid key as deletePoiHistory and deletes that
                // entry online with the account cookie.
                key = FavHistoryInfo.generateKey(tempKey, poiItemModel.poiId,
                        poiItemModel.poiUid);
                OnlinePoiHistoryApi.deleteHistory("",key, cookie, null);
              
            }
        }, ScheduleConfig.forData());
    }

}
