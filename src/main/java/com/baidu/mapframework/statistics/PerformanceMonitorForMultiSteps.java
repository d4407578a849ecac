/*
 * Times named multi-step events and reports each one as a single statistics record. addStartPoint
 * opens one MultiStepTimeTracker per pageTag in trackerMaps, addPassingPoint and addComment add
 * steps and notes to it, and addLastPoint closes it, checks the total against the time caps,
 * attaches CPU and memory data, and submits it to LogStatisticsManager before removing it. A point
 * or comment for a tag with no open tracker is dropped. Traffic is sampled into background,
 * foreground wifi and foreground mobile byte totals on app-state and network changes. Every
 * tracker operation except removeTracker is posted as a ConcurrentTask carrying the shared
 * mQueueToken.
 */
package com.baidu.mapframework.statistics;

import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.logstatistics.LogStatisticsManager;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多段打点：记录一次事件经过的多个节点及CPU、流量、内存等性能数据，总耗时在addLastPoint()处计算并上报。
 */
public class PerformanceMonitorForMultiSteps {
    public static final String TAG = "BAIDUMAP_PERFM_MS";
    /**
     * Fallback for the device-info getters; it is cached like a real value, so a failed read is
     * not retried.
     */
    private static String DEVICE_INFO_NA = "N/A";

    /**
     * Passed as bfg to setFlax to choose which traffic bucket gets the byte delta, and stored in
     * latestAppState.
     */
    private static final int FORE_GROUND = 1;

    private static final int BACK_GROUND = 0;

    /**
     * Set only in the constructor. When false, no traffic is sampled and getJson leaves out every
     * flax field.
     */
    private static boolean sbSupportFlax = false;

    /**
     * The three device-info caches below are null until their getter first runs, and are never
     * cleared afterwards.
     */
    private static String mCpuName = null;

    private static String mCpuFreq = null;

    private static String mTotalMem = null;

    /**
     * Obtained once for the log statistics module and set on every task this class posts.
     */
    private static QueueToken mQueueToken = ConcurrentManager.obtainTaskQueue(Module.LOG_STATISTICS_MODULE);

    /**
     * 20000, compared with the last timestamp minus the start timestamp, in the caller's time unit
     * (milliseconds for addViewCreateEndPoint's elapsedRealtime).
     */
    private static final int MAX_TIME_SPAN = 20*1000;

    /**
     * Stricter 10000 cap, applied only when pageTag is MonitItem.LAUNCH_TIME.
     */
    private static final int MAX_STARTUP_SPAN = 10*1000;

    private LogStatisticsManager mLogStatics = null;

    /**
     * Changes only in onForeground and onBackground. addLastPoint charges the final traffic delta
     * to this bucket.
     */
    private static int latestAppState = FORE_GROUND;

    /**
     * Stays -1 until a FORE_GROUND sampling task reads the net type. setFlax counts 1 as wifi and
     * any other value, including -1, as mobile.
     */
    private static int latestNetType = -1;

    /**
     * pageTag values that key trackerMaps; each one is also the start of the record tag that
     * addLastPoint sends.
     */
    public static class MonitItem{
        //启动耗时
        public final static String LAUNCH_TIME = "Perf_MS_LaunchTime";
        //开始定位---到定位完成
        public final static String LOCATION_TIME = "Perf_MS_LocationTime";
        //离线定位
        public final static String LOCATION_TIME_OFFLINE = "Perf_MS_LocationTimeOffline";
        //在线定位
        public final static String LOCATION_TIME_ONLINE = "Perf_MS_LocationTimeOnline";
        //poi搜索
        public final static String POI_SEARCH_TIME = "Perf_MS_PoiSearchTime";
        //poi搜索在页面的总耗时
        public final static String POI_SEARCH_PAGE_TIME = "Perf_MS_PoiSearchPage";
        //路线搜索
        public final static String ROUTE_SEARCH_TIME = "Perf_MS_RouteSearchTime";
        //路线搜索在页面的总耗时
        public final static String ROUTE_SEARCH_PAGE_TIME = "Perf_MS_RouteSearchPage";
        //个人中心模块在页面的总耗时
        public final static String USER_CENTER_PAGE_TIME = "Perf_MS_UserCenterPage";
        //sug搜索请求到结果耗时
        public final static String SUG_TIME = "Perf_MS_SugTime";
    }


    /**
     * Step names and comment keys. getPageTagType reads the ROUTE_TYPE and POI_RESULT_TYPE
     * comments back to add a suffix to the record tag.
     */
    public static class CommonName{
        public final static String ON_CREATE_START = "ResultPageOnCreateStart";//页面的OnCreate开始
        public final static String ON_CREATE_VIEW_START= "OnCreateViewStart";//页面的OnCreateView开始
        public final static String ON_VIEW_CREATED_END = "ResultPageCreateEnd";//页面创建结束
        public final static String ON_DATA_HANDLE_START = "ResultPageOnDataHandleStart";//搜索后数据处理开始
        public final static String ON_RESUME_END = "ResultPageOnResumeEnd";//页面OnResume结束
        public final static String REQ_SEND = "RequestSend";//搜索请求发出
        public final static String RESP_BACK = "ResponseBack";//搜索回包到达
        public final static String USER_TRIGGER = "UserTrigger";//触发的入口
        public final static String START_FROM = "StartFrom";
        public final static String DATA_MODEL_UPDATED = "DataModelUpdated";//数据层更新
        public final static String ROUTE_TYPE = "RouteType";
        public final static String POI_RESULT_TYPE = "PoiResultType";
        public final static String POI_DETAIL_RESULT = "PoiDetailPage";//poi详情页
        public final static String POI_LIST_RESULT = "PoiListPage";//poi列表页
        public final static String APP_ATTACH_BASE_CONTEXT = "AppAttachBaseContext";//初始化BaseContext
        public final static String APP_ON_CREATE = "AppOnCreate";//onCreate方法开启
        public final static String APP_START_UP = "AppStartUp";//初始化完毕
        public final static String MAPS_ACTIVITY_ON_ATTACHED_TO_WINDOW = "MapsActivityOnAttachedToWindow";
        public final static String MAPS_FRAME_ON_CREATE_START = "MapsFramePageOnCreateStart";
        public final static String MAPS_FRAME_ON_RESUME_END = "MapsFramePageOnResumeEnd";
    }

    //map<pageTag,埋点信息>
    private Map<String,MultiStepTimeTracker> trackerMaps = new HashMap<>();

    /**
     * Runs once, on the first getInstance call. It probes the uid traffic counters so that
     * sbSupportFlax is true only if both rx and tx are supported.
     */
    private PerformanceMonitorForMultiSteps() {
        long rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long txBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        sbSupportFlax = (rxBytes != TrafficStats.UNSUPPORTED && txBytes != TrafficStats.UNSUPPORTED);
        SwitchableLog.info(TAG, "getInstance.sbSupportFlax="+sbSupportFlax);
    }

	/**
	 * Holder-class idiom: the JVM initializes HOLDER, and so builds the single instance, only when
	 * getInstance first touches it.
	 */
	private static final class HOLDER {
		private static final PerformanceMonitorForMultiSteps INSTANCE = new PerformanceMonitorForMultiSteps();
	}

    public static PerformanceMonitorForMultiSteps getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Posts a task that reads the current uid rx/tx totals and charges every open tracker the
     * bytes since its own last reading. It does nothing when traffic stats are unsupported. For
     * example, a tracker last at rx 1000/tx 500 with current totals 1800/700, bfg FORE_GROUND and
     * net type 1 gains 1000 in fg_wifi_flax.
     */
    private void calcMonitorFlax(final int bfg){
        if(!sbSupportFlax){
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    if(trackerMaps == null){
                        return;
                    }

                    long rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                    long txBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                    Iterator iterator = trackerMaps.values().iterator();
                    while(iterator.hasNext()){
                        MultiStepTimeTracker tracker = (MultiStepTimeTracker)iterator.next();
                        tracker.setFlax(rxBytes,txBytes,bfg,latestNetType);
                    }
                    if(bfg == FORE_GROUND){
                        // Net type is refreshed after the loop, so the delta just charged uses the
                        // type that was in effect before the change. It is refreshed only for
                        // FORE_GROUND sampling.
                        int netType = Integer.valueOf(SysOSAPIv2.getInstance().getNetType());
                        latestNetType = netType;
                    }
                }catch (Exception e){
                    SwitchableLog.error(e.getStackTrace().toString());
                }

            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forStatistics());
    }

    /**
     * The task is posted with BACK_GROUND before latestAppState flips, so bytes up to now go to
     * the background bucket and addLastPoint then uses the foreground bucket.
     */
    public void onForeground(){
        // 切到前台时，之前这段流量属于后台
        calcMonitorFlax(BACK_GROUND);
        latestAppState = FORE_GROUND;
    }

    /**
     * Mirror of onForeground: traffic so far goes to the foreground buckets, and the task also
     * refreshes latestNetType.
     */
    public void onBackground(){
        // 切到后台时，之前这段流量属于前台
        calcMonitorFlax(FORE_GROUND);
        latestAppState = BACK_GROUND;
    }

    /**
     * Charges traffic so far as foreground under the previous net type and then records the new
     * type, whatever latestAppState is at the time.
     */
    public void onNetworkChanged(){
        calcMonitorFlax(FORE_GROUND);
    }

    /**
     * An empty pageTag is ignored. Starting a tag that already has a tracker discards the old
     * tracker and restarts timing from this timestamp. The first step is stored with stepCost 0.
     */
    public void addStartPoint(final String pageTag,final String stepName,final long timestamp){
        if(TextUtils.isEmpty(pageTag)){
            return;
        }

        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
                if(tracker != null){
                    //已经有start节点了，重置该page的数据。
                    SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+ timestamp+". Already have Start. RESET!");
                    removeTracker(pageTag);
                }
                tracker = new MultiStepTimeTracker();
                // Later points require this value to be above 0. A start at 0 or below makes the
                // next passing or last point remove the tracker.
                tracker.startTimestamp = timestamp;
                tracker.addStep(stepName,0,timestamp);
                if(sbSupportFlax){
                    // Traffic baseline, so the first setFlax delta counts only bytes moved after
                    // the start.
                    tracker.setStartFlax(TrafficStats.getUidRxBytes(android.os.Process.myUid()),TrafficStats.getUidTxBytes(android.os.Process.myUid()));
                }
                SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+timestamp);
                trackerMaps.put(pageTag, tracker);
            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forStatistics());
    }

    /**
     * Closes the ROUTE_SEARCH_TIME tracker at the current elapsedRealtime, so the start timestamp
     * for that tag must come from the same clock for the cost to mean anything.
     */
    public void addViewCreateEndPoint() {
        addLastPoint(MonitItem.ROUTE_SEARCH_TIME, CommonName.ON_VIEW_CREATED_END, SystemClock.elapsedRealtime());
    }


    /**
     * Posts a task that appends the final step, computes the total cost, applies the time caps,
     * takes a last traffic sample, sends the record and removes the tracker. A null pageTag is
     * ignored.
     */
    public void addLastPoint(final String pageTag, final String stepName, final long timestamp){
        if(pageTag == null){
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
                if(tracker == null){
                    SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+ timestamp+" NO START. DROPPED!");
                    return;
                }

                //先把这步加进去
                boolean bRet = syncAddPassingPoint(pageTag,stepName,timestamp);
                if(!bRet){
                    removeTracker(pageTag);
                    return;
                }

                long srartTimestamp = tracker.startTimestamp;
                // Example: start 1000 and last 4500 give 3500, which passes both caps. 25000 is
                // over MAX_TIME_SPAN. For LAUNCH_TIME, 12000 is over MAX_STARTUP_SPAN. Either case
                // drops the tracker without sending.
                long tCost = timestamp - srartTimestamp;
                tracker.setCost(tCost);

                if(tCost > MAX_TIME_SPAN){
                    //超过上限则丢弃
                    removeTracker(pageTag);
                    SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+ timestamp+" TIME TOO LONG. DROPPED!");
                    return;
                }else if(pageTag.equals(MonitItem.LAUNCH_TIME)){
                    if(tCost > MAX_STARTUP_SPAN){
                        SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+ timestamp+" TIME TOO LONG. DROPPED!");
                        removeTracker(pageTag);
                        return;
                    }
                }

                if(sbSupportFlax){
                    tracker.setFlax(TrafficStats.getUidRxBytes(android.os.Process.myUid()),TrafficStats.getUidTxBytes(android.os.Process.myUid()),latestAppState,latestNetType);
                }

                if(mLogStatics == null){
                    mLogStatics = LogStatisticsManager.getInstance();
                }

                // Returning here leaves the tracker in trackerMaps. A later addStartPoint for the
                // same tag replaces it.
                if(mLogStatics == null){
                    return;
                }

                // recordJs holds one key, "mstm", whose value is rootJs serialized to a string:
                // device fields plus "track" from getJson.
                JSONObject rootJs = new JSONObject();
                JSONObject recordJs = new JSONObject();
                try {
                    rootJs.put("cpuname",getCpuName());
                    rootJs.put("cpucorenum",getNumberOfCPUCores());
                    rootJs.put("cpufreg",getCpuFreq());
                    rootJs.put("totalmem",getTotalMemory());
                    rootJs.put("track",tracker.getJson());
                    recordJs.put("mstm",rootJs.toString());

                    SwitchableLog.debug(TAG,"SEND: pageTag="+pageTag+",log="+ recordJs.toString());

                    // Example: a RouteType comment "1" on ROUTE_SEARCH_TIME gives the tag
                    // "Perf_MS_RouteSearchTime1". Without such a comment the tag is the plain
                    // pageTag.
                    String pageTagType = tracker.getPageTagType();
                    String recordTag = pageTag;
                    if(pageTagType != null && pageTagType != ""){
                        recordTag = pageTag + pageTagType;
                    }

                    boolean added = mLogStatics.addRecord(2110,1,recordTag,recordJs.toString());
                    SwitchableLog.debug(TAG,"SEND:"+added);


                }catch (Exception e){

                }

                // Reached even when building or sending the record threw, so each started tracker
                // yields at most one send attempt.
                removeTracker(pageTag);
            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forStatistics());

    }

    /**
     * Posts a task that appends a step whose cost is the gap since the previous step. For example,
     * a previous timestamp of 2000 and this one of 2600 store stepCost 600. A negative gap, no
     * steps, or a start at 0 or below removes the whole tracker.
     */
    public  void addPassingPoint(final String pageTag, final String stepName, final long timestamp){
        if(TextUtils.isEmpty(pageTag)){
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
                if(tracker == null){
                    SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+ timestamp+" NO START. DROPPED!");
                    return;
                }

                if(tracker.startTimestamp <= 0 || tracker.steps.length() <= 0){
                    removeTracker(pageTag);
                    return ;
                }

                int size = tracker.steps.length();
                // The cast holds because addStep is the only writer of steps and it always adds
                // JSONObjects.
                JSONObject lastOb = (JSONObject) tracker.steps.opt(size - 1);
                long lastTimeStamp = lastOb.optLong("timestamp");
                long stepTimeCost = timestamp - lastTimeStamp;
                if(stepTimeCost < 0){
                    SwitchableLog.info(TAG, "addPassingPoint: stepCost<0,drop data. pageTag=" + pageTag + ", stepName=" + stepName + ", timestamp=" + timestamp + "stepCost < 0!!!");
                    removeTracker(pageTag);
                    return;
                }
                SwitchableLog.debug(TAG,timestamp+"-"+lastTimeStamp);
                tracker.addStep(stepName,stepTimeCost,timestamp);

                SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+timestamp);
                // The entry already refers to this same tracker object, so this put leaves the map
                // contents unchanged.
                trackerMaps.put(pageTag,tracker);
            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forStatistics());
    }

    /**
     * Same checks and step append as addPassingPoint, but it runs inline in the caller's task and
     * reports the outcome. False for an empty tag or a missing tracker leaves the map untouched.
     * The other false cases remove the tracker.
     */
    private boolean syncAddPassingPoint(final String pageTag, final String stepName, final long timestamp){
        if(TextUtils.isEmpty(pageTag)){
            return false;
        }
        MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
        if(tracker == null){
            SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+ timestamp+" NO START. DROPPED!");
            return false;
        }

        if(tracker.startTimestamp <= 0 || tracker.steps.length() <= 0){
            removeTracker(pageTag);
            return false;
        }

        int size = tracker.steps.length();
        JSONObject lastOb = (JSONObject) tracker.steps.opt(size - 1);
        long lastTimeStamp = lastOb.optLong("timestamp");
        long stepTimeCost = timestamp - lastTimeStamp;
        if(stepTimeCost < 0){
            SwitchableLog.info(TAG, "addPassingPoint: stepCost<0,drop data. pageTag=" + pageTag + ", stepName=" + stepName + ", timestamp=" + timestamp + "stepCost < 0!!!");
            removeTracker(pageTag);
            return false;
        }
        SwitchableLog.debug(TAG,timestamp+"-"+lastTimeStamp);
        tracker.addStep(stepName,stepTimeCost,timestamp);

        SwitchableLog.debug(TAG,"pageTag="+pageTag+", stepName="+stepName+", timestamp="+timestamp);
        trackerMaps.put(pageTag,tracker);
        return true;
    }

    /**
     * Posts a task that stores key/value on the open tracker. A repeated key overwrites the
     * earlier value, and a comment for a tag with no tracker is dropped.
     */
    public void addComment(final String trackerName,final String key,final String value){
        if(trackerName == null){
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                MultiStepTimeTracker tracker = trackerMaps.get(trackerName);
                if(tracker == null){
                    SwitchableLog.debug(TAG,"pageTag="+trackerName+", key="+key+", value="+value+" NO START. DROPPED!");
                    removeTracker(trackerName);
                    return;
                }
                tracker.addComment(key,value);
            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forStatistics());
    }

    /**
     * Runs directly on the calling thread instead of being posted with mQueueToken like the other
     * tracker operations.
     */
    public void removeTracker(String name){
        trackerMaps.remove(name);
        return;
    }


    /**
     * Per-tag state: start time; ordered steps of {stepName, stepCost, timestamp}; comments; total
     * cost; the last rx/tx readings; and the three traffic totals.
     */
    private static class MultiStepTimeTracker{
        private long startTimestamp;
        public long cost;
        public long latestRxBytes = 0;
        public long latestTxBytes = 0;
        public long bg_flax = 0;
        public long fg_wifi_flax = 0;
        public long fg_mobile_flax = 0;
        public JSONArray steps = new JSONArray();
        public JSONObject comments = new JSONObject();

        public MultiStepTimeTracker(){
        }

        /**
         * Returns false only if building the step object throws, in which case nothing is
         * appended.
         */
        public boolean addStep(String stepName,long costSinceLastStep,long timestamp){
            JSONObject ob = new JSONObject();
            try {
                ob.put("stepName",stepName);
                ob.put("stepCost",costSinceLastStep);
                ob.put("timestamp",timestamp);
                this.steps.put(ob);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
            return true;
        }

        public boolean setStartFlax(long rxBytes,long txBytes){
            latestRxBytes = rxBytes;
            latestTxBytes = txBytes;
            return true;
        }

        /**
         * Delta is rx growth plus tx growth since the last reading. The baseline then moves
         * forward, so each byte is counted once. A bfg other than 0 or 1 moves the baseline
         * without charging any bucket.
         */
        public boolean setFlax(long rxBytes,long txBytes,int bfg,int netTpye){
            try {
                long deltaFlax = rxBytes - latestRxBytes + txBytes - latestTxBytes;
                if(bfg == BACK_GROUND){
                    this.bg_flax += deltaFlax;
                }else if(bfg == FORE_GROUND){
                    // 网络类型1为wifi
                    if(netTpye == 1){
                        this.fg_wifi_flax += deltaFlax;
                    }else {
                        this.fg_mobile_flax += deltaFlax;
                    }
                }
                latestRxBytes = rxBytes;
                latestTxBytes = txBytes;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * The parameter is a duration: addLastPoint passes the last timestamp minus the start
         * timestamp.
         */
        public void setCost(long timestamp){
            this.cost = timestamp;
            return;
        }

        public boolean addComment(String key,String comment){
            try {
                this.comments.put(key,comment);
            }catch (Exception e){
                SwitchableLog.debug(TAG,"" + e);
                return false;
            }

            return true;
        }

        /**
         * sum_flax is the sum of the three buckets, for example 300+1000+200 = 1500. On failure
         * this returns null, and addLastPoint's put of a null value then leaves no "track" key.
         */
        public JSONObject getJson(){
            JSONObject js = new JSONObject();

            try {
                js.put("steps",this.steps);
                js.put("comments",this.comments);
                js.put("cost",this.cost);

                if(sbSupportFlax){
                    js.put("bg_flax",this.bg_flax);
                    js.put("fg_wifi_flax",this.fg_wifi_flax);
                    js.put("fg_mobile_flax",this.fg_mobile_flax);
                    js.put("sum_flax",this.bg_flax + this.fg_wifi_flax + this.fg_mobile_flax);
                }

                return js;
            }catch (Exception e){
                SwitchableLog.debug(TAG,"pageTag="+steps.toString()+", comments="+comments+" NO START. DROPPED!");
                e.printStackTrace();
                return null;
            }
        }

        /**
         * ROUTE_TYPE takes precedence over POI_RESULT_TYPE. Returns "" when neither comment is
         * present or reading one fails.
         */
        public String getPageTagType(){
            try {
                if(this.comments.has(PerformanceMonitorForMultiSteps.CommonName.ROUTE_TYPE)){
                    return this.comments.getString(PerformanceMonitorForMultiSteps.CommonName.ROUTE_TYPE);
                }else if(this.comments.has(PerformanceMonitorForMultiSteps.CommonName.POI_RESULT_TYPE)){
                    return this.comments.getString(PerformanceMonitorForMultiSteps.CommonName.POI_RESULT_TYPE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }


    /**
     * Caches Build.CPU_ABI, the primary ABI string, on the first call.
     */
    public static String getCpuName() {
        if(mCpuName != null) return mCpuName;

        mCpuName = DEVICE_INFO_NA;

        try {
            mCpuName = Build.CPU_ABI;
        } catch (Exception e){
            SwitchableLog.warning(""+e);
        }

        return mCpuName;
    }

    /**
     * Counts the entries under /sys/devices/system/cpu that match CPU_FILTER, and re-reads them on
     * every call. If listFiles returns null, the resulting NullPointerException is caught and N/A
     * is returned.
     */
    public static  String getNumberOfCPUCores() {
        String cpuCoreNum = DEVICE_INFO_NA;
        try {
            cpuCoreNum = ""+new File("/sys/devices/system/cpu/")
                    .listFiles(CPU_FILTER).length;
        } catch(SecurityException e) {
        } catch(NullPointerException e) {
        }

        return cpuCoreNum;
    }

    // 只接受名为cpu加数字的文件
    private final static FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            // Accepts "cpu0" through "cpu7" and also a bare "cpu", because the loop does not run
            // for it. "cpufreq" and "cpuidle" are rejected at their first non-digit.
            String path = pathname.getName();
            if(path.startsWith("cpu")) {
                for(int i=3; i<path.length(); i++) {
                    if(path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };


    /**
     * Reads cpu0's current frequency once and caches it. The file gives kHz, so dividing by
     * 1000*1000 yields GHz: 1804800 becomes "1.8048".
     */
    public static String getCpuFreq() {
        if(mCpuFreq != null) return mCpuFreq;

        mCpuFreq = DEVICE_INFO_NA;

        String path = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";

        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();

            long val = Long.valueOf(text.trim()).longValue();
            mCpuFreq = String.valueOf((float)val/(1000*1000));

            br.close();
        } catch (Exception e){
            SwitchableLog.warning(""+e);
        }

        return mCpuFreq;
    }

    /**
     * Reads the first line of /proc/meminfo, for example "MemTotal: 3891200 kB". Splitting on
     * whitespace gives array[1] "3891200", and integer division by 1024 gives "3800", in MB.
     */
    public static String getTotalMemory() {
        if(mTotalMem != null) return mTotalMem;
        mTotalMem = DEVICE_INFO_NA;

        String path = "/proc/meminfo";

        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split("\\s+");
            //unit KB
            if(array.length >= 2) {
                long val = Long.valueOf(array[1]).longValue();
                //1024 KB/M
                mTotalMem = String.valueOf(val/1024);
            }

            br.close();
        } catch (Exception e){
            SwitchableLog.warning(""+e);
        }

        return mTotalMem;
    }
}
