/*
 * Wraps status, entity and session in a new ComBaseResponse without checking them. With null
 * arguments the getters return null, and the protocol version falls back to 1.0.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ComResponseFactory;
import com.baidu.mapframework.component.comcore.message.ComResponseStatus;

public class DefaultComResponseFactory implements ComResponseFactory {

	@Override
	public ComResponse newComResponse(final ComResponseStatus status,final ComResponseEntity entity,
			final Session session) {
		return new ComBaseResponse(status, entity, session);
	}


}
