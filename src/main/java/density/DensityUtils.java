/*
 * Multiplies dp by the system density and adds 0.5 before truncating, so positive results round to
 * the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package density;

import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
