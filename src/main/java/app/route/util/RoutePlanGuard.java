package app.route.util;

import android.content.Context;

import com.baidu.navisdk.model.modelfactory.c_2;
import com.baidu.navisdk.model.modelfactory.f_2;
import com.baidu.navisdk.ui.util.k_2;

import inflater.ViewInflater;

/**
 * Static helpers only; the private constructor stops instantiation.
 */
public class RoutePlanGuard {

    private RoutePlanGuard() {}

    public static boolean showRoutePlanWarning(Context context) {
        if (hasRoutePlan()) {
            k_2.g(context, ViewInflater.getResources().getString(2131821359));
            return true; // 已经被拦截
        }
        return false; // 没有被拦截
    }

    /**
     * A null model counts as no route plan; any nonzero m() counts as one.
     */
    public static boolean hasRoutePlan() {
        f_2 routePlanModel = (f_2) c_2.b().c("RoutePlanModel");
        if (routePlanModel != null) {
            return routePlanModel.m() != 0;
        }
        return false;
    }

    /**
     * Returns 0 when the model lookup yields null.
     */
    public static int getRoutePlanCount() {
        f_2 routePlanModel = (f_2) c_2.b().c("RoutePlanModel");
        if (routePlanModel != null) {
            return routePlanModel.m();
        }
        return 0;
    }
}
