/*
 * Provides a voice-input prompt bar for the POI search page that floats in a popup above the soft
 * keyboard. The view-model constructor watches the binding root's layouts. When more than 300
 * pixels at the bottom are hidden, a looper task shows the popup at that offset and slides the bar
 * up; otherwise the popup is dismissed. Visibility also follows the suggest text, showing the bar
 * only when the text is empty, and voice progress events, hiding it while voice is active. A tap
 * logs the click, refreshes the input and starts voice recognition. release() unregisters
 * everything.
 */
package com.baidu.baidumaps.poi.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.baidu.baidumaps.poi.home.PoiHomeNavigator;
import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.voicepanel.VoiceProgressEvent;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceBar extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener, BMEventBus.OnEvent {
    private PoiSearchViewModel viewModel;
    private View anchorView;
    /**
     * Field initializers run after the super call, so this context is already set when initView
     * inflates with it, even in the XML constructors.
     */
    private Context context = AppContextProvider.getCachedContext();
    private View barView;
    private TextView titleText;
    private ImageView iconView;
    private String materialSource;
    private String materialTip;
    private PopupWindow popupWindow;
    private boolean released;
    /**
     * Holds the last keyboard offset seen. onGlobalLayout acts only when the offset changes, so
     * repeated layouts at the same height do nothing.
     */
    private int lastHeight = 0;
    private String currentText;

    /**
     * Shows the bar as the slide starts. When the slide ends, it hides the bar again if the offset
     * has dropped to 300 or less in the meantime.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            VoiceBar.this.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (offsetY <= 300) {
                VoiceBar.this.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    };

    public VoiceBar(PoiSearchViewModel viewModel, ObservableField<String> suggestText) {
        super(AppContextProvider.getCachedContext());
        this.viewModel = viewModel;
        anchorView = viewModel.binding.getRoot();
        // Both this layout listener and the event-bus registration below stay active until
        // release() removes them.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        BMEventBus.getInstance().registSticky(this, Module.VOICE_COMPONENT_MODULE,
                VoiceProgressEvent.class);

        // Keeps currentText for click logging and shows the bar only while the text is empty. The
        // same rule is applied once below to the initial value.
        suggestText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String field = ((ObservableField<String>) sender).get();
                currentText = field;
                setVisibility(TextUtils.isEmpty(field) ? View.VISIBLE : View.GONE);
            }
        });
        setVisibility(TextUtils.isEmpty(suggestText.get()) ? View.VISIBLE : View.GONE);
        initView();
    }

    public VoiceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the default prompt unless the voice session's map state has a non-empty title. Only
     * in that case are materialSource and materialTip set, so both may stay null for logging and
     * for the click handler.
     */
    private String getMateriaVoiceTittle() {
        String text = "点我说话";
        if (VoiceSessionState.getInstance().mapState != null
                && !TextUtils.isEmpty(VoiceSessionState.getInstance().mapState.title)) {
            materialSource = VoiceSessionState.getInstance().mapState.recInfo;
            text = VoiceSessionState.getInstance().mapState.title;
            materialTip = VoiceSessionState.getInstance().mapState.tip;
        }
        return text;
    }
    /**
     * Asks the component named in the request for its "voice_texts" JSON and takes "voicebar_txt".
     * A failed invoke or a missing key returns null, and initView then keeps the layout's own
     * text.
     */
    private String getVoiceBarText() {
        String result = null;
        ComRequest request
                = new DefaultComRequestFactory().newComRequest("map.android.baidu.advertctrl", "INVOKE");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("get_json_data");
        params.putBaseParameter("type",
                "voice_texts");
        request.setParams(params);
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) ComponentManager.getComponentManager().invoke(request);
        } catch (Exception e) {}

        if (jsonObject != null) {
            try {
                result
                        = jsonObject.getString("voicebar_txt");
            } catch (JSONException e) {}
        }
        return result;
    }
    /**
     * haveText is the "0" or "1" flag passed by the caller. A null recInfo makes JSONObject.put
     * drop the "recinfo" key instead of storing it.
     */
    private void logEvent(String logEventName, String haveText, String recInfo) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("from", "fromPoiSearchPage");
            logJson.put("haveText", haveText);
            logJson.put("recinfo", recInfo);
        } catch (JSONException e) {}

        ControlLogStatistics.getInstance().addLogWithArgs(logEventName, logJson);
    }

    /**
     * Ignored while the view is disabled. The bar hides for START, LISTEN, RECOGNIZE and PLAY and
     * shows for any other status, which can override the suggest-text rule.
     */
    private void onEventMainThread(VoiceProgressEvent event) {
        if (isEnabled()) {
            VoiceViewInterface.Status status = event.status;
            if (status == VoiceViewInterface.Status.START
                    || status == VoiceViewInterface.Status.LISTEN
                    || status == VoiceViewInterface.Status.RECOGNIZE
                    || status == VoiceViewInterface.Status.PLAY) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    private void initView() {
        barView = LayoutInflater.from(context).inflate(2131559232, this);
        titleText = (TextView) barView.findViewById(2130842268);
        iconView = (ImageView) barView.findViewById(2130842286);
        // The base scene uses the voice session title and other scenes use the component text. A
        // null or empty result leaves the inflated text in place, and the text is rendered as
        // HTML.
        String text
                = PoiHomeNavigator.isBaseScene() ? getMateriaVoiceTittle() : getVoiceBarText();
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(Html.fromHtml(text));
        }
        // The show event always reports haveText as "0".
        logEvent("voiceButton.Show", "0", materialSource);
        barView.findViewById(2130842267).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PoiHomeNavigator.isBaseScene()) {
                    if (TextUtils.isEmpty(currentText)) {
                        logEvent("voiceButton.Click", "0", materialSource);
                    } else {
                        logEvent("voiceButton.Click", "1", materialSource);
                    }
                }
                if (!TextUtils.isEmpty(materialTip)) {
                    setWakeUpTip(materialTip);
                }
                // Hidden with INVISIBLE, so the bar keeps its layout space, before the search
                // input is refreshed and voice recognition is started through a looper task.
                setVisibility(INVISIBLE);
                viewModel.actionPresenter.refreshSearchInput();
                PoiUtils.executeSearchTask(new LooperTask(50) {
                    @Override
                    public void run() {
                        PoiUtils.startSiri();
                    }
                });
            }
        });
    }

    /**
     * Only the second TipData argument carries the tip. The wake-up click type is set to KEYBOARD
     * together with it.
     */
    private void setWakeUpTip(String s) {
        TipData data = new TipData("", s, "", "", "", 1, "", "");
        VoiceWakeUpManager.getInstance().voiceWakeUpClickType =
                VoiceWakeUpManager.WakeUpClickType.KEYBOARD;
        VoiceWakeUpManager.getInstance().tipData = data;
    }

    public void dismissPopup() {
        // An IllegalArgumentException from dismiss is swallowed, so release and layout handling
        // carry on.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (IllegalArgumentException e2) { }
        }
    }

    /**
     * released is set first so that a layout task already queued dismisses instead of showing.
     * After the anchor is dropped, onGlobalLayout returns early.
     */
    public void release() {
        released = true;
        BMEventBus.getInstance().unregist(this);
        dismissPopup();
        PoiUtils.removeGlobalLayoutListener(anchorView, this);
        anchorView = null;
    }

    private int visibleBottom;
    private int offsetY;

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof VoiceProgressEvent) {
            onEventMainThread((VoiceProgressEvent) obj);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (anchorView == null) {
            return;
        }
        visibleBottom = PoiUtils.getVisibleFrame(anchorView).bottom;
        // The offset is the part of the root below its visible frame. For example, a 2000-pixel
        // root with a visible bottom of 1200 gives 800, which is above 300 and shows the bar,
        // while 0 dismisses it.
        offsetY = anchorView.getHeight() - visibleBottom;
        if (lastHeight != offsetY) {
            lastHeight = offsetY;
            if (offsetY > 300) {
                LooperManager.executeTask(Module.POI_SEARCH_MODULE, new LooperTask(100) {
                    @Override
                    public void run() {
                        if (released) {
                            dismissPopup();
                            return;
                        }
                        Animation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                                0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0);
                        anim.setDuration(100);
                        anim.setAnimationListener(animationListener);
                        // A popup that is already showing is dismissed rather than moved, so a
                        // change in keyboard height while it is shown closes it. The next layout
                        // with a different offset shows it again.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            // Created lazily once and then reused. It is non-focusable so focus
                            // stays with the search page.
                            if (popupWindow == null) {
                                popupWindow = new PopupWindow(VoiceBar.this,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                                popupWindow.setAnimationStyle(0);
                                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                popupWindow.setSoftInputMode(WindowManager.LayoutParams
                                        .SOFT_INPUT_ADJUST_RESIZE);
                                popupWindow.setFocusable(false);
                            }
                            if (anchorView != null) {
                                try {
                                    // 以底部为基准，向上偏移软键盘高度 offsetY 显示
                                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0,
                                            offsetY);
                                } catch (Exception e) {}
                            }
                            // Slides the bar up from one own-height below its place. The listener
                            // makes it visible when the slide starts.
                            startAnimation(anim);
                            ControlLogStatistics.getInstance().addLog("PoiSearchPG.searchEditClick");
                        }
                    }
                }, ScheduleConfig.forData());
            } else {
                // An offset of 300 or less, for example after the keyboard closes, dismisses the
                // popup immediately.
                dismissPopup();
            }
        }
    }
}
