/*
 * Turns a stream of app lifecycle events into accumulated foreground and background dwell times
 * and reports them. Each public hook (onStart, onForeground, onBackground, onAppExit) builds a
 * UsageSnapshot and passes it to recordEvent. recordEvent appends the snapshot to events, points
 * currentIndex at it and calls accumulateUsage. accumulateUsage compares the newest snapshot with
 * the one before it, adds the elapsed seconds to the state that just ended in usageTotals and
 * persists the totals as JSON. On a return to the foreground it sends the totals through
 * ControlLogStatistics, then zeroes them and clears the stored copy. The hooks are synchronized on
 * the single instance, so these steps run one event at a time.
 */
package com.baidu.baidumaps.common.datauseage;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户流量统计追踪器。
 *
 * <p>
 *     记录应用冷启动、前后台切换和退出等事件的快照，根据相邻两个快照的时间差累计前台和后台的停留时间，
 *     并保存到配置中。回到前台时将累计的数据通过 {@link ControlLogStatistics} 上报并清零。
 * </p>
 */
public final class UsageDataTracker
{
    /**
     * Log name passed to addLogWithArgs when reportUsage sends the totals.
     */
    static final String USAGE_DATA_LOG_NAME = "usagedata";

    /**
     * 前台标志。
     */
    static final String FOREGROUND_PREFIX = "fg";
    /**
     * 后台标志。
     */
    static final String BACKGROUND_PREFIX = "bg";
    /**
     * 时间后缀。
     */
    static final String TIME_SUFFIX = "t";
    /**
     * WIFI后缀。
     */
    static final String WIFI_SUFFIX = "w";
    /**
     * 移动网络后缀。
     */
    static final String MOBILE_SUFFIX = "m";

    /**
     * 前台停留时间（单位：秒）。
     */
    static final String FOREGROUND_TIME_KEY = FOREGROUND_PREFIX + TIME_SUFFIX;
    /**
     * 后台停留时间（单位：秒）。
     */
    static final String BACKGROUND_TIME_KEY = BACKGROUND_PREFIX + TIME_SUFFIX;

    /**
     * 前台使用WIFI流量。
     */
    static final String FOREGROUND_WIFI_KEY = FOREGROUND_PREFIX + WIFI_SUFFIX;
    /**
     * 后台使用WIFI流量。
     */
    static final String BACKGROUND_WIFI_KEY = BACKGROUND_PREFIX + WIFI_SUFFIX;
    /**
     * 前台使用移动网络流量。
     */
    static final String FOREGROUND_MOBILE_KEY = FOREGROUND_PREFIX + MOBILE_SUFFIX;
    /**
     * 后台使用移动网络流量。
     */
    static final String BACKGROUND_MOBILE_KEY = BACKGROUND_PREFIX + MOBILE_SUFFIX;

    /**
     * 字节数转KB单位。
     */
    static final int BYTES_PER_KB = 1024;

    /**
     * 毫秒数转秒单位。
     */
    static final int MILLIS_PER_SECOND = 1000;

    /**
     * 配置保存的文件名。
     */
    static final String PREFERENCES_NAME = "map-usage-data-cfg";

    /**
     * 保存流量数据的键名。
     */
    static final String CONTENT_KEY = "content";

    /**
     * 要追踪的键名组。
     */
    static final String[] TRACKED_KEYS = new String[] { FOREGROUND_TIME_KEY, BACKGROUND_TIME_KEY };

    /**
     * 单例通用获取方法。建议使用此方法获取此类的单例对象。
     * @return 返回此类的单例对象实例。
     */
    public static UsageDataTracker getInstance()
    {
        // Holder idiom: INSTANCE is created, and loadUsage runs, the first time InstanceHolder is
        // touched; JVM class initialization makes that happen once and thread-safely.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Set by loadUsage during construction; saveUsage relies on it having been built by then.
     */
    private Preferences preferences = null;

    /**
     * True only when loadUsage found non-empty stored totals left by an earlier process; it lets
     * the first foreground after a cold start report that leftover data.
     */
    private boolean hasStarted = false;

    /**
     * 按时间顺序记录的事件快照。
     */
    LinkedList<UsageSnapshot> events = new LinkedList<UsageSnapshot>();

    /**
     * 当前索引值。
     */
    int currentIndex = 0;

    /**
     * 对象化的日志数据。
     */
    HashMap<String, Long> usageTotals = new HashMap<String, Long>();

    /**
     * 累计前后台时间和流量消费。
     */
    private void accumulateUsage()
    {
        // Needs at least two snapshots; the first event recorded only serves as the baseline for
        // the next one.
        if (this.currentIndex > 0)
        {
            UsageSnapshot current = this.events.get(this.currentIndex);

            UsageSnapshot previous = this.events.get(this.currentIndex - 1);

            UsageEventType currentEvent = current.getEventType();

            UsageEventType previousEvent = previous.getEventType();

            long timeElapsed = current.getTimestamp() - previous.getTimestamp();

            // Integer division truncates, so 2,500 ms becomes 2 s and the sub-second remainder is
            // lost rather than carried over.
            timeElapsed /= MILLIS_PER_SECOND;

            // 状态发生变化时，累计上一状态的停留时间
            switch (previousEvent)
            {
            // From a cold start only the START to FOREGROUND gap is counted, as foreground time; a
            // start followed by background or exit adds nothing.
            case US_EVENT_TYPE_START:
            		if (currentEvent == UsageEventType.US_EVENT_TYPE_FOREGROUND)
            		{
            			addDuration(UsageEventType.US_EVENT_TYPE_FOREGROUND, timeElapsed);
            		}
            		break;
            // The state that just ended is credited when the state changes: FOREGROUND at 12,500
            // ms then BACKGROUND at 72,000 ms adds 59 to fgt. EXIT after either state also credits
            // it. A repeated FOREGROUND or BACKGROUND adds nothing, and the gap before it is
            // dropped because the next change is measured from the repeat.
            case US_EVENT_TYPE_FOREGROUND:
            case US_EVENT_TYPE_BACKGROUND:
                if (previousEvent != currentEvent)
                {
                    addDuration(previousEvent, timeElapsed);
                }
                break;
            default:
                break;
            }

            // Totals are persisted on every event, so a process killed before the next foreground
            // still leaves them for loadUsage to pick up.
            saveUsage();

            onStateComputed();

            // Reporting happens only on entering the foreground. The first foreground after a cold
            // start is skipped unless loadUsage found saved totals; in that case the start-up gap
            // stays in the totals until the next report.
            switch (currentEvent)
            {
	            case US_EVENT_TYPE_FOREGROUND:
	            	if(previousEvent != UsageEventType.US_EVENT_TYPE_START || hasStarted) {
	            		reportUsage();
	            		// reportUsage has already zeroed the in-memory totals, and this clears the
	            		// stored copy; the next saveUsage writes fresh totals again.
	            		clearPreferences();
	            	}
	            	break;
	            default:
	            	break;
            }
        }
    }

    private void clearPreferences()
    {
        if (preferences != null)
            preferences.clear();
    }

    /**
     * 保存状态信息。
     *
     * @param snapshot
     *            状态信息快照封装对象。
     */
    private void recordEvent(UsageSnapshot snapshot)
    {
        // Snapshots are only appended, so events stays in call order and updateIndex then points
        // currentIndex at the newest one.
        events.add(snapshot);

        updateIndex();

        onEventAdded();

        accumulateUsage();
    }

    /**
     * 获取事件类型对应的键名前缀。
     *
     * @param eventType
     *            事件类型。
     * @return 返回前后台事件前缀，例如 <em>fg</em>（前台）或 <em>bg</em>（后台）。
     */
    private String prefixOf(UsageEventType eventType)
    {
        // Any type other than FOREGROUND or BACKGROUND maps to an empty prefix, which gives keys
        // such as "t" that are not tracked and so are ignored.
        return (eventType.equals(UsageEventType.US_EVENT_TYPE_FOREGROUND) ? FOREGROUND_PREFIX
                : (eventType.equals(UsageEventType.US_EVENT_TYPE_BACKGROUND) ? BACKGROUND_PREFIX : ""));
    }

    /**
     * 事件加入后的钩子方法。
     */
    private void onEventAdded()
    {

    }

    /**
     * 状态计算后钩子方法。
     */
    private void onStateComputed()
    {

    }

    /**
     * 向前搜索前后台事件类型（目的是查看之前状态的标示）。
     *
     * @return 返回搜索到的标示。找不到返回 <em>null</em>。
     */
    private UsageEventType findPreviousState()
    {
        // Walks back from the snapshot before the current one, stopping above index 0, and returns
        // the first FOREGROUND or BACKGROUND type it meets.
        if (this.currentIndex > 0)
        {
            for (int i = this.currentIndex - 1; i > 0; i--)
            {
                if (events.get(i).getEventType().equals(UsageEventType.US_EVENT_TYPE_BACKGROUND)
                        || events.get(i).getEventType().equals(UsageEventType.US_EVENT_TYPE_FOREGROUND))
                    return events.get(i).getEventType();
            }
        }

        return null;
    }

    /**
     * 加载配置到内存中对象。
     */
    private synchronized void loadUsage()
    {
        // Built on first load and reused afterwards by saveUsage and clearPreferences.
        if (preferences == null)
            preferences = Preferences.build(AppContextProvider.getContext(), PREFERENCES_NAME);

        if (preferences.contains(CONTENT_KEY))
        {
            String json = preferences.getString(CONTENT_KEY, "");

            if (!TextUtils.isEmpty(json))
            {
                try
                {
                    JSONObject jo = new JSONObject(json);
                    Iterator<?> iterator = jo.keys();

                    while (iterator.hasNext())
                    {
                        String key = (String) iterator.next();

                        // Only tracked keys are copied back; any other key in the stored JSON is
                        // dropped.
                        if (Arrays.asList(TRACKED_KEYS).contains(key))
                            usageTotals.put(key, jo.optLong(key));
                    }

                } catch (JSONException e)
                {

                }

                // Set once non-empty content is present, whether or not it parsed.
                hasStarted = true;
                return;
            }
        }

        // With no stored content (first run, or after clearPreferences), every tracked key starts
        // at 0 so addDuration can unbox its current value.
        for (String k : TRACKED_KEYS)
            usageTotals.put(k, 0L);
    }

    /**
     * 将累计数据以JSON格式保存到配置中。
     */
    private void saveUsage()
    {
        try
        {
            JSONObject jo = new JSONObject();

            // Writes every entry of usageTotals as one JSON string, e.g. {"fgt":61,"bgt":60},
            // replacing the previous content.
            for (String key : usageTotals.keySet())
                jo.put(key, usageTotals.get(key));

            preferences.putString(CONTENT_KEY, jo.toString());
        }
        catch (JSONException e)
        {

        }
    }

    /**
     * 更新索引值。<br>
     * 辅助方法。只给内部使用。
     */
    private void updateIndex()
    {
        if (events.size() > 0)
            this.currentIndex = events.size() - 1;
    }

    /**
     * 按前后台和网络类型累计流量。
     *
     * @param eventType
     *            事件类型。
     * @param networkType
     *            网络类型。
     * @param totalData
     *            网络流量。
     */
    private void addTraffic(UsageEventType eventType, int networkType, long totalData)
    {
        // Builds the key from the state prefix plus "w" for Wi-Fi or "m" for mobile; other network
        // types, including -1 for none, get no suffix. The sum is applied only if the key is in
        // TRACKED_KEYS.
        String key = prefixOf(eventType);

        if (networkType == ConnectivityManager.TYPE_WIFI)
        {
            key += WIFI_SUFFIX;
        }
        else if (networkType == ConnectivityManager.TYPE_MOBILE)
        {
            key += MOBILE_SUFFIX;
        }

        if (Arrays.asList(TRACKED_KEYS).contains(key))
        {
            totalData = usageTotals.get(key) + totalData;
            usageTotals.put(key, totalData);
        }
    }

    /**
     * Adds elapsed seconds to the prefix-plus-"t" key, e.g. BACKGROUND with 60 adds 60 to "bgt";
     * keys outside TRACKED_KEYS are skipped.
     */
    private void addDuration(UsageEventType eventType, long timeElapsed)
    {
        String key = prefixOf(eventType);

        key += TIME_SUFFIX;

        if (Arrays.asList(TRACKED_KEYS).contains(key))
        {
            timeElapsed = usageTotals.get(key) + timeElapsed;

            usageTotals.put(key, timeElapsed);
        }
    }

    /**
     * 发送日志。
     */
    private void reportUsage()
    {
        JSONObject jo = new JSONObject();

        // Values are sent as strings, e.g. "fgt" becomes "61"; an empty map sends no log at all.
        if (usageTotals.size() > 0)
        {
            for (String k : usageTotals.keySet())
            {
                Object value = usageTotals.get(k);

                if (value != null)
                {
                    try
                    {
                        jo.put(k, String.valueOf(value));
                    }
                    catch (JSONException e)
                    {

                    }
                }
            }

            ControlLogStatistics.getInstance().addLogWithArgs(USAGE_DATA_LOG_NAME, jo);
        }

        // Zeroing runs even when nothing was sent, leaving both tracked keys at 0 for the next
        // period.
        for (String k : TRACKED_KEYS)
            usageTotals.put(k, 0L);
    }

    /**
     * 应用退出钩子方法。
     */
    public synchronized void onAppExit()
    {
        SwitchableLog.log("UserData", "onAppExit");
        UsageSnapshot snapshot = new UsageSnapshot(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_EXIT);
        this.recordEvent(snapshot);
    }

    /**
     * 进入后台钩子方法。
     */
    public synchronized void onBackground()
    {
    		SwitchableLog.log("UserData", "onBackground");
		UsageSnapshot snapshot = new UsageSnapshot(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_BACKGROUND);
		this.recordEvent(snapshot);
    }

    /**
     * 进入前台钩子方法。
     */
    public synchronized void onForeground()
    {
		SwitchableLog.log("UserData", "onForeground");
    		UsageSnapshot snapshot = new UsageSnapshot(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_FOREGROUND);
		this.recordEvent(snapshot);
    }

    /**
     * 网络变化钩子方法。
     */
    public synchronized void onNetworkChange()
    {
    }

    /**
     * 程序冷启动钩子方法。
     */
    public synchronized void onStart()
    {
		SwitchableLog.log("UserData", "onStart");
		// uptimeMillis does not advance while the device is in deep sleep, so durations between
		// snapshots leave out sleep time.
		UsageSnapshot snapshot = new UsageSnapshot(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_START);
		this.recordEvent(snapshot);
    }

    /**
     * 构造一个新的实例，并且初始化时加载上次使用记录。
     */
    private UsageDataTracker()
    {
        // Restores totals left by the previous process before any event is recorded.
        loadUsage();
    }

    static class InstanceHolder
    {
        private static final UsageDataTracker INSTANCE = new UsageDataTracker();
    }
}
