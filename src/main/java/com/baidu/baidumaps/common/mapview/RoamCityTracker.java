/*
 * Tracks which city the map is showing ("roam city") by running a current-city search around the
 * map centre. Event bus events (animation finished, first location, toggles, roam mode changes,
 * POI rects) lead to refreshSearchArea or searchNearbyCity, most of them throttled by
 * shouldRefresh against lastRefreshTime. searchNearbyCity searches only when the view has moved
 * far, the level has changed, or no roam city is known. The result is handled on a worker and
 * written into GlobalConfig, and a CityEvent is posted. onStateCreate must register with the bus
 * before any events arrive, and onStateDestroy undoes this.
 */
package com.baidu.baidumaps.common.mapview;

import android.os.SystemClock;

import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.MaterialScene;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.NewCurrentCitySearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.baidumaps.poi.model.PoiRect;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.event.CityEvent;
import app.event.ToggleEvent;

public class RoamCityTracker implements Stateful, BMEventBus.OnEvent {

    static final String LOG_TAG = "k";
    public static final boolean DEBUG = false;

    /**
     * Largest movement on either axis, in map coordinate units, allowed before a new city search
     * is needed.
     */
    private static final int MAX_SEARCH_DISTANCE = 15000;
    private static class RoamCityEvent{
    };

    /**
     * Centre and level of the last search that was accepted; they are updated only when
     * searchRequest returns a non-zero id.
     */
    private int lastCenterX;
    private int lastCenterY;
    private int lastLevel;
    private SearchResponse pendingSearch;
    /**
     * A non-zero value means a search is in flight. It is volatile because the response callbacks
     * reset it to 0.
     */
    private volatile int searchRequestId = 0;
    private long lastRefreshTime;

    private final LooperTask refreshTask = new LooperTask(500) {
        @Override
        public void run() {
            refreshSearchArea();
        }
    };

    /**
     * Replays a MapAnimationFinishEvent, so it goes through the same throttle as a real animation
     * end.
     */
    private final LooperTask animationFinishTask = new LooperTask(1000) {
        @Override
        public void run() {
            onEventMainThread(new MapAnimationFinishEvent());
        }
    };

    /**
     * Static, so the mode set by setRoamMode applies to every tracker instance.
     */
    private static int sRoamMode;

    RoamCityTracker() {
    }

    private void refreshSearchArea() {
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        if (null == mapStatus) {
            return;
        }
        int x = (int) mapStatus.centerPtX;
        int y = (int) mapStatus.centerPtY;
        // Distances are measured from the last accepted centre. For example, a last centre of
        // x=100000 and a current x=120000 give dx=20000, which is above 15000, so a search runs.
        int dx = Math.abs(x - lastCenterX);
        int dy = Math.abs(y - lastCenterY);
        // The level is rounded, so 15.4 and 14.6 both become 15 and count as no level change.
        int level = Math.round(mapStatus.level);
        searchNearbyCity(x, y, dx, dy, level);
    }

    /**
     * Mode 1 allows a refresh after more than 60000 ms and mode 2 never allows one; any other mode
     * allows one after more than 1000 ms (for example, 1500 ms passes and 800 ms does not).
     */
    private static boolean shouldRefresh(long currentUpdateTime, long lastUpdateTime) {
        if (sRoamMode == 1) {
            return (currentUpdateTime - lastUpdateTime) > 60 * 1000;
        } else if (sRoamMode == 2) {
            return false;
        } else {
            return (currentUpdateTime - lastUpdateTime) > 1000;
        }
    }

    private void searchNearbyCity(final int x, final int y, final int dx, final int dy,
            final int level) {
        if (dx > MAX_SEARCH_DISTANCE || dy > MAX_SEARCH_DISTANCE || level != lastLevel ||
                GlobalConfig.getInstance().getRoamCityId() == 0) {
            // The search area is a 1000×1000 box centred on (x, y).
            MapBound mapBound = new MapBound();
            mapBound.leftBottomPt.setIntX(x - 500);
            mapBound.leftBottomPt.setIntY(y - 500);
            mapBound.rightTopPt.setIntX(x + 500);
            mapBound.rightTopPt.setIntY(y + 500);
            // Any search still in flight is cancelled before pendingSearch is replaced, so only
            // the newest response is handled.
            if (searchRequestId != 0) {
                SearchControl.cancelRequest(pendingSearch);
            }
            pendingSearch = new SearchResponse() {
                @Override
                public void onSearchComplete(final SearchResponseResult result) {
                    // The result is handled on the ROAM_INFO worker rather than in this callback.
                    ConcurrentManager.executeTask(Module.ROAM_INFO_MODULE, new ConcurrentTask() {
                        @Override
                        public void run() {
                            handleRoamCityResult(result);
                        }
                    }, ScheduleConfig.forData());
                    searchRequestId = 0;
                }

                @Override
                public void onSearchError(SearchError error) {
                    searchRequestId = 0;
                }
            };
            searchRequestId = SearchControl
                    .searchRequest(new NewCurrentCitySearchWrapper(mapBound, level), pendingSearch);
            // When searchRequest returns 0, the last position is kept, so the next trigger tries
            // again.
            if (searchRequestId != 0) {
                lastCenterX = x;
                lastCenterY = y;
                lastLevel = level;
            }
        }
    }

    /**
     * 设置漫游模式
     *
     * @param mode 1至多每分钟刷新一次，2不漫游，其他至多每秒刷新一次
     */
    public static void setRoamMode(int mode) {
        sRoamMode = mode;
        // Mode 2 posts nothing. Other modes post a RoamCityEvent, which is still subject to the
        // throttle for the new mode.
        if (mode != 2) {
            BMEventBus.getInstance().post(new RoamCityEvent());
        }
    }

    private void onEventMainThread(CurrentMapStatusEvent event) {
        // Fires only when the position status has just changed from NORMAL to FOLLOWING.
        if (event.getLaststatus() == MapViewConfig.PositionStatus.NORMAL && MapViewConfig.getInstance()
                .getPositionStatus() == MapViewConfig.PositionStatus.FOLLOWING) {
            LooperManager.executeTask(Module.NEARBY_MODULE, animationFinishTask, ScheduleConfig.forData());
        }
    }

    public void handleRoamCityResult(AbstractSearchResult result) {
        AbstractSearchResult abstractSearchResult = result;
        int key = SearchControl.typeToResultKey(abstractSearchResult.getResultType());
        Object object = SearchResolver.getInstance()
                .querySearchResult(key, 1);
        CityInfo cityInfo = null;
        // Results that are not a CityInfo are ignored and leave GlobalConfig unchanged.
        if (object instanceof CityInfo) {
            cityInfo = (CityInfo) object;
        }
        SwitchableLog.debug(LOG_TAG, "城市漫游中……");
        SwitchableLog.debug(LOG_TAG, "result-> " + abstractSearchResult);
        if (null != cityInfo) {
            // GlobalConfig is written before CityEvent is posted, so subscribers read the new city
            // id, name and type.
            GlobalConfig.getInstance().setRoamCityId(cityInfo.mCityCode);
            GlobalConfig.getInstance().setRoamCityName(cityInfo.mCityName);
            GlobalConfig.getInstance().setRoamCityType(cityInfo.mCityType);
            SwitchableLog.info(LOG_TAG, "CityType = " + String.valueOf(cityInfo.mCityType)
                    + ", cityName = " + cityInfo.mCityName + ", cname = "
                    + cityInfo.mcName + ", cityid = " + cityInfo.mCityCode);

            BMEventBus.getInstance().post(new CityEvent(cityInfo));
            AimeReporter.reportDisplay(AimeReporter.DisplayType.ROAMING, MaterialScene.current());
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) event);
        } else if (event instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) event);
        } else if (event instanceof CurrentMapStatusEvent) {
            onEventMainThread((CurrentMapStatusEvent) event);
        } else if (event instanceof PoiRect) {
            onEventMainThread((PoiRect) event);
        } else if (event instanceof ToggleEvent) {
            onEventMainThread((ToggleEvent) event);
        } else if (event instanceof RoamCityEvent) {
            onEventMainThread((RoamCityEvent) event);
        }
    }

    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().regist(this, Module.ROAM_INFO_MODULE, MapAnimationFinishEvent.class,
                CurrentMapStatusEvent.class, RoamCityEvent.class, PoiRect.class, ToggleEvent.class);
        // FirstLocatedEvent is registered separately, as sticky.
        BMEventBus.getInstance().registSticky(this, Module.ROAM_INFO_MODULE, FirstLocatedEvent.class);
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
        animationFinishTask.cancel();
    }

    private void onEventMainThread(RoamCityEvent event) {
        long currentTime = SystemClock.uptimeMillis();
        if (!shouldRefresh(currentTime, lastRefreshTime)) {
            return;
        }
        lastRefreshTime = currentTime;
        refreshSearchArea();
    }

    private void onEventMainThread(MapAnimationFinishEvent event) {
        long currentTime = SystemClock.uptimeMillis();
        if (!shouldRefresh(currentTime, lastRefreshTime)) {
            return;
        }
        lastRefreshTime = currentTime;
        refreshSearchArea();
    }

    public void onEventMainThread(PoiRect rect) {
        // This bypasses the throttle, and right and bottom are used directly as dx and dy against
        // MAX_SEARCH_DISTANCE.
        searchNearbyCity(rect.left, rect.top, rect.right, rect.bottom, rect.level);
    }

    public void onEventMainThread(FirstLocatedEvent event) {
        // The first location schedules refreshTask without going through shouldRefresh.
        LooperManager.executeTask(Module.ROAM_INFO_MODULE, refreshTask, ScheduleConfig.forData());
    }

    public void onEventMainThread(ToggleEvent event) {
        // A true flag refreshes at once and leaves lastRefreshTime unchanged; a false flag is
        // throttled and records the time.
        if (!event.getFlag()) {
            long currentTime = SystemClock.uptimeMillis();
            if (!shouldRefresh(currentTime, lastRefreshTime)) {
                return;
            }
            lastRefreshTime = currentTime;
        }
        refreshSearchArea();
    }

}
