/*
 * Plays a frame animation listed in an XML resource on an ImageView, decoding the next frame's
 * bitmap ahead and recycling the previous one. loadFrames parses the items on a background task
 * and posts the list back to the main looper. There onStart runs and showFrame begins at frame 0.
 * Each frame then schedules its successor with a Handler delay equal to its duration. The static
 * stopped and looping flags are shared by every running animation, so stop() and setLooping affect
 * all of them.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 帧动画开始执行
 */
public class VoiceFrameAnimator {

    public interface FrameLoadCallback {
        void onFramesLoaded(List<AnimationFrame> animationFrameItems);
    }

    /**
     * Checked on entry to showFrame, so a set flag ends each chain at its next step; loadFrames
     * clears it again.
     */
    public static boolean stopped = false;

    /**
     * When false, onFinished runs after the last frame instead of restarting at frame 0.
     */
    public static boolean looping = true;

    public static void setLooping(boolean looping) {
        VoiceFrameAnimator.looping = looping;
    }

    public static void stop() {
        VoiceFrameAnimator.stopped = true;
    }

    private static void startAnimation(List<AnimationFrame> frames, ImageView view, Runnable onFinished) {
        showFrame(frames, view, onFinished, 0);
    }

    /**
     * 展示当前帧
     */
    private static void showFrame(final List<AnimationFrame> frames, final ImageView view, final Runnable onFinished, final int index) {
        if (VoiceFrameAnimator.stopped) {
            return;
        }
        final AnimationFrame frame = frames.get(index);
        // 回收数据
        if (index == 0) {
            // Frame 0 has no predecessor to preload it, so its bitmap is decoded here. Clearing
            // the last frame's shown flag readies that frame's handshake for the next lap when
            // looping.
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), frame.resId);
            frame.drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            frames.get(frames.size() - 1).shown = false;
        } else {
            // The view is switching away from the previous frame, so its bitmap is recycled and
            // its drawable dropped. Clearing its flag lets the handshake run again on the next
            // lap.
            AnimationFrame animationFrame = frames.get(index - 1);
            if (animationFrame != null) {
                Drawable drawable = animationFrame.drawable;
                if (drawable != null && ((BitmapDrawable) drawable).getBitmap() != null) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
            }
            frames.get(index - 1).drawable = null;
            frames.get(index - 1).shown = false;
        }
        view.setImageDrawable(frame.drawable);
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // The identity check ends the chain if anything else, such as a newer animation,
                // replaced the view's drawable in the meantime. The shown flag is a handshake
                // between this timer and the preload below: whichever finishes second advances.
                // The preload runs synchronously before this posted callback can fire, so it has
                // normally set the flag already, and the timer advances after frame.duration ms.
                if (view.getDrawable() == frame.drawable) {
                    final int N = index + 1;
                    if (N < frames.size()) {
                        AnimationFrame item = frames.get(N);
                        if (item.shown) {
                            showFrame(frames, view, onFinished, index + 1);
                        } else {
                            item.shown = true;
                        }
                    } else if (VoiceFrameAnimator.looping) {
                        showFrame(frames, view, onFinished, 0);
                    } else {
                        if (onFinished != null) {
                            onFinished.run();
                        }
                    }
                }
            }
        }, frame.duration);


        final int N = index + 1;
        // 新图的预加载
        if (N < frames.size()) {
            // Decodes the next frame now, on the calling thread, so its bitmap is ready when the
            // delay expires. If the timer side has already set shown, it advances at once;
            // otherwise it marks the frame ready.
            AnimationFrame temp = frames.get(N);
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), temp.resId);
            temp.drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            if (temp.shown) {
                showFrame(frames, view, onFinished, N);
            } else {
                temp.shown = true;
            }
        }
    }

    /**
     * 加载流水动画
     */
    public static void loadFrames(int resId, final ImageView view, final Runnable onStart, final Runnable onFinished) {
        VoiceFrameAnimator.stopped = false;
        requestFrames(resId, view.getContext(), new FrameLoadCallback() {
            @Override
            public void onFramesLoaded(List<AnimationFrame> animationFrameItems) {
                if (onStart != null) {
                    onStart.run();
                }
                startAnimation(animationFrameItems, view, onFinished);
            }
        });
    }

    /**
     * Per-frame state: the resource id and delay in ms from the XML, the decoded drawable while it
     * is current or preloaded, and the handshake flag used by showFrame.
     */
    public static class AnimationFrame {
        int resId;
        Drawable drawable;
        int duration;
        boolean shown = false;
        byte[] data;
    }

    private static void parseFrames(final int resId, final Context context, final FrameLoadCallback callback) {
        // Parsing runs as a background task; the result is posted to the main looper so that the
        // callback and all view calls run on the UI thread.
        ConcurrentManager.executeTask(Module.VOICE_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                final List<AnimationFrame> frames = new ArrayList<>();
                final XmlResourceParser parser = context.getResources().getXml(resId);
                try {
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                            // Missing attributes default to 1000 ms and resource id 0. The
                            // compiled drawable value is a reference string whose first character
                            // is stripped before the rest is parsed as a decimal id; for example,
                            // "@123" gives 123.
                            int duration = 1000;
                            int resId = 0;
                            for (int index = 0; index < parser.getAttributeCount(); ++index) {
                                if (parser.getAttributeName(index).equals("drawable")) {
                                    resId = Integer.parseInt(parser.getAttributeValue(index).substring(1));
                                } else if (parser.getAttributeName(index).equals("duration")) {
                                    duration = parser.getAttributeIntValue(index, 1000);
                                }
                            }
                            AnimationFrame animationFrameItem = new AnimationFrame();
                            animationFrameItem.resId = resId;
                            animationFrameItem.duration = duration;
                            frames.add(animationFrameItem);
                        }
                        eventType = parser.next();
                    }
                } catch (IOException e) {
                } catch (XmlPullParserException e) {
                }

                // Parse errors are swallowed, so the callback still receives whatever frames were
                // read before the failure.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFramesLoaded(frames);
                        }
                    }
                });
            }
        }, ScheduleConfig.forData());
    }

    private static void requestFrames(int resId, final Context context, final FrameLoadCallback callback) {
        parseFrames(resId, context, callback);
    }
}
