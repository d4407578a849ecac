/*
 * Groups the int and string constants for speech-scene handling into nested interfaces: scene type
 * codes, strategy type names with their numeric string codes, state values, navigation-info keys
 * and a history key.
 */
package com.baidu.navisdk.module.asr.sceneaid;

/**
 * 语音场景相关常量类
 */
public interface AsrSceneConstants {

    /**
     * The scene codes are not contiguous (0, 1, 2, then 10), so they should be compared by name,
     * not treated as a range.
     */
    interface SceneTypeConstants {
        /**
         * 普通类型
         */
        int sceneDefault = 0;

        int sceneClick = 1;

        int sceneVoice = 2;

        int sceneLimit = 10;
    }

    /**
     * Each type name has a matching numeric string code. AsrSceneStrategyFactory rewrites "0" to
     * commonType and "1" to clickType.
     */
    interface TypeKeys {
        String commonType = "common_type";
        String clickType = "click_type";
        String commonTypeCode = "0";
        String clickTypeCode = "1";
    }

    /**
     * 各类状态常量
     */
    interface StateConstants {
        /**
         * 无效状态
         */
        int invalid = -0x80000000;

        /**
         * 0值
         */
        int zero = 0;

        /**
         * 1值
         */
        int one = 1;
    }

    /**
     * 导航信息的一些常量的集合
     */
    interface NaviInfoKeys {

        /**
         * 导航信息
         */
        String navInfo = "navinfo";
        /**
         * 起点
         */
        String startNode = "startnode";
        /**
         * 终点
         */
        String endNode = "endnode";
        /**
         * 长距离
         */
        String longDistance = "longdistance";
        /**
         * eta
         */
        String eta = "eta";
        /**
         * 车牌号
         */
        String carPlate = "carplate";
        /**
         * 是否是新能源车
         */
        String isElectric = "iselectric";

        String voicePkgId = "voice_pkgid";
    }

    /**
     * 历史记录常量
     */
    interface HistoryConstants {
        /**
         * 指令的历史记录
         */
        String instructionsHistory = "instructions_history";
    }
}
