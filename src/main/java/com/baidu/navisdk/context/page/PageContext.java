/*
 * Gives a page access to its activity, model store, service cache, lifecycle and API handling, and
 * delegates other context calls to a parent BaseContext. A page is bound first, by
 * bindWithApiCenter, by the deprecated bindWithRequestManager, or by setPageManager to take a
 * parent page's set. It is then used, and finally detached, which clears every reference. The
 * register, put and remove helpers check that their target exists and do nothing when it is
 * missing.
 */
package com.baidu.navisdk.context.page;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.apicenter.ApiCallback;
import com.baidu.navisdk.apicenter.ApiCenterHandler;
import com.baidu.navisdk.apicenter.ApiQuery;
import com.baidu.navisdk.apirequest.ApiCenter;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiRequestCenter;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.context.BaseContext;
import com.baidu.navisdk.context.DelegatingContext;
import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.context.support.modelstore.ModelStore;
import com.baidu.navisdk.util.common.LeakCanaryUtil;
import com.baidu.navisdk.util.common.PageConfig;

import cache.Cache;

/**
 * Page context that delegates to a parent BaseContext. Its getters return null until one of the
 * bind methods runs, and again after detachBaseContext.
 */
public class PageContext extends DelegatingContext {

    //基础设施
    private Activity activity;
    /**
     * Keyed by class and used through getService, putService and removeService.
     */
    private Cache services;//Service缓存
    private LifecycleOwner lifecycleOwner;
    private ModelStore modelStore;//Model缓存
    /**
     * Only the deprecated request methods use this, and getRequestManager fills it lazily.
     */
    private ApiCenter requestManager;
    /**
     * Set only by bindWithApiCenter, and read by getApi, registerApiCallback and unregisterApi.
     */
    private ApiCenterHandler apiCenter;//页面级Api处理中心

    public PageContext() {
        // There is no base context yet; a bind method attaches the parent later.
        super(null);
    }

    /**
     * Binds the page to a page-level ApiCenterHandler. requestManager is cleared, so the
     * deprecated request calls create their own ApiRequestCenter on first use.
     */
    public final void bindWithApiCenter(BaseContext parent, Activity activity,
                                        ModelStore ModelStore,
                                        ApiCenterHandler api, Cache Services, LifecycleOwner lifecycleOwner) {
        //super
        attachBaseContext(parent);
        //自身
        this.activity = activity;
        this.modelStore = ModelStore;
        this.apiCenter = api;
        this.services = Services;
        this.lifecycleOwner = lifecycleOwner;

        // This also drops any center left by an earlier bindWithRequestManager call on the same
        // page object.
        this.requestManager = null;
    }

    /**
     * Legacy binding. apiCenter is set to null, so registerApiCallback and unregisterApi do
     * nothing, and getApi is given a null center.
     */
    @Deprecated
    public final void bindWithRequestManager(BaseContext parent, Activity activity,
                                             ModelStore ModelStore, ApiCenter api, Cache Services, LifecycleOwner lifecycleOwner) {
        //super
        attachBaseContext(parent);
        //自身
        this.activity = activity;
        this.requestManager = api;
        this.services = Services;
        this.modelStore = ModelStore;
        this.lifecycleOwner = lifecycleOwner;

        this.apiCenter = null;
    }

    /**
     * Binds this page as a child of parent, sharing its activity, models, api center, services and
     * lifecycle.
     */
    public void setPageManager(PageContext parent) {
        // This reads the parent's fields directly, so the parent must already be bound. A detached
        // parent passes nulls. If the parent used the legacy binding, its apiCenter is null, and
        // its request manager is never passed on.
        bindWithApiCenter(parent, parent.activity, parent.modelStore, parent.apiCenter, parent.services,
                parent.lifecycleOwner);
    }

    @Override
    protected void attachBaseContext(BaseContext parent) {
        // Overridden with no extra work; both bind methods call it before they set their own
        // fields.
        super.attachBaseContext(parent);
    }

    @Override
    public void detachBaseContext() {
        super.detachBaseContext();

        // References are dropped after the parent is detached, so the page no longer holds the
        // activity or the shared caches. The page is then handed to LeakCanaryUtil to watch.
        activity = null;
        apiCenter = null;
        services = null;
        requestManager = null;
        modelStore = null;
        lifecycleOwner = null;
        LeakCanaryUtil.watch(this);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取页面级别的Api中心
     */
    protected ApiCenterHandler getApiCenter() {
        return apiCenter;
    }

    // 首次访问时创建请求中心并初始化
    protected ApiCenter getRequestManager() {
        // Created on first access, so this never returns null and the null checks in the
        // deprecated callers never fire.
        if (requestManager == null) {
            // Each page builds its own center, so pages linked through setPageManager do not share
            // one.
            ApiRequestCenter requestCenter = new ApiRequestCenter();
            requestManager = requestCenter;
            requestCenter.reset();
        }
        return requestManager;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public <M extends BaseModel> M getModel(@NonNull Class<M> modelClass) {
        // Returns null when the page is not bound or has been detached.
        if (getModelStore() == null) {
            return null;
        }
        // Pages bound to the same ModelStore look up models in that one store.
        return getModelStore().getModel(modelClass);
    }

    protected ModelStore getModelStore() {
        return modelStore;
    }

    public <T> T getService(@NonNull Class<T> serviceClass) {
        // Returns null when there is no service cache. putService and removeService do nothing in
        // that case.
        if (getServices() == null) {
            return null;
        }
        return getServices().get(serviceClass);
    }

    protected Cache getServices() {
        return services;
    }

    /**
     * 当前Api中心，获取定向查询Api完整数据的能力
     */
    public ApiQuery getApi() {
        return ApiQuery.from(getApiCenter());
    }

    /**
     * 废弃，Api中心服务的请求管理能力，挂接对转发API回调的监听
     */
    @Deprecated
    public void registerCallback(Class<?> requestClass, ApiExecutor callback) {
        if (getRequestManager() == null) {
            return;
        }
        // Registering creates the request center on first use, even if no request is ever sent.
        getRequestManager().register(requestClass, callback);
    }

    /**
     * Api中心服务的Task(执行体)管理能力，挂接Task的监听
     */
    public void registerApiCallback(String apiKey, ApiCallback callback) {
        // Under the legacy binding this returns silently, so the callback is dropped rather than
        // kept for later.
        if (getApiCenter() == null) {
            return;
        }
        getApiCenter().register(apiKey, callback);
    }

    /**
     * Service容器的缓存管理能力，公开自己的Service
     */
    public <T> void putService(@NonNull Class<T> clazz, @NonNull T service) {
        if (getServices() == null) {
            return;
        }
        // The key is the class passed in, not service.getClass(), so a service can be published
        // under an interface type.
        getServices().put(clazz, service);
    }

    @Override
    public Context getContext() {
        // Without an activity, this falls back to the parent's context. Otherwise it returns the
        // application context rather than the activity, so holders do not retain the activity.
        if (activity == null) {
            return super.getContext();
        }
        return activity.getApplicationContext();
    }

    /**
     * 废弃，Api中心服务的请求管理能力
     */
    @Deprecated
    public void sendRequest(Api request, Api... retryList) {
        if (getRequestManager() == null) {
            return;
        }
        getRequestManager().request(request, retryList);
    }

    /**
     * 废弃，Api中心服务的请求管理能力
     */
    @Deprecated
    public ApiResult executeRequest(Api request) {
        if (getRequestManager() == null) {
            return null;
        }
        return getRequestManager().requestWithCallback(request);
    }

    /**
     * 废弃，Api中心服务的请求管理能力
     */
    @Deprecated
    public void cancelRequest(Class<?> requestClass) {
        if (getRequestManager() == null) {
            return;
        }
        // Cancelling here means unregistering the executor for the request class from the center.
        getRequestManager().unregister(requestClass);
    }

    public Lifecycle getLifecycle() {
        // Returns null when no LifecycleOwner is bound.
        return lifecycleOwner == null ? null : lifecycleOwner.getLifecycle();
    }

    public void unregisterApi(String apiKey) {
        if (getApiCenter() == null) {
            return;
        }
        // Detaching only drops the reference without unregistering keys, so callbacks added by
        // this page stay in a center shared through setPageManager unless they are removed here.
        getApiCenter().unregister(apiKey);
    }

    public <T> void removeService(@NonNull Class<T> serviceClass) {
        if (getServices() == null) {
            return;
        }
        // Removal is by the same class key that was used in putService.
        getServices().remove(serviceClass);
    }

    @Override
    public PageConfig getCommonHelper() {
        // This only forwards to the parent delegate's helper.
        return super.getCommonHelper();
    }
}
