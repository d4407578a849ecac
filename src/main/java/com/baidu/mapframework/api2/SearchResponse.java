/*
 * Carries one search outcome, and resultType tells which fields are filled: json, messageLight,
 * messageLights or entity for success, or errorMessage and errorCode for Error. CustomSearchResult
 * fills both entity and json.
 */
package com.baidu.mapframework.api2;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public class SearchResponse {
    public ResultType resultType;
    public String json;
    public MessageMicro messageLight;
    public List<MessageMicro> messageLights;
    public Object entity;
    public String errorMessage;
    public int errorCode;
    public int requestId;
    public int searchType;

    /**
     * Every type other than Error counts as success. That includes a null resultType, so a freshly
     * built SearchResponse reports success.
     */
    public boolean isSuccess() {
        return resultType != ResultType.Error;
    }

    public enum ResultType {
        Error(-1),
        Entity(1),
        Protobuf(2),
        ProtobufList(3),
        JSON(4),
        JSONAndEntity(5),
        CustomSearchResult(6);

        private final int code;

        ResultType(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }

        /**
         * This is the inverse of value(). An unknown code, such as 0 or 7, falls back to Error
         * instead of throwing. It is an int overload, separate from the enum's built-in
         * valueOf(String).
         */
        public static ResultType valueOf(int value) {
            switch (value) {
                case -1:
                    return Error;
                case 1:
                    return Entity;
                case 2:
                    return Protobuf;
                case 3:
                    return ProtobufList;
                case 4:
                    return JSON;
                case 5:
                    return JSONAndEntity;
                case 6:
                    return CustomSearchResult;
            }
            return Error;
        }
    }

}
