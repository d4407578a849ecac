/*
 * String constants that name NPC animation scripts; NpcTriggerFactory sends several of them as
 * both the command and its name.
 */
package com.baidu.quareto.npc;

/**
 * Lua commands sent to the AR NPC case, one per animation.
 */
public class NpcLuaCmd {
    /**
     * Sent when the arrival event fires.
     */
    public static final String LUA_CMD_AchieveGoal = "achieveGoal";
    public static final String LUA_CMD_Answer = "answer";
    public static final String LUA_CMD_Enter = "enter";
    /**
     * Sent when the user is far from the route.
     */
    public static final String LUA_CMD_Helpless = "helpless";
    public static final String LUA_CMD_Listen = "listen";
    public static final String LUA_CMD_MultiClickAndTumble = "multiClickAndTumble";
    public static final String LUA_CMD_Notice = "notice";
    public static final String LUA_CMD_StopBreath = "stopBreath";
    /**
     * Sent when the user yaws off the route.
     */
    public static final String LUA_CMD_TurnAndCry = "turnAndCry";
    public static final String LUA_CMD_TurnAndGuide = "turnAndGuide";
    public static final String LUA_CMD_TurnAndSayHi = "turnAndSayHi";
    /**
     * TurnLeft and TurnRight follow route turns.
     */
    public static final String LUA_CMD_TurnLeft = "turnLeft";
    public static final String LUA_CMD_TurnRight = "turnRight";
    /**
     * Walk is sent on GPS movement, StopBreath when GPS goes silent, and WithoutGPS when GPS is
     * weak.
     */
    public static final String LUA_CMD_Walk = "walk";
    public static final String LUA_CMD_WithoutGPS = "withoutGPS";
}
