package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;
import com.baidu.mapframework.component.comcore.message.ComRequestMethod;

/**
 * Basic implementation of an Com request-method, which is 
 * immutable and therefore thread safe.
 *
 */
public class ComBaseRequestMethod implements ComRequestMethod, Cloneable {

    private final String method;
    private final ComProtocolVersion protoversion;
    
    /**
     * Creates an instance with the specified method and Com protocol version.  
     * 
     * @param method the request method
     * @param protoversion the Com protocol version
     */
    public ComBaseRequestMethod(final String method, final ComProtocolVersion protoversion) {
        super();
        if (method == null) {
            throw new IllegalArgumentException("Method must not be null.");
        }
        
        if (protoversion == null) {
            throw new IllegalArgumentException("Protocol version must not be null.");
        }
        this.method = method;
        this.protoversion = protoversion;
    }

    /**
     * Shallow copy: the clone shares the same method string and version object.
     */
    @Override
     public Object clone() throws CloneNotSupportedException {
        return super.clone();

    }

    @Override
    public String getMethod() {
        return this.method;
    }

    @Override
    public ComProtocolVersion getProtocolVersion() {
        return this.protoversion;
    }

    @Override
    public String toString() {
        return "ComBaseRequestMethod{" +
                "protoversion=" + protoversion +
                ", method='" + method + '\'' +
                '}';
    }
}
