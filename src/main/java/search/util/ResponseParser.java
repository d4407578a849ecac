/*
 * Pulls a CkResponse out of protobuf search results and checks it for a non-empty ads list. hasAds
 * takes the message of a single result, or the second message of a list, and walks the response
 * down to its ads. getTypeArgument is a separate reflection helper.
 */
package search.util;

import com.baidu.entity.pb.CkResponse;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.google.protobuf.micro.MessageMicro;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ResponseParser {

    /**
     * Reads the index-th type argument of the direct superclass: for a class extending
     * Base<String, Integer>, index 1 gives Integer. A non-generic superclass, an out-of-range
     * index, or an argument that is not a plain class, such as a type variable, gives Object.
     */
    @SuppressWarnings("rawtypes")
    public static Class<?> getTypeArgument(Class type, int index) {
        Type superClass = type.getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] typeArguments = ((ParameterizedType) superClass).getActualTypeArguments();
        if (index >= typeArguments.length || index < 0) {
            return Object.class;
        }
        Type argumentType = typeArguments[index];
        if (!(argumentType instanceof Class<?>)) {
            return Object.class;
        }
        return (Class<?>) argumentType;
    }

    public static CkResponse extractResponse(ProtobufResult result) {
        String ccType = result.resultCcType;
        result.getRequestId();
        MessageMicro protobuf = result.getResult();
        // Only the nlp type yields a response, and only when the message is a CkResponse; a null
        // resultCcType makes this switch throw NullPointerException.
        switch (ccType) {
            case "nlp":
                return (protobuf != null && protobuf instanceof CkResponse) ? (CkResponse) protobuf : null;
            default:
                return null;
        }
    }

    public static CkResponse extractSecondResponse(ProtobufListResult result) {
        // Index 1 is the second message, rewrapped with the list's request id and type so the
        // single-result check applies.
        if (result.getResult().size() > 1) {
            return extractResponse(new ProtobufResult(result.getRequestId(), result.resultCcType,
                    (MessageMicro) result.getResult().get(1)));
        }
        return null;
    }

    public static boolean hasAds(AbstractSearchResult result) {
        CkResponse response = null;
        if (result instanceof ProtobufListResult) {
            response = extractSecondResponse((ProtobufListResult) result);
        } else if (result instanceof ProtobufResult) {
            response = extractResponse((ProtobufResult) result);
        }

        if (response != null) {
            CkResponse.CKResult ckResult = response.getDataResult();
            // Error code 0 is required; a missing result, content, data or ads list gives false.
            if (ckResult != null && ckResult.getError() == 0) {
                CkResponse.CKContent ckContent = response.getDataContent();
                if (ckContent == null) {
                    return false;
                }
                CkResponse.CKContentData ckContentData = ckContent.getData();
                if (ckContentData == null) {
                    return false;
                }
                if (ckContentData.getAdsList() != null && ckContentData.getAdsList().size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
