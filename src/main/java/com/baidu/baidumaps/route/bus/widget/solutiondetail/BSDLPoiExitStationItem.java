/*
 * Renders one list row showing the bean's exit-station text for a point of interest. update copies
 * the args into fields, sets the text, attaches a click handler and always returns true.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;
import com.baidu.platform.comapi.util.SwitchableLog;

public class BSDLPoiExitStationItem extends BSDLItemBase {

    private TextView mPoiExitStationText;

    private View mContainer;

    private View mRootView;
    private Context mContext;

    /**
     * Set on every update. The click handler reads it when the click happens and only logs when a
     * listener is present.
     */
    private BSDLItemListener mOutsiderListener;

    private String mRedisKey;
    private int mSourceType;
    private boolean mIsFromInterCity;

    public BSDLPoiExitStationItem(Context context) {
        this(context, null);
    }

    public BSDLPoiExitStationItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BSDLPoiExitStationItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflating with this view as parent attaches the layout and returns the parent, so
        // mRootView is this item.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_bus_solution_item_route_poi, this);
        mContainer = mRootView.findViewById(R.id.ll_item_container);
        mPoiExitStationText = (TextView) mRootView.findViewById(R.id.tv_poi);
    }

    public View getItemRootView() {
        return mRootView;
    }

    @Override
    public void setContainerBackgroundColor(int color) {
        if (mContainer != null) {
            mContainer.setBackgroundColor(color);
        }
    }

    /**
     * Lets callers replace the text that update takes from mBean.mPoiRelatedExitStation; the next
     * update overwrites it again.
     */
    public void setPoiExitStationText(String poiExitStationText) {
        mPoiExitStationText.setText(poiExitStationText);
    }

    @Override
    public boolean update(final BSDLItemArgs args) {

        mRedisKey = args.mRedisKey;
        mSourceType = args.mSourceType;

        mIsFromInterCity = args.mIsFromInterCity;

        mOutsiderListener = args.mItemListener;

        mPoiExitStationText.setText(args.mBean.mPoiRelatedExitStation);

        // Each update replaces the previous click handler on the same root view.
        getItemRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOutsiderListener != null) {
                    SwitchableLog.log("test","click");
                }
            }
        });

        return true;
    }
}
