/*
 * Renders a start or end row that inflates a fixed layout into itself and exposes a tintable
 * container and a right-hand text view. update shows that text only when the bean flags the end as
 * imprecise, and it returns true for every input.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;

public class BSDLStartEndEmptyItem extends BSDLItemBase {

    private View mContainer;
    private Context mContext;
    private TextView mTvRightText;

    private View mRootView;

    public BSDLStartEndEmptyItem(Context context) {
        this(context, null);
    }

    public BSDLStartEndEmptyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLStartEndEmptyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;

        // Passing this as the root attaches the layout to this item, and inflate then returns
        // this, so mRootView is the item itself.
        mRootView = LayoutInflater.from(context).inflate(2131558511, this);

        mContainer = mRootView.findViewById(2130838820);

        mTvRightText = (TextView) mRootView.findViewById(2130841915);
    }

    public View getItemRootView() {
        return mRootView;
    }


    public TextView getRightTextView() {
        return mTvRightText;
    }

    @Override
    public void setContainerBackgroundColor(int res) {
        // findViewById returns null when the inflated layout has no view with that id, so tinting
        // is skipped in that case.
        if (mContainer != null) {
            mContainer.setBackgroundColor(res);
        }
    }

    public void setRightText(String text) {
        mTvRightText.setText(text);
    }

    public void showRightTextView(boolean isShow) {
        if (isShow) {
            mTvRightText.setVisibility(VISIBLE);
        } else {
            mTvRightText.setVisibility(GONE);
        }
    }

    @Override
    public boolean update(BSDLItemArgs args) {

        // When args or its bean is null, the right text keeps whatever visibility it had before.
        if (args != null && args.mBean != null) {
            if (args.mBean.mIsImpreciseEnd) {
                showRightTextView(true);
            } else {
                showRightTextView(false);
            }
        }

        // Returns true even when args was null and nothing changed.
        return true;
    }
}
