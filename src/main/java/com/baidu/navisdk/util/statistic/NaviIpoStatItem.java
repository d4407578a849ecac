/*
 * Collects one navigation session's measurements in a shared singleton and reports them as a
 * single batch of named values. startStat records the starting baselines: process PSS, this uid's
 * network bytes, and the battery level from a battery broadcast receiver that then keeps tracking
 * the latest level and any charging. Lifecycle callbacks (startNavi/stopNavi,
 * onBackground/onForeground, onLightScreen/onLockScreen, markFinished,
 * startAccumulate/stopAccumulate) build up durations from SystemClock.elapsedRealtime, and callers
 * also write the public fields directly. reportStat unregisters the receiver, turns these values
 * into a map of StatParam entries, passes it to StatManager and then calls reset so the next
 * session starts clean.
 */
package com.baidu.navisdk.util.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.statistic.StatManager.StatParam;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import app.download.NameValue;
import stat.BundleStatData;

import java.util.HashMap;
import java.util.List;

/**
 * Implements BundleStatData by returning the extras bundle and a fixed event type string; every
 * other value travels through statParams to StatManager.
 */
public class NaviIpoStatItem implements BundleStatData {

	private static final String TAG = "n";
	
    /**
     *  状态.
     */
    public int state = 1;

    private static NaviIpoStatItem instance;

    /**
     * Creates the instance lazily; because the method is synchronized, concurrent first calls
     * still share one object.
     */
    public static synchronized NaviIpoStatItem getInstance() {
        if (instance == null) {
            instance = new NaviIpoStatItem();
        }
        return instance;
    }

    /**
     *  路径规划结果信息.
     */
    public long routeTime;

    /**
     *  路径规划结果信息.
     */
    public long routeDistance;

    /**
     *  是否已计算各项耗时.
     */
    public boolean calculated = false;

    /**
     * 导航开始的时间。
     */
    public long naviStartTime;

    /**
     * GPS数据开始的时间。
     */
    public long gpsStartTime;

    /**
     * 定位结果开始的时间。
     */
    public long locStartTime;

    /**
     *  导航结果信息.
     */
    public long realDistance = 0;

    /**
     *  导航结果信息：丢失的次数.
     */
    public int lostTimes = 0;

    /**
     *  导航结果信息：偏航的次数.
     */
    public int outTimes = 0;

    /**
     *  导航结果信息：有效的定位时间：秒.
     */
    public long locTimeSec = -1;
    /**
     *  导航结果信息：导航有效时间：秒
     */
    public long naviElapsedSec;
    
    public long gpsElapsedSec;
    
    public long locElapsedSec;

    /**
     *  导航结果信息：剩余到达目的地的距离.
     */
    public long destDistance = 0;
    /**
     *  导航结果信息：是否有数据.
     */
    public boolean hasData = false;

    public String remark;

    public String vehicleId;

    /**
     * Total milliseconds over all startAccumulate/stopAccumulate intervals; a start of 0 in
     * accumStart means no interval is open.
     */
    public long accumulatedTime = 0 ;
    /**
     * 积累开始时间.
     */
    private long accumStart = 0 ;

    /**
     * 开始使用的进程pss，在开启生效。
     */
    private int startPss = 0;

    public int sessionFlag;

    public int naviStatus;

    /**
     * 流量。
     */
    private long startTraffic = 0;

    /**
     * 使用前电池电量。
     */
    private float batteryBefore = 0;

    /**
     * 使用后电池电量。
     */
    private float batteryAfter = 0;
    /**
     * 导航过程中标识是否有过充电行为
     */
    private boolean hasCharged = false;
    /**
     * 电量统计广播 使用前
     */
    private BroadcastReceiver batteryReceiver = null;
    /**
     * 电量
     */
    private Intent battIntent = null;

    /**
     * 后台时间
     */
    private long backgroundTime = 0;

    /**
     * getBundle hands out this same Bundle object; reset clears its contents but keeps the object.
     */
    private Bundle extras = new Bundle();

    private Bundle tags = new Bundle();

    // ----------------------------IPO时长统计

    // goForeground 的时间
    private long foregroundStartTime = 0;
    // 从Foreground到BackGround的时间
    private long goForegroundTime = 0;
    // GoLighting的时间
    private long goLightScreenTime = 0;
    // 从LIghting到Locking的时间
    private long goLockScreenTime = 0;
    // 亮屏时长总量
    private long lightScreenTime = 0;
    // 锁屏时长总量
    private long lockScreenTime = 0;
    // IPO总时长
    private long naviTime = 0;
    // 启动导航的时间
    private long goNaviStartTime = 0;
    //网络类型
    private int netType = 0;


    /**
     * entry and city are not touched by reset, so they carry over between sessions; startStat
     * refreshes city, while entry changes only through setEntry.
     */
    private int entry = 3;

    private int city = -1;

    public void setNaviStartTime(long time) {
        naviStartTime = time;
    }

    public void setGpsStartTime(long time) {
        gpsStartTime = time;
    }

    public void setLocStartTime(long time) {
        locStartTime = time;
    }

    /**
     * 路径规划结果.
     *
     * @param routeTime 路信息
     * @param distance  距离
     */
    public void setRoute(long routeTime, long distance) {
        this.routeTime = routeTime;
        routeDistance = distance;
    }

    private String ssid = null;


    /**
     * Only the first non-null value is kept until reset clears it; a null argument leaves the
     * field open for a later call.
     */
    public void setSsid(String ssid) {
        if (this.ssid == null) {
            this.ssid = ssid;
        }
    }

    /**
     * A second call before stopAccumulate moves the start forward, and the earlier part of the
     * interval is never added.
     */
    public void startAccumulate() {
        accumStart = SystemClock.elapsedRealtime() ;
    }

    public void setState(int state) {
        this.state = state;
    }
    
    public void startStat() {
    	// Debug.getPss gives the process proportional set size in kilobytes; reportStat sends it
    	// as ps0 next to the end sample pss.
    	startPss = (int) android.os.Debug.getPss() ;
        startTraffic = getTrafficBytes() ;
        //注册电量统计广播
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // 为了计算是否有充电流程，所以不过滤
                        int status = intent.getIntExtra("status",
                                BatteryManager.BATTERY_STATUS_UNKNOWN);
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            if (!hasCharged) {
                                hasCharged = true;
                        	}
                            SwitchableLog.debug(TAG, "startStat battery has charge  :" + hasCharged);
                        }
                        // batteryAfter is overwritten on each broadcast, so it holds the last
                        // level seen before reportStat unregisters the receiver.
                        int level = intent.getIntExtra("level", 0);
                        int scale = intent.getIntExtra("scale", 100);
                        batteryAfter = batteryPercent(level, scale);
                    }
                }
            };
        }
        if (batteryReceiver != null && FrameworkContext.getInstance().getContext() != null) {
            // Registering for the sticky ACTION_BATTERY_CHANGED returns the current battery intent
            // right away, which supplies the starting level. The sticky intent is also delivered
            // to the receiver, so batteryAfter soon matches batteryBefore.
            battIntent = FrameworkContext.getInstance().getContext().registerReceiver(batteryReceiver, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
            SwitchableLog.debug(TAG, "ipo stat startStat battery has registered :");
            if (battIntent != null) {
            	int level = battIntent.getIntExtra("level", 0);
                int scale = battIntent.getIntExtra("scale", 100);
            	batteryBefore = batteryPercent(level, scale);
            }
        }
        SwitchableLog.debug(TAG, "startStat battery before :" + batteryBefore);
        // Clears the background bookkeeping so that only background time after this call goes into
        // bt.
        goForegroundTime = 0;
        foregroundStartTime = 0;
        backgroundTime = 0;
        // 记录所属地市
        int cityId = NavFrameworkUtils.getCurrentDistrictId();
        setCity(cityId);
    }

    /**
     * Joins each non-null pair as "name=value," with a comma after every pair; a null or empty
     * list gives "". Example: pairs a/1 and b/2 give "a=1,b=2,".
     */
    public String listToString(List<NameValue> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (NameValue stat : list) {
                if (stat != null) {
                    sb.append(stat.getName());
                    sb.append('=');
                    sb.append(stat.getValue());
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same format as listToString but for a Bundle, in keySet order, skipping null keys.
     */
    private String bundleToString(Bundle extras) {
        StringBuilder builder = new StringBuilder();
        if (extras != null) {
            for (String name : extras.keySet()) {
                if (name != null) {
                    builder.append(name);
                    builder.append('=');
                    builder.append(extras.get(name));
                    builder.append(',');
                }
            }
        }
        return builder.toString();
    }
    @Override
	public Bundle getBundle() {
		return extras;
	}

    /**
     * 导航结束，复位
     */
    public void reset() {
        state = 1;
        routeTime = 0;
        routeDistance = 0;
        startTraffic = 0;
        calculated = false;
        realDistance = 0;
        lostTimes = 0;
        outTimes = 0;
        locTimeSec = -1;
        destDistance = 0;
        naviStartTime = 0;
        naviElapsedSec = 0;
        hasData = false;
        gpsStartTime = 0;
        gpsElapsedSec = 0;
        locStartTime = 0;
        locElapsedSec = 0;

        batteryBefore = 0;
        batteryAfter = 0;
        battIntent = null;
        // By this point the receiver has normally been unregistered by reportStat; dropping it
        // makes startStat register a fresh one.
        batteryReceiver = null;
        hasCharged = false;
        startPss = 0;
        sessionFlag = 0;
        naviStatus = 0;
        remark = null;
        vehicleId = null;
        accumulatedTime = 0 ;
        accumStart = 0 ;
        
        // 后台时间复位
        backgroundTime = 0;
        foregroundStartTime = 0;
        goForegroundTime = 0;
        extras.clear();
        tags.clear();
        ssid = null;
        
		foregroundStartTime = 0;
		goForegroundTime = 0;
		// GoLighting的时间
		goLightScreenTime = 0;
		// 从LIghting到Locking的时间
		goLockScreenTime = 0;
		// 亮屏时长总量
		lightScreenTime = 0;
		// 锁屏时长总量
		lockScreenTime = 0;
		// IPO总时长
		naviTime = 0;
		goNaviStartTime = 0;
		//网络类型
		netType = 0;
		
        // reportStat allocates a new map the next time; the map already passed to StatManager is
        // not cleared here.
        statParams = null;
        // -1 marks a counter as never set, and reportStat's gates then leave its group out.
        ddStillSampleFail = -1;
        ddDrivingSampleFail = -1;
        ddTrain = -1;
        ddTrainFail = -1;
        ddInfer = -1;
        ddInferFail = -1;
        ddInferRecall = -1;
        ddFirstVerify = -1;
        ddFirstVerifyFail = -1;
        ddPeriodVerify = -1;
        ddPeriodVerifyFail = -1;
        ddSimpleInfer = -1;
        ddSimpleInferFail = -1;
        ddSimpleInvalidateModel = -1;
        ddInferStopRight = -1;
        ddInferStopAll = -1;
        ddOpenStopAll = -1;
    }

    /**
     * Stamps the background start unless foregroundStartTime is set; startStat and onForeground
     * both zero that field. Any open light or lock interval is closed into its total. Example:
     * light opened at 10000 ms and background at 25000 ms gives lightScreenTime += 15000, and
     * goLightScreenTime goes back to 0.
     */
    public void onBackground() {
        // 记录开始后台的时间
        SwitchableLog.debug("devuser", "NaviIPOStatItem onBackground");
        if (foregroundStartTime == 0) {
            goForegroundTime = SystemClock.elapsedRealtime();
        }
        if (goLightScreenTime != 0) {
            lightScreenTime = lightScreenTime + (SystemClock.elapsedRealtime() - goLightScreenTime);
            goLightScreenTime = 0;
        }
        if (goLockScreenTime != 0) {
            lockScreenTime = lockScreenTime + (SystemClock.elapsedRealtime() - goLockScreenTime);
            goLockScreenTime = 0;
        }
        SwitchableLog.debug("devuser", "NaviIPOStatItem mGoForgroundTime = " + goForegroundTime);
    }

    public void reportStat() {

        // Unregisters first so batteryAfter can no longer change while bph is computed.
        unregisterBatteryReceiver();

        if(statParams == null) {
        	statParams = new HashMap<String, StatParam>();
        }

    	statParams.put("rou_dis", new StatParam("rou_dis", routeDistance, 2));
    	statParams.put("rou_time", new StatParam("rou_time", routeTime, 2));
    	// naviTime is in milliseconds and is set by stopNavi, which has to run before this;
    	// otherwise it is 0, real_time and ipo report 0 and bph is skipped. 125700 ms truncates to
    	// 125 s.
    	Long duration = naviTime/1000;
    	statParams.put("real_time", new StatParam("real_time", duration, 1));
    	statParams.put("real_dis", new StatParam("real_dis", realDistance, 1));
        SwitchableLog.debug(TAG,"NaviStatItem onevent beforeNavi = " + batteryBefore + " afterNavi = " + batteryAfter + " duration = " + duration + " mHasCharge = " + hasCharged);
        // bph is added only when no charging was seen, the duration is positive and the level did
        // not rise. Example: 80 before, 70 after and 1800 s give 10/1800*3600 = 20.
        if (!hasCharged) {
            float powerCost = batteryBefore - batteryAfter;
            if (duration > 0 && powerCost >= 0) {
                float bph = powerCost/duration*3600;
            	statParams.put("bph", new StatParam("bph", bph, 4));
            }
        }
    	statParams.put("loc_time", new StatParam("loc_time", locTimeSec, 2));
    	statParams.put("lost_times", new StatParam("lost_times", lostTimes, 1));
    	statParams.put("out_times", new StatParam("out_times", outTimes, 1));
    	//ps0,pss
    	statParams.put("ps0", new StatParam("ps0",  startPss, 2));
    	// The end PSS is sampled at report time and pairs with the baseline startPss taken in
    	// startStat.
    	int endPss = (int) android.os.Debug.getPss() ;
    	statParams.put("pss", new StatParam("pss", endPss, 3));
        // Bytes received and sent since startStat. The long division by 1024 runs before the
        // Double conversion, so 3000 bytes become 2.0.
        long cost = (getTrafficBytes() - startTraffic);
        Double df = Double.valueOf(cost / 1024);
    	statParams.put("df", new StatParam("df", df, 1));
    	//jph
    	SplitBubbleView.getInstance().compute();
    	statParams.put("jph", new StatParam("jph", SplitBubbleView.getInstance().getJph(), 4));
    	//hasData
    	int hasData = this.hasData ? 1 : 0 ;
    	statParams.put("hasData", new StatParam("hasData", hasData, 2));
    	//dest_dis
    	statParams.put("dest_dis", new StatParam("dest_dis", destDistance, 3));
    	//bt
    	statParams.put("bt", new StatParam("bt", backgroundTime/1000, 1));
    	//entry
    	statParams.put("entry", new StatParam("entry", entry, 2));
    	//city
        statParams.put("city", new StatParam("city", city, 2));
    	
        //ipo 总时长
		statParams.put("ipo", new StatParam("ipo",naviTime/1000, 1));
		//亮屏时长
		statParams.put("ipof", new StatParam("ipof",lightScreenTime/1000, 1));
		//锁屏时长
		statParams.put("ipol", new StatParam("ipol",lockScreenTime/1000, 1));
		// vid and ssid are added only when they were set, so reset sessions leave them out.
		if (vehicleId != null) {
	    	statParams.put("vid", new StatParam("vid",  vehicleId, 3));
		}
		//导航时网络类型
		netType = NetworkUtils.getNetworkType(FrameworkContext.getInstance().getContext());
		statParams.put("nt", new StatParam("nt",netType,3));
		
    	if (ssid != null) {
			statParams.put("ssid", new StatParam("ssid",  ssid, 2));
    	}

    	// This group is sent only when ddInfer was set to 0 or more. Each of the two rates is
    	// added only when it is positive.
    	if(ddInfer >= 0) {
        	statParams.put("dd_still_sample_fail", new StatParam("dd_still_sample_fail", ddStillSampleFail, 1));
        	statParams.put("dd_driving_sample_fail", new StatParam("dd_driving_sample_fail", ddDrivingSampleFail, 1));
        	statParams.put("dd_train", new StatParam("dd_train", ddTrain, 1));
        	statParams.put("dd_train_fail", new StatParam("dd_train_fail", ddTrainFail, 1));
        	statParams.put("dd_infer", new StatParam("dd_infer", ddInfer, 1));
        	statParams.put("dd_infer_fail", new StatParam("dd_infer_fail", ddInferFail, 1));        	
        	statParams.put("dd_infer_recall", new StatParam("dd_infer_recall", ddInferRecall, 1));
        	statParams.put("dd_first_verify", new StatParam("dd_first_verify", ddFirstVerify, 1));
        	statParams.put("dd_first_verify_fail", new StatParam("dd_first_verify_fail", ddFirstVerifyFail, 1));
        	statParams.put("dd_period_verify",new StatParam("dd_period_verify", ddPeriodVerify, 1));
        	statParams.put("dd_period_verify_fail", new StatParam("dd_period_verify_fail", ddPeriodVerifyFail, 1));
        	statParams.put("dd_infer_stop_right", new StatParam("dd_infer_stop_right", ddInferStopRight, 1));
        	statParams.put("dd_infer_stop_all", new StatParam("dd_infer_stop_all", ddInferStopAll, 1));
        	statParams.put("dd_open_stop_all", new StatParam("dd_open_stop_all", ddOpenStopAll, 1));
        	if(ddInferStopRightRate > 0) {
            	statParams.put("dd_infer_stop_right_rate", new StatParam("dd_infer_stop_right_rate", ddInferStopRightRate, 1));
            }
        	if(ddInferRightRate > 0) {
            	statParams.put("dd_infer_right_rate", new StatParam("dd_infer_right_rate", ddInferRightRate, 1));
            }
    	}

    	// This group needs ddSimpleInfer above 0, so a value of 0 leaves it out just as -1 does.
    	if(ddSimpleInfer > 0) {
        	statParams.put("dd_simple_infer", new StatParam("dd_simple_infer", ddSimpleInfer, 1));
        	statParams.put("dd_simple_infer_fail", new StatParam("dd_simple_infer_fail", ddSimpleInferFail, 1));
        	statParams.put("dd_simple_invalidate_model", new StatParam("dd_simple_invalidate_model", ddSimpleInvalidateModel, 1));
        	if(ddInferSimpleStopRightRate > 0) {
            	statParams.put("dd_infer_simple_stop_right_rate", new StatParam("dd_infer_simple_stop_right_rate", ddInferSimpleStopRightRate, 1));
            }
        	if(ddInferSimpleRightRate > 0) {
            	statParams.put("dd_infer_simple_right_rate", new StatParam("dd_infer_simple_right_rate", ddInferSimpleRightRate, 1));
            }
    	}

        // buildStatString only builds the log text; a null map would print as "null", but the map
        // is always filled by this point.
        SwitchableLog.debug(TAG, "event_test_96 _naviSat, actParams {" + buildStatString() + "}");
		
    	// Reports first and then resets. After this every session field is back at its start
    	// value, so the next session needs startStat and startNavi again.
    	StatManager.getInstance().report(statParams);
        reset();
    }
    
    // 统计数据
    public HashMap<String, StatParam> statParams = null;

    /**
     * Returns null when no report has been built since the last reset. Keys follow HashMap
     * iteration order, which is unspecified.
     */
    private String buildStatString() {
        if(statParams == null) {
            return null ;
        }
        StringBuilder builder = new StringBuilder();
        for (String key : statParams.keySet()) {
            if (key != null) {
                builder.append(key);
                builder.append('=');
                builder.append(statParams.get(key).value);
                builder.append(',');
            }
        }
        return builder.toString();
    }

    /**
     * TrafficStats returns a negative value when uid statistics are unsupported. Clamping each
     * direction to 0 stops a -1 from lowering the sum or the later df difference.
     */
    private long getTrafficBytes() {
        int uid = android.os.Process.myUid();
        long bytes1 = android.net.TrafficStats.getUidRxBytes(uid);
        if (bytes1 <= 0) {
            bytes1 = 0;
        }
        long bytes2 = android.net.TrafficStats.getUidTxBytes(uid);
        if (bytes2 <= 0) {
            bytes2 = 0;
        }
        return bytes1 + bytes2;
    }

    /**
     * 使用后电量.
     */
    private void unregisterBatteryReceiver() {
        SwitchableLog.debug(TAG,"endtStat battery after :" + batteryAfter);
        if (batteryReceiver != null && FrameworkContext.getInstance().getContext() != null) {
            try {
                FrameworkContext.getInstance().getContext().unregisterReceiver(batteryReceiver);
                SwitchableLog.debug(TAG, "ipo stat startStat battery has unregistered :");
            } catch (IllegalArgumentException e) {
                // 此处可能会抛出异常
                // IllegalArgumentException: Receiver not registered:
                // android.content.BroadcastReceiver
                e.printStackTrace();
            }
        }
    }

    /**
     * level*100/scale uses int division before widening to float, so level 1 with scale 3 gives
     * 33.0. A scale of 0 is treated as full, at 100.
     */
    private float batteryPercent(int level, int scale) {
        if (scale != 0) {
            return (level * 100) / scale;
        }
        return 100;
    }


    public void setCity(int city) {
        this.city = city;
    }


    public void setEntry(int entry) {
        this.entry = entry;
    }

    /**
     * 停止进入后台时间计时
     */
    public void onForeground() {
        SwitchableLog.debug("devuser", "NaviIPOStatItem onForground");
        if (goForegroundTime != 0) {
            foregroundStartTime = SystemClock.elapsedRealtime();
            backgroundTime += foregroundStartTime
                        - goForegroundTime;
        }
        SwitchableLog.debug("devuser", "NaviIPOStatItem mBackgroundTime = " + backgroundTime);
        goForegroundTime = 0;
        foregroundStartTime = 0;
        goLockScreenTime = 0;
        if (goLightScreenTime == 0) {
            goLightScreenTime = SystemClock.elapsedRealtime();
        }
    }
    /**
     * Runs only once per session because of the calculated flag; later calls do nothing until
     * reset. Each value is whole seconds since its start stamp, so naviStartTime 100000 and now
     * 160500 give 60. locTimeSec is measured from LocationHolder.startTime.
     */
    public void markFinished() {
        if(!calculated) {
            calculated = true ;
            naviElapsedSec = (SystemClock.elapsedRealtime() - naviStartTime)/1000 ;
            locTimeSec = (SystemClock.elapsedRealtime() - LocationHolder.startTime)/1000 ;
            gpsElapsedSec = (SystemClock.elapsedRealtime() - gpsStartTime)/1000 ;
            locElapsedSec = (SystemClock.elapsedRealtime() - locStartTime)/1000 ;
        }
    }
    
    /**
     * Closes open light and lock intervals into their totals but leaves their start stamps in
     * place. naviTime is measured from startNavi's stamp, so startNavi must have run; with a stamp
     * of 0 the result would be time since boot.
     */
    public void stopNavi() {
		if (goLightScreenTime != 0) {
			lightScreenTime = lightScreenTime
					+ (SystemClock.elapsedRealtime() - goLightScreenTime);
		}
		if (goLockScreenTime != 0) {
			lockScreenTime = lockScreenTime
					+ (SystemClock.elapsedRealtime() - goLockScreenTime);
		}
		naviTime = SystemClock.elapsedRealtime() - goNaviStartTime;
		SwitchableLog.debug("devuser", "NaviIPOStatItem mIPONaviTime="
				+ naviTime);
		
	}

	public void startNavi() {
		goNaviStartTime = SystemClock.elapsedRealtime();
		SwitchableLog.debug("devuser", "NaviIPOStatItem mGoIPONaviTime="
				+ goNaviStartTime);
	}

	/**
	 * Opens a light interval if none is open. An open lock interval is closed at the light start
	 * rather than at the current time, for example lock at 30000 and light at 42000 add 12000.
	 */
	public void onLightScreen() {
		SwitchableLog.debug("devuser", "NaviIPOStatItem onLightScreen");
		// 记录亮屏开始的时间
		if (goLightScreenTime == 0) {
			goLightScreenTime = SystemClock.elapsedRealtime();
		}
		SwitchableLog.debug("devuser", "NaviIPOStatItem mGoLightScreenTime="
				+ goLightScreenTime);
		// 2、判断锁屏状态，修改开始屏的状态
		if (goLockScreenTime != 0) {
			lockScreenTime = lockScreenTime
					+ (goLightScreenTime - goLockScreenTime);
			SwitchableLog.debug("devuser", "NaviIPOStatItem mLockScreenTime="
					+ lockScreenTime);
		}
		goLockScreenTime = 0;
	}

	/**
	 * Mirror of onLightScreen: it opens a lock interval and closes any open light interval at the
	 * lock start, for example light at 42000 and lock at 50000 add 8000 to lightScreenTime.
	 */
	public void onLockScreen() {
		SwitchableLog.debug("devuser", "NaviIPOStatItem onLockScreen");
		// 记录锁屏开始的时间
		if (goLockScreenTime == 0) {
			goLockScreenTime = SystemClock.elapsedRealtime();
		}
		SwitchableLog.debug("devuser", "NaviIPOStatItem mGoLockScreenTime="
				+ goLockScreenTime);
		// 2、判断锁屏状态，修改开始屏的状态
		if (goLightScreenTime != 0) {
			lightScreenTime = lightScreenTime
					+ (goLockScreenTime - goLightScreenTime);
			SwitchableLog.debug("devuser", "NaviIPOStatItem mLightScreenTime="
					+ lightScreenTime);
		}
		goLightScreenTime = 0;
	}

	@Override
	public String getEventType() {
		return "50003";
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	/**
	 * Adds the interval only when one is open, then clears the start, so repeated calls never
	 * count the same span twice.
	 */
	public void stopAccumulate() {
		if(accumStart != 0 ) {
			accumulatedTime += SystemClock.elapsedRealtime() - accumStart ;
		}
		accumStart = 0 ;
	}
	
	/**
	 * Counters and rates that other code writes directly; -1 means unset, and reportStat uses
	 * ddInfer and ddSimpleInfer to decide which groups are sent.
	 */
	public int ddStillSampleFail = -1;
	public int ddDrivingSampleFail = -1;
	public int ddTrain = -1;
	public int ddTrainFail = -1;
	public int ddInfer = -1;
	public int ddInferFail = -1;
	public int ddInferRecall = -1;
	public int ddFirstVerify = -1;
	public int ddFirstVerifyFail = -1;
	public int ddPeriodVerify = -1;
	public int ddPeriodVerifyFail = -1;
	public int ddSimpleInfer = -1;
	public int ddSimpleInferFail = -1;
	public int ddSimpleInvalidateModel = -1;
	public int ddInferStopRight = -1;
	public int ddInferStopAll = -1;
	public int ddOpenStopAll = -1;
	public int ddInferRightRate = -1;
	public int ddInferSimpleRightRate = -1;
	public int ddInferStopRightRate = -1;
	public int ddInferSimpleStopRightRate = -1;
}
