/*
 * Base controller for a route result page that ties a page context, a RouteResultState model and
 * launch parameters together and reacts to message-bus events. It also acts as a per-type object
 * cache through get, put, remove and clear. Launch arguments flow from a Bundle into logicArgs
 * through restoreLaunchArguments, which then forwards trajectory data to the model. The lifecycle
 * callbacks manage MessageBus subscriptions: PayloadItem from onCreate until onDestroy, and
 * StateItem only between onShow and onHide. onLoadData announces the page with a PayloadItem, and
 * onEvent passes such items from other senders on to the subclass's onOtherPageLoaded.
 */
package com.baidu.navisdk.module.routeresultbase.logic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.analytics.BottomPanel;
import app.base.BaseActivityDelegate;
import cache.Cache;
import app.card.CardHost;
import route.loadparams.BaseLoadParams;
import maplayer.MapLayerHolder;
import app.mapui.MapObserverHolder;
import app.mapui.MapViewController;
import app.mapui.RoutePanelHost;
import app.model2.PayloadItem;
import app.model2.StateItem;
import app.navi.ui.CarRouteViewFactory;
import app.routeresult.RouteEventListener;
import app.routeresult.RouteResultModel;

import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.context.BaseContext;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.init.NaviInitializer;
import com.baidu.navisdk.module.routeresultbase.interfaces.RouteResultConstants.RouteArgumentKey;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CarsDataResolver;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.MsgCallback;
import com.baidu.navisdk.module.routeresultbase.logic.trajectoryrestore.TrajectoryRestorer;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.norromex.NaviDataManager;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public abstract class BaseLogicController<C extends BaseContext, M extends RouteResultState, L extends BaseLoadParams>
    implements RoutePanelHost<M>, MessageBus.MessageListener, Cache {
    private static final String TAG = "BaseLogicController";
    /**
     * 按类型缓存的对象
     */
    private final Map<Class<?>, Object> classCache = new ArrayMap<>();
    protected C context;
    protected MsgCallback messageReceiver;
    protected CarsDataResolver routeCalcModel;
    /**
     * Shared with the subclass; clearMapLayer reads its drawing flags and
     * restoreTrajectoryArguments writes trajectory data into it.
     */
    protected M model;
    /**
     * The constructor does not set this field, so a subclass has to assign it before
     * restoreLaunchArguments dereferences it.
     */
    protected L logicArgs;
    protected TrajectoryRestorer trajectoryRestoreController;
    protected BottomPanel routeTabController;
    protected CardHost routeDataCallback;
    protected ApiExecutor apiRequestHandler;
    protected RouteResultModel mapStateController;
    protected RouteEventListener mapController;
    protected MapLayerHolder mapLayerHolder;
    /**
     * Identifies this page both in the PayloadItem it posts and in the filter in onEvent.
     */
    private final int pageId;

    public BaseLogicController(C context, M model, int pageId) {
        this.context = context;
        this.model = model;
        this.pageId = pageId;
    }

    /**
     * The cache is keyed by the exact Class passed to put, so an object stored under one class is
     * not found by looking up its superclass or interface.
     */
    @Nullable
    @Override
    public <T> T get(Class<T> cls) {
        // Returns null when the key has no entry; the cast cannot fail because put only stores
        // values already cast to the same key class.
        Object obj = classCache.get(cls);
        if (obj == null) {
            return null;
        }
        return cls.cast(obj);
    }

    @Override
    public void clear() {
        classCache.clear();
    }

    @Override
    public <T> void put(Class<T> cls, T obj) {
        // cast throws ClassCastException for a mismatched object and returns null for null; since
        // null is not stored, put(cls, null) leaves any earlier entry in place, and only remove
        // drops it.
        T target = cls.cast(obj);
        if (target != null) {
            classCache.put(cls, target);
        }
    }

    @Override
    public <T> void remove(Class<T> cls) {
        classCache.remove(cls);
    }

    /**
     * 关闭地图图层
     */
    protected void clearMapLayer(MapObserverHolder observerHolder, MapViewController mapViewController) {
        BaseActivityDelegate carDelegate = CarRouteViewFactory.getInstance().getActivityDelegate();

        // Both conditions must hold to skip the teardown; with no activity delegate the layer is
        // cleared even if navigation has begun.
        boolean isNaviBegin = carDelegate != null && NaviDataManager.isNaviBegin();
        SwitchableLog.log(TAG, "clearMapLayer-> isNaviBegin="+isNaviBegin);
        // 导航开了，就不管了
        if(isNaviBegin){
            return;
        }
        // If either argument is null, nothing is cleared, not even the route.
        if (observerHolder != null && mapViewController != null) {
            // The listener and overlays are reset only when the model reports that the route was
            // drawn by the map; the road-condition and map-mode calls also need NaviInitializer to
            // be initialized.
            if (model.isDrawRouteByMap()) {
                NavMapManager.getInstance().removeNaviMapListener();
                if (NaviInitializer.isInitialized()) {
                    // 路况条立刻消失
                    NavMapManager.getInstance().handleRoadCondition(0);
                    NavMapManager.getInstance().setNaviMapMode(0);
                }
                NavMapManager.getInstance().handleMapOverlays(0);
            }
            mapViewController.setTrafficVisible(false);
            // start() runs before the route removal and the overview and building changes, and
            // reset() runs only after them, so the holder brackets the whole teardown.
            observerHolder.start();
            // isExitNotChangeMapMode keeps the route in place. Any Throwable from removeRoute is
            // logged and swallowed, so a failed removal still lets the overview, building and
            // observer reset run.
            if (!model.isExitNotChangeMapMode() && NaviInitializer.isInitialized()) {
                try {
                    SwitchableLog.log(TAG, "RouteResultLogicController_removeRoute");
                    //如果是正在导航，不能removeRoute
                    BNRouteGuider.getInstance().removeRoute(0);
                } catch (Throwable t) {
                    SwitchableLog.log(TAG, "RouteResultLogicController removeRoute exception " + t);
                }
            }

            SwitchableLog.log(TAG, "RouteResultLogicController_close_layer");
            mapViewController.setOverviewVisible(false);
            mapViewController.setBuildingVisible(false);
            observerHolder.reset();
        }
    }

    protected boolean isRouteIdListChanged(@NonNull String oldList, @NonNull String newList) {
        if (TextUtils.equals(oldList, newList)) {
            return false;
        }
        // Once the texts differ, an empty or null side means changed: "" against "[1]" returns
        // true, and so does null against "".
        if (TextUtils.isEmpty(oldList) || TextUtils.isEmpty(newList)) {
            return true;
        }
        // The pattern strips square brackets and all whitespace, so "[3, 1]" becomes "3,1"; split
        // also drops trailing empty strings, so "1,2," and "1,2" yield the same ids.
        String regex = "[]\\[]|\\s*";
        String[] oldIds = oldList.replaceAll(regex, "").split(",");
        String[] newIds = newList.replaceAll(regex, "").split(",");
        // A different id count counts as a change without comparing contents.
        int size = oldIds.length;
        if (size != newIds.length) {
            return true;
        }
        // Sorting makes order irrelevant but keeps duplicates: "[3, 1]" against "[1,3]" sorts both
        // to 1,3 and returns false, while "1,1,3" against "1,3,3" differ at index 1 and return
        // true.
        Arrays.sort(oldIds);
        Arrays.sort(newIds);

        for (int i = 0; i < size; i++) {
            if (!TextUtils.equals(oldIds[i], newIds[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 从启动参数中读取页面参数
     *
     * @param bundle 键值数据包
     */
    protected void restoreLaunchArguments(Bundle bundle) {
        // Requires non-null bundle and logicArgs. Each contains* flag records that the key was present,
        // and absent keys keep their previous values. backFromPhotoView and backPageLandscape are
        // always overwritten (false when absent). arriveDest and routeIndex get no flag.
        L params = this.logicArgs;
        //导航发起入口
        if (bundle.containsKey(RouteArgumentKey.ENTRY_TYPE)) {
            // If the key holds a value of another type, Bundle.getInt returns 0, yet the contains
            // flag is still set; the same applies to the other typed getters below.
            params.containsEntry = true;
            params.entry = bundle.getInt(RouteArgumentKey.ENTRY_TYPE);
        }

        if (bundle.containsKey(RouteArgumentKey.SRC_OPEN_API)) {
            params.containsExtSrc = true;
            params.extSrc = bundle.getString(RouteArgumentKey.SRC_OPEN_API);
        }

        // 从关键字检索页面返回是否有更新
        if (bundle.containsKey(RouteArgumentKey.SEARCH_INPUT_HAS_UPDATE)) {
            params.containsHasUpdate = true;
            params.hasUpdate = bundle.getBoolean(RouteArgumentKey.SEARCH_INPUT_HAS_UPDATE);
        }

        if (bundle.containsKey(RouteArgumentKey.BACK_FROM_NAV)) {
            params.containsBackFromProNav = true;
            params.backFromProNav = bundle.getBoolean(RouteArgumentKey.BACK_FROM_NAV);
        }

        // 是否从图片预览返回
        params.backFromPhotoView = bundle.getBoolean(RouteArgumentKey.BACK_FROM_PHOTO_VIEW, false);

        if (bundle.containsKey(RouteArgumentKey.BACK_FROM_LIGHT_NAV)) {
            params.containsBackFromLightNav = true;
            params.backFromLightNav = bundle.getBoolean(RouteArgumentKey.BACK_FROM_LIGHT_NAV);
        }

        if (bundle.containsKey(RouteArgumentKey.BACK_FROM_FAKE_NAV)) {
            params.containsBackFromFakeNav = true;
            params.backFromFakeNav = bundle.getBoolean(RouteArgumentKey.BACK_FROM_FAKE_NAV);
        }

        if (bundle.containsKey(RouteArgumentKey.BACK_FROM_OTHER)) {
            params.containsBackFromOther = true;
            params.backFromOther = bundle.getBoolean(RouteArgumentKey.BACK_FROM_OTHER);
        }

        if (bundle.containsKey(RouteArgumentKey.NEED_REFRESH_ROUTE)) {
            params.containsNeedRefresh = true;
            params.needRefresh = bundle.getBoolean(RouteArgumentKey.NEED_REFRESH_ROUTE);
        }

        // 是否从选点页面过来的
        if (bundle.containsKey(RouteArgumentKey.FROM_SELECT_POINT_PAGE)) {
            params.containsBackFromSelectPoint = true;
            params.backFromSelectPoint = bundle.getBoolean(RouteArgumentKey.FROM_SELECT_POINT_PAGE);
        }

        if (bundle.containsKey(RouteArgumentKey.HAS_ROUTE_RESULT)) {
            params.containsHasRouteResult = true;
            params.hasRouteResult = bundle.getBoolean(RouteArgumentKey.HAS_ROUTE_RESULT);
        }

        if (bundle.containsKey(RouteArgumentKey.CAR_TYPE)) {
            // CAR_TYPE and ROUTE_PLAN_PREFER both write prefer, and the later ROUTE_PLAN_PREFER
            // block overwrites it when both keys are present.
            params.containsPrefer = true;
            params.prefer = bundle.getInt(RouteArgumentKey.CAR_TYPE);
        }
        // 算路偏好设置
        if (bundle.containsKey(RouteArgumentKey.ROUTE_PLAN_PREFER)) {
            params.containsPrefer = true;
            params.prefer = bundle.getInt(RouteArgumentKey.ROUTE_PLAN_PREFER);
        }
        // 子设置
        if (bundle.containsKey(RouteArgumentKey.ROUTE_PLAN_SUB_PREFER)) {
            // Only subPrefer is written here but containsPrefer is still set, so the flag can be
            // true while prefer keeps its earlier value.
            params.containsPrefer = true;
            params.subPrefer = bundle.getInt(RouteArgumentKey.ROUTE_PLAN_SUB_PREFER);
        }

        if (bundle.containsKey(RouteArgumentKey.IS_FROM_FAVORITE_PAGE)) {
            params.containsBackFromFavoritePage = true;
            params.backFromFavoritePage = bundle.getBoolean(RouteArgumentKey.IS_FROM_FAVORITE_PAGE);
        }

        if (bundle.containsKey(RouteArgumentKey.RETURN_VOICE_INTENT_RESPONSE)) {
            params.containsFromVoice = true;
            params.fromVoice = bundle.getBoolean(RouteArgumentKey.RETURN_VOICE_INTENT_RESPONSE);
        }

        if (bundle.containsKey(RouteArgumentKey.BACK_FROM_NAV_RESULT)) {
            params.containsBackFromNavResult = true;
            params.backFromNavResult = bundle.getBoolean(RouteArgumentKey.BACK_FROM_NAV_RESULT);
        }

        if (bundle.containsKey(RouteArgumentKey.ARRIVE_DEST)) {
            params.arriveDest = bundle.getBoolean(RouteArgumentKey.ARRIVE_DEST);
        }

        if (bundle.containsKey(RouteArgumentKey.ROUTE_INDEX)) {
            params.routeIndex = bundle.getInt(RouteArgumentKey.ROUTE_INDEX);
        }

        if (bundle.containsKey(RouteArgumentKey.IS_POI_FROM_MAP_APP)) {
            params.containsPoiFromBaiduMap = true;
            params.poiFromBaiduMap = bundle.getBoolean(RouteArgumentKey.IS_POI_FROM_MAP_APP);
        }

        if (bundle.containsKey(RouteArgumentKey.BACK_PAGE_ORIENTATION)) {
            int orientation = bundle.getInt(RouteArgumentKey.BACK_PAGE_ORIENTATION);
            // Any value other than ORIENTATION_LANDSCAPE, including portrait, gives false.
            params.backPageLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        } else {
            params.backPageLandscape = false;
        }

        // 城市名
        if (bundle.containsKey(RouteArgumentKey.CITY_NAME)) {
            params.containsCityName = true;
            params.cityName = bundle.getString(RouteArgumentKey.CITY_NAME);
        }

        // 城市id
        if (bundle.containsKey(RouteArgumentKey.CITY_ID)) {
            params.containsCityId = true;
            params.cityId = bundle.getInt(RouteArgumentKey.CITY_ID);
        }

        // 坐标x
        if (bundle.containsKey(RouteArgumentKey.PTX)) {
            params.containsPointX = true;
            params.pointX = bundle.getDouble(RouteArgumentKey.PTX);
        }

        // 坐标y
        if (bundle.containsKey(RouteArgumentKey.PTY)) {
            params.containsPointY = true;
            params.pointY = bundle.getDouble(RouteArgumentKey.PTY);
        }

        // 地址
        if (bundle.containsKey(RouteArgumentKey.ADDRESS)) {
            params.containsName = true;
            params.name = bundle.getString(RouteArgumentKey.ADDRESS);
        }

        // 算路结果唯一id
        if (bundle.containsKey(RouteArgumentKey.ROUTE_UNIQ_ID)) {
            params.containsRouteUniqId = true;
            params.routeUniqId = bundle.getString(RouteArgumentKey.ROUTE_UNIQ_ID);
        }

        if (bundle.containsKey(RouteArgumentKey.OA_EXT)) {
            // The flag keeps its name containsUnused while the value goes to extraText.
            params.containsUnused = true;
            params.extraText = bundle.getString(RouteArgumentKey.OA_EXT);
        }

        // Runs last on the same bundle, so trajectory data is applied after every other launch
        // argument has been copied.
        restoreTrajectoryArguments(bundle);
    }

    public void restoreTrajectoryArguments(Bundle bundle) {
        // A null model or bundle, or a missing trajectory key, leaves any earlier trajectory data
        // on the model untouched.
        if (model != null && bundle != null &&
            bundle.containsKey(RouteArgumentKey.TRAJECTORY_RESTORE_ID)
            && bundle.containsKey(RouteArgumentKey.TRAJECTORY_RESTORE_TYPE)) {
            // Both keys were checked, so the defaults only apply to a null or wrongly typed value;
            // a type of 0 makes isTrajectoryRestoring return false.
            model.setTrajectoryRestoreData(bundle.getString(RouteArgumentKey.TRAJECTORY_RESTORE_ID, null),
                bundle.getInt(RouteArgumentKey.TRAJECTORY_RESTORE_TYPE, 0));
        }
    }

    @Override
    public void onCreate() {
        // The PayloadItem subscription lasts from creation to onDestroy, so announcements from
        // other pages still arrive while this page is hidden.
        MessageBus.getInstance().register(this, PayloadItem.class);
    }

    @Override
    public void onSetup() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onShow() {
        // Paired with the unregister in onHide, so voice-start statistics are recorded only while
        // the page is shown.
        MessageBus.getInstance().register(this, StateItem.class);
    }

    @Override
    public void onShowComplete() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onHide() {
        MessageBus.getInstance().unregister(StateItem.class, this);
    }

    @Override
    public void onDestroy() {
        // Drops every subscription of this listener, including PayloadItem, which no other
        // callback removes.
        MessageBus.getInstance().unregisterAll(this);
    }

    @Override
    public void updatePlanDate(Date date, int flag) {

    }

    /**
     * 其他算路页加载了数据
     */
    protected abstract void onOtherPageLoaded(boolean loaded);

    @Override
    public void onEvent(Object msg) {
        if (msg instanceof StateItem) {
            // Only the START voice state is counted; every other state is ignored.
            if (((StateItem) msg).state == StateItem.VoiceState.START) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "onVoiceProgressEvent start");
                }
                UserOpStatistics.getInstance().addWithArgs("3.c.z",null,null,"3");
            }
        } else if (msg instanceof PayloadItem) {
            // An item is skipped only when it carries both this controller and this pageId. A
            // different controller posting with the same pageId, or this controller posting with
            // another id, still triggers onOtherPageLoaded(true).
            PayloadItem payloadItem = (PayloadItem) msg;
            // 自身发出的同页事件不处理
            if (payloadItem.payload != this || payloadItem.ongoing != pageId) {
                onOtherPageLoaded(true);
            }
        }
    }

    @Override
    public void onLoadData(Bundle bundle) {
        UserOpStatistics.getInstance().add("2.1.1");
        // Other PayloadItem listeners receive this through onEvent; the copy this controller
        // receives passes through the same filter there.
        MessageBus.getInstance().post(new PayloadItem(pageId, this));
    }

    @Override
    public void onReload(Bundle bundle) {

    }

    @Override
    public void onDataUpdated(RouteInfo routeData) {

    }

}
