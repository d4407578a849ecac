/*
 * Collects location fixes into a BusNaviTrackLog protobuf message and writes each finished message
 * to disk after encrypting it with DesCipher. addLocationItem turns each LocData into an item.
 * Once the current message holds more than MAX_ITEMS_PER_LOG items, it queues that message for
 * writing and starts a new one that carries over the session header, with pkgIndex raised by one.
 * stopRecording stamps the end fields, detaches the current message and queues its write, which
 * runs as a task handed to ConcurrentManager. The public mutators are synchronized on the single
 * instance, and both return early while isEnabled reports false.
 */
package com.baidu.baidumaps.route.busnavi.tracklog;

import android.text.TextUtils;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.File;

import util.crypto.DesCipher;

public class BusNaviTrackLogManager {
    private static final String TAG = "a";
    /**
     * The rollover check uses a strict greater-than, so a message grows to 7201 items before the
     * next call moves on to a new one. At 7200 items the check fails and the item is added; at
     * 7201 it passes.
     */
    public static final int MAX_ITEMS_PER_LOG = 7200;//最大GpsItem条数上限
    public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";//加密key
    /**
     * Resolved once when the class loads, giving <sdcard>/BaiduMap/bs/bs_mobius/ with a trailing
     * separator, so writeLogAsync can append the file name directly.
     */
    public static final String LOG_DIR = SysOSAPIv2.getInstance().getSdcardPath() + File.separator + "BaiduMap" + File.separator
            + "bs" + File.separator + "bs_mobius" + File.separator;

    private String sessionId;
    private int logVersion = 1;//日志版本号
    private String myCuid = SysOSAPIv2.getInstance().getCuid();//手机的cuid
    private String appVersion = SysOSAPIv2.getInstance().getPhoneType();//app版本，与PhoneType返回一致
    private int osType = 1;//系统类型，1：android
    private String osVersion = SysOSAPIv2.getInstance().getOSVersion(); //手机操作系统版本号
    private String model = SysOSAPIv2.getInstance().getDeviceId();//手机型号
    private boolean isHms = false;//是否是华为手机
    /**
     * Raised by one on each rollover and copied into the new message; stopRecording writes its
     * value into the last message, so successive files get increasing suffixes.
     */
    private int pkgIndex = 0;//日志文件的编号，从0开始
    /**
     * Message currently being filled. stopRecording sets it to null after handing it off, and
     * addLocationItem returns false while it is null.
     */
    private BusNaviTrackLog currentLog = null;//当前消息日志

    /**
     * Must be true, together with a non-null currentLog, for addLocationItem to accept data;
     * stopRecording clears it.
     */
    private volatile boolean recording = false;//是否正在记录数据日志

    private BusNaviTrackLogManager() {

    }

    /**
     * Holder idiom: the instance is built on the first call, and JVM class initialization ensures
     * only one is created.
     */
    public static BusNaviTrackLogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final BusNaviTrackLogManager INSTANCE = new BusNaviTrackLogManager();
    }

    /**
     * Gate checked first by addLocationItem and stopRecording; while it returns false, neither
     * touches any state.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Serializes the message, encrypts it under ENCRYPT_KEY and writes it to
     * LOG_DIR/<sessionId>_<pkgIndex>; for example, session abc with index 2 becomes
     * .../bs_mobius/abc_2. A message without a session id is not written, and any exception is
     * printed and swallowed, so the caller never learns of a failed write.
     */
    private void writeLogAsync(final BusNaviTrackLog trackLog) {
        if (trackLog == null) {
            return;
        }

        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                if (trackLog == null || TextUtils.isEmpty(trackLog.getSessionId())) {
                    return;
                }

                String logFileName = LOG_DIR + trackLog.getSessionId() + "_"
                        + trackLog.getPkgIndex();

                try {
                    byte[] dst = DesCipher.encrypt(trackLog.toByteArray(), ENCRYPT_KEY);
                    IOUitls.writeToFile(logFileName, dst);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * 添加数据到日志内容
     */
    public synchronized boolean addLocationItem(LocationManager.LocData data) {
        // All four conditions must hold before anything is recorded; a false return tells the
        // caller the fix was not stored.
        if (!isEnabled() || currentLog == null || data == null || !recording) {
            return false;
        }

        if (currentLog.getItemListCount() > MAX_ITEMS_PER_LOG) { // 新起一个文件
            // The full message is handed to writeLogAsync by reference and then replaced, so later
            // items never reach it.
            BusNaviTrackLog preLog = currentLog;
            // write to file
            writeLogAsync(preLog);

            currentLog = new BusNaviTrackLog();
            pkgIndex++;

            // The new message repeats the previous header (session, version, start time and type,
            // route index) but takes this instance's myCuid and the raised pkgIndex.
            currentLog.setSessionId(preLog.getSessionId());
            currentLog.setLogVersion(preLog.getLogVersion());
            currentLog.setMyCuid(myCuid);
            currentLog.setPkgIndex(pkgIndex);
            currentLog.setStartTimestamps(preLog.getStartTimestamps());
            currentLog.setStartType(preLog.getStartType());
            currentLog.setRouteIndex(preLog.getRouteIndex());
            if (preLog.getCommonInfo() != null) {
                BusNaviTrackLog.CommonInfo commonInfo;
                try {
                    // CommonInfo is copied by serializing and reparsing it, so the new message
                    // gets its own object. If parsing fails, it is rebuilt from the device fields
                    // cached on this instance and the current login state.
                    commonInfo = BusNaviTrackLog.CommonInfo.parseFrom(preLog.getCommonInfo().toByteArray());
                } catch (InvalidProtocolBufferMicroException e) {
                    commonInfo = new BusNaviTrackLog.CommonInfo();
                    commonInfo.setOsType(osType);
                    if (!TextUtils.isEmpty(osVersion)) {
                        commonInfo.setOsVersion(osVersion);
                    }
                    if (!TextUtils.isEmpty(model)) {
                        commonInfo.setModel(model);
                    }
                    if (!TextUtils.isEmpty(appVersion)) {
                        commonInfo.setAppVersion(appVersion);
                    }
                    commonInfo.setIsHms(isHms);
                    commonInfo.setIsLogin(AccountManager.getInstance().isLoggedIn());
                }
                currentLog.setCommonInfo(commonInfo);
            }
            // Start and End are rebuilt field by field: every spt entry in order, then wd and uid.
            if (preLog.getStart() != null) {
                BusNaviTrackLog.Start start = new BusNaviTrackLog.Start();

                if (preLog.getStart().getSptCount() > 0) {
                    for (int i = 0; i < preLog.getStart().getSptCount(); i++) {
                        start.addSpt(preLog.getStart().getSpt(i));
                    }
                }
                start.setWd(preLog.getStart().getWd());
                start.setUid(preLog.getStart().getUid());

                currentLog.setStart(start);
            }

            if (preLog.getEnd() != null) {
                BusNaviTrackLog.End end = new BusNaviTrackLog.End();

                if (preLog.getEnd().getSptCount() > 0) {
                    for (int i = 0; i < preLog.getEnd().getSptCount(); i++) {
                        end.addSpt(preLog.getEnd().getSpt(i));
                    }
                }
                end.setWd(preLog.getEnd().getWd());
                end.setUid(preLog.getEnd().getUid());

                currentLog.setEnd(end);
            }
        }

        BusNaviTrackLog.BusNaviTrackLogItem logItem = new BusNaviTrackLog.BusNaviTrackLogItem();
        // Seconds since the epoch, truncated to int.
        logItem.setTimestamps((int) (System.currentTimeMillis() / 1000));
        // Longitude, latitude, altitude, accuracy and direction are cast straight to int, dropping
        // any fraction.
        logItem.setLongitude((int) data.longitude);
        logItem.setLatitude((int) data.latitude);
        logItem.setAltitude((int) data.altitude);
        logItem.setAccuracy((int) data.accuracy);
        logItem.setVerticalAccuracy(0);// 目前不提供
        logItem.setDirection((int) data.direction);
        // Speed and bias are scaled before truncation to keep some fractional precision in an int:
        // a speed of 1.234 is stored as 123, and a bias of 2.57 as 25.
        logItem.setSpeed((int) (data.speed * 100));
        logItem.setBias((int) (data.bias * 10));
        logItem.setSatelliteNumber(data.satellitesNum);
        // 定位类型
        if (data.type == 61) {
            // Raw type 61 maps to TYPE_1, 161 to TYPE_2, and every other value to TYPE_3, so
            // TYPE_0 and TYPE_4 are never set here.
            logItem.setLocationType(LocationType.TYPE_1);
        } else if (data.type == 161) {
            logItem.setLocationType(LocationType.TYPE_2);
        } else {
            logItem.setLocationType(LocationType.TYPE_3);
        }
        // TextUtils.equals treats null as a non-match, so a missing networkLocType falls through
        // to NETWORK_TYPE_0.
        if (TextUtils.equals("wf", data.networkLocType)) {
            logItem.setNetworkType(NetworkType.NETWORK_TYPE_1);
        } else if (TextUtils.equals("cl", data.networkLocType)) {
            logItem.setNetworkType(NetworkType.NETWORK_TYPE_2);
        } else if (TextUtils.equals("ble", data.networkLocType)) {
            logItem.setNetworkType(NetworkType.NETWORK_TYPE_3);
        } else if (TextUtils.equals("ml", data.networkLocType)) {
            // "ml" is written as the literal 4, which has no constant in NetworkType.
            logItem.setNetworkType(4);
        } else {
            logItem.setNetworkType(NetworkType.NETWORK_TYPE_0);
        }
        // Only a travelType of exactly subway marks the item as underground.
        if (TextUtils.equals("subway", data.travelType)) {
            logItem.setIsUnderground(true);
        } else {
            logItem.setIsUnderground(false);
        }
        // Posture codes from AimeManager fold into five buckets: 6 to POSTURE_1, 2 to POSTURE_2, 3
        // or 4 to POSTURE_3, 1 or 5 to POSTURE_4, and anything else to POSTURE_0.
        int curPosture = AimeManager.getInstance().getCurrentPosture();
        switch (curPosture) {
            case 6:
                logItem.setPosture(PostureType.POSTURE_1);
                break;
            case 2:
                logItem.setPosture(PostureType.POSTURE_2);
                break;
            case 3:
            case 4:
                logItem.setPosture(PostureType.POSTURE_3);
                break;
            case 1:
            case 5:
                logItem.setPosture(PostureType.POSTURE_4);
                break;
            default:
                logItem.setPosture(PostureType.POSTURE_0);
                break;
        }
        logItem.setProbability(0);// 固定为0

        currentLog.addItemList(logItem);

        return true;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /**
     * 结束记录，写日志
     */
    public synchronized void stopRecording(int reallyEndType) {
        if (!isEnabled()) {
            return;
        }

        // End fields are stamped only while recording; a message that exists while recording is
        // false is still written below, without them.
        if (currentLog != null && recording) {
            currentLog.setEndTimestamps((int) (System.currentTimeMillis() / 1000));
            currentLog.setEndType(reallyEndType);
            currentLog.setPkgIndex(pkgIndex);
        }

        // State is detached before the write is queued, so any addLocationItem call after this
        // returns false until currentLog and recording are set again.
        final BusNaviTrackLog finished = currentLog;
        currentLog = null;
        recording = false;

        if (finished != null) {
            // This task calls writeLogAsync, which queues a second task that does the actual
            // encryption and file write.
            ConcurrentTask task = new ConcurrentTask() {
                @Override
                public void run() {
                    writeLogAsync(finished);
                }
            };

            ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, task, ScheduleConfig.forData());
        }
    }

    /**
     * Bucket values stored in each item's posture field, filled from AimeManager codes in
     * addLocationItem.
     */
    public interface PostureType {
        int POSTURE_0 = 0;// 未识别
        int POSTURE_1 = 1;
        int POSTURE_2 = 2;
        int POSTURE_3 = 3;
        int POSTURE_4 = 4;
    }

    /**
     * Matched from the networkLocType strings wf, cl and ble; 0 covers unmatched and null values.
     */
    public interface NetworkType {
        int NETWORK_TYPE_0 = 0;// 未识别
        int NETWORK_TYPE_1 = 1;// wifi网络
        int NETWORK_TYPE_2 = 2;// 纯基站联网
        int NETWORK_TYPE_3 = 3;// ble
    }

    public interface SpeedLevel {
        int LEVEL_0 = 0;
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
        int LEVEL_5 = 5;
        int LEVEL_6 = 6;
        int LEVEL_7 = 7;
    }

    public interface LocationType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;// 61
        int TYPE_2 = 2;// 161
        int TYPE_3 = 3;// other
        int TYPE_4 = 4;// 暂未使用
    }
}
