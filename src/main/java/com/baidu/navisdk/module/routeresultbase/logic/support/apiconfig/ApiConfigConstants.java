/*
 * Groups int flag constants as single-member nested interfaces: three single bits, one combined
 * mask, and four route mode codes numbered zero to three.
 */
package com.baidu.navisdk.module.routeresultbase.logic.support.apiconfig;

/**
 * 接口配置常量
 */
public interface ApiConfigConstants {

    /**
     * 第18位 1 << 18
     */
    interface FlagBit18 {
        int VALUE = 1 << 18;
    }

    /**
     * 第16位与第17位组合
     */
    interface FlagBit17Mixed {
        /**
         * Both bits are set: 131072 | 65536 = 196608, so a value masked with it keeps bits 16 and
         * 17 together.
         */
        int VALUE = (1 << 17) | (1 << 16);
    }

    /**
     * 第17位 1 << 17
     */
    interface FlagBit17 {
        int VALUE = 1 << 17;
    }

    /**
     * 第16位 1 << 16
     */
    interface FlagBit16 {
        int VALUE = 1 << 16;
    }

    interface RouteModeConstants {

        int MODE_NONE = 0;

        int MODE_PRIMARY = 1;

        int MODE_SECONDARY = 2;

        int MODE_TERTIARY = 3;

    }

}
