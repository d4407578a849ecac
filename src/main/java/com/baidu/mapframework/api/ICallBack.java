/*
 * Reports one of three outcomes: completion with JSON and an object, cancellation, or error text.
 */
package com.baidu.mapframework.api;

/**
 * Receives the outcome of one search API request.
 */
public interface ICallBack {
    void onComplete(String json, Object data);

    void onCancel();

    void onError(String error);
}
