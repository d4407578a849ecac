/*
 * Wraps a single protobuf micro message that answers one request. Depending on the constructor, it
 * is labelled by an int result type or by a string type name; the request id can be changed
 * afterwards.
 */
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

public class ProtobufResult implements SearchResult<MessageMicro> {

    public String resultCcType;

    private int requestId;
    private int resultType;
    private MessageMicro result;

    public int getRequestId() {
        return requestId;
    }

    public int getResultType() {
        return resultType;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public MessageMicro getResult() {
        return result;
    }

    public ProtobufResult(int requestId, int resultType, MessageMicro result) {
        this.requestId = requestId;
        this.resultType = resultType;
        this.result = result;
    }

    /**
     * With this constructor resultType is left at its default of 0, so resultCcType is the only
     * label.
     */
    public ProtobufResult(int requestId, String resultCcType, MessageMicro result) {
        this.requestId = requestId;
        this.resultCcType = resultCcType;
        this.result = result;
    }
}
