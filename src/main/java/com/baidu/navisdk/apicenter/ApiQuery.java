/*
 * A targeted query over one ApiCenterHandler registry; since the constructor is private, from is
 * the only way to build one.
 */
package com.baidu.navisdk.apicenter;

/**
 * 对一个 Api 登记表的定向查询
 */
public class ApiQuery {
    private final ApiCenterHandler handler;

    private ApiQuery(ApiCenterHandler handler) {
        this.handler = handler;
    }

    public static ApiQuery from(ApiCenterHandler handler) {
        return new ApiQuery(handler);
    }
}
