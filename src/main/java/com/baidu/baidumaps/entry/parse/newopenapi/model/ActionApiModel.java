/*
 * Parses the URL through the base model with absoluteUrlNeeded set, then copies its action, url
 * and param query values into fields that the getters return.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.model;

public class ActionApiModel extends OpenApiModel {

    private String action;

    private String url;

    private String param;

    public ActionApiModel(String url) {
        super(url, true);
        action = params.get("action");
        this.url = params.get("url");
        param = params.get("param");
    }

    public String getAction() {
        return action;
    }

    public String getParam() {
        return param;
    }

    public String getUrl() {
        return url;
    }

}
