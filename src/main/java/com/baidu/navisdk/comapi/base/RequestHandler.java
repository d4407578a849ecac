/*
 * Handler bound to whatever Looper the caller passes, with no message handling of its own.
 */
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the timeout and result messages of a navigation request.
 */
public class RequestHandler extends Handler {

    public RequestHandler(Looper looper) {
        super(looper);
    }
}
