/*
 * Contract for route history records: add one, fetch one by key, list all or one page, remove one,
 * or clear everything.
 */
package history;

import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

import java.util.List;

/**
 * Saved route searches.
 */
public interface RouteHistoryStore {

    boolean clear();

    boolean add(RouteHistoryInfo info);

    RouteHistoryInfo get(String key);

    List<RouteHistoryInfo> getAll();

    List<RouteHistoryInfo> getPage(int start, int limit);

    boolean remove(RouteHistoryInfo info);
}
