/*
 * Turns an integer search error number into a user-facing Chinese message, and can append a debug
 * record of a failed request to a file in the output directory. getErrInfo reads the
 * hundred-millions digit to pick a family handler: 1 goes to getRouteErrInfo, 2 to
 * getNetworkErrInfo, 3 to getUpperError, and anything else gets the generic no-result text. Each
 * handler then checks the millions prefix (errNo / 1000000) and a low-order remainder to choose
 * the message. saveErrorDetailDebug stands apart from the lookup and writes its record on a
 * background task.
 */
package com.baidu.mapframework.provider.search.util;

import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class ErrNoUtil {
    /**
     * Name of the file inside the output directory; its entries are separated by the
     * three-character marker "_$_".
     */
    private static final String ERROR_FILE_NAME = "searchError.txt";

    private static String getNetworkErrInfo(int errNo) {
        int ret;
        // The first three digits pick the case, and the rest of the code is read only for prefixes
        // 213 and 214. For example, 213000002 gives 213, and 213000002 % 100000 = 2, so it returns
        // the too-far-apart message.
        int ct = errNo / 1000000;
        switch (ct) {
            case 213:
            case 214:
                if (errNo % 100000 == 2) {
                    return "起终点距离过远，建议选择其他交通方式";
                }
                return "网络连接失败，请检查网络设置";
        }

        // Other network codes are matched on their last six digits. For example, 201001008 gives
        // 1008, which maps to the transmission-error message.
        ret = errNo % 1000000;

        SwitchableLog.log("ErrorNo", "后几位: " + ret);

        switch (ret) {
            case 1004:
            case 1005:
            case 1006:
            case 1007:
                return "网络无法连接";
            case 1008:
            case 1009:
                return "网络传输异常";
            case 1011:
            case 1012:
            case 1013:
            case 1014:
            case 1017:
                return "网络连接超时，请稍后重试";
            case 1020:
            case 1021:
            case 1030:
                return "数据解析失败";
            default:
                return "网络连接失败，请检查网络设置";
        }
    }

    private static String getRouteErrInfo(int errNo) {
        String info = "请求服务失败";
        int ret;
        // ct is only used in the default branch, after the exact whole-number codes have been
        // tried.
        int ct = errNo / 1000000;
        switch (errNo) {
            case 111000121:
                return "抱歉，由于跨海或跨境，未找到合适路线\n建议调整起点后重新规划";
            case 111100001:
                return "距离太近，建议步行前往";
            case 111100005:
            case 111100006:
            case 111110002:
            case 111110003:
            case 111110902:
            case 111190001:
            case 111190002:
            case 111290001:
            case 320000012:
                return "抱歉，未找到合适的公交方案\n请选择其他出行方式规划路线";
            case 111100100:
                return "服务异常,请稍后重试";
            case 111111113:
                return "抱歉，没有地铁优先方案\n请选择其他出行方案";
            case 320000013:
                return "抱歉，由于跨城未找到合适路线\n建议调整起点后重新规划";
            case 320000014:
                return "距离较近，建议步行前往";
            case 320000015:
            case 320000016:
                return "抱歉，路线规划失败\n请重新选择起终点进行尝试";
            default:
                if (ct == 111) {
                    switch (errNo) {
                        case 111200001:
                        case 111200002:
                        case 111200003:
                        case 111200004:
                            return "抱歉，路线规划失败\n请重新选择起终点进行尝试";
                        default:
                            break;
                    }
                }
                // Prefixes 113 and 114 are matched on the last five digits, and any remainder not
                // listed here returns the no-result text.
                if (ct == 113 || ct == 114) {
                    switch (errNo % 100000) {
                        case 10000:
                        case 11000:
                        case 31100:
                        case 31101:
                        case 31102:
                        case 31110:
                        case 31140:
                        case 31150:
                            return "服务异常，请稍后重试";
                        case 11100:
                        case 11110:
                        case 11111:
                        case 20000:
                        case 21000:
                        case 30000:
                        case 31000:
                        case 31010:
                            return info;
                        case 31130:
                            // The prefix alone decides whether the walking or the cycling wording
                            // is used.
                            if (ct == 113) {
                                return "由于目的地处在禁行范围内，步行无法前往，请选用其他交通方式";
                            }
                            if (ct == 114) {
                                return "由于目的地处在禁行范围内，骑行无法前往，请选用其他交通方式";
                            }
                            break;
                        case 31162:
                            return "此处不支持室内路线规划";
                        case 33190:
                            return "抱歉，未找到合适的公交方案\n请选择其他出行方式规划路线";
                        default:
                            return "未搜索到结果";
                    }
                }
                // Fallback for the remaining route codes: remainder 403 keeps the initial
                // request-failed text, 500 or 600 gives the service-exception text, and anything
                // else gives no-result. For example, 111000500 % 100000 = 500.
                ret = errNo % 100000;
                SwitchableLog.log("ErrorNo", "后几位: " + ret);
                if (ret != 403) {
                    info = ret != 500 && ret != 600 ? "未搜索到结果" : "服务异常，请稍后重试";
                }
                return info;
        }
    }

    public static String getErrInfo(int errNo) {
        // Integer division by 100000000 takes the leading digit of a nine-digit code. For example,
        // 113031130 gives 1 and goes to the route handler; zero and negative values give 0 or less
        // and fall to the default.
        switch (errNo / 100000000) {
            case 1:
                return getRouteErrInfo(errNo);
            case 2:
                return getNetworkErrInfo(errNo);
            case 3:
                return getUpperError(errNo);
            default:
                return "未搜索到结果";
        }
    }

    public static String getUpperError(int errNo) {
        String info = "未搜索到结果";
        // If the last six digits are 1, 2 or 10, the result is the parse-failure text. The prefix
        // check below overrides this for 313 and 314.
        int ret = errNo % 1000000;
        SwitchableLog.log("ErrorNo", "后几位: " + ret);
        switch (ret) {
            case 1:
            case 2:
            case 10:
                info = "数据解析失败";
                break;
        }
        switch (errNo / 1000000) {
            case 313:
            case 314:
                // Under these prefixes, only code 13 gives the network message, and every other
                // code gives no-result.
                if (errNo == 313000013 || errNo == 314000013) {
                    return "网络暂时无法连接，请稍后重试";
                }
                return "未搜索到结果";
        }
        return info;

    }

    public static void saveErrorDetailDebug(final int errNo, final int requestType) {
        // The file work runs inside a ConcurrentTask submitted to the log-statistics module, so
        // the caller returns at once.
        ConcurrentTask task = new ConcurrentTask() {

            @Override
            public void run() {
                File errorFile = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + ErrNoUtil.ERROR_FILE_NAME);
                try {
                    String content = "";
                    if (errorFile.exists()) {
                        content = IOUitls.readFile(errorFile, "utf8");
                        String[] contents = content.split("_\\u0024_");
                        // drop the oldest entry once the file holds ten or more
                        if (contents.length >= 10) {
                            // The first piece and the separator after it are cut off. For content
                            // "A_$_B", contents[0] is "A", so the substring starting at 1 + 3
                            // leaves "B".
                            content = content.substring(contents[0].length() + 3, content.length());
                        }
                    } else {
                        errorFile.createNewFile();
                    }
                    JSONObject jsonObject = new JSONObject();
                    // The detail combines the error number with the request info that
                    // SearchResolver holds for requestType.
                    jsonObject.put("detail", "错误码: (" + errNo + ")\n" + SearchResolver.getInstance().getRequestInfo(requestType));
                    jsonObject.put("time", new Date().toLocaleString());
                    // The whole file is rewritten each time with the new record appended. Any
                    // exception from reading, creating or writing is caught and ignored.
                    IOUitls.writeToFile(errorFile, content + "_$_" + jsonObject.toString(), "utf-8");
                } catch (Exception e) {
                }
            }

        };
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forData());
    }
}
