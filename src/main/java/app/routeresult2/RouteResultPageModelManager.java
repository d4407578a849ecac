/*
 * A model store for the route result page that also keeps the slidable panel's layout in public
 * static fields shared by the whole process. The static block sets starting positions, and
 * initViewParams recomputes them for a context. updateSliderPercent derives slidePercent from the
 * screen height, and reset restores the current slide position. The values are in dp where they
 * are combined with converted screen sizes, and any caller may overwrite them.
 */
package app.routeresult2;

import android.content.Context;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.context.support.modelstore.ModelStore;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresult.view.EnergyCarRouteResultView;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class RouteResultPageModelManager extends ModelStore {

    private static final String TAG = "BNRouteResultPageModelManager";

    private static final int GAP_SMALL = 6;
    public static final int GAP_SIX = 6;
    private static final int GAP_MEDIUM = 12;
    private static final int GAP_LARGE = 12;
    public static final int GAP_TEN = 10;
    public static final int HANDLE_HEIGHT = 44;

    /**
     * 导航路线面板滑动变量
     */
    public static int currentSlideY = 0;
    public static int maxSlideY = 0;
    public static int minSlideY = 0;
    public static int bottomGap = 0;
    public static int collapsedY;
    public static int halfY;
    public static int expandedY;
    public static int titleHeight = 56;
    public static int baseHeight = 199;
    public static int collapsedHeight = 190;
    public static int collapsedBaseHeight = 45;
    public static int shadowSize = 13;

    public static int topMargin = 7;
    public static int bottomMargin = 53;
    public static int sideMargin = 50;

    public static float slidePercent = 30f;
    public static int minHeight = 40;
    public static int peekHeight = 75;
    public static int cardHeight = 104;
    public static int mapPadding = 143;
    public static int pageOffset = 6;
    public static int headerHeight = 121;
    public static int offsetY = 0;
    public static int statusOffset = 54;
    public static int screenHeight = 423;

    // 初始的面板位置，initViewParams 会重新计算
    static {
        // With the defaults, expandedY = 199 + 6 + 10 = 215, halfY = 206, collapsedY = 61,
        // maxSlideY = 439, currentSlideY = 215 and bottomGap = 439 - 61 - 75 - 30 - 6 = 267.
        expandedY = baseHeight + GAP_SMALL + GAP_TEN;
        halfY = collapsedHeight + GAP_SMALL + GAP_TEN;
        collapsedY = collapsedBaseHeight + GAP_SMALL + GAP_TEN;
        maxSlideY = screenHeight + GAP_TEN + GAP_SMALL;
        currentSlideY = expandedY + offsetY;
        bottomGap = maxSlideY - collapsedY - peekHeight - 30 - 6;
    }

    /**
     * Resets offsets and sizes to their defaults but keeps the current collapsedY, so bottomGap
     * reflects any value written to it since the static block ran.
     */
    public static void initViewParams(Context context) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "initRouteResultViewParams --> context = " + context);
        }
        expandedY = baseHeight + GAP_SMALL + GAP_TEN;
        halfY = collapsedHeight + GAP_SMALL + GAP_TEN;
        offsetY = 0;
        pageOffset = GAP_SMALL;
        cardHeight = 104;
        int navStatusHeight = com.baidu.navisdk.util.common.ScreenMetrics.getInstance().getStatusBarHeight(context);
        // headerHeight plus the status bar in dp: a 24 dp status bar gives 121 + 24 = 145.
        mapPadding = headerHeight + com.baidu.navisdk.util.common.ScreenMetrics.getInstance().px2dp(navStatusHeight);
        currentSlideY = expandedY + offsetY;
        maxSlideY = screenHeight + GAP_TEN + GAP_SMALL;
        bottomGap = maxSlideY - collapsedY - peekHeight - 30 - 6;
        titleHeight = 56;
        shadowSize = 13;
        topMargin = 7;
        bottomMargin = 53;
        sideMargin = 50;
    }

    public static void updateSliderPercent(Context context) {
        int maxY = ScreenUtils.getViewScreenHeight(context);
        int minY = com.baidu.navisdk.util.common.ScreenMetrics.getInstance().px2dp(maxY);
        minY -= statusOffset;
        maxSlideY = screenHeight + GAP_TEN + GAP_SMALL;
        // With an 800 dp screen, minY is 800 - 54 = 746, and at currentSlideY 215, slidePercent =
        // 224 / 531 * 100 - 3 ≈ 39.2. Because this is float division, minY equal to currentSlideY
        // yields infinity rather than an exception.
        slidePercent = (float) (maxSlideY - currentSlideY) / (float) (minY - currentSlideY) * 100 - 3f;
    }

    @Override
    public void reset() {
        // The store's own reset runs first, then only currentSlideY is restored; the other static
        // layout fields keep their values.
        super.reset();
        currentSlideY = expandedY + offsetY;
    }

    public RouteResultLogicModel getLogicModel() {
        return getModel(RouteResultLogicModel.class);
    }

    public EnergyCarRouteResultView getViewModel() {
        return getModel(EnergyCarRouteResultView.class);
    }

}
