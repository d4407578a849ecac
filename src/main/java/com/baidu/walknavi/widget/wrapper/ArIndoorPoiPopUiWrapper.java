/*
 * Places AR walking-navigation bubbles for up to two indoor POIs and lets the user pick one as a
 * new destination. initView must run first, since it creates mPoiInfoList and finds the container
 * that the other methods write into. initData then works out each POI's bearing from the current
 * position, spreads two close bearings apart, inflates one bubble per POI plus a left and a right
 * counter badge, and fills them through updateByGuide. moveArIndoorPop is then called with the
 * device heading to shift each bubble sideways and count those off screen on each side. Tapping a
 * bubble opens a confirm panel whose OK button replans the walk route to that POI.
 */
package com.baidu.walknavi.widget.wrapper;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.wnplatform.routeplan.WalkRoutePlanner;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.ArrayList;

import util.log.FileLogger;

/**
 * 步导模式室内PoiUi相关逻辑
 */
public class ArIndoorPoiPopUiWrapper {
    private static final String TAG = "ArIndoorPoiPopUiWrapper";

    /**
     * Read for building, floor and bottom-bar access when rerouting; null is tolerated there.
     */
    private WalkUIController mWalkUiContoller;
    private ViewGroup mRootView; /* xml布局的rootView */
    /**
     * Container for the bubbles and the two counter badges; set only by initView, emptied by
     * clear.
     */
    private FrameLayout mArIndoorPopLayout;
    /**
     * One entry per bubble, in the order initData received the POIs; a bubble's index here is what
     * its click listener and the dialog's OK button refer to.
     */
    private ArrayList<PoiInfo> mPoiInfoList;
    /**
     * Counter badges for bubbles that lie past the left or right screen edge; recreated by every
     * initData call that gets past the size check.
     */
    private RelativeLayout leftIndexPop;
    private RelativeLayout rightIndexPop;
    /**
     * One type shared by every bubble from the last accepted initData call; also shown in the
     * dialog and sent as the route keyword.
     */
    private String mPoiType;
    /**
     * Inflated once on first use and then detached and re-attached rather than rebuilt.
     */
    private RelativeLayout indoorPopDlg;
    private Activity activity;
    private int screenHeight;

    /** 目的地模式下Poi之间最小夹角*/
    private static final int MIN_ANGLE_BETWEEN_TWO_INDOOR_POP = 30;
    /* poi信息类 */
    public class PoiInfo {
        /** 相对于正北的角度*/
        public double mAngle;
        /** poi类型*/
        public String mType;
        /** 该poi点所对应的气泡布局RelativeLayout*/
        public RelativeLayout mPopUi;
        /** 该点的地理点*/
        public Point mPt;
        /** 该点到当前用户的真实距离*/
        public int dis;
    }

    /**
     * String values compared against PoiInfo.mType in updateByGuide to choose each bubble's icon.
     */
    public class IndoorPoiType {
        /** ATM */
        public static final String ATM = "ATM";
        /** 收银台 */
        public static final String CASHIER = "收银台";
        /** 直梯 */
        public static final String ELEVATOR = "直梯";
        /** 出入口 */
        public static final String ENTRANCE_AND_EXIT = "出入口";
        /** 问询处 */
        public static final String INFORMAITON = "问询处";
        /** 服务中心 */
        public static final String SERVICE_CENTER = "服务中心";
        /** 洗手间 */
        public static final String TOILET = "洗手间";
        /** 扶梯 */
        public static final String STAIR = "扶梯";
    }

    /**
     * Stores the views and controller only; no views are looked up until initView.
     */
    public ArIndoorPoiPopUiWrapper(Activity activity, ViewGroup rootView, WalkUIController controller) {
        mRootView = rootView;
        mWalkUiContoller = controller;
        this.activity = activity;
        // Screen height is read once here and only logged in moveArIndoorPop.
        screenHeight = ScreenUtil.getScreenHeight(TaskManagerFactory
                .getTaskManager().getContext());
    }

    /**
     * 返回pop信息列表
     */
    public ArrayList<PoiInfo> getPoiInfoList() {
        return mPoiInfoList;
    }

    /**
     * 计算两点之间相对于true north方向的角度
     */
    private double caclAngle(Point p1, Point p2) {
        // Returns the bearing of p2 as seen from p1, in degrees clockwise from the +y axis, in the
        // range 0 to 360.
        int x1 = p1.getIntX();
        int y1 = p1.getIntY();
        int x2 = p2.getIntX();
        int y2 = p2.getIntY();
        // Despite its name this is the cosine of the angle from +y: the y difference over the
        // straight-line distance. If both points are the same it is 0/0, so NaN passes both clamps
        // and the result is NaN.
        double tan = (y2 - y1) / (Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2)));
        // Rounding can push the ratio just outside [-1, 1], where Math.acos would return NaN.
        if (tan < -1) {
            tan = -1;
        } else if (tan > 1) {
            tan = 1;
        }
        double angle = 0;
        double arccos = Math.acos(tan);
        // acos only gives 0 to 180, so the x sign picks the half: from (0,0), (10,0) gives 90,
        // (-10,0) gives 360 - 90 = 270, and (0,10) gives 0.
        if (x2 >= x1) {
            angle = Math.toDegrees(arccos);
        } else {
            angle = 360 - Math.toDegrees(arccos);
        }
        FileLogger.logDebugMessage("caclAngle:" + angle);
        return angle;
    }

    /**
     * Empties the list and removes every child, the badges included, but leaves the container's
     * visibility as it is.
     */
    public void clear() {
        if (mPoiInfoList != null) {
            mPoiInfoList.clear();
        }
        if (mArIndoorPopLayout != null) {
            mArIndoorPopLayout.removeAllViews();
        }
    }

    public void focusArEndPop(int markIndex) {
        // Indexes past the end are ignored; mPoiInfoList must already exist.
        if (markIndex < mPoiInfoList.size()) {
            RelativeLayout focus = mPoiInfoList.get(markIndex).mPopUi;
            if (focus != null) {
                focus.findViewById(R.id.ar_end_point_pop_focus).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化气泡ui和定位坐标
     *
     * @param poiType poi类型
     * @param indoorPoiBeans 室内poi列表
     */
    public void initData(String poiType, ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> indoorPoiBeans) {
        // The statistics event is sent even when the input is then rejected.
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBubbleShow");
        // Only zero to two POIs are handled. A null list or three or more returns before clear(),
        // so the bubbles from an earlier call stay on screen, and so does their mPoiType.
        if (indoorPoiBeans == null || indoorPoiBeans.size() >= 3) {
            return;
        }
        mPoiType = poiType;
        // Clearing happens before the position check, so a null position below leaves no bubbles
        // on screen.
        clear();
        Point curPos = WNavigator.getInstance().getNaviGuidance().getCurrentPoint();
        if (curPos == null) {
            return;
        }
        for (int i = 0; i < indoorPoiBeans.size(); i++) {
            PoiInfo poiInfo = new PoiInfo();
            // Each entry's mType is the single poiType argument; the beans supply only
            // coordinates.
            poiInfo.mPt = new Point(indoorPoiBeans.get(i).x, indoorPoiBeans.get(i).y);
            double angle = caclAngle(curPos, poiInfo.mPt);
            poiInfo.mAngle = angle;
            poiInfo.mType = poiType;
            mPoiInfoList.add(poiInfo);
            SwitchableLog.log(TAG, "angle:" + angle);
        }

        if (mPoiInfoList.size() == 2) {
            /** 如果两poi之间相差角度小于30度就拉开距离*/
            double change = mPoiInfoList.get(0).mAngle - mPoiInfoList.get(1).mAngle;
            if (Math.abs(change) < MIN_ANGLE_BETWEEN_TWO_INDOOR_POP) {
                int temp = (int)(MIN_ANGLE_BETWEEN_TWO_INDOOR_POP - Math.abs(change));
                double shift = change > 0 ? -(temp * 0.75) : (temp * 0.75);
                mPoiInfoList.get(0).mAngle = mPoiInfoList.get(0).mAngle - shift;
                mPoiInfoList.get(1).mAngle = mPoiInfoList.get(1).mAngle + shift;
            }
        }
        for (int i = 0; i < mPoiInfoList.size(); i++) {
            RelativeLayout pop;
            pop = (RelativeLayout) LayoutInflater.from(TaskManagerFactory
                    .getTaskManager().getContext()).inflate(R.layout.ar_end_point_pop, null);
            mPoiInfoList.get(i).mPopUi = pop;

            // The listener keeps the loop index, which matches this entry's position in
            // mPoiInfoList.
            pop.setOnClickListener(new PopClickListener(i));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // addView without params gives default FrameLayout params, which the next line then
            // replaces; moveArIndoorPop later casts and edits these params.
            mArIndoorPopLayout.addView(pop);
            pop.setLayoutParams(layoutParams);
        }

        // The badges are added after the bubbles, so FrameLayout draws them above any bubble that
        // overlaps them.
        leftIndexPop = (RelativeLayout) LayoutInflater.from(TaskManagerFactory
                .getTaskManager().getContext()).inflate(R.layout.ar_indoor_pop_index_left, null);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        leftParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftIndexPop.setLayoutParams(leftParams);
        mArIndoorPopLayout.addView(leftIndexPop);
        rightIndexPop = (RelativeLayout) LayoutInflater.from(TaskManagerFactory
                .getTaskManager().getContext()).inflate(R.layout.ar_indoor_pop_index_right, null);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rightParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightIndexPop.setLayoutParams(rightParams);
        mArIndoorPopLayout.addView(rightIndexPop);
        // Fills in each bubble's icon, label and distance; without it the new bubbles show only
        // the layout defaults.
        updateByGuide();
    }

    /**
     * 初始化可变view
     */
    public void initView() {
        mPoiInfoList = new ArrayList<>();
        mArIndoorPopLayout = (FrameLayout) mRootView.findViewById(R.id.ar_indoor_pop_layout);
        mArIndoorPopLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 根据当前朝向移动气泡
     *
     * @param orientation 当前朝向角度
     * @param proportion 角度到像素的比例
     */
    public void moveArIndoorPop(double orientation, double proportion){
        // This is the same list as mPoiInfoList; the null check below guards both names.
        ArrayList<ArIndoorPoiPopUiWrapper.PoiInfo> poiInfoList = getPoiInfoList();
        // With no bubbles the method returns before touching the badges, so their last visibility
        // and counts stay.
        if(mPoiInfoList == null || mPoiInfoList.size() == 0){
            return;
        }
        /** 屏幕左右两侧之外的气泡数目*/
        int leftIndexCount = 0;
        int rightIndexCount = 0;
        for (int i = 0; i < poiInfoList.size(); i++) {
            double angle = poiInfoList.get(i).mAngle;
            View mark = poiInfoList.get(i).mPopUi;
            // Wraps the relative angle into [-180, 180]: a bubble at 10 with heading 350 gives
            // -340, which becomes 20.
            double cur = angle - orientation;
            if (cur < -180) {
                cur += 360;
            } else if (cur > 180) {
                cur -= 360;
            }
            // With proportion 20 pixels per degree, 20 degrees becomes a leftMargin of 400; under
            // CENTER_HORIZONTAL gravity FrameLayout adds leftMargin to the centred position, so
            // the offset runs from screen centre.
            double result = cur * proportion;
            mark.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    mark.getLayoutParams();
            layoutParams.leftMargin = (int) result;
            SwitchableLog.log("*&&*", "cur:" + result + screenHeight);
            // A bubble within half the screen width of the centre counts as on screen and gets
            // its focus mark. Others add to the right (positive) or left (negative) counter.
            if (Math.abs(result) < activity.getResources().getDisplayMetrics().widthPixels / 2) {
                focusArEndPop(i);
            }else if(result > 0){
                rightIndexCount++;
            }else{
                leftIndexCount++;
            }
            // Reapplying the params is what asks for a new layout with the changed margin.
            mark.setLayoutParams(layoutParams);
        }
        /** 重算左右位置的气泡数目*/
        if(rightIndexCount > 0){
            TextView rightIndexText = (TextView) rightIndexPop.findViewById(R.id.index_text);
            rightIndexText.setText(rightIndexCount + "");
            rightIndexPop.setVisibility(View.VISIBLE);
        }
        else{
            rightIndexPop.setVisibility(View.GONE);
        }
        if(leftIndexCount > 0){
            TextView leftIndexText = (TextView) leftIndexPop.findViewById(R.id.index_text);
            leftIndexText.setText(leftIndexCount + "");
            leftIndexPop.setVisibility(View.VISIBLE);
        }
        else{
            leftIndexPop.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏气泡
     */
    public void hide() {
        if (mArIndoorPopLayout != null) {
            mArIndoorPopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据ar导航的开关设置更新气泡ui
     */
    public void updateByArMode() {
        if (mArIndoorPopLayout != null) {
            // Both settings flags must be set for the layout to be shown; the method does nothing
            // before initView.
            if (NaviSettings.getInstance().isFlag2Set() && NaviSettings.getInstance().isFlag4Set()) {
                mArIndoorPopLayout.setVisibility(View.VISIBLE);
            } else {
                mArIndoorPopLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根根据导航情况更新气泡ui
     */
    public void updateByGuide() {
        // The nearest-bubble search starts at index 0 and is reset by the i == 0 branch below.
        int closedIndex = 0;
        int closedDistance = 0;
        for (int i = 0; i < mPoiInfoList.size(); i++) {
            PoiInfo info = mPoiInfoList.get(i);
            if(i == 0){
                closedDistance = mPoiInfoList.get(0).dis;
            }
            ImageView typeIc = (ImageView) info.mPopUi
                    .findViewById(R.id.ar_end_point_pop_img);
            // A type outside these values keeps the layout's default image, while the text below
            // still shows the raw type.
            if (TextUtils.equals(info.mType, IndoorPoiType.ATM)) {
                typeIc.setImageResource(R.drawable.indoor_poi_auto);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.CASHIER)) {
                typeIc.setImageResource(R.drawable.indoor_poi_cashier);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.ELEVATOR)) {
                typeIc.setImageResource(R.drawable.indoor_poi_elevator);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.ENTRANCE_AND_EXIT)) {
                typeIc.setImageResource(R.drawable.indoor_poi_entrance_and_exit);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.INFORMAITON)) {
                typeIc.setImageResource(R.drawable.indoor_poi_inquiry);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.SERVICE_CENTER)) {
                typeIc.setImageResource(R.drawable.indoor_poi_service_center);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.TOILET)) {
                typeIc.setImageResource(R.drawable.indoor_poi_toilet);
            } else if (TextUtils.equals(info.mType, IndoorPoiType.STAIR)) {
                typeIc.setImageResource(R.drawable.indoor_poi_stair);
            }
            TextView textView = (TextView) info.mPopUi.findViewById(R.id.ar_end_point_pop_text);
            textView.setText(info.mType);
            // Distance is recomputed on each call; with no current position the bubble keeps its
            // last distance, which starts at 0.
            Point curPos = WNavigator.getInstance().getNaviGuidance().getCurrentPoint();
            if(curPos != null){
                info.dis = (int)AppTools.getDistanceByMc(curPos, info.mPt);
            }
            int dis = mPoiInfoList.get(i).dis;
            // The <= makes ties go to the later bubble: distances 50 and 50 mark index 1 as
            // nearest.
            if(i == 0 || dis <= closedDistance){
                closedDistance = dis;
                closedIndex = i;
            }
        }
        // With two bubbles the nearest one shows the "nearest" label instead of its metre count;
        // with a single bubble the count is always shown.
        if(mPoiInfoList.size() > 1){
            for(int i = 0; i < mPoiInfoList.size(); i++){
                PoiInfo info = mPoiInfoList.get(i);
                TextView distanceText = (TextView) info.mPopUi.findViewById(R.id.ar_end_point_pop_distance);
                if(i == closedIndex){
                    distanceText.setText("距离最近");
                }else{
                    distanceText.setText(info.dis + "米");
                }
            }
        }else if(mPoiInfoList.size() == 1){
            PoiInfo info = mPoiInfoList.get(0);
            TextView distanceText = (TextView) info.mPopUi.findViewById(R.id.ar_end_point_pop_distance);
            distanceText.setText(info.dis + "米");
        }
    }
    /**
     * Each bubble gets its own listener so a tap opens the confirm panel for that bubble's index.
     */
    private class PopClickListener implements android.view.View.OnClickListener{
        private int mIndex;

        public PopClickListener(int index){
            mIndex = index;
        }
        @Override
        public void onClick(View v) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBubbleClick");
            showIndoorPopDlg(mIndex);
        }
    }

    /**
     * 显示室内目的地切换Dialog
     */
    private void showIndoorPopDlg(final int index){
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiEndChangeDlg");
        // The panel is added to mRootView to fill it, on top of the existing children.
        if(indoorPopDlg == null){
            indoorPopDlg
                    = (RelativeLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.indoor_pop_dlg, null);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            indoorPopDlg.setLayoutParams(layoutParams);
            mRootView.addView(indoorPopDlg);
            indoorPopDlg.setVisibility(View.VISIBLE);
        } else{
            // A view that still has a parent cannot be added again, so it is detached first;
            // re-adding also puts it above views added since.
            if(indoorPopDlg.getParent() != null){
                mRootView.removeView(indoorPopDlg);
            }
            mRootView.addView(indoorPopDlg);
            indoorPopDlg.setVisibility(View.VISIBLE);

        }
        // Listeners are set again on every call so the OK button below acts on the index tapped
        // most recently; tapping the backdrop closes the panel like cancel does.
        indoorPopDlg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideIndoorPoiDlg();
            }
        });
        TextView cancel = (TextView)indoorPopDlg.findViewById(R.id.indoor_pop_dlg_cancel);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideIndoorPoiDlg();
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiEndChangeCancel");
            }
        });
        TextView text = (TextView)indoorPopDlg.findViewById(R.id.indoor_pop_dlg_text);
        String temp = "目的地:  " + mPoiType;
        text.setText(temp);

        TextView ok = (TextView)indoorPopDlg.findViewById(R.id.indoor_pop_dlg_ok);
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiEndChangeOk");
                // The list may have been cleared or replaced while the panel was open, so an index
                // past its end makes OK do nothing, and the panel stays open.
                if(index < mPoiInfoList.size()){
                    hideIndoorPoiDlg();
                    PoiInfo poiInfo = mPoiInfoList.get(index);
                    final PlanNodeInfo nodeInfo = new PlanNodeInfo();
                    if(mWalkUiContoller != null){
                        // Building and floor come from the controller only when non-empty;
                        // otherwise the PlanNodeInfo defaults stay.
                        if(!TextUtils.isEmpty(mWalkUiContoller.mBuilding)){
                            nodeInfo.buildingId = mWalkUiContoller.mBuilding;
                        }
                        if(!TextUtils.isEmpty(mWalkUiContoller.mFloor)){
                            nodeInfo.floorId = mWalkUiContoller.mFloor;
                        }
                    }
                    nodeInfo.pt = poiInfo.mPt;
                    nodeInfo.keyword = mPoiType;

                    if(mWalkUiContoller != null && mWalkUiContoller.arBottomBarWrapper != null){
                        // The bottom bar gets status 0 before replanning, then 1 on success or 2
                        // on failure from the callback.
                        mWalkUiContoller.arBottomBarWrapper.updateStatusBar(0);
                    }
                    WalkRoutePlanner.getInstance().reRoute(false, nodeInfo, new WalkRoutePlanner.RoutePlanCallback() {
                        @Override
                        public void onSuccess(int distance, int time) {
                            if(mWalkUiContoller != null && mWalkUiContoller.arBottomBarWrapper != null){
                                mWalkUiContoller.arBottomBarWrapper.updateStatusBar(1);
                            }
                            if(mWalkUiContoller != null){
                                // On success the controller clears the bubbles and gets the new
                                // distance and time, any navigator listener gets event 3 with the
                                // new destination, and navigation switches to indoor mode.
                                mWalkUiContoller.clearPoiPopWrapper();
                                mWalkUiContoller.updateRemainInfo(distance, time);
                            }

                            if(WNavigator.getInstance().getNavigatorListener() != null){
                                WNavigator.getInstance().getNavigatorListener().onInvoke(3, nodeInfo);
                            }
                            WNavigator.getInstance().switchToIndoorMode();
                        }

                        @Override
                        public void onFail() {
                            if(mWalkUiContoller != null && mWalkUiContoller.arBottomBarWrapper != null){
                                mWalkUiContoller.arBottomBarWrapper.updateStatusBar(2);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 隐藏室内目的地切换Dialog
     */
    private void hideIndoorPoiDlg(){
        // Detaches the panel but keeps the instance so the next showIndoorPopDlg reuses it.
        if(indoorPopDlg != null && indoorPopDlg.getParent() != null){
            mRootView.removeView(indoorPopDlg);
        }
    }

}
