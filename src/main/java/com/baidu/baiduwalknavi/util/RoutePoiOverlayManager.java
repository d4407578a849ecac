/*
 * Fetches recommended POI data for a route endpoint and draws it on the map's dynamic POI overlay.
 * render hands a uid and mode to a ConcurrentTask. For the uid already current, that task replays
 * cached data on a LooperTask. Otherwise it builds a request URL, fetches binary data, strips its
 * header, parses it as RoutePoiRec and passes the first recommendation's bytes to updateLayer. The
 * single instance holds the current uid, cached bytes, pending looper task, overlay and a stopped
 * flag, all shared by these paths.
 */
package com.baidu.baiduwalknavi.util;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baiduwalknavi.http.WalkRequest;
import com.baidu.entity.pb.RoutePoiRec;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.commonlib.network.handler.BinaryHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;

import okhttp3.Headers;

/**
 * 线路上poi
 */
public class RoutePoiOverlayManager {


    private static final String TAG = "e";

    private static final String SCHEME = "https";

    private static final String HOST = "ps.map.example";
    private static final String PATH = "/orc/";
    private static final String QT_PARAM = "qt";
    private static final String NAVREC_TYPE = "navrec";
    private static final String SNODE_UID_PARAM = "snodeuid";
    private static final String ENODE_UID_PARAM = "enodeuid";

    private static final String SNODE_NAME_PARAM = "snodename";
    private static final String ENODE_NAME_PARAM = "enodename";

    public static final String MODE_CYCLE = "cycle";
    public static final String MODE_WALK = "walk";


    /**
     * Fixed header length that unpackPayload strips from each response.
     */
    private static final int HEADER_SIZE = 32;

    /**
     * Pending redraw, kept so a newer redraw or cancelTasks can cancel it.
     */
    private LooperTask looperTask;
    private PoiDynamicMapOverlay poiOverlay;
    /**
     * Uid being requested or shown; null after clear or a failed request, so the next render of
     * that uid fetches again.
     */
    private String currentUid;
    /**
     * Payload from the last successful response, redrawn when render is called again with the
     * current uid.
     */
    private byte[] routeData;
    /**
     * Set by clear and reset by each render request; updateLayer draws nothing while it is true.
     */
    private boolean stopped;

    /**
     * Builds an https URL carrying qt, the current end uid, a null end name value and the mode as
     * src, then appends the SysOSAPIv2 phone info string and re-parses the whole text; currentUid
     * must be set first.
     */
    private String buildRenderUrl(String mode) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEME);
        builder.encodedAuthority(HOST);
        builder.encodedPath(PATH);
        builder.appendQueryParameter(QT_PARAM, NAVREC_TYPE);
        builder.appendQueryParameter(ENODE_UID_PARAM, currentUid);
        builder.appendQueryParameter(ENODE_NAME_PARAM, null);
        builder.appendQueryParameter("src", mode);
        String str = builder.build().toString() + SysOSAPIv2.getInstance().getPhoneInfoUrl();
        str = Uri.parse(str).buildUpon().build().toString();
        return str;
    }

    /**
     * Returns the bytes after the header, or null if the input is null, shorter than the header,
     * or its length field disagrees. Example: a 132-byte response starting 00 00 00 64 declares
     * 100, which equals 132 - 32, so bytes 32 to 131 are copied; bytes 4 to 31 are not read.
     */
    private byte[] unpackPayload(byte[] bytes) {
        byte[] buffer = null;
        // the first four bytes hold the big-endian length of the payload that follows the header
        if ((bytes != null) && (bytes.length >= HEADER_SIZE)) {
            int payloadLength = (((int) bytes[0] & 0xff) << 24)
                    | (((int) bytes[1] & 0xff) << 16)
                    | (((int) bytes[2] & 0xff) << 8)
                    | ((int) bytes[3] & 0xff);
            if (payloadLength != bytes.length - HEADER_SIZE) {
                return null;
            }

            buffer = new byte[bytes.length - HEADER_SIZE];
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = bytes[HEADER_SIZE + i];
            }
        }
        return buffer;

    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, under the
     * JVM's class-initialization lock.
     */
    private static class SingletonHolder {
        static final RoutePoiOverlayManager INSTANCE = new RoutePoiOverlayManager();
    }

    public static RoutePoiOverlayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Sends a GET with no extra parameters; the handler receives the raw body.
     */
    private void requestPoiData(String absoluteUrl, ResponseHandlerInterface handler) {
        HashMap<String, String> params = new HashMap<>();
        HttpProxy.getDefault().create(WalkRequest.class).get(absoluteUrl, params, handler);
    }

    private void handleRenderRequest(final String uid, String mode) {
        SwitchableLog.log(TAG, "render end:" + uid);
        // A new render lifts the stop set by an earlier clear, so redraws and responses can draw
        // again.
        stopped = false;
        // Same uid as the current one: no new request; the last cached payload, if any, is redrawn
        // after cancelling any pending redraw, so only one stays queued.
        if (TextUtils.equals(uid, currentUid)) {
            SwitchableLog.log(TAG, "bid info is already rendering, not request");
            if (routeData != null) {
                if (looperTask != null) {
                    looperTask.cancel();
                    looperTask = null;
                }
                LooperTask looperTask = this.looperTask = new LooperTask() {
                    @Override
                    public void run() {
                        updateLayer(routeData);
                    }
                };
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, looperTask, ScheduleConfig.forData());
            }
            return;
        }

        // Set before the request so a response for an older uid can be recognised and dropped.
        this.currentUid = uid;
        String str = buildRenderUrl(mode);
        requestPoiData(str, new BinaryHttpResponseHandler(Module.ROUTE_BIKE_WALK_MODULE, ScheduleConfig.forData()) {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    SwitchableLog.log(TAG, "query success, bytes length = " + responseBody.length);
                    byte[] unpackData = unpackPayload(responseBody);
                    RoutePoiRec poiRec = RoutePoiRec.parseFrom(unpackData);
                    // The uid may have changed or been cleared while the request ran; such a stale
                    // response is ignored.
                    if (!TextUtils.equals(uid, currentUid)) {
                        return;
                    }
                    // Only the first recommendation entry is used; an empty list throws and ends
                    // in the catch below.
                    routeData = poiRec.getRecommdata(0).getRecomdata().toByteArray();
                    updateLayer(routeData);
                } catch (Exception e) {
                    SwitchableLog.log(TAG, "aoi info parsing error, not a RoutePoiRec");
                    // Reset only while this uid is still current, so a newer render's uid is kept;
                    // this uid then requests again on its next render.
                    if (TextUtils.equals(uid, currentUid)) {
                        currentUid = null;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody,
                                  Throwable error) {
                if (error != null) {
                    SwitchableLog.log(TAG, "request mz poi render date onFailure " + error.getMessage());
                }
                // Forgets the uid so the next render of it requests again.
                currentUid = null;
            }
        });
    }


    /**
     * Hands handleRenderRequest to ConcurrentManager instead of running it on the caller's thread.
     */
    private void executeRenderTask(final String uid, final String mode) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                handleRenderRequest(uid, mode);
            }
        };

        ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Looks the overlay up from the current map view on every call, sets it to the map's current
     * level and center, and shows it. Nothing is drawn when stopped is set or the map has no such
     * overlay.
     */
    private void updateLayer(byte[] data) {
        SwitchableLog.log(TAG, "update Layer begin");
        if (stopped) {
            SwitchableLog.log(TAG, "update Layer stop");
            return;
        }
        poiOverlay = MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        if (poiOverlay != null) {
            poiOverlay.setRouteExtData(data);
            MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
            poiOverlay.setLevel(mapStatus.level);
            poiOverlay.setX(mapStatus.centerPtX);
            poiOverlay.setY(mapStatus.centerPtY);
            poiOverlay.setPoiUid("");
            poiOverlay.setScene(3);
            poiOverlay.setIsAccShow(true);
            poiOverlay.SetOverlayShow(true);
            poiOverlay.UpdateOverlay();
        } else {
            return;
        }
        SwitchableLog.log(TAG, "update Layer end");
    }

    /**
     * No effect while no uid is current. Setting stopped keeps any updateLayer call still to run
     * from drawing.
     */
    public void clear() {
        SwitchableLog.log(TAG, "clear");
        if (!TextUtils.isEmpty(currentUid)) {
            currentUid = null;
            cancelTasks();
            stopped = true;
        }
    }


    /**
     * Cancels the pending redraw and empties and hides the overlay, which the next updateLayer
     * fetches again; currentUid and routeData are left as they are.
     */
    public void cancelTasks() {
        if (looperTask != null) {
            looperTask.cancel();
            looperTask = null;
        }

        if (poiOverlay != null) {
            poiOverlay.clear();
            poiOverlay.SetOverlayShow(false);
            poiOverlay.UpdateOverlay();
            poiOverlay = null;
        }
    }

    /**
     * Entry point: a non-empty uid starts a render with the given mode, such as MODE_CYCLE or
     * MODE_WALK, and a null or empty uid clears.
     */
    public void render(String uid, String mode) {
        if (!TextUtils.isEmpty(uid)) {
            executeRenderTask(uid, mode);
        } else {
            clear();
        }
    }
}
