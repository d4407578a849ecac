/*
 * Reads the planner's route protobuf and hands each Cars message in it to RoutePlanModel.
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public class RoutePlanUtils {

    /** 解析引擎的路线 pb，其中的 Cars 存入 RoutePlanModel；没有结果时保留原数据 */
    public static void parseCarsData(RoutePlanSession session, int type) {
        byte[] data = BNRoutePlaner.getInstance().getPbData();
        if (data == null) {
            return;
        }
        try {
            // Each Cars message is stored in turn, so with several the last one stays. An
            // IOException ends the loop silently and keeps whatever was already stored.
            for (MessageMicro message : ProtobufUtils.getMessageLiteList(data)) {
                if (message instanceof Cars) {
                    ((RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel")).setCars((Cars) message);
                }
            }
        } catch (IOException e) {
        }
    }
}
