/*
 * The result arrives as an int status plus a Bundle of returned values.
 */
package com.baidu.mapframework.component2.message.base;

import android.os.Bundle;

/**
 * 接收组件REQUEST的结果
 */
public interface RequestHandler {

    void onRespond(int status, Bundle table);
}
