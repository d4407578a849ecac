/*
 * An error panel with an icon, a prompt and one action button, inflated from
 * ncommon_error_view_sub into this view. Three presets (walk, view-all, retry) restyle only the
 * icon and the button. They leave visibility, the prompt text and the click listener alone, and
 * callers set those separately.
 */
package com.baidu.baidumaps.route.bus.widget;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BusSolutionFailView extends RelativeLayout {

    private View contentView;
    private ImageView iconView;
    private TextView tryAgainButton;
    private TextView promptView;
    private Context context;

    public BusSolutionFailView(Context context) {
        this(context, null);
    }

    public BusSolutionFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusSolutionFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout and returns this view.
        contentView = inflater.inflate(R.layout.ncommon_error_view_sub, this);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        promptView = (TextView) contentView.findViewById(R.id.tv_error_prompt_text);
        tryAgainButton = (TextView) contentView.findViewById(R.id.tv_btn_try_again);
    }

    /**
     * Does nothing if the layout has no try-again button.
     */
    public void hideTryAgainButton() {
        if (null != tryAgainButton) {
            tryAgainButton.setVisibility(GONE);
        }
    }

    /**
     * Walk preset: walking icon and white button text; the label is fixed Chinese text rather than
     * a string resource.
     */
    public void setWalkStyle() {
        iconView.setBackgroundResource(R.drawable.bus_common_error_icon_walk);
        tryAgainButton.setText("步行前往");
        tryAgainButton.setTextColor(Color.parseColor("#ffffff"));
        tryAgainButton.setBackgroundResource(R.drawable.bus_common_error_btn_bg_walk);
    }

    /**
     * View-all preset: the standard icon and a green label on the view-all background.
     */
    public void setViewAllStyle() {
        iconView.setBackgroundResource(R.drawable.bus_common_error_icon);
        tryAgainButton.setText("查看全部方案");
        tryAgainButton.setTextColor(Color.parseColor("#00BE9B"));
        tryAgainButton.setBackgroundResource(R.drawable.bus_common_error_btn_bg_viewall);
    }

    /**
     * Retry preset: the standard icon and a dark grey label on the default button background.
     */
    public void setRetryStyle() {
        iconView.setBackgroundResource(R.drawable.bus_common_error_icon);
        tryAgainButton.setText("重试");
        tryAgainButton.setTextColor(Color.parseColor("#333333"));
        tryAgainButton.setBackgroundResource(R.drawable.bus_common_error_btn_bg);
    }

    public void showTryAgainButton() {
        if (null != tryAgainButton) {
            tryAgainButton.setVisibility(VISIBLE);
        }
    }

    public void setPromptText(String promptText) {
        promptView.setText(promptText);
    }

    /**
     * The one button serves every preset, so this listener runs for the walk, view-all and retry
     * styles alike.
     */
    public void setTryAgainBtnOnClickListener(OnClickListener tryAgainBtnOnClickListener) {
        if (null != tryAgainButton) {
            tryAgainButton.setOnClickListener(tryAgainBtnOnClickListener);
        }
    }


}
