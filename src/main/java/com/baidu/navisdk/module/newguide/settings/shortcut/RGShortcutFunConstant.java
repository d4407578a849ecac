/*
 * Holds the constants for shortcut settings: the bounds on how many shortcuts there may be, an id
 * for each shortcut function, the tip display types, and a lookup from id to display label.
 */
package com.baidu.navisdk.module.newguide.settings.shortcut;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RGShortcutFunConstant {

    public static final int MAX_SHORTCUT_COUNT = 7;
    public static final int MIN_SHORTCUT_COUNT = 4;

    /**
     * 快捷操作功能id
     */
    @IntDef(value = {ShortcutId.INVALID, ShortcutId.MORE_FUNCTIONS, ShortcutId.ROUTE_SEARCH,
            ShortcutId.LOCATION_SHARE, ShortcutId.TRIP_SHARE, ShortcutId.REPORT_UGC, ShortcutId.CUSTOM_NAVI,
            ShortcutId.GUIDE_VOICE, ShortcutId.SELFDOM_CAR_LOGO,ShortcutId.CAR_MANAGER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShortcutId {
        int INVALID = 0;
        // MORE_FUNCTIONS sits at 100, apart from the 1–8 run of feature ids.
        int MORE_FUNCTIONS = 100;
        int ROUTE_SEARCH = 1;
        int LOCATION_SHARE = 2;
        int TRIP_SHARE = 3;
        int REPORT_UGC = 4;
        int CUSTOM_NAVI = 5;
        int GUIDE_VOICE = 6;
        int SELFDOM_CAR_LOGO = 7;
        int CAR_MANAGER = 8;
    }

    /**
     * 自定义显示效果
     * （大图/角标提示）的类型
     */
    @IntDef(value = {ShortcutTipType.NONE, ShortcutTipType.IMAGE, ShortcutTipType.VIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShortcutTipType {
        /**
         * none
         */
        int NONE = 0;

        /**
         * 图片
         */
        int IMAGE = 1;

        /**
         * 组件
         */
        int VIEW = 2;
    }

    /**
     * A private constructor blocks instances, since only static members are used.
     */
    private RGShortcutFunConstant() {
    }


    public static String getShortcutName(@ShortcutId int type) {
        switch (type) {
            case ShortcutId.MORE_FUNCTIONS:
                return "更多功能";
            case ShortcutId.ROUTE_SEARCH:
                return "沿途搜";
            case ShortcutId.LOCATION_SHARE:
                return "组队出行";
            case ShortcutId.TRIP_SHARE:
                return "分享位置";
            case ShortcutId.REPORT_UGC:
                return "问题上报";
            case ShortcutId.CUSTOM_NAVI:
                return "自定义导航";
            case ShortcutId.GUIDE_VOICE:
                return "语音包";
            case ShortcutId.SELFDOM_CAR_LOGO:
                return "个性车标";
            case ShortcutId.CAR_MANAGER:
                return "车辆管理";
            // Ids with no label, including INVALID, fall back to their number, so 0 returns "0"
            // and 9 returns "9".
            default:
                return String.valueOf(type);
        }
    }

}
