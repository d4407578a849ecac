/*
 * Mutable holder for one search result; which payload field is filled follows resultType.
 */
package com.baidu.mapframework.api;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

/**
 * A search result as the API callback gets it. resultType is 2 for one protobuf message, 3 for a
 * list, 4 for JSON, 6 for bytes and -1 for an error.
 */
public class SearchResponce {
    public int resultType;
    public int searchType;
    public int requestId;
    public String json;
    public Object entity;
    public MessageMicro messageLight;
    public List<MessageMicro> messageLights;
    public int errorCode;
    public String errorMessage;

    public boolean isSuccess() {
        // Only -1 counts as failure. Any other value, including types not listed, is success, and
        // errorCode is not consulted.
        return resultType != -1;
    }
}
