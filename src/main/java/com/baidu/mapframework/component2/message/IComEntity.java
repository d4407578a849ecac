/*
 * Entity side of component2 messaging; the token can be assigned after creation through
 * setComToken.
 */
package com.baidu.mapframework.component2.message;

import com.baidu.mapframework.component2.message.base.ComToken;

/**
 * 组件Entity：持有标识自身运行实例的ComToken
 */
public interface IComEntity {

    ComToken getComToken();

    void setComToken(ComToken token);

    boolean isSupportRunningUpdate();
}
