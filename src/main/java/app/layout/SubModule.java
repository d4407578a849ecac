/*
 * Lists the sub-modules, giving each one an InitTime phase in its constructor that marks when its
 * initialisation task runs. The constructor does not set the panel and module a sub-module belongs
 * to. The setters attach them later, and because enum constants are singletons, each assignment is
 * seen by every caller. hasInitTime separates sub-modules that have an init task from INVALID, and
 * the nested InitTime enum holds the phase values.
 */
package app.layout;

public enum SubModule {
    INVALID(InitTime.INVALID),
    SUB_LEVEL(InitTime.BEFORE_LOADING),
    SUB_NOTIFY_BANNER(InitTime.AFTER_SHOW),
    SUB_LONG_DISTANCE_BUTTON(InitTime.AFTER_SHOW),
    SUB_LONG_DISTANCE_REFRESH(InitTime.MANUAL_CLICK),
    SUB_LONG_DISTANCE_SERVICE_PANEL(InitTime.MANUAL_CLICK),
    SUB_TOOLBOX_PACK_UP(InitTime.AFTER_SHOW),
    SUB_TOOLBOX_EXPANSION(InitTime.MANUAL_CLICK),
    SUB_SINGLE_YELLOW_BANNER(InitTime.AFTER_SHOW),
    SUB_MULTI_YELLOW_BANNER(InitTime.MANUAL_CLICK),
    SUB_NEARBY_SEARCH_FILTER(InitTime.MANUAL_CLICK),
    SUB_NEARBY_SEARCH_PANEL(InitTime.MANUAL_CLICK),
    SUB_ROUTE_TAB(InitTime.AFTER_SHOW),
    SUB_OPERATE_BTN(InitTime.BEFORE_LOADING),
    SUB_MID_OPERATE_BTN(InitTime.AFTER_TAB_SHOW),
    SUB_ETA(InitTime.MANUAL_CLICK),
    SUB_ROUTE_DETAIL(InitTime.AFTER_TAB_SHOW),
    SUB_NAV_BAR(InitTime.AFTER_SHOW),
    SUB_SLIDE_BAR(InitTime.AFTER_TAB_SHOW),
    SUB_FOOTER(InitTime.AFTER_TAB_SHOW),
    SUB_BUBBLE(InitTime.AFTER_SHOW),
    SUB_GUIDE(InitTime.AFTER_SHOW),
    SUB_ROUTE_PREFER_PANEL(InitTime.MANUAL_CLICK),
    SUB_ROUTE_PREFER_DETAIL(InitTime.MANUAL_CLICK),
    SUB_UGC_REPORT(InitTime.MANUAL_CLICK),
    SUB_UGC_REPORT_ERROR(InitTime.MANUAL_CLICK),
    SUB_UGC_EVENT(InitTime.MANUAL_CLICK),
    SUB_SETTING(InitTime.MANUAL_CLICK),
    SUB_FUTURE_TRIP(InitTime.MANUAL_CLICK),
    SUB_OFFLINE_DOWNLOAD(InitTime.MANUAL_CLICK),
    SUB_LONG_DIS_NEARYBY_SEARCH(InitTime.MANUAL_CLICK),
    SUB_COMMUTE_LICENCE(InitTime.MANUAL_CLICK),
    SUB_RC_PREDICTION(InitTime.MANUAL_CLICK),
    SUB_TRUCK_EDIT_TEMP_HEIGHT(InitTime.MANUAL_CLICK),
    SUB_TRUCK_EDIT_TEMP_WEIGHT(InitTime.MANUAL_CLICK),
    SUB_ROUTE_PANORAMA(InitTime.MANUAL_CLICK),
    SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER(InitTime.MANUAL_CLICK),
    SUB_MOTOR_PLATE_GUIDE(InitTime.MANUAL_CLICK),

    SUB_DEBUG(InitTime.MANUAL_CLICK),

    SUB_RC_FULL_VIEW(InitTime.MANUAL_CLICK),

    SUB_PLATE_INPUT(InitTime.MANUAL_CLICK),

    SUB_TRUCK_CHALLENGE_MODE(InitTime.MANUAL_CLICK),
    SUB_TRUCK_RESTRICTED_ZONE_SWITCHER(InitTime.MANUAL_CLICK),

    SUB_PLATE_LIMIT_SETTING(InitTime.MANUAL_CLICK),
    SUB_TRUCK_AXLE_SETTING(InitTime.MANUAL_CLICK);

    /**
     * Stays null until setPanel runs, and one later call replaces the panel for every user of the
     * constant.
     */
    private Panel panel; // 表示SubModuel属于哪个panel
    /**
     * Stays null until setModule runs, in the same way as panel.
     */
    private NavModule module; // 表示SubModel属于哪个模块
    private final InitTime initTime;

    SubModule(InitTime initTime) {
        this.initTime = initTime;
    }

    public InitTime getInitTime() {
        return initTime;
    }

    public NavModule getModule() {
        return module;
    }

    public Panel getPanel() {
        return panel;
    }

    /**
     * 判断subModule是否拥有初始化任务
     */
    public boolean hasInitTime() {
        // Only constants built with InitTime.INVALID return false, and here that is only INVALID;
        // for example SUB_LEVEL, with BEFORE_LOADING, returns true.
        return initTime != null && initTime != InitTime.INVALID;
    }

    public void setModule(NavModule module) {
        this.module = module;
    }

    public void setPanel(Panel panel) {
        this.panel = panel;
    }

    @Override
    public String toString() {
        // Calls name() on panel and module, so both setPanel and setModule must have run first or
        // this throws NullPointerException.
        return "SubModule{" +
                "name=" + name() +
                ", mPanel=" + panel.name() +
                ", mModule=" + module.name() +
                ", mInitTime=" + initTime.name() +
                '}';
    }

    /**
     * INVALID marks a sub-module with no init task, which is the value hasInitTime checks, and the
     * other four values are the phases a task can wait for.
     */
    public enum InitTime {
        INVALID,
        BEFORE_LOADING,
        AFTER_SHOW,
        AFTER_TAB_SHOW, // module已出现Tab信息后
        MANUAL_CLICK // 手动触发
    }
}
