/*
 * Maps navigation events to Lua animation commands through one shared listener. Every event goes
 * through runScriptWithDelayRunnable, so when events come within half a second of each other only
 * the last one plays. The class also keeps a static block-speed-update flag, which it only stores.
 */
package com.baidu.quareto.npc;

/**
 * Turns navigation events into NPC animations.
 */
public class NpcTriggerFactory {
    private static final NpcTriggerListener LISTENER = new NpcTriggerListener();
    /**
     * Plain static field, false until it is set.
     */
    private static boolean blockSpeedUpdate;

    public static NpcTriggerListener getTriggerListener() {
        return LISTENER;
    }

    public static boolean isBlockSpeedUpdate() {
        return blockSpeedUpdate;
    }

    public static void setBlockSpeedUpdate(boolean block) {
        blockSpeedUpdate = block;
    }

    public static class NpcTriggerListener {
        /** Turn types 6 to 8 turn left (back-left, left, front-left). */
        public boolean isTurnLeft(int turnType) {
            // For example, 7 counts as a left turn, while 5 and 1 count as neither left nor right.
            return turnType >= 6 && turnType <= 8;
        }

        /** Turn types 2 to 4 turn right (front-right, right, back-right). */
        public boolean isTurnRight(int turnType) {
            return turnType >= 2 && turnType <= 4;
        }

        /**
         * The command also serves as its own name.
         */
        private void run(String cmd) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(cmd, cmd);
        }

        public void onNpcRouteTurnLeft() {
            run(NpcLuaCmd.LUA_CMD_TurnLeft);
        }

        public void onNpcRouteTurnRight() {
            run(NpcLuaCmd.LUA_CMD_TurnRight);
        }

        public void onNpcRouteFarAway() {
            run(NpcLuaCmd.LUA_CMD_Helpless);
        }

        public void onNpcRouteYawing() {
            run(NpcLuaCmd.LUA_CMD_TurnAndCry);
        }

        public void onNpcArrived() {
            run(NpcLuaCmd.LUA_CMD_AchieveGoal);
        }

        public void onNpcGPSMoved() {
            run(NpcLuaCmd.LUA_CMD_Walk);
        }

        public void onNpcGPSSilenced() {
            run(NpcLuaCmd.LUA_CMD_StopBreath);
        }

        public void onNpcGPSWeak() {
            run(NpcLuaCmd.LUA_CMD_WithoutGPS);
        }
    }
}
