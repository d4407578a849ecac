/*
 * Abstract base for component2 entities, which receive dispatch, request and invoke calls with
 * Bundle-based ComParams. It stores the ComToken assigned through setComToken. By default it
 * reports no running-update support and creates no object.
 */
package com.baidu.mapframework.component2.message.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.platform.comapi.util.SwitchableLog;

public abstract class ComEntity implements IComEntity {

    /**
     * Holds whatever setComToken last stored; getComToken returns it unchanged.
     */
    private ComToken comToken;

    public abstract void handleDispatch(@Nullable ComParams params);

    public abstract void handleRequest(@Nullable ComParams params, @Nullable RequestHandler handler);

    public abstract Bundle handleInvoke(@Nullable ComParams params);

    @Override
    public boolean isSupportRunningUpdate() {
        return false;
    }

    /**
     * Default only logs and returns null; subclasses override this to create objects.
     */
    public Object handleCreateObject(@NonNull ComParams params) {
        SwitchableLog.logMessage("handleCreateObject");
        return null;
    }

    @NonNull
    @Override
    public ComToken getComToken() {
        return comToken;
    }

    @Override
    public void setComToken(@NonNull ComToken token) {
        this.comToken = token;
    }
}
