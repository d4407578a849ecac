/*
 * Holds the state of one toolbox entry: its mark, names and text color, icons for three states,
 * badge label and count, visibility, red dot, new flag, drag and selection flags, and a stat code.
 * Members are plain getters and setters with no validation. The adapter reads the status to pick
 * an icon, the label for the badge, and the mark for the view tag and drag rules. The string
 * constants are the known marks.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemInfo {

    //是否支持拖拽
    private boolean isSupportDrag = true;

    //常驻
    private boolean isResident = true;
    // 是否是新添加模块
    private boolean isNewAdd;

    /**
     * Marker annotation with SOURCE retention and no members, applied to the constructor
     * parameter; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolboxItemMark {
    }

    //工具栏子项标识
    public static final String CHARGING_STATION = "charging_station";
    /**
     * Marks are compared with TextUtils.equals, so the string value itself identifies the item,
     * and two items with the same mark cannot be told apart.
     */
    public static final String LOCATION_SHARE = "location_share";
    public static final String FAVORITE_ROUTE = "favorite_route";
    public static final String REPORT_CONTRIBUTION = "report_contribution";
    public static final String PASSPORT_LIMIT = "passport_limit";
    public static final String FUTURE_TRIP = "future_trip";
    public static final String RC_PREDICTION = "rc_prediction";
    public static final String CAR_FAMILY = "car_family";
    public static final String RETURN_ROUTE = "return_route";
    public static final String HISTORY_ETA = "history_eta";
    public static final String ROUTE_SHARE = "route_share";
    public static final String OFFLINE_DOWNLOAD = "offline_download";
    public static final String ROAD_CONDITION = "road_condition";
    // 消息按钮单独处理
    public static final String YELLOW_MESSAGE = "yellow_message";
    public static final String VEHICLE_LIMIT = "vehicle_limit";
    public static final String REPORT_ERROR = "report_error";
    public static final String RESTRICTED_ZONE_DISPLAY = "restricted_zone_display";
    public static final String NEARBY_SEARCH = "nearby_search";
    public static final String SETTING = "setting";
    public static final String SIMULATION_NAV = "simulation_nav";
    public static final String SMART_SELF_DRIVER = "smart_self_driver";

    // 模块标识码
    private String mark;
    // 状态，0 ：使用iconRes图标，1 ：正常状态，2 ：选中状态
    private int status;

    // 名称
    private String showName;
    /**
     * Shorter form of the name, set and read independently of showName.
     */
    private String showNameSimple;
    //默认下图标
    private int normalStateDrawableId;
    //选中下图标
    private int selectedStateDrawableId;
    /**
     * Icon used when the status is 0; the normal and selected drawables cover statuses 1 and 2.
     */
    private int iconRes;
    /**
     * Defaults to a hex color string, which is passed to Color.parseColor during binding.
     */
    private String textColor = "#444444";

    // 消息数或类型
    private String label;
    /**
     * Numeric count kept next to label; the badge the adapter shows is filled from label, not from
     * this field.
     */
    private int badgeCount;

    //强制显示的优先级
    private int forceRevealPriority;

    //工具栏子项是否显示
    private boolean isShown;

    //是否有红点标记
    private boolean hasRedPoint;

    //是否可以被选中,高亮
    private boolean isSelectable;

    //每个item对应的统计id
    private int statCode;

    /**
     * Only the mark is set here; drag and resident default to true, the text color to "#444444",
     * the status to 0, and everything else to false, zero or null.
     */
    public ItemInfo(@ToolboxItemMark String mark) {
        this.mark = mark;
    }

    public void setSelectedStateDrawableId(int selectedStateDrawableId) {
        this.selectedStateDrawableId = selectedStateDrawableId;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowNameSimple(String showNameSimple) {
        this.showNameSimple = showNameSimple;
    }

    /**
     * Meant to be 0, 1 or 2 as the field comment describes; the value is stored without checking.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportDrag(boolean supportDrag) {
        isSupportDrag = supportDrag;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Stat code attached to this item; the adapter turns it into a string when this item ends up
     * first after a drag.
     */
    public void setStatCode(int statCode) {
        this.statCode = statCode;
    }


    public int getForceRevealPriority() {
        return forceRevealPriority;
    }

    public String getLabel() {
        return label;
    }

    public String getMark() {
        return mark;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * 获取默认状态下图标对应的drawableId
     */
    public int getNormalStateDrawableId() {
        return normalStateDrawableId;
    }

    /**
     * 获取选中状态下图标对应的drawableId
     */
    public int getSelectedStateDrawableId() {
        return selectedStateDrawableId;
    }

    /**
     * 获取消息数
     */
    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * 获取工具栏子项名称
     */
    public String getShowName() {
        return showName;
    }

    /**
     * 获取工具栏子项简称
     */
    public String getShowNameSimple() {
        return showNameSimple;
    }

    /**
     * 获取工具栏子项的状态
     */
    public int getStatus() {
        return status;
    }
    /**
     * 获取工具栏子项图片的Id
     */
    public int getIconRes() {
        return iconRes;
    }


    public int getStatCode() {
        return statCode;
    }

    public boolean getHasRedPoint() {
        return hasRedPoint;
    }

    public boolean isNewAdd() {
        return isNewAdd;
    }


    public boolean isResident() {
        return isResident;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isShown() {
        return isShown;
    }

    public boolean isSupportDrag() {
        return isSupportDrag;
    }

    public void setForceRevealPriority(int forceRevealPriority) {
        this.forceRevealPriority = forceRevealPriority;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }

    /**
     * Lists most fields; iconRes, textColor, badgeCount, isShown, isSelectable and statCode are
     * left out.
     */
    @Override
    public String toString() {
        return "ItemInfo{" +
                "mMark='" + mark +
                ", isSupportDrag=" + isSupportDrag +
                ", mStatus=" + status +
                ", isResident=" + isResident +
                ", isNewAdd=" + isNewAdd +
                ", mShowName='" + showName +
                ", mShowNameSimple='" + showNameSimple +
                ", mNormalStateDrawableId=" + normalStateDrawableId +
                ", mSelectedStateDrawableId=" + selectedStateDrawableId +
                ", mLabel='" + label +
                ", mHasRedPoint='" + hasRedPoint +
                ", mForceRevealPriority='" + forceRevealPriority +
                '}';
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A mark changed after binding reaches the view tag only at the next bind.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * The value has to stay parseable by Color.parseColor, for example "#RRGGBB".
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    public void setNormalStateDrawableId(int normalStateDrawableId) {
        this.normalStateDrawableId = normalStateDrawableId;
    }

    public void setResident(boolean resident) {
        isResident = resident;
    }
}
