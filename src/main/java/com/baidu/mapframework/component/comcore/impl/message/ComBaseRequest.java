package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComProtocolVersion;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComRequestMethod;

/**
 * Basic implementation of a Com request message.
 *
 */
public class ComBaseRequest extends AbstractComMessage implements ComRequest {

    /**
     * Category and method are never null after construction; every constructor checks them.
     * requestMethod may still be null.
     */
    private final String category;
    private final ComRequestMethod requestMethod;
    private final String method;

    /**
     * Creates an instance with the specified method, category name.  
     * 
     * @param category the category name
     * @param method the request method name
     */
    public ComBaseRequest(final String category,final String method) {
        super();
        
        if (category == null) {
            throw new IllegalArgumentException("Category name may not be null");
        }
        if (method == null) {
            throw new IllegalArgumentException("Method name may not be null");
        }
        this.category = category;
        this.method = method;


        // Left null here. getComRequestMethod and getProtocolVersion then build a version 1.0
        // value on every call, so callers get a new object each time.
        this.requestMethod = null;
    }

    /**
     * Creates an instance with the specified method, category name and protocol version.  
     * 
     * @param category the category name
     * @param method the request method name
     * @param ver the protocol version
     */
    public ComBaseRequest(final String category,final String method,
                              final ComProtocolVersion ver) {
        // ComBaseRequestMethod rejects a null method or version before the checks below run.
        this(category, new ComBaseRequestMethod(method, ver));
    }

    /**
     * Creates an instance with the specified category name and request method.  
     * 
     * @param category the category name
     * @param requestMethod the request method
     */
    public ComBaseRequest(final String category,final ComRequestMethod requestMethod) {
        super();
        if (category == null) {
            throw new IllegalArgumentException("Category name may not be null");
        }
        // Must come before the next lines, which read getMethod from it. A null getMethod result
        // is not rejected here.
        if (requestMethod == null) {
            throw new IllegalArgumentException("Request method may not be null");
        }
        this.category = category;
        this.requestMethod = requestMethod;
        this.method = this.requestMethod.getMethod();
    }

    @Override
    public ComRequestMethod getComRequestMethod() {
        if(requestMethod!=null){
            return requestMethod;
        }else{
            // Example: a request built with ("cat", "QUERY") reports method QUERY at version 1.0.
            ComProtocolVersion ver = new ComProtocolVersion(1, 0);
            return new ComBaseRequestMethod(method, ver);
        }
    }

    @Override
    public ComProtocolVersion getProtocolVersion() {
        if(requestMethod!=null){
            return requestMethod.getProtocolVersion();
        }else{
            return new ComProtocolVersion(1, 0);
        }
    }

    @Override
    public String getRequestCategory() {
        return this.category;
    }


}
