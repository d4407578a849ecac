/*
 * Home screen of the base mode: the shared map view fills the window behind a bottom panel of
 * entry buttons, and every entry tap or map object tap opens WelcomeScreen with "app_normal_mode"
 * and closes this activity. onStart moves the map view from MapViewFactory into rootLayout and
 * turns off 3D and overlook gestures on the map view module's looper. Toggling full map slides the
 * bottom panel out or back in over 150 ms; each animation frame sets the map layout's bottom
 * margin to the panel's still visible height, while the map's vertical offset animates between
 * zero and a quarter of the screen height. Back must be pressed twice within three seconds to
 * leave.
 */
package com.baidu.baidumaps.basemode;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.baidumaps.basemode.maplayout.BaseModeHomeMapLayout;
import com.baidu.baidumaps.basemode.maplayout.FullMapToggle;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.DeviceHelper;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseModeActivity  extends FragmentActivity {

    private MapSurfaceView mapView;
    private FrameLayout rootLayout;
    private LinearLayout bottomLayout;
    private BaseModeHomeMapLayout mapLayout;
    private long lastBackPressTime = 0;
    private Toast toast;



    @Override
    public void onBackPressed() {
        // Example: presses at t=0 and t=2500 ms leave the activity; presses at t=0 and t=3500 ms
        // only show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            lastBackPressTime = System.currentTimeMillis();
            toast = MToast.makeText(AppContextProvider.getContext(), "再按一次退出示例导航", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            cancelToast();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawable(null);
        // 状态栏背景透明（无全屏的需求）
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 安卓6.0以上状态栏字体颜色深色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Both branches draw the layout under the transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Only Android 6.0 and later support dark status bar icons, so only this branch asks
            // for them.
            DeviceHelper.setStatusBarLightMode(window,true);
        }
        setContentView(R.layout.base_mode_firstpage);
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The map view is one shared instance, fetched again on every start because another screen
        // may hold it.
        mapView = MapViewFactory.getInstance().getMapView();
        // The listener holds this activity only weakly, so the shared map view does not keep a
        // finished activity in memory.
        mapView.getController().setMapViewListener(new WeakMapViewListener(this));
        mapView.getController().setMapClickEnable(true);

        LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, new LooperTask() {
            @Override
            public void run() {
                mapView.getController().set3DGestureEnable(false);
                mapView.getController().setOverlookGestureEnable(false);
            }
        }, ScheduleConfig.forSetupData());

        ViewGroup parent = (ViewGroup) mapView.getParent();
        // A view can have only one parent, so the map view is removed from any other container
        // first; if rootLayout already holds it nothing changes.
        if(parent == null) {
            rootLayout.addView(mapView);
        } else if(parent != rootLayout) {
            parent.removeView(mapView);
            rootLayout.addView(mapView);
        }
        // Each start restores the half-panel offset with an animation.
        resetMapOffset();
    }

    private float getMapOffset() {
        // A quarter of the screen height, e.g. 2400px gives 2400 * 0.5 / 2 = 600.
        return (float) (ScreenUtils.getScreenHeight(this) * 0.5) / 2;
    }

    private void resetMapOffset() {
        updateMapOffset(false, true);
    }

    public void updateMapOffset(boolean isFull, boolean animate) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapStatus mapStatus = mapView.getMapStatus();
        mapStatus.yOffset = isFull ? 0 : getMapOffset();
        if(animate) {
            // 150 ms matches the duration of the panel slide.
            mapView.animateTo(mapStatus, 150);
        } else {
            mapView.setMapStatus(mapStatus);
        }
    }

    private void listenLayoutChange() {
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the margin is set once from the first measured
                // height; later changes come from the slide animations.
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int newBottomLayoutHeight = bottomLayout.getHeight();
                setMapBottomMargin(newBottomLayoutHeight);
            }
        });
    }

    private void setMapBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mapLayout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        mapLayout.setLayoutParams(params);
    }

    private void animateHide(final View view) {
        // Height is read when the animation starts; a panel not yet laid out has height 0 and does
        // not move.
        final int bottomHeight = view.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0F, bottomHeight);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                new StringBuilder().append("hide-- onAnimationUpdate: ").append(value);
                // With a 600px panel, translation 150 gives a margin of 450, reaching 0 at the end
                // so the map fills the freed space.
                int newMarginValue = bottomHeight - (int) value;
                setMapBottomMargin(newMarginValue);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();

    }
    private int computeBottomLayoutHeight() {
        // Panel height on short screens: view screen height minus 218dp.
        return ScreenUtils.getViewScreenHeight(this) - ScreenUtils.dip2px(218);
    }

    private boolean isShortScreen() {
        // Short means the view cannot fit 430dp plus 218dp, e.g. below 1944px at density 3.
        int minNeedHeight = ScreenUtils.dip2px(430) + ScreenUtils.dip2px(218);
        return ScreenUtils.getViewScreenHeight(this) - minNeedHeight < 0;
    }
    private void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.base_model_root_lay);
        bottomLayout = (LinearLayout) findViewById(R.id.first_page_bottom);
        mapLayout = (BaseModeHomeMapLayout) findViewById(R.id.base_home_maplay);
        mapLayout.setShowFullMapListener(new FullMapToggle.FullMapListener()
        {
            @Override
            public void showMapAction(boolean isFull) {
                if(isFull) {
                    animateHide(bottomLayout);
                } else {
                    animateShow(bottomLayout);
                }
                updateMapOffset(isFull, true);
            }
        });
        // Registered before the short-screen resize, so the first layout pass reports the reduced
        // height to the map margin.
        listenLayoutChange();

        // 点击入口
        mapLayout.setTrafficClickListener(clickListener);
        mapLayout.setLocationClickListener(clickListener);
        findViewById(R.id.first_guide_rl).setOnClickListener(clickListener);
        findViewById(R.id.first_nearby_rl).setOnClickListener(clickListener);
        findViewById(R.id.first_discovery_rl).setOnClickListener(clickListener);
        findViewById(R.id.base_model_all_screen).setOnClickListener(clickListener);
        findViewById(R.id.base_model_scan_first).setOnClickListener(clickListener);

        if(isShortScreen()) {
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = computeBottomLayoutHeight();
            bottomLayout.setLayoutParams(layoutParams);
            bottomLayout.requestLayout();
        }
    }

    private void animateShow(final View view) {

        final int bottomHeight = view.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", bottomHeight, 0F);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                new StringBuilder().append("show++ onAnimationUpdate: ").append(value);
                // Margin grows from 0 to the panel height as it slides back up.
                int newMarginValue = bottomHeight - (int) value;
                setMapBottomMargin(newMarginValue);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();
    }

    // 跳转到WelcomeScreen中
    private void openWelcomeScreen() {
        Intent intent = new Intent();
        intent.setClassName(this, WelcomeScreen.class.getName());
        intent.putExtra("app_normal_mode", true);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so back from WelcomeScreen does not
        // return here.
        finish();
    }

    /**
     * Shared by every entry button and by the traffic and location controls; all of them lead to
     * the same screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            openWelcomeScreen();
        }
    };

    /**
     * Only onClickedMapObj acts; the activity may already be collected, in which case the click is
     * dropped.
     */
    private static class WeakMapViewListener extends DefaultMapViewListener {

        WeakReference<BaseModeActivity> activityRef;
        final long clickInterval = 500;
        long lastClickTime = 0;
        public WeakMapViewListener(BaseModeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClickedBackground(int i, int i1) {
            BaseModeActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
        }

        @Override
        public void onClickedMapObj(List<MapObj> list) {
            BaseModeActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if(activity == null) {
                return;
            }
            if(System.currentTimeMillis() - lastClickTime < clickInterval) {
                return;
            }
            activity.openWelcomeScreen();
        }
    }

    /**
     * Called before leaving so the exit hint does not stay on screen after the activity closes.
     */
    private void cancelToast() {
        if(toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
