/*
 * Shuts down process-wide services when the app exits.
 */
package cleanup;

import com.baidu.mapframework.common.logger.LogManager;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

/**
 * Last work before the process ends: the search history is written out and the loggers stop.
 */
public class ExitCleaner {

    public static void clean() {
        // The favorite and history cache is saved before the search history is destroyed. The
        // loggers are stopped last.
        FavoriteHistory.saveFavHisCache();
        FavoriteHistory.destroySearchHistory();
        LogManager.stopAll();
    }
}
