/*
 * Overrides a subset of twenty-five feature flags on the shared FuncFeature constants when
 * FunctionFeatureLoader.applyConfig calls loadFeature, and logs nothing. Flags it doesn't name,
 * such as FUNC_HUD or FUNC_FORCE_LANDSCAPE, keep the values set before it. After
 * DefaultFuncConfig, for example, HUD stays on while weather, parking and star voice turn off. Its
 * result therefore depends on which config ran before it.
 */
package function.config;

/**
 * 精简版功能配置
 */
public class ReducedFuncConfig implements FuncConfig {
    @Override
    public void loadFeature() {
        FuncFeature.FUNC_STAR_VOICE.setEnabled(false);                   // 明星语音和语音包下载
        FuncFeature.FUNC_TEAM_TRIP.setEnabled(false);
        FuncFeature.FUNC_PLATE_LIMIT.setEnabled(false);   // 车牌尾号限行
        FuncFeature.FUNC_CAR_LOGO_SELECT.setEnabled(false);          // 个性化资源包：2D车标选择
        FuncFeature.FUNC_CAR_LOGO_3D_SELECT.setEnabled(false);          // 个性化资源包：3D车标选择
        // Unlike the car and motorcycle configs, all three UGC flags are on here, the report
        // button included.
        FuncFeature.FUNC_UGC.setEnabled(true);
        FuncFeature.FUNC_UGC_DETAILS.setEnabled(true);
        FuncFeature.FUNC_UGC_REPORT_BTN.setEnabled(true);
        FuncFeature.FUNC_TRAVEL_SHARE.setEnabled(false);
        FuncFeature.FUNC_WEATHER.setEnabled(false);
        FuncFeature.FUNC_PARK.setEnabled(false);
        FuncFeature.FUNC_BLUETOOTH_SOUND.setEnabled(false);
        FuncFeature.FUNC_SCENIC_SETTING.setEnabled(false);
        FuncFeature.FUNC_POWER_SAVE_MODE.setEnabled(false);
        FuncFeature.FUNC_FLOAT_SETTING.setEnabled(false);
        FuncFeature.FUNC_REFRESH.setEnabled(true);
        FuncFeature.FUNC_ORIENTATION_CHANGE_BTN.setEnabled(false);
        FuncFeature.FUNC_SETTING_ROUTE_SEARCH.setEnabled(true);
        FuncFeature.FUNC_SETTING_ROUTE_SORT.setEnabled(true);
        FuncFeature.FUNC_SETTING_BOTTOM_BAR.setEnabled(true);
        FuncFeature.FUNC_SETTING_MORE.setEnabled(true);
        FuncFeature.FUNC_XIAODU.setEnabled(false);
        FuncFeature.FUNC_XIAODU_SCENEAID.setEnabled(true);
        FuncFeature.FUNC_DIY_SPEAK_MUSIC_MONITOR.setEnabled(false);
        FuncFeature.FUNC_CHARGE_STATION_PANEL.setEnabled(false);
    }
}
