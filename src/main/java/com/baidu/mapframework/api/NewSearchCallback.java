/*
 * Turns an AbstractSearchResult into a SearchResponce and passes it to the subclass's
 * onSuccessResponce or onErrorResponce, chosen by the response's own isSuccess. handleResult tries
 * the handlers in turn, and each one returns false when the result is not its type so the next can
 * try. The first handler that matches builds the response and ends the chain. Failures, including
 * a null result and unknown types, go through the private onError with resultType -1. Protobuf
 * results of type 932 are parsed on an AsyncTask, so that response is delivered later through
 * onPostExecute instead of during handleResult.
 */
package com.baidu.mapframework.api;

import android.os.AsyncTask;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.nio.charset.StandardCharsets;

public abstract class NewSearchCallback implements ICallBack {

    /**
     * Maps an error code to a user-facing message, with several codes sharing one text; any
     * unlisted code, such as 7, gets the generic no-result text with the code appended in
     * parentheses.
     */
    private String getErrorInfo(int errCode){

        String errStr;

        switch (errCode) {
            case 1:
                errStr = "用户请求取消";
                break;
            case -101:
            case -100:
            case 101:
            case 102:
            case 8:
            case 1060:
                errStr = "网络暂时无法连接，请稍后重试";
                break;
            case 503:
            case 504:
            case 501:
            case 600:
            case 403:
            case 11:
                errStr = "未搜索到结果" ;
                break;
            case 404:
                errStr = "服务异常,请稍后重试";
                break;
            case 12:
                errStr = "该城市暂不支持公交";
                break;
            case 14:
                errStr = "距离太近，建议步行前往";
                break;
            case 13:
                errStr = "抱歉，暂不支持跨城市公交查询";
                break;
            case 1061:
                errStr = "网络未连接，请检查网络设置后重试";
                break;
            default:
                errStr = "未搜索到结果(" + errCode + ")";
        }

        return errStr;
    }

    private boolean handleByteArrayResult(AbstractSearchResult result) {
        if (!(result instanceof ByteArrayResult)) {
            return false;
        }

        ByteArrayResult br = (ByteArrayResult) result;
        byte[] ret = br.getResult();
        // Returns true even though this is an error, so the chain stops here and the unknown-type
        // fallback is not reported as well.
        if (ret == null) {
            onError("result byte[] is null");
            return true;
        }

        SearchResponce resp = new SearchResponce();
        resp.entity = ret;
        resp.resultType = 6;
        resp.searchType = br.getResultType();
        resp.requestId = br.getRequestId();
        try {
            // The raw bytes stay in entity while json also gets a UTF-8 decoding; if decoding
            // throws, the catch only logs it and the response is still delivered without json.
            resp.json = new String(ret, StandardCharsets.UTF_8);
        } catch (Exception e){
            SwitchableLog.error(NewSearchCallback.class.getSimpleName(),"exception",e);
        }

        onResponce(resp);

        return true;
    }

    private boolean handleErrorResult(AbstractSearchResult result) {
        if (!(result instanceof SearchError)) {
            return false;
        }

        SearchError err = (SearchError) result;
        // The same code fills errorCode and selects the message text.
        onError(err.getErrorCode(), err.getRequestId(), err.getResultType(), getErrorInfo(err.getErrorCode()));

        return true;
    }

    private boolean handleJsonResult(AbstractSearchResult result) {
        if (!(result instanceof JsonResult)) {
            return false;
        }

        JsonResult jr = (JsonResult) result;

        SearchResponce resp = new SearchResponce();
        resp.resultType = 4;
        resp.json = jr.getResult();
        resp.searchType = result.getResultType();
        resp.requestId = jr.getRequestId();
        onResponce(resp);

        return true;
    }

    private boolean handleProtobufListResult(Object result) {
        if (!(result instanceof ProtobufListResult)) {
            return false;
        }

        SearchResponce resp = new SearchResponce();
        resp.resultType = 3;
        ProtobufListResult lr = (ProtobufListResult) result;
        resp.searchType = lr.getResultType();
        resp.messageLights = lr.getResult();
        resp.requestId = lr.getRequestId();
        onResponce(resp);

        return true;
    }

    private boolean handleProtobufResult(Object result) {
        if (!(result instanceof ProtobufResult)) {
            return false;
        }

        final ProtobufResult pr = (ProtobufResult) result;
        // Type 932 takes the asynchronous address-parsing path; every other protobuf result is
        // wrapped directly with resultType 2.
        if (pr.getResultType() == 932) {
            // 地址结果在后台线程解析为json
            new AsyncTask<ProtobufResult, Integer, SearchResponce>() {

                @Override
                protected SearchResponce doInBackground(ProtobufResult... params) {

                    SearchResponce resp = new SearchResponce();
                    resp.resultType = 4;
                    ProtobufResult r = params[0];
                    resp.searchType = r.getResultType();
                    resp.requestId = r.getRequestId();
                    AddrResult result = new AddrResult();
                    // If parsing fails, json stays unset but the response is still delivered, and
                    // isSuccess decides which callback receives it.
                    if (ResultHelper.parseStringToAddrResult(r.getResult(), result)) {
                        resp.json = result.toJson();
                    }

                    return resp;
                }

                @Override
                protected void onPostExecute(SearchResponce responce) {
                    onResponce(responce);
                }
            }.execute(pr);
        } else {
            SearchResponce resp = new SearchResponce();
            resp.resultType = 2;
            resp.searchType = pr.getResultType();
            resp.messageLight = pr.getResult();
            resp.requestId = pr.getRequestId();
            onResponce(resp);
        }

        // Returns true right after the task is scheduled, so handleResult stops even though the
        // 932 response has not been delivered yet.
        return true;
    }

    /**
     * Every handler and every error path ends here, so a response reaches exactly one of the two
     * abstract callbacks.
     */
    private void onResponce(SearchResponce resp) {
        if (resp.isSuccess()) {
            onSuccessResponce(resp);
        } else {
            onErrorResponce(resp);
        }
    }

    public abstract void onErrorResponce(SearchResponce resp);

    public abstract void onSuccessResponce(SearchResponce resp);

    void handleResult(AbstractSearchResult result) {
        // A null result is reported with request id and search type 0, because there is no result
        // to read them from.
        if (result == null) {
            onError("no responce");
            return;
        }

        if (handleErrorResult(result)) {
            return;
        }

        if (handleJsonResult(result)) {
            return;
        }

        if (handleProtobufResult(result)) {
            return;
        }

        if (handleProtobufListResult(result)) {
            return;
        }

        if (handleByteArrayResult(result)) {
            return;
        }

        // Reached only when no handler accepted the result; errorCode is 0, but the request id and
        // type are kept.
        onError(0, result.getRequestId(), result.getResultType(), "unknown result type");
    }

    @Override
    public void onComplete(String domain, Object data) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String error) {
        // String-only errors have no code, request id or search type, so all three are reported as
        // 0.
        onError(0,0,0, error);
    }

    private void onError(int errorCode, int requestId, int searchType, String msg) {

        SearchResponce resp = new SearchResponce();
        // resultType -1 marks responses built from errors; the handlers use 2, 3, 4 and 6.
        resp.resultType = -1;
        resp.errorMessage = msg;
        resp.errorCode = errorCode;
        resp.requestId = requestId;
        resp.searchType = searchType;

        onResponce(resp);
    }
}
