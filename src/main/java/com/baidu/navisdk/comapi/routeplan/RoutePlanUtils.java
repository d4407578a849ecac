package com.baidu.navisdk.comapi.routeplan;

import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;

public class RoutePlanUtils {

    /** 取出算路结果的 pb（Cars, 结果类型 18）存入 RoutePlanModel；没有结果时保留原数据 */
    public static void parseCarsData(RoutePlanSession session, int type) {
        Cars cars = (Cars) SearchResolver.getInstance().queryMessageLiteResult(18);
        if (cars != null) {
            ((RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel")).setCars(cars);
        }
    }
}
