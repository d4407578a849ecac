/*
 * Wraps a list of protobuf micro messages that answer one request. Depending on the constructor,
 * the list is tagged by an int result type or by a string type name; setRequestId can later re-tag
 * it with another request.
 */
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

public class ProtobufListResult implements SearchResult<List<MessageMicro>> {

    public String resultCcType;
    private int requestId;
    private int resultType;
    private List<MessageMicro> result = new ArrayList<MessageMicro>();

    public int getRequestId() {
        return requestId;
    }

    public int getResultType() {
        return resultType;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public List<MessageMicro> getResult() {
        // Returns a new ArrayList each time, so changing the returned list leaves the stored one
        // untouched; the message objects themselves are the same instances.
        return new ArrayList<MessageMicro>(result);
    }

    public ProtobufListResult(int requestId, int resultType, List<MessageMicro> result) {
        this.requestId = requestId;
        this.resultType = resultType;
        this.result = result;
    }
    /**
     * With this constructor resultType stays at its default of 0, and only resultCcType identifies
     * the kind of result.
     */
    public ProtobufListResult(int requestId, String resultCcType, List<MessageMicro> result) {
        this.requestId = requestId;
        this.resultCcType = resultCcType;
        this.result = result;
    }
}
