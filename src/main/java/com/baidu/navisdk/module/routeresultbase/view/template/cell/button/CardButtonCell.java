/*
 * Binds one card button row in a recycler list. onAttach registers the view with its module and
 * picks one of two text color and background pairs from the panel metrics. onBind then reads the
 * item's CardButtonData to set margins, title, leading icon, background and trailing image. onBind
 * reads the cached colors, so onAttach has to run first; until then both fields are 0. Items that
 * are not CardButtonData leave the view untouched.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.button;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.navimageloader.ImageLoader;

import ui.card.CardButtonData;
import cardmodule.BaseViewGroupModule;
import cardcell.CardCell;

public class CardButtonCell extends RelativeLayout implements CardCell {

    public static final String TAG = "CardButtonCell";
    private TextView titleView;
    private ImageView iconView;
    private ImageView arrowView;
    /**
     * Filled by updateColors and read by onBind only for button types other than 21 and 22; both
     * stay 0 until onAttach runs.
     */
    private int textColor;
    private int backgroundRes;
    private boolean selected;


    public CardButtonCell(Context context) {
        this(context, null);
    }

    public CardButtonCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardButtonCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Inflates the layout into this RelativeLayout itself and applies the default selector, which
     * onBind replaces for types other than 21 and 22.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.bnav_rg_card_button_cell, this);
        setBackgroundResource(R.drawable.bnav_rg_card_button_default_selector);

        titleView = findViewById(R.id.bnav_rg_card_button_cell_title);
        iconView = findViewById(R.id.bnav_rg_card_button_cell_icon);
        arrowView = findViewById(R.id.bnav_rg_card_button_cell_arrow);
    }

    /**
     * The first pair applies when the registry holds BottomPanelMetrics whose getMinHeight()
     * returns 1. Otherwise the second pair applies, including when no metrics component is
     * registered.
     */
    private void updateColors(BaseViewGroupModule baseViewGroupModule) {
        BottomPanelMetrics bottomPanelMetrics = baseViewGroupModule.registry.getComponent(BottomPanelMetrics.class);
        if(bottomPanelMetrics != null && bottomPanelMetrics.getMinHeight() == 1) {
            textColor = getContext().getResources().getColor(R.color.bnav_card_cell_title_text_color_hf);
            backgroundRes = R.drawable.bnav_rg_long_distance_data_layout_bg_hf;
        } else {
            textColor = getContext().getResources().getColor(R.color.bnav_card_cell_title_text_color_daoh);
            backgroundRes = R.drawable.bnav_rg_long_distance_data_layout_bg_daoh;
        }
    }

    @Override
    public void onAttach(BaseViewGroupModule baseViewGroupModule) {
        baseViewGroupModule.registerView(this, 0);
        updateColors(baseViewGroupModule);
    }

    @Override
    public void onDetach(BaseViewGroupModule baseViewGroupModule) {

    }

    @Override
    public void onBind(BaseViewGroupModule baseViewGroupModule) {
        BaseRecyclerItem recyclerItem2 = baseViewGroupModule.item;
        if(recyclerItem2 instanceof CardButtonData) {
            // The cast assumes the parent is a RecyclerView. The params are changed here but only
            // applied by setLayoutParams at the end of the branch; 31 and 36 dp margins and a 37
            // dp height are converted to pixels for the current screen.
            ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) this.getLayoutParams();
            marginLayoutParams.leftMargin = ScreenMetrics.getInstance().dipToPx(31);
            marginLayoutParams.rightMargin = ScreenMetrics.getInstance().dipToPx(36);
            marginLayoutParams.height = ScreenMetrics.getInstance().dipToPx(37);

            CardButtonData cardButtonData = (CardButtonData) recyclerItem2;
            // The title is parsed as HTML. An empty text skips the update, so the view keeps
            // whatever title it showed before.
            if(!TextUtils.isEmpty(cardButtonData.getText())) {
                titleView.setText(Html.fromHtml(cardButtonData.getText()));
            }

            TextPaint textPaint = titleView.getPaint();
            // Types 22 and 21 share one style and differ only in the icon: fixed dark text,
            // regular weight and the default selector. The tint is cleared because a recycled view
            // may still carry the one set for type 2.
            if(cardButtonData.getButtonType() == 22) {
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.bnav_card_button_cell_replay_gray);
                iconView.clearColorFilter();
                setBackgroundResource(R.drawable.bnav_rg_card_button_default_selector);
                textPaint.setFakeBoldText(false);
                titleView.setTextColor(Color.parseColor("#333333"));
            } else if(cardButtonData.getButtonType() == 21) {
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.bnav_card_button_cell_abandon_gray);
                iconView.clearColorFilter();
                setBackgroundResource(R.drawable.bnav_rg_card_button_default_selector);
                textPaint.setFakeBoldText(false);
                titleView.setTextColor(Color.parseColor("#333333"));
            } else {
                // All other types use the palette cached by onAttach with bold text. Only type 2
                // shows an icon, tinted to the text color; the rest hide it.
                setBackgroundResource(backgroundRes);
                textPaint.setFakeBoldText(true);
                titleView.setTextColor(textColor);
                if(cardButtonData.getButtonType() == 2) {
                    iconView.setVisibility(VISIBLE);
                    iconView.setImageResource(R.drawable.bnav_card_button_cell_clean);
                    iconView.setColorFilter(textColor);
                } else {
                    iconView.setVisibility(GONE);
                }
            }

            // A non-empty image URL wins over the style id, and a nonzero getButtonStyle() is
            // loaded as an icon id. With neither, the drawable is cleared so a recycled row does
            // not keep an old image.
            if(!TextUtils.isEmpty(cardButtonData.getImageUrl())) {
                arrowView.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(cardButtonData.getImageUrl(), arrowView);
            } else if(cardButtonData.getButtonStyle() != 0) {
                arrowView.setVisibility(VISIBLE);
                IntelliDriveImageLoader.getInstance().loadIconById(getContext(), arrowView, cardButtonData.getButtonStyle());
            } else {
                arrowView.setImageDrawable(null);
                arrowView.setVisibility(GONE);
            }

            // Reassigning the changed params is what makes the new margins and height take effect.
            setLayoutParams(marginLayoutParams);
        }
    }
}
