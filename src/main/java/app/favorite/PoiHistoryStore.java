/*
 * Adapts the platform's POI search history to HistoryStore, turning its query-with-limit lookups
 * into zero-based pages and keying records by generateKeyWithBid. Every instance shares one static
 * history handle, fetched by the first constructor call.
 */
package app.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.favorite.PoiSearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装POI搜索历史记录接口 调用接口返回FavHistoryInfo类型
 */
public class PoiHistoryStore implements HistoryStore {
	private static PoiSearchHistory poiHistory;

	public PoiHistoryStore() {
		if (PoiHistoryStore.poiHistory == null) {
			poiHistory = FavoriteHistory.getSearchHistoryInstance()
					.getPoiHistory();
		}
	}

	/**
	 * 若该key对应的记录uid、bid、fbid均不为空，则删除该记录
	 *
	 * @param key 历史记录的key
	 */
	private void removeIfComplete(String key) {
		FavHistoryInfo info = get(key);
		if (info != null && !TextUtils.isEmpty(info.uid)
				&& !TextUtils.isEmpty(info.bid)
				&& !TextUtils.isEmpty(info.fbid)) {
			poiHistory.deleteHistoryInfo(key);
		}
	}

	/**
	 * 分页获取全部历史记录
	 */
	@Override
	public List<FavHistoryInfo> getPage(int pageNo, int pageSize) {
		return queryPage("", pageNo, pageSize);
	}

	@Override
	public List<FavHistoryInfo> queryPage(String query, int pageNo, int pageSize) {
		// To get page pageNo it fetches the first (pageNo+1)*pageSize matches and keeps everything
		// from pageNo*pageSize on; pageNo 2 with pageSize 10 asks for 30 and returns the items
		// from index 20. A page past the end comes back as an empty list, never null.
		List<FavHistoryInfo> ret = new ArrayList<FavHistoryInfo>(pageSize);
		List<FavHistoryInfo> historyInfos = poiHistory.getHistoryInfos(query,
				(pageNo + 1) * pageSize);
		if (historyInfos == null || historyInfos.isEmpty())
			return ret;

		int startIndex = pageNo * pageSize;
		// 越界
		if (historyInfos.size() <= startIndex)
			return ret;
		ret.addAll(historyInfos.subList(startIndex, historyInfos.size()));
		return ret;
	}

	@Override
	public boolean add(FavHistoryInfo info) {
		// An existing record stored under strHisValue is deleted first only when its uid, bid and
		// fbid are all set; the new entry is then saved under its bid-based key.
		removeIfComplete(info.strHisValue);
		return poiHistory != null
				&& poiHistory.addHistoryInfo(info.generateKeyWithBid(), info);
	}

	@Override
	public boolean clear() {
		return poiHistory.clear();
	}

	@Override
	public List<FavHistoryInfo> search(String query) {
		return poiHistory.getHistoryInfos(query,
				Integer.MAX_VALUE);
	}

	@Override
	public boolean remove(FavHistoryInfo favoriteItem) {
		return poiHistory.deleteHistoryInfo(favoriteItem.generateKeyWithBid());
	}

	@Override
	public FavHistoryInfo get(String bid) {
		return poiHistory.getHistoryInfo(bid);
	}

	@Override
	public List<FavHistoryInfo> getAll() {
		return poiHistory.getHistoryInfos("", Integer.MAX_VALUE);
	}
}
