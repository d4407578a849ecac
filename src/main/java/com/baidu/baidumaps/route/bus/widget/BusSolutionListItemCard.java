/*
 * A list card for one bus route option, filled from a BusRouteItem by bindData. The summary texts
 * and tags are bound first. A remark bar then shows, in priority order, live arrival tips, a live
 * status message, the scheduled headway, or nothing, with live data read from BusRouteManager by
 * the item's realtimeStop key. Any exception during binding is logged and swallowed, which can
 * leave the card partly bound.
 */
package com.baidu.baidumaps.route.bus.widget;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.adapter.FlowTagAdapter;
import com.baidu.baidumaps.route.bus.bean.BusRouteItem;
import com.baidu.baidumaps.route.bus.bean.BusRouteManager;
import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.baidumaps.route.bus.busutil.BusArrivalInfoUtil;
import com.baidu.baidumaps.route.bus.widget.flowlayout.TagFlowLayout;
import com.baidu.baidumaps.route.buscommon.widget.RtBusInfoView;
import com.baidu.baidumaps.route.util.ViewUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import app.map.url.SpanUtils;

public class BusSolutionListItemCard extends FrameLayout {

    private View rootView;
    private TextView titleView;
    private TextView subtitleView;
    private TagFlowLayout tagFlowLayout;
    private TextView labelView;
    private TextView timeView;
    private TextView priceView;
    private ViewGroup remarkContainer;
    private TextView remarkText;
    private LinearLayout remarkRow;
    private RtBusInfoView rtBusInfoView;
    private ImageView remarkIcon;
    private LinearLayout ticketRow;
    private TextView ticketText;
    private TextView extraText;
    private ViewGroup titleContainer;
    private Context context;
    private boolean isRegional = false;

    public BusSolutionListItemCard(Context context) {
        this(context, null);
    }

    public BusSolutionListItemCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusSolutionListItemCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void bindTags(BusRouteItem busRouteItem) {
        // Builds a new FlowTagAdapter from the route segments on every bind, replacing the
        // previous adapter.
        tagFlowLayout.setAdapter(new FlowTagAdapter(context, busRouteItem.segments));
    }

    private void initViews(Context context) {
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this card, so rootView is the card itself, and getRootView
        // returns it.
        rootView = inflater.inflate(R.layout.bus_solution_list_item_card_view, this);
        titleView = (TextView) rootView.findViewById(R.id.tv_title_header);
        titleContainer = (ViewGroup) rootView.findViewById(R.id.title_container);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_title_desc);
        tagFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.bus_tag_grop_linear_layout);
        labelView = (TextView) rootView.findViewById(R.id.tv_bus_label_desc);
        timeView = (TextView) rootView.findViewById(R.id.tv_bus_label_time);
        priceView = (TextView) rootView.findViewById(R.id.tv_bus_label_price);
        remarkContainer = (ViewGroup) rootView.findViewById(R.id.remark_bar);
        remarkText = (TextView) rootView.findViewById(R.id.tv_remark_direction);
        remarkRow = (LinearLayout) rootView.findViewById(R.id.rt_remark_row);
        rtBusInfoView = (RtBusInfoView) rootView.findViewById(R.id.rt_bus_info_text);
        // Bold real-time text is set once here, and bindData does not change it.
        rtBusInfoView.setBold(true);
        remarkIcon = (ImageView) rootView.findViewById(R.id.iv_remark_bar_icon);
        ticketRow = (LinearLayout) rootView.findViewById(R.id.tip_info);
        ticketText = (TextView) rootView.findViewById(R.id.tv_tip_info);
        extraText = (TextView) rootView.findViewById(R.id.extra_label);

    }

    /**
     * Alert style swaps the bar background and hides the leading icon, while applyNormalStyle
     * changes only the background.
     */
    private void applyAlertStyle() {
        remarkContainer.setBackgroundResource(R.drawable.ic_bus_remark_bar_bg_alert);
        remarkIcon.setVisibility(View.GONE);
    }

    private void applyNormalStyle() {
        remarkContainer.setBackgroundResource(R.drawable.ic_bus_remark_bar_bg);
    }

    public void bindData(BusRouteItem busRouteItem, int index) {
        try {
            ViewUtils.setHtmlTextOrHide(busRouteItem.durationText, titleView);
            ViewUtils.setHtmlTextOrHide(busRouteItem.walkText, subtitleView, titleContainer);
            bindTags(busRouteItem);
            // The extra label becomes the tag row's accessibility description; an empty label
            // leaves the previous description in place.
            if (!TextUtils.isEmpty(busRouteItem.extraLabel)) {
                tagFlowLayout.setContentDescription(busRouteItem.extraLabel);
            }
            ViewUtils.setHtmlTextOrHide(busRouteItem.stationCountText, labelView);
            // The mapping crosses names: priceText fills timeView with the second divider, and
            // boardingText fills priceView with the first. Follow the fields, not the view ids.
            ViewUtils.setHtmlTextOrHide(busRouteItem.priceText, timeView, findViewById(R.id.second_divider));
            ViewUtils.setHtmlTextOrHide(busRouteItem.boardingText, priceView, findViewById(R.id.first_divider));
            BusStationArrivalInfo arrivalInfo = null;
            if (!TextUtils.isEmpty(busRouteItem.realtimeStop)) {
                // The object comes from the shared BusRouteManager and is modified here by
                // setNotice and fillStatusFields before the checks below read it.
                arrivalInfo = BusRouteManager.getInstance().getRoute(busRouteItem.realtimeStop);
                if (null != arrivalInfo) {
                    arrivalInfo.setNotice(busRouteItem.headway);
                    BusArrivalInfoUtil.fillStatusFields(arrivalInfo,null,"");
                }
            }

            // Case 1, live tips: direction prefix, title text, and the animation unless one or two
            // stops remain; normal background.
            if (null != arrivalInfo && !TextUtils.isEmpty(arrivalInfo.getTips())) {
                remarkContainer.setVisibility(VISIBLE);
                remarkText.setVisibility(VISIBLE);
                rtBusInfoView.setVisibility(VISIBLE);
                SpannableStringBuilder stringBuffer = SpanUtils.buildPrefixedSpan(Color.parseColor("#5C6373"), arrivalInfo.getDirection(), "", "");
                remarkText.setText(stringBuffer);
                rtBusInfoView.setText(arrivalInfo.getTitle());
                // For example, 1 or 2 remaining stops hide the animated image, while 0 or 3 show
                // it and start the animation.
                if (arrivalInfo.getRemainingStops() == 1 || arrivalInfo.getRemainingStops() == 2) {
                    rtBusInfoView.hideAnimImage();
                } else {
                    rtBusInfoView.showAnimImage();
                    rtBusInfoView.startAnim();
                }
                applyNormalStyle();
            } else if (null != arrivalInfo && !TextUtils.isEmpty(arrivalInfo.getStatusText())) {
                remarkContainer.setVisibility(VISIBLE);
                rtBusInfoView.setVisibility(VISIBLE);
                rtBusInfoView.hideAnimImage();
                remarkText.setVisibility(VISIBLE);
                SpannableStringBuilder stringBuffer = SpanUtils.buildPrefixedSpan(Color.parseColor("#5C6373"), arrivalInfo.getDirection(), "", "");
                remarkText.setText(stringBuffer);
                rtBusInfoView.setText(arrivalInfo.getStatusSpan());
                applyAlertStyle();
            } else if (!TextUtils.isEmpty(busRouteItem.headway)) {
                remarkContainer.setVisibility(VISIBLE);
                rtBusInfoView.setVisibility(VISIBLE);
                rtBusInfoView.hideAnimImage();
                remarkText.setVisibility(VISIBLE);
                SpannableStringBuilder stringBuffer = SpanUtils.buildPrefixedSpan(Color.parseColor("#5C6373"), busRouteItem.aliasName, "", "");
                remarkText.setText(stringBuffer);
                rtBusInfoView.setText(busRouteItem.headway);
                rtBusInfoView.setTextColor(Color.parseColor("#5C6373"));
                applyAlertStyle();
            } else {
                // Case 4: nothing to show, so the whole bar is hidden.
                remarkContainer.setVisibility(GONE);
            }
            // The weights are zeroed in every case, so the direction text and the real-time text
            // size to their content instead of sharing the row.
            remarkRow.setWeightSum(0f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) remarkText
                    .getLayoutParams();
            params.weight = 0f;
            remarkText.setLayoutParams(params);
            LinearLayout.LayoutParams timeView_params = (LinearLayout.LayoutParams)rtBusInfoView
                    .getLayoutParams();
            timeView_params.weight = 0;
            rtBusInfoView.setLayoutParams(timeView_params);
            remarkText.requestLayout();
            remarkContainer.requestLayout();

            ViewUtils.setTextOrHide(busRouteItem.tipText, ticketText, ticketRow);
            ViewUtils.setHtmlTextOrHide(busRouteItem.shuttleLabel, extraText);
        } catch (Exception e) {
            SwitchableLog.log("jdoe", "exception occurs in getView() !!!!!! " + e.toString());
        }

    }

    public void onDataBound(BusRouteItem busRouteItem) {
    }

    /**
     * Returns the inflated root, which is this card, instead of the window's top view that
     * View.getRootView normally returns.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public void setIsRegional(boolean isRegional) {
        this.isRegional = isRegional;
    }
}
