/*
 * Shows one station row in a solution's station list: a dot on the left and a content column with
 * a main text, parsed as HTML, and an optional extra text. setContent is the usual entry point. It
 * fills the texts and then restyles the row as a passing station (small half-transparent dot,
 * regular 18 text) or a start/end station (big opaque dot, bold 20 text). setMediumNoLocationMode
 * is a third big-dot style. The index and count given to the three-argument constructor matter
 * only in passing mode, where the last station gets extra bottom margins.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.buscommon.widget.BusBoldTextView;
import com.baidu.mapframework.common.util.ScreenUtils;

/**
 * 作用：公交方案详情中 的 站点列表文本框（带缩小圆点） Widget
 */
public class BusPointTextView extends FrameLayout {
    private View rootView;
    private ImageView leftIcon;
    private LinearLayout contentLayout;
    private BusBoldTextView firstText;
    private BusBoldTextView additionText;
    private TextView buyCoachTicketView;

    private Context context;
    /**
     * Both stay 0 when another constructor is used, so index == count - 1 (0 == -1) never holds
     * and no last-station margins are applied.
     */
    private int stationIndex;
    private int stationCount;

    //圆点尺寸（dp）
    public static final int BIG_POINT_SIZE = 14;
    /**
     * Matches BusWidgetDimens.DOT_SIZE_SMALL, just as BIG_POINT_SIZE matches DOT_SIZE_BIG; both
     * are converted with ScreenUtils.dip2px when applied.
     */
    public static final int SMALL_POINT_SIZE = 8;

    /**
     * These are the values setContent accepts as stationType; any other value leaves the current
     * style unchanged.
     */
    public static class StationType {
        // 途径站点
        public static final int PASSING_STATION_MODE = 100;
        // 起终点站点
        public static final int START_END_STATION_MODE = 101;
    }

    public BusPointTextView(Context context) {
        this(context, null);
    }

    /**
     * Delegates first, so the views are inflated before the index and count are stored; neither
     * value is range-checked.
     */
    public BusPointTextView(Context context, int stationCount, int stationIndex) {
        this(context, null);
        this.stationIndex = stationIndex;
        this.stationCount = stationCount;
    }

    public BusPointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusPointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout, so rootView is this view; the
        // casts need each id to exist with the given type.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.bus_solution_widget_point_textview, this);
        this.leftIcon = (ImageView)rootView.findViewById(R.id.left_point_view);
        this.contentLayout = (LinearLayout)rootView.findViewById(R.id.content_layout);
        this.firstText = (BusBoldTextView)rootView.findViewById(R.id.first_text);
        this.additionText = (BusBoldTextView)rootView.findViewById(R.id.addtion_text);
        this.buyCoachTicketView = (TextView) rootView.findViewById(R.id.coach_open_sell);
    }

    public TextView get1stTextView() {
        return this.firstText;
    }

    public TextView getAdditionTextView() {
        return this.additionText;
    }

    public TextView getBuyCoachTicketView() {
        return this.buyCoachTicketView;
    }

    public ImageView getLeftIcon() {
        return this.leftIcon;
    }

    public int getStationIndex() {
        return this.stationIndex;
    }

    public void set1stText(String text) {
        this.firstText.setText(text);
    }

    public void set1stTextColor(int color) {
        this.firstText.setTextColor(color);
    }

    public void set1stTextFontBold(Typeface typeface) {
        this.firstText.getPaint().setTypeface(typeface);
    }

    /**
     * Sizes here and in the other size setters are applied in dip units.
     */
    public void set1stTextSize(int sp) {
        this.firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    /**
     * Html.fromHtml interprets markup and entities, so plain text that contains < or & may render
     * differently.
     */
    public void set1stTextWithHtml(String text) {
        this.firstText.setText(Html.fromHtml(text));
    }

    /**
     * Null or empty text hides the extra text without clearing its old content.
     */
    public void setAdditionText(String text) {
        if(!TextUtils.isEmpty(text)) {
            this.additionText.setText(text);
            this.additionText.setVisibility(VISIBLE);
        } else {
            this.additionText.setVisibility(GONE);
        }
    }

    public void setAdditionTextColor(int color) {
        this.additionText.setTextColor(color);
    }

    public void setAdditionTextFontBold(Typeface typeface) {
        this.additionText.getPaint().setTypeface(typeface);
    }

    public void setAdditionTextSize(int sp) {
        this.additionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    public void setAllTextColor(int color) {
        this.firstText.setTextColor(color);
        this.additionText.setTextColor(color);
    }

    public void setAllTextSize(int sp) {
        this.firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
        this.additionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    public void setContent(String startText, String additionalText, int stationType) {
        // Empty text hides the whole row and skips restyling. Nothing in this method sets the row
        // visible again, so a reused row hidden by one call stays hidden until a caller shows it.
        if(TextUtils.isEmpty(startText)) {
            this.rootView.setVisibility(GONE);
            return;
        }

        this.set1stTextWithHtml(startText);
        this.setAdditionText(additionalText);
        if(stationType == StationType.PASSING_STATION_MODE) {
            setPassingStationMode();
        } else if(stationType == StationType.START_END_STATION_MODE) {
            setStartEndStationMode();
        }
    }

    /**
     * Uses the same dot as start/end mode, but the text column sits 4dp closer (31 instead of 35)
     * and boldness is left alone, so the bold state from an earlier mode carries over.
     */
    public void setMediumNoLocationMode() {
        //set text
        setAllTextSize(20);
        //set left icon
        leftIcon.setBackgroundResource(R.drawable.bg_big_dot_bottom_corner);
        // The casts assume the dot and the content column sit in a RelativeLayout within the
        // inflated layout.
        RelativeLayout.LayoutParams leftBigIconLp = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        leftBigIconLp.width = ScreenUtils.dip2px(BusPointTextView.BIG_POINT_SIZE);
        leftBigIconLp.height = ScreenUtils.dip2px(BusPointTextView.BIG_POINT_SIZE);
        leftBigIconLp.setMargins(ScreenUtils.dip2px(2), 0, ScreenUtils.dip2px(2), 0);
        leftIcon.setLayoutParams(leftBigIconLp);
        leftIcon.setAlpha(1f);
        //set text layout
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.setMargins(ScreenUtils.dip2px(31), 0, 0, 0);
        contentLayout.setLayoutParams(contentLp);
    }

    public void setPassingStationMode() {
        //set text
        this.firstText.setBold(false);
        this.additionText.setBold(false);
        setAllTextSize(18);

        //set left icon
        leftIcon.setBackgroundResource(R.drawable.bg_big_dot_bottom_corner);
        RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        leftLp.width = ScreenUtils.dip2px(SMALL_POINT_SIZE);
        leftLp.height = ScreenUtils.dip2px(SMALL_POINT_SIZE);
        // For the last station (index == count - 1, for example index 4 of 5) the dot and the text
        // column get bottom margins of 4dp and 8dp instead of 0 and 4dp.
        if(stationIndex == stationCount - 1) {
            leftLp.setMargins(ScreenUtils.dip2px(11), 0, ScreenUtils.dip2px(4),ScreenUtils.dip2px(4));
        } else {
            leftLp.setMargins(ScreenUtils.dip2px(11), 0, ScreenUtils.dip2px(4),0);
        }
        leftIcon.setLayoutParams(leftLp);
        // Half alpha dims the dot; the start/end and medium modes set it back to 1, because the
        // same view may switch modes.
        leftIcon.setAlpha(0.5f);
        //set text layout
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if(stationIndex == stationCount - 1) {
            contentLp.setMargins(ScreenUtils.dip2px(41), ScreenUtils.dip2px(4), 0, ScreenUtils.dip2px(8));
        } else {
            contentLp.setMargins(ScreenUtils.dip2px(41), ScreenUtils.dip2px(4), 0,ScreenUtils.dip2px(4));
        }
        // Only passing mode fixes the content height at 20dp, and the other modes do not reset it,
        // so a row switched away from passing keeps that height.
        contentLp.height = ScreenUtils.dip2px(20);
        contentLayout.setLayoutParams(contentLp);
    }

    public void setStartEndStationMode() {
        //set text
        this.firstText.setBold(true);
        this.additionText.setBold(true);
        setAllTextSize(20);

        //set left icon
        leftIcon.setBackgroundResource(R.drawable.bg_big_dot_bottom_corner);
        RelativeLayout.LayoutParams leftBigIconLp = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        leftBigIconLp.width = ScreenUtils.dip2px(BusPointTextView.BIG_POINT_SIZE);
        leftBigIconLp.height = ScreenUtils.dip2px(BusPointTextView.BIG_POINT_SIZE);
        leftBigIconLp.setMargins(ScreenUtils.dip2px(2), 0, ScreenUtils.dip2px(2), 0);
        leftIcon.setLayoutParams(leftBigIconLp);
        leftIcon.setAlpha(1f);
        //set text layout
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.setMargins(ScreenUtils.dip2px(35), 0, 0, 0);
        contentLayout.setLayoutParams(contentLp);
    }

}
