/*
 * Renders one cycling step of a bus-route detail list: start and end labels, a distance-and-time
 * line, a connector line, an optional ride button and three slots for a pulsing location marker.
 * The host calls update with an args object, which copies the bean's texts into the views, applies
 * the connector states through setTopConnectStatus and setBottomConnectStatus, and attaches two
 * click handlers. Each handler posts a RouteArgs event on the event bus, then notifies the item
 * listener registered by the latest update. The three show methods that manage the marker slots
 * each hide the other two slots.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidumaps.route.RouteArgs;
import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * A list item view whose child views are inflated once in the constructor and refilled by every
 * update call. Clicks are reported through the BSDLItemListener in mOutsiderListener, whose
 * onItemClick and onGo2BikeNavi calls take the same route index and one-based step index as the
 * nested interface.
 */
public class BSDLBikeItem extends BSDLItemBase {

    /**
     * 共享单车跳转的回调
     */
    public static interface BSDLBikeItemOutsiderListener {

        /**
         *  点击单车item
         */
        void onItemClick(int routeIndex, int stepIndex);

        /**
         * 点击底部骑共享单车
         */
        void onGo2ShareBike(int routeIndex, int stepIndex);

        /**
         *  如果没有共享单车，点击去骑单车
         */
        void onGo2BikeNavi(int routeIndex, int stepIndex);

    }

    private ImageView mBikeIcon;
    private TextView mBikeDescView;

    private View mContainer;
    private BusPointTextView mStartLine;
    private BusPointTextView mEndLine;
    private BusSolidVerticalLink mVerticalDivider;
    private TextView mGo2BikeNaviButton;

    private View mRootView;
    private Context mContext;

    /**
     * Replaced on every update and read only when a click fires, so a click reports to the
     * listener from the most recent update. It may be null, and both handlers check for that.
     */
    private BSDLItemListener mOutsiderListener;

    private String mRedisKey;
    private int mSourceType;
    /**
     * Copied from args on each update; when true, update hides the ride button and attaches no
     * handler to it.
     */
    private boolean mIsFromInterCity;

    /**
     * Marker slots. A BSDLPositionView is added to a slot only if it has no child yet, so each
     * slot holds at most one marker created by this class.
     */
    private ViewGroup mStartPositionLayout;
    private ViewGroup mMidPositionLayout;
    private ViewGroup mEndPositionLayout;

    public BSDLBikeItem(Context context) {
        this(context, null);
    }

    public BSDLBikeItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BSDLBikeItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflating with this view as parent attaches the layout to the item and returns the
        // parent, so mRootView is this item itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_bus_solution_item_bike, this);
        mContainer = mRootView.findViewById(R.id.ll_item_container);
        mStartLine = (BusPointTextView) mRootView.findViewById(R.id.top_pt_text);
        mEndLine = (BusPointTextView) mRootView.findViewById(R.id.bottom_pt_text);
        mBikeDescView = (TextView) mRootView.findViewById(R.id.bike_desc);
        mGo2BikeNaviButton = (TextView) mRootView.findViewById(R.id.bike_map_button);
        mBikeIcon = (ImageView) mRootView.findViewById(R.id.bike_icon);
        mVerticalDivider = (BusSolidVerticalLink) mRootView.findViewById(R.id.pt_vertical_line);

        mStartPositionLayout = (ViewGroup) mRootView.findViewById(R.id.position_start);
        mMidPositionLayout = (ViewGroup) mRootView.findViewById(R.id.position_mid);
        mEndPositionLayout = (ViewGroup) mRootView.findViewById(R.id.position_end);

    }

    private void registerOutsiderListener(BSDLItemListener outsiderListener) {
        mOutsiderListener = outsiderListener;
    }

    private void unRegisterOutsiderListener() {
        mOutsiderListener = null;
    }

    public TextView getBikeDescView() {
        return mBikeDescView;
    }

    public BusPointTextView getEndLine() {
        return mEndLine;
    }

    public TextView getGo2BikeNaviButton() {
        return mGo2BikeNaviButton;
    }

    public View getItemRootView() {
        return mRootView;
    }

    public BusPointTextView getStartLine() {
        return mStartLine;
    }

    public BusSolidVerticalLink getVerticalDivider() {
        return mVerticalDivider;
    }

    public void setBikeDescription(String desc) {
        mBikeDescView.setText(desc);
    }

    /**
     * Status 3 hides the end label and status 4 shows it. Any other value leaves the label's
     * visibility unchanged, but the divider still receives every status value as given.
     */
    public void setBottomConnectStatus(int status) {
        if (status == 3) {
            mEndLine.setVisibility(BusPointTextView.GONE);
        } else if (status == 4) {
            mEndLine.setVisibility(BusPointTextView.VISIBLE);
        }
        mVerticalDivider.setBottomConnStatus(status);
    }

    @Override
    public void setContainerBackgroundColor(int color) {
        if (mContainer != null) {
            mContainer.setBackgroundColor(color);
        }
    }

    public void setGo2BikeNaviText(String naviText) {
        mGo2BikeNaviButton.setText(naviText);
    }

    /**
     * Status 1 hides the start label and status 2 shows it. Other values keep the current
     * visibility, and the divider still receives the value.
     */
    public void setTopConnectStatus(int status) {
        if (status == 1) {
            mStartLine.setVisibility(BusPointTextView.GONE);
        } else if (status == 2) {
            mStartLine.setVisibility(BusPointTextView.VISIBLE);
        }
        mVerticalDivider.setTopConnStatus(status);
    }

    /**
     * On show, a marker view is created only when the slot is empty; later calls reuse child 0 and
     * restart its pulse with -1. The start and mid slots are hidden in both branches, so at most
     * this one slot is visible afterwards.
     */
    public void showEndPositionView(boolean bool) {
        if (mEndPositionLayout!=null) {
            if (bool) {
                if (mEndPositionLayout.getChildCount() == 0) {
                    BSDLPositionView positionView = new BSDLPositionView(mContext);
                    mEndPositionLayout.addView(positionView);
                }
                mEndPositionLayout.setVisibility(ImageView.VISIBLE);
                mEndPositionLayout.getChildAt(0).setVisibility(ImageView.VISIBLE);
                ((BSDLPositionView) mEndPositionLayout.getChildAt(0)).playPulse(-1);
            } else {
                mEndPositionLayout.setVisibility(ImageView.GONE);
            }
        }
        mStartPositionLayout.setVisibility(View.GONE);
        mMidPositionLayout.setVisibility(View.GONE);
    }

    /**
     * Follows the same pattern as showEndPositionView, but for the mid slot. The start and end
     * slots are hidden whatever bool is.
     */
    public void showMidPositionView(boolean bool) {
        if (mMidPositionLayout!=null) {
            if (bool) {
                if (mMidPositionLayout.getChildCount() == 0) {
                    BSDLPositionView positionView = new BSDLPositionView(mContext);
                    mMidPositionLayout.addView(positionView);
                }
                mMidPositionLayout.setVisibility(ImageView.VISIBLE);
                mMidPositionLayout.getChildAt(0).setVisibility(ImageView.VISIBLE);
                ((BSDLPositionView) mMidPositionLayout.getChildAt(0)).playPulse(-1);
            } else {
                mMidPositionLayout.setVisibility(ImageView.GONE);
            }
        }
        mStartPositionLayout.setVisibility(View.GONE);
        mEndPositionLayout.setVisibility(View.GONE);
    }

    /**
     * Follows the same pattern for the start slot. The mid and end slots are hidden in both
     * branches.
     */
    public void showStartPositionView(boolean bool) {
        if (mStartPositionLayout!=null) {
            if (bool) {
                if (mStartPositionLayout.getChildCount() == 0) {
                    BSDLPositionView positionView = new BSDLPositionView(mContext);
                    mStartPositionLayout.addView(positionView);
                }
                mStartPositionLayout.setVisibility(ImageView.VISIBLE);
                mStartPositionLayout.getChildAt(0).setVisibility(ImageView.VISIBLE);
                ((BSDLPositionView) mStartPositionLayout.getChildAt(0)).playPulse(-1);
            } else {
                mStartPositionLayout.setVisibility(ImageView.GONE);
            }
        }
        mMidPositionLayout.setVisibility(View.GONE);
        mEndPositionLayout.setVisibility(View.GONE);
    }

    /**
     * Called by update only for non-screenshot renders. Passing false hides the mid slot, and the
     * call also hides the start and end slots, so every marker ends up hidden. args is not read.
     */
    private void handlePositionView(BSDLItemArgs args) {
        // 第一步，bike没有定位
        showMidPositionView(false);
    }

    /**
     * Always returns true. The click handlers capture args and read args.mBean and
     * mOutsiderListener when the click happens, not when update runs.
     */
    @Override
    public boolean update(final BSDLItemArgs args) {
        mRedisKey = args.mRedisKey;
        mSourceType = args.mSourceType;

        // 注册外部监听器
        registerOutsiderListener(args.mItemListener);

        // 各种固定的UI复制
        getStartLine().set1stText(args.mBean.rideStartText);
        // The start label's addition text is cleared explicitly, so an item updated again does not
        // keep text from an earlier step.
        getStartLine().setStartEndStationMode();
        getStartLine().setAdditionText("");

        getEndLine().set1stText(args.mBean.rideEndText1);
        getEndLine().setAdditionText(args.mBean.rideEndText2);
        getEndLine().setStartEndStationMode();

        // Example: rideDistanceText "1.2 km" and rideTime "6 min" give "1.2 km (6 min)". A null
        // value is concatenated as the text null.
        getBikeDescView().setText(args.mBean.rideDistanceText + " (" + args.mBean.rideTime + ")");

        mIsFromInterCity = args.mIsFromInterCity;
        // The ride button is shown only for same-city, non-screenshot renders; otherwise the else
        // branch hides it.
        if (!mIsFromInterCity && !args.mIsScreenshot) {
            final String portUidTmp;
            final int longitudeTmp;
            final int latitudeTmp;
            // The port data is copied into final locals because the anonymous listener can capture
            // only final values. With no port, the uid is empty and the coordinates are zero.
            BusSolutionDetailListItemBean.SubwayPort subwayEntrancePort = args.mBean.subwayEntrancePort;
            if (subwayEntrancePort != null) {
                longitudeTmp = subwayEntrancePort.subwayPortLongitude;
                latitudeTmp = subwayEntrancePort.subwayPortLatitude;
                portUidTmp = subwayEntrancePort.subwayPortUid;
            } else {
                portUidTmp = "";
                longitudeTmp = 0;
                latitudeTmp = 0;
            }

            getGo2BikeNaviButton().setVisibility(TextView.VISIBLE);
            getGo2BikeNaviButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteArgs ra = new RouteArgs();
                    // This item posts two different routeType values, one for each click target.
                    ra.routeType = 1057;

                    Bundle b = new Bundle();
                    // positionInAll is one-based, so stepIndex 0 gives 1. The same incremented
                    // index is passed to the listener.
                    b.putInt("positionInAll", args.mBean.stepIndex + 1);
                    b.putBoolean("isFinalStep", args.mBean.isFinalStep);
                    // endUid, x and y are added together, and only when a port uid exists, so the
                    // zero coordinates from the no-port case are never sent.
                    if (!TextUtils.isEmpty(portUidTmp)) {
                        b.putString("endUid", portUidTmp);
                        b.putInt("x", longitudeTmp);
                        b.putInt("y", latitudeTmp);
                    }
                    ra.setExtras(b);
                    // The event is posted before the listener check, so bus subscribers receive it
                    // even when no listener is registered.
                    BMEventBus.getInstance().post(ra);

                    if (mOutsiderListener != null) {
                        mOutsiderListener.onGo2BikeNavi(args.mRouteIndex, args.mBean.stepIndex + 1);
                    }
                }
            });

        } else {
            getGo2BikeNaviButton().setVisibility(TextView.GONE);
        }

        // Connection statuses are applied on every update, including intercity and screenshot
        // renders.
        setTopConnectStatus(args.mBean.topConnStatus);
        setBottomConnectStatus(args.mBean.bottomConnStatus);

        // item的点击
        getItemRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item click sends only positionInAll, without port or final-step extras.
                RouteArgs ra = new RouteArgs();
                ra.routeType = 1026;

                Bundle b = new Bundle();
                b.putInt("positionInAll", args.mBean.stepIndex + 1);
                ra.setExtras(b);
                BMEventBus.getInstance().post(ra);

                if (mOutsiderListener != null) {
                    mOutsiderListener.onItemClick(args.mRouteIndex, args.mBean.stepIndex + 1);
                }
            }
        });

        // Screenshot renders skip marker handling and leave the slots as earlier calls set them.
        if (!args.mIsScreenshot) {
            handlePositionView(args);
        }

        return true;
    }

}
