/*
 * Public face of the component platform. Components are created synchronously or asynchronously
 * with a ComCreateCallback, then addressed by ComRequest through dispatch, request or invoke,
 * which match the three ComStub entry points. Cloud switch and version queries are keyed by
 * component id.
 */
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;

import java.util.List;
import java.util.Map;

/**
 * 组件对外能力
 */
public interface IComponentManager {

    ComCreateStatus createComponentEntity(String componentId, ComCreateCallback callback) throws ComException;

    void createComponentEntityAsync(String componentId, ComCreateCallback callback) throws ComException;

    boolean dispatch(ComRequest request) throws ComException;

    String getComponentCloudControlContent(String componentId);

    String getComponentVersion(String componentId);

    Object invoke(ComRequest request) throws ComException;

    boolean queryComponentCloudSwitch(String componentId);

    boolean queryComponentCloudSwitch(String componentId, boolean defaultCloudSwitch);

    boolean queryComponentEntity(String componentId) throws ComException;

    /**
     * Answers several ids at once as a map from id to switch state.
     */
    Map<String, Boolean> queryComponentsCloudSwitch(List<String> componentIds);

    Session request(ComRequest request, ComResponseHandler<?> handler) throws ComException;
}
