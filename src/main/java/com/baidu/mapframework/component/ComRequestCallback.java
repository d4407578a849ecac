/*
 * Waits for the component platform to initialize and then runs the senior entity for the request's
 * category, passing itself to RequestRunCallback, which reads the stored request and handler to
 * deliver the REQUEST call.
 */
package com.baidu.mapframework.component;

import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component3.platform.ComPlatform;
import com.baidu.mapframework.component3.platform.ComponentPlatform;

class ComRequestCallback implements ComponentPlatform.InitCallback {

    ComRequestCallback(ComponentManagerImpl outer, ComRequest request, ComResponseHandler handler) {
        this.outer = outer;
        this.request = request;
        this.handler = handler;
    }

    final ComponentManagerImpl outer;
    final ComRequest request;
    final ComResponseHandler handler;

    @Override
    public void onInitialized(ComPlatform platform) {
        platform.runSeniorComEntity(request.getRequestCategory(), new RequestRunCallback(this));
    }
}
