/*
 * Drives the header row of a route card in a sliding bottom panel. onAttach fetches the
 * PanelSlideController and CellAdapter from the module registry and styles the check box. onBind
 * fills title, subtitle, check box and icon from HeadItemData; only when the card's range starts
 * at position 0 does it mark the cell bound and subscribe to slide events. Those events reach
 * updateByScroll, which interpolates padding, title scale, title margin and fading from the
 * progress, and onStateChanged, which toggles the check box. onDetach unsubscribes and clears the
 * bound flag.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.head;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.PanelSlideController;
import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.CellGroup;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;

import cardmodule.BaseViewGroupModule;
import cardcell.CardCell;
import head.HeadItemData;

public class CardHeadCell extends RelativeLayout implements CardCell, PanelSlideController.SlideListener {
    public static final String TAG = "CardHeadCell";
    public static final int DEFAULT_SPAN = 1;
    /**
     * Thresholds and dp sizes for updateByScroll. At or below progress 1 the header is compact,
     * with 6 dp top padding and the title at 0.83 scale; it grows toward 25 dp padding and full
     * scale as progress reaches the panel's mid ratio.
     */
    private static final float MIN_SCALE_PROGRESS = 1f;
    private static final float MIN_TEXT_SCALE = 0.83f;
    private static final float MIN_TOP_PADDING = 25;
    private static final float SMALL_TOP_PADDING = 6.0F;
    private static final float MAX_TOP_PADDING = 16.0F;
    private static final float ZERO_DP = 0.0F;
    /**
     * Title left margin in dp: 35 at progress 5 or less, down to 27 at the mid ratio and beyond.
     */
    private static final float MAX_MARGIN = 35;
    private static final float MIN_MARGIN = 27;
    private static final float TITLE_SHIFT = 10;
    private static final int TEXT_COLOR_GRAY = 0xFF333333;
    private static final float TEXT_PADDING_TOP = ScreenMetrics.getInstance().dipToPx(19);
    private static final float TEXT_PADDING_BOTTOM = ScreenMetrics.getInstance().dipToPx(14);



    /**
     * 头部样式
     */
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    private CheckBox checkBox;
    /**
     * Looked up in onAttach. onBind subscribes to it only for the bound cell, and onDetach removes
     * the listener.
     */
    private PanelSlideController panelController;
    private CellAdapter cellAdapter;
    private BaseViewGroupModule cellContext;
    /**
     * Set only when onBind finds this card's range starting at position 0; it gates every slide
     * and state callback. Cleared by onDetach.
     */
    private boolean bound;
    /**
     * Recorded in onBind so the slide and state callbacks know whether the check box and icon may
     * be shown.
     */
    private boolean hasCheckBox;
    private boolean hasIcon;

    /**
     * Check box palette chosen by updateCheckBox from the panel metrics.
     */
    private int checkTextColor;
    private int checkBackground;
    private int checkDrawable;


    public CardHeadCell(Context context) {
        this(context, null);
    }


    public CardHeadCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardHeadCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Maps a slide progress onto the header layout. With the default midProgress of 30, progress
     * 15.5 gives a top padding of 6 + 14.5 * 19 / 29 = 15.5 dp and a title scale of 0.83 + 14.5 *
     * 0.17 / 29 = 0.915. At or below 1 the values pin to 6 dp and 0.83; at or above midProgress
     * they pin to 25 dp and scale 1.
     */
    private void updateByScroll(float progress) {
        // Current paddings are read so that only the top one changes, and setPadding is skipped
        // when the pixel value is the same.
        int oldTopPadding = getPaddingTop();
        int oldBottomPadding = getPaddingBottom();
        int oldLeftPadding = getPaddingLeft();
        int oldRightPadding = getPaddingRight();
        boolean hasSubtitle = false;
        CharSequence subtitle = null;
        if (cellContext.item instanceof HeadItemData) {
            HeadItemData headItemData = (HeadItemData) cellContext.item;
            // A check box with nonzero status selects the checked subtitle, matching the choice
            // onBind makes.
            String rawSubtitle = headItemData.getCheckBox() != null && headItemData.getCheckBox().getStatus() != 0
                    ? headItemData.getCheckedSubtitle() : headItemData.getSubtitle();
            hasSubtitle = !TextUtils.isEmpty(rawSubtitle);
            subtitle = hasSubtitle ? Html.fromHtml(rawSubtitle) : rawSubtitle;
        }

        // Upper bound of the interpolation when no BottomPanelMetrics is registered; otherwise its
        // ratio is used.
        float midProgress = 30;
        if (cellContext != null && cellContext.registry != null) {
            BottomPanelMetrics bottomPanelMetrics = cellContext.registry.getComponent(BottomPanelMetrics.class);
            if (bottomPanelMetrics != null) {
                midProgress = bottomPanelMetrics.getRatio();
            }
        }

        NavLogger navLogger = NavLogger.ROUTE_RESULT;
        if (navLogger.isEnabled()) {
            navLogger.log(TAG, "changeByScrollProgress --> progress = " + progress + " midProgress = " + midProgress);
        }

        int topPadding;
        float textScale;
        // This branch is entered only when midProgress exceeds 1, so the divisors below are
        // positive.
        if(progress > MIN_SCALE_PROGRESS && progress < midProgress) {
            ScreenMetrics screenUtils = ScreenMetrics.getInstance();
            float gap = SMALL_TOP_PADDING + (progress - MIN_SCALE_PROGRESS) * (MIN_TOP_PADDING - SMALL_TOP_PADDING) / (midProgress - MIN_SCALE_PROGRESS);
            topPadding = screenUtils.dipToPx(gap);

            textScale = MIN_TEXT_SCALE + (progress - MIN_SCALE_PROGRESS) * (1 - MIN_TEXT_SCALE) / (midProgress - MIN_SCALE_PROGRESS);
            setTitleScale(textScale);

            if (navLogger.isEnabled()) {
                navLogger.log(TAG, "changeByScrollProgress --> progress = " + progress + " textScale = " + textScale);
            }
        } else if(progress <= MIN_SCALE_PROGRESS) {
            topPadding = ScreenMetrics.getInstance().dipToPx(SMALL_TOP_PADDING);
            setTitleScale(MIN_TEXT_SCALE);
        } else {
            topPadding = ScreenMetrics.getInstance().dipToPx(MIN_TOP_PADDING);
            setTitleScale(MIN_SCALE_PROGRESS);
        }

        if (topPadding != oldTopPadding) {
            setPadding(oldLeftPadding, topPadding, oldRightPadding, oldBottomPadding);
        }

        // 设置描述的显隐
        if (progress > MIN_SCALE_PROGRESS && progress < 5) {
            // Between progress 1 and 5 the placeholder and icon fade out linearly; progress 3
            // gives alpha 1 - 2 / 4 = 0.5. The subtitle text is rewritten only when it differs,
            // which avoids repeated relayouts during a slide.
            float alpha = 1 - (progress - MIN_SCALE_PROGRESS) * 1.0f / 4.0f;
            if (subtitleView != null) {
                if(hasSubtitle) {
                    if(!TextUtils.equals(subtitleView.getText(), subtitle)) {
                        subtitleView.setText(subtitle);
                        subtitleView.setVisibility(VISIBLE);
                    }
                } else {
                    // Without a real subtitle the view shows a fixed placeholder string instead.
                    // Only that placeholder takes the fading alpha; a real subtitle keeps its
                    // alpha.
                    if(!TextUtils.equals(subtitleView.getText(), "\u62c9\u8d77\u67e5\u770b\u66f4\u591a\u8be6\u60c5\u4fe1\u606f")) {
                        subtitleView.setText("\u62c9\u8d77\u67e5\u770b\u66f4\u591a\u8be6\u60c5\u4fe1\u606f");
                        subtitleView.setVisibility(VISIBLE);
                    }
                }
            }
            if (subtitleView != null && !hasSubtitle) {
                subtitleView.setAlpha(alpha);
            }
            if (icon != null && hasIcon) {
                icon.setAlpha(alpha);
                icon.setVisibility(VISIBLE);
            }
        } else if (progress <= MIN_SCALE_PROGRESS) {
            // At or below progress 1 the subtitle or placeholder is made opaque, but only together
            // with a text change. The icon is shown at full alpha whenever hasIcon is set.
            if (subtitleView != null) {
                if(hasSubtitle) {
                    if(!TextUtils.equals(subtitleView.getText(), subtitle)) {
                        subtitleView.setText(subtitle);
                        subtitleView.setVisibility(VISIBLE);
                        subtitleView.setAlpha(1);
                    }
                } else {
                    if(!TextUtils.equals(subtitleView.getText(), "\u62c9\u8d77\u67e5\u770b\u66f4\u591a\u8be6\u60c5\u4fe1\u606f")) {
                        subtitleView.setText("\u62c9\u8d77\u67e5\u770b\u66f4\u591a\u8be6\u60c5\u4fe1\u606f");
                        subtitleView.setVisibility(VISIBLE);
                        subtitleView.setAlpha(1);
                    }
                }
            }
            if (icon != null && hasIcon) {
                icon.setAlpha(1f);
                icon.setVisibility(VISIBLE);
            }
        } else {
            // Past progress 5 the icon is hidden and the real subtitle replaces the placeholder.
            // An empty subtitle makes the view INVISIBLE, so it still holds its space.
            if (icon != null) {
                icon.setVisibility(GONE);
            }

            if (subtitleView != null && !TextUtils.equals(subtitleView.getText(), subtitle)) {
                subtitleView.setText(subtitle);
                if(TextUtils.isEmpty(subtitle)) {
                    subtitleView.setVisibility(INVISIBLE);
                } else {
                    subtitleView.setVisibility(VISIBLE);
                    subtitleView.setAlpha(1);
                }
            }
        }

        // 调整Title位置
        LayoutParams titleLayoutParams = null;
        if (titleView != null) {
            titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        }
        // 左边距逐渐变小 （27 -- 35）
        float titleLeftMargin = MAX_MARGIN;
        // The title margin uses its own band, from 5 to midProgress. With midProgress 30, progress
        // 17.5 gives 35 - 12.5 * 8 / 25 = 31 dp.
        if(progress > 5 && progress < midProgress) {
            titleLeftMargin = MAX_MARGIN - (progress - 5) * (MAX_MARGIN - MIN_MARGIN) / (midProgress - 5);
        } else if(progress <= 5) {
            titleLeftMargin = MAX_MARGIN;
        } else {
            titleLeftMargin = MIN_MARGIN;
        }
        if(titleView != null && titleLayoutParams != null) {
            int newLeftMargin = ScreenMetrics.getInstance().dipToPx(titleLeftMargin);
            // Params are reassigned only when the pixel value changes, because each reassignment
            // requests a new layout during a continuous slide.
            if(newLeftMargin != titleLayoutParams.leftMargin) {
                titleLayoutParams.leftMargin = newLeftMargin;
                titleView.setLayoutParams(titleLayoutParams);
            }
        }

        if(topPadding != oldTopPadding) {
            setPadding(oldLeftPadding, topPadding, oldRightPadding, oldBottomPadding);
        }
    }

    /**
     * 字体缩小比例
     */
    private void setTitleScale(float scale) {
        if (titleView == null) {
            return;
        }
        NavLogger navLogger = NavLogger.ROUTE_RESULT;
        if (navLogger.isEnabled()) {
            navLogger.log(TAG, "changeTitleScale --> scale = " + scale);
        }
        // Scaling leaves the measured layout unchanged. With the pivot set in initView, the title
        // shrinks toward its left edge.
        titleView.setScaleX(scale);
        titleView.setScaleY(scale);
    }

    private void setTitleTextSize(float textSize) {
        if (titleView == null) {
            return;
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void initView(Context context) {
        View.inflate(getContext(), R.layout.bnav_rg_card_routeplan_head, this);
        icon = findViewById(R.id.bnav_rg_car_routeplan_alt_icon);
        titleView = findViewById(R.id.bnav_rg_car_routeplan_alt_title);
        subtitleView = findViewById(R.id.bnav_rg_car_routeplan_alt_subtitle);
        checkBox = findViewById(R.id.bnav_rg_card_routeplan_alt_check);

        if (titleView != null) {
            TextPaint textPaint = titleView.getPaint();
            textPaint.setFakeBoldText(true);

            // 设置缩放基准点
            titleView.setPivotX(ZERO_DP);
            // A pivot at x 0 and 13 dp down keeps the title's left edge fixed while it scales.
            titleView.setPivotY(ScreenMetrics.getInstance().dipToPx(13));
        }
    }

    /**
     * BottomPanelMetrics with getMinHeight() equal to 1 selects the first color, background and
     * end drawable set. Otherwise the second set is used.
     */
    private void updateCheckBox(BaseViewGroupModule baseViewGroupModule) {
        BottomPanelMetrics bottomPanelMetrics = baseViewGroupModule.registry.getComponent(BottomPanelMetrics.class);
        if(bottomPanelMetrics != null && bottomPanelMetrics.getMinHeight() == 1) {
            checkTextColor = getContext().getResources().getColor(R.color.bnav_card_cell_title_text_color_hf);
            checkBackground = R.drawable.bnav_rg_intellidrive_route_check_hf_bg;
            checkDrawable = R.drawable.bnav_intellidrive_route_check_hf_drawable;
        } else {
            checkTextColor = getContext().getResources().getColor(R.color.bnav_card_cell_title_text_color_daoh);
            checkBackground = R.drawable.bnav_rg_intellidrive_route_check_daoh_bg;
            checkDrawable = R.drawable.bnav_intellidrive_route_check_daoh_drawable;
        }

        if(checkBox != null) {
            checkBox.setTextColor(checkTextColor);
            checkBox.setBackgroundResource(checkBackground);
            // The drawable goes in the end slot at its intrinsic size, replacing any compound
            // drawable from the layout.
            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(checkDrawable), null);
        }
    }

    /**
     * Restores the expanded header geometry so a recycled view does not keep a slide state. It
     * sets wrap-content height; 25 dp top, 36 dp right, 8 dp bottom and no left padding; and a 27
     * dp title margin. Nothing happens before the view has layout params.
     */
    private void resetLayout() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);

        int topPadding = ScreenMetrics.getInstance().dipToPx(MIN_TOP_PADDING);
        int bottomPadding = ScreenMetrics.getInstance().dipToPx(8);
        setPadding(0, topPadding, ScreenMetrics.getInstance().dipToPx(36), bottomPadding);

        // 设置Title的外边距
        LayoutParams titleLayoutParams = null;
        if (titleView != null) {
            titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        }
        if(titleView != null && titleLayoutParams != null) {
            int newLeftMargin = ScreenMetrics.getInstance().dipToPx(MIN_MARGIN);
            if(newLeftMargin != titleLayoutParams.leftMargin) {
                titleLayoutParams.leftMargin = newLeftMargin;
                titleView.setLayoutParams(titleLayoutParams);
            }
        }
    }

    @Override
    public void onAttach(BaseViewGroupModule baseViewGroupModule) {
        // Stores the module and resolves the slide controller and adapter that onBind and
        // onOffsetChanged rely on. The check box is registered under key 1.
        cellContext = baseViewGroupModule;
        if (cellContext != null && cellContext.registry != null) {
            panelController = cellContext.registry.getComponent(PanelSlideController.class);
            cellAdapter = baseViewGroupModule.registry.getComponent(CellAdapter.class);
            cellContext.registerView(checkBox, 1);

            updateCheckBox(baseViewGroupModule);
        }
    }

    @Override
    public void onDetach(BaseViewGroupModule baseViewGroupModule) {
        // Pairs with the addListener in onBind. Clearing bound stops later slide or state
        // callbacks from touching the views.
        cellContext = baseViewGroupModule;
        if (panelController != null) {
            panelController.removeListener(this);
        }
        bound = false;
    }

    @Override
    public void onBind(BaseViewGroupModule baseViewGroupModule) {
        cellContext = baseViewGroupModule;
        if (!(baseViewGroupModule.item instanceof HeadItemData)) {
            return;
        }

        // Reset first, so the values set below and later scroll updates start from the expanded
        // layout.
        resetLayout();

        HeadItemData item = (HeadItemData) baseViewGroupModule.item;
        String title;
        String subtitle;
        // A nonzero check box status switches both the title and the subtitle to their checked
        // variants.
        if(item.getCheckBox() != null && item.getCheckBox().getStatus() != 0) {
            title = item.getCheckedTitle();
            subtitle = item.getCheckedSubtitle();
        } else {
            title = item.getTitle();
            subtitle = item.getSubtitle();
        }

        titleView.setText(Html.fromHtml(title));

        // An empty subtitle is cleared and made INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if(TextUtils.isEmpty(subtitle)) {
            subtitleView.setText("");
            subtitleView.setVisibility(INVISIBLE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(Html.fromHtml(subtitle));
            subtitleView.setAlpha(1);
        }

        if (item.getCheckBox() != null) {
            hasCheckBox = true;
            com.baidu.entity.pb.CheckBox checkBoxPb = item.getCheckBox();
            checkBox.setVisibility(VISIBLE);
            // The text is replaced only when the message carries one; otherwise the check box
            // keeps its earlier text. It is checked when the status is positive.
            if (checkBoxPb.hasText()) {
                checkBox.setText(checkBoxPb.getText().toStringUtf8());
            }
            checkBox.setChecked(checkBoxPb.getStatus() > 0);
        } else {
            hasCheckBox = false;
            checkBox.setVisibility(GONE);
        }

        // The icon starts hidden. updateByScroll shows it only when hasIcon is set below and the
        // progress is under 5.
        this.icon.setVisibility(GONE);

        CellGroup cellGroup = cellContext.group;
        // Only the card whose range starts at adapter position 0 becomes bound. Its check box is
        // hidden here and shown later by onStateChanged when the panel state is nonzero.
        LayoutHelper positionRange = cellAdapter.getCardRange(cellGroup.parser);
        if(positionRange != null && ((Integer)positionRange.getLower()) == 0) {
            bound = true;

            if(hasCheckBox) {
                checkBox.setVisibility(GONE);
            }
        }

        BaseRecyclerItem recyclerItem2 = cellGroup.cardItem;
        // An icon id of 0 or more loads an icon tinted with TEXT_COLOR_GRAY, and a negative id
        // clears hasIcon. A card item that is not a DynamicCard leaves hasIcon as it was.
        if(recyclerItem2 instanceof DynamicCard) {
            CardModel cardModel = ((DynamicCard) recyclerItem2).getCardModel();
            if(cardModel != null && cardModel.getIconId() >= 0) {
                hasIcon = true;
                IntelliDriveImageLoader.getInstance().loadIconByIdWithColor(getContext(), icon, cardModel.getIconId(), TEXT_COLOR_GRAY);
            } else {
                hasIcon = false;
            }
        }

        // The bound cell subscribes to slide events and also registers itself with the module
        // under key 0.
        if (bound) {
            if(panelController != null) {
                panelController.addListener(this);
            }
            if(cellContext != null) {
                cellContext.registerView(this, 0);
            }
        }
    }

    @Override
    public void onOffsetChanged(float progress) {
        // Slide events are ignored until onAttach has resolved the adapter and onBind has marked
        // this the bound cell.
        if (cellContext == null || cellAdapter == null || !bound) {
            return;
        }
        updateByScroll(progress);
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        if(!bound) {
            return;
        }

        // The check box appears only for a bound cell that has one, and only while the new panel
        // state is nonzero.
        if(hasCheckBox && newState != 0) {
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }
    }
}
