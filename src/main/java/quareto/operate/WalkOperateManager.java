/*
 * Fetches walking, bike and AR pop-up operation configs as JSON through the component manager.
 * Each is an INVOKE request to "map.android.baidu.advertctrl" with target "get_json_data" and a
 * per-config "type". Each getter caches the first non-null result in its field. loadOperateModel
 * parses the walk config into a WalkActivityConfig once, and getOperateModel returns it. The class
 * is a lazily created singleton.
 */
package quareto.operate;

import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baiduwalknavi.operate.model.WalkActivityConfig;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalkOperateManager {

    private static final String TAG = "a";

    /**
     * Created on the first getInstance call and kept for the process lifetime.
     */
    private static WalkOperateManager instance;

    /**
     * These three caches stay null until a fetch returns a non-null object, so a failed or empty
     * fetch is retried on the next call.
     */
    private JSONObject walkActivityJson;
    private JSONObject bikeActivityJson;
    private JSONObject arPopWinJson;

    private WalkActivityConfig operateModel;


    private WalkOperateManager() {

    }

    /**
     * Any exception from the invoke or the cast is swallowed, and the method returns null. A null
     * result is not cached, so the request is sent again next time.
     */
    private JSONObject getArPopWinJson() {
        if (arPopWinJson != null) {
            return arPopWinJson;
        }

        JSONObject json = null;

        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        ComRequest getActivityRequest = factory.newComRequest("map.android.baidu.advertctrl", "INVOKE");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("get_json_data");
        params.putBaseParameter("type", "walk_ar_operate");

        getActivityRequest.setParams(params);
        try {
            json = (JSONObject) ComponentManager.getComponentManager().invoke(getActivityRequest);
            // Assigned only after the cast succeeds, so a non-JSONObject reply never reaches the
            // cache.
            arPopWinJson = json;
            SwitchableLog.log(TAG, "getArPopWinJson:::" + arPopWinJson);
        } catch (Exception e) {
        }

        return json;
    }

    private JSONObject getBikeActivityJson() {
        if (bikeActivityJson != null) {
            return bikeActivityJson;
        }

        JSONObject json = null;

        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        ComRequest getActivityRequest = factory.newComRequest("map.android.baidu.advertctrl", "INVOKE");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("get_json_data");
        params.putBaseParameter("type", "bike_activity");

        getActivityRequest.setParams(params);
        try {
            json = (JSONObject) ComponentManager.getComponentManager().invoke(getActivityRequest);
            bikeActivityJson = json;
            SwitchableLog.log(TAG, "getBikeActivityJson:::" + bikeActivityJson);
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * synchronized so threads racing on the first call share one instance.
     */
    public static synchronized WalkOperateManager getInstance() {
        if (instance == null) {
            instance = new WalkOperateManager();
        }

        return instance;
    }

    public void clear() {

    }

    /**
     * 数据解析相关方法
     */
    private String pointsToJson(int selectedIndex) {
        // Builds a JSON array of {"x","y"} objects from the route points of the given plan index.
        // For example, a single point (1.5, 2.25) gives [{"x":1.5,"y":2.25}]. If put throws, for
        // example on a NaN coordinate, the loop stops and the points added so far are still
        // returned.
        JSONArray pointsArray = new JSONArray();
        ArrayList<Point> pointsList = WalkPlanHelper.getRoutePoints(selectedIndex);
        try {
            for (int i = 0; i < pointsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("x", pointsList.get(i).getDoubleX());
                jsonObject.put("y", pointsList.get(i).getDoubleY());
                pointsArray.put(jsonObject);
            }
        } catch (Exception e) {
        }
        return pointsArray.toString();
    }

    /**
     * Follows the same cache-then-fetch pattern as the other getters, using type "walk_activity".
     */
    private JSONObject getWalkActivityJson() {
        if (walkActivityJson != null) {
            return walkActivityJson;
        }

        JSONObject json = null;

        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        ComRequest getActivityRequest = factory.newComRequest("map.android.baidu.advertctrl", "INVOKE");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("get_json_data");
        params.putBaseParameter("type", "walk_activity");

        getActivityRequest.setParams(params);
        try {
            json = (JSONObject) ComponentManager.getComponentManager().invoke(getActivityRequest);
            walkActivityJson = json;
            SwitchableLog.log(TAG, "getWalkActivityJson:::" + walkActivityJson);
        } catch (Exception e) {
        }

        return json;
    }


    /**
     * Parses only while no model exists. If the walk config fetch returns null, operateModel stays
     * null and a later call tries again.
     */
    public void loadOperateModel() {
        if(operateModel == null) {
            JSONObject json = getWalkActivityJson();
            if(json != null) {
                operateModel = new WalkActivityConfig();
                operateModel.parseActivityConfig(json);
            }
        }
    }

    /**
     * Returns null until loadOperateModel has successfully parsed a config.
     */
    public WalkActivityConfig getOperateModel() {

        return operateModel;
    }


    public void release() {

    }

}
