/*
 * Each switch reads a boolean preference named function_switch_ plus its constant name, for
 * example function_switch_FUNC_RECORD_SENSOR_DATA. It reads on every call and falls back to its
 * default.
 */
package config;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Feature switches; each can be turned on or off under its own name, else keeps its default.
 */
public enum FunctionSwitch {
    FUNC_CAR_LOGO_3D_SELECT(true),
    FUNC_RECORD_SENSOR_DATA(false);

    private final boolean defaultEnabled;

    FunctionSwitch(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
    }

    public boolean isEnabled() {
        return PreferenceHelper.getBoolean("function_switch_" + name(), defaultEnabled);
    }
}
