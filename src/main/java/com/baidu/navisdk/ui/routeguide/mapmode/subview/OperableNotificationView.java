/*
 * Shows a navigation notification card pinned to the bottom of a container, with a title,
 * subtitle, up to two text lines, an icon, optional flow tags and two action buttons. Each
 * builder-style setter checks its input, caches the value in a field and pushes it to the inflated
 * views, so refreshViews (run from onLoad and reload) can replay the whole cached state later.
 * show() clears the surrounding guidance UI, builds a NotificationModel from the cached fields
 * once, registers it with NavTipController and starts its countdown timer. The model's countdown
 * fields decide which button label gets a seconds suffix. Button clicks are enabled on bind and
 * resume and disabled on unbind, detach and release; a click calls the OperableListener and then
 * release, which unregisters and destroys the model.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.navisdk.NavConfig;
import com.baidu.navisdk.R;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.ui.routeguide.control.NavTipController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.model.NotificationModel;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.BNFlowLayout;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.navimageloader.ImageLoadListener;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader;
import com.bumptech.glide.Glide;
import app.norromex.NaviDataManager;
import inflater.ViewInflater;

import java.util.List;

/**
 * Relies on inherited state (context, container, rootView, mode, type, style, duration,
 * persistent, callback, stateCallback, actionListener), which the base constructor must set before
 * initViews reads context and container.
 */
public class OperableNotificationView extends BaseNotificationView {

    /**
     * Used only as the log tag in setNotificationColor when the card has no background.
     */
    private final static String TAG = "l0";

    private LinearLayout notificationLayout = null;
    private RelativeLayout iconLayout = null;
    private LinearLayout textLayout = null;
    private ImageView iconView = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private TextView line1View = null;
    private TextView line2View = null;
    private View dividerView = null;

    /**
     * Cached content. Each field changes only when its setter accepts the input, so refreshViews
     * replays the last accepted value rather than the last one passed.
     */
    private CharSequence title = null;
    private String subtitle = null;
    private CharSequence text1 = null;
    private CharSequence text2 = null;
    private int titleColor = 0;
    private int textColor = 0;
    /**
     * Pixel sizes, where 0 means unset: setTitleSize and setTextSize ignore values of 0 or less,
     * so a replay with 0 leaves the layout's default size.
     */
    private int titleSize = 0;
    private int textSize = 0;

    private RelativeLayout primaryButton = null;
    private RelativeLayout secondaryButton = null;
    private TextView primaryButtonText = null;
    private TextView secondaryButtonText = null;

    private BNFlowLayout tagLayout = null;
    private String primaryLabel = null;
    private String secondaryLabel = null;
    private int primaryLabelColor = 0;
    private int secondaryLabelColor = 0;
    private int iconTint = 0;
    private int iconSize = 0;

    private Drawable icon = null;
    private Drawable primaryBackground = null;
    private Drawable secondaryBackground = null;
    /**
     * A color resource id, not a color value; setNotificationColor resolves it through
     * ResourceUtils.getColor.
     */
    private int notificationColor = 0;

    private String iconUrl = null;
    private ImageLoadOptions iconLoadOptions = null;
    private ImageLoadListener iconLoadListener = null;

    /**
     * Derived from the identity hash in the constructor and passed to the NotificationModel as its
     * id.
     */
    private String uniqueId = null;
    private boolean resetOnShow = false;
    private boolean enabled = false;

    /**
     * Stays null until setModel supplies one or show builds one. release destroys it and sets it
     * back to null, so the next show builds a fresh model from the cached fields.
     */
    private NotificationModel model = null;

    private boolean keepOnTop = false;

    /**
     * Copied into the model by show; setMaxLines keeps it at 1 or more.
     */
    private int maxLines = 2;

    private List<FlowTag> tags = null;

    private OperableListener listener = null;

    /**
     * type is stored before initViews because onResume and show read it to ask NavTipController
     * whether this kind of notification may appear.
     */
    public OperableNotificationView(Context context, ViewGroup container, int type) {
        super(context, container);
        this.type = type;
        this.uniqueId = String.valueOf(this.hashCode());
        initViews();
    }

    /**
     * Shows the divider only when both lines have text and hides the whole text block when neither
     * does. Example: text1 "A" and text2 null hide the divider and keep the block visible.
     */
    private void updateTextLayoutVisibility() {
        if (dividerView == null || textLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2)) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2)) {
            textLayout.setVisibility(View.GONE);
        } else {
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If context or container is missing, or inflation fails, every view field stays null; each
     * setter checks its view for null for this reason.
     */
    private void initViews() {
        if (this.container == null || this.context == null) {
            return;
        }

        this.rootView = ResourceUtils.inflate(this.context, R.layout.nsdk_layout_notification_operable);
        if (this.rootView == null) {
            return;
        }
        // A view with a click listener is clickable and takes the touch, so taps between the
        // buttons stop at the card instead of reaching views under it in the container.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes taps on the notification background.
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Only mode 2 gets a left margin; the other modes span the full container width.
        if (this.mode == 2) {
            layoutParams.leftMargin = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_notification_left_margin);
        }
        // The card sits at the bottom of the container and wraps its own height.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.container.addView(this.rootView, layoutParams);

        this.iconLayout = this.rootView.findViewById(R.id.notification_icon_layout);
        this.iconView = this.rootView.findViewById(R.id.notification_icon);
        this.titleView = this.rootView.findViewById(R.id.notification_title);
        this.subtitleView = this.rootView.findViewById(R.id.notification_subtitle);
        this.textLayout = this.rootView.findViewById(R.id.notification_text_layout);
        this.line1View = this.rootView.findViewById(R.id.notification_text1);
        this.line2View = this.rootView.findViewById(R.id.notification_text2);
        this.dividerView = this.rootView.findViewById(R.id.nsdk_notification_divider);

        this.primaryButton = this.rootView.findViewById(R.id.nsdk_notification_primary_layout);
        this.secondaryButton = this.rootView.findViewById(R.id.nsdk_notification_secondary_layout);
        this.primaryButtonText = this.rootView.findViewById(R.id.nsdk_notification_primary_button);
        this.secondaryButtonText = this.rootView.findViewById(R.id.nsdk_notification_secondary_button);
        this.notificationLayout = this.rootView.findViewById(R.id.nsdk_notification_layout);

        this.tagLayout = this.rootView.findViewById(R.id.nsdk_notification_tag_layout);

        // The buttons start out non-clickable; they become clickable only when onBind or onResume
        // runs bindButtonClicks.
        disableButtonClicks();

        // Lifecycle hooks the base class calls; they tie click handling and global guidance state
        // to this card's show, hide, bind and unbind.
        this.actionListener = new ActionListener() {
            @Override
            public void onBind() {
                bindButtonClicks();
            }

            @Override
            public void onUnbind() {
                // Re-registers this view with NavTipController before turning the buttons off, so
                // the controller still holds the view after unbinding.
                registerNotification();
                disableButtonClicks();
            }

            @Override
            public void onHide() {
                // Notifies RouteGuideControl only if NavTipController no longer treats this model
                // as current, so hiding a notification that is still current does not report it
                // hidden.
                if (!NavTipController.getInstance().isCurrent(model)) {
                    RouteGuideControl.getInstance().onNotificationHidden();
                }
            }

            @Override
            public void onShow() {
                // The global shown notification is sent only for cards configured with
                // setResetOnShow(true).
                if (resetOnShow) {
                    RouteGuideControl.getInstance().onNotificationShown();
                }
            }
        };
    }

    /**
     * Replays every cached value through its public setter. The two text lines go before
     * updateTextLayoutVisibility so the divider and block visibility match them. setIconWithLoader
     * runs after setIcon, so a loaded image can replace the cached drawable. The labels read the
     * current model, so a replay after show includes the countdown suffix.
     */
    private void refreshViews() {
        setTitle(this.title);
        setSubtitle(this.subtitle);
        setPrimaryText(this.text1);
        setSecondaryText(this.text2);
        setTitleColor(this.titleColor);
        setTextColor(this.textColor);
        setTitleSize(this.titleSize);
        setTextSize(this.textSize);
        updateTextLayoutVisibility();
        setIcon(this.icon);
        setIconWithLoader(this.iconUrl, this.iconLoadOptions, this.iconLoadListener);
        setNotificationColor(this.notificationColor);
        setPrimaryLabel(this.primaryLabel);
        setSecondaryLabel(this.secondaryLabel);
        setPrimaryBackground(this.primaryBackground);
        setSecondaryBackground(this.secondaryBackground);
        setPrimaryLabelColor(this.primaryLabelColor);
        setSecondaryLabelColor(this.secondaryLabelColor);
        setTags(this.tags);
    }

    /**
     * Needs both buttons; if either is missing, neither gets a listener.
     */
    private void bindButtonClicks() {
        if (this.primaryButton == null || this.secondaryButton == null) {
            return;
        }
        this.primaryButton.setClickable(true);
        this.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPrimaryClick();
                // The listener runs before release, while the model still exists. After it,
                // release unregisters and destroys the model, so each button press closes the
                // notification.
                release();
            }
        });
        this.secondaryButton.setClickable(true);
        this.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSecondaryClick();
                release();
            }
        });
    }

    /**
     * Adjusts the icon column and text spacing for whether the tag row is shown. With tags, the
     * icon is drawn from the top (FIT_START); without them, it is centered. The same padding is
     * applied above and below the icon.
     */
    private void applyCompactStyle(boolean tagsVisible) {
        if (iconLayout != null) {
            int verticalPadding;
            if (tagsVisible) {
                verticalPadding = ResourceUtils.getDimen(R.dimen.nsdk_notification_icon_padding_top_with_tag);
            } else {
                verticalPadding = ResourceUtils.getDimen(R.dimen.nsdk_notification_icon_padding_top_no_tag);
            }
            iconLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        }
        if (iconView != null) {
            iconView.setScaleType(tagsVisible ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_CENTER);
        }
        if (textLayout != null) {
            // Assumes the text block's parent is a LinearLayout; another parent type would make
            // this cast throw.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
            if (layoutParams != null) {
                // Changes the existing params object in place rather than setting new params.
                layoutParams.topMargin = tagsVisible ? ResourceUtils.getDimen(R.dimen.nsdk_notification_subtitle_bottom_spacing_with_tags) :
                        ResourceUtils.getDimen(R.dimen.nsdk_notification__subtitle_bottom_spacing_no_tags);
            }
        }
    }

    /**
     * Builds one bordered TextView per tag. All tag views share one LayoutParams instance with
     * only a right margin between tags.
     */
    private void populateTags(@NonNull List<FlowTag> tags) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int rightMargin = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_notification_tag_right_margin);
        int horizontalPadding = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_notification_tag_right_margin);
        int verticalPadding = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_notification_tag_vertical_padding);
        layoutParams.setMargins(0, 0, rightMargin, 0);
        // Clearing first stops refreshViews, which replays setTags, from adding a second copy of
        // every tag.
        if (tagLayout != null) tagLayout.removeAllViews();
        for (FlowTag tag : tags) {
            TextView tagView = new TextView(context);
            tagView.setText(tag.text);
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tagView.setTextColor(tag.tagTextColor);
            // tagTextSize is already in pixels (from getDimensionPixelSize), so it is applied with
            // COMPLEX_UNIT_PX to avoid scaling it again.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tag.tagTextSize);

            GradientDrawable gradientDrawable = new GradientDrawable();
            // GradientDrawable stroke widths are in pixels, so the border is 1px wide at any
            // density; the corner radius is converted from 2dp.
            gradientDrawable.setStroke(1, tag.strokeColor);
            gradientDrawable.setCornerRadius(ScreenMetrics.getInstance().dpToPx(2));
            tagView.setBackground(gradientDrawable);

            if (tagLayout != null) {
                tagLayout.addView(tagView, layoutParams);
            }
        }
    }

    /**
     * Only clears the clickable flags; the listeners stay attached, so bindButtonClicks can turn
     * the buttons back on.
     */
    private void disableButtonClicks() {
        if (this.primaryButton == null || this.secondaryButton == null) {
            return;
        }
        this.primaryButton.setClickable(false);
        this.secondaryButton.setClickable(false);
    }

    /**
     * Called only from the onUnbind hook.
     */
    private void registerNotification() {
        NavTipController.getInstance().registerView(this);
    }

    /**
     * An empty label is ignored and the previous text stays. The seconds suffix appears only when
     * a model exists, has seconds left, has its countdown enabled and is not counting on the
     * primary button. Example: label "Close" with 8 seconds gives "Close (8s)".
     */
    public OperableNotificationView setSecondaryLabel(String label) {
        if (secondaryButtonText == null || TextUtils.isEmpty(label)) {
            return this;
        }
        this.secondaryLabel = label;
        if (model != null &&
                model.countdownSeconds > 0 &&
                model.countdownOnPrimary == false &&
                model.countdownEnabled &&
                !model.countdownOnPrimary) {
            secondaryButtonText.setText(label + " (" + model.countdownSeconds + "s)");
        } else {
            secondaryButtonText.setText(label);
        }
        // The secondary button stays hidden until it gets a non-empty label.
        secondaryButtonText.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * applyStyle passes color resource ids here, and ResourceUtils.setTextColor receives the value
     * as given.
     */
    public OperableNotificationView setSecondaryLabelColor(int color) {
        if (secondaryButtonText == null) {
            return this;
        }
        this.secondaryLabelColor = color;
        ResourceUtils.setTextColor(secondaryButtonText, color);
        return this;
    }

    /**
     * A null drawable is ignored, so the previous background and cached value stay.
     */
    public OperableNotificationView setPrimaryBackground(Drawable drawable) {
        if (primaryButton == null || drawable == null) {
            return this;
        }
        this.primaryBackground = drawable;
        primaryButton.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * Same as setSecondaryLabel, except the suffix appears only when the model counts down on the
     * primary button. Example: "Go" with 5 seconds gives "Go (5s)".
     */
    public OperableNotificationView setPrimaryLabel(String label) {
        if (primaryButtonText == null || TextUtils.isEmpty(label)) {
            return this;
        }
        this.primaryLabel = label;
        primaryButtonText.setText(label);
        if (model != null &&
                model.countdownSeconds > 0 &&
                model.countdownEnabled && model.countdownOnPrimary) {
            primaryButtonText.setText(label + " (" + model.countdownSeconds + "s)");
        } else {
            primaryButtonText.setText(label);
        }

        primaryButtonText.setVisibility(View.VISIBLE);
        primaryButton.setVisibility(View.VISIBLE);
        return this;
    }

    public OperableNotificationView setPrimaryLabelColor(int textColor) {
        if (primaryButtonText == null) {
            return this;
        }
        this.primaryLabelColor = textColor;
        ResourceUtils.setTextColor(primaryButtonText, textColor);
        return this;
    }

    /**
     * keepOnTop, persistent, the callbacks and the other configuration fields reach the model only
     * when show builds it. Once a model exists, changing them here does not change the model.
     */
    public OperableNotificationView setKeepOnTop(boolean keepOnTop) {
        this.keepOnTop = keepOnTop;
        return this;
    }

    public OperableNotificationView setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public OperableNotificationView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public OperableNotificationView setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
        return this;
    }

    /**
     * The list is cached even if the tag row is missing. A null or empty list hides the row and
     * restores the spacing for a card without tags.
     */
    public OperableNotificationView setTags(List<FlowTag> tags) {
        this.tags = tags;
        if (tagLayout != null) {
            if (tags != null && tags.size() > 0) {
                tagLayout.setVisibility(View.VISIBLE);
                populateTags(tags);
                applyCompactStyle(true);
            } else {
                tagLayout.setVisibility(View.GONE);
                applyCompactStyle(false);
            }
        }
        return this;
    }

    /**
     * -1 means leave the color unchanged; any other value is cached and applied as a color
     * resource id.
     */
    public OperableNotificationView setTitleColor(int titleColor) {
        if (titleView == null || titleColor == -1) {
            return this;
        }
        this.titleColor = titleColor;
        ResourceUtils.setTextColor(titleView, titleColor);
        return this;
    }

    /**
     * Unlike setTitle, an empty subtitle is not ignored: it clears the cached value and hides the
     * view, so a later refreshViews keeps it hidden.
     */
    public OperableNotificationView setSubtitle(String subtitle) {
        if (subtitleView == null) {
            return this;
        }
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitle = null;
            subtitleView.setVisibility(View.GONE);
            return this;
        }
        this.subtitle = subtitle;
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Called by the base class to end the countdown. It zeroes duration, cancels the timer and
     * clears both countdown flags. updateLabels then takes the secondary branch, because
     * countdownOnPrimary is now false, and writes the plain secondary label.
     */
    @Override
    public void onReset() {
        this.duration = 0;
        if (model != null) {
            if (model.countdownTimer != null) {
                model.countdownTimer.cancel();
            }
            model.countdownOnPrimary = false;
            model.countdownEnabled = false;
            updateLabels();
        }
    }

    /**
     * Values of 0 or less are ignored, and the else branch is reached only for exactly 1. Only the
     * title is limited; the text lines are not.
     */
    public OperableNotificationView setMaxLines(int maxLines) {
        if (titleView == null || maxLines <= 0) {
            return this;
        }
        if (maxLines > 1) {
            this.maxLines = maxLines;
            titleView.setMaxLines(maxLines);
        } else {
            this.maxLines = 1;
            titleView.setMaxLines(1);
        }
        return this;
    }

    /**
     * The size is in pixels; applyStyle passes values from ResourceUtils.getDimen.
     */
    public OperableNotificationView setTitleSize(int titleSize) {
        if (titleSize <= 0) {
            return this;
        }
        this.titleSize = titleSize;
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        return this;
    }

    /**
     * An empty title is ignored, so the previous title stays visible.
     */
    public OperableNotificationView setTitle(CharSequence title) {
        if (titleView == null || TextUtils.isEmpty(title)) {
            return this;
        }
        this.title = title;
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A model supplied here makes show skip building its own. Its countdown fields then drive the
     * button labels.
     */
    public OperableNotificationView setModel(NotificationModel model) {
        if (model == null) {
            return this;
        }
        this.model = model;
        return this;
    }

    /**
     * The color is a resource id. The card's existing background is tinted with SRC_IN, so its
     * shape and alpha stay and only the color changes. If there is no background, the id is only
     * logged and not cached.
     */
    public OperableNotificationView setNotificationColor(int color) {
        if (notificationLayout == null) {
            return this;
        }

        if (notificationLayout.getBackground() != null) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.dump();
            }
            this.notificationColor = color;
            Drawable bg = notificationLayout.getBackground();
            // Clears any earlier filter first, so repeated calls apply the new color alone.
            bg.clearColorFilter();
            bg.setColorFilter(ResourceUtils.getColor(color), PorterDuff.Mode.SRC_IN);
        } else {
            SwitchableLog.log(TAG, "OperableNotification setNotificationColor, " +
                    "mNotificationLayout.getBackground() == null!!");
        }
        return this;
    }

    /**
     * Does nothing unless NavConfig is enabled. It loads through Glide with a placeholder.
     * refreshViews later replays the cached URL through setIconWithLoader, not Glide.
     */
    public OperableNotificationView setIconUrl(String iconUrl) {
        if (NavConfig.isEnabled()) {
            this.iconUrl = iconUrl;
            iconView.setVisibility(View.VISIBLE);
            Glide.with(this.context)
                    .load(iconUrl)
                    .placeholder(R.drawable.nav_sdk_notification)
                    .into(iconView);
        }
        return this;
    }

    /**
     * A null drawable is ignored; a valid one also shows the icon if setIconVisible(false) hid it.
     */
    public OperableNotificationView setIcon(Drawable icon) {
        if (iconView == null || icon == null) {
            return this;
        }
        this.icon = icon;
        iconView.setImageDrawable(icon);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * All three arguments are cached for refreshViews and for the model built in show. The icon is
     * made visible whatever the result of the load.
     */
    public OperableNotificationView setIconWithLoader(String iconUrl, ImageLoadOptions loadOptions,
                                                      ImageLoadListener loadListener) {
        if (iconView == null) {
            return this;
        }
        this.iconUrl = iconUrl;
        this.iconLoadOptions = loadOptions;
        this.iconLoadListener = loadListener;

        ImageLoader.getInstance().load(iconUrl, iconView, loadOptions, loadListener);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The tint is cached and applied to the current image; the icon is also shown.
     */
    public OperableNotificationView setIconTint(int color) {
        if (iconView == null) {
            return this;
        }
        this.iconTint = color;
        ResourceUtils.setImageTint(iconView, color);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Makes the icon a square of iconSize pixels by changing its existing layout params. The icon
     * therefore needs params already, which inflation provides.
     */
    public OperableNotificationView setIconSize(int iconSize) {
        if (iconView == null || iconSize <= 0) {
            return this;
        }
        this.iconSize = iconSize;

        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        iconView.setLayoutParams(layoutParams);
        return this;
    }

    public OperableNotificationView setListener(OperableListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Presets 100, 200 and 300 set colors, text sizes, button backgrounds and a duration of 10000,
     * 15000 or 20000. Any other value only records the style. Call it before show, because style
     * and duration go into the model only when show builds it.
     */
    public OperableNotificationView applyStyle(int style) {
        this.style = style;
        if (style == 100) {
            setNotificationColor(R.color.BNav_Notification_BackGroundColor_Gray);
            setTitleColor(R.color.BNav_Notification_TextColor_Gray_Black);
            setTextColor(R.color.BNav_Notification_TextColor_Gray_Gray);
            setTitleSize(ResourceUtils.getDimen(R.dimen.nsdk_notification_primary_text_size));
            setTextSize(ResourceUtils.getDimen(R.dimen.nsdk_notification_secondary_text_size));
            setPrimaryBackground(ResourceUtils.getDrawable(R.drawable.notification_button_blue_background, true));
            setSecondaryBackground(ResourceUtils.getDrawable(R.drawable.notification_button_white_background, true));
            setPrimaryLabelColor(R.color.notification_button_text_color_white);
            setSecondaryLabelColor(R.color.notification_button_text_color_blue);
            this.duration = 10000;
        } else if (style == 200) {
            setNotificationColor(R.color.BNav_Notification_BackGroundColor_Gray);
            setTitleColor(R.color.BNav_Notification_TextColor_Gray_Black);
            setTextColor(R.color.BNav_Notification_TextColor_Gray_Gray);
            setTitleSize(ResourceUtils.getDimen(R.dimen.nsdk_notification_primary_text_size));
            setTextSize(ResourceUtils.getDimen(R.dimen.nsdk_notification_secondary_text_size));
            // Styles 200 and 300 build pill-shaped buttons with a 30dp corner radius: a filled
            // primary button and an outlined secondary button.
            GradientDrawable primaryBackground = new GradientDrawable();
            primaryBackground.setColor(ResourceUtils.getColor(R.color.route_comment_text_color_in, true));
            primaryBackground.setCornerRadius(ScreenMetrics.getInstance().dpToPx(30));
            setPrimaryBackground(primaryBackground);
            GradientDrawable secondaryBackground = new GradientDrawable();
            secondaryBackground.setStroke(ScreenMetrics.getInstance().dpToPx(1),
                    ResourceUtils.getColor(R.color.notification_color_border_moderate, true));
            // The secondary button's fill matches the card color, so it looks like an outline
            // only.
            secondaryBackground.setColor(ResourceUtils.getColor(R.color.BNav_Notification_BackGroundColor_Gray, true));
            secondaryBackground.setCornerRadius(ScreenMetrics.getInstance().dpToPx(30));
            setSecondaryBackground(secondaryBackground);
            setPrimaryLabelColor(R.color.notification_color_text_in_moderate);
            setSecondaryLabelColor(R.color.notification_color_text_out_moderate);
            this.duration = 15000;
        } else if (style == 300) {
            setNotificationColor(R.color.Notification_Background_Red);
            setTitleColor(R.color.Notification_Text_Primary);
            setTextColor(R.color.Notification_Text_Light);
            setTitleSize(ResourceUtils.getDimen(R.dimen.nsdk_notification_primary_text_size));
            setTextSize(ResourceUtils.getDimen(R.dimen.nsdk_notification_secondary_text_size));
            GradientDrawable primaryBackground = new GradientDrawable();
            primaryBackground.setColor(ResourceUtils.getColor(R.color.notification_color_in_strong, true));
            primaryBackground.setCornerRadius(ScreenMetrics.getInstance().dpToPx(30));
            setPrimaryBackground(primaryBackground);
            GradientDrawable secondaryBackground = new GradientDrawable();
            // On the red card, the secondary outline is white and its fill is the same red.
            secondaryBackground.setStroke(ScreenMetrics.getInstance().dpToPx(1), ResourceUtils.getColor(android.R.color.white, true));
            secondaryBackground.setColor(ResourceUtils.getColor(R.color.Notification_Background_Red, true));
            secondaryBackground.setCornerRadius(ScreenMetrics.getInstance().dpToPx(30));
            setSecondaryBackground(secondaryBackground);
            setPrimaryLabelColor(R.color.notification_color_text_in_strong);
            setSecondaryLabelColor(R.color.notification_color_text_out_strong);
            this.duration = 20000;
        }
        return this;
    }

    /**
     * Decides whether the onShow hook notifies RouteGuideControl; the flag is also copied into the
     * model.
     */
    public OperableNotificationView setResetOnShow(boolean resetOnShow) {
        this.resetOnShow = resetOnShow;
        return this;
    }

    /**
     * The bundle is not used; reload passes null.
     */
    @Override
    public void onLoad(Bundle bundle) {
        refreshViews();
    }

    /**
     * Order matters. The base class is released first, then the buttons are turned off, then the
     * model is unregistered and destroyed. Dropping the model makes the next show build and
     * register a new one.
     */
    @Override
    public void release() {
        super.release();
        disableButtonClicks();
        NavTipController.getInstance().unregister(this.model);
        if (model != null) {
            model.destroy();
            this.model = null;
        }
    }

    /**
     * -1 means unchanged; any other value colors both text lines.
     */
    public OperableNotificationView setTextColor(int textColor) {
        if (textColor == -1) {
            return this;
        }
        this.textColor = textColor;
        if (line1View != null) {
            ResourceUtils.setTextColor(line1View, textColor);
        }
        if (line2View != null) {
            ResourceUtils.setTextColor(line2View, textColor);
        }
        return this;
    }

    /**
     * Turns the buttons off after the base class detaches, so a detached card cannot take clicks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        disableButtonClicks();
    }

    public OperableNotificationView setTextSize(int textSize) {
        if (textSize <= 0) {
            return this;
        }
        this.textSize = textSize;
        if (line1View != null) {
            line1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (line2View != null) {
            line2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        return this;
    }

    /**
     * Ignored when the text is empty or NavConfig is disabled. In either case text1 stays as it
     * was and the line keeps its previous visibility.
     */
    public OperableNotificationView setPrimaryText(CharSequence text) {
        if (line1View == null || TextUtils.isEmpty(text)) {
            return this;
        }
        if (!NavConfig.isEnabled()) {
            return this;
        }
        this.text1 = text;
        line1View.setText(text);
        line1View.setVisibility(View.VISIBLE);
        updateTextLayoutVisibility();
        return this;
    }

    /**
     * Follows the same rules as setPrimaryText for the second line.
     */
    public OperableNotificationView setSecondaryText(CharSequence text) {
        if (line2View == null || TextUtils.isEmpty(text)) {
            return this;
        }
        if (!NavConfig.isEnabled()) {
            return this;
        }
        this.text2 = text;
        line2View.setText(text);
        line2View.setVisibility(View.VISIBLE);
        updateTextLayoutVisibility();
        return this;
    }

    /**
     * If NavTipController does not allow this type now, the card detaches instead of resuming, and
     * its buttons stay disabled.
     */
    @Override
    public void onResume() {
        if (!NavTipController.getInstance().canShow(type)) {
            onDetach();
            return;
        }

        super.onResume();
        bindButtonClicks();
    }

    /**
     * Stored only to be copied into the model when show builds it.
     */
    public OperableNotificationView setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    /**
     * Not cached, so a later setIcon, setIconUrl, setIconWithLoader or setIconTint makes the icon
     * visible again.
     */
    public OperableNotificationView setIconVisible(boolean visible) {
        if (iconView == null) {
            return this;
        }
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Rebuilds the countdown button's text from the cached label each time, so repeated calls
     * never stack suffixes. Example: "Close" with 3 seconds gives "Close (3s)", and with 0 seconds
     * gives "Close". Only the button selected by countdownOnPrimary is touched.
     */
    public OperableNotificationView updateLabels() {
        if (model != null && model.countdownOnPrimary) {
            if (primaryButtonText == null || TextUtils.isEmpty(this.primaryLabel)) {
                return this;
            }
            if (model != null &&
                    model.countdownSeconds > 0 &&
                    model.countdownEnabled) {
                primaryButtonText.setText(this.primaryLabel + " (" + model.countdownSeconds + "s)");
            } else {
                primaryButtonText.setText(this.primaryLabel);
            }
            primaryButtonText.setVisibility(View.VISIBLE);
        } else {
            if (secondaryButtonText == null || TextUtils.isEmpty(this.secondaryLabel)) {
                return this;
            }
            if (model != null &&
                    model.countdownSeconds > 0 &&
                    model.countdownEnabled) {
                secondaryButtonText.setText(this.secondaryLabel + " (" + model.countdownSeconds + "s)");
            } else {
                secondaryButtonText.setText(this.secondaryLabel);
            }
            secondaryButtonText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Reapplies all cached state to the views.
     */
    public void reload() {
        onLoad(null);
    }

    /**
     * Only notifies the listener; unlike a button click, it does not release the card.
     */
    public void fireTimeout() {
        if (listener != null) {
            listener.onTimeout();
        }
    }

    /**
     * Reports a secondary action without a tap and, unlike the button, leaves the card and its
     * model in place.
     */
    public void fireSecondaryClick() {
        if (listener != null) {
            listener.onSecondaryClick();
        }
    }

    /**
     * Before the card appears, it takes the ASR type, hides the panel and subview, resets
     * NavTipController and makes this type current, then refreshes the current navigation
     * controller and the tip controller. It always returns true, even when the model was already
     * registered and nothing new is shown.
     */
    @Override
    public boolean show() {
        // The ASR engine gets getType(), which is 1 here, while NavTipController gets the type
        // passed to the constructor.
        AsrEngine.getInstance().setCurrentType(getType());
        RouteGuideControl.getInstance().setPanelVisible(false);
        RouteGuideControl.getInstance().setSubViewVisible(false);
        NavTipController.getInstance().resetAll();
        NavTipController.getInstance().setCurrentType(this.type);
        if (NaviDataManager.getInstance().getCurrent() != null) {
            NaviDataManager.getInstance().getCurrent().getController().refresh();
        }
        RouteGuideControl.getInstance().getTipController().refresh();
        // The model is a snapshot of the cached fields at this moment; setters called later change
        // the views but not this model.
        if (model == null) {
            model = new NotificationModel(this, uniqueId,
                    style,
                    duration,
                    title,
                    subtitle,
                    text1,
                    text2,
                    titleColor,
                    textColor,
                    titleSize,
                    textSize,
                    primaryLabel,
                    secondaryLabel,
                    primaryLabelColor,
                    secondaryLabelColor,
                    icon,
                    notificationColor,
                    primaryBackground,
                    secondaryBackground,
                    listener,
                    stateCallback,
                    callback,
                    iconUrl,
                    iconLoadOptions,
                    iconLoadListener,
                    type,
                    resetOnShow,
                    enabled,
                    maxLines,
                    keepOnTop,
                    persistent,
                    iconSize,
                    tags);
        }
        // Registering and showing happen only once per model, so calling show again only restarts
        // the countdown.
        if (!NavTipController.getInstance().isRegistered(model)) {
            NavTipController.getInstance().register(model);

            super.show();
        }

        // A negative duration keeps the timer from starting; 0, as set by onReset, still starts
        // it.
        if (model != null && model.countdownTimer != null) {
            if (duration >= 0) {
                model.countdownTimer.start();
            }
        }
        return true;
    }

    /**
     * Requires the views to have been inflated; otherwise iconView is null and this call fails.
     */
    public Drawable getIconDrawable() {
        return this.iconView.getDrawable();
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    /**
     * Releases the base view and turns the buttons off, but unlike release it keeps the model
     * registered and alive.
     */
    public void resetState() {
        super.release();
        disableButtonClicks();
    }

    /**
     * Read by show when it builds the model and by the timer check; a negative value prevents the
     * countdown from starting.
     */
    public OperableNotificationView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * A null drawable is ignored, and the previous background and cached value stay.
     */
    public OperableNotificationView setSecondaryBackground(Drawable secondaryBackground) {
        if (secondaryButton == null || secondaryBackground == null) {
            return this;
        }
        this.secondaryBackground = secondaryBackground;
        secondaryButton.setBackgroundDrawable(secondaryBackground);
        return this;
    }

    /**
     * Returns a constant that show passes to AsrEngine; subclasses can override it.
     */
    protected int getType() {
        return 1;
    }

    /**
     * The default colors and text size are resolved when each tag is constructed, so resources
     * must be available then; only text has to be set by the caller.
     */
    public static final class FlowTag {
        public int strokeColor = ResourceUtils.getColor(R.color.notification_color_tag_stroke);
        public int tagTextColor = ResourceUtils.getColor(R.color.BNav_Notification_TextColor_Gray_Gray);
        public int tagTextSize = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_notification_tag_text_size);
        public String text;
    }

    /**
     * onPrimaryClick and onSecondaryClick come from button taps, each followed by release;
     * onTimeout comes only through fireTimeout.
     */
    public interface OperableListener {
        void onTimeout();

        void onSecondaryClick();

        void onPrimaryClick();
    }
}
