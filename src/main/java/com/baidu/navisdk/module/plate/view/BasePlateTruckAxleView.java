/*
 * Provides a route-result panel that lists truck axle settings in a vertical `RecyclerView`.
 * `onCreate` inflates the layout and `initViews` wires a mask, a close button and the list.
 * Showing the panel slides it in; the close button slides it out and then calls
 * `PlateController.showPlate()`. Both slides last 300 ms and toggle a shared `animating` flag. At
 * the end of the slide-out the root view is set to GONE and `hide(false)` is called. Each show
 * refreshes the adapter, and each hide clears its selection.
 */
package com.baidu.navisdk.module.plate.view;

import com.baidu.navisdk.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.routeresult2.BaseParams;

import com.baidu.navisdk.module.plate.adapter.TruckAxleSettingAdapter;
import com.baidu.navisdk.module.plate.controller.PlateController;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.utils.SlideAnimationUtils;

public class BasePlateTruckAxleView<T extends BaseParams> extends BaseRouteResultView<T> {

    private static final String LOG_TAG = "BasePlateTruckAxleView";

    /**
     * `initViews` creates the adapter only when it is null, so a later `initViews` call reuses the
     * same instance and its state.
     */
    private TruckAxleSettingAdapter adapter;

    private RelativeLayout maskView;
    private RelativeLayout closeButton;

    private RecyclerView listView;

    /**
     * This is true from the start callback to the end callback of either slide animation and is
     * read through `isAnimating`.
     */
    private boolean animating;
    private int viewState;


    public BasePlateTruckAxleView(Context context, T params) {
        super(context, params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bnav_sdk_dialog_truck_axle_select);

        initViews();
    }

    private void initViews() {
        maskView = (RelativeLayout) findViewById(R.id.rsm_list_view_mask);
        // The empty listener makes the mask clickable, so taps on it are consumed and do not reach
        // the views beneath.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume clicks so they don't pass through the mask
            }
        });

        closeButton = (RelativeLayout) findViewById(R.id.rsm_panel_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After hiding, the shared `PlateController` instance is asked to `showPlate`.
                hide(true);
                PlateController.getInstance().showPlate();
            }
        });

        listView = (RecyclerView) findViewById(R.id.rsm_list_content_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new TruckAxleSettingAdapter(context);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void onHide() {
        super.onHide();
        if (adapter != null) {
            // The selection is cleared on each hide, so reopening the panel starts with nothing
            // selected.
            adapter.clearSelection();
        }
    }

    @Override
    protected boolean onShow() {
        boolean shown = super.onShow();
        if (adapter != null) {
            // Every row is rebound on each show, and the result of `super.onShow()` is returned
            // unchanged.
            adapter.notifyDataSetChanged();
        }
        return shown;
    }


    /**
     * if you want change the display effect,please override this method
     */
    @Override
    protected void playHideAnimation() {
        // 执行关闭动画
        if (rootView != null) {
            // Any running animation is cancelled first, so a slide-in still in progress does not
            // compete with the slide-out.
            rootView.clearAnimation();

            Animation slideOutAnimation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0, 300);
            // `setFillAfter` keeps the panel at its slid-out position until `onAnimationEnd` sets
            // it to GONE, so it does not jump back into view for a frame.
            slideOutAnimation.setFillAfter(true);

            // 添加动画监听器
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(LOG_TAG, "start nearby search panel view hide anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(LOG_TAG, "end nearby search panel view hide anim!");
                    }
                    animating = false;
                    // The view is hidden and its animation cleared before `hide(false)` is called,
                    // so the base class finishes the hide on an already invisible view.
                    rootView.setVisibility(View.GONE);
                    rootView.clearAnimation();
                    hide(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            if (rootView != null) {
                rootView.startAnimation(slideOutAnimation);
            }
        }
    }

    /**
     * if you want change the display effect,please override this method
     */
    @Override
    protected void playShowAnimation() {
        if (rootView != null) {
            // 停止之前的所有动画
            rootView.clearAnimation();

            // show core layout
            rootView.setVisibility(View.VISIBLE);
            // 创建进入动画
            Animation slideInAnimation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0, 300);
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(LOG_TAG, "start nearby search panel view show anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(LOG_TAG, "end nearby search panel view show anim!");
                    }
                    // `animating` is reset here only, so it stays true if the animation never
                    // reaches its end.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // 启动动画
            rootView.startAnimation(slideInAnimation);

        }
    }

    /**
     * 获取内容视图
     * @return 悬浮框视图，如果未初始化则返回null
     */
    public View getContentView() {
        // This returns `rootView` as it stands, which may be null when the view is not yet
        // created.
        return rootView;
    }

    /**
     * 检查是否正在执行动画
     * @return 如果正在执行动画返回true，否则返回false
     */
    public boolean isAnimating() {
        // The value reflects only the slide animations of this class.
        return animating;
    }

    /**
     * 检查悬浮框是否显示
     * @return 如果悬浮框正在显示返回true，否则返回false
     */
    public boolean isPanelShown() {
        // 检查UI层面的显示状态
        boolean uiPanelShown = isShowing() && params != null
            && params.getRootView() != null
            && params.getRootView().getVisibility() == View.VISIBLE
            && params.getRootView().getParent() != null
            && ((ViewGroup) params.getRootView().getParent()).getVisibility() == View.VISIBLE;
        // The panel counts as shown only if all of these hold: `isShowing()` is true, `params` and
        // its root view are non-null, that root view is VISIBLE, and it has a parent that is also
        // VISIBLE. For example, `isShowing()` true with a GONE parent yields false. The cast
        // assumes the parent is a `ViewGroup`.
        return uiPanelShown;
    }

}
