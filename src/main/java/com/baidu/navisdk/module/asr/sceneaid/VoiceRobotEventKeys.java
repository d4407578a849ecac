/*
 * Holds string constants grouped into four nested interfaces; interface fields are implicitly
 * public, static and final, so callers read them as compile-time constants without an instance.
 */
package com.baidu.navisdk.module.asr.sceneaid;

public interface VoiceRobotEventKeys {

    interface ParamKeys {
        String SCENE_ID = "scene_id";
        String COME_FROM = "comefrom";
        String ORDER = "order";
        String FROM = "from";
        String SCREEN = "screen";
        String CONFIRM = "confirm";
        String PLAY_TEXT = "playText";
        String VEHICLE = "vehicle";
        String INTENTION = "intention";
        String TYPE = "type";
        String VOICE_RECINFO = "voice_recinfo";
    }

    /**
     * The dotted values share the voiceRobot prefix, while MULTI_REPLY, IN_NAVI and OUT_NAVI have
     * no prefix.
     */
    interface RobotEventNames {
        String ROBOT_SHOW = "voiceRobot.Show";
        String ROBOT_PLAY_TEXT = "voiceRobot.playText";
        String ROBOT_RECOGNIZING = "voiceRobot.recognizing";
        String ROBOT_CONFIRM = "voiceRobot.confirm";
        String MULTI_REPLY = "multiReply";
        String IN_NAVI = "inNavi";
        String OUT_NAVI = "outNavi";
        String CLOSE_CLICK = "voiceRobotClick.close";
    }

    interface SceneEventNames {
        String SCENE_SHOW = "voiceRobotScene.show";
        String SCENE_ASK = "voiceRobotScene.ask";
        String SCENE_RECOGNIZING = "voiceRobotScene.recognizing";
        String SCENE_CONFIRM = "voiceRobotScene.confirm";
        String SCENE_DISAPPEAR = "voiceRobotScene.disappear";
        /**
         * Holds the same string as RobotEventNames.ROBOT_PLAY_TEXT, so the two constants compare
         * equal and cannot be told apart at runtime.
         */
        String ROBOT_PLAY_TEXT = "voiceRobot.playText";
    }

    /**
     * These values are plain identifiers with no dots, unlike the event name groups above.
     */
    interface SourceKeys {
        String BUSINESS = "business";
        String SCENE = "scene";
        String FROM_COMMUTE_SCENE = "fromCommuteScene";
        String FROM_NAVI_PAGE = "fromNaviPage";

    }
}
