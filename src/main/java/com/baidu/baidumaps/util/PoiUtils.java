/*
 * Stateless static helpers shared by the POI search and detail pages. They read protobuf search
 * results (client source flag, counts of entries whose accFlag is 1, filtering contents by
 * poiType) and derive map bounds from search arguments or the current map status. They also set up
 * the map view's POI overlays and marker animations. Work goes onto the framework's concurrent or
 * looper queues under the POI detail or search module, and the search page's stack record is
 * removed or reset depending on a shared searchModel flag. The class has no fields; all state
 * comes from framework singletons such as the task manager and the map view factory.
 */
package com.baidu.baidumaps.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.poi.home.PoiHomeNavigator;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.ScheduleTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.PoiChildItemOverlay;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.util.SwitchableLog;
import search.SearchArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiUtils {

    /**
     * True only when the result is non-null and its option carries client source 1; a null result
     * gives false instead of throwing.
     */
    public static boolean isFromClient(PoiResult poiResult){
        if( poiResult != null
                && poiResult.getOption().getClientSrc() == 1 ){
            return true;
        }
        return false;
    }

    /**
     * A point is valid when it is non-null and not at the origin: (0, 5) counts, (0, 0) does not,
     * so a real point exactly at the origin is treated as unset.
     */
    public static boolean hasValidPoint(Point point) {
        if (point != null
                && (point.getIntX() != 0 || point.getIntY() != 0)) {
            return true;
        }
        return false;
    }

    public static void scheduleDetailTask(final ScheduleTask task) {
        // Schedules rather than runs the task; executeDetailTask below sends a ConcurrentTask to
        // the same module with the same data config.
        ConcurrentManager.scheduleTask(Module.POI_DETAIL_MODULE, task, com.baidu.mapframework.nirvana.schedule.ScheduleConfig.forData());
    }

    public static int parseIntSafe(String str) {
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            // Null, empty, non-numeric or overflowing text such as "3000000000" all give 0, so
            // callers cannot tell a parsed 0 from a failure.
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static void copyBundleToMap(final Map<String, Object> map,
                                       final Bundle bundle) {
        if (bundle == null || map == null) {
            return;
        }
        final Set<String> keySet = bundle.keySet();
        if (keySet == null || keySet.isEmpty()) {
            return;
        }
        // Values are put under their own keys, overwriting any map entry with the same key; empty
        // keys are skipped.
        for (final String key : keySet) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            map.put(key, bundle.get(key));
        }

    }

    public static void putIfNotEmpty(final Map<String, Object> map,
                                     final String key, final String value) {
        // Null or empty values leave the map untouched, so no empty entries are written.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        map.put(key, value);
    }

    @SuppressWarnings("deprecation")
    public static String stripHtml(String htmlStr) {
        // Tags are dropped and entities decoded, e.g. "<b>A&amp;B</b>" gives "A&B".
        Spanned spanned = Html.fromHtml(htmlStr);
        if (spanned != null) {
            return spanned.toString();
        }
        return "";
    }

    public static void removeGlobalLayoutListener(final View view,
                                                  final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The listener must be the same instance that was added; removeOnGlobalLayoutListener
        // needs API 16 or later.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Reports more only when at least one address has accFlag 1 and that count is below the
     * option's total: 3 flagged of total 10 gives true, while 0 flagged or 10 of 10 gives false.
     */
    public static boolean hasMoreAccAddrs(PoiResult poiResult) {
        List<PoiResult.Addrs> addrsList = poiResult.getAddrsList();
        if (addrsList == null || addrsList.isEmpty()) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < addrsList.size(); i++) {
            if (1 == addrsList.get(i).getAccFlag()) {
                count++;
            }
        }
        if (0 != count && count < poiResult.getOption().getTotal()) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as hasMoreAccAddrs, applied to the contents count from countAccContents.
     */
    public static boolean hasMoreAccContents(PoiResult poiResult) {
        int accContentCount = countAccContents(poiResult);
        if (0 != accContentCount && accContentCount < poiResult.getOption().getTotal()) {
            return true;
        }
        return false;
    }

    /**
     * An empty or missing contents list gives 0; otherwise the result is the number of entries
     * with accFlag 1.
     */
    public static int countAccContents(PoiResult poiResult) {
        List<PoiResult.Contents> contentsList = poiResult.getContentsList();
        if (contentsList == null || contentsList.isEmpty()) {
            return 0;
        }
        int accContentCount = 0;
        for (int i = 0; i < contentsList.size(); i++) {
            if (1 == contentsList.get(i).getAccFlag()) {
                accContentCount++;
            }
        }
        return accContentCount;
    }

    public static void removeSearchHistory() {
        // The record is matched by activity and page class names, which identifies the search page
        // entry to remove from the stack.
        HistoryRecord historyRecord = new HistoryRecord(MapsActivity.class.getName(), PoiSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecord);
    }

    /**
     * Builds a square of side twice the radius around the center, e.g. center (1000, 2000) with
     * radius 500 gives corners (500, 1500) and (1500, 2500). If any of the three keys is missing
     * or a center coordinate is 0, the bound is returned with the corners a new MapBound has.
     */
    public static MapBound buildCenterBound(SearchArgs mSearchArgs) {
        MapBound bound = new MapBound();
        if (mSearchArgs.params.containsKey("center_pt_x") &&
                mSearchArgs.params.containsKey("center_pt_y") &&
                mSearchArgs.params.containsKey("search_radius")) {
            // Both coordinates must be nonzero here, stricter than hasValidPoint, which accepts a
            // point with one zero coordinate.
            if (mSearchArgs.params.getInt("center_pt_x") != 0 && mSearchArgs.params.getInt("center_pt_y") != 0) {
                int radius = mSearchArgs.params.getInt("search_radius", 5000);
                Point pt = new Point(mSearchArgs.params.getInt("center_pt_x")
                        , mSearchArgs.params.getInt("center_pt_y"));
                bound.leftBottomPt = new Point(pt.getIntX() - radius, pt.getIntY() - radius);
                bound.rightTopPt = new Point(pt.getIntX() + radius, pt.getIntY() + radius);
            }
        }
        return bound;
    }

    /**
     * Every ampersand becomes a space, so "A&B" turns into "A B"; the argument must not be null.
     */
    public static String replaceAmpersand(String c) {
        if (c.contains("&")) {
            return c.replace("&", " ");
        }
        return c;
    }

    /**
     * Markers grow from 25dp to 35dp, converted to pixels, over 150 ms, with a null delay where
     * setShrinkAnimation passes a delay bundle.
     */
    public static void setGrowReboundAnimation(OverlayItem overlayItem) {
        overlayItem.setAnimateEffect(OverlayItem.AnimEffect.GROWTH_REBOUND);
        overlayItem.setAnimateStartSize(ScreenUtils.dip2px(25), ScreenUtils.dip2px(35));
        overlayItem.setAnimateDuration(150);
        overlayItem.setDelay(null);
    }

    public static void setShrinkAnimation(OverlayItem overlayItem) {
        overlayItem.setAnimateEffect(OverlayItem.AnimEffect.SHRINK);
        overlayItem.setAnimateEndSize(0, 0);
        overlayItem.setAnimateDuration(150);
        // The delay bundle carries delay_type 2 and a delay_time of 150 ms, equal to the 150 ms
        // shrink duration.
        Bundle delay = new Bundle();
        delay.putInt("delay_type", 2);
        delay.putInt("delay_time", 150);
        overlayItem.setDelay(delay);
    }

    /**
     * Does nothing when the map view has no child-item overlay. Otherwise it sets the bound index
     * and the PoiResult data key, shows the overlay without special children, and calls
     * UpdateOverlay after all settings are made.
     */
    public static void showPoiChildOverlay(int poiBoundIndex) {
        PoiChildItemOverlay overlay = (PoiChildItemOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiChildItemOverlay.class);
        if (overlay != null) {
            final int index = poiBoundIndex;
            overlay.setPoiIndex(index);
            overlay.setData(PoiResult.class.getCanonicalName());
            overlay.SetOverlayShow(true);
            overlay.setShowSpecialChild(false);
            overlay.UpdateOverlay();
        }
    }

    /**
     * 根据poiDO的Object构建地址
     */
    public static String buildAddressText(PoiItemModel object) {
        // A non-empty distance returns at once, so title, fallback text and phone are used only
        // without one. Otherwise the result is the HTML-stripped title, then the stripped fallback
        // text and the phone, each added after a space when non-empty, e.g. "Cafe Main St 12345".
        if (!TextUtils.isEmpty(object.distance)) {
            return object.distance;
        }

        String address = Html.fromHtml(object.title).toString();
        String addressInfo = object.fallbackText;
        if (!TextUtils.isEmpty(addressInfo)) {
            addressInfo = Html.fromHtml(object.fallbackText).toString();
        }
        if (!TextUtils.isEmpty(addressInfo)) {
            address = address + " " + addressInfo;
        }

        String phoneInfo = object.phone;
        if (!TextUtils.isEmpty(phoneInfo)) {
            address = address + " " + phoneInfo;
        }

        return address;
    }

    public static boolean checkRecordAudioPermission() {
        // Below Android 6.0 there are no runtime grants, so this returns true. On 6.0 or later a
        // missing RECORD_AUDIO grant starts a request with request code 2 and returns false at
        // once, even if the user grants it afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtil
                        .request(activity,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                2
                        );
                return false;
            }
        }
        return true;
    }

    public static void resetSearchStack() {
        // searchModel is shared static state; when shouldRemoveRecord is set, the search page
        // record is dropped from the stack, otherwise only its status is reset.
        if(PoiHomeNavigator.searchModel.shouldRemoveRecord) {
            removeSearchHistory();
        } else {
            resetStackStatus();
        }
    }

    public static void resetStackStatus() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), PoiSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().resetStackStatus(record);
    }

    public static HashMap<String, Object> getExtParams(final Bundle args) {
        // A missing key gives a new empty map. An ext_params value that is not a HashMap fails
        // with ClassCastException at the cast.
        if (args.containsKey("ext_params")) {
            return (HashMap<String, Object>) args
                    .getSerializable("ext_params");
        } else {
            return new HashMap<String, Object>();
        }
    }

    public static void executeDetailTask(ConcurrentTask task) {
        // Runs the task on the concurrent queue of the POI detail module, unlike
        // scheduleDetailTask, which schedules a ScheduleTask.
        ConcurrentManager.executeTask(Module.POI_DETAIL_MODULE, task, ScheduleConfig.forData());
    }

    public static void executeSearchTask(LooperTask task) {
        // Looper tasks are tied to the search page through its class name in
        // ScheduleConfig.uiPage.
        LooperManager.executeTask(Module.POI_SEARCH_MODULE, task, ScheduleConfig.uiPage(PoiSearchPage.class.getName()));
    }

    /**
     * Keeps non-null contents whose poiType is 2 or 4, in their original order. A null result, an
     * empty list or no match gives an empty, mutable list, never null.
     */
    public static List<PoiResult.Contents> filterPoiContents(PoiResult poiResult) {
        List<PoiResult.Contents> result = new ArrayList<>();
        if (poiResult == null) {
            return result;
        }
        List<PoiResult.Contents> contentsList = poiResult.getContentsList();
        if (contentsList == null || contentsList.size() <= 0) {
            return result;
        }
        for (int i = 0; i < contentsList.size(); ++i) {
            PoiResult.Contents contents = contentsList.get(i);
            if (contents == null) {
                continue;
            }
            if (contents.getPoiType() != 2
                    && contents.getPoiType() != 4) {
                continue;
            }
            result.add(contents);
        }

        return result;
    }

    public static int measureHeight(View view) {
        // UNSPECIFIED in both directions lets the view take its natural size regardless of any
        // parent. The call replaces the view's earlier measured size, and measureWidth below does
        // the same.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static Rect getVisibleFrame(View view) {
        Rect r = new Rect();
        //如果软键盘弹起，则window的高度应该是屏幕高度-键盘高度
        try {
            // Any failure is swallowed, leaving the caller an all-zero Rect.
            view.getWindowVisibleDisplayFrame(r);
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Explicit corners from the four left_bottom and right_top keys take priority. If any key is
     * missing, the current map status's geographic rectangle is used, with its coordinates cast to
     * int. If the map status is also null, the result is null, so callers must check.
     */
    public static MapBound buildBound(SearchArgs mSearchArgs) {
        MapBound bound = null;
        if(mSearchArgs.params.containsKey("left_bottom_pt_x")
                && mSearchArgs.params.containsKey("left_bottom_pt_y")
                && mSearchArgs.params.containsKey("right_top_pt_x")
                && mSearchArgs.params.containsKey("right_top_pt_y")) {
            bound = new MapBound();
            bound.leftBottomPt = new Point(mSearchArgs.params.getInt("left_bottom_pt_x")
                    ,mSearchArgs.params.getInt("left_bottom_pt_y"));
            bound.rightTopPt = new Point(mSearchArgs.params.getInt("right_top_pt_x")
                    ,mSearchArgs.params.getInt("right_top_pt_y"));

        } else if(MapInfoProvider.getMapInfo().getMapStatus() != null){
            MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
            if(mapStatus != null) {
                bound = new MapBound();
                // Bottom-left pairs geoRound.left with bottom, and top-right pairs right with top.
                bound.leftBottomPt = new Point((int) mapStatus.geoRound.left, (int) mapStatus.geoRound.bottom);
                bound.rightTopPt = new Point((int) mapStatus.geoRound.right, (int) mapStatus.geoRound.top);
            }

        }
        return bound;
    }

    public static PoiDynamicMapOverlay getPoiDynamicOverlay() {
        return (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
    }

    /**
     * IDs of 1 or less skip the lookup and return null. Otherwise the controller's JSON city info
     * is parsed and its name returned. Missing info, a missing name key or malformed JSON all give
     * null, and only the JSON error is logged.
     */
    public static String getCityName(int cityId) {
        String cityName = null;
        String cityInfo = null;
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (cityId > 1) {
            try {
                cityInfo = controller.getCityInfoByID(cityId);
                if (cityInfo == null) {
                    return null;
                }
            JSONObject jsonObject;
            jsonObject = new JSONObject(cityInfo);
            if(jsonObject.has("name")) {
                cityName = jsonObject.getString("name");
            }
            } catch (JSONException e) {
                SwitchableLog.logWithTag(PoiSearchPage.class.getSimpleName(), e.getMessage());
            }
        }
        return cityName;
    }

    /**
     * poiType 1 maps to 2. poiType 0 maps to 3 when the response is flagged offline and to 1
     * otherwise, including a null response. A null item or any other type gives 0.
     */
    public static int getResultType(PoiItemModel poiItem, SusvrResponse susvrResponse) {
        if (poiItem == null)
            return 0;
        if (poiItem.poiType == 1) {
            return 2;
        }else if (poiItem.poiType == 0){
            if(susvrResponse != null && susvrResponse.getOffline() == 1)
                return 3;
            else
                return 1;
        }
        return 0;
    }

    /**
     * TaskManagerFactory的Context不为空时返回该Context
     * 否则，调用AppContextProvider获取Context
     */
    public static Context getContext() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if(context == null) {
            context = AppContextProvider.getCachedContext();
        }
        return context;
    }

    public static void navigateTo(String clsName, Bundle args) {
        // Uses the task manager's context directly, without the cached-context fallback of
        // getContext.
        Context context = TaskManagerFactory.getTaskManager().getContext();
        TaskManagerFactory.getTaskManager().navigateTo(context, clsName, args);
    }

    /**
     * 启动siri语音唤醒输入页面
     */
    public static boolean startSiri() {
        // True only when the audio permission is already granted and SiriUtil reports success.
        // Without the grant, checkRecordAudioPermission starts its request and this returns false.
        if(PoiUtils.checkRecordAudioPermission()) {
            if(SiriUtil.gotoSiri("from_keyboard_bar", false, "from_click")) {
                return true;
            }
        }
        return false;
    }


    public static void hideSoftKeyboard(TextView textVeiw) {
        final TextView textView = textVeiw;
        // A NullPointerException in the lookup, such as from a null container activity, is caught
        // and logged instead of thrown.
        try{
            InputMethodManager inputMgr = (InputMethodManager) TaskManagerFactory.getTaskManager().getContainerActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is cleared before the keyboard is hidden. Both steps are skipped when the
            // manager or view is null or the view is not the active input target.
            if(inputMgr != null && textView != null && inputMgr.isActive(textView)){
                textView.clearFocus();
                inputMgr.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        }catch(NullPointerException exp){
            SwitchableLog.logError(exp.getMessage());
            SwitchableLog.logInfo("获取栈容器Activity，com.baidu.baidumaps.poi.newpoi.home.helper.PoiHelper.hideSoftKeyboard");
        }
    }

    // Maps a tab type to the view id of its tab
    public static int getTabViewId(int mTabType){
        int viewId;
        // Types 1 to 6, 8 and 9 each have their own id; 7 and any other value get the default id.
        switch (mTabType) {
            case 1:
                viewId = 2131362768;
                break;
            case 2:
                viewId = 2131362775;
                break;
            case 3:
                viewId = 2131362771;
                break;
            case 4:
                viewId = 2131362773;
                break;
            case 5:
                viewId = 2131362776;
                break;
            case 6:
                viewId = 2131362770;
                break;
            case 8:
                viewId = 2131362772;
                break;
            case 9:
                viewId = 2131362769;
                break;
            default:
                viewId = 2131362774;
                break;
        }

        return viewId;
    }

}
