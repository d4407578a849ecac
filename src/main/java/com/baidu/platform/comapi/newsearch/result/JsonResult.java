/*
 * Pairs a JSON text result with its request id and result type. All three values are set once by
 * the constructor, and no setters exist.
 */
package com.baidu.platform.comapi.newsearch.result;

public class JsonResult implements SearchResult<String> {

    private int requestId;
    private int resultType;
    private String result;

    public int getRequestId() {
        return requestId;
    }

    public int getResultType() {
        return resultType;
    }

    public String getResult() {
        return result;
    }

    public JsonResult(int requestId, int resultType, String result) {
        this.requestId = requestId;
        this.resultType = resultType;
        this.result = result;
    }
}
