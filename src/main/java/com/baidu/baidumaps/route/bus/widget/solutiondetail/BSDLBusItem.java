/*
 * Renders one transit leg of a route solution as a list row: update() takes a BSDLItemArgs, stores
 * its fields, then fills in the line colour and icon, the name and direction (or an
 * alternate-lines chip), the start and end station labels, the headway, real-time arrivals, tip
 * times and a collapsible section listing the stations passed. Expand state is kept per list
 * position in the shared BSDLBusItemAssistant as an ExpandLayoutProperty, so a recycled row can
 * restore it. Clicking the expand trigger measures the hidden part, animates its height and saves
 * the property. updatePosition reads the BusPositionManager snapshot and shows one user-position
 * marker, either in one of four FrameLayout containers or inside the station list. update must run
 * first, because every later step and click handler reads the bean, routeIndex, position and
 * assistant it stores.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.baidumaps.route.bus.busutil.BusArrivalInfoUtil;
import com.baidu.baidumaps.route.bus.busutil.BusStepFinder;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLStationListView;
import com.baidu.baidumaps.route.buscommon.widget.RtBusInfoView;
import com.baidu.baidumaps.route.util.ViewUtils;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.map.url.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交搜索结果列表公交item
 */
public class BSDLBusItem extends BSDLItemBase {

    public static final String TAG = BSDLBusItem.class.getSimpleName();

    /**
     * Index of the route solution this row belongs to; it is the key into the snapshot's
     * arrivalMap and is passed to onItemClick.
     */
    private int routeIndex;
    private String redisKey;
    private BusSolutionDetailListItemBean bean;
    private BSDLItemListener itemListener;
    /**
     * List position of the row; it is the key under which the assistant stores this row's
     * ExpandLayoutProperty.
     */
    private int position;
    /**
     * Shared across rows, so expand state survives when a view is rebound to another position and
     * back.
     */
    private BSDLBusItemAssistant busItemAssistant;
    /**
     * When true, updatePosition returns at once, the expand state is not restored, and the
     * real-time and miss-bus tip parts are hidden.
     */
    private boolean isScreenshot;

    private View containerView;

    /**
     * Drawn in the line colour; its top and bottom connection status come from the bean.
     */
    private BusSolidVerticalLink verticalLink;
    private ImageView lineIcon;
    private TextView headwayText;
    private ViewGroup otherLinesContainer;
    private TextView lineNameText;
    private TextView directText;
    private BusPointTextView topStationText;
    private BusPointTextView bottomStationText;
    private LinearLayout missBusTipLayout;
    private TextView missBusTip;

    private TextView timeCostText;
    private TextView lineStopText;

    private View startTipLayout;
    private TextView startTipText;
    private TextView firstTimeText;
    private TextView lastTimeText;
    private TextView nextShuttleLabel;
    private TextView nextShuttleText;

    private View operateTimePart;
    private TextView operateTimeText;
    private BSDLStationListView stationListView;

    private View expandDivider;
    private ImageView expandArrowIcon;

    private LinearLayout rtBusPartLayout;
    private ViewGroup rtBusTitleLayout;
    private TextView rtBusTitleText;
    /**
     * These two are used only in the title layout, which shows two buses with no crowd info; the
     * "...View" pair further down sits in rtBusInfoContainer and covers every other case.
     */
    private RtBusInfoView firstRtBusInfo;
    private RtBusInfoView secondRtBusInfo;
    private ViewGroup headwayContainer;
    private ViewGroup expandTriggerLayout;
    private RelativeLayout rtBusInfoContainer;
    private TextView rtBusNearestText;
    private LinearLayout firstRtBusLayout;
    private RtBusInfoView firstRtBusInfoView;
    private LinearLayout secondRtBusLayout;
    private RtBusInfoView secondRtBusInfoView;
    /**
     * Marker containers: each one gets a single BSDLPositionView on first use. The field names do
     * not match the layout ids they are bound to (startPositionContainer binds
     * below_end_station_position), so check initViews before moving any of them.
     */
    private FrameLayout startPositionContainer;
    private FrameLayout afterStartPositionContainer;
    private FrameLayout endPositionContainer;
    private FrameLayout beforeEndPositionContainer;

    private Context context;

    private View multiBusSwitcher;
    private View rootView;
    /**
     * The collapsible part (operating time plus passing stations); its height is animated between
     * 0 and the cached ExpandLayoutProperty.mHeight.
     */
    private View expandedPartLayout;

    public BSDLBusItem(Context context) {
        this(context, null);
    }

    public BSDLBusItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors reach this one, so the layout is inflated and the views are looked up
     * exactly once per instance.
     */
    public BSDLBusItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * containerView is the inflated root, which is this row itself.
     */
    @Override
    public void setContainerBackgroundColor(int color) {
        if (containerView != null) {
            containerView.setBackgroundColor(color);
        }
    }

    /**
     * Reads the bean stored by update, so it is only valid after the first update.
     */
    public String getStationUid() {
        return bean.startUid;
    }

    public int getStepIndex() {
        return bean.stepIndex;
    }

    public int getMyViewMeasuredHeight(View view) {
        return getMyViewMeasuredHeight(view, -1);
    }

    /**
     * (1 << 30) - 1 is the largest size a 30-bit MeasureSpec can hold, so AT_MOST with it lets the
     * view report its natural height. A fixedHeight other than -1 goes into the width spec as
     * EXACTLY; the height spec is always the unbounded AT_MOST.
     */
    public int getMyViewMeasuredHeight(View view, int fixedHeight) {
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(((1 << 30) - 1), MeasureSpec.AT_MOST);
        view.measure(fixedHeight != -1 ? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY) : makeMeasureSpec, makeMeasureSpec);
        return view.getMeasuredHeight();
    }

    private void hidePosition() {
        if (stationListView != null) {
            stationListView.hidePositionView();
        }
    }

    /**
     * Delegates to the station list, which draws the marker at a station index out of
     * stationCount.
     */
    private void showPositionView(int stationCount, int index, boolean arrive) {
        if (stationListView != null) {
            stationListView.showPositionView(stationCount, index, arrive);
        }
    }

    private void initViews(Context context) {
        this.context = context;
        // AbsListView params because the row is hosted by a list-based view that needs this param
        // type.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        setOrientation(HORIZONTAL);
        // Inflating with this as the root attaches the layout and returns this, so rootView and
        // containerView both refer to the row itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.bsdl_bus_item, this);
        setBackgroundColor(Color.parseColor("#ffffff"));
        containerView = rootView;
        verticalLink = (BusSolidVerticalLink) containerView.findViewById(R.id.vertical_link);
        lineIcon = (ImageView) rootView.findViewById(R.id.bus_left_icon);
        headwayText = (TextView) rootView.findViewById(R.id.bus_mid_headway);
        multiBusSwitcher = rootView.findViewById(R.id.multi_bus_switcher);
        otherLinesContainer = (ViewGroup) rootView.findViewById(R.id.other_lines_container);
        lineNameText = (TextView) rootView.findViewById(R.id.bus_line_name);
        directText = (TextView) rootView.findViewById(R.id.bus_direction);
        topStationText = (BusPointTextView) rootView.findViewById(R.id.bus_start_station);
        bottomStationText = (BusPointTextView) rootView.findViewById(R.id.bus_end_station);
        headwayContainer = (ViewGroup) rootView.findViewById(R.id.bus_mid_headway_container);
        missBusTipLayout = (LinearLayout) rootView.findViewById(R.id.miss_bus_tip_layout);
        missBusTip = (TextView) rootView.findViewById(R.id.miss_bus_tip_text);
        expandTriggerLayout = (ViewGroup) rootView.findViewById(R.id.bus_cost_time_info_container);
        expandDivider = rootView.findViewById(R.id.bus_cost_time_info_divider_line);
        expandArrowIcon = (ImageView) rootView.findViewById(R.id.bus_expand_arrow);
        timeCostText = (TextView) rootView.findViewById(R.id.bus_total_time);
        lineStopText = (TextView) rootView.findViewById(R.id.bus_line_stop);
        expandedPartLayout = rootView.findViewById(R.id.bus_expanded_part);
        startTipLayout = rootView.findViewById(R.id.start_tip_layout);
        startTipText = (TextView) rootView.findViewById(R.id.start_tip_text);
        firstTimeText = (TextView) rootView.findViewById(R.id.start_first_bus_time);
        lastTimeText = (TextView) rootView.findViewById(R.id.start_last_bus_time);
        nextShuttleLabel = (TextView) rootView.findViewById(R.id.next_shuttle_label);
        nextShuttleText = (TextView) rootView.findViewById(R.id.start_next_shuttle_time);
        operateTimePart = rootView.findViewById(R.id.bus_operate_time_part);
        operateTimeText = (TextView) rootView.findViewById(R.id.bus_operate_time);
        stationListView = (BSDLStationListView) rootView.findViewById(R.id.bus_passing_station_part);

        startPositionContainer = (FrameLayout) rootView.findViewById(R.id.below_end_station_position);
        afterStartPositionContainer = (FrameLayout) rootView.findViewById(R.id.above_start_station_position);
        beforeEndPositionContainer = (FrameLayout) rootView.findViewById(R.id.below_end_station_position_with_miss_bus_view);
        endPositionContainer = (FrameLayout) rootView.findViewById(R.id.above_start_station_position_with_miss_bus_view);
        rtBusPartLayout = (LinearLayout) rootView.findViewById(R.id.bus_real_time_part);
        rtBusTitleLayout = (ViewGroup) rootView.findViewById(R.id.bus_real_time_info_text_layout);
        rtBusTitleText = (TextView) rootView.findViewById(R.id.bus_real_time_info_text);
        firstRtBusInfo = (RtBusInfoView) rootView.findViewById(R.id.bus_real_time_info_first);
        // The first and second real-time rows of both layouts are switched to bold text.
        firstRtBusInfo.setBold(true);
        secondRtBusInfo = (RtBusInfoView) rootView.findViewById(R.id.bus_real_time_info_second);
        secondRtBusInfo.setBold(true);
        rtBusInfoContainer = (RelativeLayout) rootView.findViewById(R.id.bus_rt_and_headway_container);
        rtBusNearestText = (TextView) rootView.findViewById(R.id.bus_real_time_info_nearest);
        firstRtBusLayout = (LinearLayout) rootView.findViewById(R.id.real_time_first_layout);
        firstRtBusInfoView = (RtBusInfoView) rootView.findViewById(R.id.bus_real_time_info_first1);
        firstRtBusInfoView.setBold(true);
        secondRtBusLayout = (LinearLayout) rootView.findViewById(R.id.real_time_second_layout);
        secondRtBusInfoView = (RtBusInfoView) rootView.findViewById(R.id.bus_real_time_info_second1);
        secondRtBusInfoView.setBold(true);
    }

    @Override
    public boolean update(final BSDLItemArgs args) {
        routeIndex = args.mRouteIndex;
        redisKey = args.mRedisKey;
        bean = args.mBean;
        position = args.mPosition;
        busItemAssistant = args.mBusItemAssistant;
        isScreenshot = args.mIsScreenshot;
        SwitchableLog.b(TAG, "mRouteIndex=" + routeIndex);
        itemListener = args.mItemListener;
        // itemType 4 uses the bean's line colour and also paints the icon background. Types 5, 11
        // and 13 use the line colour. Any other type gets the fixed default; for example itemType
        // 3 gives #3377FF.
        final int color;
        int defaultColor = Color.parseColor("#3377FF");
        if (args.mBean.itemType == 4) {
            color = args.mBean.lineColor;
            lineIcon.setBackgroundColor(color);
        } else if (args.mBean.itemType == 5
                || args.mBean.itemType == 11
                || args.mBean.itemType == 13) {
            color = args.mBean.lineColor;
        } else {
            color = defaultColor;
        }
        lineNameText.setText(args.mBean.lineName);
        // With alternate lines, directText shows otherLinesText in the line colour, and the chip
        // gets a 1dp outline in that colour. Without them, it shows the direction in grey on a
        // white chip.
        if (!TextUtils.isEmpty(args.mBean.otherLinesText)) {
            ViewUtils.setTextOrHide(args.mBean.otherLinesText, directText);
            directText.setTextColor(color);
            otherLinesContainer.setBackgroundResource(R.drawable.bsdl_other_lines_show_container_bg);
            // mutate() gives this view its own drawable state, so changing the stroke does not
            // recolour other views loaded from the same resource.
            GradientDrawable otherLinesBg = (GradientDrawable) otherLinesContainer.getBackground().mutate();
            otherLinesBg.setStroke(ScreenUtils.dip2px(1), color);
            otherLinesContainer.setBackgroundDrawable(otherLinesBg);
            lineNameText.setBackgroundResource(R.drawable.bsdl_multi_bus_line_name_bg);
        } else {
            ViewUtils.setTextOrHide(args.mBean.directText, directText);
            directText.setTextColor(Color.parseColor("#5C6373"));
            int bgColor = Color.parseColor("#ffffff");
            otherLinesContainer.setBackgroundColor(bgColor);
            lineNameText.setBackgroundResource(R.drawable.bsdl_bus_icon_bg);
        }
        // Both backgrounds set above are cast to GradientDrawable here and filled with the chosen
        // colour; it is mutated for the same reason as the chip.
        GradientDrawable bg = (GradientDrawable) lineNameText.getBackground().mutate();
        bg.setColor(color);
        lineNameText.setBackgroundDrawable(bg);

        Drawable drawable;
        // The icon resource is chosen by itemType, and each drawable is given 30x35 px bounds.
        if (args.mBean.itemType == 4) {
            drawable = getScaledDrawable(R.drawable.bsdl_rail_icon, 30, 35);
        } else if (args.mBean.itemType == 5) {
            drawable = getScaledDrawable(R.drawable.bsdl_bus_icon, 30, 35);
        } else if (args.mBean.itemType == 13) {
            drawable = getScaledDrawable(R.drawable.bsdl_unknown_icon, 30, 35);
        } else if (args.mBean.itemType == 11) {
            drawable = getScaledDrawable(R.drawable.bsdl_car_icon, 30, 35);
        } else {
            drawable = getScaledDrawable(2131362399, 30, 35);
        }
        lineIcon.setImageDrawable(drawable);
        verticalLink.setTopConnStatus(args.mBean.topConnStatus);
        verticalLink.setBottomConnStatus(args.mBean.bottomConnStatus);
        verticalLink.setWholeLinkColor(color);
        // topConnStatus 1 hides the icon (and, below, the top station label) and 2 shows them; any
        // other value leaves the previous visibility unchanged.
        if (args.mBean.topConnStatus == 1) {
            lineIcon.setVisibility(View.GONE);
        } else if (args.mBean.topConnStatus == 2) {
            lineIcon.setVisibility(View.VISIBLE);
        }

        boolean rtExits = bindRtBus(args.mBean);
        bindLineInfo(args.mBean, args.mPosition, args.mBusItemAssistant, args.mIsFromInterCity);

        // The headway is shown only if it is non-empty and no real-time info was bound; the
        // container follows the text's visibility.
        if (!TextUtils.isEmpty(args.mBean.headway) && !rtExits) {
            headwayText.setText(args.mBean.headway);
            headwayText.setVisibility(VISIBLE);
        } else {
            headwayText.setVisibility(GONE);
        }
        if (headwayText.getVisibility() == GONE) {
            headwayContainer.setVisibility(GONE);
        } else {
            headwayContainer.setVisibility(VISIBLE);
        }

        String startText = args.mBean.lineStartText;
        // For a departure-terminal station, a fixed suffix is appended to the start station name.
        if (args.mBean.isDeport) {
            startText += "(\u59cb\u53d1\u7ad9)";
        }
        topStationText.set1stText(startText);
        topStationText.getAdditionTextView().setVisibility(GONE);
        if (args.mBean.topConnStatus == 1) {
            topStationText.setVisibility(GONE);
        } else if (args.mBean.topConnStatus == 2) {
            topStationText.setVisibility(VISIBLE);
        } else {
            SwitchableLog.b("wyz", " getbusitem, wrong top connect status !!!!!!!");
        }
        topStationText.setStartEndStationMode();

        bottomStationText.set1stText(args.mBean.lineEndText);
        bottomStationText.getAdditionTextView().setVisibility(GONE);
        bottomStationText.setStartEndStationMode();
        // bottomConnStatus 3 hides the end station label and 4 shows it; any other value is only
        // logged.
        if (args.mBean.bottomConnStatus == 3) {
            bottomStationText.setVisibility(GONE);
        } else if (args.mBean.bottomConnStatus == 4) {
            bottomStationText.setVisibility(VISIBLE);
        } else {
            SwitchableLog.b("wyz", " getbusitem, wrong bottom connect status !!!!!!!");
        }
        bottomStationText.setStartEndStationMode();

        // The switcher listener is attached only when alternate lines exist. A click is ignored if
        // the assistant or listener is missing, there are no switch models, or the task manager
        // has no context.
        if (!TextUtils.isEmpty(args.mBean.otherLinesText)) {
            multiBusSwitcher.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null
                            || args.mBusItemAssistant == null
                            || args.mBean.switchBusModels.isEmpty()
                            || TaskManagerFactory.getTaskManager().getContext() == null
                            || itemListener == null) {
                        return;
                    }
                    itemListener.onMultiBusSwitcherClick();
                }
            });
        }

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The step passed is one-based: a bean with stepIndex 0 reports step 1.
                    itemListener.onItemClick(args.mRouteIndex, args.mBean.stepIndex + 1);
                }
            }
        });

        updatePosition();
        // Screenshot mode hides these two parts after binding, so the margins below are computed
        // from their final visibility.
        if (args.mIsScreenshot) {
            rtBusPartLayout.setVisibility(View.GONE);
            missBusTipLayout.setVisibility(View.GONE);
        }
        // The headway gets an 8dp bottom margin only while the miss-bus tip is showing beneath it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headwayContainer.getLayoutParams();
        if (missBusTipLayout.getVisibility() == View.GONE) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = ScreenUtils.dip2px(8);
        }
        headwayContainer.setLayoutParams(params);

        RelativeLayout.LayoutParams rtParams = (RelativeLayout.LayoutParams) rtBusPartLayout.getLayoutParams();
        // The real-time block has no top margin only when both the tip and the headway are gone;
        // otherwise it gets 8dp.
        if (missBusTipLayout.getVisibility() == View.GONE && headwayContainer.getVisibility() == View.GONE) {
            rtParams.topMargin = 0;
        } else {
            rtParams.topMargin = ScreenUtils.dip2px(8);
        }
        return true;
    }

    /**
     * Loads the resource through the stored context and sets pixel bounds (0,0)-(width,height) on
     * it.
     */
    private Drawable getScaledDrawable(int srcId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(srcId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Cached expand state for one list position. mHeight is the sum of the operating-time part and
     * the passing-station part; for example 40 + 300 px gives 340. mBusStationExpandView records
     * which station-list instance already holds the station views, so a different recycled row
     * knows it must add them again.
     */
    public static class ExpandLayoutProperty {
        public boolean mIsExpanded;
        public int mHeight;
        public int mPassingStationPartHeight;
        public int mOperateTimePartHeight;
        public BSDLStationListView mBusStationExpandView;
    }

    /**
     * A copy of the bean's station list; showMidPositionView takes its station count from this
     * list.
     */
    private List<BusSolutionDetailListItemBean.LineStation> lineStations;

    private void bindLineInfo(final BusSolutionDetailListItemBean bean, final int position, final BSDLBusItemAssistant busItemAssistant, boolean isFromInterCity) {

        // With real-time info visible, the trigger gets 20dp top padding and the after-start
        // marker a 15dp top margin; without it, 30dp and 25dp. The bottom padding is 30dp in both
        // cases.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterStartPositionContainer.getLayoutParams();
        int paddingPx = ScreenUtils.dip2px(30);
        if (rtBusPartLayout.getVisibility() == View.VISIBLE) {
            int topPx = ScreenUtils.dip2px(20);
            expandTriggerLayout.setPadding(0, topPx, 0, paddingPx);
            params.topMargin = ScreenUtils.dip2px(15);
        } else {
            int topPx = ScreenUtils.dip2px(30);
            expandTriggerLayout.setPadding(0, topPx, 0, paddingPx);
            params.topMargin = ScreenUtils.dip2px(25);
        }
        afterStartPositionContainer.setLayoutParams(params);

        // The expand trigger exists only when there is stop-count text; otherwise it is hidden and
        // has no click handler.
        if (!TextUtils.isEmpty(bean.lineStop)) {
            expandTriggerLayout.setVisibility(View.VISIBLE);
            expandTriggerLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Expands when there is no assistant, no cached property, or the cached
                    // property is collapsed; otherwise it collapses.
                    if (busItemAssistant == null || busItemAssistant.getExpandLayoutProperties(position) == null || !busItemAssistant.getExpandLayoutProperties(position).mIsExpanded) {
                        ExpandLayoutProperty property = busItemAssistant.getExpandLayoutProperties(position);
                        if (property == null) {
                            // First expansion at this position: add the station views, then
                            // measure both parts while they still have wrap-content size, so the
                            // cached heights are their natural heights.
                            stationListView.addPassingStationViews(bean.lineStationList);
                            int operateTimePartHeight = getMyViewMeasuredHeight(operateTimePart);
                            int passingStationPartHeight = getMyViewMeasuredHeight(stationListView);
                            property = new ExpandLayoutProperty();
                            property.mBusStationExpandView = stationListView;
                            property.mHeight = operateTimePartHeight + passingStationPartHeight;
                            property.mOperateTimePartHeight = operateTimePartHeight;
                            property.mPassingStationPartHeight = passingStationPartHeight;
                        } else {
                            BSDLStationListView view = property.mBusStationExpandView;
                            // The property was built on another row instance, so this list is
                            // filled in; the cached heights are reused without measuring again.
                            if (stationListView != view) {
                                stationListView.addPassingStationViews(bean.lineStationList);
                                property.mBusStationExpandView = stationListView;
                            }
                        }
                        // Both heights are pinned to the cached values, so the animation from 0 to
                        // mHeight ends at exactly the measured layout.
                        ViewGroup.LayoutParams lParams = stationListView.getLayoutParams();
                        lParams.height = property.mPassingStationPartHeight;
                        stationListView.setLayoutParams(lParams);

                        ViewGroup.LayoutParams layoutParams = expandedPartLayout.getLayoutParams();
                        layoutParams.height = property.mHeight;
                        expandedPartLayout.setLayoutParams(layoutParams);

                        // The state is stored before the listener is told, so anything the
                        // listener reads already sees mIsExpanded == true.
                        property.mIsExpanded = true;
                        expandAnimate(expandedPartLayout, 0, property.mHeight);
                        busItemAssistant.putExpandLayoutProperties(position, property);
                        if (itemListener != null) {
                            itemListener.onBusStationsExpand();
                        }
                        expandArrowIcon.setBackgroundResource(R.drawable.nsdl_schedule_view);
                    } else {
                        // Animates from the current on-screen height down to 0; collapseAnimate
                        // hides the view when it ends.
                        collapseAnimate(expandedPartLayout, expandedPartLayout.getHeight(), 0);
                        // Only reached when the assistant returned a non-null, expanded property,
                        // so this lookup returns that same property.
                        ExpandLayoutProperty property = busItemAssistant.getExpandLayoutProperties(position);
                        property.mIsExpanded = false;
                        busItemAssistant.putExpandLayoutProperties(position, property);
                        if (itemListener != null) {
                            itemListener.onBusStationsUnExpand();
                        }
                        expandArrowIcon.setBackgroundResource(R.drawable.nsdl_schedule_view_backspread);
                    }
                    // The marker depends on mIsExpanded, which just changed: when expanded it goes
                    // into the station list, when collapsed into the after-start container. So
                    // updatePosition is queued as a LooperTask constructed with 20, on the
                    // route-bus module.
                    LooperTask looperTask = new LooperTask(20) {
                        @Override
                        public void run() {
                            updatePosition();
                        }
                    };
                    LooperManager.executeTask(Module.ROUTE_BUS_MODULE, looperTask, ScheduleConfig.forData());
                }
            });
        } else {
            expandTriggerLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.busTimeCostText)) {
            // The cost text is wrapped in parentheses, e.g. "12 min" becomes "(12 min)"; an empty
            // value leaves the view's text unchanged.
            timeCostText.setText("(" + bean.busTimeCostText + ")");
        }

        lineStopText.setText(bean.lineStop);
        updateTipView(bean);
        updateOperateTime(bean);

        lineStations = new ArrayList<>();
        lineStations.addAll(bean.lineStationList);

        // On rebind, the cached state is restored without animation. Expanded with a recorded
        // view: make sure the stations are present, apply the cached heights and show the part.
        // Expanded but with no recorded view: reset to collapsed. No property or collapsed: hide
        // the part.
        if (!isScreenshot) {
            ExpandLayoutProperty property = busItemAssistant.getExpandLayoutProperties(position);
            if (property != null) {
                if (property.mIsExpanded) {
                    View propertyView = property.mBusStationExpandView;
                    if (propertyView != null) {
                        if (propertyView != stationListView) {
                            stationListView.addPassingStationViews(bean.lineStationList);
                            property.mBusStationExpandView = stationListView;
                        }
                        ViewGroup.LayoutParams lParams = stationListView.getLayoutParams();
                        lParams.height = property.mPassingStationPartHeight;
                        stationListView.setLayoutParams(lParams);

                        ViewGroup.LayoutParams layoutParams = expandedPartLayout.getLayoutParams();
                        layoutParams.height = property.mHeight;
                        expandedPartLayout.setLayoutParams(layoutParams);

                        expandedPartLayout.setVisibility(View.VISIBLE);
                        expandArrowIcon.setBackgroundResource(R.drawable.nsdl_schedule_view);
                    } else {
                        property.mIsExpanded = false;
                        expandedPartLayout.setVisibility(View.GONE);
                        expandArrowIcon.setBackgroundResource(R.drawable.nsdl_schedule_view_backspread);
                    }
                } else {
                    expandedPartLayout.setVisibility(View.GONE);
                    expandArrowIcon.setBackgroundResource(R.drawable.nsdl_schedule_view_backspread);
                }
            } else {
                expandedPartLayout.setVisibility(View.GONE);
                expandArrowIcon.setBackgroundResource(R.drawable.nsdl_schedule_view_backspread);
            }
        }
    }

    /**
     * When expanded, stopIndex is one-based against lineStationList. With 5 stations, stopIndex 3
     * puts the marker on list index 2. stopIndex 5 with isFromStartStation uses the before-end
     * container. A stopIndex above 5 changes nothing. When collapsed, the marker always goes after
     * the start station.
     */
    private void updatePositionView(final BusStationInfo mStationInfo, boolean isFromStartStation) {
        ExpandLayoutProperty property = busItemAssistant.getExpandLayoutProperties(position);
        boolean isExpanded = property != null && property.mIsExpanded;
        if (isExpanded) {
            if (bean.lineStationList.size() >= mStationInfo.getStopIndex()) {
                if (mStationInfo.getStopIndex() == bean.lineStationList.size() && isFromStartStation) {
                    showBeforeEndPositionView(true);
                } else {
                    showMidPositionView(true, mStationInfo.getStopIndex() - 1, isFromStartStation);
                }
            }
        } else {
            showAfterStartPositionView(true);
        }
    }

    /**
     * Each show method follows the same pattern: create the marker on first use, show it and start
     * an endless pulse (-1), then hide the other three containers and the list marker. Passing
     * false hides this container as well, so nothing stays visible.
     */
    public void showAfterStartPositionView(boolean isShow) {
        if (isShow) {
            if (afterStartPositionContainer.getChildCount() == 0) {
                BSDLPositionView positionView = new BSDLPositionView(context);
                afterStartPositionContainer.addView(positionView);
            }
            afterStartPositionContainer.setVisibility(View.VISIBLE);
            afterStartPositionContainer.getChildAt(0).setVisibility(VISIBLE);
            ((BSDLPositionView) afterStartPositionContainer.getChildAt(0)).playPulse(-1);
        } else {
            afterStartPositionContainer.setVisibility(View.GONE);
        }
        startPositionContainer.setVisibility(View.GONE);
        hidePosition();
        beforeEndPositionContainer.setVisibility(View.GONE);
        endPositionContainer.setVisibility(View.GONE);
    }

    public void showBeforeEndPositionView(boolean isShow) {
        if (isShow) {
            if (beforeEndPositionContainer.getChildCount() == 0) {
                BSDLPositionView positionView = new BSDLPositionView(context);
                beforeEndPositionContainer.addView(positionView);
            }
            beforeEndPositionContainer.setVisibility(View.VISIBLE);
            beforeEndPositionContainer.getChildAt(0).setVisibility(VISIBLE);
            ((BSDLPositionView) beforeEndPositionContainer.getChildAt(0)).playPulse(-1);
        } else {
            beforeEndPositionContainer.setVisibility(View.GONE);
        }
        startPositionContainer.setVisibility(View.GONE);
        afterStartPositionContainer.setVisibility(View.GONE);
        hidePosition();
        endPositionContainer.setVisibility(View.GONE);
    }

    public void showEndPositionView(boolean isShow) {
        if (isShow) {
            if (endPositionContainer.getChildCount() == 0) {
                BSDLPositionView positionView = new BSDLPositionView(context);
                endPositionContainer.addView(positionView);
            }
            endPositionContainer.setVisibility(View.VISIBLE);
            endPositionContainer.getChildAt(0).setVisibility(VISIBLE);
            ((BSDLPositionView) endPositionContainer.getChildAt(0)).playPulse(-1);
        } else {
            endPositionContainer.setVisibility(View.GONE);
        }
        afterStartPositionContainer.setVisibility(View.GONE);
        hidePosition();
        beforeEndPositionContainer.setVisibility(View.GONE);
        startPositionContainer.setVisibility(View.GONE);
    }

    /**
     * The station count comes from lineStations, or 0 if no bean has been bound yet.
     */
    public void showMidPositionView(boolean isShow, int index, boolean isFromStartStation) {
        if (isShow) {
            showPositionView(lineStations != null ? lineStations.size() : 0, index, isFromStartStation);
        } else {
            hidePosition();
        }
        startPositionContainer.setVisibility(View.GONE);
        afterStartPositionContainer.setVisibility(View.GONE);
        beforeEndPositionContainer.setVisibility(View.GONE);
        endPositionContainer.setVisibility(View.GONE);
    }

    public void showStartPositionView(boolean isShow) {
        if (isShow) {
            if (startPositionContainer.getChildCount() == 0) {
                BSDLPositionView positionView = new BSDLPositionView(context);
                startPositionContainer.addView(positionView);
            }
            startPositionContainer.setVisibility(View.VISIBLE);
            startPositionContainer.getChildAt(0).setVisibility(VISIBLE);
            ((BSDLPositionView) startPositionContainer.getChildAt(0)).playPulse(-1);
        } else {
            startPositionContainer.setVisibility(View.GONE);
        }
        afterStartPositionContainer.setVisibility(View.GONE);
        beforeEndPositionContainer.setVisibility(View.GONE);
        hidePosition();
        endPositionContainer.setVisibility(View.GONE);
    }

    /**
     * The tip block appears only when hasTipInfo holds. The label is set for itemType 3 and 4
     * only; other types keep whatever text the label already had.
     */
    private void updateTipView(BusSolutionDetailListItemBean bean) {
        if (hasTipInfo(bean)) {
            startTipLayout.setVisibility(View.VISIBLE);
            startTipText.setVisibility(View.VISIBLE);
            if (bean.itemType == 3) {
                startTipText.setText("\u59cb\u53d1\u7ad9");
            } else if (bean.itemType == 4) {
                startTipText.setText("\u4e0a\u8f66\u7ad9");
            }
            // The miss-bus tip text also becomes the layout's content description, for
            // accessibility.
            ViewUtils.setTextOrHide(bean.tipText, missBusTip);
            if (!TextUtils.isEmpty(bean.tipText)) {
                String contentDescription = bean.tipText == null ? "" : bean.tipText;
                missBusTipLayout.setContentDescription(contentDescription);
                missBusTipLayout.setVisibility(View.VISIBLE);
            } else {
                missBusTipLayout.setVisibility(View.GONE);
            }
            // First and last departure times are hidden for kindType 8, or when a next-shuttle
            // time exists; otherwise each is shown with a prefix only if it is non-empty.
            if (bean.kindType == 8) {
                firstTimeText.setVisibility(View.GONE);
                lastTimeText.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(bean.nextShuttleTime)) {
                firstTimeText.setVisibility(View.GONE);
                lastTimeText.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(bean.startTime)) {
                    firstTimeText.setVisibility(View.GONE);
                } else {
                    firstTimeText.setVisibility(View.VISIBLE);
                    firstTimeText.setText("\u9996" + bean.startTime);
                }
                if (TextUtils.isEmpty(bean.endTime)) {
                    lastTimeText.setVisibility(View.GONE);
                } else {
                    lastTimeText.setVisibility(View.VISIBLE);
                    lastTimeText.setText("\u672b" + bean.endTime);
                }
            }
            if (!TextUtils.isEmpty(bean.nextShuttleTime)) {
                nextShuttleLabel.setVisibility(View.VISIBLE);
                nextShuttleLabel.setText("\u6700\u8fd1\u73ed\u6b21");
                nextShuttleText.setVisibility(View.VISIBLE);
                nextShuttleText.setText(bean.nextShuttleTime);
            } else {
                nextShuttleLabel.setVisibility(View.GONE);
                nextShuttleText.setVisibility(View.GONE);
            }
            // With no passing stations, the tip block drops its bottom margin because nothing
            // follows it.
            if (bean.lineStationList == null || bean.lineStationList.size() == 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startTipLayout.getLayoutParams();
                params.bottomMargin = 0;
                startTipLayout.setLayoutParams(params);
            }
        } else {
            startTipText.setVisibility(View.GONE);
            missBusTipLayout.setVisibility(View.GONE);
            startTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For kindType 8, only a next-shuttle time counts as tip info; for other kinds, any of
     * next-shuttle, start or end time does. Example: kindType 8 with only startTime set gives
     * false.
     */
    private boolean hasTipInfo(BusSolutionDetailListItemBean bean) {
        boolean ret;
        if (bean.kindType == 8) {
            if (!TextUtils.isEmpty(bean.nextShuttleTime)) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = !TextUtils.isEmpty(bean.nextShuttleTime)
                    || !TextUtils.isEmpty(bean.startTime)
                    || !TextUtils.isEmpty(bean.endTime);
        }
        return ret;
    }

    /**
     * The operating-time text lives in operateTimePart, whose measured height is part of the
     * expand height.
     */
    private void updateOperateTime(BusSolutionDetailListItemBean bean) {
        if (bean.lineOperateTimeTable != null && bean.lineOperateTimeTable.size() > 0) {
            operateTimeText.setVisibility(View.VISIBLE);
        } else {
            operateTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * The marker is shown only if the snapshot's arrival for this route is on this bean's step and
     * the user is neither walking nor transferring; every other case hides all markers.
     */
    private void updatePosition() {
        if (isScreenshot) {
            return;
        }
        BusPositionManager.PositionSnapshot snapshot
                = BusPositionManager.getInstance().getResult();

        if (snapshot != null
                && snapshot.arrivalMap != null
                && snapshot.arrivalMap.get(routeIndex) != null
                && snapshot.arrivalMap.get(routeIndex).getIndex() == bean.stepIndex
                && !snapshot.arrivalMap.get(routeIndex).isWalking()
                && !snapshot.arrivalMap.get(routeIndex).isTransfer()) {

            final BusStationInfo routeBean = snapshot.arrivalMap.get(routeIndex).getRouteBean();
            boolean isStartStation = false;

            if (routeBean != null) {
                isStartStation = routeBean.isSelected();
            }

            // stopIndex 0 means the first station: if selected, the marker goes after the start
            // station, otherwise into the start container. A route bean of type 1002 uses the end
            // container. Anything else with stations goes through updatePositionView.
            if (routeBean != null && routeBean.getStopIndex() == 0) {
                if (isStartStation) {
                    //显示该段路线的首站上车站甩点（车辆未到）
                    showAfterStartPositionView(true);
                } else {
                    showStartPositionView(true);
                }
            } else if (routeBean != null && routeBean.getType() == 1002) {
                showEndPositionView(true);
            } else if (routeBean != null && bean.lineStationList != null && bean.lineStationList.size() > 0) {
                updatePositionView(routeBean, isStartStation);
            } else {
                hideAllPositionViews();
            }
        } else {
            hideAllPositionViews();
        }
    }

    /**
     * Hides the four containers and the in-list marker, leaving no marker visible.
     */
    private void hideAllPositionViews() {
        startPositionContainer.setVisibility(View.GONE);
        afterStartPositionContainer.setVisibility(View.GONE);
        beforeEndPositionContainer.setVisibility(View.GONE);
        hidePosition();
        endPositionContainer.setVisibility(View.GONE);
    }

    /**
     * Prefers the first focus step: its notice is set to the headway and its status fields are
     * filled before binding. Otherwise it falls back to the first real-time step. If neither
     * exists, the block is hidden. The return value tells update whether real-time info is
     * showing.
     */
    private boolean bindRtBus(BusSolutionDetailListItemBean bean) {
        boolean ret = false;
        if (bean.steps != null && bean.steps.getStepList() != null && bean.steps.getStepList().size() > 0) {
            BusStationArrivalInfo focusInfo = BusStepFinder.findFirstFocusStep(bean.steps).route;
            if (focusInfo != null) {
                focusInfo.setNotice(bean.headway);
                BusArrivalInfoUtil.fillStatusFields(focusInfo, null, "");
                ret = bindRtBusInfo(focusInfo);
            } else {
                BusStationArrivalInfo realTimeInfo = BusStepFinder.findFirstRealTimeStep(bean.steps).route;
                if (realTimeInfo != null) {
                    return bindRtBusInfo(realTimeInfo);
                } else {
                    rtBusPartLayout.setVisibility(View.GONE);
                }
            }
        } else {
            rtBusPartLayout.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * exist is true when a first real-time bus is present, or, with no bus list, when 1 or 2 stops
     * remain. canShow applies only when exist is false and the count is positive. Crowd flags and
     * hasSec pick one of three layouts.
     */
    private boolean bindRtBusInfo(BusStationArrivalInfo busInfo) {
        boolean ret = true;
        // first and second bus carry crowd info
        boolean firstHasCrowd;
        boolean secondHasCrowd;
        boolean exist;
        boolean hasSec;
        if (busInfo != null && busInfo.getRealTimeBuses() != null
                && busInfo.getRealTimeBuses().size() > 0 && busInfo.getRealTimeBuses().get(0) != null) {
            firstHasCrowd = busInfo.getRealTimeBuses().get(0).getCrowdInfo() != null
                    && BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo.hasInfo(busInfo.getRealTimeBuses().get(0).getCrowdInfo());
            exist = true;
            if (busInfo.getRealTimeBuses().size() > 1 && busInfo.getRealTimeBuses().get(1) != null) {
                secondHasCrowd = busInfo.getRealTimeBuses().get(1).getCrowdInfo() != null
                        && BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo.hasInfo(busInfo.getRealTimeBuses().get(1).getCrowdInfo());
                hasSec = true;
            } else {
                secondHasCrowd = false;
                hasSec = false;
            }
        } else {
            firstHasCrowd = false;
            exist = busInfo != null
                    && (busInfo.getRemainingStops() == 1 || busInfo.getRemainingStops() == 2);
            secondHasCrowd = false;
            hasSec = false;
        }

        // busInfo is non-null whenever it is reached from bindRtBus, since both call sites check
        // it first.
        boolean canShow = !exist && busInfo.getCount() > 0;

        if (exist) {
            rtBusPartLayout.setVisibility(View.VISIBLE);
            // Neither bus has crowd info. With a second bus, the title layout shows both rows
            // animated. With one bus, the container shows a single row.
            if (!firstHasCrowd && !secondHasCrowd) {
                if (hasSec) {
                    rtBusTitleLayout.setVisibility(View.VISIBLE);
                    rtBusInfoContainer.setVisibility(View.GONE);
                    rtBusTitleText.setText(busInfo.getDirection() + "\u6700\u8fd12\u8f86\u8f66");
                    int color = Color.parseColor("#00BE9B");
                    SpannableStringBuilder ssb = SpanUtils.buildPrefixedSpan(color, BusArrivalInfoUtil.buildStatusTextFull(busInfo, " ", true), "", "");
                    firstRtBusInfo.setText(ssb);
                    SpannableStringBuilder ssb1 = SpanUtils.buildPrefixedSpan(color, BusArrivalInfoUtil.buildSecondStatusText(busInfo, " "), "", "");
                    secondRtBusInfo.setText(ssb1);
                    firstRtBusInfo.startAnim();
                    secondRtBusInfo.startAnim();
                } else {
                    rtBusTitleLayout.setVisibility(View.GONE);
                    rtBusInfoContainer.setVisibility(View.VISIBLE);
                    firstRtBusLayout.setVisibility(View.VISIBLE);
                    firstRtBusInfoView.setVisibility(View.VISIBLE);
                    secondRtBusLayout.setVisibility(View.GONE);
                    rtBusNearestText.setText(busInfo.getDirection() + "\u6700\u8fd11\u8f86\u8f66");

                    int color = Color.parseColor("#00BE9B");
                    String statusText = BusArrivalInfoUtil.buildStatusTextFull(busInfo, " ", true);
                    // When the status text starts with either of the two fixed prefixes, the row
                    // is drawn in #333333 without the animation image; any other status stays
                    // #00BE9B and animated.
                    if (!statusText.startsWith("\u7b49\u5f85\u9996\u7ad9\u53d1\u8f66")
                            && !statusText.startsWith("\u8f66\u8f86\u4fe1\u53f7\u4e2d\u65ad")) {
                        firstRtBusInfoView.showAnimImage();
                        firstRtBusInfoView.startAnim();
                    } else {
                        color = Color.parseColor("#333333");
                        firstRtBusInfoView.hideAnimImage();
                    }
                    SpannableStringBuilder ssb = SpanUtils.buildPrefixedSpan(color, statusText, "", "");
                    firstRtBusInfoView.setText(ssb);
                }
            } else {
                // At least one bus has crowd info: the container layout is used with the animation
                // image, and one or two rows depending on hasSec; both rows use the same #00BE9B
                // colour.
                rtBusTitleLayout.setVisibility(View.GONE);
                rtBusInfoContainer.setVisibility(View.VISIBLE);
                firstRtBusLayout.setVisibility(View.VISIBLE);
                firstRtBusInfoView.setVisibility(View.VISIBLE);
                firstRtBusInfoView.showAnimImage();
                int color = Color.parseColor("#00BE9B");
                SpannableStringBuilder ssb = SpanUtils.buildPrefixedSpan(color, BusArrivalInfoUtil.buildStatusTextFull(busInfo, " ", true), "", "");
                firstRtBusInfoView.setText(ssb);
                if (!hasSec) {
                    rtBusNearestText.setText(busInfo.getDirection() + "\u6700\u8fd11\u8f86\u8f66");
                    secondRtBusLayout.setVisibility(View.GONE);
                    firstRtBusInfoView.startAnim();
                } else {
                    rtBusNearestText.setText(busInfo.getDirection() + "\u6700\u8fd12\u8f86\u8f66");
                    secondRtBusLayout.setVisibility(View.VISIBLE);
                    secondRtBusInfoView.setVisibility(View.VISIBLE);
                    secondRtBusInfoView.showAnimImage();
                    SpannableStringBuilder ssb1 = SpanUtils.buildPrefixedSpan(color, BusArrivalInfoUtil.buildSecondStatusText(busInfo, " "), "", "");
                    secondRtBusInfoView.setText(ssb1);
                    firstRtBusInfoView.startAnim();
                    secondRtBusInfoView.startAnim();
                }
            }
        } else if (canShow) {
            // No live bus data but a positive count: a single static row showing the precomputed
            // status span, with no animation.
            rtBusPartLayout.setVisibility(View.VISIBLE);
            rtBusTitleLayout.setVisibility(View.GONE);
            rtBusInfoContainer.setVisibility(View.VISIBLE);
            firstRtBusLayout.setVisibility(View.VISIBLE);
            firstRtBusInfoView.setVisibility(View.VISIBLE);
            secondRtBusLayout.setVisibility(View.GONE);
            rtBusNearestText.setText(busInfo.getDirection() + "\u6700\u8fd11\u8f86\u8f66");
            firstRtBusInfoView.hideAnimImage();
            firstRtBusInfoView.setText(busInfo.getStatusSpan());
        } else {
            // Returning false lets update show the headway in place of the real-time block.
            rtBusPartLayout.setVisibility(View.GONE);
            ret = false;
        }
        return ret;
    }

    /**
     * Accessors for the trigger, the collapsible part, the tip views, the route index and the
     * real-time block.
     */
    public View getExpandTriggerLayout() {
        return expandTriggerLayout;
    }

    public View getExpandedPartLayout() {
        return expandedPartLayout;
    }

    public TextView getMissBusTip() {
        return missBusTip;
    }

    public LinearLayout getMissBusTipLayout() {
        return missBusTipLayout;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public View getRtBusPartLayout() {
        return rtBusPartLayout;
    }

    /**
     * Runs for 100 ms, sets the view to GONE once the height reaches the end value, and removes
     * all listeners so the animator holds no references.
     */
    private void collapseAnimate(final View view, int startHeight, int endHeight) {
        final ValueAnimator animator = createHeightAnimator(view, startHeight, endHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    private void expandAnimate(final View view, int startHeight, int endHeight) {
        // Made visible before animating, so the per-frame height changes are laid out from the
        // first frame.
        view.setVisibility(VISIBLE);
        final ValueAnimator animator = createHeightAnimator(view, startHeight, endHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Each frame writes the animated int into the view's layout height and reassigns the params,
     * which requests a new layout.
     */
    private ValueAnimator createHeightAnimator(final View view, int startHeight, int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

}
