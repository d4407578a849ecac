/*
 * Builds the in-map report home page in code: a FrameLayout that stacks a RecyclerView list under
 * a container for second-level pages, both hidden at first. The presenter comes in through
 * setPresenter or onReportSelected and has to be set before onReportCleared, which builds the list
 * adapter from the UgcDataSource singleton and the presenter's report list. showSubPage and
 * goBackSubPage swap the two children's visibility, and closePage first returns from any sub page
 * and then hides the whole root.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.main;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataSource;

/**
 * 地图上报主页：上报类型列表（地点、道路、其他三组），二级页面盖在列表上
 */
public class InMapReportView implements MapMainContract.MapMainView {

    private final Activity activity;
    private final FrameLayout rootView;
    private final RecyclerView listView;
    private final FrameLayout subPageContainer;
    private MapMainContract.MapMainPresenter presenter;
    private ReplenishDetailsListener replenishDetails;

    public InMapReportView(Activity activity) {
        this.activity = activity;
        rootView = new FrameLayout(activity);
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        // 取到上报权限后才显示列表
        listView.setVisibility(View.GONE);
        subPageContainer = new FrameLayout(activity);
        // Hidden until showSubPage; because it is added after the list, it draws on top of it.
        subPageContainer.setVisibility(View.GONE);
        rootView.addView(listView);
        rootView.addView(subPageContainer);
    }

    public void setPresenter(MapMainContract.MapMainPresenter presenter) {
        this.presenter = presenter;
    }

    public View getRootView() {
        return rootView;
    }

    public void showReportEntry() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReportSelected(MapMainContract.MapMainPresenter starter) {
        this.presenter = starter;
    }

    /**
     * 按数据源重建列表
     */
    @Override
    public void onReportCleared() {
        UgcDataSource source = UgcDataSource.getInstance();
        // Each call builds a new adapter, so the whole list is rebuilt; presenter must already be
        // set here.
        listView.setAdapter(new MapMainRecyclerviewAdapter(activity, source.getCurrentItems(),
                source.getRouteItems(), presenter.getReportList(), presenter));
    }

    @Override
    public void closePage() {
        // Clearing the sub page first leaves the list as the visible child if the root is shown
        // again.
        goBackSubPage();
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void showReplenishDetails(ReplenishDetailsListener replenishDetails) {
        this.replenishDetails = replenishDetails;
    }

    @Override
    public void goBackSubPage() {
        // Removing the views throws the sub page away, so going back cannot restore it.
        subPageContainer.removeAllViews();
        subPageContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public FrameLayout getSubPageContainer() {
        return subPageContainer;
    }

    @Override
    public boolean canGoBack() {
        // Back is possible only when the sub page is visible and holds at least one view; an empty
        // but visible container returns false.
        return subPageContainer.getVisibility() == View.VISIBLE && subPageContainer.getChildCount() > 0;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showSubPage() {
        subPageContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        // Detaches both children from the root and drops the presenter; the other fields keep
        // their references.
        rootView.removeAllViews();
        presenter = null;
    }
}
