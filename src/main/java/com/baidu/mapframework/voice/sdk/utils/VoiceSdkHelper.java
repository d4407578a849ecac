/*
 * Static helpers for the voice assistant: they answer page-stack and music-widget questions, gate
 * how often tips and bubbles appear, and build the JSON context sent with each voice request. The
 * Bluetooth path runs shouldPlayOnBluetooth, then initBluetoothTts, then playBluetoothBroadcast,
 * which speaks the walk-state text and, once playback ends, opens a voice session. Device and map
 * context are built by buildConfigParams or buildDefaultParams, then wrapped by
 * buildEncodedDeviceInfo or buildEncryptedParams through a Base64-plus-table substitution cipher
 * that decodeString reverses. Shared state lives in the two public static fields, the pending
 * looper task and values in Preferences and GlobalConfig.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.bluetooth.BluetoothReceiver;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.tts.OnTTSInitListener;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.tts.VoiceDataInitializer;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceMusicView;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.Base64Codec;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import app.navi.ui.CarRouteViewFactory;
import voice.model.VoiceKeyboardModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Stack;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; everything is static, and most UI helpers look up the container
 * activity on every call instead of caching views.
 */
public class VoiceSdkHelper {

    public static String lastRecognizedText;
    /**
     * Read by pauseVoiceMusic next to the current VoiceResult intent, so a "pause" or "close"
     * recorded here keeps music from being resumed.
     */
    public static String lastVoiceIntent;

    // Character table and key of the upload string cipher
    private static final String CIPHER_CHARS = "st=lDEFABCNOPyzghi_jQRST-UwxkVWXYZabcdef+IJK6/7nopqr89LMmGH012345uv";
    /**
     * Used both as the bound for the random sync position and as the modulus in the cipher, so it
     * must equal the length of CIPHER_CHARS; if the two differ, encoding indexes past the table or
     * loses characters.
     */
    private static final int CIPHER_CHARS_LENGTH = 67;
    /**
     * Combined with the sync character and hashed, so encoder and decoder must use the same key
     * for decodeString to reverse encodeString or encodeBytes.
     */
    private static final String CIPHER_KEY = "SIGN_KEY_PLACEHOLDER";

    // Only touches the page stack; always reports false
    public static boolean hasContainerPage() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BasePage currentPage = null;
        if (containerActivity != null && !containerActivity.isFinishing() && !((BaseTask) containerActivity).getPageStack().isEmpty()) {
            currentPage = (BasePage) ((BaseTask) containerActivity).getPageStack().peek();
        }
        return false;
    }

    private static boolean shouldPlayOnBluetooth() {
        // Nothing is spoken without walk-state text, so a missing walkState or empty content ends
        // the check before any audio or preference lookup.
        if (VoiceSessionState.getInstance().walkState == null || TextUtils.isEmpty(VoiceSessionState.getInstance().walkState.content)) {
            return false;
        }
        AudioManager audioManager = (AudioManager) BaiduMapApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Skips the broadcast while other audio is playing, so speech never overlaps music.
        if (audioManager != null && audioManager.isMusicActive()) {
            return false;
        }
        long lastPlay = Preferences.build(BaiduMapApplication.getInstance()).getLong("voice_bluetooth_play", 0L);
        // A stored time of 0 or less means no broadcast was ever recorded, so the first one always
        // plays.
        if (lastPlay <= 0L) {
            return true;
        }
        // Example: with intervalSeconds 600 and the last play 11 minutes ago, 660000 ms > 600000
        // ms, so it plays again; at exactly 10 minutes it does not, because the comparison is
        // strict.
        if (System.currentTimeMillis() - lastPlay > VoiceSessionState.getInstance().walkState.intervalSeconds * 1000) {
            return true;
        }
        return false;
    }

    private static void playBluetoothBroadcast() {
        // The listener is registered before playback starts so the end of this utterance is not
        // missed.
        MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
            public void onPlayStart(String str) {
            }

            public void onPlayEnd(String str) {
                // The listener removes itself first, so it opens a voice session once per
                // broadcast, not at the end of every later TTS playback.
                MapTTSPlayer.getInstance().removeOnTTSPlayerStateListener(this);
                Bundle bundle = new Bundle();
                bundle.putString("desc", getTopPageInfo());
                // first_in false and the statistics tag in map_context mark this session as
                // started by the Bluetooth broadcast rather than by the user.
                bundle.putBoolean("first_in", false);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("statistics", "bluetoothBroadcast.action");
                } catch (JSONException e) {
                }
                bundle.putString("map_context", jsonObject.toString());
                VoiceController.getInstance().startVoice(bundle, true);
            }

            public void onPlayError(int errorCode, String str) {
            }
        });
        LooperManager.executeTask(Module.VOICE_MODULE,
            new LooperTask() {
                public void run() {
                    // Listeners and the voice panel are set up before TTS starts, so the session
                    // opened from onPlayEnd finds them in place.
                    VoiceController.getInstance().initListeners();
                    VoiceUIController.getInstance().play();
                    MapTTSPlayer.getInstance().xdPlayTTSText(VoiceSessionState.getInstance().walkState.content, true);
                    // This timestamp is what shouldPlayOnBluetooth compares against
                    // intervalSeconds, so it must be written on every broadcast for the interval
                    // to take effect.
                    Preferences.build(BaiduMapApplication.getInstance()).putLong("voice_bluetooth_play", System.currentTimeMillis());
                    Preferences.build(BaiduMapApplication.getInstance()).putBoolean("voice_bluetooth_playing", true);
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("content", VoiceSessionState.getInstance().walkState.content);
                        jo.put("recinfo", VoiceSessionState.getInstance().walkState.recinfo);
                    } catch (JSONException e) {
                    }
                    ControlLogStatistics.getInstance().addLogWithArgs("bluetoothBroadcast.action", jo);
                }
            }, ScheduleConfig.forData());
    }

    public static boolean isBluetoothConnected() {
        return BluetoothReceiver.isConnected();
    }

    public static boolean isDriving() {
        // Counts as driving when the reported speed is above 10.0 or a Bluetooth device is
        // connected; getSpeedLevel uses the same speed threshold.
        float speed = LocationManager.getInstance().getCurLocation(null).speed;
        boolean isConnected = BluetoothReceiver.isConnected();
        return speed > 10.0F || isConnected;
    }


    private static boolean isDateWithinDay(String date) {
        Date now = new Date();
        // Dates are stored and parsed in the "yyyy-MM-dd HH:mm:ss" form in the default time zone,
        // the same form the other date helpers here use.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date shownDate = null;
        try {
            shownDate = df.parse(date);
        } catch (ParseException e) {
        }
        Long diffInSeconds = (now.getTime() - shownDate.getTime()) / 1000;
        // Returns true when less than 86400 seconds have passed; a date in the future gives a
        // negative difference and also counts as within a day.
        return diffInSeconds < 24 * 3600;
    }

    /**
     * Shows the tip when no date has been recorded, or when the recorded one is at least a full
     * day old.
     */
    public static boolean shouldShowLowVolumeTip() {
        String shownDate = GlobalConfig.getInstance().getVoiceLowVolumeShownDate();
        if (TextUtils.isEmpty(shownDate)) {
            return true;
        } else if (!TextUtils.isEmpty(shownDate) && !isDateWithinDay(shownDate)) {
            return true;
        }
        return false;
    }


    /**
     * Decides if a tip may show again. With no shown date it shows if maxTimes > 0; otherwise it
     * needs shownTimes below maxTimes, a nonzero interval, a shown date that is today and at least
     * timeInterval seconds elapsed. Example: shown today at 09:00 with interval 3600, at 10:30 the
     * gap is 5400 >= 3600, so it returns true.
     */
    private static boolean shouldShowByFrequency(String shownDate, int shownTimes, int maxTimes,
                                                 long timeInterval) {
        if (!TextUtils.isEmpty(shownDate)) {
            if (shownTimes >= maxTimes) {
                return false;
            }
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedShownDate = null;
            try {
                parsedShownDate = df.parse(shownDate);
            } catch (ParseException e) {
            }
            Date now = new Date();
            // An unparseable shown date leaves parsedShownDate null and the method returns false
            // rather than showing the tip.
            if (parsedShownDate != null) {
                Long diffInSeconds = (now.getTime() - parsedShownDate.getTime()) / 1000;
                boolean isToday = isDateToday(parsedShownDate);
                // An interval of 0 turns off repeat showings once the tip has been shown at least
                // once.
                if (timeInterval == 0) {
                    return false;
                } else if (isToday && diffInSeconds >= timeInterval) {
                    return true;
                }
            }
            return false;
        } else if (maxTimes > 0) {
            return true;
        }
        return false;
    }

    /**
     * Matches on exact canonical class names, so only a PoiListPage or PoiDetailMapPage itself
     * counts, not a subclass.
     */
    public static boolean isPoiPageOnTop() {
        boolean isPoiPageOnTop = false;
        if (isPoiPageOnTop == false) {
            Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
            BasePage currentPage = null;
            if (containerActivity != null && !containerActivity.isFinishing() && !((BaseTask) containerActivity).getPageStack().isEmpty()) {
                currentPage = (BasePage) ((BaseTask) containerActivity).getPageStack().peek();
                if (currentPage != null) {
                    if (PoiListPage.class.getCanonicalName().equals(currentPage.getClass().getCanonicalName())) {
                        return true;
                    } else if (PoiDetailMapPage.class.getCanonicalName().equals(currentPage.getClass().getCanonicalName())) {
                        return true;
                    }
                }
            }
        }
        return isPoiPageOnTop;
    }

    /**
     * Unlike shouldShowVoiceGuide, the bubble also needs its on switch and an available network,
     * and both are checked only after the daily reset.
     */
    public static boolean shouldShowVoiceBubble() {
        String shownDate = GlobalConfig.getInstance().getVoiceBubbleShownDate();
        int shownTimes = GlobalConfig.getInstance().getVoiceBubbleTimes();
        int cloudMaxTimes = GlobalConfig.getInstance().getVoiceBubbleCloudMaxTimes();
        long timeInterval = GlobalConfig.getInstance().getVoiceBubbleCloudInterval();

        // A shown date from an earlier day clears the stored counters, and the values are read
        // again so the count of showings starts over each day.
        if (!TextUtils.isEmpty(shownDate) && !isDateStringToday(shownDate)) {
            GlobalConfig.getInstance().cleanVoiceBubbleShown();
            shownDate = GlobalConfig.getInstance().getVoiceBubbleShownDate();
            shownTimes = GlobalConfig.getInstance().getVoiceBubbleTimes();
        }
        if (!GlobalConfig.getInstance().isVoiceBubbleOn()) {
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getCachedContext())) {
            return false;
        }
        return shouldShowByFrequency(shownDate, shownTimes, cloudMaxTimes, timeInterval);
    }

    public static boolean shouldShowVoiceGuide() {
        String shownDate = GlobalConfig.getInstance().getVoiceGuideShownDate();
        int shownTimes = GlobalConfig.getInstance().getVoiceGuideTimes();
        int cloudMaxTimes = GlobalConfig.getInstance().getVoiceGuidCloudMaxTimes();
        long timeInterval = GlobalConfig.getInstance().getVoiceGuideCloudInterval();
        // Same daily reset as the bubble: counters from a previous day are cleared and re-read
        // before the frequency check.
        if (!TextUtils.isEmpty(shownDate) && !isDateStringToday(shownDate)) {
            GlobalConfig.getInstance().cleanVoiceGuidShown();
            shownDate = GlobalConfig.getInstance().getVoiceGuideShownDate();
            shownTimes = GlobalConfig.getInstance().getVoiceGuideTimes();
        }
        return shouldShowByFrequency(shownDate, shownTimes, cloudMaxTimes, timeInterval);
    }

    /**
     * Returns false for a null or unparseable input, since shownDate stays null and fails the
     * guard.
     */
    public static boolean isDateStringToday(String date) {
        boolean isToday = false;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date shownDate = null;
        try {
            shownDate = df.parse(date);
        } catch (ParseException e) {
        }
        long time = System.currentTimeMillis();

        Date now = new Date(time);
        DateFormat nowDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDateStr = nowDf.format(now);
        // The first 10 characters of the formatted time are the "yyyy-MM-dd" date, used to build
        // today's start and end bounds in local time.
        String nowDateOnly = nowDateStr.substring(0, 10);
        String nowDateStart = nowDateOnly + " 00:00:00";
        String nowDateEnd = nowDateOnly + " 23:59:59";

        Date nowDate1 = null;
        Date nowDate2 = null;
        try {
            nowDate1 = nowDf.parse(nowDateStart);
            nowDate2 = nowDf.parse(nowDateEnd);
        } catch (ParseException e) {
        }
        // after and before are strict, so a time of exactly 00:00:00 or 23:59:59 today does not
        // count as today.
        if (shownDate != null && (shownDate.after(nowDate1) && shownDate.before(nowDate2))) {
            isToday = true;
        }
        return isToday;
    }

    /**
     * Same day-bounds test as isDateStringToday but for an already parsed Date; the argument must
     * not be null, because it is used without a check.
     */
    public static boolean isDateToday(Date shownDate) {
        boolean isToday = false;
        long time = System.currentTimeMillis();

        Date now = new Date(time);
        DateFormat nowDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDateStr = nowDf.format(now);
        String nowDateOnly = nowDateStr.substring(0, 10);
        String nowDateStart = nowDateOnly + " 00:00:00";
        String nowDateEnd = nowDateOnly + " 23:59:59";

        Date nowDate1 = null;
        Date nowDate2 = null;
        try {
            nowDate1 = nowDf.parse(nowDateStart);
            nowDate2 = nowDf.parse(nowDateEnd);
        } catch (ParseException e) {
        }
        if (shownDate.after(nowDate1) && shownDate.before(nowDate2)) {
            isToday = true;
        }
        return isToday;
    }

    public static boolean isAgentEnabled() {
        // Defaults to true when the "agent" preference has never been written.
        return Preferences.build(BaiduMapApplication.getInstance()).getBoolean("agent", true);
    }

    /**
     * True when the container activity is alive and its page stack holds at least one page.
     */
    public static boolean hasTopPage() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BasePage topPage = null;
        if (containerActivity != null && !containerActivity.isFinishing() && !((BaseTask) containerActivity).getPageStack().isEmpty()) {
            topPage = (BasePage) ((BaseTask) containerActivity).getPageStack().peek();
            return true;
        }
        return false;
    }

    private static boolean isMusicViewShown() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            // The music view counts as shown only once it has child views, not just because it
            // exists in the layout.
            if (musicView != null && musicView.getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMusicViewPlaying() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null) {
                VoiceMusicView.ControlState status = musicView.getCurrentStatus();
                // Both PLAY states count as playing, so music playing in a hidden view still
                // reports true.
                if (status == VoiceMusicView.ControlState.PLAY_VISIBLE || status == VoiceMusicView.ControlState.PLAY_GONE) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMusicViewVisible() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            final VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            // Checks the inner musicView field, not the outer container, so the outer widget can
            // be visible while this returns false.
            if (musicView != null && musicView.musicView != null) {
                if (musicView.musicView.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void checkOpenScheme(String schemeUrl) {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
    }

    public static void openSchemeUrl(String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        // Only the two in-app scheme prefixes are routed to openScheme, against the current
        // container activity.
        if (schemeUrl.startsWith("baidumap://map/") || schemeUrl.startsWith("bdapp://map")) {
            openScheme(schemeUrl, TaskManagerFactory.getTaskManager().getContainerActivity());
        } else if (schemeUrl.startsWith("http://")) {
            // web links are not opened here
        } else if (schemeUrl.startsWith("https://")) {
            // web links are not opened here
        }

    }

    /**
     * Returns null when "agents" is missing, empty or an empty array, and otherwise a list with
     * one entry per JSON object, skipping non-object elements. Any exception is swallowed, so
     * malformed input can give null or a list cut short at the failing element.
     */
    public static ArrayList parseAgents(JSONObject pJson) {
        ArrayList<VoiceKeyboardModel.VoiceKeyboardEntry> result = null;
        try {
            String agentsString = pJson.optString("agents");
            if (TextUtils.isEmpty(agentsString)) {
                return result;
            }
            JSONArray agentsArray = new JSONArray(agentsString);
            if (agentsArray.length() <= 0) {
                return result;
            }
            result = new ArrayList<VoiceKeyboardModel.VoiceKeyboardEntry>();
            for (int i = 0; i < agentsArray.length(); i++) {
                JSONObject o = agentsArray.optJSONObject(i);
                if (o != null)
                    result.add(new VoiceKeyboardModel.VoiceKeyboardEntry(o.optInt("priority"), o.optString("pname"), o.optString("versionName"), o.optString("versionCode"), o.optString("packageName")));
            }
        } catch (Exception e) {
        }
        return result;

    }


    public static void initBluetoothTts() {
        // Treats 2 as the ready state: when TTS is already in it the broadcast plays at once, and
        // otherwise initialization runs off the caller's thread and the broadcast plays only if
        // the callback reports 2.
        if (NavTtsManager.getInstance().getInitState() != 2) {
            ConcurrentManager.executeTask(Module.VOICE_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    NavTtsManager.getInstance().initTts(new OnTTSInitListener() {
                        @Override
                        public void onInitState(int state) {
                            if (state == 2) {
                                playBluetoothBroadcast();
                            }
                        }
                    });
                    // Voice data is initialized right after initTts is requested, in the same
                    // background task.
                    VoiceDataInitializer.initVoiceData(BaiduMapApplication.getInstance().getApplicationContext());
                }
            }, ScheduleConfig.forData());
        } else {
            playBluetoothBroadcast();
        }
    }


    public static boolean pauseVoiceMusic(Context context) {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null) {
                VoiceMusicView.ControlState status = musicView.getCurrentStatus();
                // If the view is in any play or pause state and neither the current result intent
                // nor lastVoiceIntent is "pause" or "close", the music is resumed through
                // onContinue. The method returns true in every case.
                if ((status == VoiceMusicView.ControlState.PAUSE_GONE || status == VoiceMusicView.ControlState.PAUSE_VISIBLE
                        || status == VoiceMusicView.ControlState.PLAY_VISIBLE || status == VoiceMusicView.ControlState.PLAY_GONE)
                        && VoiceResult.getInstance() != null
                        && !("pause".equals(VoiceResult.getInstance().intent) || "close".equals(VoiceResult.getInstance().intent))
                        && !"pause".equals(lastVoiceIntent) && !"close".equals(lastVoiceIntent)) {
                    musicView.onContinue("");
                }
            }
            return true;
        }
        return true;
    }

    public static boolean clearVoiceMusic(Context context) {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null) {
                // Stops the music as if the user had paused it; like pauseVoiceMusic, it always
                // returns true.
                musicView.onPauseByUser("");
            }
            return true;
        }
        return true;
    }

    /**
     * Rotates every byte in place and returns the same array, so the caller's array is changed.
     */
    private static byte[] rotateBytesLeft(byte[] bytes, int step) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = rotateByteLeft(bytes[i], step);
        }
        return bytes;
    }

    public static void logVoiceRobotShow(@NotNull HashMap<String, Object> map) {
        // Adds the A/B test value when a callback handler exists, and always adds the simple class
        // name of the top page, or an empty string for an empty stack. It writes into the caller's
        // map before logging.
        if (VoiceSessionState.getInstance().callbackHandler != null) {
            map.put("voice_btn_abtest", VoiceSessionState.getInstance().callbackHandler.voiceBtnAbtest);
        }
        // Casts the container activity without a null check, so a container must be present when
        // this is called.
        final Stack<Page> ps = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        String pn = "";
        if(ps != null && !ps.isEmpty()){
            Page p = ps.peek();
            if (p != null){
                pn = p.getClass().getSimpleName();
            }
        }
        map.put("page",pn);
        ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.Show", new JSONObject(map));
    }

    private static byte[] rotateBytesRight(byte[] bytes, int step) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = rotateByteRight(bytes[i], step);
        }
        return bytes;
    }


    /**
     * Builds the request context from live account, location, map and config values. Bundle keys
     * missing from the input become empty strings, and a null bundle yields the same defaults.
     */
    public static JSONObject buildConfigParams(Bundle bundle, boolean withRuntimeInfo) {
        String currentDomain = "";
        boolean firstIn = false;
        String previousDomain = "";
        String businessParams = "";
        String mapClientData = "";
        String currentParams = "";
        String routeSearchType = "";
        String descStr = "";
        String control_result = "";
        String old_voice = "";
        if (bundle != null) {
            firstIn = bundle.getBoolean("first_in", false);
            previousDomain = bundle.getString("prev_domain", "");
            currentDomain = bundle.getString("current_domain", "");
            businessParams = bundle.getString("params", "");
            bundle.getString("entry_source", "");
            mapClientData = bundle.getString("map_client_data", "");
            currentParams = bundle.getString("map_context", "");
            routeSearchType = bundle.getString("route_search_type", "");
            descStr = bundle.getString("desc", "");
            control_result = bundle.getString("control_info", "");
            old_voice = bundle.getString("old_voice", "");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("map_cuid", SysOSAPIv2.getInstance().getCuid());
            // map_version is a fixed string here, while map_cv carries the runtime version name;
            // buildDefaultParams puts the runtime name in map_version instead.
            json.put("map_version", "15.7.101");
            json.put("map_cv", SysOSAPIv2.getInstance().getVersionName());
            json.put("map_os", "android");
            json.put("bduss", AccountManager.getInstance().getAccountField(""));
            json.put("map_my_cityid", LocationManager.getInstance().getCurLocation(null).cityCode);
            json.put("map_level", "" + MapInfoProvider.getMapInfo().getMapLevel());
            json.put("map_bound", MapInfoProvider.getMapInfo().getMapBound().toQuery());
            json.put("map_my_latitude", "" + LocationManager.getInstance().getCurLocation(null).latitude);
            json.put("map_my_longitude", "" + LocationManager.getInstance().getCurLocation(null).longitude);
            json.put("map_city_id", "" + GlobalConfig.getInstance().getRoamCityId());
            json.put("first_in", firstIn ? "1" : "0");
            json.put("map_context", currentParams);
            json.put("route_search_type", routeSearchType);
            // desc must be valid JSON text; if it is not, the exception is caught and logged, and
            // the returned object holds only the fields put before it.
            json.put("desc", TextUtils.isEmpty(descStr) ? new JSONObject() : new JSONObject(descStr));
            // withRuntimeInfo adds speed, posture, domains, Bluetooth and phone info;
            // buildEncryptedParams passes false, so those fields are left out of its payload.
            if (withRuntimeInfo) {
                json.put("smart_mode", GlobalConfig.getInstance().isVoiceSmartModeOn() ? 1 + "" : 0 + "");
                json.put("server", "lbs_parser");
                json.put("map_my_speed", getCurrentSpeed() + "");
                json.put("currentPosture", AimeManager.getInstance().getCurrentPosture() + "");
                json.put("map_client_data", mapClientData);
                json.put("map_business_params", businessParams);
                json.put("current_domain", currentDomain);
                json.put("prev_domain", previousDomain);
                json.put("bluetooth", isBluetoothConnected() ? "1" : "0");
                json.put("control_info", control_result);
                json.put("phoneinfo", SysOSAPIv2.getInstance().getPhoneInfoUrl());
                json.put("old_voice", old_voice);
                String udid = SysOSAPIv2.getInstance().getPhoneInfoUrl();
                Bundle pour_map = new Bundle();
                // Splits the phone-info query string into key/value pairs. Example:
                // "a=1&abtest=x&b" gives abtest "x", skips "b" because it has no '=', and skips
                // "k=" because its split has only one part.
                String[] items = udid.split("&");
                for (String i : items) {
                    if (!TextUtils.isEmpty(i) && i.contains("=")) {
                        String[] it = i.split("=");
                        if (it != null) {
                            if (it.length > 1) {
                                pour_map.putString(it[0], it[1]);
                            }
                        }
                    }
                }
                String ap = pour_map.getString("abtest");
                // Besides filling the JSON, this stores the A/B value on VoiceUIController, a side
                // effect each call with runtime info repeats.
                VoiceUIController.getInstance().abtest = ap;
                json.put("abtest", ap);
                json.put("voice_recinfo", VoiceWakeUpManager.getInstance().tipData != null ? VoiceWakeUpManager.getInstance().tipData.recinfo : "");
            }
        } catch (Exception e) {
            VoiceLogger.d("buildConfigParams Exception e = " + e);
        }
        return json;
    }


    /**
     * Dismisses the music widget only when it is shown and the current page is a ScenePage whose
     * current scene id is one of the two listed scenes.
     */
    public static void hideForScene(BasePage currentPage) {
        if (!isMusicViewShown()) {
            return;
        }
        ArrayList<String> pageClassNames = new ArrayList<>();
        ArrayList<String> sceneIds = new ArrayList<>();
        sceneIds.add("commute_result_scene");
        sceneIds.add("light_navi_scene");
        if (currentPage != null) {
            if (pageClassNames.contains(currentPage.getClass().getCanonicalName())) {
                dismissMusicView();
            }
            if (ScenePage.class.getCanonicalName().equals(currentPage.getClass().getCanonicalName())) {
                final Scene scene = SceneManager.getInstance().getCurrentScene();
                if (scene != null && sceneIds.contains(scene.getId())) {
                    dismissMusicView();
                }
            }
        }

    }

    /**
     * Fills the same keys as buildConfigParams but puts fixed zeros or empty strings in place of
     * location, map, account and phone data. desc is stored as a plain string, not parsed as JSON.
     */
    public static JSONObject buildDefaultParams(Bundle bundle) {
        boolean firstIn = false;
        String previousDomain = "";
        String businessParams = "";
        String mapClientData = "";
        String currentParams = "";
        String routeSearchType = "";
        String descStr = "";
        String control_result = "";
        String old_voice = "";
        if (bundle != null) {
            firstIn = bundle.getBoolean("first_in", false);
            previousDomain = bundle.getString("prev_domain", "");
            bundle.getString("current_domain", "");
            businessParams = bundle.getString("params", "");
            bundle.getString("entry_source", "");
            mapClientData = bundle.getString("map_client_data", "");
            currentParams = bundle.getString("map_context", "");
            routeSearchType = bundle.getString("route_search_type", "");
            descStr = bundle.getString("desc", "");
            control_result = bundle.getString("control_info", "");
            old_voice = bundle.getString("old_voice", "");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("smart_mode", GlobalConfig.getInstance().isVoiceSmartModeOn() ? 1 + "" : 0 + "");
            json.put("server", "lbs_parser");
            json.put("map_cuid", SysOSAPIv2.getInstance().getCuid());
            json.put("map_version", SysOSAPIv2.getInstance().getVersionName());
            json.put("map_os", "android");
            json.put("map_my_cityid", "0");
            json.put("map_level", "0");
            json.put("map_bound", "(0,0,0,0)");
            json.put("map_my_speed", "0");
            json.put("currentPosture", "0");
            json.put("map_my_latitude", "0");
            json.put("map_my_longitude", "0");
            json.put("map_client_data", mapClientData);
            json.put("map_business_params", businessParams);
            json.put("map_city_id", "0");
            json.put("current_domain", "");
            json.put("bduss", "");
            json.put("prev_domain", previousDomain);
            json.put("first_in", firstIn ? "1" : "0");
            json.put("map_context", currentParams);
            json.put("bluetooth", isBluetoothConnected() ? "1" : "0");
            json.put("route_search_type", routeSearchType);
            json.put("desc", descStr);
            json.put("control_info", control_result);
            json.put("phoneinfo", "");
            json.put("old_voice", old_voice);
            // Reading the wake-up flag also clears it, so only the first request built after a
            // wake-up is marked with entry_source "1".
            if (VoiceWakeUpManager.getInstance().getIsWakeUp()) {
                VoiceWakeUpManager.getInstance().setIsWakeUp(false);
                json.put("entry_source", "1");
            }
        } catch (Exception e) {
            VoiceLogger.d("buildConfigParams Exception e = " + e);
        }
        return json;
    }

    public static void hideIfMusicShown() {
        if (!isMusicViewShown()) {
            return;
        }
        dismissMusicView();
    }

    /**
     * Wraps device basics and the default parameters in one JSON object and encodes it with
     * encodeString. Any failure returns an empty string.
     */
    public static String buildEncodedDeviceInfo() {
        JSONObject baseJson = new JSONObject();
        JSONObject json = new JSONObject();
        String encodedStr = "";
        try {
            String pkg = BaiduMapApplication.getInstance().getApplicationContext().getPackageManager().
                    getPackageInfo(BaiduMapApplication.getInstance().getApplicationContext().getPackageName(), 0)
                    .packageName;
            baseJson.put("pb", SysOSAPIv2.getInstance().getPhoneBrand());
            baseJson.put("mb", SysOSAPIv2.getInstance().getPhoneType());
            baseJson.put("os", Build.VERSION.RELEASE);
            baseJson.put("pcn", pkg);
            baseJson.put("ver", SysOSAPIv2.getInstance().getVersionName());
            baseJson.put("ctm", System.currentTimeMillis());
            json.put("base", baseJson);
            Bundle p = new Bundle();
            p.putString("desc", getTopPageInfo());
            // pam is the default parameters as a string with non-ASCII characters escaped, so the
            // encoded text carries only ASCII before Base64.
            json.put("pam", escapeUnicode(buildDefaultParams(p).toString()));
            String rawStr = json.toString();
            encodedStr = encodeString(rawStr);
        } catch (Exception e) {
        }
        return encodedStr;
    }

    public static void resetAnimationView(LottieAnimationView animationView) {
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView.clearAnimation();
            // Resource id 0 clears the image, and removing the animator listeners stops callbacks
            // from an earlier animation reaching a reused view.
            animationView.setImageResource(0);
            animationView.setVisibility(View.GONE);
            animationView.removeAllAnimatorListeners();
        }
    }

    /**
     * Like buildEncodedDeviceInfo, but pam is a nested object from buildConfigParams without
     * runtime info, and the JSON is gzipped before encodeBytes. Any failure returns an empty
     * string.
     */
    public static String buildEncryptedParams() {
        JSONObject baseJson = new JSONObject();
        JSONObject json = new JSONObject();
        String encodedStr = "";
        try {
            String pkg = BaiduMapApplication.getInstance().getApplicationContext().getPackageManager().
                    getPackageInfo(BaiduMapApplication.getInstance().getApplicationContext().getPackageName(), 0)
                    .packageName;
            baseJson.put("pb", SysOSAPIv2.getInstance().getPhoneBrand());
            baseJson.put("mb", SysOSAPIv2.getInstance().getPhoneType());
            baseJson.put("os", Build.VERSION.RELEASE);
            baseJson.put("pcn", pkg);
            baseJson.put("ver", SysOSAPIv2.getInstance().getVersionName());
            baseJson.put("ctm", System.currentTimeMillis());
            json.put("base", baseJson);
            Bundle p = new Bundle();
            p.putString("desc", getTopPageInfo());
            json.put("pam", buildConfigParams(p, false));
            String rawStr = json.toString();
            byte[] zipped = gzipCompress(rawStr);
            encodedStr = encodeBytes(zipped);
        } catch (Exception e) {
        }
        return encodedStr;
    }

    private static String escapeUnicode(String s) {
        char[] charArr = s.toCharArray();
        StringBuffer strbuff = new StringBuffer();
        for (int i = 0; i < charArr.length; i++) {
            if (charArr[i] >= 0 && charArr[i] <= 127) {
                strbuff.append(charArr[i]);
            } else {
                String hexStr = Integer.toHexString(charArr[i]);
                strbuff.append("\\u");
                if (hexStr.length() < 4) {
                    strbuff.append("0000".substring(hexStr.length(), 4));
                }
                strbuff.append(hexStr);
            }
        }
        return strbuff.toString();
    }

    /**
     * State 1 only sets the widget's visibility to GONE, while state 2 calls its hide method;
     * other states are ignored.
     */
    public static void handleStateChange(int state) {
        if (state == 1) {
            hideMusicView();
        } else if (state == 2) {
            dismissMusicView();
        }
    }

    public static void shiftMusicViewMargin() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            final VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null && musicView.musicView != null) {
                // Adjusts the margin only when both the inner view and the container are visible.
                // The layout params are cast to LinearLayout.LayoutParams, so the widget's parent
                // must be a LinearLayout.
                if (musicView.musicView.getVisibility() == View.VISIBLE && musicView.getVisibility() == View.VISIBLE) {
                    musicView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) musicView.getLayoutParams();
                    // Moves the widget right of the route guide panel, plus a 10dp gap converted
                    // to pixels.
                    layoutParams.leftMargin = CarRouteViewFactory.getInstance().getRouteGuideView().getPanelWidth() + ScreenUtils.dip2px(10);
                    musicView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public static void dismissMusicView() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            final VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null) {
                musicView.hide();
            }
        }
    }

    public static void resetMusicViewMargin() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            final VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null && musicView.musicView != null) {
                if (musicView.musicView.getVisibility() == View.VISIBLE && musicView.getVisibility() == View.VISIBLE) {
                    musicView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) musicView.getLayoutParams();
                    // Undoes shiftMusicViewMargin under the same visibility conditions and the
                    // same LinearLayout parent requirement.
                    layoutParams.leftMargin = 0;
                    musicView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the text is gzipped using the platform
     * default charset and Base64-encoded, and gzipDecompress reverses it.
     */
    public static String gzipCompressString(String originalString) throws IOException {
        if (originalString == null || originalString.length() == 0) {
            return originalString;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(originalString.getBytes());
        gzip.close();
        return Base64Codec.encode(out.toByteArray());
    }

    public static String encodeString(String originalString) {
        // The sync position is random on each call, so the same input encodes differently each
        // time; the table character at that position is appended so the decoder can recover the
        // shift.
        int randomPos = new Random().nextInt(CIPHER_CHARS_LENGTH);
        char syncChar = CIPHER_CHARS.toCharArray()[randomPos];
        int syncPos = randomPos;
        String appKey = CIPHER_KEY;
        // The keystream is the hash string of the key plus the sync character, and it is reused
        // from its start whenever the input outruns it.
        String md5str = MD5.getMD5String(appKey + syncChar);
        String base64String = Base64Codec.encode(originalString.getBytes());
        String result = "";
        int md5pos = 0;
        for (int i = 0; i < base64String.length(); i++) {
            if (md5pos == md5str.length()) {
                md5pos = 0;
            }
            int cpos = CIPHER_CHARS.indexOf(base64String.toCharArray()[i]);
            cpos += syncPos;
            cpos += (byte) md5str.toCharArray()[md5pos];
            // Each Base64 character's table index is shifted by the sync position and the
            // character code of the current hash character, then wrapped. Example: index 5, sync
            // 10 and a hash character with code 51 give 66 % 67 = 66.
            cpos = cpos % CIPHER_CHARS_LENGTH;
            result += CIPHER_CHARS.toCharArray()[cpos];
            md5pos++;
        }
        result = result + syncChar;
        return result;
    }

    /**
     * Unlike gzipCompressString, this returns raw gzip bytes and gives null, not the input, for
     * null or empty text.
     */
    public static byte[] gzipCompress(String rawString) throws IOException {
        if (rawString == null || rawString.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(rawString.getBytes());
        gzip.close();
        return out.toByteArray();
    }

    /**
     * Same cipher as encodeString, applied to the Base64 form of raw bytes, so binary such as gzip
     * output can be carried.
     */
    public static String encodeBytes(byte[] originalBytes) {
        int randomPos = new Random().nextInt(CIPHER_CHARS_LENGTH);
        char syncChar = CIPHER_CHARS.toCharArray()[randomPos];
        int syncPos = randomPos;
        String appKey = CIPHER_KEY;
        String md5str = MD5.getMD5String(appKey + syncChar);
        String base64String = Base64Codec.encode(originalBytes);
        String result = "";
        int md5pos = 0;
        for (int i = 0; i < base64String.length(); i++) {
            if (md5pos == md5str.length()) {
                md5pos = 0;
            }
            int cpos = CIPHER_CHARS.indexOf(base64String.toCharArray()[i]);
            cpos += syncPos;
            cpos += (byte) md5str.toCharArray()[md5pos];
            cpos = cpos % CIPHER_CHARS_LENGTH;
            result += CIPHER_CHARS.toCharArray()[cpos];
            md5pos++;
        }
        result = result + syncChar;
        return result;
    }

    public static String decodeString(String encodedString) {
        String url = encodedString;
        if (encodedString.contains("%")) {
            url = URLEncoder.encode(encodedString);
        }
        //  decrypt
        url = url.replace(" ", "+");
        int urlLength = url.length();
        // The last character is the sync character added by the encoder: its table index is the
        // shift, and together with the key it rebuilds the same keystream.
        char md5Char = url.toCharArray()[urlLength - 1];
        int md5pos = CIPHER_CHARS.indexOf(md5Char);
        String appKey = CIPHER_KEY;
        String md5str = MD5.getMD5String(appKey + md5Char);
        url = url.substring(0, urlLength - 1);
        String result = "";
        int md5pos2 = 0;
        for (int i = 0; i < url.length(); i++) {
            if (md5pos2 == md5str.length()) {
                md5pos2 = 0;
            }
            int cpos = CIPHER_CHARS.indexOf(url.toCharArray()[i]);
            cpos = cpos - md5pos - (byte) md5str.toCharArray()[md5pos2];
            // Adding the table length until the index is non-negative undoes the encoder's modulo.
            // Example: index 3 minus shift 10 minus code 51 gives -58, and adding 67 once gives 9.
            while (cpos < 0) {
                cpos = cpos + CIPHER_CHARS_LENGTH;
            }
            result += CIPHER_CHARS.toCharArray()[cpos];
            md5pos2++;
        }
        // The unshifted text is Base64 and is decoded to bytes, then to a string in the platform
        // default charset.
        return new String(Base64Codec.decode(result));
    }


    /**
     * Empty or null input is returned unchanged, and the value is decoded as UTF-8.
     */
    public static String urlDecode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return value;
    }

    /**
     * Expects Base64 of gzip data as made by gzipCompressString. It reads in 256-byte chunks until
     * read returns -1 and builds the string with the platform default charset.
     */
    public static String gzipDecompress(String compressedString) throws IOException {
        if (compressedString == null || compressedString.length() == 0) {
            return compressedString;
        }
        GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(Base64Codec.decode(compressedString)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray());
    }

    /**
     * Rotating every byte right by 3 bits undoes scrambleBytes, which rotates left by the same
     * amount.
     */
    public static byte[] unscrambleBytes(byte[] bytes) {
        return rotateBytesRight(bytes, 3);
    }

    public static byte[] scrambleBytes(byte[] bytes) {
        return rotateBytesLeft(bytes, 3);
    }

    public static void startLooper() {
        startLooperTask(looperDelayMs);
    }

    private static LooperTask voiceLooperTask;
    private static final int looperDelayMs = 1000;

    /**
     * Any pending task is cancelled first, so only one delayed check exists at a time. After
     * delayMs it finishes the voice UI unless a start is queued after playback or the controller
     * is in START or LISTEN.
     */
    public static void startLooperTask(int delayMs) {
        if (voiceLooperTask != null) {
            voiceLooperTask.cancel();
        }
        voiceLooperTask = new LooperTask(delayMs) {
            @Override
            public void run() {
                if (VoiceController.getInstance().startAfterPlay || VoiceController.getInstance().getCurrentStatus() == VoiceViewInterface.Status.START || VoiceController.getInstance().getCurrentStatus() == VoiceViewInterface.Status.LISTEN) {

                } else {
                    VoiceUIController.getInstance().finish();
                }
            }
        };
        LooperManager.executeTask(Module.VOICE_INIT_MODULE, voiceLooperTask, ScheduleConfig.forData());
    }

    /**
     * num must be 0 to 8 for the shifts to make sense. Example with num 3: 0x81 gives low 0x408
     * and high 0x04, OR 0x40C, masked to 0x0C.
     */
    private static byte rotateByteLeft(byte c, int num) {
        int bitHeight = 8;
        int moveRight = bitHeight - num;
        int val = (c & 0xff) >> moveRight;
        int val_low = (c & 0xff) << num;
        int ch = val_low | val;
        int chr = ch & 0xff;
        return (byte) chr;
    }

    /**
     * Inverse of rotateByteLeft for the same num. Example with num 3: 0x0C gives high 0x180 and
     * low 0x01, OR 0x181, masked to 0x81.
     */
    private static byte rotateByteRight(byte c, int num) {
        int bitHeight = 8;
        int moveLeft = bitHeight - num;
        int val_high = (c & 0xff) << moveLeft;
        int val = (c & 0xff) >> num;
        int ch = val_high | val;
        int chr = ch & 0xff;
        return (byte) chr;
    }

    public static double getCurrentSpeed() {
        return (double) LocationManager.getInstance().getCurLocation(null).speed;
    }


    /**
     * Returns 1 above the 10.0 speed threshold isDriving also uses, and -1 otherwise, never 0.
     */
    public static int getSpeedLevel() {
        if (LocationManager.getInstance().getCurLocation(null).speed > 10.0F) {
            return 1;
        }
        return -1;
    }

    public static void openSkillsCenter() {
        final Bundle bundle = new Bundle();
        bundle.putString("webview_url",
                "https://map.example/speech-activity-fe/y2021/skillsCenter/index.html?fr=");
        bundle.putInt("webshell_flag_key", 5);
        bundle.putString("webview_title", "小度语音技能中心");
        bundle.putString("webview_back_color", "black");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), WebShellPage.class.getName(), bundle);

    }

    /**
     * fr is appended to the query string as given, without URL encoding, so the caller must pass a
     * value that is already safe for a URL.
     */
    public static void openSkillsCenterWithFr(String fr) {
        final Bundle bundle = new Bundle();
        bundle.putString("webview_url",
                "https://map.example/speech-activity-fe/y2021/skillsCenter/index.html?fr=" + fr);
        bundle.putInt("webshell_flag_key", 5);
        bundle.putString("webview_title", "小度语音技能中心");
        bundle.putString("webview_back_color", "black");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), WebShellPage.class.getName(), bundle);
    }


    /**
     * Entry point for the Bluetooth broadcast: the frequency and content checks run before any TTS
     * work starts.
     */
    public static void initBluetoothVoice() {
        if (shouldPlayOnBluetooth()) {
            initBluetoothTts();
        }
    }

    public static void openScheme(String url, Activity activity) {
        // Scheme handling is left to the app's open-API parser, with a default entry controller
        // bound to the given activity.
        new OpenApiParser(new DefaultEntryController(activity)).open(url);
    }

    public static void hideMusicView() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (containerActivity != null && !containerActivity.isFinishing()) {
            final VoiceMusicView musicView = containerActivity.findViewById(R.id.voice_music_view);
            if (musicView != null) {
                // Only sets the visibility to GONE, unlike dismissMusicView, which calls the
                // widget's own hide method.
                musicView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the top page's upload info, or an empty string when there is no live container or no
     * page; the result goes into the "desc" field of voice requests.
     */
    public static String getTopPageInfo() {
        Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BasePage currentPage = null;
        if (containerActivity != null && !containerActivity.isFinishing()) {
            final Stack<Page> ps = ((BaseTask) containerActivity).getPageStack();
            if(ps != null && !ps.isEmpty())
                currentPage = (BasePage) ps.peek();
            if (currentPage != null) {
                return currentPage.infoToUpload();
            }
        }
        return "";
    }

    /**
     * Type 2 and code 9001 are never ignored; every other code is ignored except 3001, 3003 and
     * 3006. Example: type 1 with code 3002 returns true, and with 3003 returns false.
     */
    public static boolean shouldIgnoreError(int type, int errorCode) {
        if(type == 2){
            return false;
        }
        if(errorCode == 9001){
            return false;
        }
        if(errorCode != 3001 && errorCode != 3003 && errorCode != 3006){
            return true;
        }
        return false;
    }

    /**
     * Plays a short sound resource once; the player is released when it ends.
     */
    public static void playTone(int resId) {
        android.media.MediaPlayer player = android.media.MediaPlayer.create(AppContextProvider.getContext(), resId);
        // MediaPlayer.create returns null when the resource cannot be prepared, so in that case
        // nothing plays and nothing needs releasing.
        if (player != null) {
            player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
