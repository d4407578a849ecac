package com.baidu.bikenavi.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.wnplatform.routeguider.RouteGuideConstants;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.RouteDataHolder;
import com.baidu.wnplatform.util.ScreenUtil;

import org.json.JSONArray;

/**
 * UI of bike navigation: the guide text on top and the remaining distance and time at the bottom.
 */
public class BikeUiController extends NaviUiModule {
    private static final int TOP_GUIDANCE_DP = 120;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout root;
    private final TextView guideText;
    private final TextView remainText;
    private ISubUiListener subUiListener;
    private float curSpeed;
    private boolean voiceOn = true;

    public BikeUiController(Activity activity) {
        this.activity = activity;
        root = new FrameLayout(activity);
        guideText = new TextView(activity);
        guideText.setBackgroundColor(0xff232830);
        guideText.setTextColor(Color.WHITE);
        guideText.setTextSize(24);
        guideText.setGravity(Gravity.CENTER);
        root.addView(guideText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getTopGuidanceHeight(), Gravity.TOP));
        remainText = new TextView(activity);
        remainText.setBackgroundColor(Color.WHITE);
        remainText.setTextSize(18);
        remainText.setGravity(Gravity.CENTER);
        root.addView(remainText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(activity, 60), Gravity.BOTTOM));
    }

    public int getTopGuidanceHeight() {
        return ScreenUtil.dip2px(activity, TOP_GUIDANCE_DP);
    }

    // guidance

    @Override
    public void onSimpleGuideInfoUpdate(Bundle bundle) {
        if (bundle.containsKey(RouteGuideConstants.RouteInfoKeys.GUIDE_TEXT)) {
            guideText.setText(bundle.getString(RouteGuideConstants.RouteInfoKeys.GUIDE_TEXT));
        }
    }

    @Override
    public void onRemainInfoUpdate(Bundle bundle) {
        if (bundle.getInt("updatetype") == RouteGuideConstants.CompassState.UPDATE_TYPE_REMAIN) {
            StringBuffer text = new StringBuffer("剩余");
            RouteDataHolder.formatDistance(bundle.getInt("totaldist"), RouteDataHolder.Language.ZH, text);
            text.append("  ");
            RouteDataHolder.formatTime(bundle.getInt("totaltime"), RouteDataHolder.Language.ZH, text);
            remainText.setText(text);
        }
    }

    @Override
    public void onSpeedUpdate(Bundle bundle) {
        curSpeed = bundle.getFloat("speed", curSpeed);
    }

    @Override
    public void onArriveDest(Message message) {
        guideText.setText("已到达目的地");
    }

    @Override
    public void onFinalEnd(Message message) {
        exitNavi(false);
    }

    @Override
    public void exitNavi(boolean back) {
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
        return getTopGuidanceHeight() + ScreenUtil.dip2px(activity, 25);
    }

    @Override
    public int getGuideMaxWordCnt() {
        return 10;
    }

    @Override
    public void destoryView() {
        root.removeAllViews();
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
    public void onArriveDestNear(Message message) {
    }

    @Override
    public void onRouteFarAway(Message message) {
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
