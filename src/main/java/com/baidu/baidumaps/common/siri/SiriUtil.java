/*
 * Opens the voice assistant from a given entry point, and opens a scenic voice tip. gotoSiri
 * checks the record-audio permission, logs a show event with the trigger and source mapped to log
 * tags, and refuses a shake while the voice panel is busy. It then stops any speech playback,
 * disables wake-up, sets a default tip for most sources and starts voice without a wake word.
 * showScenicVoiceTips follows a similar start sequence with a scenic tip. Nested classes hold
 * extra keys and the source tag strings compared here.
 */
package com.baidu.baidumaps.common.siri;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpService;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;

import java.util.HashMap;

public class SiriUtil {
    /**
     * Returns true once voice start has been requested. It returns false when the permission is
     * missing or when a shake arrives while the panel is busy. from is the entry tag and type is
     * the trigger tag.
     */
    public static boolean gotoSiri(String from, boolean goVoicePage, String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The container activity of the task manager is used both to check and to request the
            // permission.
            Activity context = TaskManagerFactory.getTaskManager().getContainerActivity();
            int hasRecordAudioPermission = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                // The request uses code 2 and the method returns false at once without waiting for
                // the result, so the caller has to try again after the permission is granted.
                PermissionsUtil.request(context, new String[]{Manifest.permission.RECORD_AUDIO},
                        2
                );
                return false;
            }
        }
        // Any exception during logging is caught and ignored, so a logging failure does not stop
        // voice from opening.
        try {
            HashMap<String, Object> param = new HashMap<>();
            // A trigger other than shake or click leaves out the "type" entry.
            if (SourceValues.FROM_SHAKE.equals(type)) {
                param.put("type", "shake");
            } else if (SourceValues.FROM_CLICK.equals(type)) {
                param.put("type", "click");
            }
            // Known sources are mapped to log names. Any other value, such as "from_wake", is
            // logged as it stands, and a null from is stored as null.
            if (SourceValues.FROM_NEARBY_SEARCH.equals(from)) {
                param.put("from", "fromNearbyPage");
            } else if (SourceValues.FROM_ROUTE_SEARCH.equals(from)) {
                param.put("from", "fromRoutePage");
            } else if (SourceValues.FROM_MAIN_SEARCH.equals(from)) {
                param.put("from", "fromMainPage");
            } else if (SourceValues.FROM_KEYBOARD_BAR.equals(from)) {
                param.put("from", "fromKeyBoard");
            } else if (SourceValues.FROM_ROUTE_SEARCH_INPUT.equals(from)) {
                param.put("from", "fromRouteInputPage");
            } else if (SourceValues.DU_HELPER.equals(from)) {
                param.put("from", "fromDuHelper");
            } else if (SourceValues.FROM_USER_CENTER.equals(from)) {
                param.put("from", "fromUserCenter");
            } else if (SourceValues.FROM_ADD_VIA_MODAL_VIEW.equals(from)) {
                param.put("from", "fromAddViaModalView");
            }  else if (SourceValues.FROM_ADDRESS_LIST_PAGE.equals(from)) {
                param.put("from", "fromAddressListPage");
            } else if (SourceValues.FROM_WEB_PAGE.equals(from)) {
                param.put("from", "fromWebPage");
            } else if (SourceValues.FROM_WEB_PAGE_OPEN.equals(from)) {
                param.put("from", "fromWebPageOpen");
            } else {
                param.put("from", from);
            }
            VoiceSdkHelper.logVoiceRobotShow(param);
        } catch (Exception e) {
        }
        // Only a shake is refused while the panel is in one of these active statuses. Click and
        // other triggers go ahead in any status.
        if (SourceValues.FROM_SHAKE.equals(type)) {
            VoiceViewInterface.Status status = VoiceUIController.getInstance().getCurrentStatus();
            if (status == VoiceViewInterface.Status.START || status == VoiceViewInterface.Status.LISTEN || status == VoiceViewInterface.Status.RELISTEN || status == VoiceViewInterface.Status.RECOGNIZE || status == VoiceViewInterface.Status.PLAY || status == VoiceViewInterface.Status.STOP || status == VoiceViewInterface.Status.TOGETHER || status == VoiceViewInterface.Status.WAKEUPPLAY || status == VoiceViewInterface.Status.RELISTENFULL) {
                return false;
            }
        }
        // Stops current speech before voice starts so the two do not overlap.
        if (VoiceTTSPlayer.getInstance().isTTSPlaying()) {
            VoiceTTSPlayer.getInstance().stopTTS();
        }
        // Both flags are set before startVoiceforNoWake is called.
        WakeUpService.getInstance().wakeUpEnabled = false;
        WakeUpService.getInstance().pending = true;
        // For these nine sources tipData is left as it was, which keeps any tip the caller set
        // earlier. All other sources get the default tip.
        if (!SourceValues.FROM_NEARBY_SEARCH_GUIDE.equals(from)
                && !SourceValues.FROM_USER_CENTER_GUIDE.equals(from)
                && !SourceValues.FROM_MAIN_SEARCH_TIP.equals(from)
                && !SourceValues.FROM_ROUTE_SEARCH_TIP.equals(from)
                && !SourceValues.FROM_WEB_PAGE.equals(from)
                && !SourceValues.FROM_FAVOURITE.equals(from)
                && !SourceValues.FROM_WEB_PAGE_OPEN.equals(from)
                && !SourceValues.FROM_KEYBOARD_BAR.equals(from)
                && !SourceValues.FROM_MAIN_BUBBLE.equals(from)) {
            VoiceWakeUpManager.getInstance().tipData = VoiceTipProvider.getInstance().getDefaultTip();
        }
        VoiceWakeUpManager.getInstance().startVoiceforNoWake();
        return true;
    }

    /**
     * 景区语音提示
     */
    public static void showScenicVoiceTips(String targetUri) {

        // The target URI sits in the second slot and the other text fields are empty.
        TipData tipData = new TipData("", targetUri, "", "", "", 1, "", "");
        // The click type and the tip are both set before voice starts.
        VoiceWakeUpManager.getInstance().voiceWakeUpClickType = VoiceWakeUpManager.WakeUpClickType.SCENIC;
        VoiceWakeUpManager.getInstance().tipData = tipData;
        if (VoiceTTSPlayer.getInstance().isTTSPlaying()) {
            VoiceTTSPlayer.getInstance().stopTTS();
        }
        // Closes the current voice UI first. Unlike gotoSiri, there is no permission check and
        // pending is not set.
        VoiceUIController.getInstance().finish();
        WakeUpService.getInstance().wakeUpEnabled = false;
        VoiceWakeUpManager.getInstance().startVoiceforNoWake();
    }

    /**
     * Key names used with the voice extras.
     */
    public static final class ExtraKeys {

        public static final String FROM = "from";  //语音源标记

        public static final String ENTER_VOICE_COMPONENT_TIME = "enter_voice_component_time"; //进入语音时间

        public static final String ROUTE_MODE = "route_mode";  //算路类型

        public static final String SHOW_ANIMATION = "show_animation"; //是否显示动画

        public static final String CREATE_TRIP = "create_trip";  // 是否需要创建行程

        public static final String VOICE_RESULT = "voice_result"; // 语音结果
    }

    /**
     * Tags that gotoSiri compares with equals, both to pick log names and to decide whether to set
     * the default tip.
     */
    public static class SourceValues {

        /**
         * Not mapped in gotoSiri, so it is logged as it stands.
         */
        public static final String FROM_COMMON_ADDR_SEARCH_PAGE = "from_commonAddrSearchPage";

        public static final String DU_HELPER = "du_helper";  //度秘

        public static final String FROM_MAIN_SEARCH = "from_main_search"; //首页

        public static final String FROM_MAIN_BUBBLE = "from_main_bubble";

        public static final String FROM_MAIN_SEARCH_TIP = "from_main_search_tip";

        public static final String FROM_NEARBY_SEARCH = "from_nearby_search";  //搜索结果页

        /**
         * Logged under the same string as its value.
         */
        public static final String FROM_WEB_PAGE = "fromWebPage";

        public static final String FROM_WEB_PAGE_OPEN = "fromWebPageOpen";

        public static final String FROM_FAVOURITE = "fromFavourite";

        public static final String FROM_NEARBY_SEARCH_GUIDE = "from_nearby_search_guide";  //搜索页引导气泡

        public static final String FROM_MAIN_POILIST = "from_main_poilist"; //poi多结果

        public static final String FROM_TRAVEL_EXPLORER = "from_travel_explorer"; //旅游专线

        public static final String FROM_NAVI_SEARCH = "from_navi_search"; //导航页搜索

        public static final String FROM_SHAKE = "from_shake";

        public static final String FROM_WAKE = "from_wake";

        public static final String FROM_CLICK = "from_click"; //点击麦克风

        public static final String FROM_ROUTE_SEARCH = "from_route_search"; //算路页

        public static final String FROM_ROUTE_SEARCH_TIP = "from_route_search_tip"; //算路页引导气泡

        public static final String FROM_ROUTE_SEARCH_INPUT = "from_route_search_input"; //算路输入页

        public static final String FROM_KEYBOARD_BAR = "from_keyboard_bar"; //键盘工具条

        public static final String FROM_WAKEUP = "from_wakeup";

        public static final String FROM_VOICE_PANEL = "from_voice_panel";

        public static final String FROM_TRIP_CREATE = "from_trip_create"; //创建行程

        public static final String FROM_USER_CENTER = "from_user_center"; //用户中心

        public static final String FROM_USER_CENTER_GUIDE = "from_user_center_guide"; //用户中心引导气泡

        public static final String FROM_ADD_VIA_MODAL_VIEW = "from_Add_Via_Modal_View"; // 添加途径点弹层

        public static final String FROM_ADDRESS_LIST_PAGE = "from_Address_List_Page"; // 地址列表页
    }

}
