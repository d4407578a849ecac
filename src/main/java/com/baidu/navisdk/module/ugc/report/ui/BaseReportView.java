/*
 * Shared base for UGC report panel views. It inflates one of two layouts chosen by page type,
 * keeps the presenter handed in through setPresenter or onReportSelected, and answers common view
 * calls such as progress, message dialogs and keyboard hiding. release, which onDestroy calls,
 * drops the presenter, so isItemEnabled returns false afterwards. Most hooks are empty for
 * subclasses to fill.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.dialog.MessageDialog;

/**
 * 上报面板视图的公共部分：按页面类型加载布局
 */
public abstract class BaseReportView implements UgcReportPanelContract.UgcReportView {
    /** 算路结果页的页面型上报 */
    public static final int PAGE_NAVI_RESULT = 1;

    protected final Context context;
    protected View rootView;
    protected UgcReportPanelContract.UgcReportPresenter presenter;
    private ProgressDialog progressDialog;

    public BaseReportView(Context context) {
        // Page type 0 is not PAGE_NAVI_RESULT, so this loads the in-map layout and leaves the root
        // not clickable.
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

    public void setPresenter(UgcReportPanelContract.UgcReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReportSelected(UgcReportPanelContract.UgcReportPresenter starter) {
        setPresenter(starter);
    }

    @Override
    public void onReportCleared() {
        // Clearing the report brings back the main content through the overridable showContent.
        showContent();
    }

    public void onReady() {
    }

    public void setHintText(String addr, String houseNumber) {
    }

    protected void prepareExpand() {
    }

    public void showContent() {
    }

    @Override
    public boolean isItemEnabled(int position) {
        // Enabled only with a presenter that is not loading and for a position below its item
        // count; with a count of 5, positions 0 to 4 are enabled and position 5 is not.
        return presenter != null && !presenter.isLoading() && position < presenter.getItemCount();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The dialog is created on the first show and reused afterwards; hiding before any show
        // does nothing.
        if (visible && progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if (progressDialog != null) {
            if (visible) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showDialog(String title, String content) {
        // Casts the context to Activity, so a view that shows dialogs must be built with an
        // Activity context.
        new MessageDialog((Activity) context).setTitle(title).setMessage(content).show();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so the keyboard is hidden only while the root is
        // attached to a window.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        // Only the presenter reference is dropped; the root view and any progress dialog stay.
        presenter = null;
    }

    @Override
    public void onDestroy() {
        release();
    }
}
