/*
 * Keeps one process-wide NaviSettings holding mode, sub-mode, scene type, voice mode and a
 * bit-flag word. Callers store the word with setFlags and read it through named predicates that
 * each test one FlagBits bit, with several predicates sharing the same bit. setFlags masks BIT_4
 * based on guidanceEnabled, so setGuidanceEnabled must run first to affect it; setGuidanceEnabled
 * also forwards the value to the navigator's guidance object.
 */
package com.baidu.wnplatform.settting;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;

public class NaviSettings {

    private static final String TAG = "d";

    /**
     * The other int fields default to 0, so before any setter runs every flag predicate is false
     * and isDefaultMode is true.
     */
    private int sceneType = Choice.CHOICE_0;
    private int flags;
    private int subMode;
    private int mode;
    private boolean guidanceEnabled;
    private int voiceMode;

    private NaviSettings() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        static final NaviSettings INSTANCE = new NaviSettings();
    }

    public static NaviSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Input 0x07 with guidance off is stored as 0x03; with guidance on it stays 0x07. Enabling
     * guidance later does not restore the bit, so flags must be set again.
     */
    public void setFlags(int flags) {
        this.flags = flags;
        if (!getInstance().isGuidanceEnabled()) {
            this.flags &= ~FlagBits.BIT_4; // 清除 BIT_4 位 (1 << 2)
        }

        SwitchableLog.log(TAG, "input:" + flags + "final:" + this.flags);
    }

    public int getMode() {
        return mode;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isGuidanceEnabled() {
        return guidanceEnabled;
    }

    /**
     * Updates the local field and pushes the same value to the navigator guidance object.
     */
    public void setGuidanceEnabled(boolean enabled) {
        guidanceEnabled = enabled;
        WNavigator.getInstance().getNaviGuidance().setGuidanceEnabled(enabled);
    }

    /**
     * Each mask has a single bit, so this equality test is the same as checking that bit is
     * non-zero.
     */
    public boolean isFlag1Set() {
        return (flags & FlagBits.BIT_1) == FlagBits.BIT_1;
    }

    public boolean isFlag2Set() {
        return (flags & FlagBits.BIT_2) == FlagBits.BIT_2;
    }

    public boolean isFlag4Set() {
        return (flags & FlagBits.BIT_4) == FlagBits.BIT_4;
    }

    public boolean isFlag8Set() {
        return (flags & FlagBits.BIT_8) == FlagBits.BIT_8;
    }

    public boolean isFlag16Set() {
        return (flags & FlagBits.BIT_16) == FlagBits.BIT_16;
    }

    /**
     * True for modes 1 and 2 only.
     */
    public boolean isSpecialMode() {
        return mode == ModeType.MODE_TYPE_1 || mode == ModeType.MODE_TYPE_2;
    }

    public boolean isDefaultMode() {
        return mode == ModeType.MODE_TYPE_0;
    }

    // The navigation modes by flag: 1 normal map, 2 AR, 4 POI guide, 8 indoor, 16 indoor extras.

    public boolean isNormalMode() {
        return isFlag1Set();
    }

    public boolean isArMode() {
        return isFlag2Set();
    }

    /**
     * Tests the same bit as isArMode, so both always return the same value.
     */
    public boolean isArModeOn() {
        return isFlag2Set();
    }

    public boolean isNonArMode() {
        return !isFlag2Set();
    }

    public boolean isPoiGuideEnabled() {
        return isFlag4Set();
    }

    public boolean isIndoorNavi() {
        return isFlag8Set();
    }

    public boolean isIndoorMode() {
        return isFlag8Set();
    }

    public boolean isIndoorBarEnabled() {
        return isFlag16Set();
    }

    /**
     * Shares bit 16 with isIndoorBarEnabled and isShowOverlayByLevel, so these three cannot be
     * switched independently.
     */
    public boolean isArPoiPopEnabled() {
        return isFlag16Set();
    }

    public boolean isShowOverlayByLevel() {
        return isFlag16Set();
    }

    public int getVoiceMode() {
        return voiceMode;
    }

    public void setVoiceMode(int voiceMode) {
        this.voiceMode = voiceMode;
    }

    public static class NaviStatus {
        public static final int IDLE = 0;
        public static final int RUNNING = 1;
        public static final int PAUSED = 2;
        public static final int FINISHED = 3;
    }

    public static class Level2 {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
    }

    /**
     * Single-bit masks that can be OR-ed together; for example BIT_1 | BIT_8 gives 0x09.
     */
    public static class FlagBits {
        public static final int BIT_1 = 1 << 0; // 0x01
        public static final int BIT_2 = 1 << 1; // 0x02
        public static final int BIT_4 = 1 << 2; // 0x04
        public static final int BIT_8 = 1 << 3; // 0x08
        public static final int BIT_16 = 1 << 4; // 0x10
    }

    public static class Choice {
        public static final int CHOICE_0 = 0;
        public static final int CHOICE_1 = 1;
    }

    public static class ModeType {
        public static final int MODE_TYPE_0 = 0;
        public static final int MODE_TYPE_1 = 1;
        public static final int MODE_TYPE_2 = 2;
        public static final int MODE_TYPE_3 = 3;
        public static final int MODE_TYPE_4 = 4;
        public static final int MODE_TYPE_5 = 5;
        public static final int MODE_TYPE_6 = 6;
    }

    public static class ToggleState {
        public static final int TOGGLE_OFF = 0;
        public static final int TOGGLE_ON = 1;
    }

    public static class ViewMode {
        public static final int VIEW_MODE_1 = 1;
        public static final int VIEW_MODE_2 = 2;
        public static final int VIEW_MODE_3 = 3;
    }
}
