/*
 * Fetches and hands out data for a fixed set of channels, which arrives either as cloud-control
 * pushes or as search responses requested here. start registers one listener on every channel. Two
 * seconds later it sends one compensating request per configured channel, unless a push has
 * already set a bit in commandFlags. Responses are matched to their channel through requestTypes,
 * parsed into string content or protobuf results, stored in the disk cache and dispatched through
 * the event bus as a message typed by the channel's handler. Storing and most dispatching run as
 * ConcurrentManager tasks; mpsdk responses are dispatched inside the search callback itself.
 */
package com.baidu.mapframework.bmes;

import android.text.TextUtils;

import com.baidu.mapframework.nirvana.NirvanaExecutors;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.CommonSearchWrapper;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.cloudcontrol.CloudControlCallback;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import search.util.BmesLogger;
import search.util.ResponseParser;

public final class BmesManager {

    /**
     * Suffix passed to DiskCache.getCacheFile when the store is first created.
     */
    public static final String FILE_SUFFIX = ".bmes";

    static final int MAX_SIZE_BYTES = 5 * 1024 * 1024;
    
    /**
     * Thread count of the scheduler that runs the delayed compensating pull.
     */
    private static final int THREAD_POOL_SIZE = 2;
 
    public static final String TAG_NAME = "BMES";
    
    // 调度线程
    private static ScheduledExecutorService executor =
            NirvanaExecutors.newScheduledExecutor(TAG_NAME, THREAD_POOL_SIZE);
    
    // 记录补偿标志位
    private static int commandFlags = 0;
    
    /**
     * Handle of the delayed pull scheduled by start, kept so that stop can cancel it.
     */
    private Future pullTask;
    
    /**
     * Keeps start and stop from repeating their work; both methods are synchronized, so the flag
     * is read and written under the instance lock.
     */
    private boolean started = false;

    /**
     * One listener instance serves every channel, and stop hands the same reference to unregister.
     */
    private final CloudControlCallback cloudListener =
            new CloudControlListener();
    
    /**
     * Maps each sent request id to its channel name. An entry is added when a request goes out and
     * removed in onSearchComplete, which drops any response whose id has no channel.
     */
    private volatile Map<Integer, String> requestTypes =
            new ConcurrentHashMap<>();

    /**
     * Shared response handler for every request sent from this class.
     */
    SearchResponse searchCallback = new SearchCallback();

    private BmesManager() {}

    /**
     * Each holder class builds its object lazily and thread-safely on the first call to the
     * matching getter.
     */
    private static final class SingletonHolder {
        private static final BmesManager instance =
                new BmesManager();
    }

    private static final class ConfigHolder {
        private static final BmesEventBus config =
                new BmesEventBus();
    }

    private static final class RegistryHolder {
        private static final ChannelRegistry registry =
                new ChannelRegistry();
    }

    /**
     * The cache file is opened on the first getStore call and needs the application context at
     * that point.
     */
    private static final class StoreHolder {
        private static final DiskCache store =
                DiskCache.create(AppContextProvider.getContext(),
                        DiskCache.getCacheFile(AppContextProvider.getContext(), FILE_SUFFIX));
    }

    static DiskCache getStore() {
        return StoreHolder.store;
    }
    
    public static BmesEventBus getDispatcher() {
        return ConfigHolder.config;
    }
    
    public static ChannelRegistry getRegistry() {
        return RegistryHolder.registry;
    }

    public static BmesManager getInstance() {
        return SingletonHolder.instance;
    }
    
    /**
     * Builds a message from the handler's result class and dispatches it only when its value type
     * is AbstractSearchResult. A JSONObject value type is only logged, and any other type is
     * dropped. Channels without a handler or a result class are ignored.
     */
    private void dispatchPbResult(String ccType, 
            AbstractSearchResult pbResult) {
        BmesEventBus dispatcher = getDispatcher();
        ChannelRegistry registry = getRegistry();
        ChannelHandler handler = registry.handlers.get(ccType);
        if (null == handler) return;
        Class resultClass = handler.resultClass;
        if (null != resultClass) {
            BmesMessage msg = EventFactory.createEvent(resultClass);
            Class<?> valueType = msg.getValueType();
            if (valueType.equals(AbstractSearchResult.class)) {
                BmesLogger.log("messageObj type:pb");
                msg.payload = pbResult;
                dispatcher.dispatch(msg);
            } else if (valueType.equals(JSONObject.class)) {
                BmesLogger.log("messageObj type:JSONObject");
            }
        }
    }
    
    /**
     * String counterpart of dispatchPbResult: it dispatches only when the message's value type is
     * String.
     */
    private void dispatchStringResult(String ccType, String messageStr) {
        BmesEventBus dispatcher = getDispatcher();
        ChannelRegistry registry = getRegistry();
        ChannelHandler handler = registry.handlers.get(ccType);
        if (null == handler) return;
        Class resultClass = handler.resultClass;
        if (null != resultClass) {
            BmesMessage msg = EventFactory.createEvent(resultClass);
            Class<?> valueType = msg.getValueType();
            if (valueType.equals(String.class)) {
                BmesLogger.log("messageObj type:String");
                msg.payload = messageStr;
                dispatcher.dispatch(msg);
            } else if (valueType.equals(JSONObject.class)) {
                BmesLogger.log("messageObj type:JSONObject");
            }
        }
    }

    /**
     * Background task that caches a channel's string content and then notifies its handler; mpsdk
     * content is dispatched but never cached.
     */
    class NotifyStringTask extends ConcurrentTask {
        private String type;
        private String content;

        public NotifyStringTask (String type, String content) {
            this.type = type;
            this.content = content;
        }

        @Override
        public void run() {
            // 存储开关处理
            if (null != getStore() &&
                    !"mpsdk".equals(type)) {
                getStore().putString(type, content);
            }

            BmesLogger.log("notifyHandler-" + type);
            dispatchStringResult(type, content);
        }
    }

    /**
     * Background task for nlp responses that carry ads: it caches the raw bytes and dispatches the
     * parsed result.
     */
    class NotifyPbTask extends ConcurrentTask {
        private String type;
        private byte[] data;
        private AbstractSearchResult result;

        public NotifyPbTask (String type, byte[] data, AbstractSearchResult result) {
            this.type = type;
            this.data = data;
            this.result = result;
        }

        @Override
        public void run() {
            // 存储开关处理
            if (null != getStore()) {
                // The pb_ prefix keeps the raw protobuf bytes under a key apart from any string
                // entry stored under the same channel name.
                String sTmp = "pb_" + type;
                getStore().putBytes(sTmp, data);
            }

            BmesLogger.log("notifyHandler-" + type);
            dispatchPbResult(type, result);
        }
    }

    private class SearchCallback implements SearchResponse {

        /**
         * Finds the channel by request id, pulls out the content, then routes by channel. nlp and
         * mpsdk carry protobuf; every other channel carries a JSON object whose content field is
         * forwarded.
         */
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            AbstractSearchResult sr = result.getSearchResult();
            int reqId = result.getRequestId();
            String ccType = requestTypes.get(reqId);
            // An id with no channel, or an empty one, is removed and the response is discarded.
            if (TextUtils.isEmpty(ccType)) {
                requestTypes.remove(reqId);
                return;
            }

            String content = "", rawString = "";

            if (result instanceof SearchError) {
                BmesLogger.log("Manual Req Error: ccType:"
                        + ccType + " errCode:" + ((SearchError) result).getErrorCode());
            } else {
                // 解析result
                if (sr instanceof JsonResult) {
                    rawString = ((JsonResult) sr).getResult();
                    try {
                        JSONObject jsonObject = new JSONObject(rawString);
                        content = jsonObject.getString("content");
                    } catch (JSONException e) {
                        BmesLogger.logException(e);
                    }
                } else if (sr instanceof ByteArrayResult) {
                    byte[] data = ((ByteArrayResult) sr).getResult();

                    // Channels other than nlp and mpsdk send UTF-8 JSON bytes. A null array leaves
                    // content empty, and so does a parse failure, which is logged.
                    if (!"nlp".equals(ccType) &&
                            !"mpsdk".equals(ccType)) {
                        try {
                            if (null != data) {
                                rawString = new String(data, Charset.forName("UTF-8"));
                                JSONObject jsonObject = new JSONObject(rawString);
                                content = jsonObject.getString("content");
                            }
                        } catch (JSONException e) {
                            BmesLogger.logException(e);
                        } catch (NumberFormatException | NullPointerException e) {
                            // ignored
                        }
                    } else {
                        try {
                            SwitchableLog.log(TAG_NAME, "\tSearchEngine path");
                            // More than one decoded message becomes a list result and exactly one
                            // becomes a single result; with none, sr stays the byte-array result.
                            List<MessageMicro> messages = ProtobufUtils.getMessageLiteList(data);
                            if (messages.size() > 1) {
                                sr = new ProtobufListResult(reqId, ccType, messages);
                            } else if (messages.size() == 1) {
                                MessageMicro messageMicro = messages.get(0);
                                sr = new ProtobufResult(reqId, ccType, messageMicro);
                            }
                        } catch (Exception e) {
                            BmesLogger.logException(e);
                        }
                    }
                }
            }

            // BMES数据处理
            if ("nlp".equals(ccType) && null != sr) {
                // 只对有广告的nlp包做处理
                if (result.getSearchResult() instanceof ByteArrayResult) {
                    // The raw bytes are read from the original result, because sr may already have
                    // been replaced by a protobuf wrapper; those bytes are what gets cached.
                    byte[] data = ((ByteArrayResult) result.getSearchResult()).getResult();
                    // nlp responses without ads are neither stored nor dispatched.
                    if (ResponseParser.hasAds(sr)) {
                        ConcurrentManager.executeTask(Module.BMES_MODULE,
                                new NotifyPbTask(ccType, data, sr), ScheduleConfig.forData());
                    }
                }
            } else if ("mpsdk".equals(ccType)) {
                // mpsdk results are dispatched right here in the callback thread's flow and are
                // never cached.
                dispatchPbResult(ccType, sr);
            } else {
                // Other channels are forwarded only when a non-empty content string was extracted,
                // so error responses are only logged.
                if (!TextUtils.isEmpty(content)) {
                    BmesLogger.log(ccType + " request result:" + content);
                    ConcurrentManager.executeTask(Module.BMES_MODULE,
                            new NotifyStringTask(ccType, content), ScheduleConfig.forData());
                } else {
                    BmesLogger.log(ccType + " empty content in: " + rawString);
                }
            }

            // Reached after every routing branch, so an id answered here cannot be matched a
            // second time.
            requestTypes.remove(reqId);
        }

        /**
         * Only logs the error code; no channel is looked up on this path.
         */
        @Override
        public void onSearchError(SearchError result) {
            BmesLogger.log("Manual Req Error: ccType: errCode:" + result.getErrorCode());
        }
    }

    /**
     * Does nothing while already running. Calling getStore first opens the disk cache before any
     * push arrives. Pushes that arrive within the two-second delay make the compensating pull skip
     * its requests.
     */
    public synchronized void start() {
        if (started) return;

        getStore();
        for (String channelName : ChannelRegistry.CHANNEL_NAMES) {
            BmesLogger.log("regCloudControlListener " + channelName);
            CloudControlManager.getInstance().register(channelName, cloudListener);
        }

        // 补偿请求
        if (executor.isShutdown()) {
            executor = NirvanaExecutors.newScheduledExecutor(TAG_NAME, THREAD_POOL_SIZE);
        }
        pullTask = executor.schedule(new ManualPullRunnable(), 2, TimeUnit.SECONDS);

        started = true;

        BmesLogger.log("Start...");
    }

    /**
     * Logs on every call but acts only when started; cancel(true) may interrupt a pull that is
     * already running.
     */
    public synchronized void stop() {
        BmesLogger.log("Stop...");

        if (!started) return;

        for (String channelName : ChannelRegistry.CHANNEL_NAMES) {
            CloudControlManager.getInstance().unregister(channelName, cloudListener);
        }

        started = false;

        if (null != pullTask && !pullTask.isCancelled()) pullTask.cancel(true);
        executor.shutdown();
    }

    /**
     * Runs on the scheduler thread and passes the real requests to the looper only when no push
     * has been recorded yet.
     */
    private class ManualPullRunnable implements Runnable {
        @Override
        public void run() {
            // 无push上来的推送，则进行补偿
            if (0 == commandFlags) {
                BmesLogger.log("ManualPullRequest...");
                LooperManager.executeTask(Module.BMES_MODULE,
                        new ManualPullTask(), ScheduleConfig.forData());
            }
        }
    }

    private class ManualPullTask extends LooperTask {

        @Override
        public void run() {
            // Checked again because a push may arrive between the scheduler handing off this task
            // and the looper running it.
            if (0 != commandFlags) return;

            for (ChannelHandler handler : getRegistry().handlerList) {
                SearchParams params = handler.searchParams;
                // Handlers without search params have nothing to request and are skipped.
                if (null == params) continue;
                int requestId = SearchControl.searchRequest(new CommonSearchWrapper(params),
                        searchCallback);
                // Records the channel under the returned id so the callback can route the
                // response.
                requestTypes.put(requestId, handler.channel);
            }
        }
    }

    private class CloudControlListener implements CloudControlCallback {
        @Override
        public void onCloudControlResult(String command, JSONObject packageJson) {
            // Each of the four known commands sets its own bit (pushstatus 1, nlp 2, mpsdk 4,
            // noticebar 8). Any of them makes commandFlags non-zero, so later compensating pulls
            // are skipped; other commands leave it unchanged.
            BmesLogger.log("BmesCCListener:onCloudControlResult:command:" + command
                    + " content:" + packageJson);

            // 记录
            switch (command) {
                case "nlp":
                    commandFlags |= 2;
                    break;
                case "mpsdk":
                    commandFlags |= 4;
                    break;
                case "noticebar":
                    commandFlags |= 8;
                    break;
                case "pushstatus":
                    commandFlags |= 1;
                    break;
            }

            ChannelRegistry registry = getRegistry();
            ChannelHandler handler = registry.handlers.get(command);
            if (null != handler) {
                // data_type defaults to 1 when the field is missing or not an integer.
                int dataType = 1;
                try {
                    dataType = packageJson.getInt("data_type");
                } catch (Exception e) {
                    BmesLogger.log("no data_type");
                }

                if (dataType == 1) {
                    // For data_type 1, a non-periodic handler gets the pushed JSON itself, cached
                    // and dispatched. A periodic handler with search params instead triggers a
                    // fresh request, whose answer comes back through searchCallback.
                    if (!handler.periodic && null != getStore()) {
                        ConcurrentManager.executeTask(Module.BMES_MODULE,
                                new NotifyStringTask(command, packageJson.toString()),
                                ScheduleConfig.forData());
                    }

                    // 检查需要持续补偿请求的包类型
                    if (null != handler.searchParams && handler.periodic) {
                        LooperManager.executeTask(Module.BMES_MODULE,
                                new LooperTask() {
                                    @Override
                                    public void run() {
                                        // Runs on the looper and records the channel under the new
                                        // id, the same way ManualPullTask does.
                                        int requestId = SearchControl.searchRequest(new CommonSearchWrapper(handler.searchParams),
                                                searchCallback);
                                        requestTypes.put(requestId, handler.channel);
                                    }
                                }, ScheduleConfig.forData());
                    }
                } else {
                    // 将云控下来的内容直接回调给监听者处理
                    if (null != getStore()) {
                        // Unlike the data_type 1 path, this one ignores the handler's periodic
                        // flag.
                        ConcurrentManager.executeTask(Module.BMES_MODULE,
                                new NotifyStringTask(command, packageJson.toString()),
                                ScheduleConfig.forData());
                    }
                }
            }
        }
    }

}
