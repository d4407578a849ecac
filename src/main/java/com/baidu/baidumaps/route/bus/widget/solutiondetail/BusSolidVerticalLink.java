/*
 * Draws a solid vertical connector made of three stacked segments from an inflated layout. Colors
 * are set per segment or all at once by recoloring each segment's GradientDrawable background. The
 * top and bottom segments can also switch to start/end or passing drawables with matching margins.
 * Setting a connection status replaces that segment's background and loses any color set on it
 * earlier, so apply the status first and the color after.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapframework.common.util.ScreenUtils;

public class BusSolidVerticalLink extends LinearLayout implements BSDLItemConnectStatus {
    private Context context;

    private View rootView;
    private View topLink;
    private View middleLink;
    private View bottomLink;

    public BusSolidVerticalLink(Context context) {
        this(context, null);
    }

    public BusSolidVerticalLink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusSolidVerticalLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        this.rootView = LayoutInflater.from(context).inflate(R.layout.widget_solution_detail_solid_vertical_link, this);
        this.topLink = rootView.findViewById(R.id.top_link);
        this.middleLink = rootView.findViewById(R.id.middle_link);
        this.bottomLink = rootView.findViewById(R.id.bottom_link);
    }

    /**
     * mutate() gives each segment its own drawable state, so recoloring does not change other
     * views that share the same background resource. Each cast needs the segment's background to
     * be a GradientDrawable.
     */
    public void setWholeLinkColor(int color) {
        GradientDrawable topLinkBg = (GradientDrawable) topLink.getBackground().mutate();
        topLinkBg.setColor(color);
        topLink.setBackgroundDrawable(topLinkBg);

        GradientDrawable middleLinkBg = (GradientDrawable) middleLink.getBackground().mutate();
        middleLinkBg.setColor(color);
        middleLink.setBackgroundDrawable(middleLinkBg);

        GradientDrawable bottomLinkBg = (GradientDrawable) bottomLink.getBackground().mutate();
        bottomLinkBg.setColor(color);
        bottomLink.setBackgroundDrawable(bottomLinkBg);
    }

    public void setTopColor(int color) {
        GradientDrawable topLinkBg = (GradientDrawable) topLink.getBackground().mutate();
        topLinkBg.setColor(color);
        topLink.setBackgroundDrawable(topLinkBg);
    }

    public void setMiddleColor(int color) {
        GradientDrawable middleLinkBg = (GradientDrawable) middleLink.getBackground().mutate();
        middleLinkBg.setColor(color);
        middleLink.setBackgroundDrawable(middleLinkBg);
    }

    public void setBottomColor(int color) {
        GradientDrawable bottomLinkBg = (GradientDrawable) bottomLink.getBackground().mutate();
        bottomLinkBg.setColor(color);
        bottomLink.setBackgroundDrawable(bottomLinkBg);
    }

    /**
     * Only TOP_LINK_PASSING and TOP_LINK_START match here. Any other value, including one of them
     * OR-ed with another flag such as LINK_FLAG_HIGHLIGHT (0x01 | 0x20 = 0x21), keeps the current
     * background and margins, though the params are still written back.
     */
    public void setTopConnStatus(int connStatus) {
        LinearLayout.LayoutParams lp = (LayoutParams) topLink.getLayoutParams();
        switch (connStatus) {
            case BusWidgetDimens.LinkStatus.TOP_LINK_PASSING:
                topLink.setBackgroundResource(R.drawable.gradient_passing_vertical_link);
                lp.setMargins(0, 0, 0, 0);
                break;
            case BusWidgetDimens.LinkStatus.TOP_LINK_START:
                topLink.setBackgroundResource(R.drawable.gradient_start_vertical_link);
                // The 3dp top margin belongs to the start drawable only; the passing case resets
                // the margins to zero so a reused view does not keep it.
                lp.setMargins(0, ScreenUtils.dip2px(3), 0, 0);
                break;
        }
        topLink.setLayoutParams(lp);
    }

    /**
     * Matches the literal values 3 and 4: 3 sets the bottom passing drawable with no margin, and 4
     * sets the end drawable with a 3dp bottom margin. Any other value changes nothing.
     */
    public void setBottomConnStatus(int connStatus) {
        LinearLayout.LayoutParams lp = (LayoutParams) bottomLink.getLayoutParams();
        switch (connStatus) {
            case 3:
                bottomLink.setBackgroundResource(R.drawable.gradient_bottom_passing_vertical_link);
                lp.setMargins(0, 0, 0, 0);
                break;
            case 4:
                bottomLink.setBackgroundResource(R.drawable.gradient_end_vertical_link);
                lp.setMargins(0, 0, 0, ScreenUtils.dip2px(3));
                break;
        }
        bottomLink.setLayoutParams(lp);
    }
}
