/*
 * Integer code tables grouped into nested interfaces. Apart from ErrorCodes, each group has its
 * own base in the upper 16 bits: 0x10000 for ProtocolCodes, 0x20000 for ResponseCodes, 0x30000 for
 * BaseRequestCodes and 0x40000 for ExtendedRequestCodes. The CODE_n suffix is the decimal value
 * added to that base. Because the bases differ, no value from one group equals a value from
 * another.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.config.apiconfig;

public abstract interface ApiConstants {

    /**
     * The values equal their suffixes, from 0 to 18. All of them lie below 0x10000, so none can
     * match a code in the based groups.
     */
    public static interface ErrorCodes {
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_12 = 12;
        public static final int CODE_13 = 13;
        public static final int CODE_14 = 14;
        public static final int CODE_15 = 15;
        public static final int CODE_16 = 16;
        public static final int CODE_17 = 17;
        public static final int CODE_18 = 18;
    }

    public static interface ProtocolCodes {
        /**
         * Equal to 0x10000, which is the same value as FLAG_BASE in BaseApiConfig.
         */
        public static final int CODE_0 = 65536;
    }

    public static interface ResponseCodes {

        /**
         * The base of the group, 0x20000 = 131072. Each CODE_n equals 131072 + n. For example,
         * CODE_33 = 131072 + 33 = 131105. Shifting right by 16 gives 2, the group, and masking
         * with 0xFFFF gives 33, the suffix.
         */
        public static final int CODE_0 = 0x20000;
        public static final int CODE_1 = 131073;
        public static final int CODE_2 = 131074;
        public static final int CODE_3 = 131075;
        public static final int CODE_4 = 131076;
        public static final int CODE_5 = 131077;
        public static final int CODE_6 = 131078;
        public static final int CODE_7 = 131079;
        public static final int CODE_8 = 131080;
        public static final int CODE_9 = 131081;
        /**
         * No suffixes 10 to 15 exist, so after CODE_9 (131081) the next value is CODE_16 (131088).
         * Further gaps at 26 to 31 and 42 to 47 start the later blocks at 32 and 48, and suffix 37
         * is absent.
         */
        public static final int CODE_16 = 131088;
        public static final int CODE_17 = 131089;
        public static final int CODE_18 = 131090;
        public static final int CODE_19 = 131091;
        public static final int CODE_20 = 131092;
        public static final int CODE_21 = 131093;
        public static final int CODE_22 = 131094;
        public static final int CODE_23 = 131095;
        public static final int CODE_24 = 131096;
        public static final int CODE_25 = 131097;
        public static final int CODE_32 = 131104;
        public static final int CODE_33 = 131105;
        public static final int CODE_34 = 131106;
        public static final int CODE_35 = 131107;
        public static final int CODE_36 = 131108;
        public static final int CODE_38 = 131110;
        public static final int CODE_39 = 131111;
        public static final int CODE_40 = 131112;
        public static final int CODE_41 = 131113;
        public static final int CODE_48 = 131120;
        public static final int CODE_49 = 131121;
        public static final int CODE_50 = 131122;
        public static final int CODE_51 = 131123;
        public static final int CODE_52 = 131124;
        public static final int CODE_53 = 131125;
        public static final int CODE_54 = 131126;
        public static final int CODE_55 = 131127;
        public static final int CODE_56 = 131128;
        public static final int CODE_57 = 131129;
        public static final int CODE_58 = 131130;
        public static final int CODE_59 = 131131;
        public static final int CODE_60 = 131132;
        public static final int CODE_61 = 131133;
        public static final int CODE_62 = 131134;
    }

    public static interface BaseRequestCodes {

        /**
         * The base of the group, 0x30000 = 196608. Each CODE_n equals 196608 + n.
         */
        public static final int CODE_0 = 0x30000;
        public static final int CODE_1 = 196609;
        public static final int CODE_2 = 196610;
        public static final int CODE_3 = 196611;
        /**
         * Suffix 4 is absent, so CODE_3 = 196611 is followed by CODE_5 = 196613.
         */
        public static final int CODE_5 = 196613;
        public static final int CODE_6 = 196614;
        public static final int CODE_7 = 196615;
        public static final int CODE_8 = 196616;
        public static final int CODE_9 = 196617;
        /**
         * Suffixes 10 to 15 are absent. CODE_16 = 196608 + 16 = 196624.
         */
        public static final int CODE_16 = 196624;
        public static final int CODE_17 = 196625;
    }

    public static interface ExtendedRequestCodes {

        /**
         * The base of the group, 0x40000 = 262144. Each CODE_n equals 262144 + n, with suffixes 0
         * to 25, 32 to 57 and 64 to 66.
         */
        public static final int CODE_0 = 0x40000;
        public static final int CODE_1 = 262145;
        public static final int CODE_2 = 262146;
        public static final int CODE_3 = 262147;
        public static final int CODE_4 = 262148;
        public static final int CODE_5 = 262149;
        public static final int CODE_6 = 262150;
        public static final int CODE_7 = 262151;
        public static final int CODE_8 = 262152;
        public static final int CODE_9 = 262153;
        public static final int CODE_10 = 262154;
        public static final int CODE_11 = 262155;
        public static final int CODE_12 = 262156;
        public static final int CODE_13 = 262157;
        public static final int CODE_14 = 262158;
        public static final int CODE_15 = 262159;
        public static final int CODE_16 = 262160;
        public static final int CODE_17 = 262161;
        public static final int CODE_18 = 262162;
        public static final int CODE_19 = 262163;
        public static final int CODE_20 = 262164;
        public static final int CODE_21 = 262165;
        public static final int CODE_22 = 262166;
        public static final int CODE_23 = 262167;
        public static final int CODE_24 = 262168;
        public static final int CODE_25 = 262169;
        /**
         * Suffixes 26 to 31 are absent. CODE_32 = 262144 + 32 = 262176.
         */
        public static final int CODE_32 = 262176;
        public static final int CODE_33 = 262177;
        public static final int CODE_34 = 262178;
        public static final int CODE_35 = 262179;
        public static final int CODE_36 = 262180;
        public static final int CODE_37 = 262181;
        public static final int CODE_38 = 262182;
        public static final int CODE_39 = 262183;
        public static final int CODE_40 = 262184;
        public static final int CODE_41 = 262185;
        public static final int CODE_42 = 262186;
        public static final int CODE_43 = 262187;
        public static final int CODE_44 = 262188;
        public static final int CODE_45 = 262189;
        public static final int CODE_46 = 262190;
        public static final int CODE_47 = 262191;
        public static final int CODE_48 = 262192;
        public static final int CODE_49 = 262193;
        public static final int CODE_50 = 262194;
        public static final int CODE_51 = 262195;
        public static final int CODE_52 = 262196;
        public static final int CODE_53 = 262197;
        public static final int CODE_54 = 262198;
        public static final int CODE_55 = 262199;
        public static final int CODE_56 = 262200;
        public static final int CODE_57 = 262201;
        /**
         * Suffixes 58 to 63 are absent. CODE_64 = 262144 + 64 = 262208.
         */
        public static final int CODE_64 = 262208;
        public static final int CODE_65 = 262209;
        public static final int CODE_66 = 262210;

    }
}
