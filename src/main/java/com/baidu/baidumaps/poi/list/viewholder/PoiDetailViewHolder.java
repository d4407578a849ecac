/*
 * Builds and fills the header view for one POI: createView inflates the layout and calls findViews
 * to cache its three text views, and bind writes the name, a distance-and-address line and a click
 * handler. The distance text comes from the item itself or from distanceToCurrentLocation via
 * formatDistance, and 0 means no distance. Tapping go-there fills the end node of the route search
 * param from the POI and opens the route home page.
 */
package com.baidu.baidumaps.poi.list.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.utils.HtmlUtils;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.place.PoiItem;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import mapcontrol.RouteSearchManager;

public class PoiDetailViewHolder extends PoiViewHolder {
    public static final int HUNDRED_METERS = 100;
    public static final int METERS_PER_KM = 1000;
    TextView goThereView;
    TextView nameView;
    TextView addressView;

    /**
     * Returns 0 when the current location is not valid. Otherwise the location's longitude and
     * latitude are truncated to int and measured against point with getDistanceByMc.
     */
    public static double distanceToCurrentLocation(Point point) {
        double distance = 0;
        Point curPoint = new Point();
        if (LocationManager.getInstance().isLocationValid()) {
            curPoint.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            curPoint.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
            distance = CoordinateUtilEx.getDistanceByMc(curPoint, point);
        }
        return distance;
    }

    /**
     * 0 gives an empty string, and values under 1000 give whole meters. Exact kilometers have no
     * decimal, and anything else keeps one tenth digit by truncation. For example, 850 gives
     * "850m", 3000 gives "3km", 1250 is 1 km plus 250/100=2 so "1.2km", and 1999 gives "1.9km".
     */
    public static String formatDistance(int distance) {
        if (distance == 0) return "";
        String text = null;
        if (distance < 100) {
            text = String.format("%dm", distance);
        } else if (distance < 1000) {
            text = String.format("%dm", distance);
        } else if (distance % 1000 == 0) {
            text = String.format("%dkm", distance / METERS_PER_KM);
        } else {
            text = String.format("%d.%dkm", distance / METERS_PER_KM, (distance % METERS_PER_KM) / HUNDRED_METERS);
        }
        return text;
    }

    @Override
    public void findViews() {
        nameView = rootView.findViewById(R.id.poi_detail_name_view);
        addressView = rootView.findViewById(R.id.poi_detail_address_view);
        goThereView = rootView.findViewById(R.id.poi_detail_go_there);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // findViews looks the children up in rootView, so it runs after the inflate.
        rootView = inflater.inflate(R.layout.poi_detail_header_layout, null);
        findViews();
        return rootView;
    }

    @Override
    public void bind(final PoiItem item) {
        nameView.setText(item.name);
        String address = item.addr;
        StringBuilder addressTextBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(address)) {
            // The item's own distance text is used unless it is empty or "0". In that case the
            // computed distance is used, and a computed 0 adds nothing. For example, "350m" with
            // addr "X Rd" gives "350m • X Rd".
            if (!TextUtils.isEmpty(item.distance) && !"0".equals(item.distance)) {
                addressTextBuilder.append(item.distance);
                addressTextBuilder.append(" • ");
            } else {
                int distance = (int) distanceToCurrentLocation(item.pt);
                if (distance != 0) {
                    addressTextBuilder.append(formatDistance(distance));
                    addressTextBuilder.append(" • ");
                }
            }
            addressTextBuilder.append(address);
        } else {
            int distance = (int) distanceToCurrentLocation(item.pt);
            if (distance != 0) {
                addressTextBuilder.append(formatDistance(distance));
            }
            if (item.template != null && item.template.hasSinglecard() && item.template.getSinglecard().hasL2C1()) {
                String description = HtmlUtils.stripHtmlTags(item.template.getSinglecard().getL2C1().getValue());
                if (!TextUtils.isEmpty(description)) {
                    if (!TextUtils.isEmpty(addressTextBuilder.toString())) {
                        addressTextBuilder.append(" • ");
                    }
                    addressTextBuilder.append(description);
                }
            }
        }
        addressView.setText(addressTextBuilder.toString());
        // An empty line hides the view instead of leaving a blank row.
        if (TextUtils.isEmpty(addressTextBuilder.toString())) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
        }
        goThereView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initParam runs before buildSearchParam reads getParam. replaceParam stores the
                // filled param before the route page opens with an empty bundle.
                RouteSearchManager.getInstance().initParam();
                CommonSearchParam searchParam = buildSearchParam(item);
                RouteSearchManager.getInstance().replaceParam(searchParam);

                final Bundle bundle = new Bundle();
                TaskManagerFactory.getTaskManager().navigateTo(AppContextProvider.getContext(),
                        RouteHomePage.class.getName(), bundle);
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiListPG.goThereClick");
            }
        });
    }

    /**
     * Fills the end node of the route manager's current param with the POI name and city. A valid
     * point sets type 1, and a non-empty uid then overrides it to 0, so a POI with both ends with
     * type 0.
     */
    private CommonSearchParam buildSearchParam(PoiItem poiItem) {
        CommonSearchParam searchParam = RouteSearchManager.getInstance().getParam();
        searchParam.mEndNode.keyword = poiItem.name;
        if (RouteUtil.isPointValid(poiItem.pt)) {
            searchParam.mEndNode.pt = poiItem.pt;
            searchParam.mEndNode.type = 1;
        }
        if (!TextUtils.isEmpty(poiItem.uid)) {
            searchParam.mEndNode.uid = poiItem.uid;
            searchParam.mEndNode.type = 0;
        }
        searchParam.mEndNode.cityId = poiItem.cityId;
        return searchParam;
    }
}
