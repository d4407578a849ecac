package com.baidu.mapframework.webview;

import android.content.Intent;
import android.os.Bundle;

/**
 * Implemented by message handlers in MapWebView's handler map. MapWebView finds them by instanceof
 * to route page and activity callbacks.
 */
public interface PageResultHandler {

    /**
     * 返回当前页后收到的回调，例如从调起的 activity 回来
     *
     * @return true 代表处理了回调，否则未处理
     */
    boolean onBackFromOtherPage(Bundle bundle);

    /**
     * page 对应的 activity 收到权限回调
     *
     * @param requestCode  请求时传进入的请求码
     * @param permissions  请求获取权限的列表
     * @param grantResults 权限的授予状态
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 页面附属 activity 收到回调
     *
     * @param requestCode 请求时传进入的请求码
     * @param resultCode  结果码
     * @param data        返回数据
     * @return true 代表处理了回调，否则未处理
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
