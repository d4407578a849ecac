/*
 * Integer constants for route planning, grouped by kind into nested classes: a default limit, an
 * option value, bit flags, route types and sort values.
 */
package com.baidu.wnplatform.routeplan;

public class RouteConstants{
    public static final int DEFAULT_LIMIT = 50;

    public class RouteOptionConstants{
        public static final int OPTION_ONE = 1;
    }

    public class RouteFlagConstants{
        public static final int FLAG_NONE = 0;
        public static final int FLAG_LEVEL_1 = 1 << 24;
        public static final int FLAG_LEVEL_2 = 1 << 28;
        /**
         * 3 << 28 sets bits 28 and 29 (805306368), so it includes the FLAG_LEVEL_2 bit
         * (268435456), and a mask test for FLAG_LEVEL_2 is also true for FLAG_LEVEL_3.
         */
        public static final int FLAG_LEVEL_3 = 3 << 28;
        /**
         * -1 has every bit set, so a mask test against any level flag is true for it.
         */
        public static final int FLAG_INVALID = -1;
    }

    public class RouteTypeConstants{
        public static final int TYPE_ZERO = 0;
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
    }

    public class RouteSortConstants{
        public static final int SORT_ONE = 1;
        public static final int SORT_TWO = 2;
        public static final int SORT_THREE = 3;
    }
}
