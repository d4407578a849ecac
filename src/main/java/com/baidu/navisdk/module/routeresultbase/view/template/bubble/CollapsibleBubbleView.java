/*
 * Renders a bubble in one of three modes, chosen by bind. Active info gives an enlarged collapsed
 * look. Visible info gives an expanded card with an icon and up to two HTML text lines. Any other
 * info gives a small collapsed icon and label. bind records emphasized, textVisible and
 * singleLine, which isHidden and getAnchor read afterwards, so bind must run before them.
 * getDrawable measures and lays out the view at its natural size and snapshots it into a bitmap
 * drawable, and getClickRect reports the size from the latest measure pass.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

public class CollapsibleBubbleView extends FrameLayout implements BubbleView {

    private static final int ANCHOR_CENTER = 0;
    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_RIGHT = 2;
    /**
     * Kept for initViews, which fetches the layout inflater from it.
     */
    private final Context context;
    private int anchorType;
    /**
     * Set true by a non-active bind whose info is visible and false by a non-active, non-visible
     * bind; an active bind leaves it unchanged.
     */
    private boolean textVisible;
    /**
     * True only after a bind with active info; getAnchor checks it before textVisible, so it
     * overrides any earlier textVisible value.
     */
    private boolean emphasized;

    /**
     * Written only in the visible branch of bind: false when both text lines are non-empty, true
     * otherwise; picks between the two centred anchor heights.
     */
    private boolean singleLine;

    private LinearLayout expandedContainer;
    private ImageView icon;
    private TextView firstText;
    private TextView secondText;

    private ViewGroup collapsedContainer;
    private ImageView collapsedIcon;
    private TextView collapsedText;

    public CollapsibleBubbleView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Returns the last measured height of the expanded container when isLarge, otherwise of the
     * collapsed one; 0 if that container is null, and 0 before any measure pass.
     */
    private int getContentHeight(boolean isLarge) {
        if (isLarge) {
            if (expandedContainer != null) {
                return expandedContainer.getMeasuredHeight();
            }
        }
        if (!isLarge) {
            if (collapsedContainer != null) {
                return collapsedContainer.getMeasuredHeight();
            }
        }
        return 0;
    }

    /**
     * Packs a rectangle at the origin whose right and bottom edges are the chosen container's
     * measured width and height, using the same l/r/t/b keys as getClickRect.
     */
    private Bundle getContentBundle(boolean isLarge) {
        Bundle rect = new Bundle();
        rect.putInt("l", 0);
        rect.putInt("r", getContentWidth(isLarge));
        rect.putInt("t", 0);
        rect.putInt("b", getContentHeight(isLarge));
        return rect;
    }

    /**
     * Width counterpart of getContentHeight, with the same fallback to 0 for a null or unmeasured
     * container.
     */
    private int getContentWidth(boolean isLarge) {
        if (isLarge) {
            if (expandedContainer != null) {
                return expandedContainer.getMeasuredWidth();
            }

        }
        if (!isLarge) {
            if (collapsedContainer != null) {
                return collapsedContainer.getMeasuredWidth();
            }
        }
        return 0;
    }

    /**
     * Inflates the bubble layout into this view and caches its children; bind dereferences every
     * cached child without null checks, so the layout must contain all of these ids.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(2131559102, this);
        }

        expandedContainer = (LinearLayout) findViewById(2130837790);
        icon = (ImageView) findViewById(2130837791);
        firstText = (TextView) findViewById(2130838812);
        secondText = (TextView) findViewById(2130838813);

        collapsedContainer = findViewById(2130841403);
        collapsedIcon = findViewById(2130841404);
        collapsedText = findViewById(2130841412);
        // Fake bold thickens the collapsed label through its paint, without needing a bold
        // typeface.
        collapsedText.getPaint().setFakeBoldText(true);
    }

    @Override
    public void bind(BubbleInfo info) {
        // Active info takes priority over visibility and always shows the collapsed container,
        // with a 35 by 40 dp icon and a fixed image.
        if (info.isActive()) {
            emphasized = true;
            expandedContainer.setVisibility(GONE);
            collapsedContainer.setVisibility(VISIBLE);

            collapsedIcon.getLayoutParams().height = ScreenMetrics.getInstance().dip2px(40);
            collapsedIcon.getLayoutParams().width = ScreenMetrics.getInstance().dip2px(35);
            collapsedIcon.setImageResource(2131363634);
            // Here the label is set as plain text, while the expanded lines below are parsed as
            // HTML.
            collapsedText.setText(info.getFirstContent());

        } else {
            emphasized = false;
            if (info.isVisible()) {
                textVisible = true;
                expandedContainer.setVisibility(VISIBLE);
                collapsedContainer.setVisibility(GONE);

                anchorType = ANCHOR_CENTER;
                // The expanded icon uses the second image id; the non-visible collapsed branch
                // loads the first one.
                if (TextUtils.isEmpty(info.getImageId2())) {
                    icon.setVisibility(GONE);
                } else {
                    icon.setVisibility(VISIBLE);
                    IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), icon, info.getImageId2());
                }
                String firstStr = info.getFirstContent();
                String secondStr = info.getSecondContent();

                // Example: first "A" and second "B" choose the two-line background and set
                // singleLine false; first "A" with an empty second chooses the single-line
                // background, so the anchor y is 0.84 instead of 0.88.
                if (!TextUtils.isEmpty(firstStr) && !TextUtils.isEmpty(secondStr)) {
                    singleLine = false;
                    expandedContainer.setBackgroundResource(2131363626);
                } else {
                    singleLine = true;
                    expandedContainer.setBackgroundResource(2131363627);
                }

                if (!TextUtils.isEmpty(firstStr)) {
                    firstText.setText(Html.fromHtml(firstStr));
                    firstText.setVisibility(VISIBLE);
                } else {
                    firstText.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(secondStr)) {
                    secondText.setVisibility(VISIBLE);
                    secondText.setText(Html.fromHtml(secondStr));
                } else {
                    secondText.setVisibility(GONE);
                }

                // With no icon and no text lines the whole expanded card is hidden, yet
                // textVisible stays true, so isHidden still returns false.
                if (firstText.getVisibility() == GONE && secondText.getVisibility() == GONE
                        && icon.getVisibility() == GONE) {
                    expandedContainer.setVisibility(GONE);
                }
            } else {
                textVisible = false;
                expandedContainer.setVisibility(GONE);
                collapsedContainer.setVisibility(VISIBLE);

                // The plain collapsed mode uses a smaller 18 by 21 dp icon, loaded from the first
                // image id.
                collapsedIcon.getLayoutParams().height = ScreenMetrics.getInstance().dip2px(21);
                collapsedIcon.getLayoutParams().width = ScreenMetrics.getInstance().dip2px(18);
                IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), collapsedIcon, info.getImageId());
                collapsedText.setText(info.getFirstContent());
            }
        }
    }



    @Override
    public boolean isHidden() {
        // Before any bind both flags are false, so a new view reports hidden.
        return !textVisible && !emphasized;
    }

    @Override
    public Pair<Float, Float> getAnchor() {
        // The horizontal value is 0.5 in every branch; only the vertical value changes with the
        // mode that bind recorded.
        if (emphasized) {
            return new Pair<>(0.5f, 0.739f);
        } else if (textVisible) {
            if (singleLine) {
                return new Pair<>(0.5f, 0.84f);
            } else {
                return new Pair<>(0.5f, 0.88f);
            }
        } else {
            return new Pair<>(0.5f, 0.6f);
        }
    }

    @Override
    public Bundle getClickRect() {
        Bundle bundle = new Bundle();
        bundle.putInt("l", 0);
        bundle.putInt("r", getMeasuredWidth());
        bundle.putInt("t", 0);
        bundle.putInt("b", getMeasuredHeight());
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("DynamicCard111", "getContentSizeBundle: " + bundle.toString());
        }
        return bundle;
    }
    
    
    @Override
    public Drawable getDrawable() {
        // Unspecified specs let the view take its natural content size, and the layout at the
        // origin then gives it bounds, so the drawing cache has a size to draw at.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
               MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        // Returns null when the view produced no cache bitmap.
        if(null != bitmap){
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            setDrawingCacheEnabled(false);
            return drawable;
        }
        return null;
    }
}
