/*
 * Builds the route report panel inside one RelativeLayout, which every view getter returns. Each
 * call to initView builds a new ReportGridPanel from RouteReportManager's item list, and a tap on
 * an item goes back to the manager by index. An orientation change records portrait or landscape
 * in RouteReportModel's config and then rebuilds. The Controller rebuilds on event 1. onDestroy
 * releases the grid panel and empties the layout.
 */
package com.baidu.navisdk.module.ugc.routereport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.routereport.models.ReportItem;
import com.baidu.navisdk.module.ugc.routereport.models.RouteReportModel;

/**
 * 路线上报面板：按当前方向的条目建宫格，选中的条目交给 RouteReportManager
 */
public class RouteReportView {

    private final Activity activity;
    private final RelativeLayout rootView;
    private ReportGridPanel gridPanel;
    private final Controller controller = new Controller();

    public RouteReportView(Activity activity) {
        this.activity = activity;
        this.rootView = new RelativeLayout(activity);
    }

    /**
     * 重新读取条目建宫格
     */
    public void initView() {
        // initView runs on every rotation and on controller event 1, so the previous panel is
        // released before it is replaced.
        if (gridPanel != null) {
            gridPanel.release();
        }
        rootView.removeAllViews();
        gridPanel = new ReportGridPanel(RouteReportManager.getInstance().getItemList(),
                new ReportItemAdapter.ItemSelectListener() {
                    @Override
                    public void onItemClick(int itemIndex, ReportItem item) {
                        RouteReportManager.getInstance().onItemSelected(itemIndex);
                    }
                });
        View grid = gridPanel.createView(activity);
        // createView may return null; the layout then stays empty and no title is set.
        if (grid != null) {
            rootView.addView(grid, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridPanel.setTitle(R.string.help_reportinfo3);
        }
    }

    public void initPortraitView() {
        // The flag lives in the RouteReportModel singleton, so it outlives this view and anything
        // else reading that config sees it.
        RouteReportModel.getInstance().getConfig().portrait = true;
        initView();
    }

    public void initLandscapeView() {
        RouteReportModel.getInstance().getConfig().portrait = false;
        initView();
    }

    public View getView() {
        return rootView;
    }

    public View getRouteView() {
        return rootView;
    }

    public RelativeLayout getContentView() {
        return rootView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public int[] getViewLocation() {
        // Fills x and y of the panel's top-left corner in screen coordinates.
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        return location;
    }

    /** 面板的最小高度 */
    public void updateViewMode(int height) {
        rootView.setMinimumHeight(height);
    }

    public Controller getController() {
        return controller;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 面板在显示时返回键关闭它
     */
    public boolean onBackPressed() {
        // Returns false when the panel is detached or not visible, which leaves the back press to
        // the caller; otherwise the manager closes the panel and the press is consumed.
        if (rootView.getParent() == null || rootView.getVisibility() != View.VISIBLE) {
            return false;
        }
        RouteReportManager.getInstance().onClose();
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, builds the landscape layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initPortraitView();
        } else {
            initLandscapeView();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Nulling the panel after release means a later initView will not release it a second
        // time.
        if (gridPanel != null) {
            gridPanel.release();
            gridPanel = null;
        }
        rootView.removeAllViews();
    }

    /**
     * 面板事件：1 表示状态已存入数据层，按其重建宫格
     */
    public class Controller {
        public void dispatch(int event) {
            if (event == 1) {
                initView();
            }
        }
    }
}
