/*
 * Base for the open-API redirects: each constructor keeps the request and registers itself on it
 * as its redirect; the second constructor sets the entry mode first.
 */
package com.baidu.baidumaps.entry.redirect;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;

public class BaseRedirect {
    protected OpenApiHost request;

    public BaseRedirect(OpenApiHost request) {
        this.request = request;
        this.request.setRedirect(this);
    }

    public BaseRedirect(OpenApiHost request, EntryMode mode){
        this.request = request;
        this.request.setMode(mode);
        this.request.setRedirect(this);
    }

}
