/*
 * A static flag gates result messages. stopLastSearch sets it, and onSearchMessage handles a
 * message only while the flag is set, clearing it first, so later messages are dropped until
 * stopLastSearch runs again.
 */
package tracker;

import android.os.Bundle;
import android.os.Message;

import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.model.datastruct.SearchResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

import app.navigation.listener.RouteListener;
import app.nearby.NearbySearchModel;

/**
 * 跟踪当前的附近搜索：只处理最近一次发起的搜索的结果，交给 NearbySearchModel 的回调——有结果为 onSelected，没有为 onChecked
 */
public class SearchTracker {
    private static boolean searching;

    /** 之后到达的上次搜索结果不再处理 */
    public static void stopLastSearch() {
        searching = true;
    }

    public static void onSearchMessage(Message msg) {
        if (!searching) {
            return;
        }
        searching = false;
        NearbySearchModel model = NearbySearchModel.getInstance();
        SearchResult result = new SearchResult();
        result.category = model.getCategory();
        result.name = model.getCategory();
        // Any other obj leaves poiList empty, which ends in onChecked; each element must be a
        // Bundle, or the cast throws.
        if (msg.obj instanceof ArrayList) {
            for (Object o : (ArrayList<?>) msg.obj) {
                Bundle b = (Bundle) o;
                DetailInfo poi = new DetailInfo();
                poi.name = b.getString("name");
                poi.address = b.getString("address");
                poi.uid = b.getString("uid");
                // GeoPoint takes y first; missing ints read as 0, and missing strings read as
                // null.
                poi.point = new GeoPoint(b.getInt("y"), b.getInt("x"));
                poi.distance = b.getInt("distance");
                result.poiList.add(poi);
            }
        }
        // Stored on the model even when no callback is set.
        model.result = result;
        RouteListener callback = model.getSearchParams();
        if (callback != null && result.poiList.isEmpty()) {
            callback.onChecked(result, false);
        } else if (callback != null) {
            callback.onSelected(result, false);
        }
    }
}
