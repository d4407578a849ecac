/*
 * Defines integer event codes, each named after its decimal value and written in hex; most fall in
 * the 0x1000 block.
 */
package com.baidu.wnplatform.settting;

public class RequestCodes {
    public static final int EVENT_4096_PRIMARY = 0x1000;
    /**
     * Has the same value as EVENT_4096_PRIMARY, so a switch cannot use both as case labels.
     */
    public static final int EVENT_4096_ALIAS = 0x1000;
    public static final int EVENT_4097 = 0x1001;
    public static final int EVENT_4098 = 0x1002;
    public static final int EVENT_4099 = 0x1003;
    public static final int EVENT_4100 = 0x1004;
    public static final int EVENT_4101 = 0x1005;
    public static final int EVENT_4102 = 0x1006;
    public static final int EVENT_4103 = 0x1007;
    public static final int EVENT_4104 = 0x1008;
    public static final int EVENT_4105 = 0x1009;
    public static final int EVENT_4106 = 0x100a;
    public static final int EVENT_4107 = 0x100b;
    public static final int EVENT_4108 = 0x100c;

    /**
     * 0x2b59 equals 11097, far outside the 0x1000 block; that block itself skips 0x100d, 0x1010
     * and 0x1011.
     */
    public static final int EVENT_11097 = 0x2b59;

    public static final int EVENT_4110 = 0x100e;
    public static final int EVENT_4111 = 0x100f;
    public static final int EVENT_4114 = 0x1012;
    public static final int EVENT_4115 = 0x1013;
    public static final int EVENT_4116 = 0x1014;
}
