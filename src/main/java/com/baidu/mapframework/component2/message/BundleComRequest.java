/*
 * Carries a component id, Bundle-based parameters and an optional response handler, and applies
 * them to either of the two component entity types. For the component2 entity the parameters pass
 * straight through. For the comcore entity they are rebuilt as map-based params and wrapped in a
 * ComRequest whose action matches the method, and comcore responses are turned back into Bundle
 * callbacks. Only INVOKE produces a return value; DISPATCH and REQUEST return null, and REQUEST
 * answers through the handler.
 */
package com.baidu.mapframework.component2.message;

import android.os.Bundle;

import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.component2.message.base.ComEntity;
import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.RequestHandler;
import com.baidu.platform.comapi.util.SwitchableLog;

public class BundleComRequest implements IComRequest {
    private final static String TAG = BundleComRequest.class.getSimpleName();
    private String comId;
    private ComParams params;
    /**
     * Null when built with the two-argument constructor, in which case REQUEST responses on the
     * comcore path are not delivered.
     */
    private RequestHandler handler;

    public BundleComRequest(String comId, ComParams params) {
        SwitchableLog.debug(TAG, "build request " + comId);
        this.comId = comId;
        this.params = params;
    }

    public BundleComRequest(String comId, ComParams params, RequestHandler handler) {
        this(comId, params);
        this.handler = handler;
    }

    /**
     * Methods other than DISPATCH, REQUEST and INVOKE fall through the switch and return null
     * without calling the entity.
     */
    public Object callEntity(ComEntity entity, IComRequest.Method method) {
        SwitchableLog.debug(TAG, "call com.baidu.mapframework.component2.message.base.ComEntity");
        Object obj = null;
        switch (method) {
            case DISPATCH:
                entity.handleDispatch(params);
                break;
            case REQUEST:
                // params and handler are passed on as they are and may be null.
                entity.handleRequest(params, handler);
                break;
            case INVOKE:
                obj = entity.handleInvoke(params);
                break;
        }
        return obj;
    }

    public Object callEntity(com.baidu.mapframework.component.comcore.manager.ComEntity entity, IComRequest.Method method) {
        SwitchableLog.debug(TAG, "call com.baidu.mapframework.component.comcore.manager.ComEntity");
        // A null params still yields an empty param object, so the comcore entity always receives
        // a params object.
        com.baidu.mapframework.component.comcore.message.ComParams newParams = new ComBaseParams();
        if (params != null) {
            newParams.setTargetParameter(params.getTargetParameter());
            // bundleToMap turns nested Bundles into nested maps and a missing Bundle into an empty
            // map.
            newParams.setBaseParameters(MessageHelper.bundleToMap(params.getBaseParameters()));
            newParams.setEntityParameters(MessageHelper.bundleToMap(params.getEntityParameters()));
            newParams.setExtParameters(MessageHelper.bundleToMap(params.getExtParameters()));
        }
        Object obj = null;
        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        switch (method) {
            case DISPATCH:
                ComRequest request = factory.newComRequest(comId, "DISPATCH");
                request.setParams(newParams);
                entity.handleDispatch(request);
                break;
            case REQUEST:
                obj = null;
                // The REQUEST method is sent to the comcore entity as a QUERY action.
                request = factory.newComRequest(comId, "QUERY");
                request.setParams(newParams);
                // The response is reported with its status code. Bundle content is passed as is,
                // String content is wrapped under "content", and any other content, or none,
                // arrives as a null Bundle.
                entity.handleRequest(request, new ComResponseHandler<Object>() {
                    @Override
                    public Object handleResponse(ComResponse response) {
                        if (handler != null && response != null) {
                            if (response.getResponseEntity() != null &&
                                    response.getResponseEntity().getEntityContentObject() != null) {
                                Object obj = response.getResponseEntity().getEntityContentObject();
                                if (obj instanceof Bundle) {
                                    handler.onRespond(response.getResponseStatus().getStatusCode(), (Bundle) obj);
                                    return null;
                                } else if (obj instanceof String) {
                                    Bundle bundle = new Bundle();
                                    // Example: content "ok" arrives as a Bundle holding content =
                                    // "ok".
                                    bundle.putString("content", (String) obj);
                                    handler.onRespond(response.getResponseStatus().getStatusCode(), bundle);
                                    return null;
                                }
                            }
                            handler.onRespond(response.getResponseStatus().getStatusCode(), null);
                        }
                        return null;
                    }
                }, null);
                break;
            case INVOKE:
                request = factory.newComRequest(comId, "INVOKE");
                request.setParams(newParams);
                obj = entity.handleInvoke(request);
                break;
        }
        return obj;
    }

    @Override
    public String getComId() {
        return comId;
    }

    @Override
    public Object handle(IComEntity entity, IComRequest.Method method) {
        SwitchableLog.debug(TAG, "handle");
        // A null entity is recorded as a statistics point and yields null.
        if (entity == null) {
            StatisticsLogger.postExpPoint("BundleComRequest_handle", "entity is null");
            return null;
        }
        // The comcore type is tested first, so an entity that is both types takes the map-based
        // path.
        if (entity instanceof com.baidu.mapframework.component.comcore.manager.ComEntity) {
            return callEntity((com.baidu.mapframework.component.comcore.manager.ComEntity) entity, method);
        } else if (entity instanceof ComEntity) {
            return callEntity((ComEntity) entity, method);
        }
        return null;
    }
}
