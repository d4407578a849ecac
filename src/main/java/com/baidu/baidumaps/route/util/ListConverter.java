/*
 * Turns two kinds of search results, PoiResult and AddrListResult, into a RouteResultBundle. Each
 * source entry becomes one RouteInfo, added to bundle.routes in source order. After that, any
 * image-extension bytes, the bound string and the city code are copied into rawData, errorMessage
 * and status. Both static methods return null for null input. fromAddrListResult also returns null
 * when the chosen point list is absent.
 */
package com.baidu.baidumaps.route.util;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.baidumaps.route.model.RouteInfo;
import com.baidu.baidumaps.route.model.RouteResultBundle;
import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.AddrListResult;

import java.util.List;

public class ListConverter {
    public static RouteResultBundle fromPoiResult(PoiResult poi) {
        if (poi == null) {
            return null;
        }
        RouteResultBundle bundle = new RouteResultBundle();
        List<PoiResult.Contents> listContent = poi.getContentsList();
        // When the contents list is null or empty, the bundle has no routes but can still get
        // rawData, errorMessage and status below.
        if (listContent != null && !listContent.isEmpty() && listContent.size() > 0) {
            RouteInfo routeInfo;
            for (PoiResult.Contents c : listContent) {
                routeInfo = new RouteInfo();
                routeInfo.title = c.getName();
                routeInfo.subTitle = c.getAddr();
                if (c.hasPoiTypeText()) {
                    if (!TextUtils.isEmpty(c.getPoiTypeText())) {
                        try {
                            // The type text is HTML, so it is rendered to plain text. Any
                            // exception during this is swallowed, and address keeps whatever
                            // RouteInfo gave it.
                            routeInfo.address = Html.fromHtml(c.getPoiTypeText()).toString();
                            if (routeInfo.address.startsWith("(") && routeInfo.address.endsWith(")")) {
                                // Removes one outer pair of parentheses, e.g. "(Cafe)" of length 6
                                // becomes substring(1, 5) = "Cafe"; "()" becomes an empty string.
                                routeInfo.address = routeInfo.address.substring(1, routeInfo.address.length() - 1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                routeInfo.uid = c.getUid();
                // The geo string from the result is parsed into a point by CoordinateUtilEx.
                routeInfo.location = CoordinateUtilEx.getGeoPointFromString(c.getGeo());
                bundle.routes.add(routeInfo);
            }
        }
        // rawData is set only when the image extension is present; otherwise it keeps the bundle's
        // default.
        if (poi.hasImgeExt()) {
            bundle.rawData = poi.getImgeExt().toByteArray();
        }
        // errorMessage is filled from the option's bound string when either bound flag is set, and
        // left untouched when neither is.
        if (poi.getOption().hasResBoundAcc()) {
            bundle.errorMessage = poi.getOption().getResBound();
        } else if (poi.getOption().hasResBound()) {
            bundle.errorMessage = poi.getOption().getResBound();
        }
        if (poi.hasPreviousCity()) {
            bundle.status = poi.getPreviousCity().getCode();
        }
        return bundle;
    }

    public static RouteResultBundle fromAddrListResult(AddrListResult original, int endPoint) {
        if (original == null) {
            return null;
        }
        RouteResultBundle bundle = new RouteResultBundle();
        List<AddrListResult.Points> points = null;
        // endPoint chooses the list: 0 for start points, 1 for end points, 2 for through points.
        // Any other value leaves points null, so the method returns null.
        switch (endPoint) {
            // from
            case 0:
                points = original.mStartPoints;
                break;
            // to
            case 1:
                points = original.mEndPoints;
                break;
            // via
            case 2:
                points = original.mThroughPoints;
                break;
        }
        if (points == null) {
            return null;
        }
        // Each point's fields are copied into RouteInfo as written. type, priority and cityName
        // are set only when their has-flags are true, and cityName is the image URL decoded as
        // UTF-8.
        for (AddrListResult.Points point : points) {
            RouteInfo routeInfo = new RouteInfo();
            routeInfo.title = point.name;
            routeInfo.subTitle = point.addr;
            routeInfo.address = point.describe;
            routeInfo.distance = point.buidingId;
            routeInfo.tag = point.floor;
            if (point.hasDist) {
                routeInfo.type = point.dist;
            }
            routeInfo.uid = point.uid;
            routeInfo.duration = point.ext;
            routeInfo.location = point.pt;
            if (point.hasDirect) {
                routeInfo.priority = point.direction;
            }
            if (point.hasImage) {
                routeInfo.cityName = point.imageUrl.toStringUtf8();
            }
            bundle.routes.add(routeInfo);
        }
        if (original.mImgExt != null) {
            bundle.rawData = original.mImgExt.toByteArray();
        }
        // Unlike fromPoiResult, errorMessage and status are copied unconditionally, so null or
        // default values pass straight through.
        bundle.errorMessage = original.mResBound;
        bundle.status = original.mStCityCode;
        return bundle;
    }
}
