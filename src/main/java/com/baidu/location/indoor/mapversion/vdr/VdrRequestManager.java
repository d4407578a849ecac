/*
 * Sends a request carrying device details, the latest fix and a request type, then parses the
 * color_info array in the response and hands each entry to the manager for its type.
 * setRequestType starts the request, so setHandler and setLocations need to be called first. The
 * response is parsed on that handler's thread, and locations is passed to the managers there.
 * buildParams fills requestParams for the base class, and onResult posts the parsing and then
 * clears those params.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;
import android.os.Build;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.DeviceIdentity;
import com.baidu.location.util.ServerConfig;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.mapversion.manager.IndoorLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vdr 请求管理
 */
public class VdrRequestManager extends BaseRequest {
    private static class RequestManagerHolder {
        private final static VdrRequestManager instance = new VdrRequestManager();
    }

    public static VdrRequestManager getInstance() {
        return RequestManagerHolder.instance;
    }

    /**
     * Set at most once, because setHandler ignores later calls. While it is null, responses are
     * dropped.
     */
    private Handler handler = null;
    /**
     * Package-private and shared: it is written by setLocations and read on the handler thread
     * while a response is parsed.
     */
    ArrayList<Location> locations;
    private String requestType;

    private VdrRequestManager() {
        super();
    }

    /**
     * Returns "locType|lon|lat", with "|floor" added when indoor info exists and the floor is
     * non-empty, or "" when there is no fix or the fix is too old. The current time is converted
     * to seconds before the subtraction, so with now at 1000 a fix stamped 996 (gap 4) is used and
     * one stamped 995 (gap 5) is not.
     */
    private String buildCurrentLocation() {
        StringBuilder buffer = new StringBuilder();

        BDLocation curLocation = LocationDispatcher.getInstance().getLastLocation();
        long curLocationTs = LocationDispatcher.getInstance().getLastLocationTime();
        long curTs = System.currentTimeMillis() / 1000;
        long locationTimeGap = curTs - curLocationTs;
        if (curLocation != null && locationTimeGap < 5) {
            buffer.append(curLocation.getLocType());
            buffer.append("|");
            buffer.append(curLocation.getLongitude());
            buffer.append("|");
            buffer.append(curLocation.getLatitude());

            if (IndoorManager.getInstance().getIndoorInfo() != null) {
                String floor = IndoorLocator.getInstance().getFloor();
                if (floor != null && !"".equals(floor)) {
                    buffer.append("|");
                    buffer.append(floor);
                }
            }
        }

        return buffer.toString();
    }

    @Override
    public void buildParams() {
        // Builds the whole query text, which is then encoded into a single "it" value. The
        // device's cuid is preferred, and the imei is used only when the cuid is null.
        StringBuilder sb = new StringBuilder();
        sb.append("&sdk=");
        sb.append(9.54f);
        sb.append("&stp=");
        sb.append(1);

        if (DeviceIdentity.getInstance().cuid == null) {
            sb.append("&im=");
            sb.append(DeviceIdentity.getInstance().imei);
        } else {
            sb.append("&cu=");
            sb.append(DeviceIdentity.getInstance().cuid);
        }
        sb.append("&mb=");
        sb.append(android.os.Build.MODEL);
        sb.append("&sv=");
        String release = android.os.Build.VERSION.RELEASE;
        if (release != null && release.length() > 10) {
            release = release.substring(0, 10);
        }
        sb.append(release);
        sb.append("&os=");
        sb.append(android.os.Build.VERSION.SDK_INT);
        sb.append("&pack=");
        sb.append(DeviceIdentity.packageName);

        String curLocation = buildCurrentLocation();
        // The cur_loc key is left out entirely when no recent fix exists.
        if (!"".equals(curLocation)) {
            sb.append("&cur_loc=");
            sb.append(curLocation);
        }

        sb.append("&it=");
        // Appended as it stands, so a request type that was never set is sent as "null".
        sb.append(requestType);

        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        if (requestParams == null) {
            return;
        }
        // Clearing first means only the encoded "it" and the fixed "qt" value are sent, with
        // nothing left from an earlier request.
        requestParams.clear();
        requestParams.put("it", Jni.encodeTp4NoTag(sb.toString()));
        requestParams.put("qt", "roco");
    }

    /**
     * The first non-null handler wins. A null argument leaves the field unset, so a later call can
     * still set it.
     */
    public void setHandler(Handler handler) {
        if (this.handler == null) {
            this.handler = handler;
        }
    }

    /**
     * Setting the type sends the request at once. Below API 23 nothing is sent, and without an
     * executor it runs on its own thread. locations is read when the response is handled, not
     * when the request is sent.
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExecutorService executorService = ThreadPoolHolder.getInstance().getExecutor();
            if (executorService != null) {
                execute(executorService, ServerConfig.requestUrl);
            } else {
                execute(ServerConfig.requestUrl);
            }
        }
    }

    /**
     * Stores the caller's list reference, so changes the caller makes before the response is
     * handled are seen by the managers.
     */
    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    @Override
    public void onResult(boolean b) {
        // Parsing and route updates run on the handler thread, and response and locations are
        // read there when the runnable runs. requestParams are cleared whether or not the request
        // succeeded.
        if (b) {
            // If there is no response body or no handler, the result is discarded without parsing.
            if (response != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        parseColorInfo(response);
                        // Runs after every color_info entry has been dispatched, using the same
                        // locations list the managers received.
                        RouteGuideManager.getInstance().onMatchList(locations);
                    }
                });
            }
        }

        if (requestParams == null) {
            return;
        }
        requestParams.clear();
    }


    /**
     * For each axis on its own, the three distance checks hold exactly when dest2 lies between
     * source and dest1, borders included. So the result is true only if dest2 is inside the
     * latitude/longitude box that has source and dest1 at opposite corners. Example: source (0,0),
     * dest1 (3,3), dest2 (1,1) gives true, while dest2 (4,1) gives false because 4 > 3.
     */
    public boolean isBetween(Location source, Location dest1, Location dest2) {
        if (source == null || dest1 == null || dest2 == null) {
            return false;
        }

        boolean result  = false;
        double dest1Lat =  Math.abs(dest1.getLatitude() - source.getLatitude());
        double dest1Lon = Math.abs(dest1.getLongitude() - source.getLongitude());
        double dest2Lat = Math.abs(dest2.getLatitude() - source.getLatitude());
        double dest2Lon = Math.abs(dest2.getLongitude() - source.getLongitude());
        double dest12Lat = Math.abs(dest2.getLatitude() - dest1.getLatitude());
        double dest12Lon = Math.abs(dest2.getLongitude() - dest1.getLongitude());

        if (dest1Lat >= dest12Lat && dest1Lat >= dest2Lat && dest1Lon >= dest12Lon && dest1Lon >= dest2Lon)
        {
            result = true;
        }
        return result;
    }


    /**
     * Entries without a "type" key are skipped. For each remaining entry, its segments are parsed
     * and then routed by type: 6 to voice, 7 to event and 1 to route guide, each with locations; 3
     * to lane and the segment store; 4 to the segment store; 5 to the attach cache; 9 and 10 to
     * VdrMessenger; 11 to the collect controller. Any other type is ignored.
     */
    public void parseColorInfo(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            if (!obj.has("color_info")) {
                return;
            }

            JSONArray colorInfoArr = obj.getJSONArray("color_info");

            // Entries are handled in array order, so when a later entry fails, the managers for
            // earlier entries have already been updated.
            for (int i = 0; i < colorInfoArr.length(); i++) {
                JSONObject colorInfoObj = colorInfoArr.getJSONObject(i);
                VdrColorInfo colorInfo;

                if (!colorInfoObj.has("type")) {
                    continue;
                }

                int type = colorInfoObj.getInt("type");

                List<VdrColorSegment> colorSegments = new ArrayList<>();

                if (colorInfoObj.has("color_segment")) {
                    JSONArray colorSegmentObjArr = colorInfoObj.getJSONArray("color_segment");
                    for (int j = 0; j < colorSegmentObjArr.length(); j++) {
                        JSONObject colorSegmentObj = colorSegmentObjArr.getJSONObject(j);
                        // Every segment needs start and end objects with numeric lat and lon.
                        // Without them a JSONException is thrown, which ends the whole parse.
                        JSONObject segmentStartObj = colorSegmentObj.getJSONObject("start");
                        double startLat = segmentStartObj.getDouble("lat");
                        double startLon = segmentStartObj.getDouble("lon");

                        JSONObject segmentEndObj = colorSegmentObj.getJSONObject("end");
                        double endLat = segmentEndObj.getDouble("lat");
                        double endLon = segmentEndObj.getDouble("lon");

                        VdrColorSegment colorSegment = new VdrColorSegment();
                        colorSegment.setStartLat(startLat);
                        colorSegment.setStartLon(startLon);
                        colorSegment.setEndLat(endLat);
                        colorSegment.setEndLon(endLon);

                        if (colorSegmentObj.has("attach_data")) {
                            JSONObject attachDataObj = colorSegmentObj.getJSONObject("attach_data");
                            VdrAttachData attachData = new VdrAttachData(attachDataObj);
                            colorSegment.setAttachData(attachData);
                        }

                        if (colorSegmentObj.has("linkid")) {
                            // optLong gives 0 for a non-numeric value; an 11-digit id such as
                            // 12345678901 becomes 1234567890.
                            colorSegment.setLinkId(colorSegmentObj.optLong("linkid") / 10);
                        }
                        colorSegments.add(colorSegment);
                    }
                }

                switch (type) {
                    case 6:
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);
                        VoiceColorManager.getInstance().update(colorInfo, locations);
                        break;
                    case 7:
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);
                        EventColorManager.getInstance().update(colorInfo, locations);
                        break;
                    case 1:
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);
                        RouteGuideEventManager.getInstance().update(colorInfo, locations);
                        break;
                    case 3:
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);
                        LaneColorManager.getInstance().update(colorInfo);
                        // 不中断，同时按 case 4 存储分段信息
                    case 4:
                        // For type 3 this second VdrColorInfo also carries type 3, because type is
                        // unchanged when control arrives here.
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);
                        // 存储分段信息
                        VdrSegmentStore.getInstance().loadColorInfo(colorInfo);
                        break;
                    // vdr attach 数据
                    case 5:
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);
                        VdrAttachCache.getInstance().cacheColorInfo(colorInfo);
                        break;
                    case 9:
                    case 10:
                        colorInfo = new VdrColorInfo();
                        colorInfo.setType(type);
                        colorInfo.setColorSegments(colorSegments);

                        // Only segments whose attach data kept its JSON are added, but the message
                        // is still sent with an empty array when none did. Two segments, one with
                        // attach_data, give {"colored_data":[that object]}, with the type passed
                        // separately.
                        if (colorSegments.size() > 0) {
                            final JSONArray attachArr = new JSONArray();
                            for (int k = 0; k < colorSegments.size(); k++) {
                                VdrColorSegment segment = colorSegments.get(k);
                                if (segment != null) {
                                    VdrAttachData attach = segment.getAttachData();
                                    if (attach != null) {
                                        JSONObject jsonObject = attach.getJson();
                                        if (jsonObject != null) {
                                            attachArr.put(jsonObject);
                                        }
                                    }
                                }
                            }

                            try {
                                final JSONObject showObject = new JSONObject();
                                showObject.put("colored_data", attachArr);
                                VdrMessenger.postTypedMessage(showObject.toString(), type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 11:
                        // common_params is set only when present, so an absent key keeps whatever
                        // the controller held before. is_immediately_collect falls back to 0 when
                        // absent, and optInt also gives 0 for a non-numeric value.
                        if (colorInfoObj.has("common_params")) {
                            String commonParams = colorInfoObj.optString("common_params");
                            VdrCollectController.getInstance().setCommonParams(commonParams);
                        }
                        if (colorInfoObj.has("is_immediately_collect")) {
                            int isImmediatelyCollect = colorInfoObj.optInt("is_immediately_collect");
                            VdrCollectController.getInstance().setImmediatelyCollect(isImmediatelyCollect);
                        } else {
                            VdrCollectController.getInstance().setImmediatelyCollect(0);
                        }

                        colorInfo = new VdrColorInfo();
                        colorInfo.setColorSegments(colorSegments);
                        colorInfo.setType(type);
                        VdrCollectController.getInstance().update(colorInfo);
                        break;
                    default:
                        break;
                }

                // This is the same list the managers received inside VdrColorInfo, so clearing it
                // empties any reference they kept; VdrSegmentStore copies the elements first.
                colorSegments.clear();
            }
        } catch (Exception e) {
            // 解析失败时放弃剩余数据
        }
    }

    /**
     * Returns the shared list itself, the same one passed to the managers during parsing.
     */
    public ArrayList<Location> getLocations() {
        return locations;
    }
}
