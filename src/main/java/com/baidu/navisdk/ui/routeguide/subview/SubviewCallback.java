/*
 * Declares the contract a sub-layer listener implements: display settings, lifecycle and
 * visibility hooks, expand and collapse, state changes, item clicks, back handling and a generic
 * event entry. It also holds nested groups of int and String constants. BaseSubview keeps one
 * instance in its listener field.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Bundle;
import android.view.View;

/**
 * Description: 子layer接口
 */
public interface SubviewCallback {

    void setOrientation(int orientation);

    void setNightMode(boolean nightMode);

    void setLandscape(boolean landscape);

    /**
     * Deprecated here, while BaseSubview declares its own abstract restoreState with the same
     * parameter.
     */
    @Deprecated
    void restoreState(Bundle bundle);

    void onUpdate();

    void onReset();

    void onDismiss();

    void onRefresh();

    void onExpand();

    void onCollapse();

    boolean isEnabled();

    void setState(int state);

    void setEnabledState(boolean enabled);

    boolean canClose();

    void onShow();

    void onHide();

    void onConfigChange();

    void onLayoutChange();

    void onAttach();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onItemClick(View v, int position);

    void onClose();

    void onClear();

    boolean handleBack(boolean autoClose);

    /**
     * EventType has no value 2, and StatusType holds only six scattered values. A switch over
     * these ints cannot assume a contiguous range.
     */
    void onEvent(int eid, int type, int status, Object obj);

    // 常量
    interface PositionType {
        /**
         * Fields in an interface are implicitly public static final, and nested interfaces are
         * implicitly static.
         */
        int POS_0 = 0;
        int POS_1 = 1;
        int POS_2 = 2;
        int POS_3 = 3;

        int POS_4 = 4;
    }

    interface ActionType {

        /**
         * ACTION_NONE is -1, outside the 0 to 4 range of the numbered actions.
         */
        int ACTION_NONE = -1;
        int ACTION_0 = 0;
        int ACTION_1 = 1;
        int ACTION_2 = 2;
        int ACTION_3 = 3;
        int ACTION_4 = 4;
    }

    interface StyleType {
        int STYLE_0 = 0;
        int STYLE_1 = 1;
        int STYLE_2 = 2;
        int STYLE_3 = 3;
    }

    interface ModeType {
        int MODE_0 = 0;
        int MODE_1 = 1;
        int MODE_2 = 2;
        int MODE_3 = 3;
        int MODE_4 = 4;
        int MODE_5 = 5;
    }

    interface ToggleType {
        int TOGGLE_OFF = 0;
        int TOGGLE_ON = 1;
    }

    /**
     * ToggleType and BoolState both map off to 0 and on to 1.
     */
    interface BoolState {
        int OFF = 0;
        int ON = 1;
    }

    interface KeyTags {
        /**
         * These keys are Strings, so they compare with equals, not with ==, and not against the
         * int constants.
         */
        String KEY_1 = "1";
        String KEY_2 = "2";
        String KEY_3 = "3";
        String KEY_4 = "4";
    }

    interface EventType {

        /**
         * EVENT_NONE uses -1, matching ACTION_NONE.
         */
        int EVENT_NONE = -1;
        int EVENT_0 = 0;
        int EVENT_1 = 1;
        int EVENT_3 = 3;
        int EVENT_4 = 4;
        int EVENT_5 = 5;
        int EVENT_6 = 6;
        int EVENT_7 = 7;
        int EVENT_8 = 8;
        int EVENT_9 = 9;
        int EVENT_10 = 10;
        int EVENT_11 = 11;
        int EVENT_12 = 12;
        int EVENT_13 = 13;
        int EVENT_14 = 14;
        int EVENT_15 = 15;
        int EVENT_16 = 16;
        int EVENT_17 = 17;
        int EVENT_18 = 18;
        int EVENT_19 = 19;
        int EVENT_20 = 20;
    }

    interface StatusType {
        int STATUS_2 = 2;
        int STATUS_3 = 3;
        int STATUS_5 = 5;
        int STATUS_6 = 6;
        int STATUS_9 = 9;
        int STATUS_10 = 10;
    }
}
