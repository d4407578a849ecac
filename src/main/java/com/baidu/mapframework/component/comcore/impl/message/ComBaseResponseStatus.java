/*
 * Holds a protocol version and an integer status code, both final. The one-argument constructor
 * fills in version 1.0. The two-argument one stores whatever version it receives, null included,
 * and ComBaseResponse.getProtocolVersion would then return that null.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;
import com.baidu.mapframework.component.comcore.message.ComResponseStatus;

public class ComBaseResponseStatus implements ComResponseStatus,Cloneable{

    private final ComProtocolVersion protocolVersion;
    private final int statusCode;

    public ComBaseResponseStatus(final ComProtocolVersion protocolVersion,int statusCode){
        this.protocolVersion = protocolVersion;
        this.statusCode = statusCode;
    }

    public ComBaseResponseStatus(int statusCode) {
        this.protocolVersion =new ComProtocolVersion(1,0);
        this.statusCode = statusCode;
    }


    /**
     * Object.clone makes a shallow copy, so the copy refers to the same ComProtocolVersion object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public ComProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }


    @Override
    public String toString() {
        return "ComBaseResponseStatus{" +
                "statusCode=" + statusCode +
                ", protocolVersion=" + protocolVersion +
                '}';
    }
}
