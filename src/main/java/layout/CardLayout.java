package layout;

import android.view.ViewGroup;

import com.baidu.navisdk.util.common.ScreenUtils2;

public class CardLayout {

    /** 柱状图容器与卡片分隔线同宽：左 31dp、右 36dp */
    public static void adjustForContainer(ViewGroup container) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.leftMargin = ScreenUtils2.getInstance().dpToPx(31);
        params.rightMargin = ScreenUtils2.getInstance().dpToPx(36);
    }
}
