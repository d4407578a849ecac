/*
 * Base for a named feature bound to an ActivityContext, whose tag is the context tag plus "::"
 * plus the name; for example, tag "Nav" and name "route" give "Nav::route". create registers the
 * instance with the context as an API handler under that name, and destroy unregisters it.
 * onApiCall answers null unless a subclass overrides it.
 */
package com.baidu.navisdk.framework.func;

import androidx.annotation.NonNull;

import com.baidu.navisdk.apicenter.ApiCallback;
import com.baidu.navisdk.apicenter.ApiCenter;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.context.business.ActivityContext;

public abstract class Func<C extends ActivityContext> extends BaseFunc implements ApiCallback {

    public static class FuncFlags {
        public static boolean enabled = true;

        public static boolean active = true;
    }

    public static class Switches {
        public static boolean preloadOn = true;
    }

    protected final String name;
    protected final String fullName;
    @NonNull
    protected final C context;

    public Func(C context, String name) {
        super(context.getApplication(), context.getCommonHelper());
        this.context = context;
        this.name = name;
        this.fullName = context.getTag() + "::" + name;
    }

    @Override
    public ApiResult onApiCall(@NonNull ApiCenter apiCenter) {
        return null;
    }

    public abstract String getFuncName();

    /**
     * getFuncName runs here, before any subclass constructor, so it must not read subclass
     * instance fields.
     */
    public Func(C context) {
        super(context.getApplication(), context.getCommonHelper());
        this.context = context;
        this.name = getFuncName();
        this.fullName = context.getTag() + "::" + name;
    }

    @Override
    protected final String getTag() {
        return this.fullName;
    }

    @Override
    public void create(){
        super.create();
        context.registerApi(name, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        context.unregisterApi(name);
    }

    @NonNull
    public C getContext() {
        return context;
    }

}
