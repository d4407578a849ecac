/*
 * Chooses the texts the voice panel shows in its banner and reply bubbles, and opens the
 * microphone-permission and wake-up dialogs. Reply selection reads the tip list held in the shared
 * VoiceSessionState singleton and filters its entries by show mode, time window and current page.
 * It then picks one at random, logs it and writes its text back into that list's version field.
 * Error handling maps an error type and code to a prompt and, for permission codes, raises a
 * dialog that leads to system settings. Page checks read the page stack of the container activity
 * returned by the task manager.
 */
package com.baidu.baidumaps.voice2.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.voice.sdk.utils.DeviceUtils;
import com.baidu.mapframework.voice.sdk.utils.VoiceRetryState;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpState;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import voice.model.VoiceTipsEntry;
import voice.model.VoiceTipsList;

/**
 * 提供banner/对话气泡提示词相关业务支持
 */
public class VoiceTipHelper {

    /**
     * getErrorMessage picks one of these at random for error codes that are neither network nor
     * permission errors.
     */
    private static final String[] RETRY_PROMPTS = {
            "请再说一次",
            "请语速适中再说一次",
            "慢慢来，再说一次",
            "不大懂，再说一次",
            "没明白，再说一次",
    };
    /**
     * getReplyForMode falls back to these when mode 2 has no candidates or the mode is neither 1
     * nor 2.
     */
    private static final String[] GREETINGS = {
            "你好",
            "在呢",
            "来了(le5)",
    };
    private static final String[] NOT_UNDERSTOOD_PROMPTS = {
            "抱歉，我没听明白",
            "抱歉没有理解你的话，请再说一遍，或者选择文本输入",
    };
    /**
     * getSuggestion returns index 4 for its fixed pages, so reordering or shortening this array
     * changes that choice.
     */
    private static final String[] SUGGESTIONS = {
            "试试说",
            "试试对我说",
            "你可以说",
            "试试这样说",
            "你可以这样说",
    };
    /**
     * This is also the default result of getErrorMessage and the non-device-specific branch of
     * getPermissionTip.
     */
    public static final String MIC_PERMISSION_TIP = "小度提醒您,使用语音需在系统设置中开启地图录音权限";

    /**
     * 记录回复语展示统计
     *
     * @param candidate 展示的候选气泡
     */
    private static void logReply(VoiceTipsEntry candidate) {
        // Logging errors are caught so they cannot stop the reply from being returned; subtitle is
        // logged as the word and title as its id.
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("word", candidate.subtitle);
            param.put("word_id", candidate.title);
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.PT, "voice_reply", param);
        } catch (Exception e) {

        }
    }

    /**
     * 获取模式1下合法的候选对话气泡
     *
     * @return 候选气泡，无数据时为null
     */
    public static ArrayList<VoiceTipsEntry> getFirstCandidates() {
        // Returns null when the session has no tip list or it is empty; a non-null result can
        // still be empty if every entry is filtered out.
        VoiceTipsList voiceTipsList = VoiceSessionState.getInstance().voiceIntent;
        if (voiceTipsList != null && voiceTipsList.items != null && voiceTipsList.items.size() > 0) {
            ArrayList<VoiceTipsEntry> candidates = new ArrayList<>();
            for (VoiceTipsEntry candidate : voiceTipsList.items) {
                if (candidate == null) {
                    continue;
                }
                // maxShowCount 0 passes in both modes and 1 only here; e.g. entries with counts 0,
                // 1 and 2 yield the first two here and the first and third in getSecondCandidates.
                if ((candidate.maxShowCount == 0 || candidate.maxShowCount == 1)
                        && isCandidateValid(candidate)) {
                    candidates.add(candidate);
                }
            }
            return candidates;
        } else {
            return null;
        }
    }

    /**
     * 获取随机打招呼内容
     *
     * @return 打招呼文本
     */
    public static String getRandomGreeting() {
        // A new Random per call gives a uniform pick over the three greetings.
        Random random = new Random();
        int index = random.nextInt(GREETINGS.length);
        return GREETINGS[index];
    }

    /**
     * 获取随机建议
     */
    public static String getSuggestion() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        // Precondition: the container activity must be a non-null BaseTask, since it is cast and
        // dereferenced before any check.
        Stack<Page> pageStack = ((BaseTask) activity).getPageStack();

        if (pageStack != null && !pageStack.isEmpty()) {
            // The top of the stack is the current page; its log tag decides whether a fixed
            // suggestion is used instead of a random one.
            String pageTag = pageStack.peek().getPageLogTag();
            if (!TextUtils.isEmpty(pageTag)) {
                // 地址搜索页、路线输入页固定使用同一条建议
                if (pageTag.equals("CommonAddrSearchPage")) {
                    return VoiceTipHelper.SUGGESTIONS[4];
                } else if (pageTag.equals("RouteSearchInputPG")) {
                    return VoiceTipHelper.SUGGESTIONS[4];
                }
            }
            if (null != SUGGESTIONS) {
                Random random = new Random();
                int index = random.nextInt(SUGGESTIONS.length);
                if (null != SUGGESTIONS && index >= 0 && index < SUGGESTIONS.length) {
                    return SUGGESTIONS[index];
                }
            }
        }
        // Reached only when the page stack is null or empty.
        return "小度来了，你可以这么说";
    }

    /**
     * 获取随机听不清内容
     *
     * @return 听不清文本
     */
    public static String getRandomNotUnderstood() {
        Random random = new Random();
        int index = random.nextInt(NOT_UNDERSTOOD_PROMPTS.length);
        return NOT_UNDERSTOOD_PROMPTS[index];
    }

    /**
     * 麦克风权限提示text
     * @return 提示文本
     */
    private static String getPermissionTip() {
        String tip;
        // Devices matched by DeviceUtils.isMiuiDevice get a prompt pointing to a security center,
        // matching where openMiuiPermissionSettings sends them.
        if (DeviceUtils.isMiuiDevice()) {
            tip = "请打开安全中心，开启地图录音权限";
        } else {
            tip = MIC_PERMISSION_TIP;
        }
        return tip;
    }

    /**
     * 获取模式2下合法的候选对话气泡
     *
     * @return 候选气泡，无数据时为null
     */
    public static ArrayList<VoiceTipsEntry> getSecondCandidates() {
        // Same steps as getFirstCandidates, but keeps entries whose maxShowCount is 0 or 2.
        VoiceTipsList voiceTipsList = VoiceSessionState.getInstance().voiceIntent;

        if (voiceTipsList != null && voiceTipsList.items != null && voiceTipsList.items.size() > 0) {
            ArrayList<VoiceTipsEntry> candidates = new ArrayList<>();
            for (VoiceTipsEntry candidate : voiceTipsList.items) {
                if (candidate == null) {
                    continue;
                }
                if ((candidate.maxShowCount == 0 || candidate.maxShowCount == 2)
                        && isCandidateValid(candidate)) {
                    candidates.add(candidate);
                }
            }
            return candidates;
        } else {
            return null;
        }
    }

    /**
     * 根据模式显示回复语
     *
     * @param resultExp 回复模式
     * @return 回复语文本
     */
    public static String getReplyForMode(int resultExp) {
        // Modes 1 and 2 share the steps: filter candidates, pick one uniformly, log it, copy its
        // text into voiceIntent.version and return its subtitle. With no candidate, version is
        // cleared to an empty string so no earlier pick remains.
        Random random = new Random();
        if (resultExp == 1) {
            ArrayList<VoiceTipsEntry> candidates = getFirstCandidates();
            if (candidates != null && !candidates.isEmpty()) {
                int index = random.nextInt(candidates.size());
                VoiceTipsEntry candidate = candidates.get(index);
                logReply(candidate);
                // voiceIntent is non-null here because a non-empty candidate list can only come
                // from a non-null tip list.
                VoiceSessionState.getInstance().voiceIntent.version = candidate.text;
                return candidate.subtitle;
            } else {
                if (VoiceSessionState.getInstance().voiceIntent != null) {
                    VoiceSessionState.getInstance().voiceIntent.version = "";
                }
                // Mode 1 with no candidates returns the literal "@" rather than a greeting, so
                // callers must handle that value.
                return "@";
            }
        } else if (resultExp == 2) {
            ArrayList<VoiceTipsEntry> candidates = getSecondCandidates();
            if (candidates != null && !candidates.isEmpty()) {
                int index = random.nextInt(candidates.size());
                VoiceTipsEntry candidate = candidates.get(index);
                logReply(candidate);
                VoiceSessionState.getInstance().voiceIntent.version = candidate.text;
                return candidate.subtitle;
            } else {
                if (VoiceSessionState.getInstance().voiceIntent != null) {
                    VoiceSessionState.getInstance().voiceIntent.version = "";
                }
                // Mode 2 with no candidates falls back to a random greeting, just like any mode
                // other than 1 or 2 below.
                return VoiceTipHelper.getRandomGreeting();
            }
        }
        if (VoiceSessionState.getInstance().voiceIntent != null) {
            VoiceSessionState.getInstance().voiceIntent.version = "";
        }
        return VoiceTipHelper.getRandomGreeting();
    }

    /**
     * 打开应用程序权限设置页
     * @param activity Activity
     */
    private static void openMiuiPermissionSettings(Activity activity) {
        // Starting the explicit component throws when it cannot be resolved; that is caught, a
        // toast is shown and the generic app-details page is opened instead.
        if (DeviceUtils.isMiuiDevice()) {
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
            try {
                Intent intent = new Intent();
                intent.setComponent(componentName);
                activity.startActivity(intent);
            } catch (Exception e) {
                MToast.show("程序未安装,跳转到系统设置中开启地图录音权限");
                openAppDetailsSettings(activity);
            }
        } else {
            openAppDetailsSettings(activity);
        }
    }

    /**
     * Opens the system app-details settings screen for this app, addressed by a package: URI built
     * from the activity's package name.
     */
    private static void openAppDetailsSettings(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MToast.show("请设置权限");
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 获取错误提示文本
     *
     * @param resource  Resource
     * @param errType   错误类型
     * @param errorCode 错误码
     * @return 错误提示文本
     */
    public static String getErrorMessage(@NonNull Resources resource, int errType, int errorCode) {
        // Both permission paths keep this default, so the caller gets the permission tip while the
        // dialog is shown.
        String limitWord = MIC_PERMISSION_TIP;
        // The type is checked before the code, so errType 2 with errorCode 9001 returns the
        // network message and shows no dialog.
        if (errType == 2) {
            limitWord = "网络异常，请检查网络连接";
        } else if (errorCode == 9001) {
            showPermissionDialog();
        } else if (errorCode != 3001 && errorCode != 3003 && errorCode != 3006) {
            Random random = new Random();
            int index = random.nextInt(RETRY_PROMPTS.length);
            limitWord = RETRY_PROMPTS[index];
        } else {
            // 权限类错误码显示权限申请引导
            showPermissionDialog();
        }
        return limitWord;
    }

    private static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * onClick ignores its DialogInterface argument and dismisses only the dialog given to the
     * constructor.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {
        private BMAlertDialog dialog;

        public DismissClickListener(BMAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    public static void showPermissionDialog() {
        // The retry counters are updated on every call, even when the dialog is not shown because
        // the activity is finishing.
        VoiceRetryState.retryCount ++;
        VoiceRetryState.retryLimit = 0;

        // This activity is captured for the positive button, which passes it to
        // openMiuiPermissionSettings.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BMAlertDialog dialog = new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContainerActivity())
                .setTitle("麦克风设置提醒")
                .setMessage(getPermissionTip())
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMiuiPermissionSettings(activity);
                    }
                })
                .setNegativeButton("取消", new DismissClickListener(null)).create();
        // The dialog is built and the show event logged regardless; only the show itself requires
        // a live activity.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        dialog.setCanceledOnTouchOutside(true);
        ControlLogStatistics.getInstance().addLog("voiceRobotPermission.show");
    }

    /**
     * The shown flag in GlobalConfig is set on a successful show and again by either button, so it
     * is set even if the user never presses one.
     */
    public static void showWakeUpDialog() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BMAlertDialog dialog = new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContainerActivity())
                .setTitle("唤醒开关设置")
                .setMessage("开启唤醒随时说「小度小度」唤起智能语音助手")
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Declining still records that the prompt was shown.
                        GlobalConfig.getInstance().setWakeUpDialogShow(true);
                    }
                })
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 设置唤醒开关值为true
                        GlobalConfig.getInstance().setVoiceWakeUpOn(true);
                        // 开启唤醒能力
                        VoiceWakeUpManager.getInstance().setEnable(true);
                        // 关闭语音界面并通知唤醒状态
                        VoiceUIController.getInstance().finish();
                        // WakeUpState(true) is posted after the voice UI is finished, then the
                        // skills center is opened with the argument "voicepanel".
                        BMEventBus.getInstance().post(new WakeUpState(true));
                        VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
                        // 标记唤醒弹窗已显示
                        GlobalConfig.getInstance().setWakeUpDialogShow(true);
                    }
                })
                .create();
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            GlobalConfig.getInstance().setWakeUpDialogShow(true);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 校验条件包括时间区间、页面排除
     * @param candidate 候选气泡
     * @return 是否可展示
     */
    private static boolean isCandidateValid(VoiceTipsEntry candidate) {
        // The current time in milliseconds is compared with the entry's window, which is stored in
        // seconds.
        if (candidate != null && !isInTimeRange(System.currentTimeMillis(), candidate.startTime, candidate.endTime)) {
            return false;
        }
        // Page exclusion applies only to priority 1 entries; other priorities pass on any page.
        if (candidate != null && candidate.priority == 1 && isOnExcludedPage()) {
            return false;
        }
        return true;
    }

    /**
     * 当前时间是否在banner候选中的时间区间内
     * @param target    毫秒时间
     * @param startTime 开始时间（秒）
     * @param endTime   结束时间（秒）
     * @return 是否在区间内
     */
    public static boolean isInTimeRange(long target, long startTime, long endTime) {
        // Both bounds are inclusive and scaled from seconds to milliseconds; e.g. start 100 and
        // end 200 accept 100000 to 200000 ms, while 200001 is outside.
        return target >= startTime * 1000L && target <= endTime * 1000L;
    }

    /**
     * 判断指定页面是否应该屏蔽banner候选，容器Activity不可用时也屏蔽
     * @return 是否屏蔽
     */
    private static boolean isOnExcludedPage() {
        // pages holds canonical class names to exclude; scenes holds scene ids excluded when the
        // top page is a ScenePage.
        ArrayList<String> pages = new ArrayList<>();
        ArrayList<String > scenes = new ArrayList<>();
        scenes.add("commute_result_scene");
        scenes.add("light_navi_scene");

        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        // A missing or finishing container activity counts as excluded, so priority 1 entries are
        // hidden then.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        Stack<Page> pageStack = ((BaseTask) activity).getPageStack();
        // The cast assumes the page on top of the stack is a BasePage.
        BasePage page = (BasePage) pageStack.peek();
        if (page != null) {
            if (pages.contains(page.getClass().getCanonicalName())) {
                return true;
            }
            // Exact class-name comparison, so a subclass of ScenePage is not treated as a scene
            // page here.
            if (ScenePage.class.getCanonicalName().equals(page.getClass().getCanonicalName())) {
                Scene scene = SceneManager.getInstance().getCurrentScene();
                // On a scene page only the current scene id decides; e.g. "light_navi_scene" is
                // excluded, and a null scene is not.
                return scene != null && scenes.contains(scene.getId());
            }
        }
        return false;
    }

}
