/*
 * Shows the navigation bar's bottom ETA strip. A destination block holds arrival time, remaining
 * time, distance and a traffic-light count. When a via point exists, a second block for the
 * closest via point swaps in and out with the destination block every five seconds. Data arrives
 * through two LiveData observers in addViewModelObservers, which feed updateDestinationEtaInfo and
 * updateClosestViaEta. Traffic-light counts are shown only if they fit; that width check waits for
 * a main-queue idle handler. initViews binds the portrait or landscape layout, and rebindViews
 * rebuilds it after rotation. The swap handler, the pending idle handlers and the animation set
 * are shared state cleared by resetViaEtaView and dispose.
 */
package com.baidu.navisdk.module.newguide.subviews;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;

import app.norromex.NaviDataManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.newguide.viewmodels.EtaViewModel;
import com.baidu.navisdk.module.newguide.widgets.BaseLifecycleView;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.loop.LooperHandler;
import inflater.ViewInflater;

/**
 * 底部ETA信息
 */
public class RGBottomEtaBarView extends BaseLifecycleView {

    private static final String TAG = "RGBottomEtaBarView";
    /**
     * The only message code the via handler acts on. Each handling runs startViaEtaAnim, which
     * posts the same code again, so the swap repeats until the message is removed.
     */
    private static final int MSG_START_VIA_ETA_ANIM = 1; //开始途经点信息切换的消息
    /**
     * Stops addViewModelObservers from registering the two observers twice. dispose sets it back
     * to false so observers can be added again.
     */
    private boolean isObserverAdded = false; //界面是否添加过监听
    private EtaViewModel etaViewModel; //eta信息viewmodel

    //终点 ETA 信息
    private View destEtaContainer;
    private TextView destEtaText;
    private TextView destTrafficText;
    private TextView convoyText;
    private TextView destDistanceText;
    //途径点 ETA 信息
    private View viaEtaContainer;
    private TextView viaEtaText;
    private TextView viaNameText;
    private TextView viaTrafficText;
    private View etaBarContainer; //ETA区域
    /**
     * Created lazily by ensureViaEtaHandler. dispose clears its messages and sets it to null, and
     * the next via update creates a new one.
     */
    private Handler viaEtaHandler = null; //定时切换时间早操作的handle
    //横屏view
    private View landEtaView;
    /**
     * Only has effect in landscape. setEtaBarVisible forces it false in portrait, and while it is
     * true in landscape show() refuses and initViews skips binding the destination views.
     */
    private boolean isHidden = false;

    /**
     * Built together with inAnim and outAnim in startViaEtaAnim. resetViaEtaView sets all three to
     * null, so the next swap reloads them from resources.
     */
    private AnimationSet animSet;
    private Animation inAnim;
    private Animation outAnim;

    private View.OnClickListener clickListener;
    private MessageQueue.IdleHandler destTrafficIdleHandler; //等宽剪裁处理终点路况信息
    private MessageQueue.IdleHandler viaTrafficIdleHandler; //等宽剪裁处理途径点路况信息

    public RGBottomEtaBarView(Context context, ViewGroup parentViewGroup, SubviewCallback listener,
                              LifecycleOwner lifeCycleOwner, ViewModelStore storeOwner,
                              ViewGroup etaBarInnerContainer) {
        // Views are bound before observers are added. LiveData can deliver its current value as
        // soon as an observer registers, and the update methods need the TextViews found first.
        super(context, parentViewGroup, listener, lifeCycleOwner, storeOwner);
        initViews(etaBarInnerContainer);
        addViewModelObservers();
    }

    /**
     * Returns true only when the destination block can hold the ETA text plus the traffic-light
     * text. Available width is the container's measured width minus a margin. Example: a 600px
     * container with a 20px margin gives 580; ETA text of 400 plus a traffic part of 150 needs
     * 550, so the result is true. A traffic part of 180 needs exactly 580, and because the
     * comparison is strict the result is false. It is also false when either view is null or the
     * container is not yet measured.
     */
    private boolean isTrafficLightWidthEnough(String trafficLightCountTxt) {
        boolean isWidthEnough = false;
        if (destEtaContainer != null && null != destTrafficText) {
            int maxWidth = destEtaContainer.getMeasuredWidth() - ViewInflater.getResources()
                    .getDimensionPixelOffset(R.dimen.nsdk_rg_bottom_eta_bar_text_margin);
            int trafficLightViewWidth = getTrafficLightViewWidth(destTrafficText, trafficLightCountTxt);
            int needWidth = trafficLightViewWidth;
            if (destEtaText != null) {
                needWidth += BannerTextUtils.measureTextWidth(destEtaText,
                        destEtaText.getText().toString());
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isTrafficLightWidthEnough-> trafficLightCount= " + trafficLightCountTxt
                        + ", maxWidth= " + maxWidth + ", needWidth" + needWidth
                        + ", trafficLightViewWidth= " + trafficLightViewWidth);
            }
            isWidthEnough = maxWidth > needWidth;
        }
        return isWidthEnough;
    }

    /**
     * Same strict width test as isTrafficLightWidthEnough, but for the via block. Only the via ETA
     * text is added to the traffic-light width; the via name is not counted.
     */
    private boolean isViaTrafficLightWidthEnough(String trafficLightCountTxt) {
        boolean isWidthEnough = false;
        if (viaEtaContainer != null && null != viaTrafficText) {
            int maxWidth = viaEtaContainer.getMeasuredWidth() - ViewInflater.getResources()
                    .getDimensionPixelOffset(R.dimen.nsdk_rg_bottom_eta_bar_text_margin);
            int trafficLightViewWidth = getTrafficLightViewWidth(viaTrafficText, trafficLightCountTxt);
            int needWidth = trafficLightViewWidth;
            if (viaEtaText != null) {
                needWidth += BannerTextUtils.measureTextWidth(viaEtaText,
                        viaEtaText.getText().toString());
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isViaTrafficLightWidthEnough-> trafficLightCount= " + trafficLightCountTxt
                        + ", maxWidth= " + maxWidth + ", needWidth" + needWidth
                        + ", trafficLightViewWidth= " + trafficLightViewWidth);
            }
            isWidthEnough = maxWidth > needWidth;
        }
        return isWidthEnough;
    }

    private void setDestTrafficVisibility(int visibility) {
        if (destTrafficText != null) {
            destTrafficText.setVisibility(visibility);
        }
    }

    private void setViaTrafficVisibility(int visibility) {
        if (viaTrafficText != null) {
            viaTrafficText.setVisibility(visibility);
        }
    }

    /**
     * Swaps which block is on screen and schedules the next swap. If the via container has no
     * pending animation or already holds outAnim, the destination block goes out and the via block
     * comes in. Otherwise the via block goes out and the destination comes in. On the first call
     * the via block therefore slides in. The via view is inflated on demand, and nothing happens
     * if either container is still missing.
     */
    private void startViaEtaAnim() {
        if (SwitchableLog.LOGGABLE) SwitchableLog.log("RGBottomEtaBarView VIA_ETA", "startViaEtaAnim");
        if (viaEtaContainer == null) {
            initViaPointView(etaBarContainer);
        }
        if (destEtaContainer != null && viaEtaContainer != null) {
            // The three animation fields are always rebuilt as a group, because resetViaEtaView
            // nulls them together.
            if (animSet == null || inAnim == null || outAnim == null) {
                animSet = new AnimationSet(true);
                animSet.setFillAfter(true);
                inAnim = AnimationUtils.loadAnimation(
                        FrameworkContext.getInstance().getContext(),
                        R.anim.nsdk_rg_rp_in);
                outAnim = AnimationUtils.loadAnimation(
                        FrameworkContext.getInstance().getContext(),
                        R.anim.nsdk_rg_rp_out);
                animSet.addAnimation(inAnim);
                animSet.addAnimation(outAnim);
            }
            //根据途经点区域当前的动画决定两块区域的进出方向
            if ((viaEtaContainer.getAnimation() != null) && (viaEtaContainer.getAnimation() != outAnim)) {
                destEtaContainer.clearAnimation();
                viaEtaContainer.clearAnimation();
                viaEtaContainer.setAnimation(outAnim);
                destEtaContainer.setAnimation(inAnim);
            } else {
                destEtaContainer.clearAnimation();
                viaEtaContainer.clearAnimation();
                destEtaContainer.setAnimation(outAnim);
                viaEtaContainer.setAnimation(inAnim);
            }
            // The via container is set VISIBLE on every swap because initViaPointView and
            // resetViaEtaView leave it GONE. The destination block's visibility is never changed
            // here.
            viaEtaContainer.setVisibility(View.VISIBLE);
            animSet.start();
            ensureViaEtaHandler();
            if (viaEtaHandler != null) {
                // Any pending swap is removed first so a manual swap restarts the five-second
                // countdown instead of adding a second timer.
                if (viaEtaHandler.hasMessages(MSG_START_VIA_ETA_ANIM)) {
                    viaEtaHandler.removeMessages(MSG_START_VIA_ETA_ANIM);
                }
                viaEtaHandler.sendEmptyMessageDelayed(MSG_START_VIA_ETA_ANIM, 5 * 1000);
            }
        }
    }

    /**
     * 修改终点 eta 信息
     */
    private void updateDestinationEtaInfo(@Nullable EtaViewModel.DestEtaInfo destEtaInfo) {
        // A null value only logs, so the texts shown before stay on screen.
        if (destEtaInfo == null) {
            if (NavLogger.PRO_NAV.isErrorEnabled()) {
                NavLogger.PRO_NAV.error(TAG, "updateDestinationEtaInfo: destEtaInfo == null ");
            }
            return;
        }
        if (destEtaText != null) {
            // Arrival time and remaining time are joined with one space.
            destEtaText.setText(String.format("%s %s", destEtaInfo.arrivalTime, destEtaInfo.remainTime));
        }
        if (destDistanceText != null) {
            destDistanceText.setText(destEtaInfo.remainDistance);
        }
        updateDestinationTrafficLight(destEtaInfo.trafficLightCount);
    }

    /**
     * Calls off the main thread are dropped with no change to the view, since this method adds
     * idle handlers to the caller's queue and touches views. A count of zero or less hides the
     * text at once. A positive count sets the text now, but its visibility is decided later by a
     * one-shot idle handler.
     */
    private void updateDestinationTrafficLight(final int trafficLightCount) {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "updateDestinationTrafficLight: " + trafficLightCount);
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "updateTrafficCount not main thread, return!");
            }
            return;
        }
        if (null != destTrafficText) {
            // Any idle handler still pending from an older count is removed, so only the newest
            // count decides visibility.
            if (null != destTrafficIdleHandler) {
                Looper.myQueue().removeIdleHandler(destTrafficIdleHandler);
                destTrafficIdleHandler = null;
            }
            if (trafficLightCount > 0) {
                destTrafficText.setText(FrameworkContext.getInstance().getContext()
                        .getString(R.string.nsdk_string_route_traffic_light_count, trafficLightCount));
                // The width check measures only the digits, for example "3" for a count of 3, plus
                // the icon width and left padding. It does not measure the formatted string set on
                // the view.
                destTrafficIdleHandler = new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (isTrafficLightWidthEnough("" + trafficLightCount)) {
                            setDestTrafficVisibility(View.VISIBLE);
                        } else {
                            setDestTrafficVisibility(View.GONE);
                        }
                        destTrafficIdleHandler = null;
                        // Returning false removes this handler from the queue after one run.
                        return false;
                    }
                };
                Looper.myQueue().addIdleHandler(destTrafficIdleHandler);
            } else {
                setDestTrafficVisibility(View.GONE);
            }
        }
    }

    /**
     * For a valid via point, inflates the via views if needed, fills in the name and ETA, and
     * starts the swap timer. For null or invalid data, resetViaEtaView(true) hides the via block
     * and stops the swap loop.
     */
    private void updateClosestViaEta(@Nullable EtaViewModel.ViaPointEtaInfo viaPointEtaInfo) {
        if (viaPointEtaInfo != null && viaPointEtaInfo.isValid()) {
            if (viaEtaContainer == null) {
                initViaPointView(etaBarContainer);
            }
            viaNameText.setText(viaPointEtaInfo.name);
            viaEtaText.setText(String.format("%s %s", viaPointEtaInfo.arrivalTime, viaPointEtaInfo.remainTime));
            ensureViaEtaHandler();
            // A timer is only started when none is pending, so frequent ETA updates do not keep
            // pushing the next swap back.
            if (!viaEtaHandler.hasMessages(MSG_START_VIA_ETA_ANIM)) {
                viaEtaHandler.sendEmptyMessageDelayed(MSG_START_VIA_ETA_ANIM, 5 * 1000);
            }
            updateViaPointTrafficLight(viaPointEtaInfo.trafficLightCount);
        } else {
            resetViaEtaView(true);
        }
    }

    /**
     * Same deferred visibility check as updateDestinationTrafficLight, but for the via block. This
     * version has no main-thread test before using Looper.myQueue().
     */
    private void updateViaPointTrafficLight(final int trafficLightCount) {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "updateViaPointTrafficLight: " + trafficLightCount);
        }
        if (null != viaTrafficText) {
            if (viaTrafficIdleHandler != null) {
                Looper.myQueue().removeIdleHandler(viaTrafficIdleHandler);
                viaTrafficIdleHandler = null;
            }
            if (trafficLightCount > 0) {
                // The via text is the bare count, for example "4", with no string resource around
                // it.
                viaTrafficText.setText("" + trafficLightCount);
                viaTrafficIdleHandler = new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (isViaTrafficLightWidthEnough("" + trafficLightCount)) {
                            setViaTrafficVisibility(View.VISIBLE);
                        } else {
                            setViaTrafficVisibility(View.GONE);
                        }
                        viaTrafficIdleHandler = null;
                        return false;
                    }
                };
                Looper.myQueue().addIdleHandler(viaTrafficIdleHandler);
            } else {
                setViaTrafficVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the landscape stub if it is still in the tree. Once inflated, a ViewStub is removed
     * from its parent, so later lookups return null and inflation is skipped. The landscape view
     * is then shown with the current click listener.
     */
    private void loadLandViewContainer(ViewGroup parentView) {
        ViewStub landViewStub = (ViewStub) parentView.findViewById(R.id.nsdk_layout_rg_bottom_eta_bar_land);
        if (landViewStub != null) {
            try {
                ResourceUtils.inflateViewStub(landViewStub);
            } catch (Exception e) {
                if (NavLogger.PRO_NAV.isErrorEnabled()) {
                    NavLogger.PRO_NAV.error(TAG, "loadLandViewContainer: " + e.toString());
                }
            }
        }
        landEtaView = parentView.findViewById(R.id.rg_bottom_eta_bar_container_land);
        if (landEtaView != null) {
            landEtaView.setVisibility(View.VISIBLE);
            landEtaView.setOnClickListener(clickListener);
        }

        View styleLayout = parentView.findViewById(R.id.rg_bottom_eta_bar_container_port);
        // INVISIBLE rather than GONE keeps the portrait container's space in the layout while it
        // is hidden.
        styleLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true when a via point exists and a swap was triggered by hand. The pending timer is
     * removed first, and startViaEtaAnim schedules a fresh five-second one. Returns false
     * otherwise, so the bar click falls through to the external listener.
     */
    private boolean fastSwitchEtaDetail() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "fastSwitchEtaDetail: ");
        }
        // 当前有途径点才进行切换
        if (etaViewModel != null && etaViewModel.hasViaPoint()) {
            // 先停掉定时切换ETA的消息
            if (viaEtaHandler != null) {
                viaEtaHandler.removeMessages(MSG_START_VIA_ETA_ANIM);
            }
            // 主动触发ETA与途经点切换。
            startViaEtaAnim();
            return true;
        }
        return false;
    }

    /**
     * Width of the traffic-light part: the measured count text, plus the icon size from a
     * dimension resource, plus the view's left compound padding.
     */
    private int getTrafficLightViewWidth(TextView textView, String trafficLightCount) {
        return BannerTextUtils.measureTextWidth(textView, trafficLightCount)
                + ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_toobox_bottom_eta_traffic_light_text_drawable)
                + textView.getCompoundPaddingLeft();
    }

    /**
     * 初始化图层，根据横竖屏加载不同的布局并获取View
     */
    private void initViews(ViewGroup etaBarInnerContainer) {
        // A landscape view from an earlier binding is hidden and loses its listener. In landscape,
        // loadLandViewContainer looks it up again.
        if (landEtaView != null) {
            landEtaView.setVisibility(View.GONE);
            landEtaView.setOnClickListener(null);
            landEtaView = null;
        }
        // In portrait the container is found inside the inner container. In landscape the portrait
        // stub is inflated from parentViewGroup, styled, and the landscape view is loaded from the
        // inner container.
        if (isOrientationPortrait()) {
            etaBarContainer = etaBarInnerContainer.findViewById(R.id.rg_bottom_eta_bar_container_port);
            etaBarContainer.setVisibility(View.VISIBLE);
        } else {
            ViewStub portViewStub = (ViewStub) parentViewGroup.findViewById(R.id.nsdk_layout_rg_bottom_eta_bar_port);
            if (portViewStub != null) {
                try {
                    ResourceUtils.inflateViewStub(portViewStub);
                } catch (Exception e) {
                    if (NavLogger.PRO_NAV.isErrorEnabled()) {
                        NavLogger.PRO_NAV.error(TAG, "loadLandViewContainer: " + e.toString());
                    }
                }
            }
            etaBarContainer = parentViewGroup.findViewById(R.id.rg_bottom_eta_bar_container_port);
            ResourceUtils.applyStyle(etaBarContainer, 2131361955);
            loadLandViewContainer(etaBarInnerContainer);
        }
        // 横竖屏切换需要重新添加
        etaBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fastSwitchEtaDetail() && null != clickListener) {
                    clickListener.onClick(view);
                }
            }
        });
        // When hidden in landscape, the destination fields keep whatever views they referenced
        // before, or null.
        if (isHidden && !isOrientationPortrait()) {
            return;
        }
        initEtaView(etaBarContainer);
    }

    /**
     * Reads the orientation field inherited from BaseLifecycleView.
     */
    private boolean isOrientationPortrait() {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Finds the destination views and inflates the convoy stub once. If that inflation fails, it
     * is only logged and convoyText may stay null, which setConvoyVisibility checks for.
     */
    private void initEtaView(View barContainer) {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "initEtaView> isOrientationPortrait=" + isOrientationPortrait());
        }
        //设置eta等信息
        destEtaContainer = barContainer.findViewById(R.id.nsdk_layout_rg_bottom_eta_bar);
        destEtaText = (TextView) barContainer.findViewById(R.id.nsdk_id_bottom_eta_time_dis);
        try {
            ViewStub convoyStub = (ViewStub) barContainer.findViewById(R.id.rg_bottom_eta_bar_convoy_sub);
            if (convoyStub != null) {
                ResourceUtils.inflateViewStub(convoyStub);
            }
        } catch (Exception e) {
            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                NavLogger.PRO_NAV.info(TAG, "initEtaView ViewStub mConvoyTV exception: " + e.toString());
            }
            if (NavLogger.PRO_NAV.isExceptionEnabled()) {
                NavLogger.PRO_NAV.printException("load mConvoyTV exception", e);
            }
        }
        convoyText = (TextView) barContainer.findViewById(R.id.tv_convoy);
        destDistanceText = (TextView) barContainer.findViewById(R.id.nsdk_id_bottom_eta_rest_dis);
        destTrafficText = (TextView) barContainer.findViewById(R.id.nsdk_id_bottom_eta_traffic_light);
    }

    /**
     * Creates the handler only once. Its onMessage ignores every code except
     * MSG_START_VIA_ETA_ANIM.
     */
    private void ensureViaEtaHandler() {
        if (viaEtaHandler == null) {
            viaEtaHandler = new LooperHandler("RGToolBoxView") {
                @Override
                public void onMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_START_VIA_ETA_ANIM:
                            startViaEtaAnim();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * Inflates the via stub if still present and binds the via views. The via block starts GONE
     * until startViaEtaAnim shows it. If the via container is not found, the via fields keep their
     * old values.
     */
    private void initViaPointView(View barContainer) {
        try {
            ViewStub viaPointStub = (ViewStub) barContainer.findViewById(R.id.via_point_sub);
            if (viaPointStub != null) {
                ResourceUtils.inflateViewStub(viaPointStub);
            }
        } catch (Exception e) {
            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                NavLogger.PRO_NAV.info(TAG, "initViaPointView ViewStub exception: " + e.toString());
            }
            if (NavLogger.PRO_NAV.isExceptionEnabled()) {
                NavLogger.PRO_NAV.printException("load initViaPointView exception", e);
            }
        }
        View parent = barContainer.findViewById(R.id.via_point_container);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("RGBottomEtaBarView VIA_ETA", "initViaEtaView->parent=" + parent);
        }
        if (parent != null) {
            viaEtaContainer = parent;
            viaEtaText = (TextView) parent.findViewById(R.id.nsdk_id_via_eta);
            viaNameText = (TextView) parent.findViewById(R.id.nsdk_id_via_name);
            viaTrafficText = (TextView) parent.findViewById(R.id.nsdk_id_via_traffic_light);
            viaEtaContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called after rotation. The super call comes before initViews, which reads orientation. The
     * pending swap message is kept because of the false argument. viaEtaContainer is nulled so the
     * next via update or swap inflates from the new bar. refreshEta then asks the view model to
     * push its values again.
     */
    public void rebindViews(ViewGroup container, int orientation, ViewGroup etaBarInnerContainer) {
        super.onOrientationChanged(container, orientation);
        resetViaEtaView(false);
        initViews(etaBarInnerContainer);
        viaEtaContainer = null;
        if (etaViewModel != null) {
            etaViewModel.refreshEta();
        }
    }

    /**
     * Clears both blocks' animations, hides the via block and drops the animation objects so they
     * are rebuilt. Pass true to also stop the five-second swap loop.
     */
    public void resetViaEtaView(boolean needRemoveMessage) {
        if (viaEtaContainer != null) {
            viaEtaContainer.clearAnimation();
            viaEtaContainer.setVisibility(View.GONE);
        }
        if (destEtaContainer != null) {
            destEtaContainer.clearAnimation();
        }
        inAnim = null;
        outAnim = null;
        animSet = null;
        if (needRemoveMessage && viaEtaHandler != null) {
            viaEtaHandler.removeMessages(MSG_START_VIA_ETA_ANIM);
        }
    }

    public void setConvoyVisibility(int visibility) {
        if (convoyText != null) {
            convoyText.setVisibility(visibility);
        }
    }

    /**
     * The listener is stored for the bar's fallback click. It is applied to the landscape view at
     * once if that view exists, or later when loadLandViewContainer binds it.
     */
    public void setEtaClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (landEtaView != null) {
            landEtaView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
    }

    @Override
    public void dispose() {
        // Must run on the thread whose queue received the idle handlers, since Looper.myQueue()
        // returns the caller's queue.
        super.dispose();
        // Resetting the flag lets addViewModelObservers register again after a dispose.
        isObserverAdded = false;
        if (null != viaEtaHandler) {
            viaEtaHandler.removeCallbacksAndMessages(null);
            viaEtaHandler = null;
        }
        if (null != destTrafficIdleHandler) {
            Looper.myQueue().removeIdleHandler(destTrafficIdleHandler);
            destTrafficIdleHandler = null;
        }
        if (null != viaTrafficIdleHandler) {
            Looper.myQueue().removeIdleHandler(viaTrafficIdleHandler);
            viaTrafficIdleHandler = null;
        }
    }

    public void addViewModelObservers() {
        if (etaViewModel == null) {
            // The view model is fetched lazily. If it is still null, the method returns without
            // setting isObserverAdded, so a later call can retry.
            etaViewModel = NaviDataManager.getInstance().getViewModels().getEtaViewModel();
        }
        if (etaViewModel == null) {
            if (NavLogger.PRO_NAV.isErrorEnabled()) {
                NavLogger.PRO_NAV.error(TAG, "addObserver mEtaViewModel == null:");
            }
            return;
        }
        if (isObserverAdded) {
            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                NavLogger.PRO_NAV.info(TAG, "addObserver isAddObserver: true");
            }
            return;
        }
        isObserverAdded = true;

        // Both observers are bound to the inherited lifecycleOwner and route straight into the
        // update methods.
        etaViewModel.getClosetViaLiveData().observe(lifecycleOwner, new Observer<EtaViewModel.ViaPointEtaInfo>() {
            @Override
            public void onChanged(@Nullable EtaViewModel.ViaPointEtaInfo viaPointEtaInfo) {
                if (NavLogger.PRO_NAV.isInfoEnabled()) {
                    NavLogger.PRO_NAV.info(TAG, "onChanged getClosetViaLiveData: " + viaPointEtaInfo);
                }
                updateClosestViaEta(viaPointEtaInfo);
            }
        });

        etaViewModel.getDestShowLiveData().observe(lifecycleOwner, new Observer<EtaViewModel.DestEtaInfo>() {
            @Override
            public void onChanged(@Nullable EtaViewModel.DestEtaInfo destShowInfo) {
                if (NavLogger.PRO_NAV.isInfoEnabled()) {
                    NavLogger.PRO_NAV.info(TAG, "onChanged getDestShowLiveData: " + destShowInfo);
                }
                updateDestinationEtaInfo(destShowInfo);
            }
        });

    }

    @Override
    public boolean show() {
        // While hidden in landscape the bar is not shown and false is returned; portrait always
        // defers to super.show().
        if (isHidden && !isOrientationPortrait()) {
            return false;
        }
        return super.show();
    }

    /**
     * 设置当前的可见性
     *
     * @param visible 可见
     */
    public void setEtaBarVisible(int visible, ViewGroup container) {
        // In portrait the request is ignored and the hidden flag cleared. In landscape the flag is
        // recorded, the views are rebuilt (skipping the destination binding when hidden), and the
        // container's visibility is set. The container argument is used as the inner container for
        // initViews.
        if (isOrientationPortrait()) {
            isHidden = false;
            return;
        }
        if (visible == View.VISIBLE) {
            isHidden = false;
        } else {
            isHidden = true;
        }
        initViews(container);
        etaBarContainer.setVisibility(visible);
    }

    public ViewGroup getContainer() {
        // Returns whichever container initViews bound last, cast to ViewGroup.
        return (ViewGroup) etaBarContainer;
    }
}
