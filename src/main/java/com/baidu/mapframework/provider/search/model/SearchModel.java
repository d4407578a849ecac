/*
 * Holds the latest result of each kind of map search in one process-wide instance. onGetResult
 * first sorts an incoming result by its class: error, JSON, protobuf list, single protobuf or raw
 * bytes. It then picks a handler by the numeric result type, which writes a string and often a
 * converted object into the slot named by a ResultKey value and passes the raw protobuf message to
 * ResultCache. Failures leave the slots unchanged and instead set the shared error code, request
 * id and result type, which keep only the latest failure. SearchResolver reads these slots and
 * fields through the package-private getters.
 */
package com.baidu.mapframework.provider.search.model;

import android.os.AsyncTask;

import com.baidu.entity.pb.Bsd;
import com.baidu.entity.pb.Bsl;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.BusSusvrResponse;
import com.baidu.entity.pb.Cen;
import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.Flightprice;
import com.baidu.entity.pb.GlobaltrainList;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.Plane;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Refundcost;
import com.baidu.entity.pb.Rtbus;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.provider.search.util.ErrNoUtil;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.platform.comapi.newsearch.ErrorNoModel;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.PoiRGCDetailResult;
import com.baidu.platform.comapi.search.RTBusResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.SugResult;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.quareto.SearchResultHolder;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered on BMEventBus for SearchResultHolder events at construction, and unregistered by
 * release.
 */
public class SearchModel implements BMEventBus.OnEvent {

    private static final String TAG = "SearchModel";

    /**
     * 49 slots, indexes 0 to 48. The handlers write the arrays without bounds checks, so a new key
     * above TRAIN_ABROAD would throw there, and onGetResult would turn that into an error.
     */
    public static final int CURRENT_MAX_NUM = ResultKey.TRAIN_ABROAD + 1;

    /**
     * Last error code, set by handleSearchError or by the catch in onGetResult. It is never reset
     * when a search succeeds.
     */
    private int errorCode;
    private int errorRequestId;
    /**
     * Per slot, this holds one of three strings: the raw JSON for JSON and byte results, the
     * AddrResult JSON for reverse geocoding, or otherwise the message's canonical class name.
     * SearchResolver uses this string as the ResultCache lookup key.
     */
    private String[] resultStrings = null;
    /**
     * Per slot, either a converted result object or a protobuf message stored as is. Some handlers
     * leave it untouched.
     */
    private Object[] resultObjects = null;
    private int errorResultType;

    public ArrayList<PoiResult> poiResultArr;
    /**
     * Maps a request id to the text saved by saveRequest. It is kept to at most five entries and
     * drained by getRequestInfo.
     */
    private Map<Integer, String> requestInfoMap = new HashMap<>();

    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static SearchModel instance;

    private SearchModel() {
        resultStrings = new String[CURRENT_MAX_NUM];
        resultObjects = new Object[CURRENT_MAX_NUM];
        errorResultType = 0;
        errorCode = 0;
        poiResultArr = new ArrayList<>();

        BMEventBus.getInstance().regist(this,
                Module.SEARCH_FRAMEWORK_MODULE, SearchResultHolder.class);
    }

    /**
     * Creates the instance on first call without locking. After release, a new instance with empty
     * slots is built.
     */
    public static SearchModel getInstance() {
        if (instance == null) {
            instance = new SearchModel();
        }
        return instance;
    }

    /**
     * 检索广播发送
     *
     * @param arg
     */
    public void onGetResult(AbstractSearchResult arg, boolean isInternation) {
        // Error results are handled outside the try block and carry the server's own error code.
        if (arg instanceof SearchError) {
            handleSearchError((SearchError) arg);
            return;
        }
        // Any exception from parsing or from a wrong cast of the message class is caught here. A
        // bad result therefore only sets the error fields and leaves the earlier slots in place.
        try {
            if (arg instanceof JsonResult) {
                handleJsonResult((JsonResult) arg);
            } else if (arg instanceof ProtobufListResult) {
                handleProtobufListResult((ProtobufListResult) arg, isInternation);
            } else if (arg instanceof ProtobufResult) {
                handleProtobufResult((ProtobufResult) arg, isInternation);
            } else if (arg instanceof ByteArrayResult) {
                handleByteArrayResult((ByteArrayResult) arg);
            }
        } catch (Exception e) {
            errorResultType = arg.getResultType();
            // ErrorNoModel combines the fixed 10 with the failing result type to form the code
            // later read through getErrorCode.
            int baselineError = ErrorNoModel.getBaselineError(errorResultType, 10);
            errorCode = baselineError;
            errorRequestId = arg.getRequestId();
        }
    }

    /**
     * 清理资源
     */
    void release() {
        // Clearing the static reference first means the next getInstance builds a fresh model.
        // This object keeps its arrays but no longer receives bus events.
        instance = null;
        BMEventBus.getInstance().unregist(this);
    }

    int getErrorCode() {
        return errorCode;
    }

    int getErrorRequestId() {
        return errorRequestId;
    }

    /**
     * Maps a numeric error to the user message. Values over 100000 are looked up in ErrNoUtil, and
     * a set of known codes gets fixed texts. Anything else, for example 500, falls through to the
     * generic search-error text.
     */
    public String getErrorInfo(int error) {
        if (error > 100000) {
            return ErrNoUtil.getErrInfo(error);
        } else if (error == -100 || error == -101 || error == 101 || error == 102 ||
                error == 1060) {
            return "网络暂时无法连接，请稍后重试";
        } else if (error == 3) {
            return "网络暂时无法连接，请稍后重试";
        } else if (error == 8) {
            return "网络暂时无法连接，请稍后重试";
        } else if (error == 21) {
            return "未搜索到结果";
        } else if (error == 404) {
            return "服务异常,请稍后重试";
        } else if (error == 1) {
            return "用户请求取消";
        } else if (error == 11) {
            return "未搜索到结果";
        } else if (error == 12) {
            return "该城市暂不支持公交";
        } else if (error == 13) {
            return "抱歉，暂不支持跨城市公交查询";
        } else if (error == 14) {
            return "距离太近，建议步行前往";
        } else if (error == 1061) {
            return "网络未连接，请检查网络设置后重试";
        } else if (error == 111111113) {
            return "抱歉，没有地铁优先方案\n请选择其他出行方案";
        } else {
            return "搜索出错";
        }
    }

    /**
     * Formats a code for display; for example, 404 gives "(404)".
     */
    public String getErrorNoTextInfo(int errorCode) {
        return "(" + errorCode + ")";
    }

    /**
     * Returns the text saved for the id, or an empty string when none was saved. The entry is
     * removed either way, so a second call for the same id returns an empty string.
     */
    public String getRequestInfo(int requestId) {
        String requestInfo = "";
        if (!requestInfoMap.isEmpty()) {
            if (requestInfoMap.containsKey(requestId)) {
                requestInfo = requestInfoMap.get(requestId);
            }
        }
        // 获取异常结果对应信息之后，清空缓存
        requestInfoMap.remove(requestId);
        return requestInfo;
    }

    int getErrorResultType() {
        return errorResultType;
    }

    /**
     * Bounds-checked read: negative indexes such as ErrorCommon, and indexes of 49 and above,
     * return null.
     */
    Object getResultObject(int index) {
        if (index >= 0 && index < resultObjects.length) {
            return resultObjects[index];
        }
        return null;
    }

    String getResultString(int index) {
        if (index >= 0 && index < resultStrings.length) {
            return resultStrings[index];
        }
        return null;
    }

    @Override
    public void onEvent(Object event) {
        // Only SearchResultHolder events go further; anything else is ignored.
        if (event instanceof SearchResultHolder) {
            onEventMainThread((SearchResultHolder) event);
        }
    }

    void onEventMainThread(SearchResultHolder event) {
        if (event == null) {
            return;
        }
        AbstractSearchResult searchResult = event.getResult();
        if (searchResult == null) {
            return;
        }
        searchResult.getRequestId();
        searchResult.getResultType();
    }

    /**
     * Stores the object when the index is in range, then for three slots also adds it to
     * ResultCache with a fixed result type and request id -1. Because the slot now holds the
     * object, it is passed both as the message and as the result object. An object that is not a
     * MessageMicro, or not a PoiResult for PoiList, throws ClassCastException.
     */
    void insertResultObject(int index, Object object) {
        if (index >= 0 && index < resultObjects.length) {
            resultObjects[index] = object;
        }

        switch (index) {
            // 步行
            case ResultKey.FootRoute:
                // The type numbers 31, 48 and 11 match the protobuf result types that fill the
                // same slots in handleProtobufResult.
                addToResultCache((MessageMicro) object, resultObjects[ResultKey.FootRoute],
                        31,
                        -1);
                break;
            // 公交
            case ResultKey.BusCrossCityRoute:
                addToResultCache((MessageMicro) object, resultObjects[ResultKey.BusCrossCityRoute],
                        48, -1);
                break;

            case ResultKey.PoiList:
                addToResultCache((PoiResult) object, resultObjects[ResultKey.PoiList],
                        11, -1);
                break;
            default:
                break;
        }

    }

    /**
     * Out-of-range indexes are silently ignored.
     */
    void insertResultString(int index, String obj) {
        if (index >= 0 && index < resultStrings.length) {
            resultStrings[index] = obj;
        }
    }

    /**
     * When five entries already exist, the whole map is cleared before the put. The sixth saved
     * request therefore leaves a map holding only itself. An id saved again replaces its earlier
     * text.
     */
    public void saveRequest(int requestId, String data) {
        if (requestInfoMap.size() >= 5) {
            requestInfoMap.clear();
        }
        requestInfoMap.put(requestId, data);
    }

    /**
     * Records the failure for later lookup and passes the code and request id to ErrNoUtil's debug
     * store. No slot changes.
     */
    private void handleSearchError(SearchError error) {
        errorResultType = error.getResultType();
        errorCode = error.getErrorCode();
        errorRequestId = error.getRequestId();
        ErrNoUtil.saveErrorDetailDebug(errorCode, errorRequestId);
    }

    /**
     * Parses JSON text by result type into a helper object. Slots change only when the parser
     * returns true, so a failed parse keeps the previous slot values. Type 4 shares the
     * CENTER_CITY slot with the protobuf handler.
     */
    private void handleJsonResult(JsonResult result) {
        int resultType = result.getResultType();
        String resultJson = result.getResult();
        switch (resultType) {
            case 4:
                CityInfo cityInfoResult = new CityInfo();
                if (ResultHelper.parseStringToCityInfoResult(resultJson, cityInfoResult)) {
                    // The raw JSON is kept so querySearchResultJson can rebuild it into a
                    // JSONObject.
                    resultStrings[ResultKey.CENTER_CITY] = resultJson;
                    resultObjects[ResultKey.CENTER_CITY] = cityInfoResult;
                }
                break;
            case 33: // 逆地址编码
                PoiRGCDetailResult poiRGCDetailResult = new PoiRGCDetailResult();
                poiRGCDetailResult.setRequestId(result.getRequestId());
                if (ResultHelper.parseStringToPoiRGCDetailResult(resultJson, poiRGCDetailResult)) {
                    resultStrings[ResultKey.PoiRGCDetail] = resultJson;
                    resultObjects[ResultKey.PoiRGCDetail] = poiRGCDetailResult;
                }
                break;
            case 500: // 短串求长串
            case 508:
                ShareUrlResult shareUrlResult = new ShareUrlResult();
                shareUrlResult.setRequestId(result.getRequestId());
                if (ResultHelper.parseStringToShareUrlResult(resultJson, shareUrlResult)) {
                    resultStrings[ResultKey.ShareUrl] = resultJson;
                    resultObjects[ResultKey.ShareUrl] = shareUrlResult;
                }
                break;
            case 510: // poi补充检索
                PoiBKGResult poiBKGResult = new PoiBKGResult();
                poiBKGResult.setRequestId(result.getRequestId());
                if (ResultHelper.parseStringToPoiPKGResult(resultJson, poiBKGResult)) {
                    resultStrings[ResultKey.PoiBKG] = resultJson;
                    resultObjects[ResultKey.PoiBKG] = poiBKGResult;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches one protobuf message by result type. The slot string gets the message class name,
     * converters fill the slot object where one exists, and the message goes to ResultCache with
     * this request id. A message of the wrong class for its type throws ClassCastException, which
     * onGetResult reports as an error. Unknown types change nothing.
     */
    private void handleProtobufResult(final ProtobufResult arg, final boolean isInternation) {
        final int resultType = arg.getResultType();
        final int requestId = arg.getRequestId();
        final MessageMicro messageLite = arg.getResult();
        switch (resultType) {
            case 2: // 城市信息
                resultStrings[ResultKey.CityInfo] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.CityInfo] =
                        PoiPBConverter.convertCityInfo((CityResult) messageLite);
                addToResultCache(messageLite, resultObjects[ResultKey.CityInfo], resultType,
                        requestId);
                break;
            case 7: // 城市列表
                resultStrings[ResultKey.CityList] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.CityList] =
                        PoiPBConverter.convertCityResult((TrafficCitys) messageLite);
                addToResultCache(messageLite, resultObjects[ResultKey.CityList], resultType,
                        requestId);
                break;
            case 23: // 地址列表
                resultStrings[ResultKey.AddrList] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.AddrList] =
                        PoiPBConverter.covertNewAddrListResult((TrafficPois) messageLite);
                addToResultCache(messageLite, resultObjects[ResultKey.AddrList], resultType,
                        requestId);
                break;
            case 26:
            case 28:
                resultStrings[ResultKey.SpecialQuery] = messageLite.getClass().getCanonicalName();
                // No object is built here, so the cache item takes whatever the slot already holds
                // from insertResultObject, which may be null.
                addToResultCache(messageLite, resultObjects[ResultKey.SpecialQuery], resultType,
                        requestId);
                break;
            case 31: // 步行方案
                resultStrings[ResultKey.FootRoute] = messageLite.getClass().getCanonicalName();
                // Route results keep no converted object; the cache item holds only the message.
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 801:
                resultStrings[ResultKey.MCarRoute] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 808:
                resultStrings[ResultKey.TrafficRoute] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 952:
                resultStrings[ResultKey.RouteSearch] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 6: // Poi详情检索
                resultStrings[ResultKey.PoiDetail] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.PoiDetail] =
                        PoiPBConverter.convertPoiDetailInfo(resultType, (Inf) messageLite);
                addToResultCache(messageLite, resultObjects[ResultKey.PoiDetail], resultType,
                        requestId);
                break;
            case 932: // 反地理编码检索
                // Reverse geocoding is parsed on an AsyncTask worker thread. The slot writes
                // therefore happen off the calling thread, after onGetResult has returned, and an
                // exception there is outside its try block. This is the one case in this method
                // that forwards the result onward.
                new AsyncTask<ProtobufResult, Integer, Boolean>() {
                    @Override
                    protected Boolean doInBackground(ProtobufResult... result) {
                        AddrResult addrResult = new AddrResult();
                        addrResult.setRequestId(result[0].getRequestId());
                        boolean addrResultRet = ResultHelper
                                .parseStringToAddrResult(result[0].getResult(), addrResult);
                        if (addrResultRet) {
                            resultStrings[ResultKey.ReGeocoding] = addrResult.toJson();
                            resultObjects[ResultKey.ReGeocoding] = addrResult;
                            addToResultCache(messageLite, resultObjects[ResultKey.ReGeocoding],
                                    resultType, requestId);
                        }
                        return addrResultRet;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // Runs after parsing, whether or not it succeeded. It sends the original
                        // result to the international or the baseline dispatcher, depending on the
                        // flag given to onGetResult.
                        if (isInternation) {
                            SearchOfflineInternational.getInstance()
                                    .onIntetnationResponse(arg);
                        } else {
                            SearchBaseLineDispatcher.getInstance().dispatchResponse(arg);
                        }
                    }
                }.execute(arg);
                break;
            case 941: // 公交详情检索
                resultStrings[ResultKey.BusDetail] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.BusDetail] =
                        BusDetailResult.fromPB((Bsl) messageLite);
                // The converted BusDetailResult goes to the slot, but the cache item carries only
                // the message.
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 506: // 地点输入提示
                // sug两个
                resultStrings[ResultKey.Suggestion] = messageLite.getClass().getCanonicalName();
                // Type 506 arrives as one of two message classes. SusvrResponse is converted and
                // cached with its SugResult, while BusSusvrResponse is cached alone. Any other
                // class only sets the slot string.
                if (messageLite instanceof SusvrResponse) {
                    SugResult sugResult = PoiPBConverter
                            .convertSuggestResult((SusvrResponse) messageLite);
                    sugResult.setRequestId(arg.getRequestId());
                    resultObjects[ResultKey.Suggestion] = sugResult;
                    addToResultCache(messageLite, resultObjects[ResultKey.Suggestion], resultType,
                            requestId);
                } else if (messageLite instanceof BusSusvrResponse) {
                    addToResultCache(messageLite, null, resultType, requestId);
                }
                break;
            case 4:// 行政区域中心点
                resultStrings[ResultKey.CENTER_CITY] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.CENTER_CITY] = PoiPBConverter
                        .convertCenInfo((Cen) messageLite);
                addToResultCache(messageLite, resultObjects[ResultKey.CENTER_CITY], resultType,
                        requestId);
                break;
            case 951:
                resultStrings[ResultKey.PoiNewBKG] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, resultObjects[ResultKey.PoiNewBKG], resultType,
                        requestId);
                break;
            case 955:// 公交站点详情
                resultStrings[ResultKey.BUS_STATION_DETAIL_KEY] = messageLite.getClass()
                        .getCanonicalName();
                resultObjects[ResultKey.BUS_STATION_DETAIL_KEY] = (Bsd) messageLite;
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 948:// 航班列表
                resultStrings[ResultKey.FLIGHT_LIST_KEY] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.FLIGHT_LIST_KEY] = (Plane) messageLite;
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 949:// 航班价格
                resultStrings[ResultKey.FLIGHT_PRICE_KEY] = messageLite.getClass()
                        .getCanonicalName();
                resultObjects[ResultKey.FLIGHT_PRICE_KEY] = (Flightprice) messageLite;
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 950:// 航班退票费
                resultStrings[ResultKey.FLIGHT_REFUND_COST_KEY] = messageLite.getClass()
                        .getCanonicalName();
                resultObjects[ResultKey.FLIGHT_REFUND_COST_KEY] = (Refundcost) messageLite;
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 953:
                resultStrings[ResultKey.PoiKuang] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, resultObjects[ResultKey.PoiKuang], resultType,
                        requestId);
                break;
            case 956:
                resultStrings[ResultKey.BUS_NAVI] = messageLite.getClass().getCanonicalName();
                // Bus-navigation, future-bus and shuttle messages are stored as slot objects only,
                // with no ResultCache entry.
                resultObjects[ResultKey.BUS_NAVI] = (Bus) messageLite;
                break;
            case 957:
                resultStrings[ResultKey.BUS_FUTURE] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.BUS_FUTURE] = (Bus) messageLite;
                break;
            case 958: // 高铁海外数据
                resultStrings[ResultKey.TRAIN_ABROAD] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.TRAIN_ABROAD] = (GlobaltrainList) messageLite;
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            // Types 11, 12, 21 and 302 all write the PoiList slot, so the latest of them wins.
            case 11: // poi列表检索
            case 12:
                resultStrings[ResultKey.PoiList] = messageLite.getClass().getCanonicalName();
                // As with SpecialQuery, the cache gets whatever object the slot already holds.
                addToResultCache(messageLite, resultObjects[ResultKey.PoiList], resultType,
                        requestId);
                break;
            case 21:// 地点检索
            case 302:
                resultStrings[ResultKey.PoiList] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, resultObjects[ResultKey.PoiList], resultType,
                        requestId);
                break;
            case 14: // 公交方案
                resultStrings[ResultKey.BusRoute] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType,
                        requestId);
                break;
            case 923: // 步行路径检索
                resultStrings[ResultKey.Walk_Search] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 926: // 骑行线路规划
                resultStrings[ResultKey.BikeRoute] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 51:
                resultStrings[ResultKey.IndoorRoute] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 300:
                resultStrings[ResultKey.ClientInvoke] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 48:
                resultStrings[ResultKey.BusCrossCityRoute] =
                        messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 15:
                resultStrings[ResultKey.BusList] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 943:
                resultStrings[ResultKey.RTBus] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.RTBus] = RTBusResult
                        .parsePBToRTBusResult(((Rtbus) messageLite));
                // The slot gets the converted RTBusResult, while the cache item holds only the
                // message.
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 916:
                resultStrings[ResultKey.RTBL] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;

            case 303: // 地铁公交POI
                resultStrings[ResultKey.PoiListForSet] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, resultObjects[ResultKey.PoiListForSet], resultType,
                        requestId);
                break;

            case 944:
                resultStrings[ResultKey.SHUTTLEBUS] = messageLite.getClass().getCanonicalName();
                resultObjects[ResultKey.SHUTTLEBUS] = (Bus) messageLite;
                break;

            case 928:
                resultStrings[ResultKey.RunningRoute] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);
                break;
            case 927: // 骑行搜索
                resultStrings[ResultKey.BIKE_Search] = messageLite.getClass().getCanonicalName();
                addToResultCache(messageLite, null, resultType, requestId);

                break;
            default:
                break;
        }
    }

    private void handleProtobufListResult(ProtobufListResult result, boolean isInternation) {
        // Each element is handled on its own, using the list's request id and result type. Result
        // entries are skipped, Voice goes to the VOICERESULT slot, and the rest are rewrapped as
        // single results. When several elements map to one slot, each overwrites it and the last
        // one stays.
        for (int i = 0; i < result.getResult().size(); i++) {
            Object object = result.getResult().get(i);
            if (object instanceof com.baidu.entity.pb.Result) {
                // Result 类型不处理
            } else if (object instanceof Voice) {
                resultStrings[ResultKey.VOICERESULT] = object
                        .getClass().getCanonicalName();
                addToResultCache((MessageMicro) object, resultObjects[ResultKey.VOICERESULT],
                        result.getResultType(), result.getRequestId());
            } else {
                // Rewrapping lets handleProtobufResult pick the slot by the list's result type,
                // not by the element's class.
                handleProtobufResult(new ProtobufResult(result.getRequestId(), //
                        result.getResultType(), (MessageMicro) object), isInternation);
            }
        }
    }

    /**
     * Decodes the bytes as UTF-8 text. Only type 49, real-time bus, is handled, and its slot
     * changes only on a successful parse.
     */
    private void handleByteArrayResult(ByteArrayResult result) throws Exception {
        int resultType = result.getResultType();
        String realTimeBusResult = new String(result.getResult(), "utf-8");
        switch (resultType) {
            case 49: // 实时公交位置信息查询
                RTBusResult rtBusResult = new RTBusResult();
                rtBusResult.setRequestId(result.getRequestId());
                boolean rtbusResultRet = ResultHelper
                        .parseStringToRTBusResult(realTimeBusResult, rtBusResult);
                if (rtbusResultRet) {
                    // Shares the RTBus slot with protobuf type 943, so whichever result arrives
                    // last is kept.
                    resultStrings[ResultKey.RTBus] = realTimeBusResult;
                    resultObjects[ResultKey.RTBus] = rtBusResult;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Wraps the message, converted object, result type and request id into one ResultCache item.
     */
    private void addToResultCache(MessageMicro messageLite, Object resultObject, int resultType,
                                  int requestID) {
        ResultCache.getInstance()
                .add(new ResultCache.Item(messageLite, resultObject, resultType, requestID));
    }

}
