/*
 * Builds ComRequest objects for a category, naming the method either by string or by
 * ComRequestMethod.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 创建组件请求
 */
public interface ComRequestFactory {

    ComRequest newComRequest(String category, String method);

    ComRequest newComRequest(String category, ComRequestMethod requestMethod);
}
