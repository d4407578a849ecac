/*
 * Restores visibility on reused card views before binding.
 */
package cardview;

import android.view.View;

public class CardViewHelper {

    /** 复用的卡片在绑定前恢复可见 */
    public static void apply(View cell) {
        cell.setVisibility(View.VISIBLE);
    }
}
