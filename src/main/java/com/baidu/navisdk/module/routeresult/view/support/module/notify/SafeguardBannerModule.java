/*
 * Shows yellow-tip banners on the route result page through one NotifyQueue, and picks the banner
 * kind from the tip type when the page reaches PART_SUCCESS. dispatchEvent must run first because
 * it caches the notify-banner container, and every show method returns early while that container
 * is null. Each show method builds a banner, enqueues it, asks the queue to show the next item and
 * turns route tips visible; closeBanners acts on the current item and hides the tips again. Tip
 * type 64 goes through a plate, login and join check before the safeguard banner appears, and
 * SafeguardManager's shared count caps how often it shows.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.notify;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.layout.NavModule;
import app.layout.SubModule;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.navisafeguard.SafeguardManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceUtils;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.NotifyItem;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.NotifyQueue;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.BannerButtonListener;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.BannerClickListener;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.DestNotifyBanner;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.DestRemindBanner;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.SingleButtonBanner;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerInfo;
import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import moduleparams.BaseModuleParams;

public class SafeguardBannerModule extends RouteResultModule implements BannerClickListener {

    private static final boolean logEnabled = true;


    /**
     * Holds every banner this module creates; closeBanners works on its current item and release
     * clears it.
     */
    private NotifyQueue bannerManager = new NotifyQueue();
    private View bannerView;

    /**
     * Set in dispatchEvent from the SUB_NOTIFY_BANNER panel data; banners are inflated into
     * container, so nothing can show before the first dispatch.
     */
    private BaseModuleParams bannerHolder;
    private ViewGroup container;

    public SafeguardBannerModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public void dispatchEvent(SubModule subModule, Object arg) {
        super.dispatchEvent(subModule, arg);
        this.bannerHolder = getPanelData(SubModule.SUB_NOTIFY_BANNER);
        // Read again on every dispatch, so a later dispatch can change the view that new banners
        // are created in.
        container = bannerHolder.containerView;
    }

    /**
     * Builds a sample tip and shows it as a car banner with an empty button listener, but only
     * while SwitchableLog.LOGGABLE is set.
     */
    private void showTestBanner() {
        if (SwitchableLog.LOGGABLE) {
            YellowTipInfo testInfo = YellowTipInfo.createSample();
            RouteCarYBannerInfo carYBanner = RouteCarYBannerInfo.fromTipInfo(testInfo);
            showCarYBanner(carYBanner, new BannerButtonListener() {
                @Override
                public void onButtonClick(View v, int index1, int index2, Object data) {
                }
            });

        }
    }

    /**
     * 关闭当前正在显示的banner<br>
     * 你也许需要知道，这个方法可以在任何位置调用，如果当前未展示banner，则不做任何事
     */
    public void closeBanners() {
        // Returns when no banner is current, so callers can invoke this at any time without
        // checking first.
        if (bannerManager == null || bannerManager.getCurrent() == null) {
            return;
        }
        NotifyQueue manager = bannerManager;
        // Cancelable items are dismissed and removable items are removed from the queue; the two
        // flags are checked separately.
        if (manager.getCurrent().isCancelable()) {
            manager.dismissCurrent();
        }
        if (manager.getCurrent().isRemovable()) {
            manager.removeCurrent();
        }
        // Route tips are hidden even when the current item was neither cancelable nor removable.
        view.setRouteTipsVisible(false);
    }

    /**
     * 显示安全保障banner
     * @param leftTitle banner文本
     * @param rightButtonText 按钮文字
     * @param listener 按钮点击事件
     */
    public void showNaviSafeBanner(String leftTitle, String rightButtonText,
                                           SingleButtonBanner.SingleButtonListener listener) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(this.tag, "showNaviSafeBanner"
                    + ", title=" + leftTitle
                    + ", btnText=" + rightButtonText);
        }
        // With no container from dispatchEvent or no live activity there is nowhere to create the
        // banner, so the call is dropped and the show count is not raised.
        if (container == null) {
            return;
        }
        Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }

        SingleButtonBanner banner = new SingleButtonBanner();
        // The click tag "navi_safe_banner" is what onBannerClick checks before it logs the close
        // statistic.
        NotifyItem item = banner.setClickTag("navi_safe_banner")
                .setTitle(leftTitle).setButtonText(rightButtonText)
                .setBannerListener(this) // 用户点击关闭按钮之后的回调，banner会自动消失
                .setButtonListener(listener) // 用户点击按钮之后的回调，banner不会自动消失，需要你手动调用closeBanners()关闭banner
                .createBanner(activity, container); // 底层创建banner
        if (item == null) {
            return;
        }
        // Display goes through the queue rather than the view, so the queue tracks the current
        // item that closeBanners later dismisses or removes.
        bannerManager.enqueue(item);
        bannerManager.showNext();
        // Each display that gets this far adds 1 to the shared safeguard count, which
        // onStateChanged compares with its limit of 2.
        SafeguardManager.getInstance().updateShowCount(1);
        UserOpStatistics.getInstance().addOp("2.h.a");
        view.setRouteTipsVisible(true);
    }

    /**
     * 显示通知banner
     */
    private void showCarYBanner(RouteCarYBannerInfo data, BannerButtonListener listener) {
        if (container == null) {
            return;
        }
        if (data == null) {
            return;
        }
        Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }
        // The module registers itself as banner listener, so a close click reaches onBannerClick,
        // while button clicks go to the listener that was passed in.
        DestNotifyBanner notify = new DestNotifyBanner(data, listener);
        notify.setBannerListener(this);

        NotifyItem item = notify.createBanner(activity, container);
        if (item == null) {
            return;
        }
        bannerManager.enqueue(item);
        bannerManager.showNext();
        view.setRouteTipsVisible(true);
    }

    /**
     * 目的地提醒
     */
    private void showDestRemindBanner(RouteCarYBannerInfo data, BannerButtonListener listener) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(this.tag, "showDestRemindBanner"
                    + ", data=" + data
                    + ", mContainerView=" + container);
        }
        if (container == null) {
            return;
        }
        if (data == null) {
            return;
        }
        Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }
        // Same flow as showCarYBanner, but builds a DestRemindBanner from the data.
        DestRemindBanner notify = new DestRemindBanner(data, listener);
        notify.setBannerListener(this);
        NotifyItem item = notify.createBanner(activity, container);
        if (item == null) {
            return;
        }
        bannerManager.enqueue(item);
        bannerManager.showNext();
        view.setRouteTipsVisible(true);
    }

    @Override
    public void release() {
        // Drops every queued banner when the page module is released.
        bannerManager.clear();
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(this.tag, "enterState()"
                    + ", pageType=" + type
                    + ", pageState=" + state);
        }
        // Only PART_SUCCESS drives banners; any other state leaves the current banner as it is.
        switch (state) {
            case PART_SUCCESS:
                RouteCarYBannerModel routeCarYBannerModel = view.getYellowBannerModel();
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(this.tag, "enterState()"
                            + ", routeCarYBannerModel=" + routeCarYBannerModel);
                }
                // A missing model and a model without tip info are treated the same way, and both
                // close any banner on screen.
                YellowTipInfo bannerInfo = routeCarYBannerModel == null
                        ? null : routeCarYBannerModel.getRouteCarYBannerInfo();
                //隐藏banner
                if (bannerInfo == null) {
                    closeBanners();
                    break;
                }
                // Tip type 21 shows a destination notify banner, 49 a destination remind banner
                // and 64 the safeguard banner; any other type shows nothing and leaves an existing
                // banner in place.
                switch (bannerInfo.getTipType()) {
                    case 21:
                        showCarYBanner(RouteCarYBannerInfo.fromTipInfo(bannerInfo), new BannerButtonListener() {
                            @Override
                            public void onButtonClick(View v, int btnType, int resId, Object t) {
                                if (t instanceof RoutePlanNode) {
                                    // A RoutePlanNode payload starts navigation to that node,
                                    // passing 36 as given; any other payload is ignored.
                                    SafeguardBannerModule.this.view.startNavigation((RoutePlanNode) t, 36);
                                }
                            }
                        });
                        break;
                    case 49:
                        showDestRemindBanner(RouteCarYBannerInfo.fromTipInfo(bannerInfo), new BannerButtonListener() {
                            @Override
                            public void onButtonClick(View v, int btnType, int resId, Object t) {
                                if (t instanceof RoutePlanNode) {
                                    SafeguardBannerModule.this.view.startNavigation((RoutePlanNode) t, 36);
                                }
                            }
                        });
                        break;
                    case 64:
                        //安全保障Banner
                        int count = SafeguardManager.getInstance().getShowCount();
                        // The count rises by 1 for each display and by 100 after a tap on the
                        // button. After three displays the count is 3, and after any tap it is at
                        // least 100, so from then on the banner is not requested.
                        if (count > 2) {
                            SwitchableLog.log("navi_safeguard", "times excess!! count = " + count);
                            break;
                        }
                        requestSafeguardActivity(bannerInfo);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no stored plate for type 1, or with no logged-in user, the banner shows at once.
     * Otherwise SafeguardManager is asked whether that plate has already joined, and the banner
     * shows later from the callback, only when the answer is false.
     */
    private void requestSafeguardActivity(final YellowTipInfo bannerInfo) {
        if (bannerInfo == null) {
            SwitchableLog.log("navi_safeguard", "bannerInfo == null! return!");
            return;
        }
        String plate = RoutePreferenceUtils.getCarPlate(1);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("navi_safeguard", "requestSafeguardActivity-> plateNum=" + plate
                    + ",userIsLogin=" + NavFrameworkUtils.isUserLogin());
        }
        if (TextUtils.isEmpty(plate) || !NavFrameworkUtils.isUserLogin()) {
            showSafeguardBanner(bannerInfo);
            return;
        }
        // If the plate has already joined, the callback shows nothing and any current banner stays
        // as it is.
        SafeguardManager.getInstance().checkJoinSafeguard(
                view.getContext(), 1, plate, new SafeguardManager.SafeguardJoinListener() {
                    @Override
                    public void onResult(boolean alreadyJoinSafe) {
                        SwitchableLog.log("navi_safeguard", "收到通知消息 alreadyJoinSafe=" + alreadyJoinSafe);
                        if (!alreadyJoinSafe) {
                            showSafeguardBanner(bannerInfo);
                        }
                    }
                });

    }

    /**
     * Uses the tip's title with a fixed button label. A tap closes the banner, raises the count by
     * 100 so the limit in onStateChanged blocks later displays, opens the safeguard page and logs
     * the op with argument 1.
     */
    private void showSafeguardBanner(final YellowTipInfo bannerInfo) {
        String leftTitle = bannerInfo.getTitle();
        String rightBtnText = "点击开启";
        showNaviSafeBanner(leftTitle, rightBtnText, new SingleButtonBanner.SingleButtonListener() {
            @Override
            public void onClick() {
                SwitchableLog.log("navi_safeguard", "点击开启");
                closeBanners();
                SafeguardManager.getInstance().updateShowCount(100);
                NavFrameworkUtils.openNaviSafeguard();
                UserOpStatistics.getInstance().addOpWithArgs("2.h.a.1", "1", null, null);
            }
        });
    }

    @Override
    public void onBannerClick(String tag) {
        // Close clicks from every banner kind end here: the current banner is closed first, and
        // the op with argument 2 is logged only for the safeguard banner's tag.
        closeBanners();
        String navi_safe_banner = "navi_safe_banner";
        if (tag == navi_safe_banner) {
            UserOpStatistics.getInstance().addOpWithArgs("2.h.a.1", "2", null, null);
        }
    }
}
