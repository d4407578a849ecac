/*
 * Builds the static links among the NavModule, SubModule and Panel constants. Each sub-module is
 * told its parent module and host panel, each panel gets the sub-modules it loads, and each module
 * gets its sub-modules plus a bitmask of the panels those sub-modules sit on. init runs the three
 * private steps behind a double-checked volatile flag, so setup normally happens once. Order
 * matters: assignSubModules reads every bound sub-module's panel, so linkParentModules must have
 * set those panels first. Nothing here is ever undone; the links live on in the enum constants for
 * the rest of the process.
 */
package app.layout;

/**
 * 模块、子模块与面板之间关系的初始化器
 *
 */
public final class ModuleInitializer {

    /**
     * Set only after all three steps finish. Because it is volatile, a thread that reads true also
     * sees every link those steps wrote, which is what lets init skip the lock on its fast path.
     */
    private static volatile boolean initialized = false;

    /**
     * 初始化模块信息，每个模块对应的面板信息
     */
    public static void init() {
        // The outer read avoids taking the class lock once setup is done. The inner read under the
        // lock stops two threads that both saw false from running the steps concurrently.
        if (!initialized) {
            synchronized (ModuleInitializer.class) {
                if (!initialized) {
                    // Must come before assignSubModules, because bindSubModules calls
                    // getPanel().getType() on each sub-module and so relies on the panels assigned
                    // in this step.
                    linkParentModules();
                    registerPanels();
                    assignSubModules();
                    // Written last, so if any step throws, the flag stays false and a later init
                    // call runs all three steps again from the start.
                    initialized = true;
                }
            }
        }
    }

    /**
     * 关联模块使用了哪些子模块
     */
    private static void assignSubModules() {
        // Each bindSubModules call stores the given sub-modules on the module and ORs in the type
        // of each one's panel. A module whose sub-modules sit on two panels ends up marked as used
        // by both. TOOLBOX is one example: its pack-up part is on CENTER_PANEL and its expansion
        // part is on SCREEN_PANEL.
        NavModule.LEVEL.bindSubModules(SubModule.SUB_LEVEL);

        // Banner 模块及其子模块
        NavModule.NOTIFY_BANNER.bindSubModules(SubModule.SUB_NOTIFY_BANNER);

        // 长距离模块及其子模块
        NavModule.LONG_DISTANCE.bindSubModules(
                SubModule.SUB_LONG_DISTANCE_BUTTON,
                SubModule.SUB_LONG_DISTANCE_REFRESH,
                SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL
        );

        // 黄条 tip 模块及其子模块
        NavModule.YELLOW_BANNER.bindSubModules(
                SubModule.SUB_SINGLE_YELLOW_BANNER,
                SubModule.SUB_MULTI_YELLOW_BANNER
                );

        // 工具箱模块及其子模块
        NavModule.TOOLBOX.bindSubModules(SubModule.SUB_TOOLBOX_PACK_UP, SubModule.SUB_TOOLBOX_EXPANSION);

        // 沿途搜模块及其子模块
        NavModule.NEARBY_SEARCH.bindSubModules(SubModule.SUB_NEARBY_SEARCH_FILTER, SubModule.SUB_NEARBY_SEARCH_PANEL);

        // OPERATE_BTN and MID_OPERATE_BTN are separate modules: the first one's sub-module sits on
        // CENTER_PANEL and the second one's on SCREEN_PANEL, so each marks a different panel.
        NavModule.OPERATE_BTN.bindSubModules(SubModule.SUB_OPERATE_BTN);

        NavModule.MID_OPERATE_BTN.bindSubModules(SubModule.SUB_MID_OPERATE_BTN);

        // ROUTE_TAB and ROUTE_DETAIL (below) are the only modules whose sub-modules sit on
        // BOTTOM_PANEL.
        NavModule.ROUTE_TAB.bindSubModules(SubModule.SUB_ROUTE_TAB);

        // ETA
        NavModule.ETA.bindSubModules(SubModule.SUB_ETA);

        NavModule.ROUTE_DETAIL.bindSubModules(SubModule.SUB_ROUTE_DETAIL);

        // NAV_BAR, SLIDE_BAR and FOOTER each get a single sub-module hosted on SCREEN_PANEL, so
        // each mask holds just that panel's type.
        NavModule.NAV_BAR.bindSubModules(SubModule.SUB_NAV_BAR);

        NavModule.SLIDE_BAR.bindSubModules(SubModule.SUB_SLIDE_BAR);

        NavModule.FOOTER.bindSubModules(SubModule.SUB_FOOTER);

        // 气泡
        NavModule.BUBBLE.bindSubModules(SubModule.SUB_BUBBLE);

        // 引导
        NavModule.GUIDE.bindSubModules(SubModule.SUB_GUIDE);

        // 算路偏好
        NavModule.ROUTE_PREFER.bindSubModules(SubModule.SUB_ROUTE_PREFER_PANEL, SubModule.SUB_ROUTE_PREFER_DETAIL);

        // 未来行程到达时间选择
        NavModule.FUTURE_TRIP_ARRIVE_TIME_PICKER.bindSubModules(SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER);
        //车牌号输入
        NavModule.PLATE_INPUT.bindSubModules(SubModule.SUB_PLATE_INPUT);


        // 限行车牌设置
        NavModule.PLATE_LIMIT_SETTING.bindSubModules(SubModule.SUB_PLATE_LIMIT_SETTING);

        // 卡车 车轴数设置
        NavModule.TRUCK_AXLE_SETTING.bindSubModules(SubModule.SUB_TRUCK_AXLE_SETTING);

        // A single sub-module on SCREEN_PANEL.
        NavModule.RC_FULL_VIEW.bindSubModules(SubModule.SUB_RC_FULL_VIEW);

        // 上报和反馈
        NavModule.UGC.bindSubModules(
                SubModule.SUB_UGC_REPORT,
                SubModule.SUB_UGC_REPORT_ERROR,
                SubModule.SUB_UGC_EVENT
        );

        // 设置页面
        NavModule.SETTING.bindSubModules(SubModule.SUB_SETTING);

        //未来行程
        NavModule.FUTURE_TRIP.bindSubModules(SubModule.SUB_FUTURE_TRIP);

        //离线数据下载
        NavModule.OFFLINE_DOWNLOAD.bindSubModules(SubModule.SUB_OFFLINE_DOWNLOAD);

        // COMMUTE_LICENCE and RC_PREDICTION each pair with one same-named sub-module on
        // SCREEN_PANEL.
        NavModule.COMMUTE_LICENCE.bindSubModules(SubModule.SUB_COMMUTE_LICENCE);

        NavModule.RC_PREDICTION.bindSubModules(SubModule.SUB_RC_PREDICTION);

        //编辑车辆高度
        NavModule.TRUCK_EDIT_TEMP_HEIGHT.bindSubModules(SubModule.SUB_TRUCK_EDIT_TEMP_HEIGHT);

        //编辑车辆重量
        NavModule.TRUCK_EDIT_TEMP_WEIGHT.bindSubModules(SubModule.SUB_TRUCK_EDIT_TEMP_WEIGHT);

        //限行区域设置
        NavModule.SUB_TRUCK_RESTRICTED_ZONE_SWITCHER.bindSubModules(SubModule.SUB_TRUCK_RESTRICTED_ZONE_SWITCHER);

        // Single screen-panel sub-module.
        NavModule.ROUTE_PANORAMA.bindSubModules(SubModule.SUB_ROUTE_PANORAMA);

        //摩托车导航车牌引导
        NavModule.MOTOR_PLATE_GUIDE.bindSubModules(SubModule.SUB_MOTOR_PLATE_GUIDE);

        // The module and its sub-module differ in name (TRUCK_CHALLENGE_MODE_GUIDE versus
        // SUB_TRUCK_CHALLENGE_MODE). linkParentModules sets up the same pairing in reverse, and
        // the two must stay in step.
        NavModule.TRUCK_CHALLENGE_MODE_GUIDE.bindSubModules(SubModule.SUB_TRUCK_CHALLENGE_MODE);

        //调试模块
        NavModule.DEBUG.bindSubModules(SubModule.SUB_DEBUG);
    }

    /**
     * 每个面板加载的子模块信息
     */
    private static void registerPanels() {
        // The INVALID panel and HEAD_PANEL are both given only SubModule.INVALID, so no real
        // sub-module is loaded on the head panel. Putting one there means changing both this list
        // and its setPanel call in linkParentModules.
        Panel.INVALID.setSubModules(SubModule.INVALID);
        Panel.HEAD_PANEL.setSubModules(SubModule.INVALID);
        // These are the same seven sub-modules that linkParentModules assigns to CENTER_PANEL.
        // Keep this list and those setPanel calls matching when adding or moving a sub-module.
        Panel.CENTER_PANEL.setSubModules(
                SubModule.SUB_LEVEL,
                SubModule.SUB_NOTIFY_BANNER,
                SubModule.SUB_LONG_DISTANCE_BUTTON,
                SubModule.SUB_TOOLBOX_PACK_UP,
                SubModule.SUB_SINGLE_YELLOW_BANNER,
                SubModule.SUB_NEARBY_SEARCH_FILTER,
                SubModule.SUB_OPERATE_BTN
        );
        // Only the route tab and route detail sub-modules, matching their two
        // setPanel(Panel.BOTTOM_PANEL) calls.
        Panel.BOTTOM_PANEL.setSubModules(
                SubModule.SUB_ROUTE_TAB,
                SubModule.SUB_ROUTE_DETAIL
        );
        // Lists every other real sub-module, each of which linkParentModules also assigns to
        // SCREEN_PANEL.
        Panel.SCREEN_PANEL.setSubModules(
                SubModule.SUB_TOOLBOX_EXPANSION,
                SubModule.SUB_MULTI_YELLOW_BANNER,
                SubModule.SUB_NEARBY_SEARCH_PANEL,
                SubModule.SUB_BUBBLE,
                SubModule.SUB_GUIDE,
                SubModule.SUB_ROUTE_PREFER_PANEL,
                SubModule.SUB_ROUTE_PREFER_DETAIL,
                SubModule.SUB_UGC_REPORT,
                SubModule.SUB_UGC_REPORT_ERROR,
                SubModule.SUB_UGC_EVENT,
                SubModule.SUB_SETTING,
                SubModule.SUB_FUTURE_TRIP,
                SubModule.SUB_LONG_DISTANCE_REFRESH,
                SubModule.SUB_OFFLINE_DOWNLOAD,
                SubModule.SUB_COMMUTE_LICENCE,
                SubModule.SUB_RC_PREDICTION,
                SubModule.SUB_RC_FULL_VIEW,
                SubModule.SUB_TRUCK_EDIT_TEMP_HEIGHT,
                SubModule.SUB_TRUCK_EDIT_TEMP_WEIGHT,
                SubModule.SUB_TRUCK_RESTRICTED_ZONE_SWITCHER,
                SubModule.SUB_ROUTE_PANORAMA,
                SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER,
                SubModule.SUB_MOTOR_PLATE_GUIDE,
                SubModule.SUB_NAV_BAR,
                SubModule.SUB_SLIDE_BAR,
                SubModule.SUB_FOOTER,
                SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL,
                SubModule.SUB_PLATE_INPUT,
                SubModule.SUB_PLATE_LIMIT_SETTING,
                SubModule.SUB_TRUCK_AXLE_SETTING,
                SubModule.SUB_DEBUG,
                SubModule.SUB_ETA,
                SubModule.SUB_TRUCK_CHALLENGE_MODE,
                SubModule.SUB_MID_OPERATE_BTN

        );
    }

    /**
     * 将子模块与父模块、所在面板绑定起来
     */
    private static void linkParentModules() {
        // The first half of this method sets each sub-module's parent module. Even the INVALID
        // placeholder is paired with NavModule.INVALID, so it too has a parent.
        SubModule.INVALID.setModule(NavModule.INVALID);

        SubModule.SUB_LEVEL.setModule(NavModule.LEVEL);

        SubModule.SUB_NOTIFY_BANNER.setModule(NavModule.NOTIFY_BANNER);

        // LONG_DISTANCE owns three sub-modules spread over two panels. The button is placed on
        // CENTER_PANEL, while the refresh and service panel are placed on SCREEN_PANEL. Its mask
        // therefore becomes CENTER_PANEL's type OR SCREEN_PANEL's type; with hypothetical types 2
        // and 4, that would be 6.
        SubModule.SUB_LONG_DISTANCE_BUTTON.setModule(NavModule.LONG_DISTANCE);
        SubModule.SUB_LONG_DISTANCE_REFRESH.setModule(NavModule.LONG_DISTANCE);
        SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL.setModule(NavModule.LONG_DISTANCE);

        // The two TOOLBOX sub-modules share a parent but are placed on different panels below.
        SubModule.SUB_TOOLBOX_PACK_UP.setModule(NavModule.TOOLBOX);
        SubModule.SUB_TOOLBOX_EXPANSION.setModule(NavModule.TOOLBOX);

        // The single and multi yellow banners share a parent but sit on CENTER_PANEL and
        // SCREEN_PANEL respectively.
        SubModule.SUB_SINGLE_YELLOW_BANNER.setModule(NavModule.YELLOW_BANNER);
        SubModule.SUB_MULTI_YELLOW_BANNER.setModule(NavModule.YELLOW_BANNER);

        // The filter goes on CENTER_PANEL and the result panel on SCREEN_PANEL, under the same
        // NEARBY_SEARCH parent.
        SubModule.SUB_NEARBY_SEARCH_FILTER.setModule(NavModule.NEARBY_SEARCH);
        SubModule.SUB_NEARBY_SEARCH_PANEL.setModule(NavModule.NEARBY_SEARCH);

        SubModule.SUB_OPERATE_BTN.setModule(NavModule.OPERATE_BTN);
        SubModule.SUB_MID_OPERATE_BTN.setModule(NavModule.MID_OPERATE_BTN);

        SubModule.SUB_ROUTE_TAB.setModule(NavModule.ROUTE_TAB);
        SubModule.SUB_ETA.setModule(NavModule.ETA);

        SubModule.SUB_ROUTE_DETAIL.setModule(NavModule.ROUTE_DETAIL);
        SubModule.SUB_NAV_BAR.setModule(NavModule.NAV_BAR);
        SubModule.SUB_SLIDE_BAR.setModule(NavModule.SLIDE_BAR);
        SubModule.SUB_FOOTER.setModule(NavModule.FOOTER);

        SubModule.SUB_BUBBLE.setModule(NavModule.BUBBLE);
        SubModule.SUB_GUIDE.setModule(NavModule.GUIDE);
        // Both route-preference sub-modules belong to ROUTE_PREFER and are placed on SCREEN_PANEL.
        SubModule.SUB_ROUTE_PREFER_PANEL.setModule(NavModule.ROUTE_PREFER);
        SubModule.SUB_ROUTE_PREFER_DETAIL.setModule(NavModule.ROUTE_PREFER);

        // UGC owns three sub-modules, all placed on SCREEN_PANEL.
        SubModule.SUB_UGC_REPORT.setModule(NavModule.UGC);
        SubModule.SUB_UGC_REPORT_ERROR.setModule(NavModule.UGC);
        SubModule.SUB_UGC_EVENT.setModule(NavModule.UGC);
        SubModule.SUB_SETTING.setModule(NavModule.SETTING);
        SubModule.SUB_FUTURE_TRIP.setModule(NavModule.FUTURE_TRIP);
        SubModule.SUB_OFFLINE_DOWNLOAD.setModule(NavModule.OFFLINE_DOWNLOAD);
        SubModule.SUB_COMMUTE_LICENCE.setModule(NavModule.COMMUTE_LICENCE);

        SubModule.SUB_RC_PREDICTION.setModule(NavModule.RC_PREDICTION);

        SubModule.SUB_TRUCK_EDIT_TEMP_HEIGHT.setModule(NavModule.TRUCK_EDIT_TEMP_HEIGHT);
        SubModule.SUB_TRUCK_EDIT_TEMP_WEIGHT.setModule(NavModule.TRUCK_EDIT_TEMP_WEIGHT);
        // Here the parent is a NavModule constant that itself carries the SUB_ prefix. It shares
        // its name with the SubModule constant but belongs to the other enum.
        SubModule.SUB_TRUCK_RESTRICTED_ZONE_SWITCHER.setModule(NavModule.SUB_TRUCK_RESTRICTED_ZONE_SWITCHER);

        SubModule.SUB_ROUTE_PANORAMA.setModule(NavModule.ROUTE_PANORAMA);

        SubModule.SUB_MOTOR_PLATE_GUIDE.setModule(NavModule.MOTOR_PLATE_GUIDE);

        SubModule.SUB_DEBUG.setModule(NavModule.DEBUG);

        SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER.setModule(NavModule.FUTURE_TRIP_ARRIVE_TIME_PICKER);

        SubModule.SUB_PLATE_INPUT.setModule(NavModule.PLATE_INPUT);
        SubModule.SUB_PLATE_LIMIT_SETTING.setModule(NavModule.PLATE_LIMIT_SETTING);
        SubModule.SUB_TRUCK_AXLE_SETTING.setModule(NavModule.TRUCK_AXLE_SETTING);
        // This is the same differently named pair bound in assignSubModules.
        SubModule.SUB_TRUCK_CHALLENGE_MODE.setModule(NavModule.TRUCK_CHALLENGE_MODE_GUIDE);

        SubModule.SUB_RC_FULL_VIEW.setModule(NavModule.RC_FULL_VIEW);

        // The second half sets each sub-module's host panel. These values feed the module masks
        // through bindSubModules and must agree with the panel lists built in registerPanels.
        SubModule.INVALID.setPanel(Panel.INVALID);
        // These seven CENTER_PANEL placements must match the CENTER_PANEL list in registerPanels.
        SubModule.SUB_LEVEL.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_NOTIFY_BANNER.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_LONG_DISTANCE_BUTTON.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_LONG_DISTANCE_REFRESH.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_TOOLBOX_PACK_UP.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_TOOLBOX_EXPANSION.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_SINGLE_YELLOW_BANNER.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_MULTI_YELLOW_BANNER.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_NEARBY_SEARCH_FILTER.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_NEARBY_SEARCH_PANEL.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_OPERATE_BTN.setPanel(Panel.CENTER_PANEL);
        SubModule.SUB_MID_OPERATE_BTN.setPanel(Panel.SCREEN_PANEL);

        // ROUTE_TAB and ROUTE_DETAIL are the two BOTTOM_PANEL placements.
        SubModule.SUB_ROUTE_TAB.setPanel(Panel.BOTTOM_PANEL);
        SubModule.SUB_ROUTE_DETAIL.setPanel(Panel.BOTTOM_PANEL);
        SubModule.SUB_ETA.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_NAV_BAR.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_SLIDE_BAR.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_FOOTER.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_BUBBLE.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_GUIDE.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_ROUTE_PREFER_PANEL.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_ROUTE_PREFER_DETAIL.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_UGC_REPORT.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_UGC_REPORT_ERROR.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_UGC_EVENT.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_SETTING.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_FUTURE_TRIP.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_OFFLINE_DOWNLOAD.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_COMMUTE_LICENCE.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_RC_PREDICTION.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_DEBUG.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_TRUCK_EDIT_TEMP_HEIGHT.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_TRUCK_EDIT_TEMP_WEIGHT.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_TRUCK_RESTRICTED_ZONE_SWITCHER.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_ROUTE_PANORAMA.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_MOTOR_PLATE_GUIDE.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_PLATE_INPUT.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_PLATE_LIMIT_SETTING.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_TRUCK_AXLE_SETTING.setPanel(Panel.SCREEN_PANEL);
        SubModule.SUB_TRUCK_CHALLENGE_MODE.setPanel(Panel.SCREEN_PANEL);

        SubModule.SUB_RC_FULL_VIEW.setPanel(Panel.SCREEN_PANEL);
        // Although it is set last, this still happens before assignSubModules, which is all the
        // service panel's contribution to LONG_DISTANCE's mask needs.
        SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL.setPanel(Panel.SCREEN_PANEL);
    }
}
