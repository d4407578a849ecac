/*
 * Renders one selectable row of a card list from CardRowData: a head area, a description, an extra
 * line, a row of tags and an optional action button. onAttach must run before onBind. It registers
 * the row and its button with the module and, through updateColors, picks the text colour and
 * background resources for selected rows. onBind, bindButton and addTagView read those. onBind
 * rebinds each part on every call and hides parts whose data is empty.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.navimageloader.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import cardview.CardViewHelper;
import ui.card.CardButtonData;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

import java.util.List;

public class CardRowCell extends LinearLayout implements CardCell {
    public static final String CLASS_NAME_TAG = "CardRowCell";

    public CardRowCell(Context context) {
        this(context, null);
    }

    public CardRowCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardRowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private View leftIconLayout;
    private ImageView leftIconView;
    private ImageView circleIconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descView;
    private LinearLayout tagContainer;
    private TextView extraView;
    private RowButton actionButton;

    private View backgroundView;
    /**
     * Part of the selection palette set by updateColors, together with the two resource fields
     * below. All three hold 0 until onAttach runs.
     */
    private int textColor;

    private int highlightBackgroundRes;

    private int buttonBackgroundRes;

    private void initView(Context context) {
        inflate(getContext(), 2131559044, this);
        setOrientation(HORIZONTAL);

        leftIconLayout = findViewById(2130839763);
        circleIconView = findViewById(2130839771);
        titleView = findViewById(2130839453);
        leftIconView = findViewById(2130839451);
        subtitleView = findViewById(2130839452);
        descView = findViewById(2130839038);
        tagContainer = findViewById(2130839037);
        actionButton = findViewById(2130840930);
        extraView = findViewById(2130841493);
        backgroundView = findViewById(2130840740);
    }

    /**
     * Empty text adds nothing. Each tag is 16dp tall and sits marginLeft after the one before it.
     * Type 1 builds a badge with a fixed background and ignores selection. Type 4 builds a
     * CardRowFlagLayout from the text parsed as an integer. Type 0, or any other type, builds
     * plain text.
     */
    private void addTagView(CardRowData.SubTextItem2 item, boolean selected, int marginLeft) {
        if (TextUtils.isEmpty(item.getText())) {
            return;
        }
        int height = ScreenMetrics.getInstance().dp(16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.leftMargin = marginLeft;
        switch (item.getType()) {
            case 1:
                TextView tagTv = new TextView(getContext());
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                tagTv.setBackgroundResource(2131364318);
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setSingleLine();
                tagTv.setEllipsize(TextUtils.TruncateAt.END);
                // setPadding takes pixels, so this padding is 5px on any screen density.
                tagTv.setPadding(5, 0, 5, 0);
                tagTv.setText(Html.fromHtml(item.getText()));
                tagContainer.addView(tagTv, lp);
                break;
            case 4: // 位置标志
                // A parse failure, as for text "A3", or any exception while building the flag
                // skips this tag with no view added.
                try {
                    int flag = Integer.parseInt(item.getText());
                    CardRowFlagLayout flagItem = new CardRowFlagLayout(getContext(), flag);
                    tagContainer.addView(flagItem, lp);
                } catch (Exception ignored) {
                }
                break;
            case 0:
            default:
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Selected rows take the palette colour from updateColors; other rows take the
                // fixed #333333.
                if (selected) {
                    tv.setTextColor(textColor);
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                }
                tv.setSingleLine();
                tv.setText(Html.fromHtml(item.getText()));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tagContainer.addView(tv, lp);
                break;
        }
    }

    /**
     * A null button hides the action button. The layout type becomes 3 when there is no text but
     * there is an icon, given as a style id or an image URL; otherwise the data's own button type
     * is used. For empty text, style 7 and button type 1, the result is layout 3, an icon loaded
     * by id, hidden text and no background.
     */
    private void bindButton(CardButtonData buttonData, boolean selected) {
        if (buttonData == null) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(buttonData.getText())
                    && (buttonData.getButtonStyle() != 0
                    || !TextUtils.isEmpty(buttonData.getImageUrl()))) {
                actionButton.setType(3);
            } else {
                actionButton.setType(buttonData.getButtonType());
            }
            // setType runs first because it decides which image view getImage returns. A style id
            // wins over an image URL when both are set.
            if (buttonData.getButtonStyle() != 0) {
                actionButton.getImage().setVisibility(VISIBLE);
                IntelliDriveImageLoader.getInstance().loadIconById(getContext(),
                        actionButton.getImage(), buttonData.getButtonStyle());
            } else if (!TextUtils.isEmpty(buttonData.getImageUrl())) {
                actionButton.getImage().setVisibility(VISIBLE);
                ImageLoader.getInstance().load(buttonData.getImageUrl(),
                        actionButton.getImage());
            } else {
                actionButton.getImage().setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(buttonData.getText())) {
                actionButton.setText(Html.fromHtml(buttonData.getText()));
            } else {
                actionButton.hideText();
            }
            // The background follows the data's own button type, not the layout type forced above.
            if (buttonData.getButtonType() == 3) {
                actionButton.setBackground(null);
                actionButton.setTextColor(Color.parseColor("#333333"));
            } else if (buttonData.getButtonType() == 5) {
                actionButton.setBackground(null);
            } else if (!TextUtils.isEmpty(buttonData.getText())) {
                if (selected) {
                    actionButton.setTextColor(textColor);
                    actionButton.setBackgroundResource(buttonBackgroundRes);
                } else {
                    actionButton.setTextColor(Color.parseColor("#333333"));
                    actionButton.setBackgroundResource(2131364315);
                }
            } else {
                actionButton.setBackground(null);
            }
        }
    }

    @Override
    public void onAttach(BaseViewGroupModule module) {
        // The row and its button are registered under different values, 0 and 1. The palette is
        // read once per attach, not on each bind.
        module.registerView(this, 0);
        module.registerView(actionButton, 1);
        updateColors(module);
    }

    @Override
    public void onDetach(BaseViewGroupModule module) {

    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        CardViewHelper.apply(this);
        // Items that are not CardRowData leave the row as it was last bound. The 65dp height is
        // applied again on every bind.
        if (!(module.item instanceof CardRowData)) {
            return;
        }
        getLayoutParams().height = ScreenMetrics.getInstance().dp(65);
        CardRowData itemData = (CardRowData) module.item;
        // All text views and the left icon tint switch together between the palette colour and
        // #333333, so a reused row drops its earlier selection look.
        if (itemData.isSelected()) {
            backgroundView.setBackgroundResource(highlightBackgroundRes);
            titleView.setTextColor(textColor);
            subtitleView.setTextColor(textColor);
            descView.setTextColor(textColor);
            extraView.setTextColor(textColor);
            leftIconView.setColorFilter(textColor);
        } else {
            backgroundView.setBackgroundResource(2131362228);
            titleView.setTextColor(Color.parseColor("#333333"));
            subtitleView.setTextColor(Color.parseColor("#333333"));
            descView.setTextColor(Color.parseColor("#333333"));
            extraView.setTextColor(Color.parseColor("#333333"));
            leftIconView.setColorFilter(Color.parseColor("#333333"));
        }
        CardButtonData button = itemData.getButton();
        CardButtonData selectedButton = itemData.getSelectedButton();
        // The selected-state button is used only when the row marks its button selected and that
        // data exists. Otherwise the normal button, which may be null, is bound.
        if (itemData.isButtonSelected() && selectedButton != null) {
            bindButton(selectedButton, itemData.isSelected());
        } else {
            bindButton(button, itemData.isSelected());
        }
        CardRowData.HeadItem2 headItem2 = itemData.getHead();
        // Head type 1 shows a URL image with no title. Type 3 shows a circular image in place of
        // the whole left layout. Any other type shows a text title. The subtitle follows the
        // head's sub text for every type.
        if (headItem2 != null) {
            circleIconView.setVisibility(GONE);
            leftIconLayout.setVisibility(VISIBLE);
            if (headItem2.getType() == 1) {
                titleView.setVisibility(GONE);

                if (!TextUtils.isEmpty(headItem2.getImageUrl())) {
                    leftIconView.setVisibility(VISIBLE);
                    ImageLoader.getInstance().load(headItem2.getImageUrl(), leftIconView);
                } else {
                    leftIconView.setVisibility(GONE);
                }

            } else if (headItem2.getType() == 3) {
                leftIconLayout.setVisibility(GONE);
                // With an empty URL, the circle image stays hidden from the reset above.
                if (!TextUtils.isEmpty(headItem2.getImageUrl())) {
                    circleIconView.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(headItem2.getImageUrl()).
                            asBitmap().into(new BitmapImageViewTarget(circleIconView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable. If
                            // the cell has no context when loading ends, the result is dropped.
                            if (CardRowCell.this.getContext() == null) {
                                return;
                            }
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(CardRowCell.this.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            circleIconView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            } else {
                circleIconView.setVisibility(GONE);
                leftIconView.setVisibility(GONE);
                if (!TextUtils.isEmpty(headItem2.getText())) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(Html.fromHtml(headItem2.getText()));
                } else {
                    titleView.setVisibility(GONE);
                }
            }
            if (!TextUtils.isEmpty(headItem2.getSubText())) {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(Html.fromHtml(headItem2.getSubText()));
            } else {
                subtitleView.setVisibility(GONE);
            }
        } else {
            leftIconLayout.setVisibility(GONE);
            circleIconView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(itemData.getContentTitle())) {
            descView.setVisibility(VISIBLE);
            descView.setText(Html.fromHtml(itemData.getContentTitle()));
        } else {
            descView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(itemData.getSubTitle())) {
            extraView.setVisibility(VISIBLE);
            extraView.setText(Html.fromHtml(itemData.getSubTitle()));
        } else {
            extraView.setVisibility(GONE);
        }
        // Tags are cleared first because the cell is reused. The first tag has no left margin and
        // each later tag has 7dp, so three tags get 0, 7dp and 7dp.
        tagContainer.removeAllViews();
        List<CardRowData.SubTextItem2> contentSubTexts = itemData.getContentSubTexts();
        if (contentSubTexts != null) {
            for (int i = 0; i < contentSubTexts.size(); i++) {
                CardRowData.SubTextItem2 item = contentSubTexts.get(i);
                if (i == 0) {
                    addTagView(item, itemData.isSelected(), 0);
                } else {
                    addTagView(item, itemData.isSelected(), ScreenMetrics.getInstance().dp(7));
                }
            }
        }
    }

    /**
     * A BottomPanelMetrics whose minimum height is exactly 1 selects the alternate colour,
     * highlight and button resources. Any other height, or no metrics component, selects the
     * default set.
     */
    private void updateColors(BaseViewGroupModule module) {
        BottomPanelMetrics routePanelLevel =
                module.registry.getComponent(BottomPanelMetrics.class);
        if (routePanelLevel != null && routePanelLevel.getMinHeight() == 1) {
            textColor = getContext().getResources().getColor(2131231504);
            highlightBackgroundRes = 2131362230;
            buttonBackgroundRes = 2131364317;
        } else {
            textColor = getContext().getResources().getColor(2131231503);
            highlightBackgroundRes = 2131362229;
            buttonBackgroundRes = 2131364316;
        }
    }
}
