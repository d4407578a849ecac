/*
 * Base for function units: holds the Application and the shared PageConfig for subclasses, and
 * tracks through the created flag whether create has run without a later destroy.
 */
package com.baidu.navisdk.framework.func;

import android.app.Application;

import com.baidu.navisdk.util.common.PageConfig;

/**
 * 功能单元基类：持有应用与页面公共能力，create/destroy 之间为已创建
 */
public abstract class BaseFunc {
    protected final Application application;
    protected final PageConfig commonHelper;
    /**
     * True only between create and destroy. A subclass that overrides either method must call
     * super or this flag stops matching.
     */
    protected boolean created;

    public BaseFunc(Application application, PageConfig commonHelper) {
        this.application = application;
        this.commonHelper = commonHelper;
    }

    protected abstract String getTag();

    public void create() {
        created = true;
    }

    public void destroy() {
        created = false;
    }
}
