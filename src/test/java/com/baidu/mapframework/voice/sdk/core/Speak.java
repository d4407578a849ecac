package com.baidu.mapframework.voice.sdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SafeModeAppProcess;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.WakeUpService;
import com.baidu.mapframework.voice.widget.VoiceView;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechEventManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The test's side of a voice session (tests run in LooperMode INSTRUMENTATION_TEST). The user's words go to the
 * recognition stand-in as its input file; the language server's reading of the recognised text comes back as the
 * nlu_result event the SDK relays. {@link Host} stands where the home activity hosts pages and records the pages
 * the voice handlers ask for; the home activity itself is not used.
 */
public final class Speak {
    /** Names of the recognition engine's events since {@link #open()}. */
    public static final List<String> asrEvents = new ArrayList<>();
    /** Events posted on the app's bus since {@link #open()}. */
    public static final List<Object> posted = new ArrayList<>();
    public static VoiceView panel;

    private static final EventListener ASR_RECORDER = (name, params, data, offset, length) -> asrEvents.add(name);
    private static final BMEventBus.OnEvent BUS_RECORDER = posted::add;

    private Speak() {
    }

    /** The task activity that hosts pages; it records each page request instead of showing the page. */
    public static class Host extends BaseTask {
        public static final List<String> pages = new ArrayList<>();
        public static final List<Bundle> args = new ArrayList<>();

        @Override
        public void navigateTo(String pageClsName, String pageTag, Bundle arguments) {
            pages.add(pageClsName);
            args.add(arguments);
        }
    }

    /**
     * Starts the app as a user does on first launch and accepts the terms, which brings up the main process (once
     * accepted, the app starts in it); then starts the host with its voice panel as the home activity does, and
     * the voice controller's listeners, with no session state left, as opening the panel does.
     */
    public static Activity open() throws Exception {
        Host.pages.clear();
        Host.args.clear();
        asrEvents.clear();
        posted.clear();
        if (ProcessManager.getProcess() instanceof SafeModeAppProcess) {
            AppHost.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.baidu.maps.caring", WelcomeScreen.class.getName()));
            AppHost.onMain(ShadowDialog.getLatestDialog().findViewById(com.baidu.BaiduMap.R.id.yes)::performClick);
        }
        return AppHost.onMain(() -> {
            Activity host = Robolectric.buildActivity(Host.class).setup().get();
            panel = new VoiceView(host);
            VoiceUIController.getInstance().registBaseViewController(panel);
            VoiceController.getInstance().reset();
            VoiceController.getInstance().initListeners();
            SpeechEventManager.registerASRListener(host, ASR_RECORDER);
            BMEventBus.getInstance().unregist(BUS_RECORDER);
            BMEventBus.getInstance().regist(BUS_RECORDER, Object.class);
            return host;
        });
    }

    /** Lets the main thread run what is due within the given time. */
    public static void idle(long millis) throws Exception {
        AppHost.onMain(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            return null;
        });
    }

    /** One result of the server's reading: its domain, intent and object fields given as name, value pairs. */
    public static JSONObject reading(String domain, String intent, Object... fields) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            object.put((String) fields[i], fields[i + 1]);
        }
        return new JSONObject().put("domain", domain).put("intent", intent).put("object", object);
    }

    /** The user says the text; the server reads what was recognised as the given result. */
    public static void say(String text, JSONObject reading) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File input = input(text);
        EventListener server = (name, params, data, offset, length) -> {
            try {
                JSONObject event = "asr.partial".equals(name) ? new JSONObject(params) : null;
                if (event != null && "final_result".equals(event.optString("result_type"))) {
                    String heard = event.getString("best_result");
                    JSONObject form = new JSONObject().put("raw_text", heard).put("parsed_text", heard)
                            .put("results", new JSONArray().put(reading));
                    byte[] nlu = new JSONObject().put("merged_res", new JSONObject().put("semantic_form", form))
                            .toString().getBytes(StandardCharsets.UTF_8);
                    VoiceAsrExecutor.getInstance().asrListener.onEvent("asr.partial",
                            "{\"result_type\":\"nlu_result\"}", nlu, 0, nlu.length);
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        };
        AppHost.onMain(() -> {
            SpeechEventManager.registerASRListener(context, server);
            try {
                VoiceAsrExecutor.getInstance().startAsr2(context, new JSONObject().put("infile", input.getPath()),
                        VoiceManager.getInstance().voiceManagerImpl.listener);
            } finally {
                SpeechEventManager.unregisterASRListener(server);
            }
            return null;
        });
    }

    /**
     * The user says the text while the wake-up engine listens, started as the SDK proxy starts it but with AEC
     * off: AEC's native library has no stand-in.
     */
    public static void wake(String text) throws Exception {
        JSONObject params = new JSONObject().put("words", new JSONArray().put(WakeUpService.wakeWord))
                .put("infile", input(text).getPath());
        AppHost.onMain(() -> {
            SpeechEventManager.setEnableAEC(false);
            SpeechEventManager.startWakeUp(RuntimeEnvironment.getApplication(), params,
                    WakeUpService.getInstance().getListener());
            return null;
        });
    }

    private static File input(String text) throws Exception {
        File input = File.createTempFile("said", ".txt");
        Files.write(input.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return input;
    }
}
