/*
 * Singleton for route guidance. It records the guidance mode, locate mode and the browse,
 * full-view and HUD flags that callers set. It reads the car point, car angle, route distance,
 * time and feedback from JNIGuidanceControl on every call, and caches none of these values here.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Bundle;

import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 导航引导：引导模式、全览/浏览状态，以及从引擎读取车点与路线信息
 */
public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    private int naviMode;
    private int locateMode;
    private boolean browsing;
    private boolean fullView;
    private boolean hudEnabled;

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    public void setNaviMode(int mode) {
        naviMode = mode;
    }

    public void setLocateMode(int mode) {
        locateMode = mode;
    }

    public void setBrowseStatus(boolean browsing) {
        this.browsing = browsing;
    }

    public void SetFullViewState(boolean fullView) {
        this.fullView = fullView;
    }

    public void setHUDEnabled(boolean enabled) {
        hudEnabled = enabled;
    }

    /** 清除引擎里的路线 */
    public void removeRoute(int index) {
        JNIGuidanceControl.getInstance().clearRoute();
    }

    public double GetCarRotateAngle() {
        return JNIGuidanceControl.getInstance().getCarAngle();
    }

    /** 车点（墨卡托）与朝向；引导未开始时为 false */
    public boolean getCarInfoForAnim(GeoPoint point, double[] rotateAngle) {
        // A null car point makes the method return false without writing point or rotateAngle;
        // otherwise p[0] becomes longitude and p[1] latitude.
        double[] p = JNIGuidanceControl.getInstance().getCarPoint();
        if (p == null) {
            return false;
        }
        point.setLongitude(p[0]);
        point.setLatitude(p[1]);
        rotateAngle[0] = JNIGuidanceControl.getInstance().getCarAngle();
        return true;
    }

    public boolean getVehicleInfo(Bundle out) {
        double[] p = JNIGuidanceControl.getInstance().getCarPoint();
        if (p == null) {
            return false;
        }
        out.putDouble("vehicle_stPosX", p[0]);
        out.putDouble("vehicle_stPosY", p[1]);
        return true;
    }

    /** type 5：路线概况播报文字（usVoiceContent） */
    public boolean getRouteInfoInUniform(int type, int arg, Bundle out) {
        JNIGuidanceControl engine = JNIGuidanceControl.getInstance();
        // Only type 5 with a route distance above 0 fills the bundle. For example, type 5 with
        // distance 0 returns false and leaves out untouched.
        if (type != 5 || engine.getRouteDistance() <= 0) {
            return false;
        }
        // The text joins the engine's own formatting of the total route distance and of the ETA
        // for the total route time.
        out.putString("usVoiceContent", "全程" + engine.getDistanceInCarPage(engine.getRouteDistance())
                + "，预计" + engine.getETAInCarPage(engine.getRouteTime()));
        return true;
    }

    /** type 5：把用户对本次导航的反馈交给引擎 */
    public boolean setInfoInUniform(int type, int value, Bundle data) {
        // Short-circuit evaluation means any type other than 5 returns false without calling the
        // engine.
        return type == 5 && JNIGuidanceControl.getInstance().submitNaviResultFeedback(value, data);
    }

    /** 导航结束后引擎给出的反馈页（iFeedbackType、sFeedbackContent） */
    public boolean getNaviResultFeedbackData(Bundle out) {
        return JNIGuidanceControl.getInstance().getNaviResultFeedbackData(out);
    }
}
