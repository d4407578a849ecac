/*
 * A clickable icon-plus-text control. It inflates its own layout, finds the tips text view and
 * opens the voice assistant through SiriUtil when tapped. Callers place an icon beside the text
 * with setIconPosition; the text view is the only child this class reads after inflation.
 */
package com.baidu.baidumaps.voice2.view;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 语音图标+文字的控件
 */
public class VoiceImageView extends LinearLayout implements BMEventBus.OnEvent {

    private TextView textView;
    private View rootView;

    public VoiceImageView(Context context) {
        super(context, null);
        initViews();
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        initViews();
    }

    public VoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // With this view as root, inflate attaches the layout and returns the root, so rootView is
        // this control itself.
        rootView = inflate(getContext(), R.layout.vcm_layout_siri, this);
        textView = (TextView) rootView.findViewById(R.id.tips_voice);

        // Every constructor installs this listener, so a caller's later setOnClickListener
        // replaces the assistant launch rather than adding to it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String startPageName = "CarRouteResult";
                boolean switchToQuery = false;
                String from = "from_click";
                // Launches with the "CarRouteResult" page name, switchToQuery false and the
                // "from_click" source.
                SiriUtil.gotoSiri(startPageName, switchToQuery, from);
            }
        });
    }


    /**
     * 设置图标位置
     * @param icon 图标
     * @param imgPosition 图标位置
     */
    public void setIconPosition(int icon, int imgPosition){
        // A padding of -10 dp pulls the icon toward the text; it is applied even when imgPosition
        // matches no case.
        textView.setCompoundDrawablePadding(ScreenUtils.dip2px(-10));
        // Only the four absolute Gravity constants are handled; START, END, CENTER or any other
        // value leaves the existing drawables as they are. Each case passes 0 for the other three
        // sides, which clears any icon set there earlier.
        switch (imgPosition) {
            // The top and bottom placements centre the text horizontally, while the left and right
            // cases centre it vertically.
            case Gravity.BOTTOM:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case Gravity.TOP:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case Gravity.RIGHT:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case Gravity.LEFT:
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void onEvent(Object event) {
    }
}
