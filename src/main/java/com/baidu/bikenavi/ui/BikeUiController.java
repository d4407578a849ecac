/*
 * Inflates the bike navigation layout and drives its top guidance panel from route guider events.
 * ready registers this object with the route planner, the route guider and the GPS source, and
 * release removes each registration, so the two must be called in pairs. Guide text, remaining
 * distance, speed, off-route and GPS events become calls on TopGuidanceInfoView, and the last
 * speed seen is reused in distance updates. Every exit path ends in
 * WNavigator.onExitDialogConfirm.
 */
package com.baidu.bikenavi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.bikenavi.widget.TopGuidanceInfoView;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.segmentbrowse.widget.GuideUtility;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.wnplatform.routeguider.RouteGuideConstants;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.ScreenUtil;

import org.json.JSONArray;

/**
 * UI of bike navigation: the top guidance panel (guide text, remaining distance, speed panel and carbon figure)
 * fed by the route guider.
 */
public class BikeUiController extends NaviUiModule {
    /**
     * Height of the top guidance panel in dp. It is converted to pixels for the top UI height and
     * for the compass Y offset.
     */
    private static final int TOP_GUIDANCE_DP = 120;

    private final Activity activity;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View root;
    private final TopGuidanceInfoView topGuidance;
    private ISubUiListener subUiListener;
    private float curSpeed;
    private boolean voiceOn = true;

    public BikeUiController(Activity activity) {
        this.activity = activity;
        // Inflated without a parent, so nothing attaches it here; getContainerView hands it out.
        root = activity.getLayoutInflater().inflate(R.layout.wnavi_bike_navi, null);
        topGuidance = new TopGuidanceInfoView(activity, this, root);
    }

    @Override
    public boolean ready() {
        // The planner's route listener is replaced, while guide, route and GPS listeners are
        // added; release undoes each registration in the same form.
        WNavigator.getInstance().getRoutePlaner().setRouteListener(this);
        WNavigator.getInstance().getRouteGuider().addGuideListener(this);
        WNavigator.getInstance().getRouteGuider().addRouteListener(this);
        WNavigator.getInstance().getLocationManager().addGpsListener(this);
        return true;
    }

    @Override
    public void release() {
        WNavigator.getInstance().getRoutePlaner().setRouteListener(null);
        WNavigator.getInstance().getRouteGuider().removeGuideListener(this);
        WNavigator.getInstance().getRouteGuider().removeRouteListener(this);
        WNavigator.getInstance().getLocationManager().removeGpsListener(this);
    }

    public int getTopGuidanceHeight() {
        // Recomputed from 120 dp on every call; getTopUIHeight and getCompassY both depend on it.
        return ScreenUtil.dip2px(activity, TOP_GUIDANCE_DP);
    }

    // guidance

    @Override
    public void onSimpleGuideInfoUpdate(Bundle bundle) {
        // Bundles without guide text are ignored, so an update carrying only other values leaves
        // the panel's guide unchanged.
        if (bundle.containsKey(RouteGuideConstants.RouteInfoKeys.GUIDE_TEXT)) {
            WRouteMessageModel model = new WRouteMessageModel();
            model.setGuideText(bundle.getString(RouteGuideConstants.RouteInfoKeys.GUIDE_TEXT));
            // Besides the single guide text, the multi-part guide texts are built from the same
            // bundle for the bike mode.
            model.setGuideTexts(GuideUtility.getGuideText(bundle, "bike"));
            model.setGuideType(bundle.getInt(RouteGuideConstants.RouteInfoKeys.MANEUVER_KIND));
            topGuidance.updateGuide(model);
        }
    }

    @Override
    public void onRemainInfoUpdate(Bundle bundle) {
        // Only updates whose updatetype is the remain type refresh the panel; all other update
        // types are dropped.
        if (bundle.getInt("updatetype") == RouteGuideConstants.CompassState.UPDATE_TYPE_REMAIN) {
            // The position comes from the navigation guidance, not from the bundle. curSpeed is
            // the last value from onSpeedUpdate, or 0 before the first one.
            Point at = WNavigator.getInstance().getNaviGuidance().getCurLocation();
            topGuidance.updateInfo(bundle.getInt("totaldist"), at.getDoubleX(), at.getDoubleY(), curSpeed, 0);
        }
    }

    @Override
    public void onSpeedUpdate(Bundle bundle) {
        // Keeps the previous speed when the bundle has no curSpeed entry.
        curSpeed = bundle.getFloat("curSpeed", curSpeed);
        // AddDist is read with getInt, so a missing key passes 0 to the carbon figure.
        topGuidance.updateCarbon(bundle.getInt("AddDist"));
    }


    @Override
    public void onFinalEnd(Message message) {
        // Reaching the final end exits the same way as a non-back exit.
        exitNavi(false);
    }

    @Override
    public void exitNavi(boolean back) {
        // Every exit path ends here. back is true from onBackPressed and false from onFinalEnd.
        WNavigator.getInstance().onExitDialogConfirm(back);
    }

    @Override
    public void onBackPressed() {
        exitNavi(true);
    }

    @Override
    public View getContainerView() {
        return root;
    }

    @Override
    public float getCurSpeed() {
        return curSpeed;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void enableVoice(boolean open) {
        voiceOn = open;
    }

    @Override
    public void setSubUiListener(ISubUiListener iSubUiListener) {
        subUiListener = iSubUiListener;
    }

    @Override
    public void showUiLog(String json) {
    }

    @Override
    public boolean checkNull() {
        return false;
    }

    @Override
    public int getTopUIHeight() {
        return getTopGuidanceHeight();
    }

    @Override
    public int getCompassX() {
        return ScreenUtil.dip2px(activity, 25);
    }

    @Override
    public int getCompassY() {
        // Places the compass 25 dp below the 120 dp guidance panel, using the same 25 dp as the X
        // inset.
        return getTopGuidanceHeight() + ScreenUtil.dip2px(activity, 25);
    }

    @Override
    public int getGuideMaxWordCnt() {
        return 10;
    }

    @Override
    public void destoryView() {
        topGuidance.destory();
    }

    // nothing of these shows in bike navigation

    @Override
    public void initFirstRGInfo() {
    }

    @Override
    public void showIndoorBar(String startFloor, String endFloor, byte[] transInfos) {
    }

    @Override
    public void hideIndoorBar() {
    }

    @Override
    public boolean isIndoorBarShow() {
        return false;
    }

    @Override
    public void autoHideControlPanelView() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void autoLocCar(int time) {
    }

    @Override
    public void cancelLocCar() {
    }

    @Override
    public void switchFromUgcToNormalMode() {
    }

    @Override
    public JSONArray getmStartInfos() {
        return new JSONArray();
    }

    @Override
    public JSONArray getmEndInfos() {
        return new JSONArray();
    }

    @Override
    public void setLocateIcon(int type) {
    }

    @Override
    public void setOverviewView(boolean showFootBike) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void onCompassInfoUpdate(Bundle bundle) {
    }

    @Override
    public void onMatchRouteInfo(Bundle bundle) {
    }

    @Override
    public void onRGSyncOperation(Bundle bundle) {
    }

    @Override
    public void onStreetViewUpdate(byte[] bytes) {
    }

    @Override
    public void onViaPoiPanoImage(Bundle bundle) {
    }

    @Override
    public void onReRouteComplete(Message message) {
    }

    @Override
    public void onArriveDest(Message message) {
    }

    @Override
    public void onArriveDestNear(Message message) {
    }

    @Override
    public void onRouteFarAway(Message message) {
        // Leaving the route shows hint 3 on the panel; the message itself is not read.
        topGuidance.showHint(3);
    }

    @Override
    public void onRoutePlanYawing(Message message) {
    }

    @Override
    public void onIndoorEnd(Message message) {
    }

    @Override
    public void onGpsServiceProcess(int statusCode) {
    }

    @Override
    public void onGpsStatusChange(Message msg) {
        // Only arg1 equal to 0 shows the weak-signal hint. Other values change nothing, and the
        // hint is not hidden here.
        if (msg.arg1 == 0) {
            topGuidance.showWeakSignal();
        }
    }

    @Override
    public void onRoutePlanStart() {
    }

    @Override
    public void onRoutePlanCanceled() {
    }

    @Override
    public void onRoutePlanSuccess(int routeId) {
    }

    @Override
    public void onRoutePlanFail(int errNo) {
    }

    @Override
    public void onRoutePlanYawingFail() {
    }

    @Override
    public void onRoutePlanYawingSuccess() {
    }
}
