/*
 * Extends ObjectComRequest so that a CREATE_OBJECT request passes the object created by either
 * entity type to a typed callback, and leaves every other method to the parent class. The callback
 * receives the object, or null when the entity returns none or when the callback throws
 * ClassCastException on it. The created object is also returned to the caller.
 */
package com.baidu.mapframework.component2.message;

import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.CustomObjectCreateCallback;

public class CustomObjectComRequest<T> extends ObjectComRequest {
    /**
     * The CREATE_OBJECT paths call this, so object-creation requests need the constructor that
     * sets it.
     */
    private CustomObjectCreateCallback<T> callback = null;

    public CustomObjectComRequest(ComRequest request) {
        super(request);
    }

    public CustomObjectComRequest(ComRequest request, ComResponseHandler<?> responseHandler) {
        super(request, responseHandler);
    }

    public CustomObjectComRequest(ComRequest request, CustomObjectCreateCallback<T> callback) {
        super(request);
        this.callback = callback;
    }

    @Override
    public Object callEntity(ComEntity entity, Method method) {
        if (!method.equals(Method.CREATE_OBJECT)) {
            return super.callEntity(entity, method);
        }
        // request is the parent's ComRequest; its map-based params go to the entity unchanged.
        Object object = entity.handleCreateObject(request.getParams());
        if (object != null) {
            try {
                // The cast is unchecked because T is erased, so a type mismatch surfaces as a
                // ClassCastException inside onCreateObject. The callback is then called a second
                // time with null.
                callback.onCreateObject((T) object);
            } catch (java.lang.ClassCastException e) {
                callback.onCreateObject(null);
            }
        } else {
            callback.onCreateObject(null);
        }
        return object;
    }

    @Override
    public Object handle(IComEntity entity, Method method) {
        if (entity == null) {
            // A null entity still reports null to the callback. Without a callback, a
            // CREATE_OBJECT request ends with null further down.
            if (method.equals(Method.CREATE_OBJECT) && callback != null) {
                callback.onCreateObject(null);
                return null;
            }
        }

        if (!method.equals(Method.CREATE_OBJECT)) {
            return super.handle(entity, method);
        }

        // The comcore type is tested first, the same order BundleComRequest uses.
        if (entity instanceof ComEntity) {
            return callEntity((ComEntity) entity, method);
        } else if (entity instanceof com.baidu.mapframework.component2.message.base.ComEntity) {
            return callEntity((com.baidu.mapframework.component2.message.base.ComEntity) entity, method);
        }
        return null;
    }

    @Override
    public Object callEntity(com.baidu.mapframework.component2.message.base.ComEntity entity, Method method) {
        if (!method.equals(Method.CREATE_OBJECT)) {
            return super.callEntity(entity, method);
        }
        // Maps from the ComRequest params are converted to Bundles with the parent's toBundle. A
        // missing request or missing params leaves an empty ComParams.
        com.baidu.mapframework.component2.message.base.ComParams comParams = new ComParams();
        if (request != null && request.getParams() != null) {
            com.baidu.mapframework.component.comcore.message.ComParams newParams = request.getParams();
            comParams.setTargetParameter(newParams.getTargetParameter());
            comParams.setBaseParameters(toBundle(newParams.getBaseParameters()));
            comParams.setEntityParameters(toBundle(newParams.getEntityParameters()));
            comParams.setExtParameters(toBundle(newParams.getExtParameters()));
        }
        Object object = entity.handleCreateObject(comParams);
        if (object != null) {
            try {
                callback.onCreateObject((T) object);
            } catch (java.lang.ClassCastException e) {
                callback.onCreateObject(null);
            }
        } else {
            callback.onCreateObject(null);
        }
        return object;
    }
}
