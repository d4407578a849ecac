package com.baidu.navisdk.module.ugc.report.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;

/**
 * 上报面板视图的公共部分：按页面类型加载布局
 */
public abstract class BaseReportView implements UgcReportPanelContract.UgcReportView {
    /** 算路结果页的页面型上报 */
    public static final int PAGE_NAVI_RESULT = 1;

    protected final Context context;
    protected View rootView;
    protected UgcReportPanelContract.UgcReportPresenter presenter;

    public BaseReportView(Context context) {
        this(context, 0, false);
    }

    /**
     * consumeTouch 为 true 时根视图吃掉所有触摸，不透传到下面的地图
     */
    public BaseReportView(Context context, int pageType, boolean consumeTouch) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(pageType == PAGE_NAVI_RESULT
                ? R.layout.nsdk_layout_ugc_report_navi_result : R.layout.nsdk_layout_ugc_report_in_map, (ViewGroup) null);
        rootView.setClickable(consumeTouch);
    }

    public View createView() {
        return rootView;
    }

    @Override
    public void setPresenter(UgcReportPanelContract.UgcReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void setHintText(String addr, String houseNumber) {
    }

    protected void prepareExpand() {
    }

    public void showContent() {
    }

    public void release() {
        presenter = null;
    }

    @Override
    public void onDestroy() {
        release();
    }
}
