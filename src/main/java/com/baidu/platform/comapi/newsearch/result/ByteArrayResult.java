/*
 * Holds a raw byte array returned for one request, with that request's id and a result type code.
 * The two-argument constructor has no type parameter and sets the type to -1000.
 */
package com.baidu.platform.comapi.newsearch.result;

public class ByteArrayResult implements SearchResult<byte[]> {

    private int resultType;
    private byte[] result;

    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public int getResultType() {
        return resultType;
    }

    public byte[] getResult() {
        return result;
    }

    public ByteArrayResult(int requestId, byte[] result) {
        this.resultType = -1000;
        this.requestId = requestId;
        this.result = result;
    }

    public ByteArrayResult(int requestId, byte[] result, int resultType) {
        this.requestId = requestId;
        this.result = result;
        this.resultType = resultType;
    }
}
