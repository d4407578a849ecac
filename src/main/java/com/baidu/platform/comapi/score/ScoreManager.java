/*
 * Process-wide singleton facade over one ScoreController, so the native engine is created when
 * getInstance first loads the holder class. Most methods delegate directly; uploadUgcReportError
 * alone adds logic, packing its metadata into a JSON string that is passed on as the url argument.
 */
package com.baidu.platform.comapi.score;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 积分查询或者上传模块的管理类
 *
 */
public class ScoreManager {

    /**
     * 错误类型
     *
     */
    public enum ErrorType {
        NONE, NAVI_ERROR, POINT_ERROR, ADD_NEW_POI
    }

    /**
     * Built with the manager, so there is one engine for the life of the singleton; after release
     * it is not recreated.
     */
    private ScoreController controller = new ScoreController();

    private static class SingletonHolder {
        /**
         * Class initialisation on the first getInstance builds the instance lazily, and the JVM
         * runs it only once.
         */
        private static ScoreManager instance = new ScoreManager();
    }

    /**
     * 获取模块单一实例
     */
    public static ScoreManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        controller.cancel();
    }

    /**
     * 删除引擎
     */
    public void release() {
        controller.release();
    }

    /**
     * 获取引擎ID
     */
    public long getNativeHandle() {
        return controller.getNativeHandle();
    }

    /**
     * 获取积分查询或者上传的结果
     *
     * @param type 查询或者上传的接口类型
     */
    public String getMapIntegralResult(int type) {
        return controller.getMapIntegralResult(type);
    }

    /**
     * 创建消息处理类
     */
    public void startMessageHandler() {
        controller.startMessageHandler();
    }

    /**
     * 查询积分相关数据
     *
     * @param url    接口地址
     * @param params 查询参数
     */
    public boolean queryMapIntegral(String url, Bundle params) {
        return controller.queryMapIntegral(url, params);
    }

    /**
     * 上传导航积分数据
     *
     * @param url    接口地址
     * @param params 查询参数
     */
    public boolean uploadNavIntegral(String url, Bundle params) {
        return controller.uploadNavIntegral(url, params);
    }

    /**
     * 上传地图数据
     *
     * @param bduss     用户bduss
     * @param errorType 错误类型
     * @param content   上传内容
     */
    public boolean uploadUgcReportError(String view, String engine, String bduss, ErrorType errorType,
                                        String content) {
        if (errorType == null || errorType == ErrorType.NONE) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("app", "map_na_android");
            json.put("version", "v1");
            json.put("bduss", bduss);
            // Seconds, not milliseconds: 12345 ms becomes "12".
            json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            // Sent as the ordinal string, so NAVI_ERROR is "1", POINT_ERROR "2" and ADD_NEW_POI
            // "3"; reordering ErrorType changes these values.
            json.put("type", String.valueOf(errorType.ordinal()));
            json.put("view", view);
            json.put("engine", engine);

            // The JSON text goes in as url, which meets the controller's non-empty url check;
            // content goes in as info.
            return controller.uploadUgcReportError(json.toString(), content);
        } catch (Exception e) {
        }

        // Reached when building the JSON throws.
        return false;
    }
}
