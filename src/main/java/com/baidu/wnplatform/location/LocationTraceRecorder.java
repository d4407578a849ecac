/*
 * A singleton LocationChangeListener that keeps two rolling queues of at most 30 entries built
 * from each location change. One holds LocationResult samples, appended at the tail; the other
 * holds geofence records, inserted at the head. buildTrace walks the samples from newest to oldest
 * and produces a semicolon-separated trace. toJson serializes the geofence queue with the newest
 * entry first. setAttached clears only the sample queue.
 */
package com.baidu.wnplatform.location;

import android.text.TextUtils;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

import map.location.GeoFenceInfo;
import map.location.LocationResult;

import org.json.JSONArray;

/**
 * 记录位置轨迹管理类
 */
public class LocationTraceRecorder implements LocationChangeListener {

    private static final String TAG = "f";  //log信息
    /**
     * Shared cap for both queues. Once a queue is full, each new entry evicts the oldest one.
     */
    private static final int MAX_QUEUE_SIZE = 30;               //队列最大容量

    private boolean attached = false;
    /**
     * Oldest entry at the head, newest at the tail; buildTrace relies on this order.
     */
    LinkedList<LocationResult> samples = new LinkedList<LocationResult>();      //定位结果队列
    /**
     * Newest entry at the head, because recordLocation uses addFirst.
     */
    LinkedList<GeoFenceInfo> locations = new LinkedList<GeoFenceInfo>();        //固定围栏队列


    //围栏队列转为JSON字符串
    public String toJson() {
        // Locks on this instance, but recordLocation and onLocationChange modify the queues
        // without taking this lock.
        synchronized (this) {
            JSONArray jArrayAllLoc = new JSONArray();
            Iterator<GeoFenceInfo> iter = locations.iterator();
            while (iter.hasNext()) {
                jArrayAllLoc.put(iter.next().toJson());
            }
            // Example: "[a,b,]" becomes "[a,b]". A string with no comma before its last character
            // is returned unchanged.
            return trimTrailingComma(jArrayAllLoc.toString());
        }
    }

    //去掉末尾字符前多余的逗号
    private String trimTrailingComma(String s) {
        // Strings shorter than 2 characters, such as "" or "]", are returned as they are.
        if (s.length() >= 2) {
            String ret = s.substring(s.length() - 2, s.length() - 1);
            if (TextUtils.equals(ret, ",")) {
                String splitter = s.substring(s.length() - 1, s.length());
                String sub = s.substring(0, s.length() - 2);
                s = sub + splitter;
            }
        }

        return s;
    }

    //两点墨卡托坐标之间的距离
    private double distanceBetween(GeoPoint p1, GeoPoint p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        // Both points must already be in Mercator coordinates; buildTrace converts them before
        // calling.
        return CoordinateUtil.getDistanceByMc(p1.getLongitudeE6(), p1.getLatitudeE6(), p2.getLongitudeE6(),
                p2.getLatitudeE6());
    }

    //格式化位置定位数据 (结果拼接字符串)
    private String formatSample(LocationResult loc) {
        // Produces 10 comma-separated fields. The Mercator coordinates, altitude, speed,
        // direction, accuracy and timeInterval are truncated to int.
        GeoPoint cP = MapUtils.ll2mc(new GeoPoint(loc.latitude, loc.longitude));
        StringBuffer buffer = new StringBuffer();

        // 经度,纬度,海拔,速度,方向,传感器类型,精度,定位来源,室内状态,时间间隔
        buffer.append((int) (cP.getLongitude()));
        buffer.append(",");
        buffer.append((int) (cP.getLatitude()));
        buffer.append(",");
        buffer.append((int) loc.altitude); //海拔
        buffer.append(",");
        buffer.append((int) loc.speed); //速度
        buffer.append(",");
        buffer.append((int) loc.direction); //方向
        buffer.append(",");
        // In onLocationChange this field is filled with the type of the last sensor sample, or -1
        // when there is none.
        buffer.append(loc.roadState);       //sensor type
        buffer.append(",");
        buffer.append((int) loc.accuracy);

        //定位来源：1为GPS，网络定位按类型区分，其余为-1
        buffer.append(",");
        // The source code is derived from radius, which holds locData.type. For radius 161, the
        // network type string stored in address chooses 2 to 5. An empty or unknown string gives
        // -1.
        if (loc.radius == 61) {
            buffer.append("1");
        } else if (loc.radius == 161) {
            //网络默认为-1
            if (TextUtils.isEmpty(loc.address)) {
                buffer.append("-1");
            } else if (loc.address.equals("wf")) {
                buffer.append("2");
            } else if (loc.address.equals("cl")) {
                buffer.append("3");
            } else if (loc.address.equals("ble")) {
                buffer.append("4");
            } else if (loc.address.equals("ml")) {
                buffer.append("5");
            } else {
                buffer.append("-1");
            }
        } else {
            buffer.append("-1");
        }
        // nmeaCount carries locData.indoorState, copied in onLocationChange. timeInterval must be
        // set beforehand; buildTrace does this.
        buffer.append(",").append(loc.nmeaCount).append(",").append((int) loc.timeInterval);

        return buffer.toString();
    }

    /**
     * The holder class is loaded on the first call, so the single instance is created lazily and
     * only once.
     */
    public static LocationTraceRecorder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final LocationTraceRecorder INSTANCE = new LocationTraceRecorder();
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        SwitchableLog.f(TAG, "setAttached:" + attached);
        this.attached = attached;
        // Attaching empties the sample queue so a new trace starts clean. The geofence queue is
        // not cleared.
        if (attached && samples != null) {
            samples.clear();
            SwitchableLog.f(TAG, "queue clear:" + samples.size());
        }
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09LL;
    }

    //容量未满，直接写队列；已满，先删后写
    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        // Runs before the null check; recordLocation checks for null itself.
        recordLocation(locData);
        if (locData != null) {
            SwitchableLog.f(TAG, "queue size:" + samples.size());
            LocationResult r = new LocationResult();
            //设置参数
            r.latitude = locData.latitude;
            r.longitude = locData.longitude;
            r.altitude = locData.altitude;
            r.direction = locData.direction;
            r.speed = locData.speed;
            r.accuracy = locData.accuracy;
            r.buildingId = locData.buildingId;
            r.floorId = locData.floorId;
            // Fields are reused here: nmeaCount holds indoorState, address holds the network type
            // and radius holds the location type. formatSample reads them under these meanings.
            r.nmeaCount = locData.indoorState;
            r.indoor = locData.isIndoorMode;
            r.address = locData.networkLocType;
            r.coordType = 2;
            r.tag = "init";
            r.confidence = locData.bias;
            r.radius = locData.type;
            // In seconds, so this matches the endtimestamp unit that buildTrace expects.
            r.systemTime = Calendar.getInstance().getTimeInMillis() / 1000l;
            //记录感应器数值
            if (SensorTraceRecorder.getInstance().getLastSample() != null) {
                r.roadState = SensorTraceRecorder.getInstance().getLastSample().type;
            } else {
                r.roadState = -1;
            }

            // When full, the oldest head entry is dropped before the new one is appended. Example:
            // the 31st sample evicts the first.
            if (samples.size() >= LocationTraceRecorder.MAX_QUEUE_SIZE) {
                if (samples.poll() != null) {
                    samples.offer(r);
                }
            } else {
                samples.offer(r);
            }
        }
    }

    /**
     * 返回样本数组
     */
    public Object[] getSampleArray() {
        // Returns a snapshot array, oldest first.
        return samples.toArray();
    }

    //记录围栏信息：墨卡托坐标、误差半径、定位类型、室内标记
    public void recordLocation(LocationManager.LocData locData) {
        if (locData != null) {
            GeoFenceInfo geoFenceInfo = new GeoFenceInfo();
            GeoPoint gP = new GeoPoint(locData.latitude, locData.longitude);
            GeoPoint cP = MapUtils.ll2mc(gP);
            // Rounds to two decimals with HALF_DOWN. Example: 1.125 becomes 1.12.
            BigDecimal xcoord = new BigDecimal(cP.getLongitude()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            BigDecimal ycoord = new BigDecimal(cP.getLatitude()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            geoFenceInfo.xCoord = xcoord.toString();
            geoFenceInfo.yCoord = ycoord.toString();
            geoFenceInfo.radius = locData.accuracy;
            // The numbering differs from formatSample's. Here "wf" gives 3 and "cl" gives 2, while
            // formatSample writes 2 and 3.
            switch (locData.type) {
                case 61:
                    geoFenceInfo.pstType = 1;
                    break;
                case 161:
                    if (TextUtils.equals("wf", locData.networkLocType)) {
                        geoFenceInfo.pstType = 3;
                    } else if (TextUtils.equals("cl", locData.networkLocType)) {
                        geoFenceInfo.pstType = 2;
                    } else {
                        geoFenceInfo.pstType = 0;
                    }
                    break;
                default:
                    geoFenceInfo.pstType = 0;
                    break;

            }

            geoFenceInfo.indoorTag = locData.indoorState;

            //固定围栏队列容量未满，直接写队列
            if (locations.size() < MAX_QUEUE_SIZE) {
                locations.addFirst(geoFenceInfo);
                //容量已满，写入后删除最旧一条
            } else {
                locations.addFirst(geoFenceInfo);
                locations.removeLast();
            }
        }
    }

    /**
     * 返回定位轨迹
     * 从最新的定位点开始，与上一点距离不小于1米的点依次拼接，以分号分隔
     * @return 格式化的定位轨迹，出错时为空字符串
     */
    public String buildTrace(long endtimestamp) {
        try {
            StringBuffer sb = new StringBuffer();
            int counter = 1;
            // An empty queue gives an empty string.
            if (samples != null && !samples.isEmpty()) {
                int last = samples.size() - 1;
                LocationResult current = samples.get(last);
                // endtimestamp must be in seconds, like systemTime; this interval is newest minus end
                // time.
                current.timeInterval = current.systemTime - endtimestamp;
                sb.append(formatSample(current));
                // Walks from newest to oldest. A point is kept only if it lies at least 1 m from
                // the last kept point, so jitter in place is skipped.
                for (int i = last - 1; i >= 0; i--) {
                    LocationResult loc = samples.get(i);
                    double distance = distanceBetween(MapUtils.ll2mc(new GeoPoint(current.latitude, current.longitude)),
                            MapUtils.ll2mc(new GeoPoint(loc.latitude, loc.longitude)));
                    if (distance >= 1) {
                        // counter starts at 1 for the newest point. The loop ends before adding an
                        // 11th older point, so a trace has at most 11 entries.
                        if (counter > 10) {
                            break;
                        }
                        // Older points get a zero or negative interval, measured from the next
                        // newer kept point. This writes into the stored samples themselves.
                        loc.timeInterval = loc.systemTime - current.systemTime;
                        sb.append(";");
                        sb.append(formatSample(loc));
                        counter++;
                        current = loc;
                    }
                }
            }

            return sb.toString();

        } catch (Exception e) {
            SwitchableLog.e("参数出错");

        }
        return "";
    }
}
