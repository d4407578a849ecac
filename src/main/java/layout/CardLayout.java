/*
 * Single static helper that sets a container's left and right margins in dp, converted to pixels
 * through ScreenMetrics.
 */
package layout;

import android.view.ViewGroup;

import com.baidu.navisdk.util.common.ScreenMetrics;

public class CardLayout {

    /** 柱状图容器与卡片分隔线同宽：左 31dp、右 36dp */
    public static void adjustForContainer(ViewGroup container) {
        // The container's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.leftMargin = ScreenMetrics.getInstance().dpToPx(31);
        params.rightMargin = ScreenMetrics.getInstance().dpToPx(36);
    }
}
