package com.baidu.navisdk.apirequest;

/**
 * API请求中心入口
 **/
public interface ApiCenter {

    /**
     * 收到单个请求，根据请求的类，自动决定该请求该发给谁执行
     */
    ApiResult requestWithCallback(Api api);

    /**
     * 收到请求，不需要获取执行accept，自动决定该请求该发给谁执行
     *
     * @param api  接口，可以为null
     * @param apis 接口，可以为null
     */
    void request(Api api, Api... apis);

    /**
     * 给ApiCenter注册一个{@link ApiExecutor}，当收到对应的{@link Api}则回调该执行者
     */
    void register(Class<?> clazz, ApiExecutor targetExecutor);

    /**
     * 不再处理这个类的all请求
     *
     * @param clazz clazz中的所有API不再处理，即使已注册
     */
    void unregister(Class<?> clazz);
}
