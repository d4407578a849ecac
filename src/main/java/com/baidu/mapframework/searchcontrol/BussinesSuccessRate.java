/*
 * Writes one QTS statistics record per search outcome through the UserdataLogStatistics singleton.
 * Each method picks a log type from the search type, returns without logging when that type is not
 * one of the four known ones, then adds the status, error, offline-source and source-type
 * arguments and closes them into a record with addRecord. The international variant does the same
 * and adds one extra "international" argument. The public int constants are the values callers
 * pass as the result and source-type arguments.
 */
package com.baidu.mapframework.searchcontrol;

import android.text.TextUtils;

import com.baidu.mapframework.statistics.UserdataLogStatistics;
import com.baidu.platform.comapi.newsearch.ErrorNoModel;
import com.baidu.platform.comapi.newsearch.SearchRequest;

public class BussinesSuccessRate {

    /**
     * Values passed as onLineResult and written under the "sta" argument.
     */
    public static final int ONLINESUCCESS = 1;
    public static final int ONLINEFAIL = 2;
    public static final int ONLINENORESULT = 3;
    /**
     * Values passed as sourceType and written under the "sType" argument; they overlap numerically
     * with the result codes above, so the two sets are told apart only by the argument they fill.
     */
    public static final int ONLINE_DIRECT = 1;
    public static final int ONLINE_2_OFFLINE = 2;
    public static final int OFFLINE_DIRECT = 3;

    // QTS
    public static final String QTS_LOG_TYPE_GEOSEARCH = "pgeoS";
    public static final String QTS_LOG_TYPE_SUGSEARCH = "psugS";
    public static final String QTS_LOG_TYPE_AREASEARCH = "pareaS";
    public static final String QTS_LOG_TYPE_ONESEARCH = "poneS";

    /**
     * The request's searchType takes priority; dataType is used for the type only when request is
     * null, but it is always the value handed to the error remapping below.
     */
    public static void addQTSControlLog(SearchRequest request,
                                        int dataType, int onLineResult, long onLineTime, int errno, int from,
                                        int sourceType) {
        String logType = "";
        // 有请求时按请求的搜索类型记录，否则按dataType记录
        int searchType = request != null ? request.searchType : dataType;
        // For example, a request with searchType 506 logs under "psugS" and one with 932 under
        // "pgeoS"; any other value leaves logType empty.
        switch (searchType) {
            case 11:
                logType = QTS_LOG_TYPE_ONESEARCH;
                break;
            case 21:
                logType = QTS_LOG_TYPE_AREASEARCH;
                break;
            case 506:
                logType = QTS_LOG_TYPE_SUGSEARCH;
                break;
            case 932:
                logType = QTS_LOG_TYPE_GEOSEARCH;
                break;
            default:
                break;
        }
        // Unmapped search types produce no arguments and no record at all, so nothing is left
        // half-written in the statistics buffer.
        if (TextUtils.isEmpty(logType)) {
            return;
        }

        // The arguments must all be added before addRecord, which attaches them to the record
        // named by logType.
        UserdataLogStatistics.getInstance().addArg("sta", onLineResult);
        // Error 11 is not logged as is; it is replaced by the baseline error that ErrorNoModel
        // derives from dataType with a fixed second argument of 3, while every other errno is
        // logged unchanged.
        if (errno == 11) {
            errno = ErrorNoModel.getBaselineError(dataType, 3);
        }
        UserdataLogStatistics.getInstance().addArg("err", errno);
        UserdataLogStatistics.getInstance().addArg("offline", from);
        UserdataLogStatistics.getInstance().addArg("sType", sourceType);
        UserdataLogStatistics.getInstance().addRecord(logType);
    }

    /**
     * Same mapping, skip rule and error remapping as addQTSControlLog, plus the international
     * flag.
     */
    public static void addQTSInternationControlLog(SearchRequest request,
                                                   int dataType, int onLineResult, long onLineTime, int errno, int from,
                                                   int sourceType, boolean isInternation)
    {
        String logType = "";
        // 有请求时按请求的搜索类型记录，否则按dataType记录
        int searchType = request != null ? request.searchType : dataType;
        switch (searchType) {
            case 11:
                logType = QTS_LOG_TYPE_ONESEARCH;
                break;
            case 21:
                logType = QTS_LOG_TYPE_AREASEARCH;
                break;
            case 506:
                logType = QTS_LOG_TYPE_SUGSEARCH;
                break;
            case 932:
                logType = QTS_LOG_TYPE_GEOSEARCH;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(logType)) {
            return;
        }

        UserdataLogStatistics.getInstance().addArg("sta", onLineResult);
        if (errno == 11) {
            errno = ErrorNoModel.getBaselineError(dataType, 3);
        }
        UserdataLogStatistics.getInstance().addArg("err", errno);
        UserdataLogStatistics.getInstance().addArg("offline", from);
        UserdataLogStatistics.getInstance().addArg("sType", sourceType);
        // The boolean is logged as the string "yes" or "no" rather than as a number.
        UserdataLogStatistics.getInstance().addArg("international", isInternation?"yes":"no");
        UserdataLogStatistics.getInstance().addRecord(logType);
    }
}
