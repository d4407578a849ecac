/*
 * Holds the ComParams shared by request and response messages. The no-argument constructor, used
 * by ComBaseRequest and ComBaseResponse, leaves params null until setParams is called.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComMessage;
import com.baidu.mapframework.component.comcore.message.ComParams;

/**
 * An abstract base class for customized Com messages.
 */
public abstract class AbstractComMessage implements ComMessage {

    protected ComParams params;

    protected AbstractComMessage(final ComParams params) {
        super();
        this.params = params;
    }


    /**
     * Creates an instance without parameters.
     */
    protected AbstractComMessage() {
        this(null);
    }


    @Override
    public ComParams getParams() {
        return this.params;
    }

    @Override
    public void setParams(final ComParams params) {
        this.params = params;
    }

}
