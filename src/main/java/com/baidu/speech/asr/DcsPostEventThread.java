/*
 * Runs a short-lived poster thread that drains a shared queue of events, reading each event's
 * stream fully before sending it with its parameters as JSON. Callers must queue the event, and
 * its stream under the event's id, before calling getInstance. This order matters because run
 * returns as soon as it finds the queue empty, and a new thread starts only after the last one has
 * ended. The engine's replies reach whichever event sCurrent holds when they arrive.
 */
package com.baidu.speech.asr;

import com.baidu.speech.EventListener;
import com.baidu.speech.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts the queued DCS events one by one through the "dcs" engine, each with the bytes of its
 * input stream, and hands the engine's replies to the listener of the event being posted.
 * The queue doubles as the lock for itself and for the stream map.
 */
public class DcsPostEventThread extends Thread {
    private static final String TAG = "DcsPostEventThread";

    /**
     * Events wait here in posting order, and run removes them from the front.
     */
    public static final List<DCSEvents> mDCSEvents = new ArrayList<DCSEvents>();
    /**
     * Streams keyed by event id; an event with no entry here posts its own data bytes.
     */
    public static final Map<String, InputStream> mDcsInputStream = new HashMap<String, InputStream>();
    public static boolean isStream = false;

    private static DcsPostEventThread sInstance;
    /**
     * Volatile because the poster thread writes it and the engine's callback thread reads it.
     */
    private static volatile DCSEvents sCurrent;

    public static final EventListener mDcsEventsListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            DCSEvents current = sCurrent;
            if (current != null && current.listener != null) {
                current.listener.onEvent(name, params, data, offset, length);
            }
        }
    };

    public static class DCSEvents {
        String id;
        HashMap params;
        byte[] data;
        EventListener listener;

        public void setParam(String id, HashMap params, byte[] data, EventListener listener) {
            this.id = id;
            this.params = params;
            this.data = data;
            this.listener = listener;
        }
    }

    /** Starts a poster when none is running; it ends once the queue is empty. */
    public static synchronized DcsPostEventThread getInstance() {
        // isAlive also catches a poster that has ended after draining the queue, so a fresh one is
        // started.
        if (sInstance == null || !sInstance.isAlive()) {
            sInstance = new DcsPostEventThread();
            sInstance.start();
        }
        return sInstance;
    }

    public static synchronized void reset() {
        if (sInstance != null) {
            // The interrupt is checked only between events, so an event that is already being read
            // or sent still completes.
            sInstance.interrupt();
            sInstance = null;
        }
        synchronized (mDCSEvents) {
            mDCSEvents.clear();
            mDcsInputStream.clear();
        }
        sCurrent = null;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            DCSEvents events;
            InputStream in;
            synchronized (mDCSEvents) {
                if (mDCSEvents.isEmpty()) {
                    return;
                }
                // The event and its stream are taken under one lock, so reset cannot clear one of
                // them without the other.
                events = mDCSEvents.remove(0);
                in = mDcsInputStream.remove(events.id);
            }
            sCurrent = events;
            byte[] data = events.data;
            try {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // Reads until the stream reports its end, so the whole stream is held in
                    // memory before sending.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    data = out.toByteArray();
                }
            } catch (IOException e) {
                // On a read failure, data keeps the event's own bytes, so the event is still
                // posted.
                LogUtil.e(TAG, "read dcs stream failed: " + e);
            }
            // A null data array is sent with length 0.
            SpeechEventManager.getEventManager().send("dcs.post", new JSONObject(events.params).toString(),
                    data, 0, data == null ? 0 : data.length);
        }
    }
}
