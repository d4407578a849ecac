// Stand-in for the account SDK's account requests: no account is signed in, so each ends in its failure callback.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetOpenBdussCallback;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.dto.GetOpenBdussDTO;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SapiAccountService {
    /** Error code the legacy callbacks get when no sign-in service answers. */
    public static final int ERROR_NO_SERVICE = -1;

    /**
     * In this stub onStart, onFailure and onFinish all run, in that order, on the caller's thread
     * before the request method returns. A networked account service answers later instead, so
     * caller code that expects the callbacks to arrive after the call returns sees a different
     * order here.
     */
    private static <R extends SapiResult> void fail(SapiCallback<R> callback, R result) {
        callback.onStart();
        callback.onFailure(result.<R>notLoggedIn());
        callback.onFinish();
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        callback.onBdussExpired(new GetUserInfoResult().<GetUserInfoResult>notLoggedIn());
        callback.onFinish();
    }

    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] image, String contentType) {
        callback.onStart();
        callback.onBdussExpired(new SetPortraitResult().<SetPortraitResult>notLoggedIn());
        callback.onFinish();
    }

    public void getPopularPortraitsInfo(GetPopularPortraitsCallback callback, String bduss) {
        fail(callback, new GetPopularPortraitsInfoResult());
    }

    public void setPopularPortrait(SetPopularPortraitCallback callback, SetPopularPortraitDTO dto) {
        fail(callback, new SetPopularPortraitResult());
    }

    /** Session tokens per product of the signed-in account: none. */
    public Map<String, String> getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tplList) {
        fail(callback, new GetTplStokenResult());
        return new HashMap<String, String>();
    }

    public void verifyUserFaceId(VerifyUserFaceIDCallback callback) {
        fail(callback, new SapiResult());
    }

    public void getOpenBduss(GetOpenBdussDTO dto, GetOpenBdussCallback callback) {
        fail(callback, new SapiResult());
    }

    public void web2NativeLogin(Web2NativeLoginCallback callback, boolean checkLogin) {
        fail(callback, new SapiResult());
    }

    public void getDynamicPwd(GetDynamicPwdCallback callback, String phone, String captcha) {
        fail(callback, new GetDynamicPwdResult());
    }

    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        fail(callback, new GetDynamicPwdResult());
    }

    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String code) {
        fail(callback, new DynamicPwdLoginResult());
    }

    public void dynamicPwdLogin(SapiCallback<DynamicPwdLoginResult> callback, String phone, String code) {
        fail(callback, new DynamicPwdLoginResult());
    }

    /** Legacy form: reports the missing service and returns false (request not sent). */
    public boolean dynamicPwdLogin(SapiCallBack<SapiAccountResponse> callback, String phone, String code) {
        callback.onSystemError(ERROR_NO_SERVICE);
        return false;
    }
}
