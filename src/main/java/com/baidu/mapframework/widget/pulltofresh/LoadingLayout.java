package com.baidu.mapframework.widget.pulltofresh;

import com.baidu.BaiduMap.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class LoadingLayout extends LinearLayout {

    protected TextView mHeaderText;// 提示文字
    protected ProgressBar mHeaderProgress;// 刷新中进度条
    protected CharSequence mPullLabel;// 下拉刷新控件的文本
    protected CharSequence mRefreshingLabel;// 刷新中显示的文本
    public int totalPages;// 总共页数
    private boolean useCustomLabel = false;// 是否自定义刷新提示文字
    private boolean useCustomFoot = false;
    public OnRefreshListener mOnRefreshListener;
    protected CharSequence mReleaseLabel;// 拉动到一定位置松开刷新显示的文本
    public int curpage = 1;// 当前页数
    public int curpageFooter = 0;// 底部刷新
    public int curpageHeader = 0;// 下拉刷新

    /**
     * The inflated layout must contain pull_to_refresh_text and pull_to_refresh_progress. Every
     * state method uses them.
     */
    public LoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs, int headerId) {
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(headerId, this);
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);

        // Default Labels to display
        switch (mode) {
            // Any mode other than PULL_UP_TO_REFRESH gets the pull-down labels.
            case PULL_UP_TO_REFRESH:
                // Shown when Pulling from the end
                mPullLabel = context.getString(R.string.common_pulltorefresh_pull_up_label);
                mRefreshingLabel = context.getString(R.string.common_pulltorefresh_refreshing_label);
                mReleaseLabel = context.getString(2131822146);
                break;
            case PULL_DOWN_TO_REFRESH:
            default:
                // Shown when Pulling from the top
                mPullLabel = context.getString(R.string.common_pulltorefresh_pull_down_label);
                mRefreshingLabel = context.getString(R.string.common_pulltorefresh_refreshing_label);
                mReleaseLabel = context.getString(2131822148);
                break;

        }

    }

    /**
     * 设置自定义刷新文本
     *
     * @param useCustomLabel
     */
    public void setUseCustomLabel(boolean useCustomLabel) {
        // Takes effect at the next state call. The visible text is not refreshed here.
        this.useCustomLabel = useCustomLabel;
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, int headerId) {
        // Inflates only. The view and label fields stay unset.
        super(context);
        LayoutInflater.from(context).inflate(headerId, this);
    }

    /**
     * Called with the current pull distance; does nothing by default.
     *
     * @param y
     */
    public void onPullY(float y) {

    }

    /**
     * When the content view has pulled by the set amount, the header text
     * should display the pullLabel set by {@link #setPullLabel(CharSequence)}
     * .
     */
    public void pullToRefresh() {
        // Footers show the next page, e.g. curpage 3 gives page 4. Headers show the previous page.
        // Other subclasses get no text change.
        if (useCustomLabel) {
            mHeaderText.setText(mPullLabel);
        } else {
            if (this instanceof FooterLoadingLayout) {
                curpageFooter = curpage + 1;
                mHeaderText.setText(mPullLabel + "第" + (curpageFooter) + "页");
            } else if (this instanceof HeaderLoadingLayout) {
                curpageHeader = curpage - 1;
                // Only 0 is clamped: curpage 1 shows page 1, but curpage 0 shows page -1.
                if(curpageHeader==0){
                    curpageHeader = 1;
                }
                mHeaderText.setText(mPullLabel + "第" + (curpageHeader) + "页");
            }
        }
    }

    /**
     * When the content view is pulled by a set amount, and is actually
     * triggering the refresh, the header text view should change to display
     * the string set by {@link #setRefreshingLabel(CharSequence)}
     */
    public void refreshing() {

        mHeaderText.setText(mRefreshingLabel);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the sub header text; does nothing by default.
     */
    public void setSubHeaderText(CharSequence label) {

    }

    /**
     * When the content view has been pulled by the set amount, and when you
     * release, the header text view should display the string set by the
     * {@link #setReleaseLabel(CharSequence)}
     */
    public void releaseToRefresh() {
        // Uses the page numbers from the last pullToRefresh(), so that call must come first.
        if (useCustomLabel) {
            mHeaderText.setText(mReleaseLabel);
        } else if (this instanceof FooterLoadingLayout) {
            mHeaderText.setText(mReleaseLabel + "第" + curpageFooter + "页");
        } else if (this instanceof HeaderLoadingLayout) {
            mHeaderText.setText(mReleaseLabel + "第" + curpageHeader + "页");
        }
    }

    /**
     * Reset the UI to the original state, either pulling, pushing
     */
    public void reset() {
        if (useCustomLabel) {
            mHeaderText.setText(mPullLabel);
        }
        // pullToRefresh() then rebuilds the label from curpage, overwriting the text set above.
        mHeaderProgress.setVisibility(View.INVISIBLE);

        /**
         * 当滑动改变到下拉刷新时，如果已经显示到第一页则不再显示第0页
         */
        pullToRefresh();

    }

    /**
     * Set the pull label shown when pulling the refresh view
     *
     * @param pullLabel - CharSequence to display
     */
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // Rebuilds the visible text at once. The refreshing and release setters only store, taking
        // effect at the next state change.
        pullToRefresh();
    }

    /**
     * Set the refreshing label shown when the refresh view is refreshing
     *
     * @param refreshingLabel - CharSequence to display
     */
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    /**
     * Set the release label shown when the user has pulled the refresh view
     * to it's maximum amount.
     *
     * @param releaseLabel - CharSequence to display
     */
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    /**
     * 设置当前第几页
     *
     * @param curpage 第几页
     */
    public void setCurpage(int curpage) {
        this.curpage = curpage;
        // Rebuilds the label so the shown page follows the new value.
        pullToRefresh();
    }

    /**
     * 设置总共页数
     *
     * @param totalPage
     */
    public void setTotalPageText(int totalPage) {
        // Only stores the count. No text is changed.
        totalPages = totalPage;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setEndText(String str) {
        // Stays until the next state call overwrites the text.
        mHeaderText.setText(str);
        mHeaderProgress.setVisibility(View.INVISIBLE);

    }
}
