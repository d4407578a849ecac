/*
 * Carries the outcome of a Com call: a status, an entity and a Session, all stored by the
 * constructor as given with no null checks. Status and entity can be replaced later through
 * setters, but the session has no setter. The protocol version is not stored separately; it is
 * read from the current status.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ComResponseStatus;

/**
 * A generic class to represent Com responses. This implementation
 * provides basic property getters and setters.
 */
public class ComBaseResponse extends AbstractComMessage implements ComResponse {

    private ComResponseStatus mResponseStatus;
    private ComResponseEntity mEntity;
    private Session mSession;

    public ComBaseResponse(final ComResponseStatus status, final ComResponseEntity entity,
                               final Session session) {
        super();

        this.mResponseStatus = status;
        this.mEntity = entity;
        this.mSession = session;
    }

    @Override
    public ComProtocolVersion getProtocolVersion() {
        // When there is no status, a new 1.0 version object is created on each call, so two calls
        // never return the same instance.
        if(this.mResponseStatus != null) {
            return this.mResponseStatus.getProtocolVersion();
        } else {
            return new ComProtocolVersion(1,0);
        }
    }

    @Override
    public ComResponseEntity getResponseEntity() {
        return this.mEntity;
    }

    @Override
    public ComResponseStatus getResponseStatus() {
        return this.mResponseStatus;
    }


    @Override
    public void setResponseStatusCode(int statusCode) {

    }

    @Override
    public void setResponseEntity(ComResponseEntity entity) {
        this.mEntity = entity;
    }

    @Override
    public void setResponseStatus(ComResponseStatus status) {
        this.mResponseStatus = status;
    }


	@Override
	public Session getSession() {
		return mSession;
	}




}
