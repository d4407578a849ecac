/*
 * Builds Com requests in one of two ways. A method name is mapped to one of four request
 * subclasses. A ready ComRequestMethod is wrapped in a plain ComBaseRequest.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComRequestFactory;
import com.baidu.mapframework.component.comcore.message.ComRequestMethod;

/**
 * Factory for creating {@link ComRequest} objects.
 */
public class DefaultComRequestFactory implements ComRequestFactory {



    @Override
    public ComRequest newComRequest(final String category,final String  method) {
        // Matching is exact and case-sensitive, so "query" throws; a null method also reaches the
        // throw, because equals is called on the literal.
        if ("QUERY".equals(method)) {
            return new DataRequest(category);
        } else if ("DISPATCH".equals(method)) {
            return new DispatchRequest(category);
        } else if ("INVOKE".equals(method)) {
            return new InvokeRequest(category);
        } else if ("CREATE_OBJECT".equals(method)) {
            return new CreateObjectRequest(category);
        } else {
            throw new IllegalArgumentException("Request method may not supported");
        }
    }

    @Override
    public ComRequest newComRequest(String category, ComRequestMethod requestMethod) {

        if (requestMethod == null ) {
            throw new IllegalArgumentException("Request method may not be null");
        }

        // ComBaseRequest copies the method name without checking it, so this check is what rejects
        // a null name; a null category is still rejected by that constructor.
        if(requestMethod.getMethod() == null) {
            throw new IllegalArgumentException("Request method may not supported");
        }
        return new ComBaseRequest(category,requestMethod);
    }

}
