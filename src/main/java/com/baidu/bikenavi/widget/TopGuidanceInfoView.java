/*
 * Builds and updates the top banner of bike navigation. initViews binds the banner from a root
 * view, sizes the guidance frame to the height given by BikeUiController, creates a
 * RealTimeSpeedView wired to a click area, may inflate a one-time first-run hint and sets up the
 * carbon display. The guidance frame hosts one child at a time: a GuideTextView for route
 * guidance, or an AutoTextView for a weak-signal or error hint. Three flags record whether the
 * current child is something other than the guide view, so updateGuide knows whether to reuse it
 * or rebuild it. updateInfo and updateCarbon refresh the distance, speed and carbon text.
 */
package com.baidu.bikenavi.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.bikenavi.ui.BikeUiController;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.walknavi.ui.subui.UIBaseView;
import com.baidu.wnplatform.statistics.BikeStatistics;
import com.baidu.wnplatform.util.RouteDataHolder;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.StatusBarUtil;
import com.baidu.wnplatform.widget.AutoTextView;

import java.util.ArrayList;

import util.log.FileLogger;

public class TopGuidanceInfoView extends UIBaseView {
    private Activity activity;

    private LinearLayout guidanceContainer;

    private FrameLayout contentFrame;

    private GuideTextView guideTextView;

    private RealTimeSpeedView speedView;

    private RelativeLayout speedClickArea;

    private BikeUiController mapUi;

    private TextView distanceText;

    /**
     * Frame height taken from BikeUiController; initViews sets it before the first-run hint uses
     * it to place the arrow.
     */
    private int containerHeight;

    public int guidanceHeight;

    /**
     * Width of the guidance frame as read by the last updateGuide; the hint views reuse it as
     * their layout width.
     */
    public int containerWidth;

    private View firstRunArrow;

    private ViewStub firstRunStub;

    public final static int DARK_BACKGROUND_COLOR = 0xff232830;

    private static final String TAG = "TopGuidanceInfoView";

    /**
     * Starts true so the first updateGuide builds a GuideTextView; without that, setModel would
     * run on a null guideTextView.
     */
    private boolean needNewGuideView = true;

    /**
     * This flag and hintShown are set when a weak-signal or error hint replaces the guide view;
     * either one forces the next updateGuide to build a new GuideTextView.
     */
    private boolean weakSignalShown = false;

    private boolean hintShown = false;

    private TextView carbonValueText = null;
    private View carbonLayout = null;
    private TextView carbonUnitText = null;


    public TopGuidanceInfoView(Context context, BikeUiController mapUi, View root) {
        this.activity = (Activity) context;
        this.mapUi = mapUi;
        initViews(root);
    }

    private void initViews(View root) {
        guidanceContainer = (LinearLayout) root.findViewById(R.id.wnavi_top_guidance_container);
        contentFrame = (FrameLayout) root.findViewById(R.id.wnavi_guide_info_layout);
        contentFrame.setBackgroundResource(R.drawable.bgtheme);
        // 拦截触摸事件，不向下层传递
        contentFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
        // The frame's height comes from BikeUiController and also becomes the container's minimum
        // height below.
        params.height = mapUi.getTopGuidanceHeight();
        containerHeight = params.height;
        contentFrame.setLayoutParams(params);
        FileLogger.logError(TAG, "statusBarHeight:" + StatusBarUtil.getStatusBarHeight(activity) + ",screenWidth:" + ScreenUtil.getScreenWidth(activity)
                + ",mLinearLayoutHeight:" + containerHeight);
        guidanceContainer.setMinimumHeight(containerHeight);

        speedView = new RealTimeSpeedView(activity, root);
        speedClickArea = (RelativeLayout) root.findViewById(R.id.wnaviv_top_loaction_speed_layout);

        distanceText = (TextView) root.findViewById(R.id.wnavi_info_left_distance);

        speedClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedView.togglePanel();
            }
        });

        firstRunStub = (ViewStub) root.findViewById(R.id.wnavi_first_run);
        // Must run after containerHeight is set, because the arrow's top margin is derived from
        // it.
        showFirstRunHint();

        initCarBonView(root);
    }

    private void showFirstRunHint() {
        // The preference is true once the hint has been handled; its default of false marks a
        // first run.
        boolean isFirstRun = WNavigator.getInstance().getPreference().getBoolean("QUARETO_FIRST_BIKE", false);
        if (isFirstRun) {
            return;
        }

        try {
            // The stub is inflated only here; on later runs the flag above returns early and the
            // stub is never inflated.
            final View inflated = firstRunStub.inflate();

            RelativeLayout layout = inflated.findViewById(R.id.wnavi_take_hints_layout);

            firstRunArrow = layout.findViewById(R.id.wnavi_take_hints_arrow);
            RelativeLayout.LayoutParams paramsArrow = (RelativeLayout.LayoutParams) firstRunArrow.getLayoutParams();
            // The top margin is the frame height minus 7 dp, so the arrow's top sits 7 dp above
            // the banner's bottom edge. For example, a 300 px frame at density 3 gives about 300 -
            // 21 = 279 px.
            paramsArrow.topMargin = containerHeight - ScreenUtil.dip2px(activity, 7);

            int left = ScreenUtil.dip2px(activity, 3);
            paramsArrow.leftMargin = left;
            firstRunArrow.setLayoutParams(paramsArrow);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the hint only hides it; it stays in the view hierarchy.
                    inflated.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is written even when inflation threw, so the hint is attempted on one run only.
        WNavigator.getInstance().getPreference().putBoolean("QUARETO_FIRST_BIKE", true);
    }

    private void initCarBonView(View root) {
        carbonValueText = (TextView) root.findViewById(R.id.wnavi_layout_carbon_value_text);
        carbonLayout = root.findViewById(R.id.wnavi_layout_carbon);
        carbonUnitText = (TextView) root.findViewById(R.id.wnavi_layout_carbon_unit_text);

        // With the carbon switch off, the carbon views stay hidden and updateCarbon also returns
        // early.
        if (!WNavigator.getInstance().getCarbonSwitch()) {
            carbonLayout.setVisibility(View.GONE);
        } else {
            carbonLayout.setVisibility(View.VISIBLE);
            //统计碳减排展示
            BikeStatistics.getInstance().sendBikeEvent("BikeNaviPG.carbonShow");
        }
    }

    public int getGuidanceHeight() {
        return guidanceHeight;
    }

    public void updateGuide(WRouteMessageModel model) {
        // The width is read from the frame on every update, so hints shown afterwards match the
        // latest layout; before the first layout pass getWidth returns 0.
        containerWidth = contentFrame.getWidth();
        // The existing view is reused only when no hint has replaced it. Otherwise the frame is
        // cleared, a fresh GuideTextView sized to the frame is added, and all three flags are
        // reset.
        if (!needNewGuideView && !weakSignalShown && !hintShown) {
            guideTextView.setModel(model, containerWidth);
        } else {
            contentFrame.removeAllViews();
            guideTextView = new GuideTextView(activity, model);
            guideTextView.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, contentFrame.getHeight()));
            contentFrame.addView(guideTextView);
            needNewGuideView = false;
            weakSignalShown = false;
            hintShown = false;
        }
    }

    @Override
    public void destory() {

    }

    public void showWeakSignal() {
        weakSignalShown = true;
        ArrayList<String> weakGPStips = new ArrayList<String>();
        weakGPStips.add("卫星信号弱");
        weakGPStips.add("请骑行到开阔地带");
        // Clearing the frame drops the current GuideTextView, which is why weakSignalShown forces
        // a rebuild on the next updateGuide.
        contentFrame.removeAllViews();
        WSegmentBrowseUtil.clean();
        AutoTextView gpsHintView = new AutoTextView(activity, weakGPStips, R.drawable.background_weak_signal, 1);
        gpsHintView.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, contentFrame.getHeight()));
        contentFrame.addView(gpsHintView);
        gpsHintView.setVisibility(View.VISIBLE);
    }

    public void updateInfo(double navLeftDistance, double x, double y, double speed, float speedYPosition) {
        // The remaining distance is truncated to whole units before formatting; for example,
        // 1234.9 becomes 1234.
        distanceText.setText(RouteDataHolder.formatDistance((int) navLeftDistance, 2));
        speedView.setLocation(x, y);
        speedView.setSpeed((float) speed, speedYPosition);
    }

    public void showHint(int type) {
        hintShown = true;
        String msg = "";
        ArrayList<String> tips = new ArrayList<>();
        // Type 2 shows the GPS error text and type 3 the off-route text; any other type shows the
        // hint background with an empty tip list.
        if (type == 2) {
            msg = activity.getString(R.string.wnavi_gps_error_tips);
            tips.add(msg);
        } else if (type == 3) {
            msg = activity.getString(R.string.wnavi_offroute_error_tips);
            tips.add(msg);
        }
        contentFrame.removeAllViews();
        WSegmentBrowseUtil.clean();
        AutoTextView autoText = new AutoTextView(activity, tips, R.drawable.background_gps_error,1);
        autoText.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, contentFrame.getHeight()));
        contentFrame.addView(autoText);
        autoText.setVisibility(View.VISIBLE);
    }

    /**
     * UGC mode hides the guidance container, the speed strip and the carbon view. Leaving it
     * restores the container and the strip, and restores the carbon view only when the carbon
     * switch is on.
     */
    public void switchToUgcMode(boolean isUgcMode) {
        if (isUgcMode) {
            guidanceContainer.setVisibility(View.GONE);
            speedView.switchToUgcMode(true);
            carbonLayout.setVisibility(View.GONE);
        } else {
            guidanceContainer.setVisibility(View.VISIBLE);
            speedView.switchToUgcMode(false);

            //开启碳减排
            if (WNavigator.getInstance().getCarbonSwitch()) {
                carbonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Worked example: if energy times the cycle factor is 250000, carbon is 0.25 kg and shows as
     * 250 g. A product of 3456000 gives 3.456 kg, shown as 3.5 kg; 1200000000 gives 1200 kg, shown
     * as 1.2 t.
     */
    public void updateCarbon(int energy) {
        if (!WNavigator.getInstance().getCarbonSwitch()) {
            return;
        }

        //能量乘以转换系数，换算成千克碳
        double carbon = energy * WNavigator.getInstance().getCycleFactor() / 1000.0 / 1000.0;
        //不足1千克时按克取整展示
        if (carbon < 1) {
            // The cast truncates, so 0.9996 kg shows as 999 g rather than rounding up to 1 kg.
            int carbonGram = (int) (carbon * 1000);
            carbonValueText.setText("" + carbonGram);
            carbonUnitText.setText("g");
        }
        //千克碳保留一位小数展示
        else if (carbon < 1000) {
            // String.format uses the default locale, so on some devices the decimal separator is a
            // comma.
            carbonValueText.setText(String.format("%.1f", carbon));
            carbonUnitText.setText("kg");
        }
        //吨碳保留一位小数展示
        else {
            carbonValueText.setText(String.format("%.1f", carbon / 1000));
            carbonUnitText.setText("t");
        }
    }
}
