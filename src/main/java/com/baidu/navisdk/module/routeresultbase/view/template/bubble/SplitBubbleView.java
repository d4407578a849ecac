/*
 * Renders a bubble either as an expanded card with an icon and up to two HTML lines, or as a
 * collapsed tag showing only an icon or only text. Which one appears depends on the bound info's
 * visibility. The constructor flag fixedStyle decides whether the expanded card is centred or
 * alternates sides by item index. The collapsed tag always alternates sides. bind records visible,
 * anchorType and singleLine, which isHidden and getAnchor read, so bind must run first.
 * getDrawable measures, lays out and snapshots the view, and getClickRect reports its measured
 * size.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class SplitBubbleView extends FrameLayout implements BubbleView {

    private static final int ANCHOR_CENTER = 0;
    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_RIGHT = 2;
    /**
     * When true, the expanded card is centred with a background chosen by line count; when false,
     * it alternates left and right by index.
     */
    private final boolean fixedStyle;
    private final Context context;
    /**
     * Starts as ANCHOR_CENTER (0) and is set again by every bind; getAnchor branches on it.
     */
    private int anchorType;
    private boolean visible;

    /**
     * Written only for a visible info under fixedStyle, and read only in the centred case; with
     * its initial false value, an unbound view anchors at (0.5, 0.88).
     */
    private boolean singleLine;

    private LinearLayout expandedContainer;
    private ImageView icon;
    private TextView firstText;
    private TextView secondText;

    private FrameLayout collapsedContainer;
    private ImageView collapsedIcon;
    private TextView collapsedText;
    
    public SplitBubbleView(@NonNull Context context, boolean fixedStyle) {
        super(context);
        this.context = context;
        this.fixedStyle = fixedStyle;
        initViews();
    }
    
    
    /**
     * Returns the measured height of the expanded container when isLarge, otherwise of the
     * collapsed one; 0 for a null or unmeasured container.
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
     * Packs an origin-based rectangle from the chosen container's measured width and height, using
     * the l/r/t/b keys that getClickRect also uses.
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
     * Width counterpart of getContentHeight, with the same fallback to 0.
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
     * Inflates the layout into this view and caches its children; bind uses each one without null
     * checks, so the layout must contain all of these ids.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(2131559099, this);
        }

        expandedContainer = (LinearLayout) findViewById(2130837790);
        icon = (ImageView) findViewById(2130837791);
        firstText = (TextView) findViewById(2130838812);
        secondText = (TextView) findViewById(2130838813);

        collapsedContainer = findViewById(2130841403);
        collapsedIcon = findViewById(2130841404);
        collapsedText = findViewById(2130841412);
    }

    @Override
    public void bind(BubbleInfo info) {
        if (info.isVisible()) {
            visible  = true;
            expandedContainer.setVisibility(VISIBLE);
            collapsedContainer.setVisibility(GONE);

            // The expanded icon is loaded from the first image id and hidden when that id is
            // empty.
            boolean validId = !TextUtils.isEmpty(info.getImageId());
            if (validId) {
                icon.setVisibility(VISIBLE);
                IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), icon, info.getImageId());
            } else {
                icon.setVisibility(GONE);
            }

            String firstStr = info.getFirstContent();
            String secondStr = info.getSecondContent();

            // Fixed style centres the card, using one background when both lines are present and
            // another otherwise; the non-fixed style picks its side from the index instead.
            if (fixedStyle) {
                anchorType = ANCHOR_CENTER;
                if (!TextUtils.isEmpty(firstStr) && !TextUtils.isEmpty(secondStr)) {
                    singleLine = false;
                    expandedContainer.setBackgroundResource(2131363626);
                } else {
                    singleLine = true;
                    expandedContainer.setBackgroundResource(2131363627);
                }
            } else {
                // Even index anchors right and odd anchors left: index 4 gives right and 3 gives
                // left; -1 % 2 is -1, not 0, so negative odd indexes also go left.
                if (info.getIndex() % 2 == 0) {
                    anchorType = ANCHOR_RIGHT;
                    expandedContainer.setBackgroundResource(2131363628);
                } else {
                    anchorType = ANCHOR_LEFT;
                    expandedContainer.setBackgroundResource(2131363624);
                }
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

            // No icon and no text hides the card, but visible stays true, so isHidden still
            // returns false.
            if (firstText.getVisibility() == GONE && secondText.getVisibility() == GONE
                    && icon.getVisibility() == GONE) {
                expandedContainer.setVisibility(GONE);
            }
        } else {
            visible  = false;
            expandedContainer.setVisibility(GONE);
            collapsedContainer.setVisibility(VISIBLE);

            // The collapsed tag alternates sides by index whatever fixedStyle is.
            if (info.getIndex() % 2 == 0) {
                anchorType = ANCHOR_RIGHT;
                collapsedContainer.setBackgroundResource(2131363629);
            } else {
                anchorType = ANCHOR_LEFT;
                collapsedContainer.setBackgroundResource(2131363625);
            }
            // An image id takes precedence over text: the icon fills the tag with zero padding,
            // text gets 15 dp of side padding, and with neither the whole tag is hidden.
            if (!TextUtils.isEmpty(info.getImageId())) {
                collapsedContainer.setPadding(0,0,0,0);
                collapsedText.setVisibility(GONE);
                collapsedIcon.setVisibility(VISIBLE);
                IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), collapsedIcon, info.getImageId());
            } else if (!TextUtils.isEmpty(info.getFirstContent())) {
                int padding = ScreenMetrics.getInstance().dip2px(15);
                collapsedContainer.setPadding(padding,0,padding,0);
                collapsedText.setVisibility(VISIBLE);
                collapsedIcon.setVisibility(GONE);
                // Unlike the label in the active case elsewhere, this collapsed text is parsed as
                // HTML, the same as the expanded lines.
                collapsedText.setText(Html.fromHtml(info.getFirstContent()));
            } else {
                collapsedContainer.setVisibility(GONE);
            }
        }
    }



    @Override
    public boolean isHidden() {
        // False before any bind, so a new view reports hidden.
        return !visible;
    }

    @Override
    public Pair<Float, Float> getAnchor() {
        // The left and right anchors mirror each other horizontally (0.116 and 1 - 0.116 = 0.884)
        // and share the vertical value 0.884; the centred case uses singleLine.
        if (anchorType == ANCHOR_LEFT) {
            return new Pair<>(0.116f, 0.884f);
        } else if (anchorType == ANCHOR_RIGHT) {
            return new Pair<>(0.884f, 0.884f);
        } else{
            if (singleLine) {
                return new Pair<>(0.5f, 0.84f);
            } else {
                return new Pair<>(0.5f, 0.88f);
            }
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
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
               MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        if(null != bitmap){
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            setDrawingCacheEnabled(false);
            return drawable;
        }
        return null;
    }
}
