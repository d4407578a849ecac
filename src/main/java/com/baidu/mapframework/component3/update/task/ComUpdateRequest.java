package com.baidu.mapframework.component3.update.task;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

/**
 * 组件更新信息与组件包下载请求
 */
@Keep
public interface ComUpdateRequest {
    /**
     * GET url；useBlock 为 true 时在当前线程同步完成
     */
    void downloadFile(String url, boolean useBlock, ResponseHandlerInterface handler);
}
