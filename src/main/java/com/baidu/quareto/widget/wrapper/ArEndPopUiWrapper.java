/*
 * Positions the AR destination card over the camera view. handleArEndPopMove projects the route's
 * end point from map to screen coordinates, ignores small changes and passes the position to
 * moveArEndPopLayout. That method clamps the position to the visible area and switches between the
 * full focused card and a compact edge marker with a left or right arrow. updateContent fills in
 * the name, floor and distance from the walk plan, and the card cannot be shown until it has
 * stored a name. initView must run first because the other view methods use the looked-up views
 * directly. The end point and floor are parsed once and cached.
 */
package com.baidu.quareto.widget.wrapper;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.NavTextFormatter;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.log.FileLogger;

public class ArEndPopUiWrapper {

    /**
     * Static, so all instances share one value. The constructor resets it to the full screen
     * height, updateHeight shrinks it, and moveArEndPopLayout uses it as the lower bound for the
     * card.
     */
    private static int screenHeight ;
    private ImageView mArEndLeftArrow;
    private ImageView mArEndRightArrow;
    private RelativeLayout mArEndFocusLayout;
    private RelativeLayout mArEndNoFocusLayout;
    private RelativeLayout mArEndPopLayout;

    private TextView mArEndPoiName;
    private TextView mArEndPoiFloor;

    private TextView mArEndPoiDis;
    private ImageView mArEndPoiFloorDisDivideLine;

    private ViewGroup mRootView;

    Point mEndPoint;
    String mArEndNameStr;

    /**
     * Last projected position in the units computed by handleArEndPopMove, used to ignore
     * movements of 5 units or less.
     */
    private float mLastScreenX = 0;
    private float mLastScreenY = 0;

    /**
     * Cached floor label. Null means not yet parsed, and an empty string means it was parsed with
     * no match, so a missing floor is not parsed again.
     */
    private String floor ;

    public ArEndPopUiWrapper(ViewGroup rootView){
        mRootView = rootView;
        screenHeight = ScreenUtil.getScreenHeight(TaskManagerFactory.getTaskManager().getContext());
    }

    /**
     * Keeps only the first run of a letter F or B, in either case, followed by digits. For
     * example, parsed text containing "B2" yields "B2", and text with no such run yields "".
     */
    private String getTargetFloor(){
        if (floor == null) {
            floor = NavTextFormatter.parseEndFloor(WNavigator.getInstance().getWalkPlan());
            Pattern pattern = Pattern.compile("([F]|[B]|[f]|[b])\\d+");
            Matcher matcher = pattern.matcher(floor);
            if (matcher.find()) {
                floor = matcher.group(0);
            } else {
                floor = "";
            }
            FileLogger.logDebugMessage("getTargetFloor end:" + floor);
        }
        return floor;
    }

    /**
     * Parsed lazily from the current walk plan and kept until refreshTargetPt clears it.
     */
    private  Point getTargetPt(){
        if (mEndPoint == null){
            mEndPoint = NavTextFormatter.parseEndPoint(WNavigator.getInstance().getWalkPlan());
            FileLogger.logDebugMessage("getTargetPt end:"+mEndPoint.toString());
        }
        return mEndPoint;
    }

    public void hide(){
        if (mArEndPopLayout != null){
            mArEndPopLayout.setVisibility(View.GONE);
        }
    }

    public void updateByArMode(){
        if (mArEndPopLayout != null){
            if (NaviSettings.getInstance().isArMode()){
                mArEndPopLayout.setVisibility(View.VISIBLE);
            }else {
                mArEndPopLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the cache only; the point is parsed again on the next handleArEndPopMove call.
     */
    public void refreshTargetPt(){
        mEndPoint = null;

    }

    /**
     * Zero restores the full screen height. Any other value subtracts 2.5 times the tip height
     * from the current value, so calls compound: 2000 with a 40 tip gives 1900, and a second call
     * gives 1800.
     */
    public static void updateHeight(int arTopTipHeight){
        if(arTopTipHeight == 0){
            screenHeight = ScreenUtil.getScreenHeight(TaskManagerFactory.getTaskManager().getContext());
        }else {
            screenHeight = (int) (screenHeight - arTopTipHeight * 2.5);
        }
    }

    /**
     * The horizontal flags pick the side and the arrow; if both are true, the right side wins
     * because it is applied last. The vertical flags change no views here, so a position that is
     * only above or below the screen shows the compact layout with both arrows left as they were.
     */
    public void unfocusArEndPop(boolean isLeftOut , boolean isRightOut, boolean isTopOut ,boolean isBottomOut){
        mArEndFocusLayout.setVisibility(View.GONE);
        mArEndNoFocusLayout.setVisibility(View.VISIBLE);
        if(isLeftOut){
            mArEndNoFocusLayout.setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
            mArEndLeftArrow.setVisibility(View.VISIBLE);
            mArEndRightArrow.setVisibility(View.GONE);

        }
        if (isRightOut){
            mArEndNoFocusLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mArEndRightArrow.setVisibility(View.VISIBLE);
            mArEndLeftArrow.setVisibility(View.GONE);
        }
    }


    public void focusArEndPop(){
        mArEndFocusLayout.setVisibility(View.VISIBLE);
        mArEndNoFocusLayout.setVisibility(View.GONE);
        mArEndLeftArrow.setVisibility(View.GONE);
        mArEndRightArrow.setVisibility(View.GONE);

    }

    /**
     * Must run before focus, unfocus, move or updateContent, since those use these views without
     * null checks; moveArEndPopLayout checks only the outer layout.
     */
    public void initView(){
        mArEndPopLayout = mRootView.findViewById(R.id.ar_end_pop_layout);
        mArEndPopLayout.setVisibility(View.VISIBLE);

        mArEndFocusLayout = mArEndPopLayout.findViewById(R.id.ar_end_focus);
        mArEndPoiName = mArEndPopLayout.findViewById(R.id.ar_end_poi_name);
        //终点楼层和距离
        mArEndPoiFloor = mArEndPopLayout.findViewById(R.id.ar_end_poi_floor);
        mArEndPoiFloorDisDivideLine = mArEndPopLayout.findViewById(R.id.ar_end_poi_line);
        mArEndPoiDis = mArEndPopLayout.findViewById(R.id.ar_end_poi_dis);
        ImageView mArEndPoiExpand= mArEndPopLayout.findViewById(R.id.ar_end_poi_expand);
        mArEndPoiExpand.setImageResource(R.drawable.icon_ar_card_secondfloor);

        mArEndNoFocusLayout = mArEndPopLayout.findViewById(R.id.ar_end_no_focus);
        mArEndLeftArrow = mArEndPopLayout.findViewById(R.id.ar_end_left_arrow);
        mArEndRightArrow = mArEndPopLayout.findViewById(R.id.ar_end_right_arrow);


    }

    public void handleArEndPopMove(String dis, float density){
        int [] worldX =  {0,0};
        int [] screenX =  {0,0};
        float [] screenDipX = {0,0};

        Point endPt = getTargetPt();
        worldX[0] = endPt.getIntX();
        worldX[1] = endPt.getIntY();
        // Fills screenX with the projected point. A result of (0,0) is treated below as having no
        // usable projection.
        WNavigator.getInstance().getNaviMap().convertGeoToScreenAr(worldX,screenX);

        // The card also stays hidden until updateContent has stored a non-empty name.
        if ((screenX[0] == 0 && screenX[1] == 0)|| TextUtils.isEmpty(mArEndNameStr)){
            hide();
        }else {
            screenDipX[0] = ScreenUtil.pxToDpX(screenX[0] / density, TaskManagerFactory.getTaskManager().getContext());
            screenDipX[1] = ScreenUtil.pxToDpY(screenX[1] / density, TaskManagerFactory.getTaskManager().getContext());

            // Differences are truncated to int, so a change of 5.9 counts as 5 and does not move
            // the card. For example, a last position of (100,200) and a new one of (103,207) give
            // 3 and 7, and the card moves.
            int ddelX = (int) (Math.abs(screenDipX[0] - mLastScreenX));
            int ddelY = (int) (Math.abs(screenDipX[1] - mLastScreenY));
            FileLogger.logDebugMessage("ddel:x:"+ddelX+"y:"+ddelY);
            if (ddelX > 5 || ddelY > 5){
                moveArEndPopLayout(dis , screenDipX[0] , screenDipX[1]);
            }
            // Saved on every call, whether or not the card moved, so the threshold compares
            // consecutive calls rather than the last drawn position.
            mLastScreenX = screenDipX[0];
            mLastScreenY = screenDipX[1];

        }
    }

    public void moveArEndPopLayout(String distance, float posX, float posY) {
        if (mArEndPopLayout == null) {
            return;
        }
        if (NaviSettings.getInstance().isArMode()){
            if (posX == 0 && posY == 0){
                mArEndPopLayout.setVisibility(View.GONE);
            }else {
                mArEndPopLayout.setVisibility(View.VISIBLE);
            }
            float layoutPosX, layoutPosY;
            layoutPosY = posY;

            //当前位置在屏幕内
            boolean layoutInScreenX = false;
            boolean layoutInScreenY = false;
            boolean isLeftOut = false  ;//显示在左侧
            boolean isRightOut = false;
            boolean isTopOut = false;
            boolean isBottomOut = false;

            // The focused card counts as on screen only if its full width fits. For example, a
            // 1080 px screen with a 300 px card gives 780, so posX 800 is treated as past the
            // right edge.
            int showWidth = ScreenUtil.getScreenWidth() - mArEndFocusLayout.getWidth();

            if (posX < 0) {
                layoutPosX = 0;
                isLeftOut = true;
            }else if (posX >= 0 && posX <showWidth){
                layoutInScreenX = true;
                layoutPosX = posX;
            } else if (posX >= showWidth) {
                // Pins the compact marker 70 dp in from the right edge.
                layoutPosX = ScreenUtil.getScreenWidth() -
                        ScreenUtil.dipToPx(TaskManagerFactory.getTaskManager().getContext(), 70);
                isRightOut = true;
            } else {
                layoutInScreenX = true;
                layoutPosX = posX;
            }

            // Positions above the status bar are clamped to just below it.
            if(posY < ScreenUtil.getStatusBarHeight()){
                layoutPosY = ScreenUtil.getStatusBarHeight();
                isTopOut = true;
            }else if (posY >=0 && posY < screenHeight){
                layoutInScreenY = true;
            }else if (posY> screenHeight){
                layoutPosY = screenHeight;
                isBottomOut = true;
            }else {
                layoutInScreenY = true;
            }

            // In indoor mode the top margin is kept at least 60 dp above the screenHeight bound.
            if (NaviSettings.getInstance().isIndoorMode()){
                if(layoutPosY > screenHeight - ScreenUtil.dipToPx(mRootView.getContext(),60)){
                    layoutPosY = screenHeight - ScreenUtil.dipToPx(mRootView.getContext(),60);
                }

            }

            if (layoutInScreenX && layoutInScreenY){
                focusArEndPop();
            }else {
                unfocusArEndPop(isLeftOut , isRightOut ,isTopOut , isBottomOut);
            }
            // Assumes the card sits in a RelativeLayout. The clamped position is applied as left
            // and top margins, truncated to whole pixels.
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mArEndPopLayout
                    .getLayoutParams();
            rp.leftMargin = (int) layoutPosX;
            rp.topMargin = (int) layoutPosY;
            mArEndPopLayout.setLayoutParams(rp);
        }else {
            mArEndPopLayout.setVisibility(View.GONE);
        }

    }

    public void updateContent(String dis){
        mArEndNameStr = NavTextFormatter.parseEndName(WNavigator.getInstance().getWalkPlan());
        // Names longer than 9 characters are replaced by a fixed label rather than shortened.
        if (mArEndNameStr.length() > 9 ){
            mArEndPoiName.setText("终点");
        }else {
            mArEndPoiName.setText(mArEndNameStr);
        }
        // The floor label and its divider line are shown only indoors when a floor label was
        // found; otherwise both are hidden together.
        if(NaviSettings.getInstance().isIndoorMode() && !TextUtils.equals(getTargetFloor() , "")){
            mArEndPoiFloor.setText(getTargetFloor());
            mArEndPoiFloor.setVisibility(View.VISIBLE);
            mArEndPoiFloorDisDivideLine.setVisibility(View.VISIBLE);
        }else {
            mArEndPoiFloor.setVisibility(View.GONE);
            mArEndPoiFloorDisDivideLine.setVisibility(View.GONE);
        }
        mArEndPoiDis.setText(dis);

    }
}
