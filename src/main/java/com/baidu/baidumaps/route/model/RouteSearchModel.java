/*
 * Singleton Observable that turns route search messages into stored results and observer
 * notifications carrying a type code. handleMessage branches on msg.what: car route responses are
 * copied and handed to CarRouteParseTask through ConcurrentManager, which calls back into
 * getMessageList and dispatchResultData, or into applyRouteType via CarRouteErrorTask. Refresh
 * messages are decoded inline for dispatchCarResult, and route-type messages call applyRouteType.
 * Results go to SearchResolver, RouteUtil's cache or RouteNaviHelper before observers hear of
 * them. Observable delivers only after setChanged, so every notifying path calls it first.
 */
package com.baidu.baidumaps.route.model;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidunavis.NavisManager;
import com.baidu.baidunavis.control.NavSearchController;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.statistics.UserdataLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.util.PlatformLog;
import com.baidu.platform.comapi.util.ThreadUtils;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.List;
import java.util.Observable;

public class RouteSearchModel extends Observable {

    private static RouteSearchModel instance;
    /**
     * Last type stored by applyRouteType or setRouteType; each change notifies observers with 0.
     */
    public int routeType = 0;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RouteSearchModel getInstance() {
        if (instance == null) {
            instance = new RouteSearchModel();
        }

        return instance;
    }

    /**
     * Expects msg.obj to be a Bundle: another type fails the cast, and a null obj fails at
     * containsKey. Returns null when the key is missing, the bytes are null, or decoding throws
     * IOException; otherwise returns the decoded list.
     */
    final List<MessageMicro> getMessageList(Message msg, String messageType) {
        List<MessageMicro> messagelist = null;
        Bundle data = (Bundle) msg.obj;
        if (data.containsKey(messageType)) {
            byte[] messagebuffer = data.getByteArray(messageType);
            if (messagebuffer != null) {
                try {
                    messagelist = ProtobufUtils.getMessageLiteList(messagebuffer);
                } catch (IOException e) {
                }
            }
        }
        return messagelist;
    }

    /**
     * Returns 2 when obj is not a Bundle, but a Bundle lacking the key gives getInt's 0.
     * dispatchCarResult maps 2 to type 30 and every other value, 0 included, to 29.
     */
    private int getRefreshReason(Message msg) {
        int reason = 2;
        if (msg.obj != null && (msg.obj instanceof Bundle)) {
            Bundle data = (Bundle) msg.obj;
            reason = data.getInt("route_refresh_reason");
        }
        return reason;
    }

    /**
     * Passes the requested type through NavSearchController.getNextSearchState and stores that
     * result in both RouteNaviHelper.searchState and routeType before notifying with 0.
     * setRouteType, by contrast, stores its argument unchanged.
     */
    final void applyRouteType(int type) {
        NavSearchController mySerach = NavSearchController.getInstance();
        int queryType = type;
        queryType = mySerach.getNextSearchState(queryType);
        RouteNaviHelper.getInstance().searchState = queryType;
        routeType = queryType;
        setChanged();
        notifyObservers(0);
    }

    /**
     * The parse task keeps this Message and reads what, obj and arg1 later from another thread.
     */
    private void scheduleCarRoute(Message msg) {
        ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, new CarRouteParseTask(this, msg), ScheduleConfig.forData());
    }
	
	/**
	 * Handles only the first element that is a PoiResult, TrafficPois or Cars, because the loop
	 * breaks there, so at most one of the three branches below runs per call. Example: [Cars,
	 * PoiResult] handles only the Cars.
	 */
	final void dispatchResultData(List<MessageMicro> messagelist, final int msgType) {
        PoiResult poiResult = null;
        Cars cars = null;
        TrafficPois trafficPois = null;
        for (MessageMicro msg : messagelist) {
            if (msg instanceof PoiResult) {
                poiResult = (PoiResult) msg;
                break;
            } else if (msg instanceof TrafficPois) {
                trafficPois = (TrafficPois) msg;
                break;
            } else if (msg instanceof Cars) {
                cars = (Cars) msg;
                break;
            }
        }
        SwitchableLog.debug("setResultData", " MSG_NAVI_ROUTE_PLAN_RESULT====cars: " + cars + "  poiResult: " + poiResult);
        if (trafficPois != null) { // 路况信息
            AddrListResult result = PoiPBConverter.covertNewAddrListResult(trafficPois);
            // Type 3 is written as a pair: the class name with 0 as the last argument, then the
            // message itself with 1. The car results below follow the same pattern.
            SearchResolver.getInstance().insertSearchResultByType(3, TrafficPois.class.getCanonicalName(),0);
            SearchResolver.getInstance().insertSearchResultByType(3, trafficPois, 1);
            RouteUtil.addToResultCache(trafficPois, result);
            // The changed flag is set now, but delivery is posted through ThreadUtils, so
            // observers receive 3 later.
            setChanged();
            ThreadUtils.post(new Runnable(){

				@Override
				public void run() {
					RouteSearchModel.this.notifyObservers(3);
				}
            	
            });
        }
        if (poiResult != null) {
            // A POI result goes only to RouteNaviHelper, not to SearchResolver or RouteUtil's
            // cache; observers then get 1.
            RouteNaviHelper.getInstance().setPoiResult(poiResult);
            setChanged();
            ThreadUtils.post(new Runnable(){

				@Override
				public void run() {
					RouteSearchModel.this.notifyObservers(1);
				}
            	
            });
        }
        if (cars != null) {
            // 18 is both the lookup key for the cached car result and the default stored type. For
            // 1010 it becomes 28, for 1004 it becomes 34, and every other message type keeps 18.
            int retType = 18;
            // For 1010 the new Cars copies option and walk info from the cached type-18 result.
            // With no cached result, or any exception such as a failed cast, the method returns
            // without storing or notifying.
            if (msgType == 1010) {
                try {
                    Object res = SearchResolver.getInstance().queryMessageLiteResult(retType);
                    if (res != null) {
                        Cars oldCar = (Cars) res;
                        cars.setOption(oldCar.getOption());
                        cars.getContent().setWalkinf(oldCar.getContent().getWalkinf());
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                retType = 28;
            } else if (msgType == 1004) {
                // Here the lookup and cast sit outside any try block, so an exception reaches the
                // calling task; a null cached result still returns quietly.
                Cars oldCar = (Cars) SearchResolver.getInstance().queryMessageLiteResult(retType);
                if (oldCar != null) {
                    cars.setOption(oldCar.getOption());
                    cars.getContent().setWalkinf(oldCar.getContent().getWalkinf());
                } else {
                    return;
                }
                // 用新结果的远程信息替换缓存路线中的远程信息
                if (cars.getContent() != null) {
                    // The cached result's long-distance info is replaced only when the new result
                    // has at least one entry, and null entries are skipped. Example: two new
                    // entries clear the old list and copy both across.
                    int cnt = cars.getContent().getLongDistanceInfoCount();
                    if (oldCar.getContent() != null && cnt > 0) {
                        oldCar.getContent().clearLongDistanceInfo();
                        for (int i = 0; i < cnt; i++) {
                            Cars.Content.LongDistanceInfo info = cars.getContent().getLongDistanceInfo(i);
                            if (info != null) {
                                oldCar.getContent().addLongDistanceInfo(info);
                            }
                        }
                    }
                }
                // RouteUtil's cache receives the updated oldCar, while SearchResolver below
                // receives the new cars under 34.
                RouteUtil.addToResultCache(oldCar, null);
                retType = 34;
            } else {
                RouteUtil.addToResultCache(cars, null);
                // Only this default path, with type 18, sets the end node.
                CarRouteUtils.setEndNode(cars);
            }
            SearchResolver.getInstance().insertSearchResultByType(retType, Cars.class.getCanonicalName(),0);
            SearchResolver.getInstance().insertSearchResultByType(retType, cars, 1);
            setChanged();
            // The anonymous task can capture only effectively final locals, so retType is copied
            // once its last value is known.
            final int finalType = retType;
            WorkerCenter.getInstance().submitTask(new WorkerTask<String, String>("RSNSM-setResultData", null) {
                @Override
                protected String execute() {
                    RouteSearchModel.this.notifyObservers(finalType);
                    return null;
                }
            }, new WorkerConfig(99, 0));
        }
    }

    /**
     * Uses only the first Cars element. It stores the result under 30 when refreshReason is 2 and
     * under 29 otherwise, caches it, and notifies synchronously on the calling thread; a list
     * without Cars does nothing.
     */
    private void dispatchCarResult(List<MessageMicro> messagelist, final int refreshReason) {
        Cars cars = null;
        for (MessageMicro msg : messagelist) {
            if (msg instanceof Cars) {
                cars = (Cars) msg;
                break;
            }
        }
        if (cars != null) {
            int routeResType = 29;
            if (2 == refreshReason) {
                routeResType = 30;
            }
            SearchResolver.getInstance().insertSearchResultByType(routeResType, Cars.class.getCanonicalName(),0);
            SearchResolver.getInstance().insertSearchResultByType(routeResType, cars, 1);
            RouteUtil.addToResultCache(cars, null);
            setChanged();
            notifyObservers(routeResType);
        }
    }

    public void unregisterObservers() {
        deleteObservers();
    }

    /**
     * Only the code modulo 10000 selects the text: 10419 becomes 419 and gets the
     * start-and-end-too-close message. Unmatched codes reach default, which falls through to the
     * no-result text. Java's % keeps the sign, so -419 matches no case and also gets the default.
     */
    public String getErrorMessage(int errorCode) {
        String errorMsg = "未搜索到结果";
        switch (errorCode % 10000) {
            default:
            case 0:
            case 1:
                errorMsg = "未搜索到结果";
                break;

            case 5050:
                errorMsg = "目前未搜索到结果";
                break;

            case 5001:
                errorMsg = "节点输入有误";
                break;

            case 419:
                errorMsg = "起终点过近，建议步行前往";
                break;

            case 5002:
                errorMsg = "起终点过近，建议步行前往";
                break;

            case 606:
            case 450:
                errorMsg = "网络未连接，请检查网络设置后重试";
                break;

            case 5000:
                errorMsg = "请设置完整的起终点";
                break;

            case 5200:
                errorMsg = "获取地理位置失败";
                break;

            case 530:
                errorMsg = "起终点附近道路无法通车，建议步行前往";
                break;

            case 531:
                errorMsg = "起点附近道路无法通车，请合理安排出行方式";
                break;

            case 9000:
                errorMsg = "抱歉，未找到合适的公交方案，请选择其他出行方式规划路线";
                break;

            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
                errorMsg = "网络异常，尝试联网线路规划失败";
                break;

            case 5031:
                errorMsg = "网络异常，尝试联网线路规划失败";
                break;

            case 5030:
                errorMsg = "网络不可用";
                break;

            case 5054:
                errorMsg = "上次算路取消了，需要等一会";
                break;

            case 5055:
                errorMsg = "行政区域数据没有";
                break;

            case 5100:
                errorMsg = "检索失败";
                break;
            case 5201:
                errorMsg = "定位服务未开启";
        }

        return errorMsg;
    }

    /**
     * Before the switch, types 1003, 1021, and 1002 with arg2 other than 1 schedule a statistics
     * report on the navigation module. The report runs independently of the branch taken below.
     */
    public void handleMessage(Message msg) {
        if ((msg.what == 1002 && msg.arg2 != 1)
                || msg.what == 1003 || msg.what == 1021) {
            ConcurrentManager.executeTask(Module.NAV_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    new RouteSearchStatsReporter().reportOnStart();
                }
            }, ScheduleConfig.forData());
        }
        switch (msg.what) {
            case 1003:
                applyRouteType(msg.arg1);
                break;
            case 1002:
            case 1004:
            case 1010:
            case 1020:
                SwitchableLog.debug("RouteSearchModel", msg.what + ",");
                PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_RouteSearchTime", "ResponseBack",
                    SystemClock.elapsedRealtime());
                PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:NET",
                    System.currentTimeMillis());
                PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:PRASE",
                    System.currentTimeMillis());
                // The parse task reads these three fields later on another thread, so they are
                // copied into a Message owned by this call; arg2 and all other fields are dropped.
                Message shallowMsg = new Message();
                shallowMsg.what = msg.what;
                shallowMsg.obj = msg.obj;
                shallowMsg.arg1 = msg.arg1;
                scheduleCarRoute(shallowMsg);
                break;
            case 3020:
                PlatformLog.debug("DrivingMode", "Route New Refresh!");
                List<MessageMicro> messagelist = getMessageList(msg, "pb_data");
                int refreshReason = getRefreshReason(msg);
                // As in CarRouteParseTask, a non-null second or first element is enough; an empty
                // or undecodable list is ignored without any notification.
                if (messagelist != null && messagelist.size() > 1 && messagelist.get(1) != null) {
                    dispatchCarResult(messagelist, refreshReason);
                } else if (messagelist != null && messagelist.size() > 0 && messagelist.get(0) != null) {
                    dispatchCarResult(messagelist, refreshReason);
                }
                break;

            case 3030:
                PlatformLog.debug("DrivingMode", "Driving Mode CalcRoute Success !");
                setChanged();
                // These types pass the Message itself as the notification argument rather than an
                // integer code.
                notifyObservers(msg);
                break;

            case 3040:
                PlatformLog.debug("DrivingMode", "Driving Mode Exit !");
                setChanged();
                notifyObservers(msg);
                break;

            case 3010:
            case 3050:
            case 3060:
                setChanged();
                notifyObservers(msg);
                break;
            case 1021:
                applyRouteType(msg.arg1);
                break;
            case 1031:
                MProgressDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Lets outside code notify observers synchronously with any type code.
     */
    public void notifyChanged(int type) {
        setChanged();
        notifyObservers(type);
    }

    /**
     * Inner, non-static class, so each instance is bound to a model instance. It turns
     * NavisManager's route plan statistics into one UserdataLogStatistics record named prcS, with
     * state, time, error and offline arguments.
     */
    public class RouteSearchStatsReporter {
        public static final int FAILURE = -1;
        public static final int SUCCESS = 1;
        private static final String OFFLINE_KEY = "offline";
        private static final String ERROR_KEY = "err";

        private static final int FLAG_ONE = 1;
        private static final int FLAG_ZERO = 0;

        private static final String STATE_KEY = "sta";
        private static final String RECORD_NAME = "prcS";
        private static final String TIME_KEY = "tm";
        private static final int STATE_MODE_1 = 0x01;
        private static final int STATE_MODE_2 = 0x02;
        private static final int STATE_MODE_3 = 0x03;
        private static final int STATE_MODE_4 = 0x04;
        private static final int STATE_MODE_5 = 0x05;
        private static final int STATE_MODE_6 = 0x06;
        private static final int STATE_OTHER = -1;

        private void reportOnStart() {
            Bundle bundle = NavisManager.getInstance().getRoutePlanStatistics();
            reportResult(bundle);
        }

        /**
         * A null bundle logs nothing. On success, netMode 0 or 2 gives state 4 and netMode 1 or 3
         * gives state 1, and errorType is reset to 0. On failure, error code 419 after modulo
         * 10000 gives state 1; otherwise netMode 0 or 2 gives 5 and netMode 1 or 3 gives 2. Any
         * other netMode gives -1, and on success errorType then keeps its bundle value.
         */
        public void reportResult(Bundle bundle) {
            if (bundle != null) {
                boolean result = bundle.getBoolean("result");
                int errorType = bundle.getInt("failed_type");
                int netMode = bundle.getInt("netmode");
                boolean hasOfflineData = bundle.getBoolean("has_offline_data");
                int hasOfflineDataInt = hasOfflineData ? FLAG_ONE : FLAG_ZERO;
                long resultTime = bundle.getLong("time");
                if (result) {
                    switch (netMode) {
                        case 0:
                        case 2:
                            UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_MODE_4);
                            errorType = 0;
                            break;
                        case 1:
                        case 3:
                            UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_MODE_1);
                            errorType = 0;
                            break;
                        default:
                            UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_OTHER);
                    }
                } else {
                    int errorCode = errorType % 10000;
                    if (419 == errorCode) {
                        UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_MODE_1);
                    } else {
                        switch (netMode) {
                            case 0:
                            case 2:
                                UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_MODE_5);
                                break;
                            case 1:
                            case 3:
                                UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_MODE_2);
                                break;
                            default:
                                UserdataLogStatistics.getInstance().addArg(STATE_KEY, STATE_OTHER);
                        }
                    }

                }
                // Time is passed as a string, error and offline flag as ints; the record is added
                // only after all four arguments are set.
                UserdataLogStatistics.getInstance().addArg(TIME_KEY, "" + resultTime);
                UserdataLogStatistics.getInstance().addArg(ERROR_KEY, errorType);
                UserdataLogStatistics.getInstance().addArg(OFFLINE_KEY, hasOfflineDataInt);
                UserdataLogStatistics.getInstance().addRecord(RECORD_NAME);
            }
        }

    }

    /**
     * Stores the type as given, without getNextSearchState, then notifies observers with 0.
     */
    public void setRouteType(int type) {
        RouteNaviHelper.getInstance().searchState = type;
        routeType = type;
        setChanged();
        notifyObservers(0);
    }
}
