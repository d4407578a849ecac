/*
 * Shows a left or right side hint in the AR indoor view, pointing toward the next turn. initView
 * inflates both hints into the container, pinned to the left and right edges and hidden.
 * updateByMode shows the container only when AR and indoor modes are both on, and resets the hints
 * to hidden. moveArIndoorPop takes the current compass heading and chooses which hint to show from
 * its difference to the turn angle. initView must run before moveArIndoorPop, which uses both
 * hints without null checks.
 */
package com.baidu.quareto.widget.wrapper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.walknavi.ui.WalkUIControllerV2;
import com.baidu.wnplatform.routeplan.IndoorNaviManager;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.ScreenUtil;

public class ArIndoorGuidePopUiWrapperV2 {

    private static final String TAG = "ArIndoorGuidePopUiWrapperV2";
    private FrameLayout mArIndoorGuidePopLayout;
    private WalkUIControllerV2 mWalkUiContoller;
    private IndoorNaviManager.PoiInfo mIndoorInfo;
    private ViewGroup mRootView;
    private Activity activity;
    private RelativeLayout leftIndexPop;
    private RelativeLayout rightIndexPop;
    private int screenWidth;

    public ArIndoorGuidePopUiWrapperV2(Activity activity, ViewGroup rootView,
            WalkUIControllerV2 walkUIController) {
        this.mRootView = rootView;
        this.mWalkUiContoller = walkUIController;
        this.activity = activity;
        this.screenWidth = ScreenUtil
                .getScreenWidth(TaskManagerFactory.getTaskManager().getContext());
    }

    /**
     * Removes both hints from the container, but the fields still refer to them, so later
     * visibility changes affect views that are no longer attached.
     */
    public void clear(){
        if (mArIndoorGuidePopLayout!=null){
            mArIndoorGuidePopLayout.removeAllViews();
        }
    }


    /**
     * The null checks allow this to be called before initView.
     */
    public void hidePop(){
        if(rightIndexPop != null){
            rightIndexPop.setVisibility(View.GONE);
        }
        if (leftIndexPop != null){
            leftIndexPop.setVisibility(View.GONE);
        }
    }

    public void updateData (IndoorNaviManager.PoiInfo indoorInfo){
        mIndoorInfo = indoorInfo;
    }

    public void initView(){
        mArIndoorGuidePopLayout = mRootView.findViewById(R.id.ar_indoor_guide_pop_layout);
        mArIndoorGuidePopLayout.setVisibility(View.VISIBLE);

        // Inflated without a parent, so the FrameLayout params set below decide its placement once
        // it is added.
        leftIndexPop = (RelativeLayout) LayoutInflater.from(TaskManagerFactory.getTaskManager().getContext()).inflate(R.layout.ar_indoor_guide_pop_left, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftIndexPop.setLayoutParams(lp);
        leftIndexPop.setVisibility(View.GONE);
        mArIndoorGuidePopLayout.addView(leftIndexPop);

        rightIndexPop = (RelativeLayout)LayoutInflater.from(TaskManagerFactory.getTaskManager().getContext()).inflate(R.layout.ar_indoor_guide_pop_right, null);
        FrameLayout.LayoutParams rigLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rigLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightIndexPop.setLayoutParams(rigLp);
        rightIndexPop.setVisibility(View.GONE);
        mArIndoorGuidePopLayout.addView(rightIndexPop);
    }

    public void updateByMode(){
        if (mArIndoorGuidePopLayout != null){
            if (NaviSettings.getInstance().isArMode() && NaviSettings.getInstance().isIndoorMode()){
                mArIndoorGuidePopLayout.setVisibility(View.VISIBLE);

                // Entering the mode starts with both hints hidden, and moveArIndoorPop then
                // decides which one to show.
                if(rightIndexPop != null){
                    rightIndexPop.setVisibility(View.GONE);
                }
                if (leftIndexPop != null){
                    leftIndexPop.setVisibility(View.GONE);
                }
            }else {
                mArIndoorGuidePopLayout.setVisibility(View.GONE);
            }
        }
    }

    public void focusArEndPop(){

    }

    public void moveArIndoorPop(double curCompass , double curPitch){
        // A negative turn angle is treated as having no turn to guide, and both hints are hidden;
        // the same happens outside AR mode.
        int turnAngle = IndoorNaviManager.getInstance().getTurnAngle();
        if (turnAngle >= 0 && NaviSettings.getInstance().isArMode()){
            // Wraps the difference into the range -180 to 180 so the shorter way round decides the
            // side. For example, a turn of 10 with a heading of 350 gives -340, which is corrected
            // to 20.
            double angleDiff = turnAngle - curCompass;
            double fixedAngleDiff = 0.0d;
            if (angleDiff < -180.0d) {
                fixedAngleDiff = angleDiff + 360.0d;
            } else if (angleDiff > 180.0d) {
                fixedAngleDiff = angleDiff - 360.0d;
            } else {
                fixedAngleDiff = angleDiff;
            }


            boolean shouldShowRight = false;
            boolean shouldShowLeft = false;
            // Within 45 degrees both flags stay false, so both hints are hidden, as in the 20
            // example above. A positive difference such as 90 (turn 90, heading 0) selects the
            // right hint.
            if (Math.abs(fixedAngleDiff) < 45) {
                focusArEndPop();
            } else {
                if (fixedAngleDiff > 0) {
                    shouldShowRight = true;
                    shouldShowLeft = false;
                } else {
                    shouldShowLeft = true;
                    shouldShowRight = false;
                }

            }

            // A selected hint is shown only once hasPostedFloor is true; until then it keeps its
            // current visibility, while the other side is hidden.
            if(shouldShowRight){
                if (IndoorNaviManager.getInstance().hasPostedFloor()){
                    rightIndexPop.setVisibility(View.VISIBLE);
                }
            }else {
                rightIndexPop.setVisibility(View.GONE);
            }

            if (shouldShowLeft){
                if (IndoorNaviManager.getInstance().hasPostedFloor()){
                    leftIndexPop.setVisibility(View.VISIBLE);

                }
            }else {
                leftIndexPop.setVisibility(View.GONE);
            }
        }else {
            rightIndexPop.setVisibility(View.GONE);
            leftIndexPop.setVisibility(View.GONE);
        }
    }
}
