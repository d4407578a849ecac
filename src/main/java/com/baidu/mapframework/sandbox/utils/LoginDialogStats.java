/*
 * Records login dialog events for statistics through two loggers. The dialog lifecycle methods
 * send a named event carrying the dialog type and source to ControlLogStatistics.getInstance(),
 * while the three generic methods send a LogEventType event whose name gets a "loginCommonDialog."
 * prefix to getInstanceV1(). Each call builds a fresh map, so calls share no state and can come in
 * any order.
 */
package com.baidu.mapframework.sandbox.utils;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;

import java.util.HashMap;
import java.util.Map;

public class LoginDialogStats {

    //登录弹窗出现
    public static void logLoginDialogShow(String type, String src) {
        // Every lifecycle event here carries the same type and src keys; only the event name and,
        // for results, the success flag differ.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("src", src);
        ControlLogStatistics.getInstance().addLogWithArgs("LoginDialogShow", map);
    }

    //登录弹窗点击登录按钮
    public static void logLoginDialogLoginClick(String type, String src) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("src", src);
        ControlLogStatistics.getInstance().addLogWithArgs("LoginDialogLoginClick", map);
    }

    //弹窗关闭按钮点击
    public static void logLoginDialogCloseClick(String type, String src) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("src", src);
        ControlLogStatistics.getInstance().addLogWithArgs("LoginDialogCloseClick", map);
    }
    //弹窗登录结果成功
    public static void logLoginDialogResultSuccess(String type, String src) {
        // Success and failure share the event name LoginDialogResult and are told apart only by
        // success being 1 or 0.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("src", src);
        map.put("success", 1);
        ControlLogStatistics.getInstance().addLogWithArgs("LoginDialogResult",map);
    }
    //弹窗登录结果失败
    public static void logLoginDialogResultFailure(String type, String src) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("src", src);
        map.put("success", 0);
        ControlLogStatistics.getInstance().addLogWithArgs("LoginDialogResult",map);
    }
    //弹窗其他账号点击
    public static void logLoginDialogOtherAccountClick(String type, String src) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("src", src);
        ControlLogStatistics.getInstance().addLogWithArgs("LoginDialogOtherAccountClick", map);
    }


    /**
     * Example: szMsg "close" is logged as "loginCommonDialog.close" with fromPage, loginsourcetype
     * and staticSrc taken from the other three arguments.
     */
    public static void logObjClick(String szMsg, String logsource, String logtype, String srcPage) {
        Map map = new HashMap();
        map.put("fromPage", logsource);
        map.put("loginsourcetype", logtype);
        map.put("staticSrc", srcPage);
        ControlLogStatistics.getInstanceV1().addLog(
                LogEventType.OBJClick,
                "loginCommonDialog." + szMsg,
                map);
    }

    /**
     * Same map and name prefix as logObjClick, filed under LogEventType.Other.
     */
    public static void logOtherClick(String szMsg, String logsource, String logtype, String srcPage) {
        Map map = new HashMap();
        map.put("fromPage", logsource);
        map.put("loginsourcetype", logtype);
        map.put("staticSrc", srcPage);
        ControlLogStatistics.getInstanceV1().addLog(
                LogEventType.Other,
                "loginCommonDialog." + szMsg,
                map);
    }

    /**
     * Same map and name prefix as logObjClick, filed under LogEventType.OBJShow.
     */
    public static void logObjShow(String szMsg, String logsource, String logtype, String srcPage) {
        Map map = new HashMap();
        map.put("fromPage", logsource);
        map.put("loginsourcetype", logtype);
        map.put("staticSrc", srcPage);
        ControlLogStatistics.getInstanceV1().addLog(
                LogEventType.OBJShow,
                "loginCommonDialog." + szMsg,
                map);
    }
}
