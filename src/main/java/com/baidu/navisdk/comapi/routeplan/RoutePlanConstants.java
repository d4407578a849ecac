/*
 * Holds numeric codes and plain data holders for route planning. RoutePlanErrorCodes groups error
 * codes whose value equals their name suffix, and RoutePlanMessages switches on several of them to
 * pick tip text. The four holder classes carry public mutable fields with no behavior. The
 * interface extends BaseConstants, so implementers also see its constants.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.view.View;

import com.baidu.navisdk.comapi.base.BaseConstants;
import com.baidu.navisdk.ui.widget.NaviWidget;

public interface RoutePlanConstants extends BaseConstants {

    /**
     * Classes nested in an interface are implicitly public and static, so these are used as, e.g.,
     * RoutePlanConstants.RoutePlanErrorCodes.ROUTE_ERROR_5000 without any instance.
     */
    class RoutePlanErrorCodes {
        public static final int ROUTE_ERROR_5000 = 5000;

        public static final int ROUTE_ERROR_5001 = 5001;

        public static final int ROUTE_ERROR_5002 = 5002;

        public static final int ROUTE_ERROR_5030 = 5030;

        public static final int ROUTE_ERROR_5031 = 5031;

        public static final int ROUTE_ERROR_5050 = 5050;

        public static final int ROUTE_ERROR_5051 = 5051;

        public static final int ROUTE_ERROR_5052 = 5052;

        public static final int ROUTE_ERROR_5053 = 5053;

        public static final int ROUTE_ERROR_5054 = 5054;

        public static final int ROUTE_ERROR_5055 = 5055;

        public static final int ROUTE_ERROR_5059 = 5059;

        public static final int ROUTE_ERROR_5060 = 5060;

        public static final int ROUTE_ERROR_5090 = 5090;

        public static final int ROUTE_ERROR_5091 = 5091;

        public static final int ROUTE_ERROR_5092 = 5092;


        public static final int ROUTE_ERROR_5100 = 5100;

        public static final int ROUTE_ERROR_5200 = 5200;

        public static final int ROUTE_ERROR_5201 = 5201;
    }

    class RoutePlanTextInfo {
        public String text;
    }
    class RoutePlanClickInfo {
        public View.OnClickListener clickListener;
    }
    class RoutePlanTagInfo {
        public int index;
        public String title;
    }

    class RoutePlanWidgetInfo {
        public NaviWidget.Handle widget;
        public String label;
    }

    int ROUTE_PARAM_1 = 1;
    int ROUTE_PARAM_2 = 2;
    int ROUTE_PARAM_3 = 3;
    int ROUTE_PARAM_4 = 4;
    int ROUTE_PARAM_5 = 5;
    int ROUTE_PARAM_6 = 6;
    int ROUTE_PARAM_7 = 7;
    /**
     * ROUTE_PARAM_8 is 17, not 8, the one member of its group whose value differs from its suffix;
     * 17 is also ROUTE_OPTION_17.
     */
    int ROUTE_PARAM_8 = 17;

    /**
     * Values 1 to 9 repeat those of the ROUTE_PARAM group, so a caller must know from context
     * which group an int belongs to.
     */
    int ROUTE_OPTION_1 = 1;
    int ROUTE_OPTION_2 = 2;
    int ROUTE_OPTION_3 = 3;
    int ROUTE_OPTION_4 = 4;
    int ROUTE_OPTION_5 = 5;
    int ROUTE_OPTION_6 = 6;
    int ROUTE_OPTION_7 = 7;
    int ROUTE_OPTION_8 = 8;
    int ROUTE_OPTION_9 = 9;
    int ROUTE_OPTION_16 = 16;
    int ROUTE_OPTION_17 = 17;
    int ROUTE_OPTION_18 = 18;
    int ROUTE_OPTION_19 = 19;
    int ROUTE_OPTION_21 = 21;
    int ROUTE_OPTION_22 = 22;
    int ROUTE_OPTION_23 = 23;

}
