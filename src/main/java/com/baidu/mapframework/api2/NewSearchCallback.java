/*
 * Turns one AbstractSearchResult into a SearchResponse and passes it to one of two abstract hooks.
 * handleResult tests the result against the known result classes in a fixed order, and each
 * handler returns false when the type does not match. The first match fills a response and hands
 * it to dispatchResponse, which calls onSuccessResponse unless the response type is Error. A
 * SearchError, a null result, an unmatched type and onError all end in onErrorResponse, carrying a
 * code and a message.
 */
package com.baidu.mapframework.api2;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.nio.charset.StandardCharsets;

public abstract class NewSearchCallback {
    public static final boolean DEBUG = false;

    /**
     * Maps a search error code to a user-facing Chinese message. For example, 1061 gives "network
     * not connected, check settings", while 102 and -100 share the generic "network temporarily
     * unreachable" text. Every code not listed falls to the default "no result found" text, the
     * same string the explicit 403, 501 and 503 cases give.
     */
    private String getErrorMessage(int errorCode) {
        String errorMsg = "";
        switch (errorCode)
        {
            // 网络错误
            case 101:
            case 102:
            case -100:
            case -101:
            case 8:
            case 1060:
                errorMsg = "网络暂时无法连接，请稍后重试";
                break;
            case 1061:
                errorMsg = "网络未连接，请检查网络设置后重试";
                break;
            case 1:
                errorMsg = "用户请求取消";
                break;

            case 501:
            case 600:
            case 11:
                errorMsg = "未搜索到结果";
                break;
            case 13:
                errorMsg = "抱歉，暂不支持跨城市公交查询";
                break;
            case 12:
                errorMsg = "该城市暂不支持公交";
                break;
            case 14:
                errorMsg = "距离太近，建议步行前往";
                break;

            case 403:
                errorMsg = "未搜索到结果";
                break;

            case 404:
                errorMsg = "服务异常,请稍后重试";
                break;

            case 503:
            case 504:
                errorMsg = "未搜索到结果";
                break;

            default:
                errorMsg = "未搜索到结果";
                break;
        }
        return errorMsg;
    }

    /**
     * The raw bytes stay in entity, and json also gets their UTF-8 text. If the bytes are null,
     * onError is called instead, so that error response carries 0 for the request id and the
     * result type rather than the values from this result.
     */
    private boolean handleByteArrayResult(AbstractSearchResult result) {
        if (!(result instanceof ByteArrayResult)) {
            return false;
        }
        ByteArrayResult byteArrayResult = (ByteArrayResult) result;
        if (byteArrayResult.getResult() == null) {
            onError("result byte[] is null");
        } else {
            SearchResponse response = new SearchResponse();
            response.entity = byteArrayResult.getResult();
            response.resultType = SearchResponse.ResultType.CustomSearchResult;
            response.searchType = byteArrayResult.getResultType();
            try {
                response.json = new String(byteArrayResult.getResult(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dispatchResponse(response);
        }
        return true;
    }

    /**
     * The original error code is kept in the response, and its message is looked up. For example,
     * code 14 gives "distance too short, walk instead".
     */
    private boolean handleSearchError(AbstractSearchResult result) {
        if (!(result instanceof SearchError)) {
            return false;
        }
        SearchError error = (SearchError) result;
        int errorCode = error.getErrorCode();
        reportError(errorCode, error.getRequestId(), error.getResultType(), getErrorMessage(errorCode));
        return true;
    }

    private boolean handleJsonResult(AbstractSearchResult result) {
        if (!(result instanceof JsonResult)) {
            return false;
        }
        SearchResponse response;
        response = new SearchResponse();
        response.resultType = SearchResponse.ResultType.JSON;
        JsonResult jsonResult = (JsonResult) result;
        response.json = jsonResult.getResult();
        response.searchType = result.getResultType();
        dispatchResponse(response);
        return true;
    }

    /**
     * This and handleProtobufResult take Object, but they are only called with the
     * AbstractSearchResult passed to handleResult.
     */
    private boolean handleProtobufListResult(Object result) {
        if (!(result instanceof ProtobufListResult)) {
            return false;
        }
        SearchResponse response = new SearchResponse();
        response.resultType = SearchResponse.ResultType.ProtobufList;
        ProtobufListResult listResult = (ProtobufListResult) result;
        response.searchType = listResult.getResultType();
        response.messageLights = listResult.getResult();
        dispatchResponse(response);
        return true;
    }

    private boolean handleProtobufResult(Object result) {
        if (!(result instanceof ProtobufResult)) {
            return false;
        }
        SearchResponse response = new SearchResponse();
        response.resultType = SearchResponse.ResultType.Protobuf;
        ProtobufResult protobufResult = (ProtobufResult) result;
        response.searchType = protobufResult.getResultType();
        response.messageLight = protobufResult.getResult();
        dispatchResponse(response);
        return true;
    }

    /**
     * Every error path ends here. Because resultType is Error, isSuccess is false, so
     * dispatchResponse always routes the response to onErrorResponse.
     */
    private void reportError(int errorCode, int requestId, int resultType, String message) {
        SearchResponse response = new SearchResponse();
        response.resultType = SearchResponse.ResultType.Error;
        response.errorMessage = message;
        response.errorCode = errorCode;
        response.requestId = requestId;
        response.searchType = resultType;
        dispatchResponse(response);
    }

    /**
     * Success is decided only by resultType, never by errorCode.
     */
    private void dispatchResponse(SearchResponse response) {
        if (response.isSuccess()) {
            onSuccessResponse(response);
        } else {
            onErrorResponse(response);
        }
    }

    /**
     * SearchError is tested first, so an error result never reaches the payload handlers. A null
     * result reports "no response" through onError with zero ids. Any other unmatched class gets
     * errorCode 0 but keeps its request id and result type.
     */
    public void handleResult(AbstractSearchResult result) {
        if (result == null) {
            onError("no response");
            return;
        }
        if (handleSearchError(result)) return;
        if (handleJsonResult(result)) return;
        if (handleProtobufResult(result)) return;
        if (handleProtobufListResult(result)) return;
        if (handleByteArrayResult(result)) return;
        reportError(0, result.getRequestId(), result.getResultType(), "unknown result type");
    }

    public abstract void onSuccessResponse(SearchResponse response);

    public abstract void onErrorResponse(SearchResponse response);

    /**
     * Public and overridable. Because the null-result and null-bytes paths go through this method,
     * a subclass that overrides it changes what those paths report.
     */
    public void onError(String errorMessage) {
        reportError(0, 0, 0, errorMessage);
    }
}
