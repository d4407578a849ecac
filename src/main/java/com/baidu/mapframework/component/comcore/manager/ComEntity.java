/*
 * Base class for component entities that keeps a component id string, a package name and an
 * integer reference count. The component token is not stored on its own: it is parsed from the id
 * on each read and written back as its string form. Subclasses supply doRelease and may override
 * handleCreateObject, which returns null by default.
 */
package com.baidu.mapframework.component.comcore.manager;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.base.ComToken;

/**
 * 组件Entity基类，维护组件ID、包名与引用计数。
 */
public abstract class ComEntity implements ComStub, IComEntity {


    /**
     * 引用计数
     */
    private int mRef = 0;

    private String comId;

    private String packageName;

    public Object handleCreateObject(@NonNull ComParams params) {
        return null;
    }

    @Override
    public boolean isSupportRunningUpdate() {
        return false;
    }

    @Override
    public ComToken getComToken() {
        return ComToken.fromTokenString(getComId());
    }

    @Override
    public void setComToken(ComToken componentToken) {
        setComId(componentToken.toString());
    }

    public String getComId() {
        return this.comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    /**
     * 当前引用计数+1
     */
    public final void addRef() {
        mRef++;
    }

    /**
     * 获取当前引用计数
     */
    public final int getRefCount() {
        return mRef;
    }

    /**
     * 当前引用计数-1
     */
    public final void releaseRef() {
        // The count is not held at zero, so a release without a matching addRef takes it below
        // zero. Nothing here calls doRelease when the count reaches zero.
        mRef--;

    }

    /**
     * 此方法由具体类实现
     */
    public abstract void doRelease();


    /**
     * Navigates from the task manager's container activity to target, passing tag and bundle
     * through.
     */
    public static void navigateTo(String target, String title, String tag, Bundle bundle) {
        TaskManagerFactory.getTaskManager().navigateTo(
                TaskManagerFactory.getTaskManager().getContainerActivity(), target, tag, bundle);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
