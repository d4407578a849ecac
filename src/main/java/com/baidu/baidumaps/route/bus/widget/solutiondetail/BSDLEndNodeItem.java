/*
 * Renders the final node of a bus-route detail list: an end icon, two labels, an optional dashed
 * connector to the previous step and a pulsing location marker. update first checks the shared
 * BusPositionManager snapshot to see whether a location result applies to this route. It then
 * records the previous step's color, connection status and end text for the getters, and takes one
 * of two paths. Same-city routes go through updateMode, which picks the icon and connector styling
 * from the top connection status; intercity routes hide the connector and marker and choose
 * between two poi icons. The location flag is both stored and returned.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.position.data.BusPositionState;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;
import com.baidu.baidumaps.route.buscommon.statistics.BusRouteStatistics;
import com.baidu.baidumaps.route.buscommon.widget.BusBoldTextView;
import com.baidu.baidumaps.route.util.ViewUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BSDLEndNodeItem extends BSDLItemBase {
    private ImageView mEndNodeIcon;
    private BusBoldTextView mTextView1st;
    private BusBoldTextView mTextView2nd;
    private BSDLPositionView mPositionView;
    private View mConnectLine;

    private Context mContext;
    private View mRootView;
    private View mContainer;
    private BSDLItemListener mOutsiderListener;

    /**
     * Holds the result of the last update's location check and is exposed through hasLocation.
     */
    private boolean mHasLocation;
    private FrameLayout mIconContainer;
    /**
     * These three fields are copied from the bean on every update before the branch, so the
     * getters reflect the last update in both same-city and intercity mode.
     */
    private int mDividerColor;
    private String mPreStepEndText;
    private int mTopConnStatus;

    public BSDLEndNodeItem(Context context) {
        this(context, null);
    }

    public BSDLEndNodeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLEndNodeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Logs the end city id under the given event name in a background task of the route bus
     * module, scheduled as data work. If building the JSON payload throws, the exception is
     * printed and logEvent is not called.
     */
    private static void sendCityStatistics(final String from, final int statisticsEndCityId) {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("endCityId", statisticsEndCityId);
                    BusRouteStatistics.logEvent(from, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Styling for top status 2: the connector is hidden, the end-point drawable is used, and the
     * icon's margins are cleared and centered in a container placed 26 dp from the left.
     */
    private void setNoConnectMode() {
        // 隐藏连接线
        mConnectLine.setVisibility(View.GONE);

        // 修改ImageView的容器的位置（RelativeLayout）
        RelativeLayout.LayoutParams containerRlp = (RelativeLayout.LayoutParams) mIconContainer.getLayoutParams();
        // dip2px converts 26 dp to pixels for the current screen density. Every mode in this class
        // uses the same offset.
        containerRlp.leftMargin = ScreenUtils.dip2px(26);
        mIconContainer.setLayoutParams(containerRlp);

        // 修改ImageView图标（FrameLayout）
        mEndNodeIcon.setBackgroundResource(R.drawable.detailist_endpoint);
        FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mEndNodeIcon.getLayoutParams();
        iconLp.leftMargin = 0;
        iconLp.topMargin = 0;
        iconLp.rightMargin = 0;
        iconLp.bottomMargin = 0;
        iconLp.gravity = Gravity.CENTER;
        mEndNodeIcon.setLayoutParams(iconLp);
    }

    private void resolvePanoUid(BusSolutionDetailListItemBean mBean) {

        int statisticsEndCityId = mBean.statisticsEndCityId;

        String endUid = "";
        if (mBean.endPano == 1 && !TextUtils.isEmpty(mBean.endUid)) {
            endUid = mBean.endUid;
        }

        String panoIndoorIdStr = endUid;
        if (!TextUtils.isEmpty(mBean.legPanoUid)) {
            panoIndoorIdStr = mBean.legPanoUid;
        }

        TextUtils.isEmpty(panoIndoorIdStr);
    }

    /**
     * Inflating with this view as parent attaches the layout and returns the parent, so mRootView
     * is this item.
     */
    private void initViews(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_bus_solution_item_endnode, this);
        mContainer = mRootView.findViewById(R.id.ll_item_container);
        mIconContainer = (FrameLayout) mRootView.findViewById(R.id.iv_node_icon_container);
        mEndNodeIcon = (ImageView) mRootView.findViewById(R.id.iv_node_icon);
        mConnectLine = mRootView.findViewById(R.id.v_node_bottom_dashed_line);
        mPositionView = (BSDLPositionView) mRootView.findViewById(R.id.positionview);
        mTextView1st = (BusBoldTextView) mRootView.findViewById(R.id.tv_text_1st);
        mTextView2nd = (BusBoldTextView) mRootView.findViewById(R.id.tv_text_2nd);
    }

    /**
     * Connector styling for top status 1 when a location result exists. Margins are zeroed on the
     * existing LayoutParams object, so no other layout property changes here.
     */
    private void setStartConnectModeWithLocation(int dividerColor) {
        // 显示连接线
        mConnectLine.setVisibility(View.VISIBLE);

        // 修改ImageView的容器的位置（RelativeLayout）
        RelativeLayout.LayoutParams containerLlp = (RelativeLayout.LayoutParams) mIconContainer.getLayoutParams();
        containerLlp.leftMargin = ScreenUtils.dip2px(26);
        mIconContainer.setLayoutParams(containerLlp);

        // 修改ImageView图标（FrameLayout）
        mEndNodeIcon.setBackgroundResource(R.drawable.bus_end_circle);
        FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mEndNodeIcon.getLayoutParams();
        iconLp.leftMargin = 0;
        iconLp.topMargin = 0;
        iconLp.rightMargin = 0;
        iconLp.bottomMargin = 0;
        mEndNodeIcon.setLayoutParams(iconLp);

        // 修改线条的颜色
        GradientDrawable shapeLine = (GradientDrawable) mConnectLine.getBackground().mutate();
        shapeLine.setColor(dividerColor);
        mConnectLine.setBackgroundDrawable(shapeLine);
    }

    /**
     * Performs the same steps as the with-location variant but uses the bus_endpoint drawable.
     */
    private void setStartConnectModeWithoutLocation(int dividerColor) {
        // 显示连接线
        mConnectLine.setVisibility(View.VISIBLE);

        // 修改ImageView的容器的位置（RelativeLayout）
        RelativeLayout.LayoutParams containerRlp = (RelativeLayout.LayoutParams) mIconContainer.getLayoutParams();
        containerRlp.leftMargin = ScreenUtils.dip2px(26);
        mIconContainer.setLayoutParams(containerRlp);

        // 修改ImageView图标（FrameLayout）
        mEndNodeIcon.setBackgroundResource(R.drawable.bus_endpoint);
        FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mEndNodeIcon.getLayoutParams();
        iconLp.leftMargin = 0;
        iconLp.topMargin = 0;
        iconLp.rightMargin = 0;
        iconLp.bottomMargin = 0;
        mEndNodeIcon.setLayoutParams(iconLp);

        // 修改线条的颜色
        GradientDrawable shapeLine = (GradientDrawable) mConnectLine.getBackground().mutate();
        shapeLine.setColor(dividerColor);
        mConnectLine.setBackgroundDrawable(shapeLine);
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public ImageView getEndNodeIcon() {
        return mEndNodeIcon;
    }

    public View getItemRootView() {
        return mRootView;
    }

    public String getPreStepEndText() {
        return mPreStepEndText;
    }

    public TextView getTextView1st() {
        return mTextView1st;
    }

    public TextView getTextView2nd() {
        return mTextView2nd;
    }

    public int getTopConnStatus() {return mTopConnStatus; }

    public boolean hasLocation() {
        return mHasLocation;
    }

    @Override
    public void setContainerBackgroundColor(int color) {
        if (mContainer != null) {
            mContainer.setBackgroundColor(color);
        }
    }

    public void setNodeText1st(String text) {
        mTextView1st.setText(text);
    }

    public void setNodeText2nd(String text) {
        mTextView2nd.setText(text);
    }

    public void setStartNodeIcon(int iconId) {
        mEndNodeIcon.setBackgroundResource(iconId);
    }

    /**
     * Shows the marker and restarts its pulse with -1, or hides it. Nothing happens if the layout
     * has no marker view.
     */
    public void showPositionView(boolean bool) {
        if (mPositionView != null) {
            if (bool) {
                mPositionView.setVisibility(View.VISIBLE);
                mPositionView.playPulse(-1);
            } else {
                mPositionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean update(BSDLItemArgs args) {
        mOutsiderListener = args.mItemListener;
        // 查阅定位状态是不是完成了
        boolean hasLocation = false;
        // If the snapshot is missing, has no arrival map or has no entry for this route index,
        // hasLocation stays false. Only an entry whose isTransfer is true sets it.
        BusPositionManager.PositionSnapshot result = BusPositionManager.getInstance().getResult();
        if (result != null && result.arrivalMap != null && result.arrivalMap.get(args.mRouteIndex) != null) {
            BusPositionState bvd = result.arrivalMap.get(args.mRouteIndex);
            if (bvd.isTransfer()) {
                hasLocation = true;
            }
        }
        mHasLocation = hasLocation;

        // 记录前一段的颜色、连接状态和结束文案
        mDividerColor = args.mBean.preColor;
        mTopConnStatus = args.mBean.topConnStatus;
        mPreStepEndText = args.mBean.preStepEndText;

        resolvePanoUid(args.mBean);

        // On the same-city path, the first label gets a fixed text and updateMode styles the node.
        // Screenshots get the connector styling but no marker.
        if (!args.mIsFromInterCity) {
            // 通用部分的数据填充
            setNodeText1st("\u7ec8\u70b9");
            updateMode(args.mBean.topConnStatus, args.mBean.preColor, hasLocation, args.mIsScreenshot);

            // Example: a pointPositionText of "Gate A" is passed as "(Gate A)". An empty or null
            // text hides the second label instead.
            if (!TextUtils.isEmpty(args.mBean.pointPositionText)) {
                // 地点文案对应的UI（动态填充）
                ViewUtils.setHtmlTextOrHide("(" + args.mBean.pointPositionText + ")", getTextView2nd());
            } else {
                getTextView2nd().setVisibility(TextView.GONE);
            }

        } else {
            // 刷新定位状态
            showPositionView(false);

            // 通用部分的数据填充
            setNodeText1st(args.mBean.pointPositionText);
            // In intercity mode the place text goes into the first label, so the second label is
            // always hidden.
            getTextView2nd().setVisibility(TextView.GONE);

            // 隐藏连接线
            mConnectLine.setVisibility(View.GONE);

            // 修改ImageView的容器的位置（RelativeLayout）
            RelativeLayout.LayoutParams containerRlp = (RelativeLayout.LayoutParams) mIconContainer.getLayoutParams();
            // Uses the same container offset and centered icon as setNoConnectMode, but the
            // drawable is chosen below instead of being fixed.
            containerRlp.leftMargin = ScreenUtils.dip2px(26);
            mIconContainer.setLayoutParams(containerRlp);

            // 修改ImageView图标（FrameLayout）
            FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mEndNodeIcon.getLayoutParams();
            iconLp.leftMargin = 0;
            iconLp.topMargin = 0;
            iconLp.rightMargin = 0;
            iconLp.bottomMargin = 0;
            iconLp.gravity = Gravity.CENTER;
            mEndNodeIcon.setLayoutParams(iconLp);

            // mIsCrossFinalGroup chooses between detail_item_tabend_poi and
            // detail_item_shorttabend_poi.
            if (args.mIsCrossFinalGroup) {
                mEndNodeIcon.setBackgroundResource(R.drawable.detail_item_tabend_poi);
            } else {
                mEndNodeIcon.setBackgroundResource(R.drawable.detail_item_shorttabend_poi);
            }
        }

        // Returns the location flag rather than a success flag. Intercity renders still return it
        // even though their marker is hidden.
        return hasLocation;
    }

    /**
     * Top status 2 removes the connector; status 1 draws it in lineColor and picks the icon by
     * hasLocation; any other value only logs and keeps the current styling. The marker is shown
     * only when hasLocation is true and isPic is false; for example, hasLocation true with isPic
     * true hides it.
     */
    public void updateMode(int startConnStatus, int lineColor, boolean hasLocation, boolean isPic) {
        if (startConnStatus == 2) {
            setNoConnectMode();
        } else if (startConnStatus == 1) {
            if (hasLocation) {
                setStartConnectModeWithLocation(lineColor);

            } else {
                setStartConnectModeWithoutLocation(lineColor);
            }
        } else {
            SwitchableLog.log("dev", "wrong status type , please check it !!!!!!!!!!!!!!!");
        }

        if (!isPic) {
            // 刷新定位状态
            showPositionView(hasLocation);

        } else {
            // 刷新定位状态
            showPositionView(false);
        }
    }
}
