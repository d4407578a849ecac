/*
 * Implements the component manager on top of the ComponentPlatform singleton. Synchronous queries
 * check isReady first, then resolve an id through the runtime's selectSeniorCom, the lookup or the
 * cloud config, and fall back to null, false or a caller default. Creation, dispatch and request
 * run asynchronously: they either call runSeniorComEntity when the platform is ready or register
 * an init callback. They report through ComEntityCallback implementations whose exceptions are
 * caught and logged, and creation results are posted to the main thread through one shared
 * Handler.
 */
package com.baidu.mapframework.component;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.exception.EntityNotCreateException;
import com.baidu.mapframework.component.comcore.manager.ComCreateCallback;
import com.baidu.mapframework.component.comcore.manager.ComCreateStatus;
import com.baidu.mapframework.component.comcore.manager.IComponentManager;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.IComRequest;
import com.baidu.mapframework.component2.message.ObjectComRequest;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.platform.ComPlatform;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.mapframework.component3.update.ComDownloader;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件对外能力实现类
 */
public class ComponentManagerImpl implements IComponentManager {

    /**
     * Package-visible so RequestRunCallback logs under the same tag.
     */
    static final String TAG = "com.baidu.mapframework.component.a";
    /**
     * Bound to the main looper, so creation callbacks run on the UI thread whatever thread the
     * platform reports from.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Falls back to the literal no_target when the request, its params or its target parameter is
     * missing or empty.
     */
    private String resolveTarget(ComRequest request) {
        if (request != null) {
            ComParams params = request.getParams();
            if (params != null) {
                String target = params.getTargetParameter();
                if (!TextUtils.isEmpty(target)){
                    return target;
                }
            }
        }
        return "no_target";
    }

    /**
     * 创建组件相关的Entity，意在提前尝试创建Entity
     *
     * @param componentId Id
     * @return 创建状态
     */
    @Nullable
    @Override
    public ComCreateStatus createComponentEntity(@Nullable final String componentId, @Nullable final ComCreateCallback callback) throws ComException {
        if (TextUtils.isEmpty(componentId)) {
            SwitchableLog.e(TAG, "createComponentEntity param check failed");
            return ComCreateStatus.ERROR;
        }
        SwitchableLog.d(TAG, "createComponentEntity " + componentId);
        // When the platform is ready, an existing entity gives SUCCESS and an unknown id gives
        // NO_EXISTS at once, without calling the callback; every other case, including a platform
        // that is not ready yet, falls through to asynchronous creation.
        if (ComponentPlatform.getInstance().isReady()) {
            ComPlatform platformRuntime = ComponentPlatform.getInstance().getRuntime();
            if (platformRuntime.acquireComEntity(componentId) != null) {
                return ComCreateStatus.SUCCESS;
            }
            Component component = platformRuntime.selectSeniorCom(componentId);
            if (component == null) {
                return ComCreateStatus.NO_EXISTS;
            }
        }
        //找不到则尝试创建
        ComponentPlatform.getInstance().addInitCallback(new ComponentPlatform.InitCallback() {

            @Override
            public void onInitialized(ComPlatform platform) {
                // Once the platform is initialized it runs the entity; each outcome is posted to
                // the main thread, where the callback, if given, receives ERROR or SUCCESS, and
                // any Throwable it throws is logged rather than propagated.
                platform.runSeniorComEntity(componentId, new ComPlatform.ComEntityCallback() {
                    @Override
                    public void onFailed() {
                        MAIN_HANDLER.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (callback != null) {
                                     try {
                                         callback.onComCreateFinished(ComCreateStatus.ERROR);
                                     } catch (Throwable e) {
                                         SwitchableLog.e(TAG, "createComEntity onRunSuccess Exception", e);
                                     }
                                 }
                             }
                         }
                        );
                    }

                    @Override
                    public void onSuccess(final IComEntity entity) {
                        MAIN_HANDLER.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (callback != null) {
                                     try {
                                         callback.onComCreateFinished(ComCreateStatus.SUCCESS);
                                     } catch (Throwable e) {
                                         SwitchableLog.e(TAG, "createComEntity onRunSuccess Exception", e);
                                     }
                                 }
                             }
                         }
                        );
                    }
                });
            }
        });
        // CREATING means the outcome will arrive only through the callback.
        return ComCreateStatus.CREATING;
    }

    @Override
    public void createComponentEntityAsync(final String componentId, final ComCreateCallback callback) throws ComException {
        // createComponentEntity reports SUCCESS and NO_EXISTS only through its return value, so
        // they are forwarded here synchronously on the caller's thread; CREATING is answered later
        // on the main thread, and ERROR from an empty id reaches no callback.
        ComCreateStatus status = createComponentEntity(componentId, callback);
        if (status == ComCreateStatus.SUCCESS || status == ComCreateStatus.NO_EXISTS) {
            if (callback != null) {
                callback.onComCreateFinished(status);
            }
        }
    }

    @Override
    public boolean dispatch(@Nullable final ComRequest request) throws ComException {
        // A request with an empty category cannot be routed, so it is rejected with false.
        if (request == null || TextUtils.isEmpty(request.getRequestCategory())) {
            SwitchableLog.e(TAG, "dispatch param check failed");
            return false;
        }

        // True means only that the run was started, with success or failure arriving in the
        // callback; a platform that is not ready gives false and nothing is queued.
        if (ComponentPlatform.getInstance().isReady()) {
            ComPlatform platformRuntime = ComponentPlatform.getInstance().getRuntime();
            platformRuntime.runSeniorComEntity(request.getRequestCategory(), new ComPlatform.ComEntityCallback() {
                @Override
                public void onSuccess(IComEntity entity) {
                     try {
                         // Handles the request with the DISPATCH method on the entity; anything
                         // the component throws is logged and not rethrown.
                         new ObjectComRequest(request).handle(entity, IComRequest.Method.DISPATCH);
                     } catch (Throwable e) {
                         SwitchableLog.e(TAG, "dispatch onRunSuccess Exception", e);
                     }
                }

                @Override
                public void onFailed() {
                    SwitchableLog.e(TAG, "dispatch onRunFailed");
                    // A request flagged com_redispatch is only logged, so it does not start
                    // another download; any other request downloads the component, silently when
                    // com_silent_download is true.
                    if (request.getParams() != null &&
                            request.getParams().getBooleanParameter("com_redispatch", false)) {
                        SwitchableLog.e(TAG, "re-dispatch onRunFailed");
                    } else {
                        //需要进行组件下载
                        boolean silentDownload = request.getParams() != null
                                && request.getParams().getBooleanParameter("com_silent_download", false);
                        // The current container activity is cast to FragmentActivity, and the
                        // download is skipped when there is none.
                        FragmentActivity fragmentActivity = (FragmentActivity)TaskManagerFactory.getTaskManager().getContainerActivity();
                        if (fragmentActivity != null) {
                            ComDownloader.downloadRemoteComponent(fragmentActivity, request, silentDownload);
                        }
                    }
                }

                @Override
                public String toString() {
                    // Null params make getTargetParameter throw; the exception's message is
                    // returned instead, so logging this callback does not fail.
                    try {
                        return request.getRequestCategory() + "| dispatch| " + request.getParams().getTargetParameter();
                    } catch (Exception e) {
                        return "ComRequest exception " + e.getMessage();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 获得组件相关的云控内容
     *
     * @param componentId Id
     * @return 云控内容
     */
    @Nullable
    @Override
    public String getComponentCloudControlContent(@Nullable String componentId) {
        // Returns null for an empty id, a platform that is not ready, or an id with no senior
        // component.
        if (TextUtils.isEmpty(componentId) || !ComponentPlatform.getInstance().isReady()) {
            SwitchableLog.d(TAG, "getComponentCloudControlContent param check failed " + componentId);
            return null;
        }
        SwitchableLog.d(TAG, "getComponentCloudControlContent " + componentId);
        ComponentPlatform platform = ComponentPlatform.getInstance();
        Component component = platform.getRuntime().selectSeniorCom(componentId);
        if (component == null) {
            return null;
        }
        // Cloud content is keyed by the resolved component's own id, not by the string passed in.
        return platform.getCloudConfig().getComponentCloudContent(component.getId());
    }

    /**
     * 获得组件版本号
     *
     * @param componentId id 可以是componentID，可以是token
     * @return 版本
     */
    @Nullable
    @Override
    public String getComponentVersion(@Nullable String componentId) {
        if (TextUtils.isEmpty(componentId)) {
            SwitchableLog.d(TAG, "getComponentVersion param check failed " + componentId);
            return null;
        }
        SwitchableLog.d(TAG, "getComponentVersion " + componentId);
        ComponentPlatform platform = ComponentPlatform.getInstance();
        if (!TextUtils.isEmpty(componentId) && platform.isReady()) {
            Component component = null;
            // An id that contains an underscore is parsed as a ComToken string and looked up
            // exactly; any other id is resolved by the runtime through selectSeniorCom.
            if (componentId.contains("_")) {
                component = platform.getLookup().queryCom(ComToken.fromTokenString(componentId));
            } else {
                component = platform.getRuntime().selectSeniorCom(componentId);
            }
            if (component != null) {
                return component.getVersion();
            }
        }
        return null;
    }

    /**
     * 内部组件接口交互，获取组件返回值
     *
     * @param request 调用请求
     * @return 执行结果
     */
    @Nullable
    @Override
    public Object invoke(@Nullable ComRequest request) throws ComException {
        // Bad input returns Boolean.FALSE instead of throwing, so callers still get a non-null
        // value.
        if (request == null || TextUtils.isEmpty(request.getRequestCategory())) {
            SwitchableLog.e(TAG, "invoke param check failed");
            return Boolean.FALSE;
        }

        SwitchableLog.d(TAG, "invoke");
        // Unlike createComponentEntity, invoke never creates anything: a platform that is not
        // ready and an entity not yet created both throw EntityNotCreateException.
        if (!ComponentPlatform.getInstance().isReady()) {
            throw new EntityNotCreateException();
        }

        ComPlatform platformRuntime = ComponentPlatform.getInstance().getRuntime();
        IComEntity entity = platformRuntime.acquireComEntity(request.getRequestCategory());

        if (entity == null) {
            throw new EntityNotCreateException();
        }

        // Runs synchronously on the caller's thread and returns whatever the entity's INVOKE
        // handling produces.
        return new ObjectComRequest(request).handle(entity, IComRequest.Method.INVOKE);
    }

    /**
     * 云控标志
     *
     * @param componentId Id
     * @return 云控开关状态
     */
    @Override
    public boolean queryComponentCloudSwitch(@Nullable String componentId) {
        if (TextUtils.isEmpty(componentId)) {
            SwitchableLog.e(TAG, "queryComponentCloudSwitch param check failed");
            return false;
        }
        SwitchableLog.d(TAG, "queryComponentCloudSwitch " + componentId);
        // Delegates with a default of true, so unknown components and a platform that is not ready
        // count as switched on; an empty id still gives false.
        return queryComponentCloudSwitch(componentId, true);
    }

    /**
     * 查询组件相关的Entity，不会触发任何下载、更新部分，意在快速尝试直到Entity
     *
     * @param componentId Id
     * @return true 成功，false 找不到
     */
    @Override
    public boolean queryComponentEntity(@Nullable String componentId) throws ComException {
        if (TextUtils.isEmpty(componentId)) {
            SwitchableLog.e(TAG, "queryComponentEntity param check failed");
            return false;
        }
        SwitchableLog.d(TAG, "queryComponentEntity " + componentId);
        // Only entities that already exist count: the token is built from the selected component's
        // id, version and hashCode string, and the lookup must hold an entity for exactly that
        // token. Nothing is downloaded or created.
        if (ComponentPlatform.getInstance().isReady()) {
            Component component = ComponentPlatform.getInstance().getRuntime().selectSeniorCom(componentId);
            if (component != null && ComponentPlatform.getInstance().getLookup().queryEntity(
                    new ComToken(component.getId(), component.getVersion(), String.valueOf(component.hashCode()))) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 云控标志
     *
     * @param componentIds Id 列表
     * @return 各组件的云控开关状态
     */
    @Nullable
    @Override
    public Map<String, Boolean> queryComponentsCloudSwitch(@Nullable List<String> componentIds) {
        // A null list gives an empty map rather than null.
        if (componentIds == null) {
            SwitchableLog.e(TAG, "queryComponentCloudSwitch param check failed");
            return new HashMap<>();
        }
        SwitchableLog.d(TAG, "queryComponentsCloudSwitch " + componentIds);
        HashMap<String, Boolean> map = new HashMap<>();
        // Duplicate ids collapse into one key, and empty ids in the list map to false.
        for (String id : componentIds) {
            map.put(id, queryComponentCloudSwitch(id));
        }
        return map;
    }

    @Nullable
    @Override
    public Session request(@Nullable final ComRequest request, @Nullable ComResponseHandler<?> handler) throws ComException {
        if (request == null || TextUtils.isEmpty(request.getRequestCategory())) {
            SwitchableLog.e(TAG, "request param check failed");
            return null;
        }
        SwitchableLog.d(TAG, "request");
        // The request is queued as a ComRequestCallback and runs once the platform is initialized;
        // the response reaches the handler through RequestRunCallback, and no Session is ever
        // returned.
        ComponentPlatform.getInstance().addInitCallback(new ComRequestCallback(this, request, handler));
        return null;
    }

    /**
     * 云控标志
     *
     * @param componentId        Id
     * @param defaultCloudSwitch 默认云控开关状态
     * @return 云控开关状态
     */
    @Override
    public boolean queryComponentCloudSwitch(@Nullable String componentId, boolean defaultCloudSwitch) {
        // An empty id gives false even when the default is true.
        if (TextUtils.isEmpty(componentId)) {
            SwitchableLog.e(TAG, "queryComponentCloudSwitch param check failed");
            return false;
        }
        SwitchableLog.d(TAG, "queryComponentCloudSwitch " + componentId + " " + defaultCloudSwitch);
        ComponentPlatform platform = ComponentPlatform.getInstance();
        // Before the platform is ready, or for an id with no senior component, the caller's
        // default is returned; otherwise the cloud config decides, given the same default.
        if (!platform.isReady()) {
            return defaultCloudSwitch;
        }
        Component component = platform.getRuntime().selectSeniorCom(componentId);
        if (component == null) {
            return defaultCloudSwitch;
        }
        return platform.getCloudConfig().isComponentEnabled(component.getId(), defaultCloudSwitch);
    }
}
