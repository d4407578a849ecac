/*
 * Draws a vertical list of passing bus stations, each a translucent circle beside a one-line name,
 * with a position marker layered above them. Rows are placed by absolute top margins at a fixed
 * 28dp pitch, so circle, text and marker line up only through arithmetic on the shared constants.
 * addPassingStationViews rebuilds the rows, while showPositionView and hidePositionView move and
 * toggle the marker using the same pitch.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLPositionView;
import com.baidu.mapframework.common.util.ScreenUtils;

import java.util.List;

public class BSDLStationListView extends FrameLayout {

    /**
     * Row pitch: every vertical offset below is a base plus ITEM_HEIGHT times the row index. Each
     * constant is converted to pixels separately at class load, so each one is rounded on its own.
     */
    private static final int ITEM_HEIGHT = ScreenUtils.dip2px(28);
    private static final int TOP_BOTTOM_MARGIN = ScreenUtils.dip2px(4);//=4，上下的间距

    private static final int CIRCLE_IMG_Y_OFFSET = ScreenUtils.dip2px(11.5f);//小圆圈在每一项中的纵向偏移
    private static final int STATION_TXT_Y_OFFSET = ScreenUtils.dip2px(7);//文字在每一项中的纵向偏移

    private static final int CIRCLE_IMG_WIDTH = ScreenUtils.dip2px(8);//小圆圈图标的宽度
    private static final int CIRCLE_IMG_LEFT_MARGIN = ScreenUtils.dip2px(11);//小圆圈距左边缘距离=11
    private static final int CIRCLE_IMG_RIGHT_MARGIN = ScreenUtils.dip2px(4);//小圈圈与文字的间距=4

    private static final int STATION_TXT_LEFT_MARGIN = ScreenUtils.dip2px(41);//文字距左边缘距离=41


    private Context mContext;
    private FrameLayout mStationListContainer;
    private BSDLPositionView mPositionView;

    public BSDLStationListView(Context context) {
        this(context, null);
    }

    public BSDLStationListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BSDLStationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    /**
     * The container is added before the marker, so the FrameLayout draws the marker on top of the
     * station rows; the marker stays hidden until showPositionView.
     */
    private void initViews(Context context) {
        mContext = context;
        mStationListContainer = new FrameLayout(context);
        LayoutParams containerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mStationListContainer.setLayoutParams(containerLayoutParams);
        addView(mStationListContainer);

        mPositionView = new BSDLPositionView(mContext);
        addView(mPositionView);
        mPositionView.setVisibility(View.GONE);
    }

    public void addPassingStationViews(List<BusSolutionDetailListItemBean.LineStation> stationList) {
        // Clearing first makes each call replace the previous rows; a null or empty list leaves
        // the container empty.
        mStationListContainer.removeAllViews();
        if (stationList != null && stationList.size() > 0) {

            for (int i = 0; i < stationList.size(); i++) {

                //站名，暂不停靠时显示为：东直门(暂不停靠)
                String name = stationList.get(i).getStationName();

                ImageView sv = new ImageView(mContext);
                sv.setScaleType(ImageView.ScaleType.FIT_XY);
                sv.setBackgroundResource(2131362434);
                sv.setAlpha(0.5f);

                // Adding without explicit params makes the container assign its default
                // FrameLayout.LayoutParams, which is what makes the cast below valid before they
                // are edited and set back.
                mStationListContainer.addView(sv);
                LayoutParams circleLayoutParams = (LayoutParams) sv.getLayoutParams();
                circleLayoutParams.width = circleLayoutParams.height = CIRCLE_IMG_WIDTH;
                circleLayoutParams.leftMargin = CIRCLE_IMG_LEFT_MARGIN;
                circleLayoutParams.rightMargin = CIRCLE_IMG_RIGHT_MARGIN;
                // Worked example for row 2 in dp: the circle top is 4 + 11.5 + 56 = 71.5 and the
                // text top below is 4 + 7 + 56 = 67, so the circle sits 4.5dp lower than the text.
                circleLayoutParams.topMargin = TOP_BOTTOM_MARGIN + CIRCLE_IMG_Y_OFFSET + ITEM_HEIGHT * i;
                circleLayoutParams.bottomMargin = 0;
                sv.setLayoutParams(circleLayoutParams);

                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if(stationList.get(i).getInterventType() == 2) {//暂不停靠，颜色要变浅
                    name += "(暂不停靠)";
                    textView.setTextColor(Color.parseColor("#999999"));
                }else {
                    textView.setTextColor(Color.parseColor("#11141A"));
                }
                textView.setText(name);
                textView.setGravity(Gravity.TOP | Gravity.LEFT);

                mStationListContainer.addView(textView);
                LayoutParams txtLayoutParams = (LayoutParams) textView.getLayoutParams();

                txtLayoutParams.leftMargin = STATION_TXT_LEFT_MARGIN;
                txtLayoutParams.rightMargin = 0;
                txtLayoutParams.topMargin = TOP_BOTTOM_MARGIN + STATION_TXT_Y_OFFSET + ITEM_HEIGHT * i;
                txtLayoutParams.bottomMargin = 0;
                // Only the last row gets a bottom margin, so the wrapped container ends 4dp below
                // the final name, matching the 4dp top spacing.
                if (i == stationList.size() - 1) {
                    txtLayoutParams.bottomMargin += TOP_BOTTOM_MARGIN;
                }
                textView.setLayoutParams(txtLayoutParams);

            }

        }

    }

    public void hidePositionView() {
        mPositionView.setVisibility(View.GONE);
    }


    /**
     * If bIsLast is false, the marker aligns with the row top: index 3 gives 4 + 84 = 88dp. If it
     * is true, the marker drops half a row plus 0.5dp to sit between this station and the next:
     * index 3 gives 4 + 14 + 84 + 0.5 = 102.5dp. If bIsLast is true on the final index, the
     * previous top margin is kept. A count of zero or less, or an index at or past the count,
     * leaves the marker unchanged.
     */
    public void showPositionView(int stationCount, int stationIndex, boolean bIsLast) {
        if (stationCount > 0 && stationIndex < stationCount) {
            LayoutParams paramas = (LayoutParams) mPositionView.getLayoutParams();
            if (!bIsLast) {
                paramas.topMargin = TOP_BOTTOM_MARGIN + ITEM_HEIGHT * stationIndex;
            } else {
                if (stationIndex < stationCount - 1) {
                    paramas.topMargin = TOP_BOTTOM_MARGIN + ITEM_HEIGHT / 2 + ITEM_HEIGHT * stationIndex + ScreenUtils.dip2px(0.5f);
                }
            }
            mPositionView.setLayoutParams(paramas);
            mPositionView.setVisibility(View.VISIBLE);
            mPositionView.playPulse(-1);
        }
    }


}
