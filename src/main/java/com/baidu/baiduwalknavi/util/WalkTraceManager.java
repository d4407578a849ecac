/*
 * Records walking-navigation location fixes into a text trace and replays a saved trace as
 * simulated location input, with nearly every step doing nothing unless the DevConfig long-link
 * switch is on. When recording, cacheRoute writes a start/end header into logBuffer,
 * recordLocation appends one line per fix, and saveRecording writes the buffer to a file on a
 * background thread. For replay, loadTrace splits a file into routeHeader and trackPoints, and
 * startReplay drives replayStep once a second from a Timer; each step feeds a point to WNavigator
 * and draws it through WnOverlayManager. The shared recording flag separates the two modes: while
 * it is true, live fixes are not appended and saving discards the buffer.
 */
package com.baidu.baiduwalknavi.util;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapUtils;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.wnplatform.overlay.WnOverlayManager;
import com.baidu.walknavi.WNavigator;
import app.textlayout.TextViewUtils;
import map.location.LocationResult;
import mapcontrol.RouteSearchManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WalkTraceManager {

    /**
     * Base directory for saved traces: the SD card path plus a BaiduMap folder. writeLogFile
     * appends the caller's sub-path to it.
     */
    private static final String logRootDir = SysOSAPIv2.getInstance().getSdcardPath() + File.separator + "BaiduMap";
    /**
     * The holder class loads only on the first getInstance call, so JVM class initialization
     * creates the single instance lazily and once.
     */
    private static class SingletonHolder {
        public static final WalkTraceManager instance = new WalkTraceManager();
    }

    public static WalkTraceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Despite the name, this is true while a loaded trace is in replay mode, since loadTrace sets
     * it. While it is true, recordLocation appends nothing and saveRecording discards the buffer.
     */
    private boolean recording = false;
    private Timer replayTimer;
    private TimerTask replayTask;
    // 记录模拟定位的时间
    private long replayTime;
    /**
     * Trace text being built: one header from cacheRoute ending in "---", then one entry per fix
     * from recordLocation ending in "===".
     */
    public StringBuilder logBuffer;
    public String fileName;

    // 轨迹记录时回放，仅视觉回放，无需路线算路
    private boolean resumeFlag = false;
    /**
     * Index of the next point replayStep will emit. Only loadTrace resets it to zero, so stopping
     * and restarting replay continues from here.
     */
    private int trackIndex;
    // 回放的轨迹点，每条为逗号分隔的定位字段，最后一个字段为时间戳
    private String[] trackPoints;
    /**
     * The whole loaded file with its line breaks removed, because loadTrace joins the readLine
     * results directly.
     */
    private String rawTrace;
    // 起终点信息，逗号分隔
    private String routeHeader;

    public WalkTraceManager() {
        // Starts with an empty buffer so recordLocation can append even before cacheRoute has
        // built a header.
        if (logBuffer == null)
            logBuffer = new StringBuilder();
    }

    public boolean isRecording() {
        return recording;
    }

    public void startReplay() {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // Replay needs the parsed track points, which exist once loadTrace has set this flag.
        if (!recording)
            return;

        // Cancelling the previous task keeps two tasks from stepping the same trackIndex on the
        // shared timer.
        if (replayTask != null) {
            replayTask.cancel();
        }

        WnOverlayManager.getInstance().clear();;
        // The value -1 tells replayStep to start the clock at the next point's own timestamp.
        replayTime = -1;
        replayTask = new TimerTask() {
            @Override
            public void run() {
                replayStep();
            }
        };

        // A cancelled Timer cannot take new tasks. stopReplay nulls it for that reason, so a fresh
        // one is created here.
        if (replayTimer == null)
            replayTimer = new Timer();

        // Runs replayStep immediately and then every 1000 ms. The pacing in replayStep assumes
        // this one-second period.
        replayTimer.schedule(replayTask, 0, 1000);
    }

    private void replayStep() {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // After the last point, the timer keeps firing, but each tick returns here until
        // stopReplay is called.
        if (trackIndex >= trackPoints.length)
            return;

        String data_ = trackPoints[trackIndex];
        SwitchableLog.debug("testgps2", data_);
        // Field indices follow the order recordLocation writes them. Index 7 (coordType) is
        // skipped and the last field is the timestamp. Empty numeric fields become 0.
        String[] point_ = data_.split(",");
        LocationManager.LocData ld = new LocationManager.LocData();// 初始化定位对象
        if (point_.length > 0) {
            ld.latitude = TextUtils.isEmpty(point_[0]) ? 0 : Double.parseDouble(point_[0]);
            ld.longitude = TextUtils.isEmpty(point_[1]) ? 0 : Double.parseDouble(point_[1]);
            ld.speed = TextUtils.isEmpty(point_[2]) ? 0 : Float.parseFloat(point_[2]);
            ld.direction = TextUtils.isEmpty(point_[3]) ? 0 : Float.parseFloat(point_[3]);
            ld.accuracy = TextUtils.isEmpty(point_[4]) ? 0 : Float.parseFloat(point_[4]);
            ld.satellitesNum = TextUtils.isEmpty(point_[5]) ? 0 : Integer.parseInt(point_[5]);
            ld.type = TextUtils.isEmpty(point_[6]) ? 0 : Integer.parseInt(point_[6]);
            ld.buildingId = point_[8];
            ld.floorId = point_[9];
            ld.networkLocType = point_[10];
            ld.isIbeacon = TextUtils.isEmpty(point_[11]) ? 0 : Integer.parseInt(point_[11]);
            // The field holds "true" or "false" because recordLocation appended the boolean
            // itself.
            ld.isIndoorMode = point_[12].equals("true") ? true : false;
            ld.indoorState = TextUtils.isEmpty(point_[13]) ? 0 : Integer.parseInt(point_[13]);
            ld.altitude = TextUtils.isEmpty(point_[14]) ? 0 : Double.parseDouble(point_[14]);
            ld.roadLoc = point_[15];
            ld.bias = TextUtils.isEmpty(point_[16]) ? 0 : Float.parseFloat(point_[16]);
            ld.travelType = point_[17];
        }

        // Timestamps are System.currentTimeMillis values, so dividing by 1000 gives the whole
        // seconds that the one-second clock below counts in.
        long locTime = Long.parseLong(point_[point_.length - 1]) / 1000;
        if (replayTime == -1) {
            replayTime = locTime;
        } else {
            // Each tick advances the clock by one second, and a point is held back until the clock
            // reaches its timestamp, so gaps in the trace replay in real time. Example with points
            // stamped 100 s and 103 s: the first tick sets the clock to 100 and emits the first
            // point, the ticks at 101 and 102 return here, and the tick at 103 emits the second.
            // At most one point leaves per tick.
            replayTime += 1;
            if (replayTime < locTime) {
                SwitchableLog.debug("testgps2", "等待：定时器时间：" + replayTime + " < 轨迹时间" + locTime);
                return;
            }
        }

        WNavigator.getInstance().showUiLog("本地轨迹: " + ld.type + "；网络类型：" + ld.networkLocType + "；FloorId：" +ld.floorId);
        // Overlay drawing takes Mercator coordinates, so the stored latitude and longitude are
        // converted first, with longitude passed as x.
        GeoPoint p_ = MapUtils.ll2mc(new GeoPoint(ld.latitude, ld.longitude));
        WnOverlayManager.getInstance().drawPoint(TextViewUtils.getTopActivity(), p_.getLongitude(), p_.getLatitude(), ld.floorId);
        // Several LocData values go into LocationResult slots with other names: indoorState into
        // nmeaCount, networkLocType into address, bias into confidence and type into radius. Code
        // that reads the simulated result must look in these same slots.
        LocationResult result = new LocationResult();
        result.latitude = (ld.latitude);
        result.longitude = (ld.longitude);
        result.altitude = (ld.altitude);
        result.direction = (ld.direction);
        result.speed = (ld.speed);
        result.accuracy = (ld.accuracy);
        result.buildingId = (ld.buildingId);
        result.floorId = (ld.floorId);
        result.nmeaCount = ld.indoorState;
        result.indoor = ld.isIndoorMode;
        result.address = ld.networkLocType;
        result.confidence = ld.bias;
        result.coordType = 2;
        result.radius = ld.type;
        WNavigator.getInstance().triggerLocation(result);
        // The index advances only after a point is emitted, so a waiting tick retries the same
        // point.
        trackIndex++;
    }

    public void recordLocation(LocationManager.LocData ld) {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // Live fixes are appended only when no trace is in replay mode.
        if (!recording) {
            WNavigator.getInstance().showUiLog("定位SDK回调: " + ld.type + "；网络类型：" + ld.networkLocType + "；FloorId：" +ld.floorId);
                // Writes 19 comma-separated fields in the order replayStep reads them, ending with
                // the current time in milliseconds and "===". Null string fields come out as the
                // text "null". The trailing newline does not survive loading, because loadTrace
                // joins lines.
                logBuffer.append(ld.latitude).append(",")
                        .append(ld.longitude).append(",")
                        .append(ld.speed).append(",")
                        .append(ld.direction).append(",")
                        .append(ld.accuracy).append(",")
                        .append(ld.satellitesNum).append(",")
                        .append(ld.type).append(",")
                        .append(ld.coordType).append(",")
                        .append(ld.buildingId).append(",")
                        .append(ld.floorId).append(",")
                        .append(ld.networkLocType).append(",")
                        .append(ld.isIbeacon).append(",")
                        .append(ld.isIndoorMode).append(",")
                        .append(ld.indoorState).append(",")
                        .append(ld.altitude).append(",")
                        .append(ld.roadLoc).append(",")
                        .append(ld.bias).append(",")
                        .append(ld.travelType).append(",")
                        .append(System.currentTimeMillis()).append("===")
                        .append("\n");
                GeoPoint p_ = MapUtils.ll2mc(new GeoPoint(ld.latitude, ld.longitude));
                WnOverlayManager.getInstance().drawPoint(TextViewUtils.getTopActivity(),
                        p_.getLongitude(), p_.getLatitude(),
                        ld.floorId);
        }
    }

    public void cacheRoute() {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // When resumeFlag is not set, the mode flag is cleared, so the header branch below runs
        // and a new trace begins.
        if (resumeFlag) {
            resumeFlag = false;
        } else {
            // 重新开始新一轮记录
            recording = false;
        }

        // Still in replay mode: only the loaded track is drawn and no header is written.
        if (recording) {
            MToast.show(AppContextProvider.getContext(), "轨迹回放不需要记录路线");
            showTrackOnMap();
        } else {
            CommonSearchParam p_ = RouteSearchManager.getInstance().getParam();
            PlanNodeInfo startNode = p_.mStartNode;
            PlanNodeInfo endNode = p_.mEndNode;
            // The buffer is replaced, so any fixes appended before this call are dropped. The
            // header has to come first because loadTrace treats everything before "---" as the
            // route header.
            logBuffer = new StringBuilder();
            // Writes 13 fields: keyword, uid, buildingId, floorId and Mercator x and y for the
            // start, the same six for the end, then a millisecond timestamp and "---". A missing
            // pt is written as 0,0. openRouteInMap reads these same indices.
            logBuffer.append(startNode.keyword).append(",")
                    .append(startNode.uid).append(",")
                    .append(startNode.buildingId).append(",")
                    .append(startNode.floorId).append(",")
                    .append(startNode.pt == null ? 0 : startNode.pt.getIntX()).append(",")
                    .append(startNode.pt == null ? 0 : startNode.pt.getIntY()).append(",")
                    .append(endNode.keyword).append(",")
                    .append(endNode.uid).append(",")
                    .append(endNode.buildingId).append(",")
                    .append(endNode.floorId).append(",")
                    .append(endNode.pt == null ? 0 : endNode.pt.getIntX()).append(",")
                    .append(endNode.pt == null ? 0 : endNode.pt.getIntY()).append(",")
                    .append(System.currentTimeMillis()).append("---")
                    .append("\n");

            MToast.show(AppContextProvider.getContext(), "缓存路线成功");
        }
    }

    public void stopRecording(boolean isNeedSave) {
        // Only leaves replay mode; the timer is left alone, since stopReplay handles it.
        recording = false;
    }

    /**
     * 将已加载的轨迹点画在地图上。
     */
    public void showTrackOnMap() {
        if (!DevConfig.getInstance().isLongLinkEnabled()
                || trackPoints == null
                || trackPoints.length == 0) {
            return;
        }

        List<LocationManager.LocData> points = new ArrayList<>();
        for (int i = 0; i < trackPoints.length; i++) {
            // Only latitude, longitude and floorId (index 9) are needed for the drawn line.
            String[] point_ = trackPoints[i].split(",");
            LocationManager.LocData ld = new LocationManager.LocData();// 初始化定位对象
            if (point_.length > 0) {
                ld.latitude = TextUtils.isEmpty(point_[0]) ? 0 : Double.parseDouble(point_[0]);
                ld.longitude = TextUtils.isEmpty(point_[1]) ? 0 : Double.parseDouble(point_[1]);
                ld.floorId = point_[9];
                points.add(ld);
            }
        }
        // Clearing first removes single points drawn by recordLocation or replayStep, so only the
        // whole track is left.
        WnOverlayManager.getInstance().clear();;
        WnOverlayManager.getInstance().drawTrack(TextViewUtils.getTopActivity(), points);
    }

    public void stopReplay() {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // Both the timer and the task are nulled so that startReplay builds new ones.
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer = null;
        }
        if (replayTask != null) {
            replayTask.cancel();
            replayTask = null;
        }
        WnOverlayManager.getInstance().clear();
    }

    private void loadTrace(final String path) {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // Set before reading, so the manager is in replay mode even if the file cannot be read.
        recording = true;
        StringBuilder data = new StringBuilder();
        try {
            File file = new File(path);
            InputStreamReader read = new InputStreamReader(
                    new FileInputStream(file), StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(read);

            String line = null;

            // readLine strips line terminators and they are not added back, so only "---" and
            // "===" separate records after loading.
            while ((line = br.readLine()) != null) {
                data.append(line);
            }

        } catch (Exception e) {
            // A read error only prints a stack trace; parsing continues with whatever was read.
            e.printStackTrace();
        }
        rawTrace = data.toString();
        // 文件格式：起终点信息---轨迹点===轨迹点===...
        String[] tmp = rawTrace.split("---");
        routeHeader = tmp[0];
        trackPoints = tmp[1].split("===");
        trackIndex = 0;
        MToast.show(AppContextProvider.getContext(), "解析轨迹成功");
        openRouteInMap();
    }

    private void openRouteInMap() {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        String[] tmp_ = routeHeader.split(",");
        // 起点
        Point start_ = CoordinateUtil.bd09mcTobd09ll(Integer.parseInt(tmp_[4]), Integer.parseInt(tmp_[5]));
        String startName_ = tmp_[0].equals("我的位置") ? "起点" : tmp_[0];
        String startUid_ = tmp_[1];
        String startBuildingId_ = tmp_[2];
        String startFloorId_ = tmp_[3];
        String start = "name:" + startName_
                + "|latlng:" + start_.getDoubleY() + "," + start_.getDoubleX();
        // Building and floor are added only when both are present. The check for the literal
        // "null" catches null fields that cacheRoute wrote out as text.
        if ( !TextUtils.isEmpty(startBuildingId_) && !TextUtils.isEmpty(startFloorId_)
                && !TextUtils.equals(startBuildingId_, "null")  && !TextUtils.equals(startFloorId_, "null")){
            start += "|building:" + startBuildingId_ + "|floor:" + startFloorId_;
        }
        // 终点
        Point end_ = CoordinateUtil.bd09mcTobd09ll(Integer.parseInt(tmp_[10]), Integer.parseInt(tmp_[11]));
        String endName_ = tmp_[6].equals("我的位置") ? "终点" : tmp_[6];
        String endUid_ = tmp_[7];
        String endBuildingId_ = tmp_[8];
        String endFloorId_ = tmp_[9];
        String end = "name:" + endName_
                + "|latlng:" + end_.getDoubleY() + "," + end_.getDoubleX();
        if ( !TextUtils.isEmpty(endBuildingId_) && !TextUtils.isEmpty(endFloorId_)&&
                !TextUtils.equals(endBuildingId_, "null")  && !TextUtils.equals(endFloorId_, "null")){
            end += "|building:" + endBuildingId_ + "|floor:" + endFloorId_;
        }
        // Uids are added under the same empty-or-"null" rule. The finished walking-direction URI
        // is only written to the debug log here.
        String intent = "baidumap://map/direction?mode=walking&origin=" + start + "&destination=" + end;
        if (!TextUtils.isEmpty(startUid_) && !TextUtils.equals(startUid_, "null")) {
            intent += "&origin_uid=" + startUid_;
        }
        if (!TextUtils.isEmpty(endUid_) && !TextUtils.equals(endUid_, "null")) {
            intent += "&destination_uid=" + endUid_;
        }
        SwitchableLog.debug("testgps", intent);
    }
    private void writeLogFile(String root, String fileName, String data) {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        FileOutputStream outFile = null;
        try {
            String dirName = root;
            // A missing leading slash is added, so "walk" becomes logRootDir plus "/walk".
            if (root == null || !root.startsWith("/"))
                dirName = "/" + root;
            dirName = logRootDir + dirName;
            SwitchableLog.debug("testgps", "write log to: " + dirName + "/" + fileName);

            File file = new File(dirName, fileName);
            // A new file needs its directories created first. An existing file gets two newlines
            // before the new content, because data is appended to it.
            if (!file.exists()) {
                File parentFile = new File(dirName + "/");
                parentFile.mkdirs();
            } else {
                data = "\n\n" + data;
            }
            file.createNewFile();

            // The true argument opens the file in append mode, so earlier traces in the same file
            // are kept.
            outFile = new FileOutputStream(file, true);
            outFile.write(data.getBytes());
            outFile.flush();
            outFile.close();

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The buffer is reset once the stream is closed, whether the close succeeds or fails,
            // so the next trace starts empty.
            if(outFile != null){
                try {
                    outFile.close();
                    MToast.show(AppContextProvider.getContext(), "保存文件成功：" + fileName);
                    logBuffer = new StringBuilder();
                } catch (IOException e) {
                    logBuffer = new StringBuilder();
                    MToast.show(AppContextProvider.getContext(), "保存文件失败：" + fileName);
                    e.printStackTrace();
                }
            }
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void generateFileName() {
        // 名称：日期加时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String time = sdf.format(new Date());
        fileName = "walk_log_" + time + ".txt";
    }

    public void saveRecording(String savePath) {
        if (!DevConfig.getInstance().isLongLinkEnabled()) {
            return;
        }

        // Stopping replay first ends the timer, so no replay step runs during the save.
        stopReplay();
        // A replay session is never saved: the buffer is discarded and replay mode ends.
        if (recording) {
            MToast.show(AppContextProvider.getContext(), "回放轨迹不保存文件");
            logBuffer = new StringBuilder();
            recording = false;
        } else {
            generateFileName();
            // The content is copied to a string before the background task runs, so fixes appended
            // afterwards are not in this file. They may also be lost when writeLogFile resets the
            // buffer.
            final String content = logBuffer.toString();
            // The file is written off the calling thread through ConcurrentManager.
            ConcurrentManager.executeTask(com.baidu.mapframework.nirvana.module.Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    writeLogFile(savePath, fileName, content);
                }
            }, ScheduleConfig.forData());
        }
    }
}
