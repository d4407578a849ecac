/*
 * Stores POI guide records from the navigation guidance engine and drives the POI guide display
 * during navigation. updatePoiList pulls parallel arrays from the engine into poiMap keyed by uid
 * and sends a statistic recording whether any guide POI came back. updatePoiGuide then asks the
 * engine for the current guide status and either hides the POI guide model, overlays and layout,
 * or builds a Bundle from poiMap for the given uid and shows the overlays 300 ms later. Both
 * methods return at once unless NaviSettings is in default mode, and clear empties the shared map.
 */
package com.baidu.wnplatform.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.wnplatform.poi.PoiGuideInfo;
import com.baidu.wnplatform.routeguider.RouteGuideConstants;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.ui.NaviUiModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * poi线管理类
 *
 */

public class PoiGuideManager {

    /**
     * uid to record; rebuilt by updatePoiList, read by buildPoiBundle, emptied by clear.
     */
    private Map<String, PoiGuideInfo> poiMap = new HashMap<>();

    private static class InstanceHolder {
        private final static PoiGuideManager instance = new PoiGuideManager();
    }

    public static PoiGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null for an empty uid or one missing from poiMap, and that null is passed on
     * unchanged to updatePoiGuideModel. The key names form the contract with whatever reads this
     * Bundle; the engine's iconUrl becomes the small icon and facePicUrl the big icon, and the
     * integer coordinates and face picture sizes are stored as doubles.
     */
    private Bundle buildPoiBundle(final String uid) {
        if (TextUtils.isEmpty(uid)) {
            SwitchableLog.debug("testpoi", "uid为空");
            return null;
        }

        if (!poiMap.containsKey(uid)) {
            SwitchableLog.debug("testpoi", "不存在uid：" + uid);
            return null;
        }

        PoiGuideInfo poiGuideInfo = poiMap.get(uid);
        Bundle bundle = new Bundle();
        bundle.putString("poiGuideSmallIconUrl",
                poiGuideInfo.getSmallIconUrl());
        bundle.putString("poiGuideBigIconUrl",
                poiGuideInfo.getBigIconUrl());
        bundle.putString("poiGuidePoiName",
                poiGuideInfo.getPoiName());
        bundle.putString("poiGuidePoiUid",
                poiGuideInfo.getUid());
        bundle.putDouble("poiGuidePoiX", poiGuideInfo.getX());
        bundle.putDouble("poiGuidePoiY", poiGuideInfo.getY());
        bundle.putDouble("poiGuideFacePicLong",
                poiGuideInfo.getFacePicLong());
        bundle.putDouble("poiGuideFacePicWide",
                poiGuideInfo.getFacePicWide());
        SwitchableLog.debug("testpoi", "详细数据：" + poiGuideInfo.toString());
        return bundle;

    }

    /**
     * 根据引擎返回的poi列表解析组成poimap
     */
    public void updatePoiList() {
        if (!NaviSettings.getInstance().isDefaultMode()) {
            return;
        }
        // Old entries are dropped before reading, so an empty engine result leaves the map empty.
        if (poiMap.size() > 0) {
            poiMap.clear();
        }
        Bundle bundle = new Bundle();
        // The engine fills the bundle with parallel arrays that share the index of uids.
        WNavigator.getInstance().getNaviGuidance().getGuidePoiInfo(bundle);
        // poi 坐标
        int[] xs = bundle.getIntArray("x");
        int[] ys = bundle.getIntArray("y");
        // poi 名称
        String[] names = bundle.getStringArray("name");
        // poi uid
        String[] uids = bundle.getStringArray("uid");
        // poi 对应icon图标
        String[] iconUrls = bundle.getStringArray("iconUrl");
        // poi 门脸图片
        String[] facePicUrls = bundle.getStringArray("facePicUrl");
        // poi 门脸图片长宽
        int[] facePicLongs = bundle.getIntArray("facePicLong");

        int[] facePicWides = bundle.getIntArray("facePicWide");

        // No uid array means no guide POIs: a statistic with hadGuidePoi 0 is sent and the map
        // stays empty; JSON errors are ignored.
        if (uids == null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hadGuidePoi", 0);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.routePlan", jsonObject);
            } catch (Exception e) {
            }

            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hadGuidePoi", 1);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.routePlan", jsonObject);
        } catch (Exception e) {
        }


        String uid = "";
        // The length of uids drives the loop; any optional array that is null is skipped. A
        // duplicate uid replaces the earlier entry, and a NullPointerException while filling one
        // record skips only that record.
        for (int i = 0; i < uids.length; i++) {
            try {
                PoiGuideInfo info = new PoiGuideInfo();
                uid = uids[i];
                info.setUid(uid);
                if (xs != null) {
                    info.setX(xs[i]);
                }
                if (ys != null) {
                    info.setY(ys[i]);
                }
                if (names != null) {
                    info.setPoiName(names[i]);
                }
                if (iconUrls != null) {
                    info.setSmallIconUrl(iconUrls[i]);
                }
                if (facePicUrls != null) {
                    info.setBigIconUrl(facePicUrls[i]);
                }
                if (facePicLongs != null) {
                    info.setFacePicLong(facePicLongs[i]);
                }
                if (facePicWides != null) {
                    info.setFacePicWide(facePicWides[i]);
                }
                poiMap.put(uid, info);
            } catch (NullPointerException e) {
                // 跳过异常数据
            }
        }
    }

    public void clear() {
        poiMap.clear();
    }

    /**
     * 处理出现 图片线状态回调
     */
    public void updatePoiGuide() {
        if (!NaviSettings.getInstance().isDefaultMode()) {
            return;
        }
        Bundle bundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getPoiGuideStatus(bundle);
        int type = bundle.getInt("type");
        String poiUid = bundle.getString("uid");

        SwitchableLog.debug("testpoi", "引擎返回门脸POI  type：" + type + ";uid：" + poiUid);

        // 这两种类型时隐藏门脸
        if ((type == RouteGuideConstants.CompassState.POI_GUIDE_HIDE
                || type == RouteGuideConstants.CompassState.POI_GUIDE_END)) {
            WNavigator.getInstance().clearPoiGuideModel();
            WNavigator.getInstance().hidePoiGuideOverlays(false);
            NaviUiModule uiController = WNavigator.getInstance().getUiController();

            // The layout is hidden only when the UI controller is a WalkUIController.
            if (uiController instanceof WalkUIController) {
                ((WalkUIController) uiController).showPoiGuideLayout(false);
            }
        } else {
            // The model is updated at once, while the overlays are shown by a task queued with a
            // 300 ms delay on the route bike/walk module looper.
            WNavigator.getInstance().updatePoiGuideModel(buildPoiBundle(poiUid));
            // 延迟300ms显示
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(300L) {
                @Override
                public void run() {
                    WNavigator.getInstance().showPoiGuideOverlays();
                }
            }, ScheduleConfig.forData());
        }
    }
}
