/*
 * Footer variant of LoadingLayout that inflates a fixed layout and looks up its label, progress
 * bar and loading container, but leaves nearly every state and label callback empty, so the base
 * class's paged label text never runs here. The one visible state change is that releaseToRefresh
 * hides the loading container, and reset only routes to the empty pullToRefresh.
 */
package com.baidu.mapframework.widget.pulltofresh;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustormFootLoadingLayout extends LoadingLayout {

    protected ProgressBar mProgress;
    protected TextView mText;

    private View refreshingLayout;

    public CustormFootLoadingLayout(Context context) {
        // default footer layout resource
        super(context, 2131559228);
        // init must run after super, because the base constructor inflates the layout into this
        // view and the lookups in init search that inflated tree.
        init();
    }

    public CustormFootLoadingLayout(Context context, int continueBtnBg) {
        super(context, continueBtnBg);
        init();
    }

    /**
     * mode, attrs and index are ignored, so this builds the same view as the one-argument
     * constructor.
     */
    public CustormFootLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs, int index) {
        // default footer layout resource
        super(context, 2131559228);
        init();
    }

    private void init() {
        refreshingLayout = findViewById(R.id.refresh_footer_loading);
        mText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
    }

    @Override
    public void onPullY(float y) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void releaseToRefresh() {

        refreshingLayout.setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        pullToRefresh();
    }

    @Override
    public void setCurpage(int curpage) {
        // Only stores the page; unlike the base setter, it triggers no label refresh.
        this.curpage = curpage;

    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    @Override
    public void setSubHeaderText(CharSequence label) {

    }

    @Override
    public void setTotalPageText(int totalPage) {

        super.setTotalPageText(totalPage);

    }

    @Override
    public void setUseCustomLabel(boolean useCustomLabel) {

    }

}
