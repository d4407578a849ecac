/*
 * Shows a loading or error placeholder for the bus scene over an inflated layout, switched by
 * setStatues. The error panel sits behind a ViewStub and is inflated only the first time the error
 * state or getErrorView needs it. Its try-again button then calls whichever BusRetryCallback
 * setRepeatListener stored last. The view starts hidden, and the loading container's margins are
 * set from the task manager's context when one exists.
 */
package com.baidu.baidumaps.route.bus.widget;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.busscene.BusRetryCallback;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.provider.search.model.SearchResolver;

/**
 * 此控件描述：公交场景模块异常状态处理，及加载兜底控件
 */

public class BMBusLoadingView extends LinearLayout {

    /**
     * These are the states accepted by setStatues; only LOADING, ERROR and HIDDEN change anything
     * there, and other values leave the views as they are.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_NETWORK_ERROR = 3;
    public static final int STATE_HIDDEN = 4;

    private ViewGroup bottomContainer;
    private ViewStub failViewStub;
    private View loadingView;
    private TextView titleText;
    private TextView hintText;
    private RelativeLayout loadingContainer;
    private RelativeLayout errorContainer;
    private BusSolutionFailView errorView;
    private ListView listView;
    private View rootView;
    private BusRetryCallback retryListener;

    public BMBusLoadingView(Context context) {
        this(context, null);
    }

    public BMBusLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMBusLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private Bus queryBusResult(int taskId) {
        return (Bus) SearchResolver.getInstance()
                .queryMessageLiteResult(taskId);
    }

    /**
     * A ViewStub can be inflated only once, so a non-null errorContainer doubles as the "already
     * inflated" flag; code that uses errorView goes through here first.
     */
    private void ensureErrorView() {
        if (null == errorContainer) {
            errorContainer = (RelativeLayout) failViewStub.inflate();
            errorView = (BusSolutionFailView) errorContainer.findViewById(R.id.view_bus_network_error);
            errorView.setTryAgainBtnOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setRepeatListener works before or
                    // after the panel is inflated, and with a null listener the click does
                    // nothing.
                    if (null != retryListener) {
                        retryListener.onRetry();
                    }
                }
            });
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is this.
        rootView = inflater.inflate(R.layout.bus_scene_loading_view, this);
        loadingView = rootView.findViewById(R.id.anim_loading_img);
        failViewStub = (ViewStub) rootView.findViewById(R.id.s_error_view);
        titleText = (TextView) rootView.findViewById(R.id.tv_common_title);
        loadingContainer = (RelativeLayout) rootView.findViewById(R.id.bus_scene_loading_container);
        Context mContext = TaskManagerFactory.getTaskManager().getContext();
        if (null != mContext) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingContainer.getLayoutParams();
            // Sets 3dp margins on the left, right and top; if the task manager has no context, the
            // layout's own margins stay.
            layoutParams.leftMargin = ScreenUtils.dip2px(3.0f,mContext);
            layoutParams.rightMargin = ScreenUtils.dip2px(3.0f,mContext);
            layoutParams.topMargin = ScreenUtils.dip2px(3.0f,mContext);
            loadingContainer.setLayoutParams(layoutParams);
        }
        listView = (ListView) rootView.findViewById(R.id.lv_multi_route);
        hintText = (TextView) rootView.findViewById(R.id.tv_tag_prompt);
        bottomContainer = (ViewGroup) rootView.findViewById(R.id.ll_bottom_bar);
        // The view stays GONE until a caller picks a state.
        setStatues(STATE_HIDDEN);
    }

    /**
     * Inflates the panel if needed, so callers can restyle it with BusSolutionFailView's presets
     * before it is shown.
     */
    public BusSolutionFailView getErrorView() {
        ensureErrorView();
        return errorView;
    }

    public void setRepeatListener(BusRetryCallback listener) {
        retryListener = listener;
    }

    public void setStatues(int state) {
        switch (state) {
            case STATE_LOADING: {
                this.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                // The error panel may not exist yet, and there is no need to inflate it just to
                // hide it.
                if (null != errorContainer) {
                    errorContainer.setVisibility(View.GONE);
                }
                break;
            }
            case STATE_ERROR: {
                this.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                ensureErrorView();
                errorContainer.setVisibility(View.VISIBLE);
                break;
            }

            // Only this view is hidden; the children keep their last visibility, and the next
            // LOADING or ERROR call resets them.
            case STATE_HIDDEN: {
                this.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    public static class TransportType {
        public static final String FLIGHT = "flight";
        public static final String TRAIN = "train";
        public static final String COACH = "coach";

    }
}
