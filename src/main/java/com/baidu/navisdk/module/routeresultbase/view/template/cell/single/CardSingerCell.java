/*
 * RelativeLayout card cell that draws either a CardRowData or a RouteItem into one inflated
 * layout. In onAttach it registers itself and its button with the module and resolves the
 * highlight color from BottomPanelMetrics. In onBind it forces the height and sends module.item to
 * the matching bind method. The highlight color is held in textColor, which both bind paths and
 * bindButton read, so it is only meaningful once onAttach has run. Because one set of views serves
 * both data kinds, each bind path sets the visibility of the parts it uses.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.single;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.routeitem.RouteItem;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowData;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowFlagLayout;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.RowButton;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.navimageloader.ImageLoader;

import cardmodule.BaseViewGroupModule;
import cardcell.CardCell;
import ui.card.CardButtonData;
import cardview.CardViewHelper;

import java.util.List;

public class CardSingerCell extends RelativeLayout implements CardCell {
    /**
     * Type key string for this cell; nothing in this class reads it.
     */
    public static final String CARD_TYPE = "CardSingleCell";

    /**
     * Highlight color chosen in resolveTextColor; it is applied to selected row text and to
     * buttons whose type is neither 3 nor 5.
     */
    private int textColor;
    private TextView extraTextView;
    private View headContainer;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout tagContainer;
    private RowButton actionButton;
    private ImageView iconView;


    public CardSingerCell(Context context) {
        this(context, null);
    }

    public CardSingerCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSingerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Appends one child to tagContainer, 16dp high and as wide as its content. An item with empty
     * text adds nothing, so its left margin is dropped as well. marginLeft is 0 for the first item
     * and 7dp for each later one.
     */
    private void addSubTextView(CardRowData.SubTextItem2 item, boolean isSelected, int marginLeft) {
        if (TextUtils.isEmpty(item.getText())) {
            return;
        }

        int height = ScreenMetrics.getInstance().dip2px(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        layoutParams.leftMargin = marginLeft;
        switch (item.getType()) {
            case 1:
                final TextView tagView = new TextView(getContext());
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                tagView.setBackgroundResource(R.drawable.nsdk_drawable_rr_tag_bg);
                tagView.setText(Html.fromHtml(item.getText()));
                tagView.setGravity(android.view.Gravity.CENTER);
                tagView.setEllipsize(TextUtils.TruncateAt.END);
                // Padding is given in raw pixels, unlike the dip-based height and text size.
                tagView.setPadding(5, 0, 5, 0);
                tagContainer.addView(tagView, layoutParams);
                break;
            case 4:
                // 文本为标识位，非数字时忽略
                try {
                    // Example: the text "12" sets bits 4 and 8, which shows marker views 3 and 4.
                    // Text such as "abc" throws NumberFormatException, and then no view is added
                    // at all.
                    int flag = Integer.parseInt(item.getText());
                    CardRowFlagLayout flagLayout = new CardRowFlagLayout(getContext(), flag);
                    tagContainer.addView(flagLayout, layoutParams);
                } catch (Exception e) {
                    //ignore
                }
                break;
            default:
                final TextView commonTextView = new TextView(getContext());
                // textColor stays 0 until onAttach() has run resolveTextColor.
                if (isSelected) {
                    commonTextView.setTextColor(textColor);
                } else {
                    commonTextView.setTextColor(Color.parseColor("#333333"));
                }
                commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                commonTextView.setText(Html.fromHtml(item.getText()));
                commonTextView.setEllipsize(TextUtils.TruncateAt.END);
                tagContainer.addView(commonTextView, layoutParams);
                break;
        }
    }

    /**
     * RouteItem path: summary is used as the icon URL, detail as the button data and title as the
     * extra HTML text. The head container is hidden because this path fills none of the row
     * fields.
     */
    private void bindSimpleData(RouteItem data) {
        headContainer.setVisibility(GONE);

        if (!TextUtils.isEmpty(data.getSummary())) {
            ImageLoader.getInstance().displayImage(data.getSummary(), iconView);
        } else {
            // Fixed fallback icon, used when the summary is empty.
            ImageLoader.getInstance().displayImage("https://images.example/base/online/20200702155929/1000009@3x.png", iconView);
        }

        bindButton(data.getDetail());

        if (!TextUtils.isEmpty(data.getTitle())) {
            extraTextView.setVisibility(VISIBLE);
            extraTextView.setText(Html.fromHtml(data.getTitle()));
        } else {
            extraTextView.setVisibility(GONE);
        }

        // With the pivot at the left edge, the 1.2x scale keeps the button's left side in place
        // and enlarges it to the right.
        actionButton.setPivotX(0);
        actionButton.setScaleX(1.2f);
        actionButton.setScaleY(1.2f);
    }

    private void bindRowData(CardRowData rowData) {
        extraTextView.setVisibility(GONE);
        headContainer.setVisibility(VISIBLE);

        // A background id of 0 is the unset default, and it falls back to a fixed remote image.
        if (rowData.getBackgroundImageId() == 0) {
            ImageLoader.getInstance().displayImage("https://images.example/base/online/20200727102112/100010@2x.png", iconView);
        } else {
            IntelliDriveImageLoader.getInstance().loadIconById(getContext(), iconView, rowData.getBackgroundImageId());
        }

        if (rowData.isSelected()) {
            titleView.setTextColor(textColor);
            subTitleView.setTextColor(textColor);
        } else {
            titleView.setTextColor(Color.parseColor("#333333"));
            subTitleView.setTextColor(Color.parseColor("#333333"));
        }

        CardButtonData button = rowData.getButton();
        CardButtonData selectedButton = rowData.getSelectedButton();

        // If buttonSelected is true but selectedButton is null, the plain button is shown instead.
        if (rowData.isButtonSelected() && selectedButton != null) {
            bindButton(selectedButton);
        } else {
            bindButton(button);
        }

        actionButton.setPivotX(0);
        actionButton.setScaleX(1.2f);
        actionButton.setScaleY(1.2f);

        if (!TextUtils.isEmpty(rowData.getContentTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(Html.fromHtml(rowData.getContentTitle()));
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(rowData.getSubTitle())) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(Html.fromHtml(rowData.getSubTitle()));
        } else {
            subTitleView.setVisibility(GONE);
        }

        // Cleared first because a recycled cell would otherwise keep the previous row's tags and
        // add the new ones after them.
        tagContainer.removeAllViews();
        final List<CardRowData.SubTextItem2> subTextItems = rowData.getContentSubTexts();
        if (subTextItems != null) {
            for (int i = 0; i < subTextItems.size(); i++) {
                CardRowData.SubTextItem2 subTextItem = subTextItems.get(i);
                if (i == 0) {
                    addSubTextView(subTextItem, rowData.isSelected(), 0);
                } else {
                    addSubTextView(subTextItem, rowData.isSelected(), ScreenMetrics.getInstance().dip2px(7));
                }
            }
        }
    }


    private void initViews(Context context) {
        inflate(getContext(), R.layout.nsdk_layout_rr_card_cell_single, this);
        headContainer = findViewById(R.id.nsdk_ll_head_container);
        extraTextView = findViewById(R.id.nsdk_tv_rr_flag);
        titleView = findViewById(R.id.nsdk_tv_rr_title);
        tagContainer = findViewById(R.id.nsdk_ll_rr_tag_container);
        actionButton = findViewById(R.id.nsdk_btn_rr_go);
        subTitleView = findViewById(R.id.nsdk_tv_rr_section);
        iconView = findViewById(R.id.nsdk_iv_rr_head_img);

    }

    /**
     * Reads BottomPanelMetrics from the module registry. A missing component or any minimum height
     * other than 1 gives the second color resource.
     */
    private void resolveTextColor(BaseViewGroupModule baseViewGroupModule) {
        final BottomPanelMetrics metrics = baseViewGroupModule.registry.getComponent(BottomPanelMetrics.class);
        if (metrics != null && metrics.getMinHeight() == 1) {
            textColor = getContext().getResources().getColor(R.color.nsdk_color_fffc7645);
            return;
        }
        textColor = getContext().getResources().getColor(R.color.nsdk_color_ff3385ff);
    }


    /**
     * A null button hides actionButton. Otherwise a nonzero buttonStyle loads an icon by id and
     * takes priority over imageUrl. Empty text leaves the button's current text unchanged.
     */
    private void bindButton(CardButtonData button) {
        if (button == null) {
            actionButton.setVisibility(GONE);
            return;
        }
        actionButton.setVisibility(VISIBLE);
        actionButton.setType(button.getButtonType());
        if (button.getButtonStyle() != 0) {
            actionButton.getImage().setVisibility(VISIBLE);
            IntelliDriveImageLoader.getInstance().loadIconById(getContext(), actionButton.getImage(), button.getButtonStyle());
        } else {
            if (!TextUtils.isEmpty(button.getImageUrl())) {
                actionButton.getImage().setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(button.getImageUrl(), actionButton.getImage());
            } else {
                actionButton.getImage().setVisibility(GONE);
            }
        }
        if (!TextUtils.isEmpty(button.getText())) {
            actionButton.setText(Html.fromHtml(button.getText()));
        }
        // Type 3 clears the background and uses #333333 text. Type 5 clears the background and
        // leaves the text color as it was. Every other type uses the highlight color with the
        // button background drawable.
        if (button.getButtonType() == 3) {
            actionButton.setBackground(null);
            actionButton.setTextColor(Color.parseColor("#333333"));
        } else if (button.getButtonType() == 5) {
            actionButton.setBackground(null);
        } else {
            actionButton.setTextColor(textColor);
            actionButton.setBackgroundResource(R.drawable.nsdk_drawable_rr_btn_bg);
        }
    }


    /**
     * Registers the whole cell under 0 and actionButton under 1, then caches the color that later
     * binds use.
     */
    @Override
    public void onAttach(BaseViewGroupModule module) {
        module.registerView(this, 0);
        module.registerView(actionButton, 1);
        resolveTextColor(module);
    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        CardViewHelper.apply(this);

        // The height is reset to 180dp on every bind, which requires getLayoutParams to return a
        // non-null value at this point.
        getLayoutParams().height = ScreenMetrics.getInstance().dip2px(180);

        BaseRecyclerItem data = module.item;

        // Any other item type binds nothing, so the views keep whatever the previous bind left in
        // them.
        if (data instanceof CardRowData) {
            bindRowData((CardRowData) data);
        } else if (data instanceof RouteItem) {
            bindSimpleData((RouteItem) data);
        }
    }

    /**
     * Nothing registered in onAttach is released here.
     */
    @Override
    public void onDetach(BaseViewGroupModule module) {

    }
}
