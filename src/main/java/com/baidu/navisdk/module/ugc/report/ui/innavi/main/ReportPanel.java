/*
 * Acts as the main report panel view: it inflates a three-column grid of report items into a
 * caller-supplied container and passes the user's actions to the presenter set through
 * onReportSelected or setPresenter. The container is shared: inflateLayout, onReportData and
 * setStep each remove all its views before adding their own, so the item list, the event-button
 * overlay and the result view replace one another. setItemSelected must run before
 * onReportCleared, because it inflates the layout and finds the RecyclerView that the adapter is
 * attached to. Most methods return early without a presenter. onDestroy clears presenter, activity
 * and container, so later calls that check them return early.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.replenishdetails.UgcReplenishDetailsTipsLayout;
import com.baidu.navisdk.module.ugc.utils.ImageTintUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.NetworkInfoUtil;

import app.ugc.event.ReportEventButtons;
import app.ugc.event.VerifyEventData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import inflater.ViewInflater;

/**
 * Description:
 * UGC主层Panel事件处理
 */
public class ReportPanel implements ReportCallbacks.ReportView,
        View.OnClickListener, UgcReplenishDetailsTipsLayout.OnTipsActionListener,
        UgcReplenishDetailsTipsLayout.OnTipsStateListener {

    //上下文
    private Activity activity;
    //方向信息
    private int orientation;
    //顶层容器view
    private ViewGroup container;

    //Presenter控制器
    private ReportCallbacks.ReportPresenter presenter = null;

    //根view
    private View contentView = null;
    //关闭按钮
    private View closeView = null;
    //展开按钮
    private View expandView;
    //上报单 RecyclerView
    private RecyclerView recyclerView = null;
    //item adapter
    private ReportAdapter detailAdapter;
    //事件覆盖层
    private ReportEventButtons overlay;
    //结果覆盖层
    private ReportResultPresenter resultPresenter;
    //补报提示布局
    private UgcReplenishDetailsTipsLayout tipsLayout;
    //补报信息
    private ReplenishDetailsListener replenishDetails;
    //控制关闭按钮显示
    private boolean closeEnabled = false;

    /**
     * 构造方法
     */
    public ReportPanel(Activity context, int orientation, ViewGroup container) {
        this.activity = context;
        this.orientation = orientation;
        this.container = container;
    }

    /**
     * 根据补报信息绑定提示布局
     */
    private void bindTipsLayout(UgcReplenishDetailsTipsLayout view) {
        // Needs both the replenish details from showReplenishDetails and a presenter; otherwise
        // the tips view is left as it is.
        if (replenishDetails == null || presenter == null) {
            return;
        }
        // A type event gets the full tips with its type and icon, and an address event gets the
        // simple tips with its source; anything else hides the tips view. Both shown cases pass
        // the presenter's selected count.
        if (replenishDetails.isTypeEvent()) {
            view.showFullTips(replenishDetails.getEventId(),
                    replenishDetails.getEventType(),
                    replenishDetails.getEventName(),
                    replenishDetails.getIconId(),
                    replenishDetails.getEventAddress(),
                    this, presenter.getSelectedCount());
        } else if (replenishDetails.isAddressEvent()) {
            view.showSimpleTips(replenishDetails.getEventId(),
                    replenishDetails.getEventSource(),
                    replenishDetails.getEventName(),
                    replenishDetails.getEventAddress(),
                    this, presenter.getSelectedCount());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 检查网络，无网络时提示
     */
    private boolean checkNetwork() {
        // Uses the framework context for both the check and the toast; it returns false after the
        // toast so callers skip their presenter call.
        boolean amapNetWorkConnect = NetworkInfoUtil.isNetworkAvailable(FrameworkContext.getInstance().getContext());
        if (!amapNetWorkConnect) {
            ToastUtils
                    .showToast(FrameworkContext.getInstance().getContext(),
                            ViewInflater.getResources().getString(2131822018));
            return false;
        }
        return true;
    }

    /**
     * 获取顶部margin
     */
    private int getTopMargin() {
        if (presenter != null) {
            return presenter.getReportType();
        }
        return 0;
    }

    /**
     * 根据类型设置布局
     */
    private void inflateLayout(Context context, int orientation, int type) {
        // Without a context or container nothing is inflated, and the earlier views and fields
        // stay as they were.
        if (context == null || container == null) {
            return;
        }
        // The old content is removed first, so repeated calls do not stack layouts in the
        // container.
        container.removeAllViews();
        // Portrait picks one of two layouts by type, with type 2 getting its own; landscape uses a
        // single layout for every type.
        ViewInflater
                .inflate(context,
                        orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ?
                                type == 2 ?
                                        2131559187
                                        :
                                        2131559193 //竖屏

                                : 2131559188, //横屏
                        container);
        // Without the root view the method stops before the other lookups and the margin setup.
        if ((contentView = container.findViewById(R.id.ugc_root_view)) == null) {
            return;
        }
        recyclerView = container.findViewById(R.id.navi_ugc_report_rlist);  //单层表单列表控件
        expandView = container.findViewById(R.id.navi_ugc_report_panel_expand);  //展开按钮

        // closeView is looked up, and its separator shown, only when setItemSelected set
        // closeEnabled before calling this.
        if (closeEnabled) {
            closeView = (TextView) container.findViewById(R.id.ugc_dialog_close_btn);
            View splitView = container.findViewById(R.id.split_close_root);
            if (splitView != null) {
                splitView.setVisibility(View.VISIBLE);
            }
        }
        //设置margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        if (params != null) {
            int margin = ViewInflater.getResources().getDimensionPixelOffset(2131297953);
            // Portrait applies the same side margin on left and right; landscape drops the left
            // margin and keeps only the right one. Both take the top margin from getTopMargin.
            if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                params.setMargins(margin, getTopMargin(), margin, 0);
            } else {
                params.setMargins(0, getTopMargin(), margin, 0);
            }
            contentView.setLayoutParams(params);
        }
    }

    /**
     * 刷新补报信息
     */
    private void refreshTips() {
        if (replenishDetails == null || presenter == null) {
            return;
        }
        // Same branching as bindTipsLayout, but applied to the tipsLayout field instead of a view
        // handed in by the adapter.
        if (replenishDetails.isTypeEvent()) {
            tipsLayout.showFullTips(replenishDetails.getEventId(),
                    replenishDetails.getEventType(),
                    replenishDetails.getEventName(),
                    replenishDetails.getIconId(),
                    replenishDetails.getEventAddress(),
                    this, presenter.getSelectedCount());
        } else if (replenishDetails.isAddressEvent()) {
            tipsLayout.showSimpleTips(replenishDetails.getEventId(),
                    replenishDetails.getEventSource(),
                    replenishDetails.getEventName(),
                    replenishDetails.getEventAddress(),
                    this, presenter.getSelectedCount());
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 设置Presenter
     */
    @Override
    public void onReportSelected(ReportCallbacks.ReportPresenter controller) {
        // Most other methods do nothing until this is called.
        this.presenter = controller;
    }

    public void setPresenter(ReportCallbacks.ReportPresenter controller) {
        onReportSelected(controller);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 传递补报信息
     */
    @Override
    public void showReplenishDetails(ReplenishDetailsListener r) {
        replenishDetails = r;
    }


    /**
     * 获取activity
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取容器
     */
    @Override
    public ViewGroup getContainer() {
        // The constructor's container comes first. After onDestroy nulls it, the content view's
        // current parent is used, and null is returned when that is detached too.
        if (container != null) {
            return container;
        } else if (contentView != null && contentView.getParent() != null) {
            return (ViewGroup) contentView.getParent();
        }
        return null;
    }

    @Override
    public void onShow() {

        if (tipsLayout != null) {
            tipsLayout.resume();
        }
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void onHide() {
        // The adapter only exists after onReportCleared. This reloads every item from the
        // presenter, and is skipped when no presenter is set.
        if (detailAdapter != null && presenter != null) {
            detailAdapter.setItems(presenter.getAllItems());
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * 方向信息
     */
    @Override
    public int getOrientation() {
        return orientation;
    }

    /**
     * 有网络时传递附加数据
     */
    @Override
    public void onAddExtraData(String title, ReportData data) {
        // When offline, the data is dropped after the toast and the presenter never receives it.
        if (!checkNetwork()) {
            return;
        }
        if (presenter != null) {
            presenter.addExtraData(title, data);
        }
    }

    /**
     * 添加事件覆盖层
     */
    @Override
    public boolean onReportData(VerifyEventData model) {
        // Each failed precondition returns false so the caller knows no overlay is on screen; the
        // container is left untouched in these cases.
        if (container == null) {
            return false;
        } else if (activity == null) {
            return false;
        } else if (presenter == null) {
            return false;
        } else if (model == null) {
            return false;
        }
        // The previous overlay's listener is cleared before a new overlay takes its place.
        if (overlay != null) {
            overlay.clearListener();
        }
        overlay = new ReportEventButtons(presenter, model);
        if (presenter != null) {
            overlay.setSource(presenter.getSelectedCount());
        }
        View v = overlay.createView(activity);
        // If the overlay builds no view, false is returned and the container keeps its current
        // content.
        if (v == null) {
            return false;
        }
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    @Override
    public void onSubmit(String uid, int type, String itemGroup) {
        if (presenter != null) {
            presenter.submitReport(uid, type, itemGroup, false, 4);
        }
    }

    /**
     * 展示结果界面
     */
    @Override
    public void setStep(int step) {
        // Without container, activity or presenter, no result view is built and the old result
        // presenter is kept.
        if (container == null) {
            return;
        } else if (activity == null) {
            return;
        } else if (presenter == null) {
            return;
        } else {
            // The previous result presenter is released before one is built for this step, so at
            // most one is held at a time.
            if (resultPresenter != null) {
                resultPresenter.release();
            }
            resultPresenter = new ReportResultPresenter(presenter);
            View view = resultPresenter.createView(activity, step);
            // If the result presenter gives no view, the container keeps its current content.
            if (container != null && view != null) {
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * 有网络时更新item
     */
    @Override
    public void onSubmitItem(String label, int position) {
        // When offline, the item update is dropped after the toast.
        if (!checkNetwork()) {
            return;
        }
        if (presenter != null) {
            presenter.updateItem(label, position, 0);
        }
    }


    /**
     * 设置列表
     */
    @Override
    public void onReportCleared() {
        // Needs a presenter and the RecyclerView found by an earlier inflateLayout; with no
        // RecyclerView nothing happens.
        if (presenter == null) {
            return;
        } else if (recyclerView != null) {
            // The adapter is created once and reused on later calls, keeping the activity and
            // orientation from the first call.
            if (detailAdapter == null) {
                detailAdapter = new ReportAdapter(presenter, activity, orientation);
            }
            // The tips listener is set again on each call and routes every bind to bindTipsLayout,
            // which reads the current replenish details.
            detailAdapter.setTipsBindListener(new ReportAdapter.TipsBindListener() {
                @Override
                public void bindTips(UgcReplenishDetailsTipsLayout view) {
                    bindTipsLayout(view);
                }
            });
            // A fresh three-column grid manager is set together with the adapter on each call.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(detailAdapter);

            // Tips are turned on only for type or address events, the two cases bindTipsLayout
            // renders. showReplenishDetails must run before this for them to appear.
            if (replenishDetails != null && (replenishDetails.isTypeEvent()
                    || replenishDetails.isAddressEvent())) {
                detailAdapter.setTipsVisible(true);   //显示补报信息
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void setPage(int reportType) {
        // Runs only in presenter state 1 with a result presenter present. Nothing happens when
        // no presenter is set.
        if (resultPresenter != null && presenter != null && presenter.getState() == 1) {
            resultPresenter.showPage(reportType);
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            return;
        }
        // Only the close button is handled; it asks the presenter to hide the container.
        if (v.getId() == R.id.ugc_dialog_close_btn) {
            presenter.showContainer(false, container);  //关闭列表按钮
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        //清除所有
        activity = null;
        // Nulling these makes later calls that check them return early.
        presenter = null;
        container = null;
        if (overlay != null) {
            overlay.clearListener();
            overlay = null;
        }
        // The overlay reference is dropped, while the result presenter and tips layout are only
        // released.
        if (resultPresenter != null) {
            resultPresenter.release();
        }
        if (tipsLayout != null) {
            tipsLayout.release();
        }
        // Reset so a later inflate skips the close button until setItemSelected enables it again.
        closeEnabled = false;
    }

    /**
     * 加载布局并设置点击监听
     */
    @Override
    public void setItemSelected(int type, boolean handleReport) {
        // closeEnabled must be set before inflateLayout, which reads it to decide whether to find
        // the close button.
        closeEnabled = handleReport;
        inflateLayout(activity, orientation, type);
        if (closeView != null && handleReport) {
            closeView.setOnClickListener(this);
            ImageTintUtils.applyTint(closeView, 872415231);
        }

        if (contentView != null) {  //内容视图 屏蔽点击事件
            // Consuming every touch that reaches the content view keeps those touches from passing
            // through to what lies behind the panel.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        if (expandView != null) {
            expandView.setOnClickListener(new View.OnClickListener() {  //展开按钮的点击事件
                @Override
                public void onClick(View v) {
                    // The expand button only puts the presenter into its loading state, and does
                    // nothing without a presenter.
                    if (presenter != null) {
                        presenter.setLoading(true);
                    }
                }
            });
        }

    }


}
