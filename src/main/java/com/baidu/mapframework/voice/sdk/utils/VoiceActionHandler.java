/*
 * Static handlers that carry out parsed voice commands. Each public method reads fields of a
 * VoiceResult (action, page name and type, percentages, tips) or a plain argument, then either
 * changes a device setting (music-stream volume through AudioManager, screen brightness through
 * BrightnessUtils), changes map zoom, navigates pages through the task manager, or builds a
 * DISPATCH ComRequest for ComponentManager. Spoken feedback goes through VoiceTTSPlayer, and the
 * voice panel is kept open with VoiceUIController.play() or closed with finish(). Most page
 * openers share dispatchRequest, which swallows dispatch failures. The only shared mutable state
 * is the static effect-icon map, which initEffectIconMap fills.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.setting.VoiceSettingPage;
import com.baidu.baidumaps.voice2.utils.HomeTaskReset;
import com.baidu.baidumaps.voice2.view.VoiceGifLayoutView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.SmallStreetImageClearEvent;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.BitmapProviderTask;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpState;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;
import app.event.BusMapEvent;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 语音操作事件处理器
 */
public class VoiceActionHandler {
    /**
     * Prepended in openAdvert to the decoded "ajd" payload when the advert type is "o", forming
     * the URI handed to openByOpenApi.
     */
    private static final String COMPONENT_URL_PREFIX = "baidumap://map/component?";
    /**
     * Action words matched against voiceResult.action in adjustVolume and adjustBrightness; an
     * action matching none of them does nothing beyond the play() call made before each switch.
     */
    private static final String ACTION_UP = "up";
    private static final String ACTION_DOWN = "down";
    private static final String ACTION_MAX = "max";
    private static final String ACTION_MIN = "min";
    private static final String ACTION_TO = "to";
    /**
     * Keyed by drawable resource name and filled only by initEffectIconMap; a repeated fill
     * overwrites the same fifteen keys rather than adding new ones.
     */
    private static HashMap<String, Integer> voiceEffectIconIds = new HashMap<>();
    /**
     * Used both to derive the cached file path in loadParticleIcon and as the BitmapProviderTask
     * target path, so lookup and download refer to the same directory.
     */
    private static final String ADVERT_IMAGE_CACHE_DIR = "/AdvertImageCache";
    private static boolean initialized = false;

    /**
     * Decides whether postRoadConditionEvent must first reset to the map home page. It returns
     * false for the POI list, the main map, CarRoutePage with car_result, and RoutePage with car,
     * bike, motor, rentcar or truck results; every other page name, known or not, returns true.
     * pgName must be non-null, because a switch on a null String throws NullPointerException, and
     * the caller checks for this.
     */
    private static boolean shouldExitPage(final VoiceResult voiceResult) {
        switch (voiceResult.pgName) {
            case "POIListPage":
                return false;
            case "RoutePage":
                if ("car_result".equals(voiceResult.pgType)) {
                    return false;
                }
                if ("bike_result".equals(voiceResult.pgType)) {
                    return false;
                }
                if ("motor_result".equals(voiceResult.pgType)) {
                    return false;
                }
                if ("rentcar".equals(voiceResult.pgType)) {
                    return false;
                }
                // Any other RoutePage subtype, including a null pgType, falls through to this
                // check and so leaves the page.
                return !"truck_result".equals(voiceResult.pgType);
            case "MapMainPage":
                return false;
            case "CarRoutePage":
                // CarRoutePage is kept only for car_result; any other subtype resets to home.
                return !"car_result".equals(voiceResult.pgType);
        }
        return true;
    }

    /** 发送百度地图事件 */
    public static void postBusEvent(){
        // Posts a new BusMapEvent on every call; the listeners decide what it triggers.
        BMEventBus.getInstance().post(new BusMapEvent());
    }

    /**
     * The returned activity is discarded; the lookup runs after navigation in both returnToMain
     * and postRoadConditionEvent.
     */
    private static void fetchContainerActivity() {
         TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    /**
     * The flag is ignored and the result is always true, so returnToMain always posts
     * SmallStreetImageClearEvent after this map-view lookup.
     */
    private static boolean prepareMapView(boolean prepareRequired) {
        MapViewFactory.getInstance().getMapView();
        return true;
    }

    /**
     * 加载礼花
     */
    public static void loadParticleIcon(VoiceResult voiceResult) {

        // A null result or an empty icon URL makes the method return without any work.
        if(voiceResult!=null && !TextUtils.isEmpty(voiceResult.particleIconURL)) {
            // The cache path is derived from the cache directory and the URL. An existing file is
            // decoded locally; otherwise the icon is fetched in the background.
            File file = new File(BitmapProviderTask.getFullPathImageName(ADVERT_IMAGE_CACHE_DIR, voiceResult.particleIconURL));
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                try {
                    // The ready listener ignores the bitmap it receives. The task is told to use
                    // the advert cache path and uncompressed mode before execute starts it with
                    // the URL.
                    BitmapProviderTask task = new BitmapProviderTask(new BitmapProviderTask.BitmapReadyListener() {
                        @Override
                        public void bitmapReady(Bitmap bitmap) {

                        }
                    }, 50, 50);
                    task.setPath(ADVERT_IMAGE_CACHE_DIR);
                    task.setCompressed(false);
                    task.execute(new String[]{voiceResult.particleIconURL});
                } catch (Exception e) {
                    // Any exception from creating or starting the task is logged under the
                    // "BitmapProcess" tag and swallowed, so the caller never sees a failed fetch.
                    SwitchableLog.error("BitmapProcess", e.getMessage(), e);
                }
            }
        }
    }

    /** 以新任务方式启动页面 */
    private static void startActivityInNewTask(Intent intent) {
        // The flag is added before the start attempt. Any exception, including a missing container
        // activity, is swallowed, so a failed launch gives no feedback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            TaskManagerFactory.getTaskManager().getContainerActivity().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Maps resource-name strings to drawable ids so a name from voice data can be turned into an
     * icon. The map is empty until this runs.
     */
    private static void initEffectIconMap() {
        voiceEffectIconIds.put("voice_effect_icon_christmas", R.drawable.voice_effect_icon_christmas);
        voiceEffectIconIds.put("voice_effect_icon_new_year", R.drawable.voice_effect_icon_new_year);
        voiceEffectIconIds.put("voice_effect_icon_red_lips", R.drawable.voice_effect_icon_red_lips);
        voiceEffectIconIds.put("voice_effect_icon_firecracker", R.drawable.voice_effect_icon_firecracker);
        voiceEffectIconIds.put("voice_effect_icon_snow", R.drawable.voice_effect_icon_snow);
        voiceEffectIconIds.put("voice_effect_icon_sweet_dumplings", R.drawable.voice_effect_icon_sweet_dumplings);
        voiceEffectIconIds.put("voice_effect_icon_peach_blossom", R.drawable.voice_effect_icon_peach_blossom);
        voiceEffectIconIds.put("voice_effect_icon_grimace", R.drawable.voice_effect_icon_grimace);
        voiceEffectIconIds.put("voice_effect_icon_star", R.drawable.voice_effect_icon_star);
        voiceEffectIconIds.put("voice_effect_icon_cake", R.drawable.voice_effect_icon_cake);
        voiceEffectIconIds.put("voice_effect_icon_sun", R.drawable.voice_effect_icon_sun);
        voiceEffectIconIds.put("voice_effect_icon_flower", R.drawable.voice_effect_icon_flower);
        voiceEffectIconIds.put("voice_effect_icon_lollipop", R.drawable.voice_effect_icon_lollipop);
        voiceEffectIconIds.put("voice_effect_icon_tie", R.drawable.voice_effect_icon_tie);
        voiceEffectIconIds.put("voice_effect_icon_zongzi", R.drawable.voice_effect_icon_zongzi);
    }

    /**
     * 调节音量
     *
     * @param voiceResult 语义
     */
    public static void adjustVolume(VoiceResult voiceResult){
        // voiceResult and its action must be non-null: a switch on a null String throws
        // NullPointerException.
        String action = voiceResult.action;
        int max, current, percentage;
        Context context = AppContextProvider.getContext();
        boolean onMute = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both levels are read once before any change, so current is the pre-change level that the
        // DOWN and MAX branches compare against.
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Silent ringer mode is read here but consulted only by the ACTION_TO branch.
        onMute = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;

        // The panel is told to play before the switch, so it runs even for an unmatched action.
        VoiceUIController.getInstance().play();

        switch (action) {
            case ACTION_UP://调大一格
                // When the stream is already at max, the handler only announces this and makes no
                // adjustment.
                if (current == max) {
                    VoiceTTSPlayer.getInstance().playText("已为您条节至最大音量");
                } else {
                    // Raises one step with the system volume UI, then re-reads the level to toast
                    // when the top is reached; with max 15, current 14 becomes 15 and the toast
                    // shows.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_SHOW_UI);
                    VoiceTTSPlayer.getInstance().playText("已为您条大音量");

                    if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == max){
                        MToast.show("已为您调节至最大音量");
                    }
                }
                break;
            case ACTION_DOWN://调小一格
            {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1, AudioManager.FLAG_SHOW_UI);
                // The ratio uses the level before lowering. With max 15 and current 3, 3/15 = 0.2
                // is not below 0.2, so it speaks the normal reply; after lowering, 2/15 ≈ 0.13
                // triggers the low-volume toast. With current 2 the warning is spoken at once.
                float percent = (float)current/max;
                if(percent < 0.2){
                    VoiceTTSPlayer.getInstance().playText("手机音量小，请条高音量");
                    MToast.show("手机音量小，请调高音量");
                }else {
                    VoiceTTSPlayer.getInstance().playText("已为您条小音量");
                    percent = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/max;
                    if(percent < 0.2){
                        MToast.show("手机音量小，请调高音量");
                    }
                }
            }
            break;
            case ACTION_MAX://调大到最大
                if (current != max) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_SHOW_UI);
                }
                VoiceTTSPlayer.getInstance().playText("已为您条节至最大音量");
                break;
            case ACTION_MIN://调小到最小
                // MIN mutes the music stream instead of setting its level to zero.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                VoiceTTSPlayer.getInstance().playText("已为您条节至最小音量");
                MToast.show("手机音量小，请调高音量");
                break;
            case ACTION_TO://调到某个值
                percentage = voiceResult.volPercentage;
                // Rounded proportion of max: with max 15 and 50%, 7.5 rounds to 8; with 3%, 0.45
                // rounds to 0.
                int endVolume = Math.round((float) max * percentage/100f);
                // The level is set for any percentage; the range check below only governs which
                // reply is given.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, endVolume, AudioManager.FLAG_SHOW_UI);
                if(percentage >= 0 && percentage <=100){
                    // 100% always lands here because round(max * 100 / 100) equals max, so the
                    // later branch's upper bound is never reached at 100.
                    if(endVolume == max){
                        VoiceTTSPlayer.getInstance().playText("已为您条节至最大音量");
                    } else if(endVolume == 0 && onMute == false){
                        MToast.show("手机音量小，请调高音量");
                    } else if(percentage <= 20){
                        VoiceTTSPlayer.getInstance().playText("已为您调节音量");
                        MToast.show("手机音量小，请调高音量");
                    } else if(percentage > 20 && percentage < 100){
                        VoiceTTSPlayer.getInstance().playText("已为您调节音量");
                    }
                }
                break;
        }
    }

    /**
     * 调整亮度
     * @param voiceResult 语义
     */
    public static void adjustBrightness(VoiceResult voiceResult){
        // Uses the container activity as the context; the brightness helpers and the content
        // resolver both depend on it.
        Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
        ContentResolver contentResolver = context.getContentResolver();

        //如果是自动亮度，切换到手动
        int brightnessMode = BrightnessUtils.getBrightnessMode(context);
        // Automatic mode is switched to manual before the permission check, so that switch is
        // attempted even when the method then stops at the dialog.
        if(brightnessMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
            BrightnessUtils.setBrightnessMode(context,android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        //判断是否有“修改系统设置权限”权限
        boolean hasPermissionForSettings = BrightnessUtils.canWriteSettings(AppContextProvider.getContext());
        // Without write-settings permission, only the dialog is shown; there is no speech and no
        // panel play.
        if(!hasPermissionForSettings){
            BrightnessUtils.showWriteSettingsDialog();
            return;
        }

        // The system brightness is on a 0–255 scale, and 255 is assumed when the setting is
        // absent.
        int brightness = android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
        String action = voiceResult.action;
        VoiceUIController.getInstance().play();
        int targetBrightness = 0;
        switch (action){
            case ACTION_UP://调大一格
                if(brightness == 255){
                    VoiceTTSPlayer.getInstance().playText("当前已是最高亮度");
                    return;
                }
                // Steps up by 30 and clamps at 255: 240 gives 270, so 255 is set.
                targetBrightness = brightness + 30;
                if(targetBrightness < 255){
                    BrightnessUtils.setBrightnessForCurrent(targetBrightness);
                }else if(targetBrightness >= 255){
                    BrightnessUtils.setBrightnessForCurrent(255);
                }
                VoiceTTSPlayer.getInstance().playText("已为您条高亮度");
                break;
            case ACTION_DOWN://调小一格
            {
                if(brightness == 0){
                    VoiceTTSPlayer.getInstance().playText("当前已是最低亮度");
                    return;
                }
                // Steps down by 30 and clamps at 0: 100 becomes 70, while 20 becomes 0.
                if(brightness > 30){
                    targetBrightness = brightness - 30;
                    BrightnessUtils.setBrightnessForCurrent(targetBrightness);
                }else if(brightness > 0
                        && brightness <= 30){
                    targetBrightness = 0;
                    BrightnessUtils.setBrightnessForCurrent(targetBrightness);
                }
                VoiceTTSPlayer.getInstance().playText("已为您条低亮度");
            }
            break;
            case ACTION_MAX://调大到最大
                if(brightness == 255){
                    VoiceTTSPlayer.getInstance().playText("当前已是最高亮度");
                    return;
                }
                BrightnessUtils.setBrightnessForCurrent(255);
                VoiceTTSPlayer.getInstance().playText("已为您条至最高亮度");
                break;
            case ACTION_MIN://调小到最小
                if(brightness == 0){
                    VoiceTTSPlayer.getInstance().playText("当前已是最低亮度");
                    return;
                }
                BrightnessUtils.setBrightnessForCurrent(0);
                VoiceTTSPlayer.getInstance().playText("已为您条至最低亮度");
                break;
            case ACTION_TO://调到某个值
                int percentage = voiceResult.brightPercentage;
                // Integer math truncates: 50% gives 255 * 50 / 100 = 127. The result is compared
                // with the current value to choose between raising, lowering, or only announcing
                // when equal.
                int endBrightness = 255 * percentage / 100;
                if(endBrightness > brightness){
                    if(brightness == 255){
                        VoiceTTSPlayer.getInstance().playText("当前已是最高亮度");
                        return;
                    }
                    BrightnessUtils.setBrightnessForCurrent(endBrightness);
                    VoiceTTSPlayer.getInstance().playText("已为您调高亮度至" +
                            percentage +"%");
                }else if(endBrightness == brightness){
                    VoiceTTSPlayer.getInstance().playText("当前屏幕亮度已是" +
                            percentage +"%");
                }else if(endBrightness < brightness){
                    if(brightness == 0){
                        VoiceTTSPlayer.getInstance().playText("当前已是最低亮度");
                        return;
                    }
                    BrightnessUtils.setBrightnessForCurrent(endBrightness);
                    VoiceTTSPlayer.getInstance().playText("已为您调低亮度至" +
                            percentage +"%");
                }
                break;
        }
    }

    /**
     * Satellite view is checked first, so it caps at 20 even when indoor floors exist; indoor
     * floors allow 22, and plain maps allow 21.
     */
    private static int getMaxZoomLevel(BaiduMapSurfaceView mapView) {
        if (mapView.isSatellite()) {
            return 20;
        }
        if (IndoorFloorUitls.hasFloor()) {
            return 22;
        }
        return 21;
    }

    /**
     * 实现放大缩小
     * @param voiceResult 语义
     */
    public static void adjustZoom(final VoiceResult voiceResult){
        final BaiduMapSurfaceView mapView =   MapViewFactory.getInstance().getMapView();
        float zoom =  mapView.getZoomLevel();
        String action = voiceResult.action;
        // Zoom-in at or above the cap only announces the limit. The zoom-out guard tests exact
        // equality with 4.0, so only a level of exactly 4 is refused.
        if (zoom >= getMaxZoomLevel(mapView) && TextUtils.equals(action, "zoom_in")) {
            VoiceUIController.getInstance().play();
            VoiceTTSPlayer.getInstance().playText("已放大至最高等级");
        } else if (zoom == 4.0F && TextUtils.equals(action, "zoom_out")) {
            VoiceUIController.getInstance().play();
            VoiceTTSPlayer.getInstance().playText("已缩小至最低等级");
        } else {
            switch (action) {
                case "zoom_in":
                    // Each command moves one whole level from the current float level, then speaks
                    // the result's own tips, tagged with the action name.
                    zoom += 1;
                    mapView.setZoomLevel(zoom);
                    VoiceUIController.getInstance().play();
                    VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "zoom_in");
                    break;
                case "zoom_out":
                    zoom -= 1;
                    mapView.setZoomLevel(zoom);
                    VoiceUIController.getInstance().play();
                    VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "zoom_out");
                    break;
                // show_map is only answered with an "unsupported" reply, and an action matching no
                // case does nothing.
                case "show_map"://显示地图
                    VoiceUIController.getInstance().play();
                    VoiceTTSPlayer.getInstance().playText("当前页面暂不支持查看图区功能");
                    break;
            }
        }
    }

    /**
     * 返回首页
     * @param prepareRequired 是否需要初始化MapView
     * @param voiceResult 语义
     */
    public static void returnToMain(boolean prepareRequired, final VoiceResult voiceResult) {
        // A null or empty page name counts as "not on the main map", so the task stack is reset
        // and the main page opened.
        if (TextUtils.isEmpty(voiceResult.pgName) || !"MapMainPage".equals(voiceResult.pgName)) {
            HomeTaskReset.resetToMapHome();
            TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(), MainMapPage.class.getName());
        }
        // prepareMapView always returns true, so the clear event is posted on every call.
        if (prepareMapView(prepareRequired)) {
            BMEventBus.getInstance().post(new SmallStreetImageClearEvent());
        }
        fetchContainerActivity();

        // Voice is deactivated before feedback. With tips, the panel keeps playing while they are
        // spoken; without tips, the panel is closed.
        VoiceController.getInstance().setActive(false);
        if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
            VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips);
            VoiceUIController.getInstance().play();
        } else {
            VoiceUIController.getInstance().finish();
        }
    }

    /**
     * 打开或关闭语音唤醒
     * @param wakeUp 开启或关闭
     */
    public static void setWakeUpEnabled(boolean wakeUp){
        // Counted on every call, whether enabling or disabling.
        VoiceStatistics.wakeupCount("voice");
        // The setting is stored before the engine changes: enabling calls setEnable(true), while
        // disabling calls stop().
        GlobalConfig.getInstance().setVoiceWakeUpOn(wakeUp);
        if (wakeUp) {
            VoiceWakeUpManager.getInstance().setEnable(true);
        } else {
            VoiceWakeUpManager.getInstance().stop();
        }
        VoiceUIController.getInstance().finish();
        // Broadcasts the new state to event-bus listeners after the panel is closed.
        BMEventBus.getInstance().post(new WakeUpState(wakeUp));
        // 设置记录本次唤醒开关修改
        int changeNum = GlobalConfig.getInstance().getVoiceWakeUpChange();
        GlobalConfig.getInstance().setVoiceWakeUpChange(changeNum + 1);
    }

    /**
     * 打开设置
     */
    public static void openSettings(){
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Bundle bundle = new Bundle();
        VoiceNavigator.navigateToPageWithBundle(activity, VoiceSettingPage.class.getName(), bundle);
    }

    //打开我的足迹
    public static void openTrackList(){
        VoiceLogger.info("openTrackList");
        // Logs a page-show event with from=voice before navigating, passing an empty page name to
        // the navigator.
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("from", "voice");
        JSONObject obj = new JSONObject(args);
        ControlLogStatistics.getInstance().addLogWithArgs("FMMainPG.show",obj);
        VoiceNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContainerActivity(), "");
    }

    //路况
    public static void postRoadConditionEvent(final boolean showTraffic, final VoiceResult voiceResult){
            // The delayed post runs 500 ms later, after the rest of this method, including any
            // reset to the home page.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BMEventBus.getInstance().post(new RoadConditionVoiceEvent(showTraffic));
                }
            }, 500);
        // The emptiness check comes first, so shouldExitPage never receives a null page name.
        if (TextUtils.isEmpty(voiceResult.pgName) || shouldExitPage(voiceResult)) {
            HomeTaskReset.resetToMapHome();
            TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(), MainMapPage.class.getName());
        }
        fetchContainerActivity();
        VoiceUIController.getInstance().finish();
    }

    //违章
    public static void openViolation(){
        // Built and dispatched directly rather than through dispatchRequest: only ComException is
        // caught here, so other runtime exceptions propagate to the caller.
        final ComRequest request = new DefaultComRequestFactory().newComRequest("violation", "DISPATCH");
        final ComParams params = new ComBaseParams();
        params.setTargetParameter("violation");
        params.putBaseParameter("violation_push_click", "0");
        params.putBaseParameter("return_voice_intent_response", true);
        request.setParams(params);
        try {
            ComponentManager.getComponentManager().dispatch(request);
        } catch (ComException e) {

        }
    }

    //e狗
    public static void openEDog(){
        VoiceLogger.info("openEDog");
        // Standard opener pattern: a DISPATCH request to the "mainmap" component with a target
        // page, sent with shortTime false so no home reset happens first.
        ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("cruiser_page");
        request.setParams(params);
        dispatchRequest(request, false);
    }

    //测距
    public static void openRangeFinder(){
        VoiceLogger.info("openRangeFinder");
        ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("calc_distance_page");
        request.setParams(params);
        dispatchRequest(request, false);
    }

    //实景图
    public static void openStreetscape(){
        VoiceLogger.info("openStreetscape");
        ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("recommand_screetscape_page");
        request.setParams(params);
        dispatchRequest(request, false);
    }

    //路线 常用地址
    public static void openCommonPlace(){
            VoiceLogger.info("openCommonPlace");
            ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
            ComBaseParams params = new ComBaseParams();
            params.setTargetParameter("shortcut_setting_page");
            request.setParams(params);
            dispatchRequest(request, false);
    }


    //我的位置
    public static void openMyLocation(){
            VoiceLogger.info("openMyLocation");
            ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
            ComBaseParams params = new ComBaseParams();
            params.setTargetParameter("map_frame_page");
            params.putBaseParameter("show_myloc_bar", true);
            // Voice is deactivated before the request is dispatched; the "show_myloc_bar" flag
            // travels in the base parameters.
            VoiceController.getInstance().setActive(false);
            request.setParams(params);
            dispatchRequest(request, false);
    }

    //UBER
    public static void openUber(){
        VoiceLogger.info("openUber");
        // The rentcar openers differ only in target page; each tags its request with
        // src_from=voice.
        ComRequest request = new DefaultComRequestFactory().newComRequest("rentcar", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("express_main_page");
        params.putBaseParameter("src_from","voice");
        request.setParams(params);
        dispatchRequest(request, false);
    }

    //TAXI
    public static void openTaxi(){
        VoiceLogger.info("openTaxi");
        ComRequest request = new DefaultComRequestFactory().newComRequest("rentcar", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("taxi_main_page");
        params.putBaseParameter("src_from","voice");
        request.setParams(params);
        dispatchRequest(request, false);
    }

    //VIPCAR
    public static void openVipCar(){
        VoiceLogger.info("openVipCar");
        ComRequest request = new DefaultComRequestFactory().newComRequest("rentcar", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("vipcar_main_page");
        params.putBaseParameter("src_from","voice");
        request.setParams(params);
        dispatchRequest(request, false);
    }

    //以网页容器打开页面
    public static void openWebShell(String h5) {
        // Uses the fully named component and sets the URL plus the bottom-display and share flags,
        // all read by the web-shell page.
        ComRequest request = new DefaultComRequestFactory().newComRequest("map.android.baidu.mainmap", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
		VoiceLogger.debug("openWebShell url = " + h5);
        params.setTargetParameter("web_shell_page");
		params.putBaseParameter("webview_url", h5);
        params.putBaseParameter("webshell_is_bottom_display", true);
        params.putBaseParameter("webshell_is_share_show", true);
        request.setParams(params);
        dispatchRequest(request, false);

    }

    /**
     * 以openApi方式打开页面
     */
    public static void openByOpenApi(String uri) {
		VoiceLogger.debug("openByOpenApi url = " + uri);
        ComRequest request = new DefaultComRequestFactory().newComRequest("map.android.baidu.mainmap", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("open_api");
        // The raw URI is passed unchanged as the "url" parameter of the open_api target.
        params.putBaseParameter("url", uri);
        request.setParams(params);
        dispatchRequest(request, false);
    }

    /**
     * 展示语音动图
     */
    public static void showVoiceGif(VoiceResult result ){
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null) {
            // An existing gif view is reused. Otherwise the ViewStub is inflated, which happens
            // once, because an inflated stub leaves the hierarchy and its id no longer resolves. A
            // null activity or a missing view skips everything.
            VoiceGifLayoutView voiceGifLayoutView = (VoiceGifLayoutView) (activity.findViewById(R.id.voice_gif_layout_view));
            if (voiceGifLayoutView == null) {
                ViewStub viewStub = (ViewStub) activity.findViewById(R.id.layout_voice_gif_viewstub);
                if (viewStub != null) {
                    voiceGifLayoutView = (VoiceGifLayoutView) viewStub.inflate();
                }
            }
            if (voiceGifLayoutView != null) {
                voiceGifLayoutView.setVisibility(View.VISIBLE);
                VoiceGifController.getInstance().showGif(voiceGifLayoutView, result);
            }
        }
    }

    public static void openAdvert(String h5){
        String prefix = "|";
        VoiceLogger.info("openAdvert:" + h5);
        // The split escapes the pipe because String.split takes a regex. At least four fields are
        // needed: index 2 carries the type after "ajt:" and index 3 the payload after "ajd:".
        // Fewer fields throw ArrayIndexOutOfBoundsException.
        String[] h5args = h5.split("\\"+prefix);
        String ajtVal = h5args[2].replace("ajt:", "");
        VoiceLogger.info("ajtval:"+ajtVal);
        if(TextUtils.equals(ajtVal,"o")){
            String ajdval = h5args[3].replace("ajd:","");
            // Every "%" becomes a double quote before the prefix is added: "x|y|ajt:o|ajd:a=%b%"
            // yields the prefix followed by a="b".
            String ajdvalReplaced = ajdval.replace("%","\"");
            String str = COMPONENT_URL_PREFIX + ajdvalReplaced;
            openByOpenApi(str);
            VoiceLogger.info("ajdvalReplaced:"+ajdvalReplaced);
            VoiceLogger.info("openApiStr:"+ str);
        }else if(TextUtils.equals(ajtVal,"h")){
            // Type "h" opens the payload in the web shell; for example, "x|y|ajt:h|ajd:page" calls
            // openWebShell("page"). Any other type is ignored.
            String ajdVal = h5args[3].replace("ajd:", "");
            openWebShell(ajdVal);
        }
    }


    /**
     * When shortTime is true, the stack is reset to the map home before dispatch; every caller in
     * this class passes false. Any exception is printed and swallowed.
     */
    private static void dispatchRequest(ComRequest request, boolean shortTime) {
        try {
            if (shortTime) {
                HomeTaskReset.resetToMapHome();
            }
            ComponentManager.getComponentManager().dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开Ai智能路线录入
     */
    public static void openRouteCoachInput(){
        // Voice is deactivated before navigating to the route-coach input scene with an empty
        // bundle.
        VoiceController.getInstance().setActive(false);

        Bundle bundle = new Bundle();
        String scene = "route_coach_input_scene";
        TaskManagerFactory.getTaskManager().navigateToScene(TaskManagerFactory.getTaskManager().getContext(), scene, bundle);
    }

    public static void noOp() {

    }
}
