/*
 * Receives component messages through the ComEntity callbacks. Only dispatch does work, handing
 * the base "url" to an OpenApiParser bound to the task manager's container activity; request,
 * invoke and release answer nothing.
 */
package com.baidu.mapframework.component;

import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 主图自身的组件Entity：组件平台把发往 map.android.baidu.mainmap 的消息交给它。
 * target 为 open_api 时按 base 参数 url 打开外部协议；其他 target 主图不提供，只记录。
 */
public class MainMapComEntity extends ComEntity {
    private static final String TAG = MainMapComEntity.class.getSimpleName();

    @Override
    public void handleDispatch(ComRequest request) {
        // Missing params leave the target null, which falls into the log branch as "no target
        // null".
        String target = request.getParams() == null ? null : request.getParams().getTargetParameter();
        if ("open_api".equals(target)) {
            // The url parameter is cast to String, so a non-string value throws
            // ClassCastException; a new parser and controller are built for every dispatch.
            new OpenApiParser(new DefaultEntryController(TaskManagerFactory.getTaskManager().getContainerActivity()))
                    .open((String) request.getParams().getBaseParameter("url"));
        } else {
            SwitchableLog.e(TAG, "mainmap has no target " + target);
        }
    }

    @Override
    public void handleRequest(ComRequest request, ComResponseHandler<?> handler, Session session) {
        // The handler is never called, so a caller waiting for a response gets none.
        SwitchableLog.e(TAG, "mainmap serves no request");
    }

    @Override
    public Object handleInvoke(ComRequest request) {
        return null;
    }

    @Override
    public void doRelease() {
    }
}
