/*
 * Shows rotating suggestion lines from TipData in a TextSwitcher, each wrapped in curly quotes and
 * rendered as HTML. showTipData or showSuggestions fills the list, starts a java.util.Timer and
 * shows the first line without animation. From then on, SwitchTask on the timer thread hands each
 * flip to a LooperTask, which writes the next suggestion into the hidden child and calls showNext.
 * showText instead shows one fixed line with no timer. resetSwitcher, which also runs on detach,
 * cancels the timer and removes the children, after which pending flips do nothing.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.UiThread;

import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 每句话提示窗
 */
public class VoiceSugTitleTextSwitcherView extends TextSwitcher {

    /**
     * One line to show: its text, an optional URL that makes it clickable, and recommendation info
     * sent with the display log.
     */
    class SuggestionItem {
        public final String text;
        public final String url;
        public final String recInfo;

        public SuggestionItem(String text, String url, String recInfo) {
            this.text = text;
            this.url = url;
            this.recInfo = recInfo;
        }
    }

    interface SuggestionClickListener {
        void onItemClick(SuggestionItem item);
    }

    private static final int INITIAL_INDEX = 0;
    private static final int TEXT_SIZE = 14;
    private int textColor;

    private Animation inAnimation;
    private Animation outAnimation;
    private int switchInterval;

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private Timer timer;
    private SwitchTask switchTask;
    private int topMargin;

    private List<SuggestionItem> suggestions = new ArrayList<SuggestionItem>();

    private int currentIndex = INITIAL_INDEX;

    /**
     * Creates each of the two children a TextSwitcher holds: a single-line centered TextView at 24
     * dip, ellipsized at the start so the end of a long line stays visible. It reads textColor
     * when called, so the color must be assigned before setFactory.
     */
    private ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            TextView textView = new TextView(activity);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            textView.setTextColor(textColor);
            textView.setEllipsize(TextUtils.TruncateAt.START);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return textView;
        }
    };

    /**
     * Round-robin over the list: with two items, successive calls return 0, 1, 0, 1. currentIndex
     * is never reset when the list is replaced, so a new list continues from the old count. An
     * empty list gives null.
     */
    private SuggestionItem getNextText() {
        int size = suggestions.size();
        if (size <= 0) {
            return null;
        }
        // 依次循环返回
        return suggestions.get(currentIndex++ % size);
    }

    private ArrayList<SuggestionItem> buildSuggestions(TipData tipData) {
        ArrayList<String> sugs = null;
        ArrayList<String> openurls = null;
        ArrayList<String> recinfos = null;
        if (tipData != null) {
            sugs = tipData.subTitles;
            openurls = tipData.openurls;
            recinfos = tipData.recinfos;
        }
        // With two or more subtitles only two are kept: a random start and the one after it,
        // wrapping. For example, size 5 and start 4 gives items 4 and 0. URLs and recinfos are
        // taken at the same positions, or "" when those lists are shorter.
        if (sugs != null && sugs.size() > 0) {
            ArrayList<SuggestionItem> list = new ArrayList<>();
            // A single subtitle is paired with the first URL and recinfo, if any exist.
            if (sugs.size() < 2) {
                String sug1Url = "";
                if (openurls != null && openurls.size() > 0) {
                    sug1Url = openurls.get(0);
                }
                String recInfo1 = "";
                if (recinfos != null && recinfos.size() > 0) {
                    recInfo1 = recinfos.get(0);
                }
                list.add(new SuggestionItem(sugs.get(0), sug1Url, recInfo1));
                return list;
            }
            int index1 = new Random().nextInt(sugs.size());
            int index2 = (index1 + 1) % sugs.size();
            String sug1 = sugs.get(index1);
            String sug1Url = "";
            String sug2Url = "";
            if (openurls != null && openurls.size() > index1) {
                sug1Url = openurls.get(index1);
            }
            if (openurls != null && openurls.size() > index2) {
                sug2Url = openurls.get(index2);
            }
            String recInfo1 = "";
            String recInfo2 = "";
            if (recinfos != null && recinfos.size() > index1) {
                recInfo1 = recinfos.get(index1);
            }
            if (recinfos != null && recinfos.size() > index2) {
                recInfo2 = recinfos.get(index2);
            }
            list.add(new SuggestionItem(sug1, sug1Url, recInfo1));
            list.add(new SuggestionItem(sugs.get(index2), sug2Url, recInfo2));
            return list;
        } else {
            // 没有子标题列表时使用单条子标题
            ArrayList<SuggestionItem> list = new ArrayList<>();
            // A null tipData yields an empty list, which makes showSuggestions only reset the
            // view.
            if (tipData != null) {
                list.add(new SuggestionItem(tipData.subTitle, "", ""));
            }
            return list;
        }
    }

    /**
     * Only items with a non-empty URL get a click listener and a promptShow log. Other items have
     * any old listener cleared, because the children are reused across items. The quotes wrap raw
     * text that is parsed as HTML, so markup in the text is rendered. Every item with text is also
     * logged as promptContent.
     */
    private void showSuggestion(TextView textView, final SuggestionItem item) {
        if (item != null && !TextUtils.isEmpty(item.url)) {
            // Html.fromHtml with a flags argument exists from API 24; older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml("“" + item.text + "”", Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml("“" + item.text + "”"));
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(item);
                    }
                }
            });
            // Logging failures are swallowed so they cannot interrupt showing the line.
            try {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("recinfo", item.recInfo);
                ControlLogStatistics statistics =
                        ControlLogStatistics.getInstance();
                statistics.addLogWithArgs("voiceRobot.promptShow", new JSONObject(argsMap));
            } catch (Exception e) {
            }
        } else {
            textView.setOnClickListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml("“" + item.text + "”", Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml("“" + item.text + "”"));
            }
        }
        if (!TextUtils.isEmpty(item.text)) {
            try {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("content", item.text);
                ControlLogStatistics statistics =
                        ControlLogStatistics.getInstance();
                statistics.addLogWithArgs("voiceRobot.promptContent", new JSONObject(argsMap));
            } catch (Exception e) {
            }
        }
    }

    private void showPlainText(TextView textView, String label) {
        textView.setOnClickListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml("“" + label + "”", Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml("“" + label + "”"));
        }
        if (!TextUtils.isEmpty(label)) {
            try {
                HashMap<String, Object> argsMap = new HashMap<>();
                argsMap.put("content", label);
                ControlLogStatistics statistics =
                        ControlLogStatistics.getInstance();
                statistics.addLogWithArgs("voiceRobot.promptContent", new JSONObject(argsMap));
            } catch (Exception e) {
            }
        }

    }

    private SuggestionClickListener mClickListener;

    public VoiceSugTitleTextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceSugTitleTextSwitcherView(Context context) {
        super(context);
    }

    public List<SuggestionItem> getSwitchText() {
        return suggestions;
    }

    /**
     * Loads the bottom in and out animations and passes the built list on together with this
     * view's own factory.
     */
    @UiThread
    public void showTipData(SuggestionClickListener clickListener, TipData tipData, int switchIntervalTime, int topMargin, int textColor) {
        this.mClickListener = clickListener;
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.voice_translate_bottom_in);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.voice_translate_bottom_out);
        showSuggestions(buildSuggestions(tipData), switchIntervalTime, in, out, viewFactory, topMargin, textColor);
    }

    @UiThread
    public void showText(String text, int switchIntervalTime, int topMargin, int textColor) {
        switchInterval = switchIntervalTime;
        this.textColor = textColor;
        this.topMargin = topMargin;
        resetSwitcher();
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.voice_translate_bottom_in);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.voice_translate_bottom_out);
        this.inAnimation = in;
        this.outAnimation = out;
        setFactory(viewFactory);
        setInAnimation(null);
        setOutAnimation(null);
        setAnimateFirstView(false);
        // With animations cleared, the text goes straight into the child. They are set afterwards
        // so they apply only to later switches. resetSwitcher has already stopped any timer, so
        // this line stays until it is replaced.
        TextView textView = (TextView) getNextView();
        showPlainText(textView, text);
        textView.setVisibility(VISIBLE);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @UiThread
    public void showSuggestions(ArrayList<SuggestionItem> ss,
                                int swicthIntervalTime, Animation in, Animation out,
                                ViewSwitcher.ViewFactory factory, int topMargin, int textColor) {
        inAnimation = in;
        outAnimation = out;
        // Reset runs first so an earlier timer cannot flip the new list; when ss is null or empty,
        // the view is simply left cleared.
        resetSwitcher();
        if (ss != null && ss.size() > 0) {
            suggestions.clear();
            suggestions.addAll(ss);
            switchInterval = swicthIntervalTime;
            this.textColor = textColor;
            this.topMargin = topMargin;
            // startTimer calls resetSwitcher, which removes all children, so setFactory must come
            // after it to create two fresh TextViews. Animations are nulled while the first line
            // is shown and restored afterwards for the timed switches.
            startTimer();
            setFactory(factory);
            setInAnimation(null);
            setOutAnimation(null);
            setAnimateFirstView(false);
            showNextText(false);
            setInAnimation(in);
            setOutAnimation(out);
        }

    }

    public void startTimer() {
        resetSwitcher();
        timer = new Timer();
        switchTask = new SwitchTask();
        // The first switch comes after 5000 ms, then one every switchInterval ms at a fixed rate.
        // Timer rejects a period of zero or less with IllegalArgumentException.
        timer.scheduleAtFixedRate(switchTask, 5000, switchInterval);
    }

    /**
     * Unlike stopTimer, this also removes every child. showNextText then finds no children and
     * does nothing until setFactory runs again.
     */
    public void resetSwitcher() {
        if (switchTask != null) {
            switchTask.cancel();
            switchTask = null;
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetSwitcher();
    }

    /**
     * Cancels the timer but keeps the children and their current text.
     */
    public void stopTimer() {
        if (switchTask != null) {
            switchTask.cancel();
            switchTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        setInAnimation(null);
        setOutAnimation(null);
    }

    void showNextText(final boolean showLog) {
        LooperManager.executeTask(Module.UNDEFINED_MODULE, new LooperTask() {
            @Override
            public void run() {
                // The child-count check turns the task into a no-op after resetSwitcher. A single
                // suggestion is only made visible, without showNext; otherwise the switcher flips
                // to the view just filled. SwitchTask passes showLog true and showSuggestions
                // passes false, so only timed switches are logged as promptChange.
                if (getChildCount() > 0) {
                    TextView textView = (TextView) getNextView();
                    SuggestionItem item = getNextText();
                    showSuggestion(textView, item);
                    if (suggestions != null) {
                        if (suggestions.size() == 1) {
                            textView.setVisibility(VISIBLE);
                        } else {
                            VoiceSugTitleTextSwitcherView.this.showNext();
                        }
                    }
                    if (showLog && item != null) {
                        try {
                            HashMap<String, Object> argsMap = new HashMap<>();
                            argsMap.put("content", item.text);
                            ControlLogStatistics statistics =
                                    ControlLogStatistics.getInstance();
                            statistics.addLogWithArgs("voiceRobot.promptChange", new JSONObject(argsMap));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Replaces the list reference itself. getSwitchText returns the live list, so outside changes
     * appear at the next switch.
     */
    public void setSwitchText(List<SuggestionItem> text) {
        suggestions = text;
    }

    /**
     * Runs on the Timer thread. It restores the saved animations, which stopTimer and
     * resetSwitcher null out, and then queues the flip.
     */
    private class SwitchTask extends TimerTask {
        @Override
        public void run() {
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);
            showNextText(true);
        }
    }
}
