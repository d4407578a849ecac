/*
 * Coordinates leaving bike and walk navigation pages and detects whether a bike or walk route
 * result scene is showing. goBack either leaves the page at once or first animates the navigation
 * map back to its cached status and leaves 500 ms later, running the callback after the page's
 * goBack in both cases. isOnResultScene combines a check of the page history stack with the
 * current scene's name.
 */
package com.baidu.wnplatform.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.ReorderStack;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.walknavi.WNavigator;

public class BikeFootPageManager {
    public static final String BIKE_NAVI_PAGE = "bike_navi_page";
    public static final String WALK_NAVI_PAGE = "walk_navi_page";
    public static final String PAGE_FROM = "page_from";
    private static final String BIKE_RESULT_SCENE = "com.baidu.baidumaps.route.footbike.scene.BikeResultScene";
    private static final String FOOT_RESULT_SCENE = "com.baidu.baidumaps.route.footbike.scene.FootResultScene";
    
    public static BikeFootPageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * True only when the history holds more than one record and the last, topmost record is the
     * ScenePage; a null stack or a single record gives false.
     */
    private static boolean isScenePageTop() {
        ReorderStack<HistoryRecord> historyRecords = TaskManagerFactory.getTaskManager()
                .getHistoryRecords();
        if (historyRecords != null && historyRecords.size() > 1) {
            String topPageName = historyRecords.get(historyRecords.size() - 1).pageName;
            boolean equals = TextUtils.equals(topPageName, ScenePage.class.getName());
            if (equals) {
                return true;
            }
        }
        return false;
    }
    
    private static class InstanceHolder {
        static final BikeFootPageManager INSTANCE = new BikeFootPageManager();
    }
    
    public <T extends BasePage> void goBack(T page, boolean isMapAnimation,
            @NonNull Runnable callback, @Nullable Bundle data) {
        // The cached map status is the target the map returns to before leaving; without it there
        // is nothing to animate.
        MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getMapStatusCache();
        
        // When isMapAnimation is true or no status is cached, the page is left synchronously; a
        // non-null data bundle is handed to the page's goBack.
        if (isMapAnimation || mapStatus == null) {
            if (data != null) {
                page.goBack(data);
            } else {
                page.goBack();
            }
            callback.run();
        } else {
            WNavigator.getInstance().getNaviMap().animateMapStatus(mapStatus, 500);
            // The task delay of 500 ms equals the animation duration, so if the animation starts
            // at time t, goBack and the callback run at t plus 500 ms.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500L) {
                @Override
                public void run() {
                    if (data != null) {
                        page.goBack(data);
                    } else {
                        page.goBack();
                    }
                    callback.run();
                }
            }, ScheduleConfig.forSetupData());
        }
    }
    
    private BikeFootPageManager() {
    }
    
    public boolean isOnResultScene() {
        // Both conditions are needed: the scene page must be on top of the history, and the
        // current scene's name must equal one of the two result scene class names.
        if (isScenePageTop() && SceneManager.getInstance().getCurrentScene() != null) {
            String name = SceneManager.getInstance().getCurrentScene().getName();
            if (TextUtils.equals(name, BIKE_RESULT_SCENE) || TextUtils
                    .equals(name, FOOT_RESULT_SCENE)) {
                return true;
            }
        }
        return false;
    }
}
