/*
 * Sets the car-display feature flags on the shared FuncFeature constants, one setEnabled call
 * each, when FunctionFeatureLoader.applyConfig calls loadFeature. It names thirty-eight flags. The
 * music monitor and non-local tips flags that the default config sets are not written here, so
 * they keep whatever an earlier config or feature string left. For each flag it names, whichever
 * config runs last wins.
 */
package function.config;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 车载版功能配置
 */
public final class HiCarFuncConfig implements FuncConfig {

    private static final String TAG = "HiCarFuncConfig";

    /**
     * Compared with DefaultFuncConfig, it turns off power saving, simple guidance, Bluetooth, both
     * car-logo pickers, travel sharing, HUD, roadside parking, floating settings, star voice, team
     * trip, plate limit, the orientation button and the XIAODU, XIAODU_SCENEAID and DIY_SPEAK
     * flags, and keeps every other value identical.
     */
    @Override
    public void loadFeature() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "HiCarFuncConfig loadFunctionFeature");
        }
        FuncFeature.FUNC_FORCE_LANDSCAPE.setEnabled(false);                     // 强制横屏
        FuncFeature.FUNC_POWER_SAVE_MODE.setEnabled(false);                // 低功耗模式
        FuncFeature.FUNC_NEARBY_SEARCH.setEnabled(true);                // 附近搜索
        FuncFeature.FUNC_UGC.setEnabled(true);                          // 事件播报
        FuncFeature.FUNC_UGC_DETAILS.setEnabled(true);                  // UGC事件详情项
        FuncFeature.FUNC_UGC_REPORT_BTN.setEnabled(false);            // UGC事件上报入口Button
        FuncFeature.FUNC_SIMPLE_GUIDE_MODE.setEnabled(false);          // 简单引导
        FuncFeature.FUNC_RED_PROMPT.setEnabled(true);                  // 智能小红点提示
        FuncFeature.FUNC_CUSTOM_VOICE.setEnabled(true);                // 个性化导航语音
        FuncFeature.FUNC_RECORD_SENSOR_DATA.setEnabled(false);           // 记录传感器信息
        FuncFeature.FUNC_BLUETOOTH_SOUND.setEnabled(false);            // 蓝牙设置
        FuncFeature.FUNC_CAR_LOGO_SELECT.setEnabled(false);          // 个性化资源包：2D车标选择
        FuncFeature.FUNC_CAR_LOGO_3D_SELECT.setEnabled(false);         // 个性化资源包：3D车标选择
        FuncFeature.FUNC_TRAVEL_SHARE.setEnabled(false);                  // 回顾分享功能
        FuncFeature.FUNC_WEATHER.setEnabled(true);                      // 终点预报
        FuncFeature.FUNC_REFRESH.setEnabled(true);
        // HUD and roadside parking are on only in the default and Ne configs; the car, motorcycle
        // and truck configs turn both off, and the reduced config turns parking off.
        FuncFeature.FUNC_HUD.setEnabled(false);                         // HUD功能
        FuncFeature.FUNC_PARK.setEnabled(false);                         // 路边停入口
        FuncFeature.FUNC_FLOAT_SETTING.setEnabled(false);
        FuncFeature.FUNC_STAR_VOICE.setEnabled(false);                        // 明星语音和语音包下载
        FuncFeature.FUNC_TEAM_TRIP.setEnabled(false);
        FuncFeature.FUNC_PLATE_LIMIT.setEnabled(false);    // 车牌尾号限行
        FuncFeature.FUNC_CAR_MODE_3D.setEnabled(true);      // 设置见3D车，2D车等类型
        FuncFeature.FUNC_SCENIC_SETTING.setEnabled(false);  // 风景模式需求配置
        FuncFeature.FUNC_ORIENTATION_CHANGE_BTN.setEnabled(false);  // 全览模式左右半屏地图切换按钮
        // This route-setting and bottom-bar block keeps every flag on, as in the default, truck
        // and Ne configs; the motorcycle config turns route search off.
        FuncFeature.FUNC_SETTING_ROUTE_SEARCH.setEnabled(true);     // 设置-路线选择-视情开关
        FuncFeature.FUNC_SETTING_ROUTE_SORT.setEnabled(true);                 // 路线排序
        FuncFeature.FUNC_SETTING_BOTTOM_BAR.setEnabled(true);     // 底部导航栏
        FuncFeature.FUNC_SETTING_BOTTOM_BAR_SUPPORT_ANIM.setEnabled(true);     // 底部工具条，动画显示支持
        FuncFeature.FUNC_SETTING_MORE.setEnabled(true);     // 更多、底部设置区域
        FuncFeature.FUNC_XIAODU.setEnabled(false);                      // 小度能力
        FuncFeature.FUNC_XIAODU_SCENEAID.setEnabled(false);                      // 小度情景助手
        FuncFeature.FUNC_DIY_SPEAK.setEnabled(false);                      // 自定义语音开关
        FuncFeature.FUNC_ENTER_NAVI_RESULT_PAGE.setEnabled(true);       // 进入导航结果页
        FuncFeature.FUNC_SUPPORT_HIGHWAY_MINI_PANEL.setEnabled(true);       // 页面高速精简面板
        FuncFeature.FUNC_SUPPORT_TTS_VOLUME_INCREASE.setEnabled(false);     // 语音TTS音量增加
        FuncFeature.FUNC_VOICE_PLAYER_BTN_FAST_SWITCH.setEnabled(false);               // 非个性化导航关闭播报开关后，点击语音按钮后直接开启播报
        FuncFeature.FUNC_CHARGE_STATION_PANEL.setEnabled(false);       // 充电站面板
    }
}
