/*
 * Enumerates the navigation UI modules, each fixed at construction to a ModuleLayer load mode. The
 * sub-module array and panel bitmask are mutable and start as null and 0. ModuleInitializer fills
 * them through bindSubModules after it has set every sub-module's panel. Callers then use
 * getSubModules to get a copy of the list and isUsedByPanel to test a panel's bits against the
 * mask. Before that setup runs, every module reports no sub-modules and is not used by any panel
 * whose type is nonzero.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * RR 模块定义
 *
 */
public enum NavModule {
    /**
     * 无效模块
     */
    INVALID(ModuleLayer.INVALID),

    LEVEL(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * notify banner 条
     */
    NOTIFY_BANNER(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * 长途
     */
    LONG_DISTANCE(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 黄条 tip 条
     */
    YELLOW_BANNER(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * 工具箱
     */
    TOOLBOX(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * 沿途搜
     */
    NEARBY_SEARCH(ModuleLayer.LAZY_BUSINESS_MODE),

    OPERATE_BTN(ModuleLayer.NORMAL_BUSINESS_MODULE),

    MID_OPERATE_BTN(ModuleLayer.NORMAL_BUSINESS_MODULE),

    ROUTE_TAB(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * ETA 信息
     */
    ETA(ModuleLayer.LAZY_BUSINESS_MODE),

    ROUTE_DETAIL(ModuleLayer.LAZY_BUSINESS_MODE),

    NAV_BAR(ModuleLayer.NORMAL_BUSINESS_MODULE),

    SLIDE_BAR(ModuleLayer.LAZY_BUSINESS_MODE),

    FOOTER(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 气泡
     */
    BUBBLE(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * 引导
     */
    GUIDE(ModuleLayer.NORMAL_BUSINESS_MODULE),

    /**
     * 算路偏好
     */
    ROUTE_PREFER(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 上报和反馈
     */
    UGC(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 设置页面
     */
    SETTING(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 未来行程
     */
    FUTURE_TRIP(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 离线数据下载
     */
    OFFLINE_DOWNLOAD(ModuleLayer.LAZY_BUSINESS_MODE),

    COMMUTE_LICENCE(ModuleLayer.LAZY_BUSINESS_MODE),

    RC_PREDICTION(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 编辑车辆高度
     */
    TRUCK_EDIT_TEMP_HEIGHT(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 编辑车辆重量
     */
    TRUCK_EDIT_TEMP_WEIGHT(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 卡车限行区域开关
     */
    SUB_TRUCK_RESTRICTED_ZONE_SWITCHER(ModuleLayer.LAZY_BUSINESS_MODE),

    ROUTE_PANORAMA(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 摩托车导航车牌引导
     */
    MOTOR_PLATE_GUIDE(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 调试模块
     */
    DEBUG(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 未来行程到达时间选择
     */
    FUTURE_TRIP_ARRIVE_TIME_PICKER(ModuleLayer.LAZY_BUSINESS_MODE),

    RC_FULL_VIEW(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 车牌号输入
     */
    PLATE_INPUT(ModuleLayer.LAZY_BUSINESS_MODE),

    TRUCK_CHALLENGE_MODE_GUIDE(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 限行车牌设置
     */
    PLATE_LIMIT_SETTING(ModuleLayer.LAZY_BUSINESS_MODE),

    /**
     * 卡车 车轴数设置
     */
    TRUCK_AXLE_SETTING(ModuleLayer.LAZY_BUSINESS_MODE);


    /**
     * 模块的加载模式
     */
    private final ModuleLayer loadMode;

    /**
     * 使用的面板标识
     */
    private int usedByPanels;

    /**
     * 模块的子模块
     */
    private SubModule[] subModules;

    /**
     * Only the load mode is final; the sub-module array and panel mask are written later by
     * bindSubModules.
     */
    NavModule(final ModuleLayer loadMode) {
        this.loadMode = loadMode;
    }

    /**
     * 获取模块的加载模式
     * @return
     */
    public ModuleLayer getLoadMode() {
        return loadMode;
    }

    public String getModuleName() {
        return name();
    }

    /**
     * 获取所有的子模块
     *
     * @return
     */
    public ArrayList<SubModule> getSubModules() {
        // Before bindSubModules runs, and for INVALID, which ModuleInitializer never binds, this
        // returns an empty list instead of null.
        if (subModules == null) {
            return new ArrayList<SubModule>();
        }
        // Returns a fresh ArrayList, so adding to or removing from the result leaves the bound
        // array unchanged.
        return new ArrayList<SubModule>(Arrays.asList(subModules));
    }

    /**
     * 判断模块是否被该面板所使用
     *
     * @param panel
     * @return
     */
    public boolean isUsedByPanel(final Panel panel) {
        // True only when every bit of the panel's type is present in the mask. With a hypothetical
        // mask of 6 (binary 110), a panel type of 2 gives 2 & 6 = 2 and passes, while a type of 8
        // gives 0 and fails. A panel type of 0 passes for every module.
        return (panel.getType() & this.usedByPanels) == panel.getType();
    }

    public boolean isValid() {
        // Among the constants above, only INVALID is built with ModuleLayer.INVALID, so it alone
        // returns false.
        return loadMode != null && loadMode != ModuleLayer.INVALID;
    }

    /**
     * 绑定子模块，并记录子模块所在面板的标识
     * @param subModules
     */
    public void bindSubModules(final SubModule... subModules) {
        // The stored array is replaced outright, but the mask below is only ORed into and never
        // cleared. Binding a different set later therefore keeps the panel bits from the earlier
        // set.
        this.subModules = subModules;
        // 累计子模块所在面板的标识
        if (subModules != null) {
            for (SubModule subModule : subModules) {
                // This needs the sub-module's panel to be set already; a null panel would throw
                // NullPointerException here.
                this.usedByPanels |= subModule.getPanel().getType();
            }
        }
    }

    @Override
    public String toString() {
        // Debug text made of the constant name, the load mode, the raw panel mask as an int and
        // the sub-module array.
        return "BNRRModule{" +
                "name=" + name() +
                ", mLoadMode=" + loadMode +
                ", mUsedByWhatPanel=" + usedByPanels +
                ", mSubModules=" + Arrays.toString(subModules) +
                '}';
    }
}
