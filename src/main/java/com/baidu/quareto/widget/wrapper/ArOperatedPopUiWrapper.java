/*
 * Positions and fills a clickable image popup that follows a geographic point on the navigation
 * map. initView must run first to find the layout and image view in the root view. updateContent
 * sets the image and click action for a new OperateModel and remembers it as lastProperModel.
 * handleArOperatedPopMove projects that model's position to screen pixels through the navi map and
 * divides by a ratio. moveArOperatedPopLayout then sets visibility from bounds tests and places
 * the layout through its left and top margins. Visibility on each path also depends on
 * NaviSettings.isFlag2Set().
 */
package com.baidu.quareto.widget.wrapper;

import com.baidu.walknavi.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.operate.model.OperateModel;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.ScreenUtil;

import util.log.FileLogger;

public class ArOperatedPopUiWrapper {
    private ImageView mArOperatedPopImageView;
    private RelativeLayout mArOperatedPopLayout;
    /**
     * Model currently shown; updateContent skips work when handed this same instance, and the move
     * and click paths read it.
     */
    private OperateModel lastProperModel = null;
    /**
     * Screen size is captured once in the constructor and is not refreshed anywhere else in this
     * class.
     */
    private int screenWidth;
    private int screenHeight;
    private ViewGroup mRootView;


    public ArOperatedPopUiWrapper(ViewGroup rootView) {
        this.mRootView = rootView;
        screenHeight = ScreenUtil.getScreenHeight(TaskManagerFactory.getTaskManager().getContext());
        screenWidth = ScreenUtil.getScreenWidth(TaskManagerFactory.getTaskManager().getContext());
    }

    /**
     * x and y are screen pixels already divided by the caller's ratio. Nothing happens without a
     * layout or a context, and with isFlag2Set() false the layout is hidden and not moved.
     */
    private void moveArOperatedPopLayout(float x, float y) {
        final Context context = TaskManagerFactory.getTaskManager().getContext();
        if (mArOperatedPopLayout != null && context != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {

                if (x == -70 && y == -70) {
                    mArOperatedPopLayout.setVisibility(View.GONE);
                }else{
                    mArOperatedPopLayout.setVisibility(View.VISIBLE);
                }

                // The margins let the popup sit partly off screen: x is accepted from -margin to
                // screenWidth + margin. For example, with a 1080 px screen and a 40 px margin, x =
                // -30 passes while x = 1130 fails.
                int boundaryScreenWidth = ScreenUtil.dpToPx(context, ScreenUtil.HORIZONTAL_MARGIN_DP);
                int boundaryScreenHeight = ScreenUtil.dpToPx(context, ScreenUtil.VERTICAL_MARGIN_DP);

                boolean xInBounds = true;
                if (x < -boundaryScreenWidth || x > screenWidth + boundaryScreenWidth) {
                    xInBounds = false;
                }

                boolean yInBounds = true;
                // y is shifted down by the status bar height before any test, so the limits below
                // compare against a position that includes the status bar.
                y = y + ScreenUtil.getStatusBarHeight();
                // Above getTopBound() or beyond screenHeight plus the vertical margin, y fails the
                // test. Between getTopBound() and getTopBound() + getBottomOffset() it is pushed
                // down to that second value. For example, with a top bound of 100 and an offset of
                // 50, an adjusted y of 120 becomes 150, while 90 fails.
                if (y < ScreenUtil.getTopBound() || y > screenHeight + boundaryScreenHeight) {
                    yInBounds = false;
                } else if (y < (ScreenUtil.getTopBound() + ScreenUtil.getBottomOffset())) {
                    y = ScreenUtil.getTopBound() + ScreenUtil.getBottomOffset();
                }


                if (xInBounds && yInBounds) {
                    mArOperatedPopLayout.setVisibility(View.VISIBLE);
                } else {
                    mArOperatedPopLayout.setVisibility(View.GONE);
                }

                // The cast requires the layout's parent to be a RelativeLayout. Margins are
                // written even when the layout is hidden, and (int) truncates toward zero, so 12.9
                // becomes 12 and -3.7 becomes -3.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mArOperatedPopLayout.getLayoutParams();
                layoutParams.leftMargin = (int) x;
                layoutParams.topMargin = (int) y;
                mArOperatedPopLayout.setLayoutParams(layoutParams);

            } else {
                mArOperatedPopLayout.setVisibility(View.GONE);

            }
        } else {
            return;
        }


    }

    public OperateModel getLastProperModel() {
        return lastProperModel;
    }


    /**
     * ratio divides both screen coordinates before positioning, so a ratio of 2 turns (800, 600)
     * into (400, 300). Without a model or a position, the popup is hidden.
     */
    public void handleArOperatedPopMove(float ratio) {
        if (lastProperModel != null && lastProperModel.getPosition() != null) {

            // Geo coordinates are passed as ints; convertGeoToScreen writes the resulting pixels
            // into scrPts, which is read right after.
            int[] pts = new int[]{lastProperModel.getPosition().getIntX(), lastProperModel.getPosition().getIntY()};
            int[] scrPts = new int[]{0, 0};
            WNavigator.getInstance().getNaviMap().convertGeoToScreen(pts, scrPts);

            FileLogger.logVerboseMessage("scr x:" + scrPts[0] + "y:" + scrPts[1]);

            //特殊值处理
            if (scrPts[0] == 0 && scrPts[1] == 0) {
                // A result of (0, 0), the value scrPts started with, hides the popup instead of
                // placing it at the corner.
                hide();
            } else {
                moveArOperatedPopLayout(scrPts[0] / ratio, scrPts[1] / ratio);
            }


        } else {
            hide();
        }
    }

    public void hide() {
        if (mArOperatedPopLayout != null) {
            mArOperatedPopLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Must run before updateContent, which uses both views without a null check. The layout is
     * made visible right away, before any model or position is set.
     */
    public void initView() {
        mArOperatedPopLayout = mRootView.findViewById(R.id.ar_operation_pop_layout);

        mArOperatedPopLayout.setVisibility(View.VISIBLE);
        mArOperatedPopImageView = mRootView.findViewById(R.id.ar_operation_pop_image_view);
    }

    public void setLastProperModel(OperateModel lastProperModel) {
        this.lastProperModel = lastProperModel;
    }


    /**
     * Shows or hides the layout and the image together according to isFlag2Set(); does nothing
     * until initView has found the layout.
     */
    public void updateByArMode() {
        if (mArOperatedPopLayout != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                mArOperatedPopLayout.setVisibility(View.VISIBLE);
                mArOperatedPopImageView.setVisibility(View.VISIBLE);
            } else {
                mArOperatedPopLayout.setVisibility(View.GONE);
                mArOperatedPopImageView.setVisibility(View.GONE);
            }
        }
    }

    public void updateContent(final OperateModel curModel) {
        // Identity comparison: the same instance returns early, but an equal yet distinct instance
        // is applied again.
        if (curModel == lastProperModel) {
            return;
        }

        mArOperatedPopImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mArOperatedPopImageView.setImageBitmap(curModel.getImage());
        // The listener replaces any earlier one and captures curModel for the URL. The click state
        // is updated on lastProperModel as read at click time, which is curModel unless
        // setLastProperModel changes it later.
        mArOperatedPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WNavigator.getInstance().gotoWebShellPage(curModel.getUrl());
                if (lastProperModel != null) {
                    lastProperModel.updateClickState(1);
                }
                ControlLogStatistics.getInstance().addLog("FootNaviPG.arFootActivityPoiClick");
            }
        });



        // Stored last, so the identity check at the top sees it on the next call.
        lastProperModel = curModel;
    }
}
