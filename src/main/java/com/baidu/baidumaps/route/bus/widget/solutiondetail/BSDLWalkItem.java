/*
 * Renders a walking step row: a distance and time description, an optional button with an arrow
 * that navigates to a subway entrance, and a pulsing position marker created only when first
 * needed. update copies route context from args, builds the description, and wires the button to a
 * QuareToClickListener that carries route, step and entrance data. It then checks the shared
 * BusPositionManager snapshot to decide whether the marker belongs on this step. Screenshot
 * rendering hides the button and skips the marker check, so the marker keeps its previous state.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;

public class BSDLWalkItem extends BSDLItemBase {

    private View mContainer;
    private Context mContext;

    private TextView mWalkDesc;
    private TextView mGo2QuareTo;
    private ImageView mQuareToArrow;

    /**
     * Copied from args on every update. The key is also handed to the navigation button's click
     * listener.
     */
    private boolean mIsFromInterCity;
    private int mSourceType;
    private String mRedisKey;


    private View mRootView;
    /**
     * Holds the latest non-null listener passed in through update.
     */
    private BSDLItemListener mOutsiderListenerRef;
    private ViewGroup mMidPositionViewAnchor;

    public BSDLWalkItem(Context context) {
        this(context, null);
    }

    public BSDLWalkItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLWalkItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;

        // Passing this as the root attaches the layout and makes mRootView this item.
        mRootView = LayoutInflater.from(context).inflate(2131558517, this);

        mContainer = mRootView.findViewById(2130838825);

        mWalkDesc = (TextView) mRootView.findViewById(2130841988);

        mGo2QuareTo = (TextView) mRootView.findViewById(2130841837);

        mQuareToArrow = (ImageView) mRootView.findViewById(2130839661);

        mMidPositionViewAnchor = (ViewGroup)mRootView.findViewById(2130842220);
    }

    public View getItemRootView() {
        return mRootView;
    }

    /**
     * Each call also resets the navigation button's accessibility description, whether or not the
     * button is visible.
     */
    public void setWalkDescription(String desc) {
        mWalkDesc.setText(desc);
        mGo2QuareTo.setContentDescription("导航，按钮");
    }

    /**
     * The first show creates a single BSDLPositionView in the anchor, and later shows reuse child
     * 0. The anchor must therefore start empty or hold a BSDLPositionView first, or the cast
     * fails. Hiding hides the anchor but keeps the child for reuse.
     */
    public void showMidPositionView(boolean visibility) {
        if (mMidPositionViewAnchor != null) {
            if (visibility) {
                if (mMidPositionViewAnchor.getChildCount() == 0) {
                    BSDLPositionView PositionView;
                    PositionView = new BSDLPositionView(mContext);
                    mMidPositionViewAnchor.addView(PositionView);
                }
                mMidPositionViewAnchor.setVisibility(View.VISIBLE);
                mMidPositionViewAnchor.getChildAt(0).setVisibility(View.VISIBLE);
                (((BSDLPositionView) mMidPositionViewAnchor.getChildAt(0))).playPulse(-1);
            } else {
                mMidPositionViewAnchor.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setContainerBackgroundColor(int res) {
        if (mContainer != null) {
            mContainer.setBackgroundColor(res);
        }
    }

    private void registerOutsiderListener(BSDLItemListener listener) {
        mOutsiderListenerRef = listener;
    }

    private void unRegisterOutsiderListener() {
        mOutsiderListenerRef = null;
    }

    @Override
    public boolean update(BSDLItemArgs args) {

        mRedisKey = args.mRedisKey;
        mSourceType = args.mSourceType;
        mIsFromInterCity = args.mIsFromInterCity;

        // A null listener leaves the previously registered one in place rather than clearing it.
        if (args.mItemListener != null) {
            registerOutsiderListener(args.mItemListener);
        }

        // For example, "Walk 500m" and "6 min" become "Walk 500m (6 min)". A null field shows as
        // "null" through string concatenation.
        setWalkDescription(args.mBean.walkText + " (" + args.mBean.walkTimeCostText + ")");

        // The button and arrow appear only when the bean allows them, the trip is not intercity
        // and the row is not a screenshot.
        if (args.mBean.isShowGoNav && (!mIsFromInterCity) && !args.mIsScreenshot) { // 显示
            // Without a subway entrance port, the listener gets an empty uid and coordinates 0, 0.
            String sid = "";
            int destX = 0;
            int destY = 0;
            BusSolutionDetailListItemBean.SubwayPort port = args.mBean.subwayEntrancePort;
            if (port != null) {
                destX = port.subwayPortLongitude;
                destY = port.subwayPortLatitude;
                sid = port.subwayPortUid;
            }

            mGo2QuareTo.setVisibility(View.VISIBLE);

            mQuareToArrow.setVisibility(View.VISIBLE);

            // The listener receives args.mItemListener directly, which may be null, and not the
            // registered reference.
            mGo2QuareTo.setOnClickListener(new QuareToClickListener(args.mRouteIndex, mRedisKey,
                    args.mBean.stepIndex + 1, // 为了从1开始计数
                    args.mBean.isFinalStep, sid, destX, destY, args.mItemListener));

        } else { // 不显示
            mGo2QuareTo.setVisibility(View.GONE);

            mQuareToArrow.setVisibility(View.GONE);
        }

        // In screenshot mode the marker keeps whatever visibility the previous update left.
        if (!args.mIsScreenshot) {
            handlePositionView(args);
        }
        return true;
    }

    /**
     * hasPosition is true only when this route's snapshot entry has an index equal to this step's
     * stepIndex and is neither walking nor transferring. Any missing snapshot, map or entry hides
     * the marker.
     */
    private void handlePositionView(BSDLItemArgs args) {
        boolean hasPosition = false;
        BusPositionManager.PositionSnapshot result = BusPositionManager.getInstance().getResult();
        if (result != null && result.arrivalMap != null) {
            if (result.arrivalMap.get(args.mRouteIndex) != null) {
                if ((result.arrivalMap.get(args.mRouteIndex).getIndex() == args.mBean.stepIndex) && !result.arrivalMap.get(args.mRouteIndex).isWalking()
                        && !result.arrivalMap.get(args.mRouteIndex).isTransfer()) {
                    hasPosition = true;
                }
            }
        }
        showMidPositionView(hasPosition);
    }

    /**
     * Callback contract with three methods, each keyed by solution index and step index.
     */
    public interface BSDLWalkItemOutsiderListener {

        void onItemClick(int solutionIndex, int stepIndex);

        void onGo2QuareTo(int solutionIndex, int stepIndex);

        void onGo2ShareBike(int solutionIndex, int stepIndex);
    }
}
