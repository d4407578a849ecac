/*
 * Declares paged, queried and whole-list access plus add, remove, key lookup and clear for
 * FavHistoryInfo history records; PoiHistoryStore implements it for POI searches.
 */
package app.favorite;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.List;

public interface HistoryStore {
	List<FavHistoryInfo> getPage(int pageNo, int pageSize);

	List<FavHistoryInfo> queryPage(String query, int pageNo, int pageSize);

	boolean add(FavHistoryInfo info);

	boolean clear();

	List<FavHistoryInfo> search(String query);

	boolean remove(FavHistoryInfo info);

	FavHistoryInfo get(String key);

	List<FavHistoryInfo> getAll();
}
