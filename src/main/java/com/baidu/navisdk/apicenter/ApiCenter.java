/*
 * Wraps one ApiCenterHandler registry; with the constructor private, each create call is the only
 * way to get a new instance.
 */
package com.baidu.navisdk.apicenter;

/**
 * 对一个 Api 登记表的访问入口
 */
public class ApiCenter {
    private final ApiCenterHandler handler;

    private ApiCenter(ApiCenterHandler handler) {
        this.handler = handler;
    }

    public static ApiCenter create(ApiCenterHandler handler) {
        return new ApiCenter(handler);
    }
}
