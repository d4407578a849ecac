/*
 * Cycles a TextSwitcher through a list of HTML strings at a fixed interval. setupSwitcher, reached
 * through the setSwitchText* methods, copies the texts, has the factory build the child views,
 * shows the first text and starts a Timer. Each TimerTask run sends message 0 to the Handler built
 * in setupSwitcher, which runs on that thread's Looper, calls updateText and reports the index to
 * the callback. Switching runs only while attached: attaching restarts it and detaching cancels
 * the task and any queued ticks. release discards the Timer, so nothing switches until
 * setupSwitcher makes a new one.
 */
package com.baidu.mapframework.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContextProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 切换文字
 */
public class TextSwitcherView extends TextSwitcher {

    private static final int INITIAL_INDEX = 0;

    private static final int DEFAULT_TEXT_SIZE = 14;

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    private Timer timer;

    private SwitchTask timerTask;

    private Handler handler;

    private SwitcherViewCallback callback;

    private int intervalMillis;

    private int textSize;

    private int textColor;

    private List<String> texts = new ArrayList<>();

    /**
     * Position of the next text to show. It only grows, and modulo the list size is applied when
     * it is read; e.g. index 5 with 3 texts shows texts[2].
     */
    private int index;

    private boolean attached;

    public interface SwitcherViewCallback{
        void onIndexChanged(int index);
    }

    /**
     * Builds each child TextView with the container activity as its context, reading textSize and
     * textColor when called. Those fields must therefore be set before setFactory runs.
     */
    private ViewFactory viewFactory = new ViewFactory(){
        @Override
        public View makeView() {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();

            TextView textView = new TextView(activity);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setTextColor(textColor);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            textView.setLayoutParams(params);
            return textView;
        }
    };

    public TextSwitcherView(Context context) {
        super(context);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String getNextText() {
        int size = texts.size();
        // With an empty list the switcher is given an empty HTML string.
        if (size <= 0) {
            return "";
        }
        return texts.get(index++ % size);
    }

    private void startSwitching() {
        // Does nothing before setupSwitcher has created the Timer, or while detached. Otherwise it
        // schedules a new task whose first run happens right away and later runs every
        // intervalMillis ms; Timer throws IllegalArgumentException for an interval of zero or
        // less.
        if (timer == null || !attached) {
            return;
        }
        timerTask = new SwitchTask((SwitchHandler)handler);
        timer.scheduleAtFixedRate(timerTask, 0, intervalMillis);
    }

    /**
     * Keeps the Timer so that a later attach can schedule a new task; removing handler messages
     * drops ticks already queued.
     */
    private void stopSwitching() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @UiThread
    public void setSwitchTextDefault(List<String> text, int time) {
        Animation inAnim = AnimationUtils.loadAnimation(
                AppContextProvider.getContext(), 2130968703);
        Animation outAnim = AnimationUtils.loadAnimation(
                AppContextProvider.getContext(), 2130968704);
        setSwitchTextStyled(text, time, DEFAULT_TEXT_SIZE, DEFAULT_TEXT_COLOR);
    }

    /**
     * Setting index first makes the first text shown texts[index % size]: index 2 with 3 texts
     * starts on the third text.
     */
    @UiThread
    public void setSwitchTextIndex(List<String> text, int time, int index) {
        this.index = index;
        setSwitchTextDefault(text, time);
    }

    public List<String> getSwitchText(){
        return texts;
    }

    @UiThread
    public void setSwitchTextStyled(List<String> text, int time, int textSize, int textColor) {
        Animation inAnim = AnimationUtils.loadAnimation(
                AppContextProvider.getContext(), 2130968703);
        Animation outAnim = AnimationUtils.loadAnimation(
                AppContextProvider.getContext(), 2130968704);
        setupSwitcher(text, time, inAnim, outAnim, viewFactory, textSize, textColor);
    }

    @UiThread
    public void setSwitchTextStyledIndex(List<String> text, int time, int textSize, int textColor, int index) {
        this.index = index;
        setSwitchTextStyled(text, time, textSize, textColor);
    }


    @UiThread
    public void setupSwitcher(List<String> text, int timeInterval,
                              Animation inAnim, Animation outAnim,
                              ViewFactory factory, int textSize, int textColor) {
        // The Timer and Handler are created once and reused by later setup calls; release clears
        // only the Timer.
        if (timer == null) {
            timer = new Timer();
        }

        if (handler == null) {
            handler = new SwitchHandler(this);
        }

        // The strings are copied into this view's own list, so later changes to the caller's list
        // do not affect it.
        texts.clear();
        texts.addAll(text);
        intervalMillis = timeInterval;
        // These must be set before setFactory, because setFactory makes the child views and the
        // factory reads these fields.
        this.textColor = textColor;
        this.textSize = textSize;

        setInAnimation(inAnim);
        setOutAnimation(outAnim);
        // setFactory adds the children it builds, so the old children are removed first to avoid
        // piling up views on repeated setup. updateText needs those children, which is why it
        // comes after setFactory.
        removeAllViews();
        setFactory(factory);

        updateText();
        startSwitching();
    }

    /**
     * After the Timer is cancelled it is set to null, so startSwitching does nothing until
     * setupSwitcher creates a new Timer. All child views and their animations are also cleared.
     */
    public void release() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        setInAnimation(null);
        setOutAnimation(null);
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.clearAnimation();
            }
            removeAllViews();
        }
    }

    /**
     * Does nothing until the factory has added children.
     */
    void updateText() {
        if (getChildCount() > 0) {
            setText(Html.fromHtml(getNextText()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startSwitching();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSwitching();
        attached = false;
    }

    /**
     * Replaces the list by reference, without copying it or refreshing the view; the next tick
     * reads from the given list.
     */
    public void setSwitchText(List<String> text) {
        texts = text;
    }

    public void setSwitcherViewCallback(SwitcherViewCallback callback){
        this.callback = callback;
    }

    /**
     * Runs on the Timer's background thread and only sends message 0, so the view update happens
     * on the Handler's thread. It holds the handler only through a weak reference.
     */
    private static class SwitchTask extends TimerTask {
        private WeakReference<SwitchHandler> handlerRef;

        SwitchTask(SwitchHandler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            if (handlerRef != null && handlerRef.get() != null) {
                handlerRef.get().sendEmptyMessage(0);
            }
        }
    }

    /**
     * Handles only message 0. After updateText has advanced the index, the callback receives index
     * % size: after texts[1] of 3 is shown, index is 2 and onIndexChanged(2) is called.
     */
    private class SwitchHandler extends Handler {
        private WeakReference<TextSwitcherView> viewRef;

        SwitchHandler(TextSwitcherView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            TextSwitcherView view = viewRef.get();
            if (msg.what == 0) {
                view.updateText();
                if(callback != null){
                    int size = texts.size();
                    if(size != 0) {
                        callback.onIndexChanged(index % size);
                    }
                }
            }
        }
    }
}
