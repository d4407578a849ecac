/*
 * Drives the coordinate-and-speed strip of the navigation screen. It binds views from a given
 * root, writes position and speed values as text, and slides a detail panel in and out.
 * togglePanel alternates between showPanel and hidePanel using showNext. After the show animation
 * ends, a LooperTask hides the panel again 10 seconds later and resets showNext; hidePanel and
 * switchToUgcMode cancel that task. The strip background is drawn at alpha 229 while the panel is
 * hidden and 255 while it is shown.
 */
package com.baidu.bikenavi.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.walknavi.ui.subui.UIBaseView;
import com.baidu.wnplatform.util.BikeRouteModeManager;

public class RealTimeSpeedView extends UIBaseView {
    private Context context;

    private TextView yText;

    private TextView xText;

    private TextView speedYText;

    private TextView speedXText;

    private RelativeLayout speedLayout;

    private View speedPanel;

    private LooperTask mTimeOutTask;

    /**
     * True when the next togglePanel call should open the panel; it starts true because the panel
     * begins hidden.
     */
    private boolean showNext = true;

    private int defaultVisibility = View.GONE;

    public RealTimeSpeedView(Context context, View root) {
        // The cast throws ClassCastException if the context passed in is not an Activity.
        this.context = (Activity) context;
        initViews(root);
    }

    @Override
    public void destory() {

    }

    private void initViews(View root) {
        speedLayout = (RelativeLayout) root.findViewById(R.id.wnaviv_top_loaction_speed_layout);
        xText = (TextView) root.findViewById(R.id.wnavi_location_x_text);
        yText = (TextView) root.findViewById(R.id.wnavi_location_y_text);
        speedYText = (TextView) root.findViewById(R.id.wnavi_speed_y_text);
        speedXText = (TextView) root.findViewById(R.id.wnavi_speed_x_text);
        speedPanel = root.findViewById(R.id.wnavi_top_speed_scroll_view);
        // The panel starts collapsed, which the GONE check in showPanel and the initial showNext
        // value both rely on.
        speedPanel.setVisibility(View.GONE);

        // 229 of 255, about 90% opacity, marks the collapsed state; hidePanel restores this value
        // after its animation.
        speedLayout.getBackground().setAlpha(229);

        // In plan mode 1 the two views found below are hidden and never shown again by this class.
        if (BikeRouteModeManager.getInstance().getPlanMode() == 1) {

            View daohang = root.findViewById(R.id.IdDaoHang);
            daohang.setVisibility(View.GONE);
            View mulu = root.findViewById(R.id.IdMuLu);
            mulu.setVisibility(View.GONE);
        }

    }

    public void hidePanel() {
        if (speedPanel.getVisibility() == View.VISIBLE) {
            // Any pending auto-hide is cancelled so it cannot run a second hide after this one.
            if (mTimeOutTask != null) {
                mTimeOutTask.cancel();
            }
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.wnavi_landspace_show_route_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility switches to GONE only when the slide-out finishes, so the panel
                    // stays on screen while it animates.
                    speedPanel.setVisibility(View.GONE);
                    speedLayout.getBackground().setAlpha(229);
                }
            });
            speedPanel.startAnimation(animation);
        }
    }

    public void showPanel() {
        if (speedPanel.getVisibility() == View.GONE) {
            // The panel is made visible before the animation starts so that the slide-in is
            // actually drawn.
            speedPanel.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.wnavi_landspace_show_route_in);
            speedPanel.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    speedPanel.setVisibility(View.VISIBLE);
                    speedLayout.getBackground().setAlpha(255);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The auto-hide task is created only once the slide-in has ended. Its run also
                    // sets showNext, so the next tap opens the panel again instead of trying to
                    // close one that is already hidden.
                    mTimeOutTask = new LooperTask() {
                        @Override
                        public void run() {
                            hidePanel();
                            showNext = true;
                        }
                    };
                    // 10000 ms, so the panel closes itself 10 seconds after it has fully appeared.
                    mTimeOutTask.setDelay(10000L);
                    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mTimeOutTask, ScheduleConfig.forData());
                }
            });
            animation.start();
        }

    }

    public void togglePanel() {
        // Each tap logs a statistics event and then flips showNext, so taps alternate show, hide,
        // show.
        if (showNext) {
            ControlLogStatistics.getInstance().addLog("BikeNaviPG.realTimeSpeedShowClick");
            showPanel();
            showNext = false;
        } else {
            ControlLogStatistics.getInstance().addLog("BikeNaviPG.realTimeSpeedCloseClick");
            hidePanel();
            showNext = true;
        }
    }

    public void setSpeed(float speed, float speedYPosition) {
        // Zero is written as "0" because concatenating a float gives "0.0". For example, 3.5f
        // shows as "3.5" and 0f as "0"; negative zero also compares equal to 0 and shows as "0".
        if (speed == 0) {
            speedXText.setText("0");
        } else {
            speedXText.setText("" + speed);
        }

        if (speedYPosition == 0) {
            speedYText.setText("0");
        } else {
            speedYText.setText("" + speedYPosition);
        }
    }

    public void setLocation(double xPosition, double yPosition) {
        // Uses the same zero handling as setSpeed, for doubles: 0.0 shows as "0" and 116.4 as
        // "116.4".
        if (yPosition == 0) {
            yText.setText("0");
        } else {
            yText.setText("" + yPosition);
        }

        if (xPosition == 0) {
            xText.setText("0");
        } else {
            xText.setText("" + xPosition);
        }

    }

    /**
     * In UGC mode both the panel and the strip are hidden. Leaving UGC mode cancels the auto-hide,
     * resets showNext and shows the strip with the panel collapsed, which matches the state after
     * initViews.
     */
    public void switchToUgcMode(boolean isUgcMode) {
        if (isUgcMode) {
            speedPanel.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
        } else {
            if (mTimeOutTask != null) {
                mTimeOutTask.cancel();
            }
            showNext = true;
            speedPanel.setVisibility(View.GONE);
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

}
