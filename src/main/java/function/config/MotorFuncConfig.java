/*
 * Sets the motorcycle feature flags on the shared FuncFeature constants, one setEnabled call per
 * flag, when FunctionFeatureLoader.applyConfig calls loadFeature. It names thirty-nine flags and
 * leaves DIY_SPEAK unwritten, so that flag keeps the value from whatever ran before. Every named
 * flag is overwritten outright, and the config applied last wins.
 */
package function.config;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 摩托车版功能配置
 */
public final class MotorFuncConfig implements FuncConfig {

    /**
     * Same tag as DefaultFuncConfig; the logged message tells the two apart.
     */
    private static final String TAG = "IFunctionFeature";

    /**
     * Against DefaultFuncConfig, it turns off nearby search, simple guidance, Bluetooth, HUD,
     * roadside parking, route search, the XIAODU_SCENEAID flag, music monitoring and non-local
     * tips, and turns the scenic setting on. All other named flags match.
     */
    @Override
    public void loadFeature() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "MotorFuncConfig loadFunctionFeature");
        }
        FuncFeature.FUNC_FORCE_LANDSCAPE.setEnabled(false);                    // 强制横屏
        FuncFeature.FUNC_POWER_SAVE_MODE.setEnabled(true);                // 低功耗模式
        // Nearby search is off only in this config; every other config that names it turns it on.
        FuncFeature.FUNC_NEARBY_SEARCH.setEnabled(false);                // 附近搜索
        FuncFeature.FUNC_UGC.setEnabled(true);                          // 事件播报
        FuncFeature.FUNC_UGC_DETAILS.setEnabled(true);                  // UGC事件详情项
        FuncFeature.FUNC_UGC_REPORT_BTN.setEnabled(false);            // UGC事件上报入口Button
        FuncFeature.FUNC_SIMPLE_GUIDE_MODE.setEnabled(false);          // 简单引导
        FuncFeature.FUNC_RED_PROMPT.setEnabled(true);                  // 智能小红点提示
        FuncFeature.FUNC_CUSTOM_VOICE.setEnabled(true);                // 个性化导航语音
        FuncFeature.FUNC_RECORD_SENSOR_DATA.setEnabled(false);           // 记录传感器信息
        FuncFeature.FUNC_BLUETOOTH_SOUND.setEnabled(false);            // 蓝牙设置
        FuncFeature.FUNC_CAR_LOGO_SELECT.setEnabled(true);         // 个性化资源包：2D车标选择
        FuncFeature.FUNC_CAR_LOGO_3D_SELECT.setEnabled(true);         // 个性化资源包：3D车标选择
        FuncFeature.FUNC_TRAVEL_SHARE.setEnabled(true);                  // 回顾分享功能
        FuncFeature.FUNC_WEATHER.setEnabled(true);                      // 终点预报
        FuncFeature.FUNC_REFRESH.setEnabled(true);
        FuncFeature.FUNC_HUD.setEnabled(false);                         // HUD功能
        FuncFeature.FUNC_PARK.setEnabled(false);                          // 路边停入口
        FuncFeature.FUNC_FLOAT_SETTING.setEnabled(true);
        FuncFeature.FUNC_STAR_VOICE.setEnabled(true);                    // 明星语音和语音包下载
        FuncFeature.FUNC_TEAM_TRIP.setEnabled(true);
        FuncFeature.FUNC_PLATE_LIMIT.setEnabled(true);        // 车牌尾号限行
        FuncFeature.FUNC_CAR_MODE_3D.setEnabled(true);     // 设置见3D车，2D车等类型
        // The scenic setting is on only here and in NeFuncConfig.
        FuncFeature.FUNC_SCENIC_SETTING.setEnabled(true);  // 风景模式需求配置
        FuncFeature.FUNC_ORIENTATION_CHANGE_BTN.setEnabled(true);  // 全览模式左右半屏地图切换按钮
        // This is the only full config that turns route search off; the car, truck, default and Ne
        // configs all keep it on.
        FuncFeature.FUNC_SETTING_ROUTE_SEARCH.setEnabled(false); // 设置-路线选择-视情开关
        FuncFeature.FUNC_SETTING_ROUTE_SORT.setEnabled(true);                 // 路线排序
        FuncFeature.FUNC_SETTING_BOTTOM_BAR.setEnabled(true);     // 底部导航栏
        FuncFeature.FUNC_SETTING_BOTTOM_BAR_SUPPORT_ANIM.setEnabled(true);     // 底部工具条，动画显示支持
        FuncFeature.FUNC_SETTING_MORE.setEnabled(true);     // 更多、底部设置区域
        FuncFeature.FUNC_XIAODU.setEnabled(true);                      // 小度能力
        FuncFeature.FUNC_XIAODU_SCENEAID.setEnabled(false);                      // 小度情景助手
        FuncFeature.FUNC_DIY_SPEAK_MUSIC_MONITOR.setEnabled(false);    // 语音播音乐监测关闭
        FuncFeature.FUNC_DIY_NONLOCAL_GUIDE_TIPS.setEnabled(false);                      // 非本地城市进入导航的 tips
        FuncFeature.FUNC_ENTER_NAVI_RESULT_PAGE.setEnabled(true);       // 进入导航结果页
        FuncFeature.FUNC_SUPPORT_HIGHWAY_MINI_PANEL.setEnabled(true);       // 页面高速精简面板
        FuncFeature.FUNC_SUPPORT_TTS_VOLUME_INCREASE.setEnabled(false);     // 语音TTS音量增加
        FuncFeature.FUNC_VOICE_PLAYER_BTN_FAST_SWITCH.setEnabled(false);               // 非个性化导航关闭播报开关后，点击语音按钮后直接开启播报
        FuncFeature.FUNC_CHARGE_STATION_PANEL.setEnabled(false);       // 充电站面板
    }
}
