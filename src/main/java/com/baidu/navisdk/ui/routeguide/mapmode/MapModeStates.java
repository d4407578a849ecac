/*
 * Contract for a map mode, its enabled flag, and boolean switch-state arrays with their defaults.
 */
package com.baidu.navisdk.ui.routeguide.mapmode;

public interface MapModeStates {

    void setMode(int mode);

    void setModeEnabled(boolean enabled, int mode);

    boolean isModeEnabled();

    int getMode();

    boolean[] getSwitchStates();

    boolean[] getDefaultSwitchStates();

    void setSwitchStates(boolean[] switchState);

}
