/*
 * Chooses the hint text shown in the voice panel. It draws on configuration held in the
 * VoiceSessionState singleton (primaryResult, secondaryResult, tertiaryResult, navigationData,
 * dialogState) and, for the page-dependent tips, on the page at the top of the container
 * activity's page stack. One lazily created instance serves all callers. Several tip methods pass
 * a JSON object to parseTipData, which makes one random entry of its "data" array the headline tip
 * and also collects every entry. Task tips instead go through parseTipDataMap, which keys entries
 * by tag. When configuration is missing, methods return null, a random built-in sample question,
 * or the skills-center hint.
 */
package com.baidu.baidumaps.voice2.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;

import java.util.Random;
import java.util.Stack;

import voice.model.VoicePanelConfig;
import voice.model.VoiceTipsArrays;
import voice.model.VoiceTipsMainModel;
import voice.model.VoiceTipsModel;

public class VoiceTipProvider {

    private String commandsJson = "[\"导航去天安门\",\"三里屯\",\"导航到五道口\",\"最近的加油站\",\"地铁5号线\",\"中关村附近的酒店\",\"开车去清华大学\",\"我要去鸟巢\",\"去中关村堵不堵\",\"订酒店\",\"打车\",\"坐公交去颐和园\",\"打开测距\",\"查违章\",\"我的足迹\",\"代驾\",\"到天安门步行怎么走\",\"回家\",\"附近的美食\",\"叫车\",\"骑行\",\"去公司\",\"104路公交车\",\"附近的火锅\",\"打开足迹\"]";

    /**
     * Holds the instance created by the first getInstance call.
     */
    private static VoiceTipProvider instance = null;

    /**
     * Fallback questions. getDefaultTip picks one uniformly at random when no main-page tip can be
     * parsed.
     */
    public static final String[] sampleQuestions = {"今天天气怎么样", "天安门", "去附近的菜市场", "坐公交车去颐和园"};

    /**
     * Type codes matching the arguments of getTipByType (0 main, 1 route) and getTaskTip (2 task).
     * Those methods compare against literal values, so changing these fields would not change
     * their behavior.
     */
    public final int typeMain;
    public final int typeRoute;
    public final int typeTask;
    private String[] routePointQuestions;
    private String[] addressQuestions;
    private String[] naviQuestions;
    /**
     * Holds the same text as the literal that getPageTip returns as its fallback. getPageTip
     * repeats the literal instead of reading this field, so editing one does not change the other.
     */
    public final String moreSkillsHint;

    private VoiceTipProvider() {
        typeMain = 0;
        typeRoute = 1;
        typeTask = 2;
        routePointQuestions = new String[]{"起点是哪里", "终点是哪里", "途径点是哪里"};
        addressQuestions = new String[]{"请描述家庭住址", "请描述公司地址"};
        naviQuestions = new String[]{"还要开多久", "还要开多远", "前方堵不堵", "前方怎么走", "下个路口怎么走"};
        // lightNaviHints is declared further down the class. getPageTip draws from it for the
        // LightNaviScene page tag.
        lightNaviHints = new String[]{"小度没听懂，下次试试说还要开多久", "小度没听懂，下次试试说还要开多远", "小度没明白，下次试试说前方堵不堵", "小度没听懂，下次试试说下个路口怎么走"};
        moreSkillsHint = "了解更多技能，说'技能中心'";
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VoiceTipProvider getInstance() {
        if (instance == null) {
            instance = new VoiceTipProvider();
        }
        return instance;
    }

    private static boolean isLightNaviScene() {
        Scene currScene = SceneManager.getInstance().getCurrentScene();
        return currScene != null && "light_navi_scene".equals(currScene.getId());
    }

    /**
     * 音乐播放时取音乐提示，否则取默认提示，无配置时随机取示例问题
     */
    public TipData getDefaultTip() {
        // With no live container activity the method returns null, which callers must treat as "no
        // tip".
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity == null || containerActivity.isFinishing()) {
            return null;
        }
        // Casts the container activity to BaseTask. A container that is not a BaseTask would throw
        // ClassCastException here.
        Stack<Page> mBackPageStack = ((BaseTask) containerActivity).getPageStack();
        Random random = new Random();

        if (mBackPageStack != null && !mBackPageStack.isEmpty()) {
            // The top of the back stack is the page currently shown.
            BasePage currentPage = (BasePage) mBackPageStack.peek();
            VoicePanelConfig tips = VoiceSessionState.getInstance().primaryResult;
            // While music is playing, voiceMusicPlay wins over mainPage, even when it parses to
            // null.
            if (tips != null && VoiceSdkHelper.isMusicViewPlaying()) {
                return parseTipData(tips.voiceMusicPlay);
            }
            if (mBackPageStack.isEmpty()) {
            } else if (currentPage != null) {
                String PageLogTag = currentPage.getPageLogTag();
            }
            // If mainPage is missing or its data array is empty, parseTipData returns null and the
            // sample-question fallback runs. The same fallback runs when primaryResult itself is
            // null.
            if (tips != null) {
                TipData data = parseTipData(tips.mainPage);
                if (data != null) {
                    return data;
                } else {
                    int index = random.nextInt(sampleQuestions.length);
                    // The sample question goes into the subtitle slot and
                    // VoiceTipHelper.getSuggestion() into the shell slot. is_show is forced to 1
                    // and the other text fields are empty strings.
                    return new TipData("", sampleQuestions[index], "", VoiceTipHelper.getSuggestion(), "", 1, "", "");
                }
            } else {
                int index = random.nextInt(sampleQuestions.length);
                return new TipData("", sampleQuestions[index], "", VoiceTipHelper.getSuggestion(), "", 1, "", "");
            }
        }

        // A null or empty page stack yields null.
        return null;
    }

    /**
     * Maps the current page's log tag to one of the secondaryResult tip arrays and returns a
     * random entry. For example, tag "CarRouteGuidePG" with a three-item naviPageTips returns one
     * of those three with equal odds. Unknown tags, empty arrays, a missing config or a missing
     * page all produce the skills-center hint.
     */
    public String getPageTip() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity == null || containerActivity.isFinishing()) {
            return "";
        }
        Stack<Page> mBackPageStack = ((BaseTask) containerActivity).getPageStack();
        Random random = new Random();
        VoiceTipsArrays tips = VoiceSessionState.getInstance().secondaryResult;

        if (!mBackPageStack.isEmpty() && tips != null) {
            BasePage currentPage = (BasePage) mBackPageStack.peek();
            if (currentPage != null) {
                String PageLogTag = currentPage.getPageLogTag();
                // The map frame page and the POI search page share mainPageTips.
                if ("MapframePage".equals(PageLogTag) || "PoiSearchPG".equals(PageLogTag)) {
                    if (tips.mainPageTips == null || tips.mainPageTips.length() == 0) {
                        return "了解更多技能，说'技能中心'";
                    }
                    // nextInt(length) yields an index from 0 to length-1. The length check above
                    // keeps it from being called with zero, which would throw.
                    int index = random.nextInt(tips.mainPageTips.length());
                    return tips.mainPageTips.optString(index);
                } else if ("RouteInputCarScene".equals(PageLogTag)) {
                    if (tips.routePageTips == null || tips.routePageTips.length() == 0) {
                        return "了解更多技能，说'技能中心'";
                    }
                    int index = random.nextInt(tips.routePageTips.length());
                    return tips.routePageTips.optString(index);
                } else if ("RouteInputBaseScene".equals(PageLogTag)) {
                    if (tips.routePageTips == null || tips.routePageTips.length() == 0) {
                        return "了解更多技能，说'技能中心'";
                    }
                    int index = random.nextInt(tips.routePageTips.length());
                    return tips.routePageTips.optString(index);
                } else if ("RouteSearchInputPG".equals(PageLogTag)) {
                    if (tips.routeInputPageTips == null || tips.routeInputPageTips.length() == 0) {
                        return "了解更多技能，说'技能中心'";
                    }
                    int index = random.nextInt(tips.routeInputPageTips.length());
                    return tips.routeInputPageTips.optString(index);
                } else if ("RouteResultScene".equals(PageLogTag)) {
                    if (tips.routeResultPageTips == null || tips.routeResultPageTips.length() == 0) {
                        return "了解更多技能，说'技能中心'";
                    }
                    int index = random.nextInt(tips.routeResultPageTips.length());
                    return tips.routeResultPageTips.optString(index);
                } else if ("CarRouteGuidePG".equals(PageLogTag)) {
                    if (tips.naviPageTips == null || tips.naviPageTips.length() == 0) {
                        return "了解更多技能，说'技能中心'";
                    }
                    int index = random.nextInt(tips.naviPageTips.length());
                    return tips.naviPageTips.optString(index);
                } else if ("LightNaviScene".equals(PageLogTag)) {
                    // Light-navigation tips come from the built-in lightNaviHints rather than from
                    // secondaryResult. Even so, this branch is reached only when secondaryResult
                    // is non-null.
                    int index = random.nextInt(lightNaviHints.length);
                    return lightNaviHints[index];
                } else {
                    return "了解更多技能，说'技能中心'";
                }

            }
        }
        return "了解更多技能，说'技能中心'";
    }

    /**
     * Parses tertiaryResult.topTips. Returns null when the config or its topTips is absent, or
     * when parseTipData finds no usable entry.
     */
    public TipData getTopTip() {
        TipData topTip;
        VoicePanelConfig tips = VoiceSessionState.getInstance().tertiaryResult;
        topTip = tips != null && tips.topTips != null ? parseTipData(tips.topTips) : null;
        return topTip;
    }

    /**
     * Mirrors getTopTip but reads tertiaryResult.bottomTips.
     */
    public TipData getBottomTip() {
        TipData bottomTip;
        VoicePanelConfig tips = VoiceSessionState.getInstance().tertiaryResult;
        bottomTip = tips != null && tips.bottomTips != null ? parseTipData(tips.bottomTips) : null;
        return bottomTip;
    }

    /**
     * Type 0 reads navigationData.mainPageTips. Type 1 prefers routePageTips and falls back to
     * mainPageTips when routePageTips is null. Any other type, or a missing navigationData,
     * returns null.
     */
    public TipData getTipByType(int type) {
        TipData mTipData = null;
        VoiceTipsMainModel mVoiceTipsMainModel = VoiceSessionState.getInstance().navigationData;
        Random random = new Random();
        if (mVoiceTipsMainModel != null) {
            if (type == 0) {
                if (mVoiceTipsMainModel.mainPageTips == null) {
                    return null;
                }
                mTipData = parseTipData(mVoiceTipsMainModel.mainPageTips);
            } else if (type == 1) {
                if (mVoiceTipsMainModel.routePageTips == null) {
                    // If mainPageTips is also null, parseTipData returns null and so does this
                    // method.
                    mTipData = parseTipData(mVoiceTipsMainModel.mainPageTips);
                } else {
                    mTipData = parseTipData(mVoiceTipsMainModel.routePageTips);
                }
            }
        }
        if (mTipData == null) {
            return null;
        }
        return mTipData;
    }

    public TipData getPendingTip() {
        // Returns null when there is no live container activity.
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity == null || containerActivity.isFinishing()) {
            return null;
        }
        Stack<Page> mBackPageStack = ((BaseTask) containerActivity).getPageStack();
        Random random = new Random();
        VoicePanelConfig tips = VoiceSessionState.getInstance().tertiaryResult;

        if (!mBackPageStack.isEmpty() && tips != null) {
            BasePage currentPage = (BasePage) mBackPageStack.peek();
        }
        return null;
    }


    /**
     * Filled by the constructor with built-in light-navigation hints and read by getPageTip.
     */
    private String[] lightNaviHints;

    /**
     * Only type 2 is handled. It parses dialogState.tips with parseTipDataMap, and any other type
     * returns null.
     */
    public TipData getTaskTip(int type) {
        TipData mTipData = null;
        VoiceTipsModel mVoiceTipsMainModel = VoiceSessionState.getInstance().dialogState;
        if (mVoiceTipsMainModel != null) {
            if (type == 2) {
                if (mVoiceTipsMainModel.tips == null) {
                    return null;
                }
                mTipData = parseTipDataMap(mVoiceTipsMainModel.tips);
            }
        }
        return mTipData;
    }

    /**
     * Returns null for a null object, or for a "data" array that is missing or empty. Otherwise it
     * returns one TipData whose own fields come from a randomly chosen entry and whose lists and
     * tipDatas cover all entries.
     */
    TipData parseTipData(org.json.JSONObject tips) {
        if (tips == null) {
            return null;
        }
        Random random = new Random();
        int mIsShow = -1;
        // optInt gives 0 when is_show is missing or not numeric. The same value is copied into
        // every TipData built here.
        mIsShow = tips.optInt("is_show");
        org.json.JSONArray mArray = tips.optJSONArray("data");
        if (mArray != null && mArray.length() > 0) {
            // The random index picks which entry fills the returned TipData's own fields. For
            // example, with three entries and index 1, the second entry's title, subtitle and
            // other fields become the headline.
            int index = random.nextInt(mArray.length());
            // getJSONObject throws JSONException when an element is not an object. The catch then
            // discards the partly built result and the method returns null.
            try {
                String title = mArray.getJSONObject(index).optString("title");
                String subtitle = mArray.getJSONObject(index).optString("subtitle");
                String shell = mArray.getJSONObject(index).optString("shell");
                String shellSuffix = mArray.getJSONObject(index).optString("shell_suffix");
                String recinfo = mArray.getJSONObject(index).optString("recinfo");
                String openurl = mArray.getJSONObject(index).optString("openurl");
                String action = mArray.getJSONObject(index).optString("action");

                TipData data = new TipData(title, subtitle, recinfo, shell, shellSuffix, mIsShow, openurl, action);

                // Every entry, including the headline one, is also appended to the list fields.
                // Empty strings are skipped per field, so the lists can differ in length and their
                // positions need not line up with each other or with tipDatas.
                for (int i = 0; i < mArray.length(); i++) {
                    String title1 = mArray.getJSONObject(i).optString("title");
                    String subtitle1 = mArray.getJSONObject(i).optString("subtitle");
                    String shell1 = mArray.getJSONObject(i).optString("shell");
                    String shellSuffix1 = mArray.getJSONObject(i).optString("shell_suffix");
                    String recinfo1 = mArray.getJSONObject(i).optString("recinfo");
                    String openurl1 = mArray.getJSONObject(i).optString("openurl");
                    String action1 = mArray.getJSONObject(i).optString("action");

                    if (!TextUtils.isEmpty(title1)) {
                        data.titles.add(title1);
                    }
                    if (!TextUtils.isEmpty(subtitle1)) {
                        data.subTitles.add(subtitle1);
                    }
                    if (!TextUtils.isEmpty(shell1)) {
                        data.shells.add(shell1);
                    }
                    if (!TextUtils.isEmpty(shellSuffix1)) {
                        data.shellSuffixs.add(shellSuffix1);
                    }
                    if (!TextUtils.isEmpty(recinfo1)) {
                        data.recinfos.add(recinfo1);
                    }
                    if (!TextUtils.isEmpty(openurl1)) {
                        data.openurls.add(openurl1);
                    }
                    if (!TextUtils.isEmpty(action1)) {
                        data.actions.add(action1);
                    }
                    // tipDatas keeps one TipData per entry with empty fields included, so its
                    // order matches the data array.
                    TipData tipData = new TipData(title1, subtitle1, recinfo1, shell1, shellSuffix1, mIsShow, openurl1, action1);
                    data.tipDatas.add(tipData);
                }
                return data;
            } catch (org.json.JSONException e) {
            }
        }
        return null;
    }

    /**
     * Builds a TipData whose tipDataMap maps each entry's tag to a TipData for that entry. Returns
     * null when the "data" array is missing or empty.
     */
    TipData parseTipDataMap(org.json.JSONObject tips) {
        if (tips == null) {
            return null;
        }
        TipData data = null;
        org.json.JSONArray mArray = tips.optJSONArray("data");
        if (mArray != null && mArray.length() > 0) {
            data = new TipData();
            // Unlike parseTipData, a JSONException here keeps the entries added before the failing
            // element and returns the partly filled object.
            try {
                for (int i = 0; i < mArray.length(); i++) {
                    String title = mArray.getJSONObject(i).optString("title");
                    String recinfo = mArray.getJSONObject(i).optString("recinfo");
                    String openurl = mArray.getJSONObject(i).optString("openurl");
                    String tag = mArray.getJSONObject(i).optString("tag");
                    String action = mArray.getJSONObject(i).optString("action");

                    // Entries that share a tag overwrite earlier ones, so the last one wins. An
                    // entry without a tag is stored under the empty-string key. This five-argument
                    // constructor takes its arguments in the order tag, title, openurl, recinfo,
                    // action, which differs from the eight-argument one.
                    data.tipDataMap.put(tag, new TipData(tag, title, openurl, recinfo, action));
                }
            } catch (org.json.JSONException e) {
            }
        }
        return data;
    }

}
