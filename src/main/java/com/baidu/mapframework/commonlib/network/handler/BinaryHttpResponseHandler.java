/*
 * Adds nothing to BaseHttpResponseHandler, so subclasses implement the byte-array onSuccess and
 * onFailure directly and receive the body unconverted.
 */
package com.baidu.mapframework.commonlib.network.handler;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Hands the response body over as raw bytes.
 */
public abstract class BinaryHttpResponseHandler extends BaseHttpResponseHandler {

    public BinaryHttpResponseHandler(Module module, ScheduleConfig scheduleConfig) {
        super(module, scheduleConfig);
    }
}
