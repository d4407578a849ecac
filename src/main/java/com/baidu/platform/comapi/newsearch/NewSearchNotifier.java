/*
 * Turns completion messages from the native search engine into results for the searcher that asked
 * for them. One lazily built instance registers a main-looper handler for messages 2000, 2008 and
 * 4099. Each message carries a result type in arg1, an error code in arg2 and a request id as a
 * Long in obj. The id picks the SearcherImpl out of SearcherMapper, and the entry is removed at
 * once so a request is answered no more than once. Errors are reported straight from the handler.
 * Successes are fetched and preprocessed on a worker task, then handed back through a LooperTask.
 */
package com.baidu.platform.comapi.newsearch;

import android.annotation.SuppressLint;
import android.os.Message;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.newsearch.exception.JsonResultException;
import com.baidu.platform.comapi.newsearch.exception.PreProcessException;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.quareto.SearchResultHolder;
import com.baidu.platform.comjni.engine.MessageProxy;

class NewSearchNotifier {

    /**
     * Returns the single instance; the first call initialises Holder, which runs the constructor
     * and so registers the message handlers.
     */
    public static NewSearchNotifier getInstacne() {
        return Holder.INSTANCE;
    }

    /**
     * Forwards a result or error to the searcher's analyser; a null searcher, or a searcher
     * without an analyser, makes this a no-op and the result is dropped.
     */
    void notifyAnalysis(SearcherImpl searcher, AbstractSearchResult result) {
        if (searcher != null) {
            SearchAnalysiser analysiser = searcher.getSearchAnalysiser();
            if (analysiser != null) {
                analysiser.analysisBaseLineNotifier(result);
            }
        }
    }

    /**
     * Removes the handler for the same three ids that registerHandlers adds; registerHandlers is
     * private and only the constructor calls it, so the singleton gets no engine messages
     * afterwards.
     */
    void unregisterHandlers() {
        MessageProxy.unRegisterMessageHandler(2000,
                resultHandler);
        MessageProxy.unRegisterMessageHandler(2008,
                resultHandler);
        MessageProxy.unRegisterMessageHandler(4099,
                resultHandler);
    }

    private void registerHandlers() {
        MessageProxy.registerMessageHandler(2000,
                resultHandler);
        MessageProxy.registerMessageHandler(2008,
                resultHandler);
        MessageProxy.registerMessageHandler(4099,
                resultHandler);
    }

    /**
     * Java runs the resultHandler field initializer before this body, so the handler passed to
     * MessageProxy here is already built.
     */
    private NewSearchNotifier() {
        registerHandlers();
    }

    private void dispatchMessage(Message msg) {

        // obj must be a Long: anything else throws ClassCastException and null throws
        // NullPointerException, before any searcher is touched. intValue keeps only the low 32
        // bits of the id.
        int msgWhat = msg.what;
        int resultType = msg.arg1;
        int errorCode = msg.arg2;
        int uid = ((Long) msg.obj).intValue();

        // Runs before the searcher lookup, so the event is posted even when no searcher is waiting
        // for this id.
        postProtocolEvent(msgWhat, resultType, errorCode);

        switch (msgWhat) {
            case 2008:
            case 2000:
            case 4099:
                SwitchableLog.debug(TAG, "requestId -> " + uid);
                SwitchableLog.debug(TAG, "errorCode -> " + errorCode);
                SwitchableLog.debug(TAG, "resultType -> " + resultType);

                SearcherImpl searcher = SearcherMapper.getInstance().get(uid);
                if (searcher == null) {
                    SwitchableLog.debug(TAG, "No searcher found!");
                    return;
                }

                // The mapping is removed before the outcome is known, so a second message with the
                // same id finds no searcher and is ignored.
                SearcherMapper.getInstance().remove(uid);

                if (errorCode != 0) {
                    // An error with result type 510 is dropped: the searcher is already unmapped,
                    // so it never hears of this request again.
                    if (resultType == 510) {
                        return;
                    } else {
                        // The code is remapped by mapErrorCode, e.g. errorCode 111000002 with
                        // resultType 48 becomes 111200002.
                        SearchError error =
                                new SearchError(uid, resultType, "",
                                        mapErrorCode(resultType, errorCode));
                        notifyAnalysis(searcher, error);
                    }
                } else {
                    // Fetching and preprocessing run off the handler thread; msgWhat, uid,
                    // resultType, errorCode and searcher are effectively final locals captured by
                    // the task.
                    ConcurrentManager.executeTask(Module.SEARCH_FRAMEWORK_MODULE, new ConcurrentTask() {
                        @Override
                        public void run() {
                            AbstractSearchResult result = null;
                            try {
                                if (msgWhat == 2008) {
                                    result = searcher.getPbResultInternal(uid, resultType, errorCode);
                                } else if (msgWhat == 2000) {
                                    result = searcher.getJsonResultInternal(uid, resultType, errorCode);
                                } else {
                                    throw new IllegalStateException("Never got here!");
                                }
                                ResultPreProcessor.preProcessResult(result);
                            } catch (ProtobufResultException pbe) {
                                SwitchableLog.printException(TAG, "", pbe);
                                // A protobuf failure becomes a SearchError whose code ErrorNoModel
                                // derives from resultType and 1; a JSON failure below uses 2.
                                result = new SearchError(uid, resultType, "", ErrorNoModel.getBaselineError(resultType,
                                        1));
                            } catch (JsonResultException jre) {
                                SwitchableLog.printException(TAG, "", jre);
                                result = new SearchError(uid, resultType, "", ErrorNoModel.getBaselineError(resultType,
                                        2));
                            } catch (PreProcessException e) {
                                SwitchableLog.printException(TAG, "", e);
                                // A preprocessing failure keeps its own code and has the result
                                // that failed attached, so the analyser can still inspect it.
                                SearchError error = new SearchError(uid, resultType, "", e.getErrorCode());
                                error.setSearchResult(result);
                                result = error;
                            }
                            // Whatever result or error was built, it is delivered through a
                            // LooperTask rather than by calling notifyAnalysis from the worker.
                            LooperManager.executeTask(Module.SEARCH_FRAMEWORK_MODULE, new ResultTask(searcher, result), ScheduleConfig.forData());
                        }
                    }, ScheduleConfig.forData());
                }
                break;
            default:
                break;
        }
    }

    private void postProtocolEvent(int what, int resultType, int errorCode) {
        // 4099 消息、resultType 为 0 且 errorCode 为 1 或 2 时，经事件总线发出一个 ProtobufResult
        if (what == 4099 && resultType == 0) {
            if (errorCode > 0 && errorCode < 3) {
                // The event carries the fixed arguments -1 and 31 and no payload, not the
                // message's request id.
                ProtobufResult pbResult = new ProtobufResult(-1,
                        31, null);
                SearchResultHolder holder = new SearchResultHolder(pbResult);
                BMEventBus.getInstance().post(holder);
            }
        }
    }

    /**
     * Only the nine listed codes are shifted: by 100000 for resultType 14 and by 200000 for
     * resultType 48. E.g. 111000100 with type 14 gives 111100100; the same code with any other
     * type comes back unchanged, and 0 returns at once.
     */
    private int mapErrorCode(int resultType, int errorCode) {
        int possibleRet = errorCode;

        if (errorCode == 0) {
            return possibleRet;
        }

        switch (possibleRet) {
            case 111000001:
            case 111000002:
            case 111000003:
            case 111000004:
            case 111000005:
            case 111000006:
            case 111000100:
            case 111090001:
            case 111090002:
                if (resultType == 14) {
                    possibleRet += 100000;
                } else if (resultType == 48) {
                    possibleRet += 200000;
                }
                break;
            default:
                break;
        }

        return possibleRet;
    }

    /**
     * Receives engine messages on the main looper for the map-engine module. As an anonymous inner
     * class it holds a reference to this notifier, and it forwards every message to
     * dispatchMessage.
     */
    @SuppressLint("HandlerLeak")
    private MainLooperHandler resultHandler = new MainLooperHandler(Module.MAP_ENGINE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            NewSearchNotifier.this.dispatchMessage(msg);
        }
    };

    /**
     * Carries the searcher and the finished result from the worker task to a looper, where run
     * hands them to notifyAnalysis.
     */
    private class ResultTask extends LooperTask {
        SearcherImpl searcher;
        AbstractSearchResult result;

        ResultTask(SearcherImpl searcher, AbstractSearchResult result) {
            this.result = result;
            this.searcher = searcher;
        }

        @Override
        public void run() {
            notifyAnalysis(searcher, result);
        }
    }

    /**
     * The JVM initialises Holder once, on first access from getInstacne, so INSTANCE is created a
     * single time even with concurrent callers.
     */
    private static final class Holder {
        private static final NewSearchNotifier INSTANCE = new NewSearchNotifier();
    }

    /**
     * Tag for all SwitchableLog output from this class.
     */
    public static final String TAG = NewSearchNotifier.class.getSimpleName();

}
