/*
 * A named callback that receives its ApiCenter and returns an ApiResult.
 */
package com.baidu.navisdk.apicenter;

import androidx.annotation.NonNull;

import com.baidu.navisdk.apirequest.ApiResult;

/**
 * 按名字登记在 Api 中心的执行体
 */
public interface ApiCallback {
    ApiResult onApiCall(@NonNull ApiCenter apiCenter);
}
