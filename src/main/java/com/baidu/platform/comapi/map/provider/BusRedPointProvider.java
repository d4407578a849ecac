/*
 * Builds the JSON render data for one bus leg: a "dataset" array holding at most one point marker
 * made from the leg's two lead-point values. Each getRenderData call starts a fresh builder, opens
 * the wrapper, lets addRouteEndRedPoint append the element, then closes the wrapper and returns
 * the text.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 公交引导图层-当前路线结束点Provider
 */
public class BusRedPointProvider implements RenderProvider {
    private final static String TAG = "BusRedPointProvider";
    private JsonBuilder mJsonBuilder;
    private Bus.Routes.Legs mLegs;

    public BusRedPointProvider(Bus.Routes.Legs legs) {
        mLegs = legs;
    }

    private void addRouteEndRedPoint(Bus.Routes.Legs legs) {
        // Only exactly two values are used; otherwise nothing is appended and the result is an
        // empty dataset array.
        if (legs.getSendLeadpointList() == null || legs.getSendLeadpointList().size() != 2) {
            SwitchableLog.log(TAG, " no lead point !!! ");
            return;
        }
        // The two values are copied into a list so ProviderUtils.pathToJson can turn them into the
        // marker's path.
        List<Double> list = new ArrayList<>();
        list.add(Double.valueOf(legs.getSendLeadpoint(0)));
        list.add(Double.valueOf(legs.getSendLeadpoint(1)));
        try {
            mJsonBuilder.object();
            mJsonBuilder.key("ty").value(3);
            mJsonBuilder.key("nst").value(609);
            mJsonBuilder.key("fst").value(609);
            mJsonBuilder.key("in").value(0);
            mJsonBuilder.key("align").value(0);
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(list));
            mJsonBuilder.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetTemporaryField() {
        mJsonBuilder = new JsonBuilder();
    }

    @Override
    public String getRenderData() {
        // A new builder on every call keeps output from earlier calls out of this result.
        resetTemporaryField();
        mJsonBuilder.object().key("dataset").arrayValue();
        addRouteEndRedPoint(mLegs);
        mJsonBuilder.endArrayValue();
        mJsonBuilder.endObject();
        return mJsonBuilder.getJson();
    }
}
