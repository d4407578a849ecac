/*
 * Two checks per message; WebSDKController drops a message only when both return false.
 */
package com.baidu.mapframework.webview.core.websdk;

import androidx.annotation.NonNull;

/**
 * 决定页面发来的消息是否交给处理者
 */
public interface MessageFilter {
    boolean isNecessary(@NonNull WebSDKMessage message);

    boolean shouldHandle(@NonNull WebSDKMessage message);
}
