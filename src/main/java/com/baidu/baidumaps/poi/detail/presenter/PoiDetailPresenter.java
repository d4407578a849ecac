/*
 * Fills the POI detail card from the shared state and builds the route request behind its go-there
 * button. bindView and refreshView both write the name and a distance-plus-address line. They show
 * the showtime field only when a cloud template yields non-empty shop time text. Detail data comes
 * from getDetailInfo, which reads stored bytes for favorites or the search result cache. The
 * static helpers format distances, measure from the current location, and fill the route manager's
 * shared search parameter with the POI as end node.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.baidumaps.poi.common.PoiState;
import com.baidu.baidumaps.poi.utils.HtmlUtils;
import com.baidu.baidumaps.poi.utils.PoiUtils;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.List;

import mapcontrol.RouteSearchManager;

public class PoiDetailPresenter extends MvvmPresenter<PoiDetailViewModel> {
    /**
     * Unit thresholds used by formatDistance.
     */
    public static final int METERS_PER_KM = 1000;
    public static final int HUNDRED_METERS = 100;
    public static final double MAP_DISTANCE_LIMIT = 100000.0;
    /**
     * Map level written into every search parameter built here.
     */
    private static int mapLevel = 12;

    public void bindView() {
        component.binding.poiDetailName.setText(component.dataPresenter.state.detailInfo.name);
        component.binding.poiDetailName.getPaint().setFakeBoldText(true);

        // The distance is truncated to whole meters. With no valid location it is 0, which formats
        // to an empty string before being joined with the address.
        if (component.dataPresenter.state.detailInfo != null) {
            String distanceStr = formatDistance((int) distanceFromLocation(component.dataPresenter.state, component.dataPresenter.state.detailInfo.geo));
            String addreStr = component.dataPresenter.state.detailInfo.addr;
            String addressStr = PoiUtils.joinWithBullet(distanceStr, addreStr);
            component.binding.poiDetailAddr.setText(addressStr);
        }

        // Showtime source, in order: the parsed detail Inf when the data presenter reports a cloud
        // template, then the contents entry at the scroll position; with neither, the field is
        // hidden.
        if (component.dataPresenter.hasCloudTemplate()) {
            Inf detailInfo = getDetailInfo();
            if (detailInfo.getContent().hasCloudTemplate()) {
                byte[] cloudTemplateByteArray = detailInfo.getContent().getCloudTemplate().toByteArray();
                Template template = parseTemplate(cloudTemplateByteArray);
                String showtime = applyShowtime(template);
                component.binding.poiDetailShowtime.setVisibility(TextUtils.isEmpty(showtime) ? View.GONE : View.VISIBLE);
            }
        }else if (component.dataPresenter.getContentsList() != null) {
            List<PoiResult.Contents> mPoiContentsList = component.dataPresenter.getContentsList();
            // Guards the index into the contents list. When the scroll position is out of range,
            // the showtime field keeps its previous visibility.
            if(component.dataPresenter.state.scrollPosition < mPoiContentsList.size()) {
                byte[] cloudTemplateByteArray = mPoiContentsList.get(component.dataPresenter.state.scrollPosition).getCloudTemplate().toByteArray();
                Template template = parseTemplate(cloudTemplateByteArray);
                String showtime = applyShowtime(template);
                component.binding.poiDetailShowtime.setVisibility(TextUtils.isEmpty(showtime) ? View.GONE : View.VISIBLE);
            }
        }else{
            component.binding.poiDetailShowtime.setVisibility(View.GONE);
        }

        component.binding.poiDetailGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initParam must run first because buildSearchParamFrom fills the route manager's
                // own parameter object in place. replaceParam then stores it back before the route
                // home page opens.
                RouteSearchManager.getInstance().initParam();
                CommonSearchParam param = buildSearchParamFrom(component.dataPresenter.state);
                RouteSearchManager.getInstance().replaceParam(param);

                TaskManagerFactory.getTaskManager().navigateTo(
                        component.getContext(), RouteHomePage.class.getName(), new Bundle());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiDMPG.goThereClick");
            }
        });
    }

    public void refreshView() {
        // Nothing is refreshed when neither the stored bytes nor the cache provide an Inf.
        Inf detailInfo = getDetailInfo();
        if (detailInfo == null) {
            return;
        }

        component.binding.poiDetailName.setText(component.dataPresenter.state.detailInfo.name);
        String distanceStr = formatDistance((int) distanceFromLocation(component.dataPresenter.state, component.dataPresenter.state.detailInfo.geo));
        String addreStr = component.dataPresenter.state.detailInfo.addr;
        String addressStr = PoiUtils.joinWithBullet(distanceStr, addreStr);
        component.binding.poiDetailAddr.setText(addressStr);

        // Starts empty so that a missing content or template hides the showtime field.
        String actualShowtime = "";
        if (detailInfo.hasContent() && detailInfo.getContent().hasCloudTemplate()) {
            byte[] cloudTemplateByteArray = detailInfo.getContent().getCloudTemplate().toByteArray();
            Template template = parseTemplate(cloudTemplateByteArray);
            actualShowtime = applyShowtime(template);
        }
        component.binding.poiDetailShowtime.setVisibility(TextUtils.isEmpty(actualShowtime) ? View.GONE : View.VISIBLE);

        component.panelPresenter.addLayoutListener();
    }

    /**
     * Puts the HTML-stripped shop time on the view but returns the raw text, which callers only
     * test for emptiness. When the template or any nested part is null, it returns an empty string
     * and leaves the view text untouched.
     */
    private String applyShowtime(Template template) {
        String showtime = "";
        if (template != null && template.getSinglecard() != null && template.getSinglecard().getShoptime() != null) {
            showtime = template.getSinglecard().getShoptime().getText().getValue();
            component.binding.poiDetailShowtime.setText(HtmlUtils.stripHtmlTags(showtime));
        }
        return showtime;
    }

    // Prefers the stored detail bytes, otherwise falls back to the cached search result; may return null
    private Inf getDetailInfo() {
        // Stored bytes are used only for favorites. A parse failure returns null at once without
        // consulting the cache.
        if (component.dataPresenter.state != null && component.dataPresenter.state.infBytes != null && component.dataPresenter.state.isFavorite) {
            Inf detailInfo;
            try {
                detailInfo = Inf.parseFrom(component.dataPresenter.state.infBytes);
            } catch (Exception e) {
                return null;
            }
            if (detailInfo != null) {
                return detailInfo;
            }
        }

        // Uses the same result key 6 that the search presenter's listener handles.
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(6);
        Inf detailInfo = item != null ? (Inf) item.messageLite : null;
        if (detailInfo != null) {
            return detailInfo;
        }

        return null;
    }


    /**
     * Returns null for bytes that are not a valid Template, which applyShowtime treats as no
     * showtime.
     */
    private Template parseTemplate(byte[] cloudTemplateByteArray) {
        Template template = null;
        try {
            template = Template.parseFrom(cloudTemplateByteArray);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
        return template;
    }


    /**
     * Zero, as returned without a valid location, gives an empty string. Below 1000 the value
     * prints in meters, e.g. 450 gives 450m. From 1000 up, an even kilometer prints whole and any
     * remainder is cut to one tenth: 3000 gives 3km, 2350 gives 2.3km, and 1050 gives 1.0km since
     * 50 / 100 is 0.
     */
    public static String formatDistance(int distance) {
        if (distance == 0) {
            return "";
        }
        if (distance < HUNDRED_METERS) {
            return String.format("%dm", distance);
        } else if (distance < METERS_PER_KM) {
            return String.format("%dm", distance);
        } else {
            int quotient = distance % METERS_PER_KM;
            if (quotient == 0) {
                return String.format("%dkm", distance / METERS_PER_KM);
            } else {
                return String.format("%d.%dkm", distance / METERS_PER_KM, quotient / HUNDRED_METERS);
            }
        }
    }

    // Stores the current location on the state and returns its distance to geo, or 0 without a valid location
    public static double distanceFromLocation(PoiState state, Point geo) {
        Point curPoint = new Point();
        if (LocationManager.getInstance().isLocationValid()) {
            // The current longitude and latitude, truncated to int, are stored in state.radius and
            // state.tabIndex and used as the x and y of the start point.
            state.radius = (int) LocationManager.getInstance().getCurLocation(null).longitude;
            state.tabIndex = (int) LocationManager.getInstance().getCurLocation(null).latitude;
            curPoint.setIntX(state.radius);
            curPoint.setIntY(state.tabIndex);
            return CoordinateUtilEx.getDistanceByMc(curPoint, geo);
        }
        return 0;
    }


    public static CommonSearchParam buildSearchParamFrom(PoiState state) {
        // state.lastPosition is passed through as the end node's bWanda value.
        return buildSearchParam(state.detailInfo, state.addrResult, state.isSaved, state.pageSubType, state.lastPosition);
    }

    /**
     * Mutates and returns the route manager's shared parameter rather than a new object. The end
     * node type is 0 for POI type 1 and 1 otherwise. Coordinates are copied only when both the POI
     * geo and the end node's point exist.
     */
    public static CommonSearchParam buildSearchParam(PoiDetailInfo currentPOI, AddrResult addrResult, boolean isSaved, int pageSubType, int bWanda) {

        CommonSearchParam param = RouteSearchManager.getInstance().getParam();

        param.mMapLevel = mapLevel;

        param.mEndNode.type = 1;
        if (currentPOI.type == 1) {
            param.mEndNode.type = 0;
        }

        // An empty keyword makes buildKeyword derive the text from the POI's name or address.
        param.mEndNode.keyword = buildKeyword(currentPOI, isSaved, pageSubType, "");

        Point geo = currentPOI.geo;
        if (geo != null && param.mEndNode != null && param.mEndNode.pt != null) {
            param.mEndNode.pt.setDoubleX(geo.getDoubleX());
            param.mEndNode.pt.setDoubleY(currentPOI.geo.getDoubleY());
        }

        param.mEndNode.uid = currentPOI.uid;
        param.mEndNode.floorId = currentPOI.floorId;
        param.mEndNode.buildingId = currentPOI.buildingId;

        param.mCurrentCityId = currentPOI.cityId;

        param.mEndNode.bWanda = bWanda;
        return param;
    }

    /**
     * For POI types 1 and 3, or page sub-types 12 and 13, the type text has its parentheses
     * removed and is appended after a dash. For example, type text (F2) and name Mall give
     * Mall-F2. Without a keyword, a saved POI with an address uses the address instead of the
     * name. Html.fromHtml then drops markup and decodes entities.
     */
    private static String buildKeyword(PoiDetailInfo currentPOI, boolean isSaved, int pageSubType, String keyword) {
        if (currentPOI == null) {
            return "";
        }
        String floorNo = "";
        boolean shouldAppendFloorNo = currentPOI.type == 1 || (currentPOI.type == 3);
        shouldAppendFloorNo = shouldAppendFloorNo || (pageSubType == 12 || pageSubType == 13);
        if (shouldAppendFloorNo) {
            floorNo = currentPOI.poi_type_text == null ? "" : currentPOI.poi_type_text;
            floorNo = floorNo.replace("(", "");
            floorNo = floorNo.replace(")", "");
            floorNo = (TextUtils.isEmpty(floorNo) ? "" : "-") + floorNo;
        }
        Spanned keywordSpanned;
        if (!TextUtils.isEmpty(keyword)) {
            keywordSpanned = Html.fromHtml(keyword + floorNo);
        } else {
            boolean shouldUseAddress = isSaved && !TextUtils.isEmpty(currentPOI.addr);
            String name = shouldUseAddress ? currentPOI.addr : currentPOI.name;
            keywordSpanned = Html.fromHtml(name + floorNo);
        }
        return keywordSpanned.toString();
    }
}
