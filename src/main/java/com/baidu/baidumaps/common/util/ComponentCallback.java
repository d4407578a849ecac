/*
 * Interface for components to report preparation, completion and error.
 */
package com.baidu.baidumaps.common.util;

public interface ComponentCallback {

    void onPrepare();

    void onComplete();

    void onError();
}
