/*
 * Static guards for route-plan features: one reads the RoutePlanModel from ModelFactory and shows
 * a toast when it has nodes, another shows a toast when BNRoutePlaner reports an international
 * plan. Each guard returns true after showing its toast and false otherwise, and the node count is
 * also exposed directly.
 */
package app.route.util;

import android.content.Context;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.ui.util.ToastUtils;

import inflater.ViewInflater;

public class RoutePlanGuard {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private RoutePlanGuard() {}

    public static boolean showRoutePlanWarning(Context context) {
        if (hasRoutePlan()) {
            // The message text is a string resource read through ViewInflater's resources.
            ToastUtils.show(context, ViewInflater.getResources().getString(2131821359));
            return true; // 已经被拦截
        }
        return false; // 没有被拦截
    }

    /** 国际路线时提示并拦截 */
    public static boolean isInternationalWithToast(Context context) {
        if (BNRoutePlaner.getInstance().isInternationalRoutePlan()) {
            com.baidu.navisdk.ui.util.ToastUtils.showToast(context, "国际路线暂不支持该功能");
            return true;
        }
        return false;
    }

    /**
     * A null model counts as no route plan; any nonzero node count counts as one.
     */
    public static boolean hasRoutePlan() {
        // The model is looked up by name and cast on each call, so the result reflects the model
        // registered at that moment.
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        if (routePlanModel != null) {
            return routePlanModel.getNodeCount() != 0;
        }
        return false;
    }

    /**
     * Returns the raw node count, or 0 when no model is registered, so hasRoutePlan is true
     * exactly when this is nonzero.
     */
    public static int getRoutePlanCount() {
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        if (routePlanModel != null) {
            return routePlanModel.getNodeCount();
        }
        return 0;
    }
}
