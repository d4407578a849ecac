/*
 * Scripts voice sessions for tests. home points the system property speech.microphone at a fresh
 * temp file, grants RECORD_AUDIO and sets the music volume, then opens the home map. says and hear
 * append tab-separated lines to that file, and the lines are heard once tapVoice starts a session.
 * speechReady and the two waits reach NavTtsManager's private player by reflection, first to bring
 * speech to ready and then to let it finish. shown flattens the visible texts for assertions.
 */
package com.baidu.mapframework.voice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.tts.BdTTSPlayer;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.maps.caring.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * A user's voice steps: what the microphone will hear goes to the recognition stand-in's microphone file (system
 * property speech.microphone), each line the words and the voice server's reading of them; then the home map's
 * Voice button is tapped.
 */
public final class VoiceSteps {
    private VoiceSteps() {
    }

    /** The home map, as PageSteps gives it, with the microphone allowed, the volume up and nothing said yet. */
    public static Activity home() throws Exception {
        return home(116.3912, 39.9067);
    }

    /** The same, the device's first fix at the given point. */
    public static Activity home(double longitude, double latitude) throws Exception {
        // Each call makes a new file, so lines written for an earlier session are not heard again;
        // the property always names the newest file.
        File microphone = File.createTempFile("microphone", ".txt");
        microphone.deleteOnExit();
        System.setProperty("speech.microphone", microphone.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The volume is half the maximum by integer division; a maximum of 15 gives 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        return PageSteps.home(longitude, latitude);
    }

    /** Back, as often as it takes, to the home map (its Voice button). */
    public static void backToMap(Activity home) throws Exception {
        // The loop presses back at most five times and stops early once MainMapPage is on top. If
        // it is still not there after five presses, the method returns without error.
        for (int i = 0; i < 5 && !(PageSteps.top(home) instanceof MainMapPage); i++) {
            AppHost.onMain(() -> {
                home.onBackPressed();
                return null;
            });
        }
    }

    /** One result of the server's reading: its domain, intent and object fields given as name, value pairs. */
    public static JSONObject reading(String domain, String intent, Object... fields) throws JSONException {
        JSONObject object = new JSONObject();
        // fields must hold name, value pairs. An odd count reads past the end and throws, and a
        // name that is not a String throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            object.put((String) fields[i], fields[i + 1]);
        }
        // For example, reading("lbs_poi", "search", "search_key", "X") gives
        // {"domain":"lbs_poi","intent":"search","object":{"search_key":"X"}}.
        return new JSONObject().put("domain", domain).put("intent", intent).put("object", object);
    }

    /** The user will say the words, which the server reads as the given result. */
    public static void says(String words, JSONObject reading) throws JSONException, IOException {
        JSONObject form = new JSONObject().put("raw_text", words).put("parsed_text", words)
                .put("results", new JSONArray().put(reading));
        // The line written is the words, a tab, then {"merged_res":{"semantic_form":{...}}}. That
        // form holds the words as both raw_text and parsed_text, plus a results array with the one
        // reading.
        hear(words + "\t" + new JSONObject().put("merged_res", new JSONObject().put("semantic_form", form)));
    }

    /** The user will say the words, which the server reads as the domain, intent and object fields. */
    public static void says(String words, String domain, String intent, Object... fields) throws Exception {
        says(words, reading(domain, intent, fields));
    }

    /** The user will say the words that the server does not read (as the wake word, which only the device hears). */
    public static void hear(String line) throws IOException {
        // The call appends one UTF-8 line ending in a newline. It needs home to have set the
        // property first: otherwise getProperty returns null and new File(null) throws
        // NullPointerException.
        Files.write(new File(System.getProperty("speech.microphone")).toPath(),
                (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
    }

    /**
     * Speech as far as the licence check lets it start: the TTS engine's two model files (plain test data; no
     * licence is made) are placed where the player reads them, and the player's own init that follows the
     * resource copy runs; whether it started.
     */
    public static boolean speechReady() throws Exception {
        // player is a private field, read through the reflective field helper below.
        BdTTSPlayer player = field(NavTtsManager.getInstance(), "player");
        File ttsDir = RuntimeEnvironment.getApplication().getDir("tts", 0);
        for (String model : new String[]{"bd_etts_ch_speech.dat", "bd_etts_ch_text_default.dat"}) {
            // Each model file is written as a single byte, replacing any earlier file of that name
            // in the tts directory.
            Files.write(new File(ttsDir, model).toPath(), new byte[]{1});
        }
        Method init = BdTTSPlayer.class.getDeclaredMethod("initPlayerInner2", String.class, String.class,
                boolean.class, boolean.class, boolean.class);
        init.setAccessible(true);
        // The private initPlayerInner2 is called with two null strings and the flags true, true,
        // false; its Boolean result is returned as is.
        return (Boolean) init.invoke(player, null, null, true, true, false);
    }

    /**
     * Waits for the app's own start of the TTS player (a background task) to begin (it keeps the context) and end
     * (in a plain run, refused at the licence), so that it can't undo a later speechReady.
     */
    public static void untilSpeechInitEnds() throws Exception {
        BdTTSPlayer player = field(NavTtsManager.getInstance(), "player");
        // The loop runs up to 300 rounds of 100 ms, about thirty seconds. It keeps going while the
        // player's context is still null, meaning init has not begun, or while the init state is
        // STATE_INITING, and it returns quietly on timeout.
        for (int i = 0; i < 300 && (field(player, "context") == null
                || NavTtsManager.getInstance().getInitState() == BdTTSPlayer.STATE_INITING); i++) {
            Thread.sleep(100);
            // Idling each round lets main-thread work posted by the init run, so the state can
            // move on.
            AppHost.idle();
        }
    }

    /** Waits, as a user listens, for the speech under way to end (ten seconds at most). */
    public static void untilSpoken() throws Exception {
        // The loop keeps going while getTtsState returns 2, for up to 100 rounds of 100 ms, about
        // ten seconds.
        for (int i = 0; i < 100 && NavTtsManager.getInstance().getTtsState() == 2; i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
        // A last idle lets main-thread work posted as the speech ends run before the caller
        // asserts.
        AppHost.idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The visible texts under the view, in order, each followed by "|". */
    public static String shown(View view) throws Exception {
        // The view tree is walked on the main thread, where the views belong.
        return AppHost.onMain(() -> {
            StringBuilder out = new StringBuilder();
            collect(view, out);
            return out.toString();
        });
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so the method returns before looking
        // at its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, not even the separator. For example, visible texts "A", ""
        // and "B" give "A|B|".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        // Children are visited depth first in child order; the loop condition doubles as the
        // ViewGroup check.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the home map's Voice button. */
    public static void tapVoice(Activity home) throws Exception {
        PageSteps.click(home, R.id.siriButton);
    }
}
