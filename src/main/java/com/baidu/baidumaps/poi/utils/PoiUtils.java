/*
 * Stateless helpers for POI screens. They join display strings with a bullet, turn a city result's
 * bound list into a MapBound, and format the distance from the current location to a point. They
 * also open the phone dialer and start car guidance from the current location to a target.
 * getDistanceText measures a distance and passes it to formatDistance, which picks metres or
 * kilometres using the numeric constants below.
 */
package com.baidu.baidumaps.poi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.entity.pb.CityResult;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.List;

public class PoiUtils {
    /**
     * These constants are the thresholds and divisors used by formatDistance.
     */
    public static final int TEN = 10;
    public static final int HUNDRED = 100;
    public static final int THOUSAND = 1000;
    public static final int TEN_THOUSAND = 10000;

    /**
     * The bullet is added only when both parts are non-empty. For example, ("a","b") gives "a •
     * b", ("","b") gives "b", and ("a","") gives "a". A null str2 is appended by StringBuilder as
     * the text "null".
     */
    public static String joinWithBullet(String str1, String str2) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(str1)) {
            sb.append(str1);
            if (!TextUtils.isEmpty(str2)) {
                sb.append(" • ");
            }
        }
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The list needs at least four entries, read in order as left-bottom x, left-bottom y,
     * right-top x and right-top y; any further entries are ignored. Each entry is trimmed before
     * parsing, so [" 100","200 ","300","400"] gives bound (100,200)-(300,400). Fewer than four
     * entries, or any entry that is not an integer, returns null.
     */
    public static MapBound toMapBound(CityResult.Content.Sgeo sgeo) {
        if (sgeo.getBoundCount() >= 4) {
            List<String> bound = sgeo.getBoundList();
            Point leftBottomPoint = new Point();
            Point rightTopPoint = new Point();
            try {
                leftBottomPoint.setIntX(Integer.parseInt(bound.get(0).trim()));
                leftBottomPoint.setIntY(Integer.parseInt(bound.get(1).trim()));
                rightTopPoint.setIntX(Integer.parseInt(bound.get(2).trim()));
                rightTopPoint.setIntY(Integer.parseInt(bound.get(3).trim()));
            } catch (NumberFormatException e) {
                // Setting both points to null marks the parse failure for the check below.
                leftBottomPoint = null;
                rightTopPoint = null;
            }
            if (leftBottomPoint != null && rightTopPoint != null) {
                MapBound mapBound = new MapBound();
                mapBound.leftBottomPt = leftBottomPoint;
                mapBound.rightTopPt = rightTopPoint;
                return mapBound;
            }
        }
        return null;
    }

    /**
     * Returns an empty string when the location is not valid or objGeo is neither a String nor a
     * Point. The current longitude and latitude are truncated to int and used as the x and y of
     * the start point passed to getDistanceByMc. A String argument is first turned into a Point by
     * PBConvertUtil.decryptPoint.
     */
    public static String getDistanceText(Object objGeo) {
        Point mPoint = new Point();
        String distanceText = "";
        if (LocationManager.getInstance().isLocationValid()) {
            double distance = 0;
            mPoint.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            mPoint.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
            if (objGeo instanceof String) {
                Point pt = PBConvertUtil.decryptPoint((String) objGeo);
                distance = CoordinateUtilEx.getDistanceByMc(mPoint, pt);
            } else if (objGeo instanceof Point) {
                distance = CoordinateUtilEx.getDistanceByMc(mPoint, (Point) objGeo);
            } else {
                return distanceText;
            }
            // The distance is truncated to whole units before formatting, so 357.9 becomes 357 and
            // is shown as "350米".
            distanceText = formatDistance((int) distance);
        }
        return distanceText;
    }

    public static void dialPhone(String phone) {
        final Context context = TaskManagerFactory.getTaskManager().getContext();
        // A null, empty or all-whitespace number shows the format-error toast without trying to
        // dial.
        if (phone != null && phone.trim().length() >= 1) {
            // Parentheses are stripped before the PhoneNumberUtils.isGlobalPhoneNumber check, so
            // "(12)345" is tested as "12345".
            phone = phone.replace("(", "").replace(")", "").trim();
            boolean isPhoneNumber = PhoneNumberUtils.isGlobalPhoneNumber(phone);
            if (isPhoneNumber) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call. A device with no dialer raises ActivityNotFoundException, which is turned
                // into a toast.
                Intent dial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                try {
                    context.startActivity(dial);
                } catch (ActivityNotFoundException ex) {
                    MToast.show(context, "不支持拨打电话");
                }
            } else {
                MToast.show(context, "电话格式不对");
            }
        } else {
            MToast.show(context, "电话格式不对");
        }
    }

    /**
     * Below 100 the value is shown as is, for example 57 gives "57米". Below 1000 it is cut down to
     * tens, so 358 gives "350米". Below 10000 one decimal digit of kilometres is truncated, not
     * rounded: 2345 gives "2.3千米", 3050 gives "3.0千米", and an exact 3000 gives "3千米". From 10000
     * on only whole kilometres are shown, so 12345 gives "12千米".
     */
    public static String formatDistance(int distance) {
        String ret;
        if (distance < HUNDRED) {
            ret = String.format("%d米", distance);
        } else if (distance < THOUSAND) {
            ret = String.format("%d米", distance / TEN * TEN);
        } else if (distance < TEN_THOUSAND) {
            int rem = distance % THOUSAND;
            if (rem == 0) {
                ret = String.format("%d千米", distance / THOUSAND);
            } else {
                ret = String.format("%d.%d千米", distance / THOUSAND, rem / HUNDRED);
            }
        } else {
            ret = String.format("%d千米", distance / THOUSAND);
        }
        return ret;
    }

    /**
     * The start point is the current location, labelled with the fixed name "我的位置". It carries
     * fromType 3, the location accuracy in mMinZoom, the sensor angle in mScore, the local city id
     * in subType and the altitude in mWeight.
     */
    public static void startRouteToPoint(Point geoPoint, String orgName, String orgTag) {
        Point point = RouteUtil.getMyLocation();
        PoiInfo poiInfoS = NaviSdkFacade.getInstance()
                .createRouteModel(NaviSdkFacade.getInstance().buildNaviPoint(point, false), "我的位置", null);
        poiInfoS.fromType = 3;
        poiInfoS.mMinZoom = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).accuracy;
        poiInfoS.mScore = BMSensorManager.getInstance().getAngle();
        poiInfoS.fromType = 3;
        poiInfoS.subType = RouteUtil.getCurrentLocalCityId();
        poiInfoS.mWeight = LocationManager.getInstance().getCurLocation(null).altitude;
        // With a geoPoint the end point gets fromType 1. Without one, a null point and only
        // orgName and orgTag are passed, and fromType is 2.
        PoiInfo poiInfoE = NaviSdkFacade.getInstance().createRouteModel(
                geoPoint != null ? NaviSdkFacade.getInstance().buildNaviPoint(geoPoint, false) : null, orgName, orgTag);
        if (geoPoint != null) {
            poiInfoE.fromType = 1;
        } else {
            poiInfoE.fromType = 2;
        }
        // The guide preference comes from the stored car route search flags, converted to one
        // value by CarRouteUtils.toPreferValue.
        boolean[] pf = CarRouteUtils.getSearchPreferFlags();
        int naviPreference = CarRouteUtils.toPreferValue(pf);
        RouteSearchManager.getInstance().startGuide(poiInfoS, poiInfoE,
                null, naviPreference, 15, 120, 1, 5, new Bundle());
    }
}
