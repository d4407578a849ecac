// Stand-in for the speech SDK's recognition/wake-up engine: the text of the "infile" file takes the place of audio.
package com.baidu.speech;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    public static EventManager create(Context context, String kind) {
        return new TextEngine();
    }

    public static EventManager create(Context context, String kind, boolean enableLog) {
        return new TextEngine();
    }

    /** Answers each command at once, on the caller's thread. */
    private static class TextEngine implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

        public void registerListener(EventListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        public void send(String name, String params, byte[] data, int offset, int length) {
            try {
                if ("asr.start".equals(name)) {
                    recognize(new JSONObject(params));
                } else if ("asr.kws.load".equals(name)) {
                    post("asr.loaded", "{}");
                } else if ("asr.kws.unload".equals(name)) {
                    post("asr.unloaded", "{}");
                } else if ("wp.start".equals(name)) {
                    wakeUp(new JSONObject(params));
                } else if ("wp.stop".equals(name)) {
                    post("wp.exit", "{}");
                } else if ("uploader.start".equals(name)) {
                    post("uploader.finish", new JSONObject().put("errorCode", 0).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void recognize(JSONObject params) throws JSONException {
            String text = readInput(params);
            String sn = UUID.randomUUID().toString();
            post("asr.ready", "{}");
            post("asr.begin", "{}");
            JSONObject finish = new JSONObject().put("sn", sn);
            if (text.isEmpty()) {
                post("asr.end", "{}");
                finish.put("error", 1).put("sub_error", 1).put("desc", "no speech in input");
            } else {
                JSONArray results = new JSONArray().put(text);
                post("asr.partial", new JSONObject().put("result_type", "partial_result")
                        .put("best_result", text).put("results_recognition", results).put("sn", sn).toString());
                post("asr.end", "{}");
                post("asr.partial", new JSONObject().put("result_type", "final_result")
                        .put("best_result", text).put("results_recognition", results).put("sn", sn)
                        .put("origin_result", new JSONObject().put("raf", text.length())).toString());
                finish.put("error", 0).put("sub_error", 0).put("desc", "success");
            }
            post("asr.finish", finish.toString());
            post("asr.exit", "{}");
        }

        private void wakeUp(JSONObject params) throws JSONException {
            post("wp.ready", "{}");
            String text = readInput(params);
            JSONArray words = params.optJSONArray("words");
            for (int i = 0; words != null && i < words.length(); i++) {
                if (words.getString(i).equals(text)) {
                    post("wp.data", new JSONObject().put("errorCode", 0).put("word", text)
                            .put("wake_sn", UUID.randomUUID().toString()).toString());
                    return;
                }
            }
        }

        /** The "infile" file's text, trimmed; empty when infile names no readable file (e.g. the microphone). */
        private static String readInput(JSONObject params) {
            File file = new File(params.optString("infile", ""));
            if (!file.isFile()) {
                return "";
            }
            try {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                return "";
            }
        }

        private void post(String name, String params) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, null, 0, 0);
            }
        }
    }
}
