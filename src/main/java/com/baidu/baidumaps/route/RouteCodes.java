/*
 * Integer route codes kept as compile-time constants, where each name ROUTE_CODE_n holds n and two
 * suffixed names repeat values already defined. Because they are static final primitives
 * initialized from literals, Java inlines them into every class that uses them, so changing a
 * value requires recompiling all users. Declaration order and the blank lines between groups have
 * no effect on any value.
 */
package com.baidu.baidumaps.route;

public class RouteCodes {
        public static final int ROUTE_CODE_1024 = 1024;
        public static final int ROUTE_CODE_1044 = 1044;

        public static final int ROUTE_CODE_1026 = 1026;
        public static final int ROUTE_CODE_1027 = 1027;

        public static final int ROUTE_CODE_1025 = 1025;
        public static final int ROUTE_CODE_1028 = 1028;
        public static final int ROUTE_CODE_1029 = 1029;
        public static final int ROUTE_CODE_1030 = 1030;

        public static final int ROUTE_CODE_1032 = 1032;
        public static final int ROUTE_CODE_1033 = 1033;
        public static final int ROUTE_CODE_1034 = 1034;
        public static final int ROUTE_CODE_1035 = 1035;
        public static final int ROUTE_CODE_1036 = 1036;
        public static final int ROUTE_CODE_1037 = 1037;
        public static final int ROUTE_CODE_1038 = 1038;
        public static final int ROUTE_CODE_1039 = 1039;
        public static final int ROUTE_CODE_1040 = 1040;
        public static final int ROUTE_CODE_1041 = 1041;
        public static final int ROUTE_CODE_1042 = 1042;
        public static final int ROUTE_CODE_1043 = 1043;

        public static final int ROUTE_CODE_1045 = 1045;
        /**
         * Holds the same value as ROUTE_CODE_1045, so 1045 matches both names, and a switch cannot
         * use both as separate case labels because they would be duplicate labels.
         */
        public static final int ROUTE_CODE_1045_B = 1045;

        public static final int ROUTE_CODE_1047 = 1047;
        public static final int ROUTE_CODE_1048 = 1048;
        public static final int ROUTE_CODE_1049 = 1049;
        public static final int ROUTE_CODE_1050 = 1050;
        /**
         * Zero equals the default of an uninitialized int field, so an unset code compares equal
         * to this constant.
         */
        public static final int ROUTE_CODE_0 = 0;

        public static final int ROUTE_CODE_1052 = 1052;
        /**
         * Values 1000 to 1008 are interleaved with 1052 to 1060 here; the mixed order changes
         * nothing, since each name keeps its own literal.
         */
        public static final int ROUTE_CODE_1000 = 1000;
        public static final int ROUTE_CODE_1053 = 1053;
        public static final int ROUTE_CODE_1001 = 1001;
        public static final int ROUTE_CODE_1054 = 1054;
        public static final int ROUTE_CODE_1002 = 1002;
        public static final int ROUTE_CODE_1055 = 1055;
        public static final int ROUTE_CODE_1003 = 1003;
        public static final int ROUTE_CODE_1056 = 1056;
        public static final int ROUTE_CODE_1004 = 1004;
        public static final int ROUTE_CODE_1057 = 1057;
        public static final int ROUTE_CODE_1005 = 1005;
        public static final int ROUTE_CODE_1058 = 1058;
        public static final int ROUTE_CODE_1006 = 1006;
        public static final int ROUTE_CODE_1059 = 1059;
        public static final int ROUTE_CODE_1007 = 1007;
        public static final int ROUTE_CODE_1060 = 1060;
        public static final int ROUTE_CODE_1008 = 1008;

        public static final int ROUTE_CODE_1070 = 1070;

        public static final int ROUTE_CODE_1009 = 1009;
        public static final int ROUTE_CODE_1010 = 1010;

        public static final int ROUTE_CODE_1011 = 1011;
        public static final int ROUTE_CODE_1012 = 1012;
        public static final int ROUTE_CODE_1013 = 1013;
        public static final int ROUTE_CODE_1014 = 1014;
        public static final int ROUTE_CODE_1015 = 1015;
        public static final int ROUTE_CODE_1016 = 1016;
        public static final int ROUTE_CODE_1017 = 1017;
        public static final int ROUTE_CODE_1018 = 1018;
        public static final int ROUTE_CODE_1019 = 1019;
        public static final int ROUTE_CODE_1020 = 1020;
        public static final int ROUTE_CODE_1021 = 1021;
        public static final int ROUTE_CODE_1022 = 1022;
        public static final int ROUTE_CODE_1023 = 1023;
        /**
         * Holds the same value as ROUTE_CODE_1023, so comparisons cannot tell the two names apart,
         * and a switch cannot list both.
         */
        public static final int ROUTE_CODE_1023_B = 1023;


}
