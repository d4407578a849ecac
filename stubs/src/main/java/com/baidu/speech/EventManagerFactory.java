// Stand-in for the speech SDK's recognition/wake-up engine: the text of the "infile" file takes the place of audio.
// The microphone (any other infile, such as "" or "micLeft") hears what the run gives it in the file named by the
// system property "speech.microphone": one utterance a line, the words, then optionally a tab and the voice server's
// reading of them as the nlu_result JSON the client parses ({"merged_res":{"semantic_form":{...}}}). Each recognition
// takes the first line off the file; the wake-up engine takes it only when the words are a wake word. No file, or an
// empty one, is silence. The stand-in understands nothing: the reading is passed on as given.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    /**
     * The kind is ignored in this stub: every call builds the same engine, which answers both
     * recognition and wake-up commands. In the SDK, the kind picks the engine, such as "asr" for
     * recognition or "wp" for wake-up.
     */
    public static EventManager create(Context context, String kind) {
        return new TextEngine();
    }

    public static EventManager create(Context context, String kind, boolean enableLog) {
        return new TextEngine();
    }

    /**
     * Answers each command at once, on the caller's thread; a recognition is heard as the engine hears the
     * microphone, after the start command returns (on the main looper).
     */
    private static class TextEngine implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void registerListener(EventListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        /**
         * Commands not listed here, such as asr.stop or asr.cancel, are ignored in this stub, so a
         * recognition already posted still runs to its end. In the SDK they end or cancel the
         * running recognition.
         */
        public void send(String name, String params, byte[] data, int offset, int length) {
            try {
                if ("asr.start".equals(name)) {
                    final JSONObject start = new JSONObject(params);
                    main.post(new Runnable() {
                        public void run() {
                            try {
                                recognize(start);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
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
            String[] heard = hear(params, null);
            String text = heard[0];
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
                if (heard[1] != null) {
                    byte[] nlu = heard[1].getBytes(StandardCharsets.UTF_8);
                    post("asr.partial", new JSONObject().put("result_type", "nlu_result").put("sn", sn).toString(),
                            nlu, nlu.length);
                }
                finish.put("error", 0).put("sub_error", 0).put("desc", "success");
            }
            post("asr.finish", finish.toString());
            post("asr.exit", "{}");
        }

        private void wakeUp(JSONObject params) throws JSONException {
            post("wp.ready", "{}");
            JSONArray words = params.optJSONArray("words");
            String text = hear(params, words)[0];
            for (int i = 0; words != null && i < words.length(); i++) {
                if (words.getString(i).equals(text)) {
                    post("wp.data", new JSONObject().put("errorCode", 0).put("word", text)
                            .put("wake_sn", UUID.randomUUID().toString()).toString());
                    return;
                }
            }
        }

        /**
         * The words heard and the server's reading (null if none): the "infile" file's text, trimmed, or else the
         * microphone's next utterance, taken off its file unless only the given wake words are listened for and it
         * is none of them.
         */
        private static String[] hear(JSONObject params, JSONArray wakeWords) {
            File file = new File(params.optString("infile", ""));
            if (file.isFile()) {
                return new String[]{read(file).trim(), null};
            }
            String microphone = System.getProperty("speech.microphone");
            if (microphone == null || !new File(microphone).isFile()) {
                return new String[]{"", null};
            }
            synchronized (EventManagerFactory.class) {
                String all = read(new File(microphone));
                int end = all.indexOf('\n');
                String line = (end < 0 ? all : all.substring(0, end)).trim();
                int tab = line.indexOf('\t');
                String[] heard = {tab < 0 ? line : line.substring(0, tab).trim(), tab < 0 ? null : line.substring(tab + 1)};
                boolean taken = wakeWords == null;
                for (int i = 0; !taken && i < wakeWords.length(); i++) {
                    taken = heard[0].equals(wakeWords.optString(i));
                }
                if (taken) {
                    try {
                        Files.write(new File(microphone).toPath(),
                                (end < 0 ? "" : all.substring(end + 1)).getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        return new String[]{"", null};
                    }
                }
                return heard;
            }
        }

        private static String read(File file) {
            try {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return "";
            }
        }

        private void post(String name, String params) {
            post(name, params, null, 0);
        }

        private void post(String name, String params, byte[] data, int length) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, data, 0, length);
            }
        }
    }
}
