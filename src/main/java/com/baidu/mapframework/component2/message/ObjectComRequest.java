/*
 * Adapts a framework ComRequest so it can be delivered to either of two entity base types, both
 * named ComEntity. handle() picks the overload of callEntity from the entity's runtime type, then
 * each overload acts on the Method value: DISPATCH fires the entity, REQUEST replies
 * asynchronously through the stored ComResponseHandler, and INVOKE returns a value synchronously.
 * For component2 entities, the request's Map-based parameters are first converted into Bundles
 * inside a component2 ComParams. For comcore entities, the original request is passed through
 * unchanged.
 */
package com.baidu.mapframework.component2.message;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponse;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseEntity;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseStatus;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component.comcore.message.ResponseEntityType;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.RequestHandler;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Map;

public class ObjectComRequest implements IComRequest {

    private static final String TAG = ObjectComRequest.class.getName();

    protected ComRequest request;
    /**
     * Stays null when the one-argument constructor is used; in that case replies from component2
     * entities are dropped, and comcore entities receive a null handler.
     */
    private ComResponseHandler<?> responseHandler;

    public ObjectComRequest(ComRequest request) {
        this.request = request;
    }

    /**
     * Accepts only a Map, which MessageHelper converts into a Bundle. Null input, non-Map input or
     * any conversion exception all yield an empty Bundle, so callers never receive null.
     */
    protected Bundle toBundle(Object object) {
        try {
            if (object == null || !(object instanceof Map)) {
                return new Bundle();
            }
            Map map = (Map) object;
            return MessageHelper.mapToBundle(map);
        } catch (Exception e) {
            return new Bundle();
        }
    }

    public ObjectComRequest(ComRequest request, ComResponseHandler<?> responseHandler) {
        this(request);
        this.responseHandler = responseHandler;
    }

    @Override
    public String getComId() {
        if (request != null) {
            return request.getRequestCategory();
        }
        return null;
    }

    @Override
    public Object handle(IComEntity entity, Method method) {
        SwitchableLog.log(TAG, "handle");

        // A null entity is reported as a statistics point and yields null without touching the
        // request.
        if (entity == null) {
            StatisticsLogger.postExpPoint("ObjectComRequest_handle", "entity is null");
            return null;
        }
        // Fully qualified names tell the two same-named entity base classes apart; an entity of
        // any other type falls through and returns null.
        if (entity instanceof com.baidu.mapframework.component.comcore.manager.ComEntity) {
            return callEntity((ComEntity) entity, method);
        } else if (entity instanceof com.baidu.mapframework.component2.message.base.ComEntity) {
            return callEntity((com.baidu.mapframework.component2.message.base.ComEntity) entity, method);
        }
        return null;
    }

    public Object callEntity(com.baidu.mapframework.component2.message.base.ComEntity entity, Method method) {

        SwitchableLog.log(TAG, "call com.baidu.mapframework.component.comcore.manager.ComEntity");

        // If the request or its params are null, the entity still gets a default ComParams, never
        // null.
        ComParams componentParams = new ComParams();
        if (request != null && request.getParams() != null) {
            com.baidu.mapframework.component.comcore.message.ComParams requestParams = request.getParams();
            componentParams.setTargetParameter(requestParams.getTargetParameter());
            componentParams.setBaseParameters(toBundle(requestParams.getBaseParameters()));
            componentParams.setEntityParameters(toBundle(requestParams.getEntityParameters()));
            componentParams.setExtParameters(toBundle(requestParams.getExtParameters()));
        }

        // Switching on an enum calls ordinal(), so a null method throws NullPointerException here.
        switch (method) {
            case DISPATCH:
                entity.handleDispatch(componentParams);
                break;
            case REQUEST:
                // Converts the entity's (status, Bundle) reply into the framework's response
                // shape: the Bundle becomes the content of an OBJECT-typed response entity, and
                // the int is wrapped in a ComBaseResponseStatus.
                entity.handleRequest(componentParams, new RequestHandler() {
                    @Override
                    public void onRespond(int status, @Nullable final Bundle table) {
                        if (responseHandler != null) {
                            ComBaseResponseEntity entity = new ComBaseResponseEntity(ResponseEntityType.OBJECT);
                            entity.setEntityContent(table);

                            ComBaseResponse response = new ComBaseResponse(new ComBaseResponseStatus(status), entity, null);
                            responseHandler.handleResponse(response);
                        }
                    }
                });
                break;
            case INVOKE:
                // Only INVOKE produces a return value, which is the entity's Bundle; DISPATCH,
                // REQUEST and unknown methods return null.
                return entity.handleInvoke(componentParams);
            default:
                break;
        }
        return null;
    }

    public Object callEntity(ComEntity entity, Method method) {

        SwitchableLog.log(TAG, "call com.baidu.mapframework.component2.message.base.ComEntity");

        // The raw request and handler are forwarded as they are, with no parameter conversion.
        switch (method) {
            case DISPATCH:
                entity.handleDispatch(request);
                break;
            case REQUEST:
                entity.handleRequest(request, responseHandler, null);
                break;
            case INVOKE:
                return entity.handleInvoke(request);
            default:
                break;
        }
        return null;
    }
}
