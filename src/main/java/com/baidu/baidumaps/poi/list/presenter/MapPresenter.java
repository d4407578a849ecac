/*
 * Couples the map area with the POI list below it. Switching to full-screen map slides the list
 * out and shrinks the map layout's bottom margin in step, and switching back reverses both. Each
 * switch also refits the map to the first search result. bindLayout wires the toggle and touch
 * listeners and does the first fit. attachMapListener registers the click listener that onDestroy
 * removes. onResume sets the margin to the list's height once it has been laid out.
 */
package com.baidu.baidumaps.poi.list.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.poi.list.PoiMapClickListener;
import com.baidu.baidumaps.poi.utils.PoiMapViewport;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.ShowMapAction;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.map.MapStatus;

public class MapPresenter extends MvvmPresenter<PoiListViewModel> {

    private PoiMapClickListener mapListener;

    /**
     * Fits the map to the first result using the full screen size. The caller's flag is passed as
     * the animation flag.
     */
    private void updateMapStatus(boolean needAnim) {
        MapStatus status = PoiMapViewport.fitMapToPoiResult(viewModel.dataPresenter.getFirstResult(),
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight(),
                false, needAnim);
        MapViewFactory.getInstance().getCachedMapView().setMapStatus(status);
    }


    /**
     * Slides the list down by its own height in 150 ms while the margin follows as height minus
     * offset. Example: height 600 and offset 200 give a margin of 400, reaching 0 at the end.
     */
    private void animateHide(final View view) {
        int finalY = view.getHeight();
        // 创建ObjectAnimator来控制translationY属性
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, finalY);
        animator.setDuration(150); // 动画时长
        AnimatorSet s = new AnimatorSet();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度
                float value = (float) animation.getAnimatedValue();
                new StringBuilder().append("hide-- onAnimationUpdate: ").append(value);
                MapPresenter.this.viewModel.mapPresenter.setListBottomMargin(finalY - (int)value);
            }
        });
        s.play(animator); // 播放动画
        s.start();
    }

    /**
     * Reverse of animateHide: the offset runs from height to 0, so the margin grows from 0 back to
     * the list height.
     */
    private void animateShow(final View view) {
        int finalY = view.getHeight();

        // 创建ObjectAnimator来控制translationY属性
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", finalY, 0);
        animator.setDuration(150); // 动画时长
        AnimatorSet s = new AnimatorSet();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度
                float value = (float) animation.getAnimatedValue();
                new StringBuilder().append("show++ onAnimationUpdate: ").append(value);
                MapPresenter.this.viewModel.mapPresenter.setListBottomMargin(finalY - (int)value);
            }
        });
        s.play(animator); // 播放动画
        s.start();
    }

    /**
     * The map layout's params must be MarginLayoutParams or the cast throws. Setting them back
     * makes the layout pick up the new margin.
     */
    private void setListBottomMargin(int value) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) viewModel.binding.poiListMaplayout.getLayoutParams();
        p.bottomMargin = value;
        viewModel.binding.poiListMaplayout.setLayoutParams(p);
    }


    /**
     * Call once the binding exists. It ends with a non-animated fit to the current first result.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindLayout() {
        viewModel.binding.poiListMaplayout.setShowFullMapListener(new ShowMapAction.ShowFullMapListener() {
            @Override
            public void showMapAction(boolean b) {
                if (b) {
                    //全屏
                    animateHide(viewModel.binding.poiListView);

                } else {
                    //缩放回普通态
                    animateShow(viewModel.binding.poiListView);
                }
                // The refit animates only when entering full screen, because b doubles as the
                // animation flag.
                updateMapStatus(b);
            }
        });


        viewModel.binding.poiListMaplayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch in normal mode switches to full screen and is consumed. Once
                // full, touches pass through to the map.
                if (!viewModel.binding.poiListMaplayout.getMapFullStatus()) {
                    //调用全屏，消费掉触摸事件
                    viewModel.binding.poiListMaplayout.setMapFullStatus(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        updateMapStatus(false);

        viewModel.binding.poiListMaplayout.setPageTag("PoiListPG");


    }


    @Override
    public void onDestroy() {
        // Removes the same listener instance that attachMapListener registered.
        viewModel.binding.poiListMaplayout.removeMapViewListener(mapListener);
    }

    public void attachMapListener() {
        // Created lazily and reused, so repeated calls register one instance that onDestroy can
        // remove.
        if (mapListener == null) {
            mapListener = new PoiMapClickListener(viewModel);
        }
        viewModel.binding.poiListMaplayout.setMapViewListener(mapListener);
    }

    @Override
    public void onResume() {

        // Skipped when returning by back navigation, which leaves the existing margin as it is.
        if (!viewModel.pageDelegate.isNavigateBack()) {
            viewModel.binding.poiListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 移除监听器以避免重复调用
                    viewModel.binding.poiListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Runs after layout so the list height is measured; before layout it would be
                    // 0.
                    setListBottomMargin(viewModel.binding.poiListView.getHeight());
                }
            });
        }
    }

}
