/*
 * The id defaults to 0 until setRequestId stores the id of the request being answered.
 */
package com.baidu.platform.comapi.search;

/**
 * 检索结果基类，记录结果所属的请求id
 */
public class ResultBase {

    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
