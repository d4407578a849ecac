/*
 * Drives the map scale bar in walk navigation. updateScale picks a scale length from the current
 * zoom and shows it as a text label plus an indicator sized in pixels. It also toggles the POI and
 * traffic overlays by map level, then schedules ShowLogoTask. That task fades the bar back in with
 * the logo shown and the scale text made invisible, so the scale shows only for a while after each
 * update. show and hide from UIBaseView toggle the whole bar layout.
 */
package com.baidu.walknavi.ui.subui;

import com.baidu.walknavi.R;
import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.base.util.ViewAnimHelper;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.overlay.TrafficOverlay;
import com.baidu.wnplatform.overlay.WalkPoiOverlay;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.walkmap.WalkMapController;

import util.log.FileLogger;

public class UIScaleLevel extends UIBaseView {
    Context mContext;
    private ImageView mMapLogo;
    /**
     * Pending logo-restore task, kept so that a later updateScale can cancel it before scheduling
     * another.
     */
    private LooperTask mLogoShowTask;
    private RelativeLayout mRlScale;
    private TextView mScaleTitle = null;
    private TextView mScaleIndicator = null;

    /**
     * Looks up the scale bar and its children inside view, which must contain map_scale_bar. The
     * bar starts in logo mode, with the title and indicator hidden.
     */
    public UIScaleLevel(Context context, View view) {
        this.mContext = context;
        this.mRlScale = (RelativeLayout) view.findViewById(R.id.map_scale_bar);
        this.mScaleTitle = (TextView) this.mRlScale.findViewById(R.id.bn_nsdk_id_scale_title);
        this.mScaleIndicator = (TextView) this.mRlScale.findViewById(R.id.bn_nsdk_id_scale_indicator);
        this.mMapLogo = (ImageView) mRlScale.findViewById(R.id.bn_nsdk_id_map_logo);
        this.mMapLogo.setVisibility(View.VISIBLE);
        this.mScaleTitle.setVisibility(View.GONE);
        this.mScaleIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void onHide() {
        this.mRlScale.setVisibility(View.GONE);
    }

    @Override
    protected void onShow() {
        this.mRlScale.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the bar to scale mode, then sets its text and indicator width from the current zoom
     * and map scale. WNavigator's navi map must exist, since getZoomLevel and getMapScale are
     * called on it directly.
     */
    public void updateScale() {
        this.mMapLogo.setVisibility(View.GONE);
        int mScreenWidth;
        WalkMapController walkMapController;
        double mMapScale;
        double w;
        int width;
        this.mScaleTitle.setVisibility(View.VISIBLE);
        this.mScaleIndicator.setVisibility(View.VISIBLE);
        mScreenWidth = SysOSAPIv2.getInstance().getScreenWidth();
        // The zoom level is truncated to an int, so a zoom of 16.8 uses the scale length of level
        // 16.
        int mZoom = (int) WNavigator.getInstance().getNaviMap().getZoomLevel();
        mMapScale = WNavigator.getInstance().getNaviMap().getMapScale();
        int scaleMeters = WalkMapController.getZoomForLevel(mZoom);
        // The int-by-double division gives a width in pixels, rounded up. For example, if
        // getZoomForLevel gave 200 and the map scale were 0.5, w would be 400.
        w = Math.ceil(scaleMeters / mMapScale);
        // Step up the zoom level until the scale bar fits into half of the screen width
        while (true) {
            width = (int) w;
            // Stops once the bar fits in half the screen width (at most 540 px on a 1080 px
            // screen) or once the zoom leaves 4 to 21. In that second case the bar may stay wider
            // than half the screen, and a zoom stepped up from 21 to 22 still has its length used.
            if (width <= mScreenWidth / 2 || mZoom < 4 || mZoom > 21) {
                break;
            }
            int mZoom2 = mZoom + 1;
            scaleMeters = WalkMapController.getZoomForLevel(mZoom2);
            w = Math.ceil(scaleMeters / mMapScale);
            mZoom = mZoom2;
        }
        String str;
        // Lengths of 1000 and above are shown in kilometres using integer division, so 2500
        // becomes 2 and only whole kilometres are displayed.
        if (scaleMeters < 1000) {
            str = scaleMeters + "米";
        } else {
            str = (scaleMeters / 1000) + "公里";
        }
        this.mScaleTitle.setText(str);
        this.mScaleIndicator.setWidth(width);

        // When enabled in NaviSettings, the POI and traffic overlays are shown only above map
        // level 13.5 and hidden at or below it. This check uses the exact MapStatus level, not the
        // truncated zoom.
        if (NaviSettings.getInstance().isShowOverlayByLevel()) {
            walkMapController = WNavigator.getInstance().getNaviMap();
            if (walkMapController != null) {
                MapStatus s = walkMapController.getCurrentMapStatus();
                FileLogger.logError("tag", "MapAnimationFinishEvent level:" + s.level);
                if (s.level > 13.5d) {
                    WalkPoiOverlay.getInstance().show();
                    TrafficOverlay.getInstance().show();
                } else {
                    WalkPoiOverlay.getInstance().hide();
                    TrafficOverlay.getInstance().hide();
                }
            }
        }
        // Called last, after the logo was set GONE at the top, so the return to logo mode is
        // rescheduled on every update.
        showBaiduMapLogo();
    }

    @Override
    public void destory() {

    }

    /**
     * Schedules the return to logo mode only while the logo is not shown. Cancelling the previous
     * task first means rapid updates push the restore back instead of queueing several fades.
     */
    private void showBaiduMapLogo() {
        if (this.mMapLogo.getVisibility() != View.VISIBLE) {
            if (this.mLogoShowTask != null) {
                this.mLogoShowTask.cancel();
            }
            this.mLogoShowTask = new ShowLogoTask(1000);
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, this.mLogoShowTask, ScheduleConfig.forData());
        }
    }

    /**
     * Runs on the ROUTE_BIKE_WALK_MODULE looper after the delay given at construction, and fades
     * the whole scale bar in over 300 while swapping its content back to the logo.
     */
    class ShowLogoTask extends LooperTask {
        public ShowLogoTask(long delay) {
            super(delay);
        }

        @Override
        public void run() {
            // The same swap runs at animation start and at animation end. INVISIBLE rather than
            // GONE keeps the title and indicator's layout space.
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mMapLogo != null) {
                        mMapLogo.setVisibility(View.VISIBLE);
                    }
                    if (mScaleTitle != null) {
                        mScaleTitle.setVisibility(View.INVISIBLE);
                    }
                    mScaleIndicator.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mMapLogo != null) {
                        mMapLogo.setVisibility(View.VISIBLE);
                    }
                    if (mScaleTitle != null) {
                        mScaleTitle.setVisibility(View.INVISIBLE);
                    }
                    mScaleIndicator.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            };
            ViewAnimHelper.fadeInWithListener(mRlScale, 300, listener);
        }
    }
}
