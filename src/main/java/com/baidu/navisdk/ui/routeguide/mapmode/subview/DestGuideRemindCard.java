/*
 * Builds a navigation card for arriving at the destination. The constructor inflates the layout
 * once. When shown, the card fills that layout from the route plan's end node and the destination
 * text, and it sits at the parent's bottom right. onShow marks the card as showing in the layout
 * controller and then calls refreshData, or ends navigation if inflation failed. The end button
 * and the 30-second auto-hide finish navigation, and the other button starts guidance. Each of
 * these three paths records a user-op statistic under the same key with its own value.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import com.baidu.navisdk.R;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.RGCardLayoutController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.http.NetworkConfig;
import com.baidu.navisdk.util.logic.GeoPointConverter;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;

import app.norromex.NaviDataManager;
import app.download.HttpRequester;
import app.download.StringCallback;
import inflater.ViewInflater;

public class DestGuideRemindCard extends BaseCard
        implements View.OnClickListener {
    private static final String TAG = "RGMMDestGuideRemindCard";

    /**
     * Destination text passed to the constructor; refreshData truncates it and renders it as HTML
     * in the info view.
     */
    private String mDestInfo;

    private View mRootView;
    private ImageView mIconView;
    private RelativeLayout mContainer;
    private TextView mNameView;
    private TextView mInfoView;
    private TextView mStatusView;
    private Button mParkBtn;
    private Button mFinishBtn;


    /**
     * The card type is fixed at 1005 and the view is inflated at once, so getView can return the
     * root view before the card is ever shown.
     */
    public DestGuideRemindCard(String destInfo) {
        mCardType = 1005;
        mDestInfo = destInfo;
        initView();
    }

    /**
     * Checks each view's current text, so it must run after setText. A Spanned from Html.fromHtml
     * yields its plain text through toString, so markup that renders to nothing also hides the
     * view.
     */
    private void updateVisibility(TextView... views) {
        for (TextView view : views) {
            if (StringUtils.isEmpty(view.getText().toString())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        mRootView = ResourceUtils.inflate(NaviDataManager
                        .getInstance().getContext(),
                2131558809);

        // If inflation fails, every view field stays null. onShow and refreshData check mRootView
        // before touching any of them.
        if (mRootView != null) {
            mIconView = (ImageView) mRootView.findViewById(R.id.dest_remind_card_icon);
            mContainer = (RelativeLayout) mRootView.findViewById(R.id.dest_remind_card_container);
            mNameView = (TextView) mRootView.findViewById(R.id.dest_remind_card_name);

            mInfoView = (TextView) mRootView.findViewById(R.id.dest_remind_card_info);
            // Only an info view laid out inside a LinearLayout is switched to wrap-content width
            // and allowed two lines; under any other parent it keeps the layout file's settings.
            ViewGroup.LayoutParams params = mInfoView.getLayoutParams();
            if (null != params && params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
                linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                mInfoView.setSingleLine(false);
                mInfoView.setMaxLines(2);
            }
            mStatusView = (TextView) mRootView.findViewById(R.id.dest_remind_card_status);

            mParkBtn = (Button) mRootView.findViewById(R.id.nsdk_nearby_dest_park);
            mFinishBtn = (Button) mRootView.findViewById(R.id.nsdk_nearby_end_navi);


            mParkBtn.setOnClickListener(this);
            mFinishBtn.setOnClickListener(this);

            // The container starts hidden, and nothing in this class makes it visible again.
            mContainer.setVisibility(View.GONE);

            mParkBtn.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 已到达目的地，推送小车点位到服务器
     */
    private void pushCarPoint() {
        try {
            RoutePlanModel mRoutePlanModel =
                    (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
            RoutePlanNode mRoutePlanNode = mRoutePlanModel.getEndNode();

            GeoPoint mGeoPoint = GeoPointConverter.getCurrentPoint();

            if (mRoutePlanNode != null &&
                    mGeoPoint != null &&
                    !StringUtils.isEmpty(mRoutePlanNode.getUID())) {
                if (mGeoPoint.isValid()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("bid", mRoutePlanNode.getUID());
                    params.put("st", "" + System.currentTimeMillis());
                    params.put("x", "" + mGeoPoint.getLongitudeE6() * 1.0 / 100000);
                    params.put("y", "" + mGeoPoint.getLatitudeE6() * 1.0 / 100000);

                    String qBaseUrl = NetworkConfig.getInstance().getUrl("naviArriveDestPoint");
                    HttpRequester.getInstance()
                            .request(qBaseUrl, params, new StringCallback() {
                                @Override
                                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                }

                                @Override
                                public void onSuccess(int statusCode, String responseString) {
                                    if (NavLogger.PRO_NAV.isEnabled()) {
                                        NavLogger.PRO_NAV.log(TAG, "pushCarPointToService -> onSuccess{statusCode="
                                                + statusCode + ", responseString = " + responseString + "}");
                                    }
                                }
                            }, null);
                }
            }

        } catch (Exception e) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                SwitchableLog.printException("pushCarPointToService ->", e);
            }
        }
    }

    /**
     * Reads the end node from the shared route plan model every time the card is shown, so the
     * labels follow the current route rather than values captured at construction.
     */
    private void refreshData() {
        RoutePlanModel mRoutePlanModel =
                (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        RoutePlanNode mRoutePlanNode = mRoutePlanModel.getEndNode();

        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "refreshData -> mRoutePlanNode = "
                    + (mRoutePlanNode == null ? "null" : mRoutePlanNode.toString())
                    + ", mRootView = " + mRootView);
        }

        // An end node without a name leaves the card showing whatever the inflated layout holds;
        // the name check runs before the root-view check.
        if (mRoutePlanNode == null || TextUtils.isEmpty(mRoutePlanNode.getName())) {
            return;
        }

        if (mRootView == null) {
            return;
        }

        String name;

        // The icon is set from a fixed resource id on every refresh, whatever the layout declared.
        mIconView.setImageResource(2131363760);
        name = mRoutePlanNode.getName();

        mNameView.setText(name);

        // The status label is always the fixed text "已到达".
        mStatusView.setText("已到达");

        final int desLength = 14;
        String mark = "...";
        // Truncates mDestInfo using "<" as the delimiter argument, a limit of 14 and the mark
        // "...". The result is passed to Html.fromHtml, so it must stay valid enough markup to
        // render.
        String resultName = StringUtils.truncate(mDestInfo,
                "<", desLength, mark);
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "refreshData(), mDestInfo = " + mDestInfo + ", " +
                    "result" + "=" + resultName);
        }

        mInfoView.setText(Html.fromHtml(resultName));
        updateVisibility(mInfoView);

        // Both buttons get new captions here; onClick dispatches by view id, not caption, so the
        // relabelling does not change which action each button triggers.
        mParkBtn.setText("步行导航");
        mFinishBtn.setText("已到达");
    }

    @Override
    public RelativeLayout.LayoutParams buildLayoutParams() {
        // getDimensionPixelOffset converts the dimension to an integer pixel count, used for all
        // four margins.
        final int marginSize =
                ViewInflater.getResources().
                        getDimensionPixelOffset(2131297953);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        // In portrait the card spans the parent's full width. In landscape it takes the
        // controller's card width, so a card width of 400 gives a 400-pixel-wide card with the
        // same margin on every side.
        if (!RouteGuideControl.getInstance().isPortrait()) {
            int cardWidth = RGCardLayoutController.getInstance().getCardWidth();

            layoutParams.width = cardWidth;
        }

        layoutParams.setMargins(marginSize, marginSize, marginSize, marginSize);
        // Both rules together pin the card to the parent's bottom-right corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        return layoutParams;
    }

    /**
     * Returns null if inflation failed, which callers must tolerate.
     */
    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void onHide() {
        super.onHide();
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "onHide!");
        }
    }

    @Override
    protected boolean isAutoHide() {
        // Enables the base class's timed hide, which calls onAutoHideCard once getAutoHideDelay
        // has passed.
        return true;
    }

    @Override
    protected int getAutoHideDelay() {
        // 30 * 1000 = 30000 milliseconds, i.e. thirty seconds.
        return 30 *1000;
    }

    @Override
    protected void onAutoHideCard() {
        // Letting the card time out ends navigation just like the end button, but records the
        // statistic with value "3" instead of "1".
        super.onAutoHideCard();
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "onAutoHideCard!");
        }
        NaviDataManager.getInstance().finishNavi();
        UserOpStatistics.getInstance().addOp("3.p.3", null, "3", null);
    }

    @Override
    public void onShow() {
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "onShow! isBackgroundNavi = " + NaviDataManager.getInstance().isBackgroundNavi() + ", mRootView = " + mRootView);
        }
        // Without a root view the card cannot be displayed, so navigation is finished and
        // super.onShow is skipped. The layout controller is then never told a card is showing.
        if (mRootView == null) {
            NaviDataManager.getInstance().finishNavi();
            return;
        }

        super.onShow();

        // Set before refreshData, so the controller treats the card as showing even when
        // refreshData returns early for a missing end node.
        RGCardLayoutController.getInstance().setCardShowing(true);

        refreshData();
    }

    @Override
    public void onClick(View v) {
        // onCardClick runs for every click before the id check, including clicks from any view
        // other than the two buttons.
        onCardClick();
        if (v.getId() == R.id.nsdk_nearby_end_navi) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "DestRemind clickFinishNaviBtn ->");
            }
            NaviDataManager.getInstance().finishNavi();
            // Value "1" marks the end button among the three outcomes recorded under "3.p.3".
            UserOpStatistics.getInstance().addOp("3.p.3", null, "1", null);

        } else if (v.getId() == R.id.nsdk_nearby_dest_park) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "DestRemind clickNearbyParkBtn ->");
            }
            // The park button, relabelled "步行导航" in refreshData, starts guidance here.
            NaviDataManager.getInstance().getGuideController().startGuide(2, false);
            // Value "2" marks this button; navigation is not finished here, only a new guidance
            // session is requested.
            UserOpStatistics.getInstance().addOp("3.p.3", null, "2", null);
        }
    }

    @Override
    public void onRelease() {
    }

}
