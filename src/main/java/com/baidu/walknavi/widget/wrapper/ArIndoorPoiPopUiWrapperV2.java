/*
 * Places up to two indoor POI bubbles over an AR walking view and shifts each one sideways by its
 * bearing from the current location relative to a heading angle. It also offers a detail panel
 * from which the user can make a bubble's point the new route end. initView must run before
 * initData, which fills the POI list, inflates one bubble per POI plus left and right counter
 * views, and fills icons, labels and distances through updateByGuide. moveArIndoorPop is then
 * called with a heading angle and a per-degree scale to move the bubbles and count those that fall
 * off screen. Tapping a bubble opens a shared panel view attached to the root view, and its
 * change-end button replans the route and reports back through the walk UI controller.
 */
package com.baidu.walknavi.widget.wrapper;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.indoorpoi.IndoorPoiHttpHelper;
import com.baidu.walknavi.ui.WalkUIControllerV2;
import com.baidu.wnplatform.routeplan.WalkRoutePlanner;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.ArrayList;

import util.log.FileLogger;

public class ArIndoorPoiPopUiWrapperV2 {

    private static final String TAG = ArIndoorPoiPopUiWrapper.class.getSimpleName();

    private WalkUIControllerV2 mWalkUiContoller;

    /**
     * Created by initView and refilled by initData. The index of each entry matches the index
     * bound into its bubble's PopClickListener, and getPoiInfoList hands out this same live list.
     */
    private ArrayList<PoiInfo> mPoiInfoList;

    private FrameLayout mArIndoorPopLayout;

    private ViewGroup mRootView;


    /**
     * Counter views for bubbles off the left and right edges, built in initData. moveArIndoorPop
     * uses them without null checks, so they must exist whenever the list is non-empty.
     */
    private RelativeLayout leftIndexPop, rightIndexPop;


    private int screenHeight;

    private Activity mainActivity;


    private ArBottomBarWrapperV2 mArBottomBarWrapperV2;


    private String mPoiType;


    /**
     * Minimum bearing gap, in degrees, that initData enforces between the two bubbles of a
     * two-entry list.
     */
    private static final int MIN_ANGLE_BETWEEN_TWO_INDOOR_POP = 30;


    public ArIndoorPoiPopUiWrapperV2(Activity mainActivity, ViewGroup rootView,
                                     WalkUIControllerV2 mWalkUiController) {
        mRootView = rootView;
        mWalkUiContoller = mWalkUiController;
        this.mainActivity = mainActivity;
        // The screen height is read once here and only logged in moveArIndoorPop.
        screenHeight = ScreenUtil.getScreenHeight(TaskManagerFactory.getTaskManager().getContext());

    }


    /**
     * Returns the bearing of targetPoint from origin in degrees, measured from the +Y axis toward
     * +X, in the range 0 to 360. acos of the normalized Y difference gives 0 to 180, and targets
     * with a smaller X are mirrored to 360 minus that. Example from (0,0): target (10,0) gives 90,
     * (0,-10) gives 180, and (-10,0) gives 270. If both points coincide, 0/0 yields NaN, which
     * passes the clamp and is returned.
     */
    private double caclAngle(Point origin, Point targetPoint) {
        int originX = origin.getIntX();
        int originY = origin.getIntY();
        int targetX = targetPoint.getIntX();
        int targetY = targetPoint.getIntY();
        int yDiff = targetY - originY;
        int xDiff = targetX - originX;

        double k = yDiff / Math.sqrt(Math.pow(yDiff, 2.0) + Math.pow(xDiff, 2.0));

        // Floating-point rounding can push k slightly past ±1, where Math.acos would return NaN.
        if (k < -1.0) {
            k = -1.0;
        } else if (k > 1.0) {
            k = 1.0;
        }

        double angle = Math.acos(k);
        double returnAngle;

        if (targetX >= originX) {
            returnAngle = Math.toDegrees(angle);
        } else {
            returnAngle = 360.0 - Math.toDegrees(angle);
        }
        FileLogger.logDebugMessage("caclAngle:" + returnAngle);
        return returnAngle;
    }

    /**
     * Removing all views also removes the two counter views, which initData adds again. The
     * visibility and the detail panel are left as they are.
     */
    public void clear() {
        if (mPoiInfoList != null) {
            mPoiInfoList.clear();
        }

        if (mArIndoorPopLayout != null) {
            mArIndoorPopLayout.removeAllViews();
        }
    }


    public ArrayList<PoiInfo> getPoiInfoList() {
        return mPoiInfoList;
    }


    /**
     * INVISIBLE keeps the layout's space. initData or updateByArMode can make it visible again.
     */
    public void hide() {
        if (mArIndoorPopLayout != null) {
            mArIndoorPopLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Shown in the detail panel's floor field by setupIndoorDetailDlg.
     */
    private String mCurFloor;

    /**
     * The floor and bottom bar are stored, and the statistics event is sent, on every call, even
     * when the list is then ignored. A null list, or one with 3 or more entries, changes nothing
     * else. If the current location is null, the method returns after clear(), which leaves no
     * bubbles on screen. An empty list still adds the counters and shows the layout.
     */
    public void initData(ArBottomBarWrapperV2 arBottomBarWrapper, String floor, String type,
                         ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> poiList) {
        mCurFloor = floor;
        mArBottomBarWrapperV2 = arBottomBarWrapper;

        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBubbleShow");
        // 当该类型的数量大于等于3时不显示在AR界面上
        if (poiList != null && poiList.size() < 3) {
            mPoiType = type;
            clear();

            Point curPt = WNavigator.getInstance().getNaviGuidance().getCurLocation();
            if (curPt == null) {
                return;
            }
            for (int ii = 0; ii < poiList.size(); ++ii) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.mPt = new Point(poiList.get(ii).x, poiList.get(ii).y);
                poiInfo.mAngle = caclAngle(curPt, poiInfo.mPt);
                poiInfo.mType = type;
                mPoiInfoList.add(poiInfo);
                SwitchableLog.log(TAG, "angle:" + poiInfo.mAngle);
            }

            // Example: angles 100 and 110 differ by 10. The shortfall is (int)(30 - 10) = 20 with
            // sign +1, so entry 0 becomes 100 - 15 = 85 and entry 1 becomes 110 + 15 = 125, a gap
            // of 40. Angles such as 355 and 5 differ by 350 and are not adjusted. Results may
            // leave the 0 to 360 range, which moveArIndoorPop's wrap handles.
            if (mPoiInfoList.size() == 2) {
                double angle1 = mPoiInfoList.get(0).mAngle;
                double angle2 = mPoiInfoList.get(1).mAngle;
                double diff = angle1 - angle2;
                if (Math.abs(diff) < MIN_ANGLE_BETWEEN_TWO_INDOOR_POP) {
                    // The smaller angle moves down and the larger one moves up.
                    diff = (angle1 > angle2 ? -1 : 1)
                            * (int) (MIN_ANGLE_BETWEEN_TWO_INDOOR_POP - Math.abs(diff));
                    mPoiInfoList.get(0).mAngle = mPoiInfoList.get(0).mAngle - diff * 0.75;
                    mPoiInfoList.get(1).mAngle = mPoiInfoList.get(1).mAngle + diff * 0.75;
                }
            }

            // Each bubble is 115x52 dp and centered horizontally. moveArIndoorPop later offsets it
            // through leftMargin.
            for (int i = 0; i < mPoiInfoList.size(); ++i) {
                RelativeLayout poiPopLayout = ((RelativeLayout) (LayoutInflater
                        .from(TaskManagerFactory.getTaskManager().getContext()))
                        .inflate(R.layout.nsdk_layout_indoor_poi_pop_v2, null));
                mPoiInfoList.get(i).mPopUi = poiPopLayout;
                poiPopLayout.setOnClickListener(new PopClickListener(i));
                FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
                        ScreenUtil.dip2px(mainActivity,115),
                        ScreenUtil.dip2px(mainActivity,52));
                fllp.gravity = Gravity.CENTER_HORIZONTAL;
                mArIndoorPopLayout.addView(poiPopLayout);
                poiPopLayout.setLayoutParams(fllp);
            }

            // The counters are added after the bubbles, so the FrameLayout draws them on top of
            // any bubble.
            leftIndexPop = ((RelativeLayout) (LayoutInflater
                    .from(TaskManagerFactory.getTaskManager().getContext()))
                    .inflate(R.layout.nsdk_layout_indoor_poi_left_pop_v2, null));
            FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fllp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            leftIndexPop.setLayoutParams(fllp);
            mArIndoorPopLayout.addView(leftIndexPop);

            rightIndexPop = ((RelativeLayout) (LayoutInflater
                    .from(TaskManagerFactory.getTaskManager().getContext()))
                    .inflate(R.layout.nsdk_layout_indoor_poi_right_pop_v2, null));
            fllp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fllp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightIndexPop.setLayoutParams(fllp);
            mArIndoorPopLayout.addView(rightIndexPop);

            // The icons, labels and distances are filled before the layout is made visible.
            updateByGuide();
            mArIndoorPopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before initData, moveArIndoorPop and updateByGuide, which use the list and layout
     * without checks. Calling it again replaces the list with a new empty one.
     */
    public void initView() {
        mPoiInfoList = new ArrayList<PoiInfo>();
        mArIndoorPopLayout = (FrameLayout) (mRootView.findViewById(R.id.ar_indoor_pop_layout_inner));
        mArIndoorPopLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Example: with mAngle 100, countAngle 80 and left 20, the offset is 20 degrees, giving a
     * leftMargin of 400. With mAngle 10 and countAngle 350, the raw -340 wraps to +20. Only one
     * wrap of 360 is applied.
     */
    public void moveArIndoorPop(double countAngle, double left) {
        ArrayList<PoiInfo> poiPopInfoList = this.getPoiInfoList();
        if (mPoiInfoList == null || mPoiInfoList.size() == 0) {
            return;
        } else {

            View indexPop;
            int leftNumber = 0;
            int rightNumber = 0;

            for (int i = 0; i < poiPopInfoList.size(); ++i) {
                double Angle = poiPopInfoList.get(i).mAngle;
                View popLayout = poiPopInfoList.get(i).mPopUi;

                double positionCount = Angle - countAngle;
                if (positionCount < -180) {
                    positionCount += 360;
                } else if (positionCount > 180) {
                    positionCount -= 360;
                }
                double setLeft = positionCount * left;

                popLayout.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams arIndoorPopParams = (FrameLayout.LayoutParams) popLayout
                        .getLayoutParams();
                // With center-horizontal gravity, a positive margin moves the bubble right of
                // center and a negative one moves it left.
                arIndoorPopParams.leftMargin = (int) setLeft;
                SwitchableLog.log("*&&*", "cur:" + setLeft + screenHeight);

                // A pop is treated as on screen when its shift is under half the screen width
                // (integer division). Pops beyond that only add to the left or right counters.
                if (Math.abs(setLeft) < mainActivity.getResources().getDisplayMetrics().widthPixels / 2) {
                    // Only turns the focus background on. Nothing in this class turns it off
                    // again.
                    focusArEndPop(i);
                } else if (setLeft > 0) {
                    rightNumber++;
                } else {
                    leftNumber++;
                }
                popLayout.setLayoutParams(arIndoorPopParams);
            }

            // Each counter shows how many bubbles lie past that edge, or is GONE when there are
            // none.
            if (rightNumber > 0) {
                indexPop = rightIndexPop;
                ((TextView) (indexPop.findViewById(R.id.ar_indoor_pop_index)))
                        .setText("" + rightNumber);
                indexPop.setVisibility(View.VISIBLE);
            } else {
                indexPop = rightIndexPop;
                indexPop.setVisibility(View.GONE);
            }

            if (leftNumber > 0) {
                indexPop = leftIndexPop;
                ((TextView) (indexPop.findViewById(R.id.ar_indoor_pop_index)))
                        .setText("" + leftNumber);
                indexPop.setVisibility(View.VISIBLE);
            } else {
                indexPop = leftIndexPop;
                indexPop.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The layout is visible only when AR mode and AR POI bubbles are both enabled in NaviSettings.
     */
    public void updateByArMode() {
        if (mArIndoorPopLayout != null) {
            if (NaviSettings.getInstance().isArModeOn()
                    && NaviSettings.getInstance().isArPoiPopEnabled()) {
                mArIndoorPopLayout.setVisibility(View.VISIBLE);
            } else {
                mArIndoorPopLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Requires every entry's mPopUi to be set, as initData does. Nearest is judged on the
     * distances just refreshed, so the seed at i == 0 is overwritten at once.
     */
    public void updateByGuide() {
        int minDis = 0;
        int minIndex = 0;
        // Because of the <= comparison, ties go to the later index. The first entry's refreshed
        // distance seeds the comparison.
        for (int i = 0; i < mPoiInfoList.size(); ++i) {
            PoiInfo poiInfo = mPoiInfoList.get(i);
            if (i == 0) {
                minDis = mPoiInfoList.get(0).dis;
            }
            // 更新图标信息
            ImageView areaIconView = ((ImageView) (poiInfo.mPopUi.findViewById(R.id.ar_indoor_pop_icon)));
            // A type matching none of the constants keeps whatever icon the inflated layout holds.
            // The label text is the type string itself.
            if (TextUtils.equals(poiInfo.mType, IndoorPoiType.ATM)) {
                areaIconView.setImageResource(R.drawable.popui_icon_atm_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.CASHIER)) {
                areaIconView.setImageResource(R.drawable.popui_icon_bank_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.ELEVATOR)) {
                areaIconView.setImageResource(R.drawable.popui_icon_elevator_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.ENTRANCE_AND_EXIT)) {
                areaIconView.setImageResource(R.drawable.popui_icon_exit_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.INFORMAITON)) {
                areaIconView.setImageResource(R.drawable.popui_icon_information_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.SERVICE_CENTER)) {
                areaIconView.setImageResource(R.drawable.popui_icon_service_center_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.TOILET)) {
                areaIconView.setImageResource(R.drawable.popui_icon_wc_normal_v2);
            } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.STAIR)) {
                areaIconView.setImageResource(R.drawable.popui_icon_stair_normal_v2);
            }
            // 更新文字信息
            ((TextView) (poiInfo.mPopUi.findViewById(R.id.ar_indoor_pop_text)))
                    .setText(poiInfo.mType);

            // 更新距离信息
            Point curPt = WNavigator.getInstance().getNaviGuidance().getCurLocation();
            // Without a current location, the previous dis is kept, and that is 0 for a newly
            // created entry.
            if (curPt != null) {
                poiInfo.dis = (int) (AppTools.getDistanceByMc(curPt, poiInfo.mPt));
            }

            int dis = mPoiInfoList.get(i).dis;
            if (i == 0 || dis <= minDis) {
                minDis = dis;
                minIndex = i;
            }
        }

        // With two or more entries, the nearest gets the nearest label and the others show their
        // distance followed by 米. A single entry always shows its distance.
        if (mPoiInfoList.size() > 1) {
            for (int i = 0; i < mPoiInfoList.size(); ++i) {
                PoiInfo poiInfo = mPoiInfoList.get(i);
                TextView distance = (TextView) (poiInfo.mPopUi
                        .findViewById(R.id.ar_indoor_pop_distance));
                if (i == minIndex) {
                    distance.setText("距离最近");
                } else {
                    distance.setText(poiInfo.dis + "米");
                }
            }
        } else if (mPoiInfoList.size() == 1) {
            PoiInfo poiInfo = mPoiInfoList.get(0);
            TextView distance = (TextView) (poiInfo.mPopUi
                    .findViewById(R.id.ar_indoor_pop_distance));
            distance.setText(poiInfo.dis + "米");
        }
    }


    /**
     * Inflated once on first use and reused afterwards. It is added to mRootView when shown and
     * removed once the hide animation ends.
     */
    private RelativeLayout indoorPopDlg;


    /**
     * An index at or past the list size leaves poiInfo null, so the following field access throws.
     * showIndoorPopDlg catches that exception. Every call replaces both button listeners with ones
     * bound to the new index.
     */
    private void setupIndoorDetailDlg(final int index) {
        PoiInfo poiInfo = null;
        if (index < mPoiInfoList.size()) {
            poiInfo = mPoiInfoList.get(index);
        }

        // 更新Type前面的小图标
        ImageView typeIconView = ((ImageView) (indoorPopDlg
                .findViewById(R.id.nsdk_indoor_poi_icon)));
        if (TextUtils.equals(poiInfo.mType, IndoorPoiType.ATM)) {
            typeIconView.setImageResource(R.drawable.popui_icon_atm_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.CASHIER)) {
            typeIconView.setImageResource(R.drawable.popui_icon_bank_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.ELEVATOR)) {
            typeIconView.setImageResource(R.drawable.popui_icon_elevator_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.ENTRANCE_AND_EXIT)) {
            typeIconView.setImageResource(R.drawable.popui_icon_exit_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.INFORMAITON)) {
            typeIconView.setImageResource(R.drawable.popui_icon_information_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.SERVICE_CENTER)) {
            typeIconView.setImageResource(R.drawable.popui_icon_service_center_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.TOILET)) {
            typeIconView.setImageResource(R.drawable.popui_icon_wc_normal_v2);
        } else if (TextUtils.equals(poiInfo.mType, IndoorPoiType.STAIR)) {
            typeIconView.setImageResource(R.drawable.popui_icon_stair_normal_v2);
        }

        ((TextView) (indoorPopDlg.findViewById(R.id.nsdk_indoor_poi_type)))
                .setText(poiInfo.mType);

        ((TextView) (indoorPopDlg.findViewById(R.id.nsdk_poi_distance)))
                .setText(poiInfo.dis + "米");

        ((TextView) (indoorPopDlg.findViewById(R.id.nsdk_floor_index)))
                .setText(mCurFloor);

        ((ImageView) (indoorPopDlg.findViewById(R.id.nsdk_indoor_poi_dlg_close)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideIndoorPoiDlg();
                    }
                });

        ((TextView) (indoorPopDlg.findViewById(R.id.nsdk_indoor_poi_dlg_change_end)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiEndChangeOk");
                        // The index is checked again because the list may have been cleared or
                        // refilled between opening the panel and the tap.
                        if (index < mPoiInfoList.size()) {
                            hideIndoorPoiDlg();

                            PoiInfo info = mPoiInfoList.get(index);

                            // Building and floor come from the controller only when they are
                            // non-empty. The keyword is the type shared by the whole list, not a
                            // value stored per entry.
                            final PlanNodeInfo endNode = new PlanNodeInfo();
                            if (mWalkUiContoller != null) {

                                if (!TextUtils.isEmpty(mWalkUiContoller.mBuilding)) {
                                    endNode.buildingId = mWalkUiContoller.mBuilding;
                                }

                                if (!TextUtils.isEmpty(mWalkUiContoller.mFloor)) {
                                    endNode.floorId = mWalkUiContoller.mFloor;
                                }
                            }
                            endNode.pt = info.mPt;
                            endNode.keyword = mPoiType;

                            if (mWalkUiContoller != null) {
                                // Top hint code 0 is sent before the request, 2 on failure and 1
                                // on success.
                                mWalkUiContoller.updateTopHint(0);
                            }

                            WalkRoutePlanner.getInstance().reRoute(false, endNode, new WalkRoutePlanner.RoutePlanCallback() {
                                @Override
                                public void onFail() {
                                    if (mWalkUiContoller != null) {
                                        mWalkUiContoller
                                                .updateTopHint(2);
                                    }
                                }

                                @Override
                                public void onSuccess(int arg, int dis) {

                                    if (mWalkUiContoller != null) {
                                        mWalkUiContoller
                                                .updateTopHint(1);
                                    }

                                    if (mWalkUiContoller != null) {
                                        // On success, the bubbles are cleared through the
                                        // controller and the remaining info is updated. The
                                        // listener then gets code 3 with the new end node, and
                                        // only after that is indoor mode switched on.
                                        mWalkUiContoller.clearPoiPopWrapperV2();
                                        mWalkUiContoller.updateRemainInfo(arg, dis);
                                    }

                                    if (WNavigator.getInstance().getNavigatorListener() != null) {
                                        WNavigator.getInstance().getNavigatorListener()
                                                .onInvoke(3,
                                                        endNode);
                                    }
                                    WNavigator.getInstance().switchToIndoorMode();

                                }
                            });
                        }
                    }
                });

    }



    /**
     * On first use, the panel is inflated to fill the root, and its inner view is set 110 dp tall,
     * aligned to the bottom, with 7 dp side margins and a 20 dp bottom margin. On later calls the
     * panel is detached before being added again, because adding a view that still has a parent
     * throws.
     */
    private void showIndoorPopDlg(int index) {
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiEndChangeDlg");
        if (indoorPopDlg == null) {
            indoorPopDlg = (RelativeLayout) LayoutInflater.from(mainActivity).inflate(R.layout.nsdk_layout_indoor_poi_dlg_v2, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            indoorPopDlg.setLayoutParams(layoutParams);

            mRootView.addView(indoorPopDlg);
            indoorPopDlg.setVisibility(View.VISIBLE);

            View realDlgView = (RelativeLayout) indoorPopDlg
                    .findViewById(R.id.nsdk_indoor_poi_dlg_real);

            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(mainActivity,110));
            int bottomMargin = ScreenUtil.dip2px(mainActivity, 20);
            layoutParams.setMargins(ScreenUtil.dip2px(mainActivity, 7), 0, ScreenUtil.dip2px(mainActivity, 7), bottomMargin);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            realDlgView.setLayoutParams(layoutParams);

        } else {
            if (indoorPopDlg.getParent() != null) {
                mRootView.removeView(indoorPopDlg);
            }
            mRootView.addView(indoorPopDlg);
        }

        // Any exception from filling or animating the panel is swallowed, so the panel stays
        // attached in whatever state it reached.
        try {
            setupIndoorDetailDlg(index);
            indoorPopDlg.setVisibility(View.VISIBLE);
            if (mArBottomBarWrapperV2 != null) {
                mArBottomBarWrapperV2.hidePoiPanelLayout();
                mArBottomBarWrapperV2.rootLayoutDisappear();
            }
            Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.nsdk_anim_indoor_poi_dlg_appear);
            anim.setFillAfter(true);
            indoorPopDlg.setAnimation(anim);
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelShow");
        } catch (Exception e) {
            // do nothing
        }
        // A tap anywhere on the full-screen backdrop closes the panel.
        indoorPopDlg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideIndoorPoiDlg();
            }
        });

    }



    /**
     * Only reached from listeners attached after the panel exists. The panel stays VISIBLE until
     * the disappear animation ends, then it is set GONE, detached from the root, and the bottom
     * bar is shown again.
     */
    private void hideIndoorPoiDlg() {
        indoorPopDlg.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.nsdk_anim_indoor_poi_dlg_disappear);
        anim.setFillAfter(true);
        indoorPopDlg.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                indoorPopDlg.setVisibility(View.GONE);
                mRootView.removeView(indoorPopDlg);
                if (mArBottomBarWrapperV2 != null) {
                    mArBottomBarWrapperV2.showRootLayout(true);
                }
            }
        });
    }


    /**
     * Holds the index the bubble had when initData created it. Bubbles are rebuilt on each
     * initData call, so this index matches the current list.
     */
    private class PopClickListener implements View.OnClickListener {
        private int mIndex = 0;

        public PopClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBubbleClick");
            showIndoorPopDlg(mIndex);
        }
    }


    /**
     * Indexes beyond the list are ignored. The bubble layout must contain FocusItemBg.
     */
    public void focusArEndPop(int index) {
        if (index < mPoiInfoList.size()) {
            PoiInfo poiInfo = mPoiInfoList.get(index);
            View popLayout = poiInfo.mPopUi;
            if (popLayout != null) {
                popLayout.findViewById(R.id.FocusItemBg).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * These strings are both the values compared against mType when choosing icons and the text
     * shown as the bubble and panel labels.
     */
    public class IndoorPoiType {
        public static final String TOILET = "洗手间";
        public static final String ELEVATOR = "直梯";
        public static final String INFORMAITON = "问询处";
        public static final String SERVICE_CENTER = "服务中心";
        public static final String CASHIER = "收银台";
        public static final String ATM = "ATM";
        public static final String ENTRANCE_AND_EXIT = "出入口";
        public static final String STAIR = "扶梯";
    }


    /**
     * Also true while the hide animation plays, since visibility changes only when it ends.
     */
    public boolean isIndoorPoiDlgShow() {
        return (indoorPopDlg != null && indoorPopDlg.getVisibility() == View.VISIBLE) ? true
                : false;
    }


    /**
     * mAngle is the bearing from caclAngle, possibly spread apart by initData. dis is refreshed by
     * updateByGuide, starts at 0 and is displayed with a 米 suffix.
     */
    public class PoiInfo {
        public RelativeLayout mPopUi;
        public Point mPt;
        public double mAngle;
        public String mType;
        public int dis;
    }

}
