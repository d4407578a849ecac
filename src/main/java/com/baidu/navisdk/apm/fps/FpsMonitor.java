/*
 * Measures frame timing from Choreographer callbacks and moves logging and stack sampling onto a
 * dedicated handler thread. Each doFrame feeds the gap since the previous frame into a run-length
 * log held in pending and counts frames per one-second window for the static listener. When
 * logging is enabled, it also arms a delayed stack sample that the next frame cancels if it
 * arrives in time. Samples and slow-frame reports are keyed by a frame start time in nanoseconds,
 * so a sink can group the stacks taken during one long frame. setSettings must be called before
 * start.
 */
package com.baidu.navisdk.apm.fps;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.navisdk.apm.ApmConfig;
import com.baidu.navisdk.apm.ApmOptions;
import com.baidu.navisdk.framework.NavFrameworkUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import monitor.FpsListener;
import monitor.LogSink;

/**使用Choreographer监听帧率变化,用HandlerThread实时写log
 *<pre>
 *  手机刷新率(number of display refreshes per second)从60->1秒16ms, 70->1秒14ms
 *  1000/刷新率就是1帧的时间
 *</pre>*/
public class FpsMonitor implements Choreographer.FrameCallback, Handler.Callback {

    /**
     * Codes handled on the handler thread: delayed stack sample, drain of pending to the sink,
     * slow-frame report, and the timeout that reports zero FPS.
     */
    private static final int MSG_SAMPLE = 1;
    private static final int MSG_FLUSH = 2;
    private static final int MSG_SLOW_FRAME = 3;
    private static final int MSG_IDLE = 4;
    /**
     * Both fields are static, so constructing another monitor replaces config for every instance,
     * and a listener set on any instance is seen by all of them.
     */
    private static FpsConfig config;
    private static FpsListener listener;

    private LogSink logSink;

    private Handler handler;
    private ApmOptions settings;
    private String lastStack = null;

    /**
     * Filled on the frame thread and drained on the handler thread, hence a concurrent queue.
     */
    private Queue<String> pending = new ConcurrentLinkedQueue<>();

    /**
     * runInterval is the first interval of the current run. runTotal and runCount accumulate every
     * merged interval, so the run average is runTotal / runCount.
     */
    private float runInterval = 0;
    private float runTotal = 0;
    private int runCount = 0;
    private long lastVsyncNanos = 0;
    private long prevFrameNanos = 0;
    private long prevCpuMillis = 0;
    /**
     * Elapsed-realtime milliseconds of the latest frame. The sampler compares it with slowFrameMs
     * to detect a stall.
     */
    private long lastFrameRealtime = 0;
    private int frameCount = 0;

    private String pageName = "";
    private boolean pageChanged = false;

    private boolean running = false;

    public FpsMonitor() {
        config = new FpsConfig();
        HandlerThread thread = new HandlerThread("Nav-APM");
        thread.start();
        handler = new Handler(thread.getLooper(), this);

    }

    /**
     * Closes a counting window by reporting the frames counted so far as the FPS. It then restarts
     * the count and re-arms a 1200 ms timeout. If no later window closes before that timeout
     * fires, MSG_IDLE reports 0.
     */
    private void onIdle(long t) {
        lastVsyncNanos = t;
        if (listener != null) listener.onFpsChanged(frameCount);

        frameCount = 1;

        handler.removeMessages(MSG_IDLE);
        handler.sendEmptyMessageDelayed(MSG_IDLE, 1200);
    }

    /**
     * Lists the main thread first, then every other thread, skipping the main thread by id so it
     * is not listed twice.
     */
    public static String dumpAllThreads(String mark) {
        StringBuilder sb = new StringBuilder(mark);
        sb.append("\n");
        sb.append("pages:").append(NavFrameworkUtils.getPageNames()).append("\n");
        StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
        sb.append(formatThread(Looper.getMainLooper().getThread(), elements));

        Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> entry : traces.entrySet()) {
            if (entry.getKey().getId() == Looper.getMainLooper().getThread().getId()) {
                continue;
            }
            sb.append(formatThread(entry.getKey(), entry.getValue()));
        }
        return sb.toString();
    }

    private String dumpMainThread(String mark) {
        StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
        if (elements == null) return null;

        StringBuilder sb = new StringBuilder(mark);
        sb.append("\n").append("pages:").append(NavFrameworkUtils.getPageNames()).append("\n");
        sb.append(formatThread(Looper.getMainLooper().getThread(), elements));
        return sb.toString();
    }

    /**
     * Writes the thread's header fields, then one "at Class.method(File:line)" line per frame. A
     * null array yields the header only.
     */
    private static String formatThread(Thread thread, StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();

        if (thread.getName() != null) {
            sb.append("name:").append(thread.getName());
        }
        sb.append("threadId:").append(thread.getId()).append("\n");
        sb.append("priority:").append(thread.getPriority()).append("\n");
        sb.append("state:").append(thread.getState()).append("\n");
        sb.append("stacktrace:").append("\n");
        if (elements != null) {
            for (int j = 0; j < elements.length; j++) {
                sb.append("at ");
                sb.append(elements[j].getClassName());
                sb.append(".");
                sb.append(elements[j].getMethodName());
                sb.append("(");
                sb.append(elements[j].getFileName());
                sb.append(":");
                sb.append(elements[j].getLineNumber());
                sb.append(")\n");
            }
        }
        return sb.toString();
    }

    private boolean isIdle(long t) {
        return t - lastVsyncNanos > config.getIntervalNanos();
    }

    /**
     * Derives the per-frame budget: 60 Hz gives 1000 / 60 = 16.67 ms. The first frame's interval
     * is recorded as this value.
     */
    private void readRefreshRate(Context context) {
        Display disp = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        config.frameIntervalMs = 1000f / disp.getRefreshRate();
        config.refreshRate = disp.getRefreshRate();
    }

    public void setListener(FpsListener l) {
        listener = l;
    }

    /**
     * Merges intervals within 1 ms of the run's first interval. A differing interval emits the run
     * average, suffixed with +count when the run holds more than one frame. For 16.6, 16.7, 16.5
     * then 33.4, the first three total 49.8 over 3, so 33.4 emits 16.6+3 and starts a new run. The
     * first call emits nothing because runInterval is still 0.
     */
    public void recordInterval(float interval) {
        boolean flush = false;

        // A forced flush ends the run even when the interval matches. This happens after more than
        // 600000 ms in one run, more than 20 queued entries, or a page change.
        if (runTotal > 600000) {
            flush = true;
        } else if (pending.size() > 20) {
            flush = true;
        } else if (pageChanged) {
            flush = true;
        }

        if (flush || Math.abs(runInterval - interval) > 1) {
            if (runInterval > 0) {
                float curr = runTotal / runCount;
                String suffix = runCount > 1 ? "+" + runCount : "";
                pending.offer(curr + suffix);
            }

            // The page marker is queued after the closed run, so that run stays attributed to the
            // previous page.
            if (pageChanged) {
                pending.offer("p=" + pageName);
                pageChanged = false;
            }
            runInterval = interval;
            runTotal = interval;
            runCount = 1;
        } else {
            runTotal += interval;
            runCount++;
        }

        if (flush)
            handler.sendEmptyMessage(MSG_FLUSH);

    }

    /**
     * Cancelling the pending sample first matters, because this frame arriving means the previous
     * one finished. The interval is also computed before prevFrameNanos is overwritten.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        if (settings.logEnabled) {
            handler.removeMessages(MSG_SAMPLE);
        }

        if (lastVsyncNanos == 0)
            lastVsyncNanos = frameTimeNanos;

        long currCpuMillis = SystemClock.currentThreadTimeMillis();

        if (prevFrameNanos == 0) {
            prevFrameNanos = frameTimeNanos;
            prevCpuMillis = currCpuMillis;

            recordInterval(config.frameIntervalMs);
        } else {
            float fi = (frameTimeNanos - prevFrameNanos) * 1e-6f;
            recordInterval(fi);

            // A frame over slowFrameMs logs its vsync and thread-CPU bounds. It is reported under
            // the previous frame time, which is the same key its stack samples used.
            if (settings.logEnabled && fi > config.slowFrameMs) {
                pending.add("b=" + prevFrameNanos + "-" + frameTimeNanos);
                pending.add("cpu_t=" + prevCpuMillis + "-" + currCpuMillis);

                Message message = handler.obtainMessage(MSG_SLOW_FRAME);
                message.obj = prevFrameNanos;
                message.arg2 = (int) fi;
                handler.sendMessage(message);
            }
            if (listener != null) listener.onFrameTime(frameTimeNanos, fi);
        }
        lastFrameRealtime = SystemClock.elapsedRealtime();

        if (isIdle(frameTimeNanos)) {
            onIdle(frameTimeNanos);
        }
        frameCount++;

        //停止了,则不再订阅
        if (!running) {
            handler.removeMessages(MSG_IDLE);
            return;
        }
        Choreographer.getInstance().postFrameCallback(this);
        prevFrameNanos = frameTimeNanos;
        prevCpuMillis = currCpuMillis;

        //检查消息
        if (settings.logEnabled) {
            // Armed sampleDelay ms ahead and keyed by this frame's time. A timely next doFrame
            // removes it, so stacks are captured only for frames that run late.
            Message message = handler.obtainMessage(MSG_SAMPLE);
            message.obj = prevFrameNanos;
            message.arg1 = 0;
            handler.sendMessageDelayed(message, config.sampleDelay);
        }
    }

    /**
     * Only a real change sets pageChanged, which the next recordInterval turns into a forced flush
     * with a p= marker.
     */
    public void setPageName(String pn) {
        if (!TextUtils.equals(pageName, pn)) {
            pageName = pn;
            pageChanged = true;
        }
    }

    /**
     * Clears the page only if pn is the current one, so a clear from a page that was already
     * replaced does nothing.
     */
    public void clearPageName(String pn) {
        if (TextUtils.equals(pageName, pn)) {
            pageName = "";
            pageChanged = true;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean succ = false;
        switch (msg.what) {
            case MSG_SAMPLE: {
                // 主线程已长时间无帧时首次采样全部线程, 之后只采主线程
                boolean stalled = msg.arg1 == 1
                        || SystemClock.elapsedRealtime() - lastFrameRealtime >= config.slowFrameMs;

                // stalled turns true once slowFrameMs have passed since the last frame, for
                // example a sample firing 108 ms after it. arg1 carries that forward so later
                // samples skip the time check.
                String stack = null;
                if (msg.arg1 != 1 && stalled)
                    stack = dumpAllThreads("" + msg.obj);
                else
                    stack = dumpMainThread("" + msg.obj);

                // An identical consecutive stack is recorded as count++ rather than repeated in
                // full.
                if (logSink != null)
                    if (TextUtils.equals(lastStack, stack)) {
                        logSink.addStack("" + msg.obj, "count++");
                    } else {
                        lastStack = stack;
                        logSink.addStack("" + msg.obj, stack);
                    }

                // Re-arms every dumpDelay ms until the next doFrame removes MSG_SAMPLE, so one
                // long frame yields a series of samples under one key.
                handler.removeMessages(MSG_SAMPLE);
                Message message = handler.obtainMessage(MSG_SAMPLE);
                message.obj = msg.obj;
                message.arg1 = stalled ? 1 : 0;
                handler.sendMessageDelayed(message, config.dumpDelay);
            }
            break;
            case MSG_FLUSH: {
                // Drains only the entries present when the flush starts; anything queued meanwhile
                // waits for the next flush. Each entry gets a leading comma, for example
                // ",16.6+3,p=home".
                int len = pending.size();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    String log = pending.poll();
                    sb.append(",").append(log);
                }
                if (logSink != null) logSink.writeLog(sb.toString());
            }
            break;
            case MSG_SLOW_FRAME:
                if (logSink != null) logSink.onSlowFrame("" + msg.obj, msg.arg2);

                break;
            case MSG_IDLE:
                frameCount = 0;
                if (listener != null) listener.onFpsChanged(0);

                break;
        }
        return succ;
    }

    public void setSettings(ApmOptions op) {
        settings = op;
    }

    /**
     * Ignored while already running. The sink is created through the settings' provider.
     * Choreographer.getInstance belongs to the calling looper thread, so frames are observed on
     * the thread that calls start.
     */
    public void start(Context context) {
        if (running) {
            return;
        }
        running = true;

        long currMillis = System.currentTimeMillis();
        String name = "timestamp_" + ApmConfig.timestampFormat.format(new Date(currMillis));
        logSink = settings.provider.createRecorder(name);

        readRefreshRate(context);
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Only clears the flag, so the callback already posted still runs once before it stops
     * reposting.
     */
    public void stop() {
        running = false;
    }

    /**
     * sampleDelay is how late a frame must be before sampling starts, dumpDelay is the spacing of
     * later samples, and slowFrameMs is the threshold for slow frames and stalls, all in
     * milliseconds.
     */
    public static class FpsConfig implements Serializable {

        public final long intervalMillis = 1000;
        public float refreshRate = 60f;
        public float frameIntervalMs = 16.6f;
        public int sampleDelay = 36;
        public int dumpDelay = 36;
        public int slowFrameMs = 100;

        public FpsConfig() {
        }

        public long getIntervalNanos() {
            return TimeUnit.NANOSECONDS.convert(intervalMillis, TimeUnit.MILLISECONDS);
        }

    }
}
