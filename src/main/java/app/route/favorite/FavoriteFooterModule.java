/*
 * Runs the footer of the route-result page, which holds the share, back, favorite and an extra
 * button. showContentView gets the footer container from the panel data, loads or reuses one
 * content view, binds its buttons once, registers on the MessageBus for CountFlagItem events and
 * adds the view. hideContentView reverses this and unregisters. The favorite label and like button
 * are set from the page's favorite state once loading reaches ALL_SUCCESS, and then follow count
 * events from the bus. Clicks are forwarded to the page's bottom panel, except a favorite tap
 * during an offline route plan, which shows a toast instead.
 */
package app.route.favorite;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.likebutton.LikeButton;
import com.baidu.navisdk.util.common.LogUtil;

import app.analytics.BottomPanel;
import app.layout.NavModule;
import app.layout.SubModule;
import app.model2.CountFlagItem;
import base.RouteResultData;
import inflater.ViewInflater;
import moduleparams.BaseModuleParams;

/**
 * <p>
 * Description:底部区域子模块，分享、收藏、返回<br>
 * </p>
 */
public class FavoriteFooterModule extends RouteResultModule
        implements View.OnClickListener, MessageBus.MessageListener {

    /**
     * These views are looked up by initView from contentView and stay null until the first
     * successful show, so every later use checks them for null.
     */
    private View shareButton;
    private View backButton;
    private View thirdButton;
    private View favoriteContainer;
    private TextView favoriteText;
    private LikeButton likeButton;

    /**
     * Set in a field initializer, so it is evaluated after the superclass constructor returns and
     * reads the inherited view field as that constructor left it.
     */
    private final Context context = view.getContext();

    /**
     * One root view is reused across shows; initPreload may replace it with the cached bottom
     * card.
     */
    private View contentView;

    public FavoriteFooterModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public RouteResultData getResultData() {
        return null;
    }

    /**
     * Guards initView so listeners are bound once. release clears it, so the next show binds them
     * again on the current contentView.
     */
    private boolean initialized = false;

    private void initView() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "initView: " + initialized);
        }
        if (initialized) {
            return;
        }

        shareButton = contentView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        backButton = contentView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        favoriteContainer = contentView.findViewById(R.id.favorite_like_layout);
        favoriteText = (TextView) favoriteContainer.findViewById(R.id.favorite_like_textview);
        likeButton = (LikeButton) favoriteContainer.findViewById(R.id.favorite_like_button);
        favoriteContainer.setOnClickListener(this);
        thirdButton = contentView.findViewById(R.id.btn_third_function);
        thirdButton.setOnClickListener(this);
        // When the framework reports sharing as disabled, the third-function button is hidden,
        // although it still has its click listener.
        if (com.baidu.navisdk.framework.NavFrameworkUtils.isShareDisabled()) {
            thirdButton.setVisibility(View.GONE);
        }
        initialized = true;
    }

    /**
     * Returns false only when no view could be obtained. An existing view is reused, and a new one
     * is inflated only when none is held yet.
     */
    private boolean loadContentView() {
        if (contentView != null) {
            // The view must be detached before showContentView adds it to the container again; all
            // children of the old parent are removed, not just this view.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeAllViews();
            }
        } else {
            contentView = ViewInflater.m(context, R.layout.nsdk_layout_routeresult_operate_favorite,
                    null);
        }

        if (contentView == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "loadContentView mContentView == null");
            }
            return false;
        }
        // Width fills the container and height is fixed to the route plan panel height dimension,
        // replacing whatever layout params the cached or inflated view had.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewInflater.i().getDimensionPixelSize(R.dimen.route_plan_panel_height)));
        return true;
    }

    @Override
    public void initLoading(SubModule subModule) {

    }

    @Override
    public void dispatchEvent(SubModule subModule, Object data) {
        super.dispatchEvent(subModule, data);
    }

    @Override
    public void initDelay(SubModule subModule) {

    }

    /**
     * When the bottom panel is preloaded, contentView is replaced by its cached view. Otherwise the current contentView is
     * kept, which may still be null.
     */
    @Override
    public void initPreload() {
        if (com.baidu.navisdk.module.routeresult.view.RouteResultCacheView.isBottomPanelLoaded()) {
            contentView = com.baidu.navisdk.module.routeresult.view.RouteResultCacheView.bottomCardRootView;
        } else {
            return;
        }
    }

    /**
     * Removes the footer and hides its container. With no content view yet, the footer container
     * from the panel data is cleared directly, so no stale child or visible empty container
     * remains.
     */
    public void hideContentView() {
        if (contentView == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "hideContentView mContentView == null");
            }
            BaseModuleParams params = getPanelData(SubModule.SUB_FOOTER);
            if (params != null && params.containerView != null) {
                params.containerView.removeAllViews();
                params.containerView.setVisibility(View.GONE);
            }
            return;
        }
        ViewParent parent = contentView.getParent();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "hideContentView: " + parent);
        }
        // Unregistering happens here only when the view is attached; release also unregisters.
        if (parent instanceof ViewGroup) {
            MessageBus.getInstance().unregister(this);
            ViewGroup container = (ViewGroup) parent;
            container.removeAllViews(); // 将view从容器中移除
            container.setVisibility(View.GONE); // 最后将容器也隐藏

        }
    }

    public void showContentView() {
        BaseModuleParams params = getPanelData(SubModule.SUB_FOOTER);
        if (params == null || params.containerView == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "showContentView: " + params);
            }
            return;
        }
        // A visible container means the footer is already shown, so returning here keeps
        // contentView from being added twice.
        if (params.containerView.getVisibility() == View.VISIBLE) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "showContentView params.containerView visible");
            }
            return;
        }
        if (!loadContentView()) {
            return;
        }

        initView();

        // Registration comes before updateFavoriteButton, so the button reflects the current state
        // and also any later CountFlagItem event.
        MessageBus.getInstance().register(this, CountFlagItem.class);
        updateFavoriteButton();
        params.containerView.addView(contentView);
        params.containerView.setVisibility(View.VISIBLE);
    }

    /**
     * 更新收藏按钮的状态
     */
    public void updateFavoriteButton() {
        // Until the route result has fully loaded, the favorite views are left unchanged;
        // onStateChanged calls this again when ALL_SUCCESS arrives.
        if (view.getLoadState() != RouteResultState.ALL_SUCCESS) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "updateFavoriteButton return");
            }
        } else {
            if (!view.hasFavoriteRoute()) {
                // The views may still be null when the state change arrives before the footer was
                // first shown.
                if (favoriteText != null) {
                    favoriteText.setText("收藏");
                }
                if (likeButton != null) {
                    likeButton.setLiked(false);
                }
            } else {
                if (favoriteText != null) {
                    favoriteText.setText("已收藏");
                }
                if (likeButton != null) {
                    likeButton.setLiked(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a bottom panel every click is dropped, including share.
        BottomPanel bottomPanel = view.getBottomPanel();
        if (bottomPanel == null) {
            return;
        }
        // A share click issues the request and then also falls through to the bottom panel below.
        if (v != null && v.getId() == R.id.btn_share) {
            // 分享
            if (view != null) {
                view.executeRequest(new RouteResultConfig(131091));
            }
        }
        if (v != null && v.getId() == R.id.favorite_like_layout) {
            // During an offline route plan, favorite taps show the no-network toast and are not
            // forwarded.
            if (view != null && BNRoutePlaner.getInstance().isOfflineRoutePlan()) {
                ToastUtils.show(view.getContext(), ResourceUtils.getString(R.string.network_not_accessing));
                return;
            }
        }
        bottomPanel.onClick(v);
    }


    @Override
    public void onEvent(Object o) {
        if (o instanceof CountFlagItem) {
            CountFlagItem item = (CountFlagItem) o;
            // Count 1 marks the route as favorited and count 2 as not favorited; any other count
            // leaves the views unchanged. The item's flag is passed to the like button as its
            // second argument.
            if (item.getCount() == 1) {
                if (favoriteText != null) {
                    favoriteText.setText("已收藏");
                }
                if (likeButton != null) {
                    likeButton.setLiked(true, item.isFlagged());
                }
            } else if (item.getCount() == 2) {
                if (favoriteText != null) {
                    favoriteText.setText("收藏");
                }
                if (likeButton != null) {
                    likeButton.setLiked(false, item.isFlagged());
                }
            }
        }
    }

    @Override
    public String getName() {
        return null;
    }

    public com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator<com.baidu.navisdk.module.routeresultbase.view.support.module.footer.BlankFooterViewCreator, View> createFooterViewCreator() {
        return null;
    }

    /**
     * Detaches listeners and resets initialized but keeps contentView, so a later show reuses the
     * same view and binds it again.
     */
    @Override
    public void release() {
        MessageBus.getInstance().unregister(this);
        if (backButton != null) {
            backButton.setOnClickListener(null);
        }
        if (favoriteContainer != null) {
            favoriteContainer.setOnClickListener(null);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(null);
        }
        if (thirdButton != null) {
            thirdButton.setOnClickListener(null);
        }
        initialized = false;
    }

    @Override
    public void onStateChanged(RoutePreferType routePreferType, RouteResultState state) {
        // Only the ALL_SUCCESS state refreshes the favorite button; other states leave it as it
        // is.
        if (state == RouteResultState.ALL_SUCCESS) {
            updateFavoriteButton();
        }
    }
}
