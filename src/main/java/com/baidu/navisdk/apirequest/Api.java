/*
 * Describes one request for the request center: the class used as the executor lookup key, a
 * numeric api type, the call's arguments, and whether dispatch must avoid handling it on a
 * non-main thread.
 */
package com.baidu.navisdk.apirequest;

/**
 * 接口
 **/
public class Api {
    /**
     * A null class makes dispatch send the request to every registered executor, while
     * requestWithCallback returns null for it.
     */
    protected Class<?> clazz;

    protected int apiType;

    protected ApiParam param;

    protected boolean forceMainThread;

    public Api(Class<?> clazz, int apiType, ApiParam param, boolean forceMainThread) {
        this.clazz = clazz;
        this.apiType = apiType;
        this.param = param;
        this.forceMainThread = forceMainThread;
    }

    public int getApiType() {
        return apiType;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public ApiParam getParam() {
        return param;
    }

    @Override
    public String toString() {
        return "Api{" +
                "clazz=" + (clazz == null ? "null" : clazz.getSimpleName()) +
                ", apiType=0x0" + Integer.toHexString(apiType) +
                ", param=" + param +
                '}';
    }
}
