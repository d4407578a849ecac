/*
 * Thin adapter over the app's route search history. Both add and remove take the key from the
 * record itself through generateKey. A record can therefore be removed only if it yields the same
 * key it had when it was added.
 */
package history;

import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;
import com.baidu.platform.comapi.favorite.RouteSearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Route history kept in the app's search history storage, under each record's generated key.
 */
public class RouteHistoryStoreImpl implements RouteHistoryStore {

    private final RouteSearchHistory routeHistory = FavoriteHistory.getSearchHistoryInstance().getRouteHistory();

    @Override
    public boolean clear() {
        return routeHistory.clear();
    }

    @Override
    public boolean add(RouteHistoryInfo info) {
        return routeHistory.addHistoryInfo(info.generateKey(), info);
    }

    @Override
    public RouteHistoryInfo get(String key) {
        return routeHistory.getHistoryInfo(key);
    }

    @Override
    public List<RouteHistoryInfo> getAll() {
        // Asks for up to Integer.MAX_VALUE records, which in effect means no cap.
        return routeHistory.getHistoryInfos("", Integer.MAX_VALUE);
    }

    /**
     * Records start to start + limit - 1, newest first; fewer at the end.
     */
    @Override
    public List<RouteHistoryInfo> getPage(int start, int limit) {
        List<RouteHistoryInfo> page = new ArrayList<>();
        // Fetches the first start + limit records and then drops the first start of them. For
        // example, start 20 and limit 10 ask for 30; if only 25 exist, records 20 to 24 are
        // returned.
        List<RouteHistoryInfo> all = routeHistory.getHistoryInfos("", start + limit);
        // When the store returns null, or no more than start records, the page stays empty rather
        // than null.
        if (all != null && all.size() > start) {
            page.addAll(all.subList(start, all.size()));
        }
        return page;
    }

    @Override
    public boolean remove(RouteHistoryInfo info) {
        return routeHistory.deleteHistoryInfo(info.generateKey());
    }
}
