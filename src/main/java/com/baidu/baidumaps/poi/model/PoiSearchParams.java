/*
 * Collects the arguments of a POI search page from a Bundle into public fields: query text, city,
 * center point, bounds, extra params and flags telling where the search started. parseArguments
 * reads the plain values first, then the source flags, then the open-API extras. It then derives
 * searchTag and pageTag from the flags, so the flag reads must come first. The default bound
 * around the center is built in a task handed to LooperManager rather than inline.
 */
package com.baidu.baidumaps.poi.model;

import android.os.Bundle;

import com.baidu.baidumaps.component.PoiComponentRouter;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

public class PoiSearchParams {
    public boolean isFromNearby = false;//true代表附近搜
    public boolean isDirectAreaSearch;
    public boolean isDirectSearch;
    public boolean isFromNearbyPoi = false;//true代表附近搜poi详情
    public boolean isFromNearbyKuang = false;//true代表附近搜框搜
    public boolean isFromMyLocNearby = false;//true代表从我的位置搜
    public boolean isFromMapFrame = false;//true代表来源于MapFrame
    public boolean isFromOpenApi = false;//true代表来源openapi
    public boolean isFromNearbyAgain = false;
    public boolean shouldRemoveRecord = false;
    public int centerX;
    public int centerY;
    public String cityName;
    public String searchKey;
    public String pageTag;
    public String searchTag;
    public MapBound bound;
    public Map<String, Object> extParams;
    public String pageSource;

    public String operateHintText;// 操作提示文本
    public CharSequence hintText;
    public boolean errorScene = false;

    public Map<String,String> stringParams;

    /**
     * A missing key reads as false, so a bundle without these keys is treated as a main-page
     * search.
     */
    private void readNearbyFlags(Bundle args) {
        isFromNearby = args.getBoolean("is_from_nearby");
        isFromNearbyPoi = args.getBoolean("is_from_nearby_poi");
        isFromNearbyKuang = args.getBoolean("is_from_nearby_kuang");
        isFromMyLocNearby = args.getBoolean("is_from_myloc_nearby");
        isFromMapFrame = args.getBoolean("MapFramePage");
        isFromOpenApi = args.getBoolean("from_openapi");
        isFromNearbyAgain = args.getBoolean("is_from_nearby");
    }

    /**
     * Map frame plus nearby comes first, then nearby from my location or from a POI. Every other
     * case, including map frame without nearby, uses the main-page source.
     */
    private void resolveSearchTag() {
        if (isFromMapFrame && isFromNearby) {
            searchTag = PoiComponentRouter.getInstance().buildSourceJson("nearbypg_search");
        } else if (isFromNearby) {
            if (isFromMyLocNearby) {
                searchTag = PoiComponentRouter.getInstance().buildSourceJson("myloc_nearbypg_search");
            } else {
                searchTag = PoiComponentRouter.getInstance().buildSourceJson("poi_nearbypg_search");
            }
        } else {
            searchTag = PoiComponentRouter.getInstance().buildSourceJson("mainpg_search");
        }
    }

    /**
     * Uses the same flag precedence as resolveSearchTag.
     */
    private void resolvePageTag() {
        if (isFromMapFrame && isFromNearby) {
            pageTag = "nearbysearchpg";
        } else if (isFromNearby) {
            pageTag = "NbSearchMenu";
        } else {
            pageTag = "poiSearchPG";
        }
    }

    // Falls back to a square bound around the center point when no bound was given
    private void buildDefaultBound() {
        // A zero coordinate on either axis counts as no center. Otherwise, for example, center
        // (100000, 200000) gives corners (95000, 195000) and (105000, 205000). A bound already
        // set, such as one from readExtraParams, is kept.
        if (centerX == 0 || centerY == 0) {
            return;
        }
        MapBound defaultBound = new MapBound();
        defaultBound.leftBottomPt = new Point(centerX - 5000, centerY - 5000);
        defaultBound.rightTopPt = new Point(centerX + 5000, centerY + 5000);
        if (bound == null) {
            bound = defaultBound;
        }
    }

    private void readExtraParams(Bundle args) {
        // Only open-API launches read ext_params and explicit corners. A bound is built only when
        // all four corner values are non-zero.
        if (!isFromOpenApi) {
            return;
        }
        if (args.containsKey("ext_params")) {
            extParams = (Map<String, Object>) args.getSerializable("ext_params");
        }
        int leftBottomPtX = args.getInt("left_bottom_pt_x");
        int leftBottomPtY = args.getInt("left_bottom_pt_y");
        int rightTopPtX = args.getInt("right_top_pt_x");
        int rightTopPtY = args.getInt("right_top_pt_y");
        if (leftBottomPtX != 0 && leftBottomPtY != 0 && rightTopPtX != 0 && rightTopPtY != 0) {
            bound = new MapBound();
            bound.setLeftBottomPt(leftBottomPtX, leftBottomPtY);
            bound.setRightTopPt(rightTopPtX, rightTopPtY);
        }
        searchKey = args.getString("search_key", "");
        cityName = args.getString("city_name", "");
    }

    public void parseArguments(Bundle args) {
        // A null bundle leaves every field at its default.
        if (args == null) {
            return;
        }

        searchKey = args.getString("search_key", "");
        cityName = args.getString("city_name", "");
        isDirectAreaSearch = args.getBoolean("is_direct_area_search", false);
        isDirectSearch = args.getBoolean("is_direct_search", false);
        centerX = args.getInt("center_pt_x", 0);
        centerY = args.getInt("center_pt_y", 0);
        operateHintText = args.getString("opearte_hint_txt", "");
        errorScene = args.getBoolean("ERROR_SCENE", false);

        // readNearbyFlags must come before readExtraParams, which checks isFromOpenApi, and before
        // the two resolve steps, which branch on the nearby and map frame flags.
        readNearbyFlags(args);
        readExtraParams(args);
        resolveSearchTag();
        resolvePageTag();
        LooperManager.executeTask(Module.POI_LIST_MODULE,
                new LooperTask(150) {
                    @Override
                    public void run() {
                        buildDefaultBound();
                    }
                },
                ScheduleConfig.forData());
    }
}
