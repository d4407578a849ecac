/*
 * Abstract request type over Api whose eight constructors all funnel into one super call.
 * Constructors without a register class pass null to Api and then call initRequest, while those
 * taking a register class never call it.
 */
package com.baidu.navisdk.module.routeresultbase.logic.support.apiconfig;

import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiParam;

/**
 * 接口配置请求基类
 * 未传入注册类的构造方法会调用 initRequest()
 */
public abstract class BaseApiConfigRequest extends Api {

    /**
     * Zero, taken from the no-route-mode code rather than from a flag interface.
     */
    protected static final int FLAG_NONE = ApiConfigConstants.RouteModeConstants.MODE_NONE;

    /**
     * Bit 16, that is 65536.
     */
    protected static final int FLAG_DEFAULT = ApiConfigConstants.FlagBit16.VALUE;

    /**
     * initRequest runs from the base constructor once Api is built, so in a subclass it runs
     * before that subclass's field initializers and constructor body.
     */
    public BaseApiConfigRequest(int apiType) {
        this(null, apiType, null, false);
        initRequest();
    }

    public BaseApiConfigRequest(int apiType, boolean isSingle) {
        this(null, apiType, null, isSingle);
        initRequest();
    }

    public BaseApiConfigRequest(int apiType, ApiParam apiParam) {
        this(null, apiType, apiParam, false);
        initRequest();
    }

    public BaseApiConfigRequest(int apiType, ApiParam apiParam, boolean isSingle) {
        this(null, apiType, apiParam, isSingle);
        initRequest();
    }

    public BaseApiConfigRequest(Class<?> registerClass, int apiType) {
        this(registerClass, apiType, null, false);
    }

    public BaseApiConfigRequest(Class<?> registerClass, int apiType, boolean isSingle) {
        this(registerClass, apiType, null, isSingle);
    }

    public BaseApiConfigRequest(Class<?> registerClass, int apiType, ApiParam apiParam) {
        this(registerClass, apiType, apiParam, false);
    }

    public BaseApiConfigRequest(Class<?> registerClass, int apiType, ApiParam apiParam, boolean isSingle) {
        super(registerClass, apiType, apiParam, isSingle);
    }

    /**
     * Called only from the four constructors that take no register class.
     */
    protected abstract void initRequest();

}
