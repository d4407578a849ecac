/*
 * Turns entries of a PoiResult into PoiItem rows for the list: one kind of row for address entries
 * and another for content entries. buildAddrItems and buildContentItems loop over the result, skip
 * entries whose acc flag is not 1 when accOnly is set, and delegate each kept entry to a per-entry
 * builder. Rows are dropped when they lack the template table their kind needs. Distances and city
 * codes are read from the shared view model's state and loaded results.
 */
package com.baidu.baidumaps.poi.list.presenter;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.poi.list.PoiUtils;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.place.PoiItem;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;

public class PoiItemBuilder extends MvvmPresenter<PoiListViewModel> {

    /**
     * Measures from the user's location in the state to a point given either as an encoded geo
     * string or as a Point; any other type leaves the distance 0, which is truncated to int before
     * formatting.
     */
    private String distanceText(Object value) {
        Point point = new Point();
        point.setIntX(viewModel.state.locX);
        point.setIntY(viewModel.state.locY);

        double distance = 0;
        if (value instanceof String) {
            distance = CoordinateUtilEx.getDistanceByMc(point, PBConvertUtil.decryptPoint((String) value));
        } else if (value instanceof Point) {
            distance = CoordinateUtilEx.getDistanceByMc(point, (Point) value);
        }

        return PoiUtils.formatDistance((int) distance);
    }

    /**
     * If a content entry of the current result is attached to this address index, the first such
     * entry gives "此处有" plus its name; otherwise the address text is used.
     */
    private String addrDescription(PoiResult.Addrs addrs, int index) {
        PoiResult result = viewModel.dataPresenter.currentResult();
        for (int i = 0; i < result.getContentsCount(); i++) {
            if (result.getContents(i).getAttachedAddr() == index) {
                return "此处有" + result.getContents(i).getName();
            }
        }
        return addrs.getAddr();
    }

    public PoiItem buildAddrItem(PoiResult.Addrs addrs) {
        PoiItem item = new PoiItem();
        item.type = 5;
        item.name = addrs.getName();

        if (addrs.hasGeo()) {
            item.distance = distanceText(addrs.getGeo());
        } else {
            item.distance = "";
        }
        item.pt = CoordinateUtil.geoStringToPoint(addrs.getGeo());
        item.isAddrPrecise = addrs.getPrecise() != 0;
        item.viewType = 12;
        // A template that fails to parse is ignored, leaving item.template null.
        if (addrs.hasCloudTemplate() && !addrs.getCloudTemplate().isEmpty()) {
            try {
                item.template = Template.parseFrom(addrs.getCloudTemplate().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
            }
        }

        return item;
    }

    public ArrayList<PoiItem> buildAddrItems(PoiResult result, boolean accOnly) {
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = 0; i < result.getAddrsCount(); i++) {
            // With accOnly false every entry is kept; with it true only entries whose acc flag is
            // 1 are kept.
            if (!accOnly || result.getAddrs(i).getAccFlag() == 1) {
                PoiItem item = buildAddrItem(result.getAddrs(i));
                item.addr = addrDescription(result.getAddrs(i), i);
                item.cityId = result.getCurrentCity().getCode();
                // The original index i is stored, so skipped entries do not shift the mapping back
                // into the result.
                item.indexToPoiResult = i;
                item.dispType = result.getOption().getDispAttr();
                item.opGel = result.getOption().getOpGel();
                Template template = item.template;
                // Address rows are only listed when a template with an ltable was parsed.
                if (template != null && template.getLtable() != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public PoiItem buildContentItem(PoiResult result, PoiResult.Contents poiData) {
        PoiItem item = new PoiItem();
        item.poiData = poiData;
        item.name = poiData.getName();
        item.viewType = poiData.getViewType();
        item.uid = poiData.getUid();
        item.stdTag = poiData.getStdTag();
        item.pt = PBConvertUtil.decryptPoint(poiData.getGeo());
        
        if (viewModel.searchEnv.currentResult != null && viewModel.searchEnv.currentResult.getCurrentCity() != null) {
            item.cityId = viewModel.dataPresenter.currentResult().getCurrentCity().getCode();
        }
        item.type = poiData.getPoiType();

        item.placeType = viewModel.searchEnv.placeType;
        item.searchType = viewModel.searchEnv.searchType;
        item.dispType = result.getOption().getDispAttr();
        item.opGel = result.getOption().getOpGel();

        item.addr = poiData.getAddr();
        PoiUtils.dedupeAddress(item);
        item.distance = poiData.getDistance();
        if (poiData.hasCloudTemplate() && !poiData.getCloudTemplate().isEmpty()) {
            try {
                item.template = Template.parseFrom(poiData.getCloudTemplate().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
            }
        }
        // A parsed template overrides the POI type: a dtable gives 19, and only without one does
        // an ltable give 18.
        if (item.template != null) {
            if (item.template.hasDtable()) {
                item.type = 19;
            } else if (item.template.hasLtable()) {
                item.type = 18;
            }
        }
        return item;
    }

    public ArrayList<PoiItem> buildContentItems(PoiResult result, int viewType, boolean accOnly) {
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = 0; i < result.getContentsCount(); i++) {
            if (!accOnly || result.getContents(i).getAccFlag() == 1) {
                PoiItem item = buildContentItem(result, result.getContents(i));
                // Rows typed 18 are dropped unless their template has an ltable; rows of other
                // types are kept as they are.
                if (item.type == 18) {
                    Template template = item.template;
                    if (template == null || template.getLtable() == null) {
                        continue;
                    }
                }
                item.indexToPoiResult = i;
                item.indexToPoiResultArr = viewType;
                items.add(item);
            }
        }
        return items;
    }

}
