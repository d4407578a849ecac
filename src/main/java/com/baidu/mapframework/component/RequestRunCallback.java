/*
 * Completes a queued request once its entity is running: it wraps the parent's request and
 * response handler in an ObjectComRequest and handles it with the REQUEST method, logging any
 * Throwable. A failed run is only logged, so the handler receives nothing in that case. toString
 * returns a fallback message when the request or its params are missing.
 */
package com.baidu.mapframework.component;

import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.IComRequest;
import com.baidu.mapframework.component2.message.ObjectComRequest;
import com.baidu.mapframework.component3.platform.ComPlatform;
import com.baidu.platform.comapi.util.SwitchableLog;

class RequestRunCallback implements ComPlatform.ComEntityCallback {

    RequestRunCallback(ComRequestCallback parent) {
        this.parent = parent;
    }

    final ComRequestCallback parent;

    @Override
    public void onSuccess(IComEntity entity) {
        try {
            new ObjectComRequest(parent.request, parent.handler).handle(entity, IComRequest.Method.REQUEST);
        } catch (Throwable e) {
            SwitchableLog.e(ComponentManagerImpl.TAG, "request onRunSuccess Exception", e);
        }
    }

    @Override
    public void onFailed() {
        SwitchableLog.e(ComponentManagerImpl.TAG, "request onRunFailed");
    }

    @Override
    public String toString() {
        try {
            return parent.request.getRequestCategory() + "| request| " + parent.request.getParams().getTargetParameter();
        } catch (Exception e) {
            return "ComRequest exception " + e.getMessage();
        }
    }
}
