/*
 * Base for typed event-bus messages: it holds a type string and the payload class, and BmesManager
 * fills the package-private payload before dispatch.
 */
package com.baidu.mapframework.bmes;

public abstract class BmesMessage<T> {
    
    protected final String type;
    protected final Class<T> valueType;
    T payload;

    public BmesMessage(String type, Class<?> valueType) {
        this.type = type;
        this.valueType = (Class<T>) valueType;
    }
    
    public final Class<?> getValueType() {
        return valueType;
    }
    
    public final T getPayload() {
        return payload;
    }

}
