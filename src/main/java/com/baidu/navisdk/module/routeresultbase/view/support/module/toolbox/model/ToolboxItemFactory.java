/*
 * Turns a toolbox mark string into a configured ItemInfo. getItemInfo dispatches on the exact mark
 * to one builder per item, and each builder sets that item's flags, names, drawables, stat code
 * and reveal priority. The slot comes from getMappedId through the idMap chosen at construction,
 * so one factory gives the same slots on every call. preloadIcons is static and works apart from
 * any instance.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.CommonUtils;

import inflater.ViewInflater;

/**
 * Builds the toolbox ItemInfo for each mark with fixed defaults. Every call creates a new object
 * and nothing is cached. The badge-count field is filled with a slot index from ItemIndex,
 * remapped through idMap when a mapping exists.
 */
public class ToolboxItemFactory {

    /**
     * Slot indices passed through getMappedId into setBadgeCount. Each builder uses a different
     * slot. There is no constant for 18 and no builder uses it, and slot100 sits far above all the
     * others.
     */
    public interface ItemIndex {
        int slot0 = 0;
        int slot1 = 1;
        int slot2 = 2;
        int slot3 = 3;
        int slot4 = 4;
        int slot5 = 5;
        int slot6 = 6;
        int slot7 = 7;
        int slot8 = 8;
        int slot9 = 9;
        int slot10 = 10;
        int slot11 = 11;
        int slot12 = 12;
        int slot13 = 13;
        int slot14 = 14;
        int slot15 = 15;
        int slot16 = 16;
        int slot17 = 17;
        int slot19 = 19;
        int slot20 = 20;
        int slot100 = 100;
    }

    /**
     * Statistics codes. The first eighteen reuse the slot values, but a builder's stat code and
     * its slot are chosen independently. For example, future_trip reports code12 from slot2,
     * passport_limit reports code11 from slot3, and restricted_zone_display reports code18 from
     * slot17.
     */
    public interface ItemCode {
        int code0 = ItemIndex.slot0;
        int code1 = ItemIndex.slot1;
        int code2 = ItemIndex.slot2;
        int code3 = ItemIndex.slot3;
        int code4 = ItemIndex.slot4;
        int code5 = ItemIndex.slot5;
        int code6 = ItemIndex.slot6;
        int code7 = ItemIndex.slot7;
        int code8 = ItemIndex.slot8;
        int code9 = ItemIndex.slot9;
        int code10 = ItemIndex.slot10;
        int code11 = ItemIndex.slot11; // 乘车证限行
        int code12 = ItemIndex.slot12;
        int code13 = ItemIndex.slot13;
        int code14 = ItemIndex.slot14;
        int code15 = ItemIndex.slot15;
        int code16 = ItemIndex.slot16;
        int code17 = ItemIndex.slot17;
        int code18 = 18;
        int code19 = 19;
        int code20 = 20;
    }

    /**
     * Slot remapping, keyed by default slot, with the replacement slot as the value. When the map
     * is empty, every item keeps its default slot.
     */
    private SparseIntArray idMap = new SparseIntArray();
    /**
     * Only yellow_message gets this priority. The other builders use Integer.MIN_VALUE or a small
     * positive value.
     */
    private static final int maxValue = Integer.MAX_VALUE;

    /**
     * Static, so it is shared by every factory in the process; it is set before the loads, so
     * later calls return at once even if a load part way through throws.
     */
    private static boolean iconsPreloaded;

    /**
     * The static flag means only the first call loads these drawables, and later calls return at
     * once.
     */
    public static void preloadIcons() {
        if (iconsPreloaded) return;
        iconsPreloaded = true;
        // Each result is discarded, so any effect of these calls stays inside the ViewInflater
        // singleton.
        ViewInflater.getInstance().getDrawable(2131363580);
        ViewInflater.getInstance().getDrawable(2131363552);
        ViewInflater.getInstance().getDrawable(2131363553);
        ViewInflater.getInstance().getDrawable(2131363554);
        ViewInflater.getInstance().getDrawable(2131363529);
        ViewInflater.getInstance().getDrawable(2131363530);
        ViewInflater.getInstance().getDrawable(2131363528);
        ViewInflater.getInstance().getDrawable(2131363534);
        ViewInflater.getInstance().getDrawable(2131363499);
        ViewInflater.getInstance().getDrawable(2131363504);
        ViewInflater.getInstance().getDrawable(2131363470);
        ViewInflater.getInstance().getDrawable(2131363479);
        ViewInflater.getInstance().getDrawable(2131363478);
        ViewInflater.getInstance().getDrawable(2131363480);
        ViewInflater.getInstance().getDrawable(2131363088);
        ViewInflater.getInstance().getDrawable(2131363089);
        ViewInflater.getInstance().getDrawable(2131363514);
        ViewInflater.getInstance().getDrawable(2131363512);
        ViewInflater.getInstance().getDrawable(2131363513);
        ViewInflater.getInstance().getDrawable(2131363466);
        ViewInflater.getInstance().getDrawable(2131363536);
        ViewInflater.getInstance().getDrawable(2131363535);
        ViewInflater.getInstance().getDrawable(2131363483);
        ViewInflater.getInstance().getDrawable(2131363524);
        ViewInflater.getInstance().getDrawable(2131363481);
        ViewInflater.getInstance().getDrawable(2131363728);
        ViewInflater.getInstance().getDrawable(2131364285);
    }

    /**
     * Clears the empty map made by the field initialiser, so this factory remaps no slot.
     */
    public ToolboxItemFactory() {
        clearIdMap();
    }

    /**
     * A null or empty map falls back to the own empty map, so every slot keeps its default. A
     * non-empty map is kept by reference, not copied, so later changes by the caller alter the
     * slots of items built afterwards.
     */
    public ToolboxItemFactory(SparseIntArray idMap) {
        if (idMap == null || idMap.size() == 0) {
            clearIdMap();
        } else {
            this.idMap = idMap;
        }
    }

    /**
     * Clears whatever map the field holds; the constructors call it only while that is still the
     * factory's own map, so a caller's empty map is never cleared.
     */
    private void clearIdMap() {
        idMap.clear();
    }

    /**
     * Maps a mark to a freshly built item. An unknown or null mark gives null, because
     * TextUtils.equals accepts null on either side.
     */
    public ItemInfo getItemInfo(String mark) {
        // Unless remapped, the slots are yellow_message 0, vehicle_limit 1, future_trip 2,
        // passport_limit 3, road_condition 4, rc_prediction 5, history_eta 6, nearby_search 7,
        // return_route 8, simulation_nav 9, favorite_route 10, route_share 11, location_share 12,
        // report_contribution 13, report_error 14, setting 15, car_family 16,
        // restricted_zone_display 17, offline_download 19, smart_self_driver 20, charging_station
        // 100.
        ItemInfo item = null;
        // Matching is exact and case-sensitive, and the marks are all distinct, so the order of
        // the checks does not change the result.
        if (TextUtils.equals(mark, "yellow_message")) {
            item = buildYellowMessageItem();
        } else if (TextUtils.equals(mark, "vehicle_limit")) {
            item = buildVehicleLimitItem();
        } else if (TextUtils.equals(mark, "road_condition")) {
            item = buildRoadConditionItem();
        } else if (TextUtils.equals(mark, "report_error")) {
            item = buildReportErrorItem();
        } else if (TextUtils.equals(mark, "setting")) {
            item = buildSettingItem();
        } else if (TextUtils.equals(mark, "smart_self_driver")) {
            item = buildSmartSelfDriverItem();
        } else if (TextUtils.equals(mark, "nearby_search")) {
            item = buildNearbySearchItem();
        } else if (TextUtils.equals(mark, "charging_station")) {
            item = buildChargingStationItem();
        } else if (TextUtils.equals(mark, "location_share")) {
            item = buildLocationShareItem();
        } else if (TextUtils.equals(mark, "favorite_route")) {
            item = buildFavoriteRouteItem();
        } else if (TextUtils.equals(mark, "report_contribution")) {
            item = buildReportContributionItem();
        } else if (TextUtils.equals(mark, "car_family")) {
            item = buildCarFamilyItem();
        } else if (TextUtils.equals(mark, "passport_limit")) {
            item = buildPassportLimitItem();
        } else if (TextUtils.equals(mark, "future_trip")) {
            item = buildFutureTripItem();
        } else if (TextUtils.equals(mark, "rc_prediction")) {
            item = buildRcPredictionItem();
        } else if (TextUtils.equals(mark, "return_route")) {
            item = buildReturnRouteItem();
        } else if (TextUtils.equals(mark, "simulation_nav")) {
            item = buildSimulationNavItem();
        } else if (TextUtils.equals(mark, "route_share")) {
            item = buildRouteShareItem();
        } else if (TextUtils.equals(mark, "history_eta")) {
            item = buildHistoryEtaItem();
        } else if (TextUtils.equals(mark, "restricted_zone_display")) {
            item = buildRestrictedZoneItem();
        } else if (TextUtils.equals(mark, "offline_download")) {
            item = buildOfflineDownloadItem();
        }
        return item;
    }

    /**
     * yellow_message differs from every other item. It is not draggable, not resident and hidden
     * by default, and it has the highest reveal priority (Integer.MAX_VALUE).
     */
    private ItemInfo buildYellowMessageItem() {
        ItemInfo initItem = new ItemInfo("yellow_message");
        initItem.setSupportDrag(false);
        initItem.setStatus(1);
        initItem.setResident(false);
        initItem.setLabel("");
        // The display name is fetched when the item is built, so items built earlier keep the text
        // they got then.
        initItem.setShowName(ResourceUtils.getString(2131821230));
        initItem.setStatCode(ItemCode.code0);
        initItem.setNormalStateDrawableId(2131363580);
        initItem.setSelectedStateDrawableId(2131363580);
        initItem.setIconRes(2131363580);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot0));
        initItem.setForceRevealPriority(maxValue);
        initItem.setSelectable(false);
        initItem.setShown(false);
        return initItem;
    }

    /**
     * The normal, selected and icon drawables are three different resources here, while most other
     * items reuse one.
     */
    protected ItemInfo buildVehicleLimitItem() {
        ItemInfo initItem = new ItemInfo("vehicle_limit");
        // Every builder sets status 1, an empty label and selectable false; all but yellow_message
        // also turn drag and resident on.
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821225));
        initItem.setNormalStateDrawableId(2131363552);
        initItem.setSelectedStateDrawableId(2131363553);
        initItem.setIconRes(2131363554);
        initItem.setStatCode(ItemCode.code1);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot1));
        // Integer.MIN_VALUE is the lowest reveal priority; every builder uses it except
        // yellow_message, location_share, favorite_route and charging_station.
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    /**
     * This builder and buildVehicleLimitItem are protected, so a subclass override changes what
     * getItemInfo returns for their marks.
     */
    protected ItemInfo buildFutureTripItem() {
        ItemInfo initItem = new ItemInfo("future_trip");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        // 是否显示小红点
        boolean showRedPoint = BNSettingManager.showToolboxFutureTripRedPoint();
        // This only ever sets the red point. When the setting is off, the field keeps whatever
        // ItemInfo starts with.
        if (showRedPoint) {
            initItem.setHasRedPoint(true);
        }
        // future_trip sets newAdd to false explicitly, so it never shows as new whatever the
        // red-point setting is.
        initItem.setNewAdd(false);
        initItem.setShowName(ResourceUtils.getString(2131821164));
        // The only builder that sets a text colour, given as a hex colour string.
        initItem.setTextColor("#3385ff");
        // The icon and both state drawables use one resource.
        initItem.setIconRes(2131951629);
        initItem.setNormalStateDrawableId(2131951629);
        initItem.setSelectedStateDrawableId(2131951629);
        initItem.setStatCode(ItemCode.code12);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot2));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildPassportLimitItem() {
        ItemInfo initItem = new ItemInfo("passport_limit");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        // As with vehicle_limit and favorite_route, the icon, normal and selected drawables are
        // three different resources.
        initItem.setShowName(ResourceUtils.getString(2131821190));
        initItem.setIconRes(2131363514);
        initItem.setNormalStateDrawableId(2131363512);
        initItem.setSelectedStateDrawableId(2131363513);
        initItem.setStatCode(ItemCode.code11);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot3));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        // Hidden by default, like yellow_message and charging_station.
        initItem.setShown(false);
        return initItem;
    }

    private ItemInfo buildRoadConditionItem() {
        ItemInfo initItem = new ItemInfo("road_condition");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821212));
        // The normal state and the icon share one resource, and only the selected state differs.
        initItem.setNormalStateDrawableId(2131363529);
        initItem.setSelectedStateDrawableId(2131363530);
        initItem.setIconRes(2131363529);
        // Stat code 2 is paired with slot 4; the two values are set independently, and changing
        // one leaves the other as it is.
        initItem.setStatCode(ItemCode.code2);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot4));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildRcPredictionItem() {
        ItemInfo initItem = new ItemInfo("rc_prediction");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821200));
        initItem.setIconRes(2131363524);
        initItem.setNormalStateDrawableId(2131363524);
        initItem.setSelectedStateDrawableId(2131363524);
        // Stat code 13 with slot 5, so this item sits just before history_eta (6) when unmapped.
        initItem.setStatCode(ItemCode.code13);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot5));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildReportErrorItem() {
        ItemInfo initItem = new ItemInfo("report_error");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821207));
        initItem.setIconRes(2131363528);
        initItem.setNormalStateDrawableId(2131363528);
        initItem.setSelectedStateDrawableId(2131363528);
        // Slot 14 places report_error after report_contribution (13) and before setting (15) when
        // unmapped.
        initItem.setStatCode(ItemCode.code3);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot14));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildSettingItem() {
        ItemInfo initItem = new ItemInfo("setting");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821217));
        // The red point is read once, when the item is built.
        initItem.setHasRedPoint(CommonUtils.hasSettingRedPoint());
        initItem.setIconRes(2131363534);
        initItem.setNormalStateDrawableId(2131363534);
        initItem.setSelectedStateDrawableId(2131363534);
        // Stat code 4 with slot 15, which puts setting just before car_family (16).
        initItem.setStatCode(ItemCode.code4);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot15));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildNearbySearchItem() {
        ItemInfo initItem = new ItemInfo("nearby_search");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821177));
        // The icon differs from the normal and selected drawables, which share one resource.
        initItem.setIconRes(2131363504);
        initItem.setNormalStateDrawableId(2131363499);
        initItem.setSelectedStateDrawableId(2131363499);
        initItem.setStatCode(ItemCode.code5);
        // Stat code 5 with slot 7, between history_eta (6) and return_route (8).
        initItem.setBadgeCount(getMappedId(ItemIndex.slot7));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildChargingStationItem() {
        ItemInfo initItem = new ItemInfo("charging_station");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821156));
        // The icon and both state drawables use one resource.
        initItem.setIconRes(2131363470);
        initItem.setNormalStateDrawableId(2131363470);
        initItem.setSelectedStateDrawableId(2131363470);
        initItem.setStatCode(ItemCode.code6);
        // Unless remapped, slot100 puts charging_station after every other slot. It is also hidden
        // by default and has reveal priority 10.
        initItem.setBadgeCount(getMappedId(ItemIndex.slot100));
        initItem.setForceRevealPriority(10);
        initItem.setSelectable(false);
        initItem.setShown(false);
        return initItem;
    }

    private ItemInfo buildLocationShareItem() {
        ItemInfo initItem = new ItemInfo("location_share");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821174));
        // The normal state and the icon share one resource, and only the selected state differs.
        initItem.setIconRes(2131363089);
        initItem.setNormalStateDrawableId(2131363089);
        initItem.setSelectedStateDrawableId(2131363088);
        initItem.setStatCode(ItemCode.code7);
        // Stat code 7 with slot 12, between route_share (11) and report_contribution (13).
        initItem.setBadgeCount(getMappedId(ItemIndex.slot12));
        // Reveal priority 30 ranks above favorite_route (20) and charging_station (10) and below
        // only yellow_message.
        initItem.setForceRevealPriority(30);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildHistoryEtaItem() {
        ItemInfo initItem = new ItemInfo("history_eta");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821168));
        initItem.setIconRes(2131363483);
        initItem.setNormalStateDrawableId(2131363483);
        initItem.setSelectedStateDrawableId(2131363483);
        // Stat code 17 with slot 6; slot 17 itself belongs to restricted_zone_display.
        initItem.setStatCode(ItemCode.code17);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot6));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildRouteShareItem() {
        ItemInfo initItem = new ItemInfo("route_share");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821213));
        initItem.setIconRes(2131363535);
        initItem.setNormalStateDrawableId(2131363535);
        initItem.setSelectedStateDrawableId(2131363535);
        // Stat code 16 with slot 11, just before location_share (12).
        initItem.setStatCode(ItemCode.code16);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot11));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildOfflineDownloadItem() {
        ItemInfo initItem = new ItemInfo("offline_download");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821186));
        initItem.setIconRes(2131364285);
        initItem.setNormalStateDrawableId(2131364285);
        initItem.setSelectedStateDrawableId(2131364285);
        // Stat code and slot are both 19, the only use of slot 19.
        initItem.setStatCode(ItemCode.code19);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot19));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildFavoriteRouteItem() {
        ItemInfo initItem = new ItemInfo("favorite_route");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821161));
        // favorite_route also carries a shorter name taken from a separate string.
        initItem.setShowNameSimple(ResourceUtils.getString(2131821162));
        // The normal, selected and icon drawables are three different resources.
        initItem.setNormalStateDrawableId(2131363478);
        initItem.setSelectedStateDrawableId(2131363479);
        initItem.setIconRes(2131363480);
        // Stat code 8 with slot 10, just before route_share (11).
        initItem.setStatCode(ItemCode.code8);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot10));
        // A reveal priority of 20 ranks between location_share (30) and charging_station (10).
        initItem.setForceRevealPriority(20);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildCarFamilyItem() {
        ItemInfo initItem = new ItemInfo("car_family");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821150));
        // One resource serves as the icon and both state drawables.
        initItem.setNormalStateDrawableId(2131364357);
        initItem.setSelectedStateDrawableId(2131364357);
        initItem.setIconRes(2131364357);
        // Stat code 10 with slot 16, after setting (15) and before restricted_zone_display (17).
        initItem.setStatCode(ItemCode.code10);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot16));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildReportContributionItem() {
        ItemInfo initItem = new ItemInfo("report_contribution");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821191));
        initItem.setNormalStateDrawableId(2131364358);
        initItem.setSelectedStateDrawableId(2131364358);
        initItem.setIconRes(2131364358);
        // Stat code 9 with slot 13, just before report_error (14).
        initItem.setStatCode(ItemCode.code9);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot13));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildReturnRouteItem() {
        ItemInfo initItem = new ItemInfo("return_route");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821211));
        initItem.setIconRes(2131363466);
        initItem.setNormalStateDrawableId(2131363466);
        initItem.setSelectedStateDrawableId(2131363466);
        // Stat code 14 with slot 8, between nearby_search (7) and simulation_nav (9).
        initItem.setStatCode(ItemCode.code14);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot8));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildSimulationNavItem() {
        ItemInfo initItem = new ItemInfo("simulation_nav");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        boolean showNewTips = false;
        // newAdd is always false here.
        initItem.setNewAdd(showNewTips);
        initItem.setShowName(ResourceUtils.getString(2131821218));
        initItem.setIconRes(2131363536);
        initItem.setNormalStateDrawableId(2131363536);
        initItem.setSelectedStateDrawableId(2131363536);
        // Stat code 15 with slot 9, just before favorite_route (10).
        initItem.setStatCode(ItemCode.code15);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot9));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildSmartSelfDriverItem() {
        ItemInfo initItem = new ItemInfo("smart_self_driver");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821216));
        initItem.setIconRes(2131363612);
        initItem.setNormalStateDrawableId(2131363612);
        initItem.setSelectedStateDrawableId(2131363612);
        // This is the only builder that marks its item as newly added.
        initItem.setNewAdd(true);
        // Stat code and slot are both 20, the highest slot below charging_station's 100.
        initItem.setStatCode(ItemCode.code20);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot20));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    private ItemInfo buildRestrictedZoneItem() {
        // 区域禁行
        ItemInfo initItem = new ItemInfo("restricted_zone_display");
        initItem.setSupportDrag(true);
        initItem.setStatus(1);
        initItem.setResident(true);
        initItem.setLabel("");
        initItem.setShowName(ResourceUtils.getString(2131821208));
        initItem.setShowNameSimple(ResourceUtils.getString(2131821209));
        initItem.setIconRes(2131363728);
        initItem.setNormalStateDrawableId(2131363728);
        initItem.setSelectedStateDrawableId(2131363728);
        // Stat code 18 with slot17, because no slot18 constant exists.
        initItem.setStatCode(ItemCode.code18);
        initItem.setBadgeCount(getMappedId(ItemIndex.slot17));
        initItem.setForceRevealPriority(Integer.MIN_VALUE);
        initItem.setSelectable(false);
        initItem.setShown(true);
        return initItem;
    }

    /**
     * Returns the remapped slot, or defId when idMap has no entry for it. Example: with idMap {100
     * → 3}, charging_station gets 3 while other items keep their own slots. A remap can give two
     * items the same value, and nothing here checks for that.
     */
    protected int getMappedId(int defId) {
        // A single lookup by key with no chaining: with idMap {1 → 2, 2 → 5}, vehicle_limit gets
        // 2, not 5, and future_trip gets 5.
        return this.idMap.get(defId, defId);
    }
}
