/*
 * Keeps one shared instance that fetches dynamic bus-route recommendation data for the current
 * plan and draws chosen entries on a BusDynamicMapOverlay. A request sends the plan's session and
 * cache key as form parameters. The reply handler parses the binary body into a RoutePoiRec. The
 * requesting, dataReady, redisKey, sessionIn and routePoiRec fields are shared between the two
 * request methods and their response handlers, so a new request is ignored while one is still
 * pending. Callers then show data through showRecommendData or showRouteData, which also record
 * routeIndex. The static leg-image helpers read and fill the image bytes of a route's first leg.
 */
package com.baidu.baidumaps.route.bus.dynamicmap;

import android.text.TextUtils;

import com.baidu.baidumaps.route.RouteArgs;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.request.BusRequest;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.RoutePoiRec;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.BinaryHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.BusDynamicMapOverlay;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.ByteStringMicro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;

public class BusDynamicDataManager {
    private static final String logTag = "a";
    private static final String KEY_QT = "qt";
    private static final String KEY_BUS_PLAN_STATION = "busplanstation";
    private static final String KEY_SESSION_IN = "session_in";
    private static final String KEY_KEY = "key";
    private static final String KEY_SNODE_UID = "snodeuid";
    private static final String KEY_SNODE_NAME = "snodename";
    private static final String KEY_ENODE_UID = "enodeuid";
    private static final String KEY_ENODE_NAME = "enodename";
    private static final String KEY_IS_INTERNATIONAL_BUS = "is_international_bus";
    /**
     * Key of the last accepted request; requestDynamicData skips a key equal to this one, and an
     * empty value lets any key through.
     */
    private String redisKey = "";
    private String sessionIn = "";
    /**
     * Copied from the Bus option and sent as is_international_bus.
     */
    private int international = 0;
    /**
     * True only after a reply has been parsed; showRecommendData draws nothing while it is false.
     */
    private boolean dataReady = false;
    /**
     * Set just before a request is sent and cleared again on every success and failure path of
     * both handlers, so overlapping requests are dropped.
     */
    private boolean requesting = false;
    private RoutePoiRec routePoiRec;
    private int routeIndex;
    /**
     * Looked up once when the instance is built; the show methods look it up again if it is still
     * null here.
     */
    private BusDynamicMapOverlay busOverlay = (BusDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay
            (BusDynamicMapOverlay.class);

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and the JVM's class-initialisation guarantees make it a single instance.
     */
    private static class InstanceHolder {
        private static final BusDynamicDataManager INSTANCE = new BusDynamicDataManager();
    }

    private BusDynamicDataManager() {
    }

    public static BusDynamicDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Emptying redisKey lets the next requestDynamicData go ahead even for the previous key;
     * sessionIn and international are left as they are.
     */
    public void reset() {
        dataReady = false;
        requesting = false;
        redisKey = "";
        routeIndex = 0;
        routePoiRec = null;
        if (busOverlay != null) {
            busOverlay.clear();
        }
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    /**
     * 设置当前路线
     * @param index
     */
    public void setRouteIndex(final int index) {
        routeIndex = index;
    }

    /**
     * 设置接口返回的推荐数据
     * @param rp
     */
    public void setRoutePoiRec(final RoutePoiRec rp) {
        routePoiRec = rp;
    }

    public RoutePoiRec getRoutePoiRec() {
            return routePoiRec;
    }

    /**
     * Returns null when no reply has been stored; unlike showRecommendData it checks neither
     * dataReady nor the range, so index must be below getRecommdataCount().
     */
    public byte[] getRecommendData(int index) {
        byte[] data = null;
        if (routePoiRec != null) {
            data = routePoiRec.getRecommdata(index).getRecomdata().toByteArray();
        }
        return data;
    }

    /**
     * 隐藏overlay
     */
    public void hideOverlay() {
        // UpdateOverlay runs after clear so that the map redraws without the route.
        if(busOverlay != null) {
            busOverlay.SetOverlayShow(false);
            busOverlay.clear();
            busOverlay.UpdateOverlay();
        }
    }

    //请求动态化数据 @sessionIn：服务端session@redisKey:服务端缓存的key
    public void requestDynamicData(Bus bus) {
        if (requesting) {
            return; //如果正在请求接口，直接return
        }
        if (bus == null || !bus.hasOption()) {
            return; //没有option,直接return
        }
        // Assigned before the checks below, so the flag is kept even when no request is sent.
        international = bus.getOption().getInternational();
        String sessionIn = bus.getOption().getSessionIn();
        String redisKey = bus.getRedisKey();
        if (TextUtils.isEmpty(sessionIn)) {
            return; //如果sessionIn为空，直接return
        }
        if (TextUtils.isEmpty(redisKey)) {
            return; //如果key为空，直接return
        }
        // The same key as the last accepted request is never fetched twice; notifyFailure empties
        // redisKey so a failed key can be tried again.
        if (this.redisKey.equals(redisKey)) {
            return; //如果key与上次相同，直接return
        }
        // These fields must be set before buildRequestParams runs, because it reads sessionIn,
        // redisKey and international.
        this.sessionIn = sessionIn;
        this.redisKey = redisKey;
        routeIndex = 0;
        dataReady = false;
        routePoiRec = null;
        requesting = true;
        // The reply, or a failure, is delivered to DynamicDataHandler, which fills routePoiRec and
        // clears requesting.
        Call getBusSolutionClass = HttpProxy.getDefault().create(BusRequest.class)
            .getBusSolutionDynamicData(getDynamicUrl(), buildRequestParams(), new DynamicDataHandler());
        SwitchableLog.debug(logTag, getBusSolutionClass.toString());
    }

    private String getDynamicUrl() {
        return UrlProviderFactory.getUrlProvider().getBusSolutionDynamicUrl();
    }

    /**
     * 设置接口传入的请求参数
     * @return
     */
    private HashMap<String, String> buildRequestParams() {
        // Start and end parameters are added only when the search param has those nodes;
        // TextUtils.isEmpty is true for null too, so a missing uid or keyword is sent as "".
        RouteSearchParam searchParam = RouteNaviHelper.getInstance().getSearchParam();
        HashMap<String, String> params = new HashMap();
        params.put("cuid", SysOSAPIv2.getInstance().getCuid());
        params.put(KEY_QT, KEY_BUS_PLAN_STATION);
        params.put(KEY_SESSION_IN, sessionIn);
        params.put(KEY_KEY, redisKey);
        params.put(KEY_IS_INTERNATIONAL_BUS, String.valueOf(international));
        if (searchParam != null && searchParam.mStartNode != null) {
            params.put(KEY_SNODE_UID,
                TextUtils.isEmpty(searchParam.mStartNode.uid) ? "" : searchParam.mStartNode.uid);
            params.put(KEY_SNODE_NAME,
                TextUtils.isEmpty(searchParam.mStartNode.keyword) ? "" : searchParam.mStartNode.keyword);
        }
        if (searchParam != null && searchParam.mEndNode != null) {
            params.put(KEY_ENODE_UID,
                TextUtils.isEmpty(searchParam.mEndNode.uid) ? "" : searchParam.mEndNode.uid);
            params.put(KEY_ENODE_NAME,
                TextUtils.isEmpty(searchParam.mEndNode.keyword) ? "" : searchParam.mEndNode.keyword);
        }
        return params;
    }


    /**
     * Posts a RouteArgs event on the BMEventBus when it finishes: routeData 1 tagged with redisKey
     * after a parse, or routeData 0 with an empty tag after any failure.
     */
    class DynamicDataHandler extends BaseHttpResponseHandler {

        public DynamicDataHandler() {
            super(Module.ROUTE_BUS_MODULE, ScheduleConfig.forData());
        }

        @Override
        public void onSuccess(int i, Headers headers, byte[] bytes) {
            if (bytes != null) {
                try {
                    // The first four bytes are a big-endian length, and the protobuf message
                    // starts at offset 32; for example, a header of 00 00 01 00 gives messageSize
                    // 256, read from bytes 32 to 287. A body shorter than four bytes makes wrap
                    // throw, which is caught and reported as a failure.
                    ByteBuffer bb = ByteBuffer.wrap(bytes, 0, 4);
                    bb.order(ByteOrder.BIG_ENDIAN);
                    int messageSize = bb.getInt();
                    routePoiRec = RoutePoiRec.parseFrom(ProtobufUtils.readStream(new ByteArrayInputStream(bytes, 32,
                        messageSize)));
                    dataReady = true;
                    requesting = false;

                    RouteArgs routeArgs = new RouteArgs();
                    routeArgs.routeType = 1045;
                    routeArgs.routeData = 1;
                    // The tag carries the request key so that listeners can match the event to the
                    // plan.
                    routeArgs.routeTag = redisKey;
                    BMEventBus.getInstance().post(routeArgs);

                } catch (Exception ex) {
                    notifyFailure();
                }
            } else {
                notifyFailure();
            }
        }

        private void notifyFailure() {
            dataReady = false;
            requesting = false;
            // The key is emptied before the event is built, so the failure event's tag is "" and
            // the same key may be requested again.
            redisKey = "";

            RouteArgs routeArgs = new RouteArgs();
            routeArgs.routeType = 1045;
            routeArgs.routeData = 0;
            routeArgs.routeTag = redisKey;
            BMEventBus.getInstance().post(routeArgs);
        }

        @Override
        public void onFailure(int i, Headers headers, byte[] bytes, Throwable throwable) {
            notifyFailure();
        }
    }

    /**
     * 显示路线数据
     * @param data
     * @param index
     * @return
     */
    public boolean showRouteData(byte[] data, int index) {
        // The index is stored even when nothing gets drawn.
        routeIndex = index;
        if (busOverlay == null) {
            busOverlay = (BusDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(BusDynamicMapOverlay.class);
        }
        if (busOverlay == null) {
            return false;
        }
        // Null or empty data only clears the overlay and returns false; otherwise the data
        // replaces whatever was drawn before, and UpdateOverlay redraws it.
        if (data != null && data.length > 0) {
            busOverlay.clear();
            busOverlay.setRouteExtData(data);
            busOverlay.setScene(3);
            busOverlay.setPoiUid("");
            busOverlay.SetOverlayShow(true);
            busOverlay.UpdateOverlay();
            return true;
        } else {
            busOverlay.clear();
            return false;
        }
    }

    //推荐数据的展示，index为推荐poi的索引值
    public boolean showRecommendData(int index) {
        routeIndex = index;
        if (busOverlay == null) {
            busOverlay = (BusDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(BusDynamicMapOverlay.class);
        }
        // Draws only when a parsed reply exists and index lies in 0..getRecommdataCount()-1; any
        // other case clears the overlay.
        if (dataReady && routePoiRec != null && index >= 0 && index < routePoiRec.getRecommdataCount()) {
            byte[] data = routePoiRec.getRecommdata(index).getRecomdata().toByteArray();
            return showRouteData(data, index);
        } else {
            if (busOverlay != null) {
                busOverlay.clear();
            }
            return false;
        }
    }

    /*
    请求当前路线动态化数据
     */
    public void requestDynamicDataForSelectedRoute(BusDynamicMapOverlay byPracticalDrivePath) {
        // Unlike requestDynamicData, this takes the Bus from BusRouteData, has no same-key check,
        // leaves international unchanged and handles the reply inline.
        if (requesting) {
            return; //如果正在请求接口，直接return
        }
        Bus bus = BusRouteData.getInstance().bus;
        if (bus == null || !bus.hasOption()) {
            return; //没有option,直接return
        }
        // 保存当前路线的sessionIn和Key
        String si = bus.getOption().getSessionIn();
        String k = bus.getRedisKey();
        if (TextUtils.isEmpty(si) || TextUtils.isEmpty(k)) {
            return;
        }
        dataReady = false;
        sessionIn = si;
        redisKey = k;
        routePoiRec = null;
        routeIndex = 0;
        requesting = true;

        HttpProxy.getDefault().create(BusRequest.class).getBusSolutionDynamicData(
            getDynamicUrl(), buildRequestParams(),
            new BinaryHttpResponseHandler(Module.ROUTE_BUS_MODULE, ScheduleConfig.forData()) {
                @Override
                public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                    // A body too short to hold the four-byte length header is treated as a
                    // failure.
                    if (responseBody == null || responseBody.length < 4) {
                        onFailure(statusCode, headers, responseBody, null);
                        return;
                    }
                    ByteBuffer bb = ByteBuffer.wrap(responseBody, 0, 4);
                    bb.order(ByteOrder.BIG_ENDIAN);
                    int messageSize = bb.getInt();
                    RoutePoiRec data = null;
                    try {
                        // On an IOException data stays null, so routePoiRec becomes null with
                        // dataReady true, and showRecommendData(0) below then just clears the
                        // overlay.
                        data = RoutePoiRec.parseFrom(ProtobufUtils.readStream(new ByteArrayInputStream(responseBody, 32,
                                messageSize)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    routePoiRec = data;
                    dataReady = true;
                    requesting = false;
                    // 请求成功后，默认展示第一条
                    showRecommendData(0);
                }

                @Override
                public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                    // Unlike notifyFailure, this posts no event and keeps redisKey.
                    dataReady = false;
                    requesting = false;
                }
            });
    }

    /**
     * Writes a copy of data into the first leg of route index only when data is non-empty and that
     * leg has no image yet; an existing image is never overwritten.
     */
    public static void setLegImage(Bus bus, int index, byte[] data) {
        if (bus == null || bus.getRoutesCount() <= index || index < 0) {
            return;
        }
        if (data == null) {
            return;
        }
        Bus.Routes firstRoute = bus.getRoutes(index);
        if (firstRoute == null || firstRoute.getLegs(0) == null){
            return;
        }
        Bus.Routes.Legs firstLeg = firstRoute.getLegs(0);
        if (data.length > 0 && (firstLeg.getImage() == null || firstLeg.getImage().size() == 0)){
            firstLeg.setImage(ByteStringMicro.copyFrom(data));
        }
    }

    /**
     * Returns a byte copy of the first leg's image of route index, or null when the bus, index or
     * image is missing.
     */
    public static byte[] getLegImage(Bus bus, int index) {
        if (bus == null || bus.getRoutesCount() <= index || index < 0) {
            return null;
        }

        Bus.Routes firstRoute = bus.getRoutes(index);
        if (firstRoute == null || firstRoute.getLegs(0) == null){
            return null;
        }
        Bus.Routes.Legs firstLeg = firstRoute.getLegs(0);
        ByteStringMicro image = firstLeg.getImage();
        if (image != null) {
            return image.toByteArray();
        } else {
            return null;
        }

    }

}
