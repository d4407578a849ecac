// Stand-in for the account SDK's sign-in pages: every sign-in ends in its failure callback, "not logged in".
package com.baidu.sapi2;

import android.app.Activity;
import android.content.Context;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebSocialLoginDTO;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.InvoiceBuildCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.dto.InvoiceBuildDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.SocialType;

public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub the listener's onFailure runs on the caller's thread before startLogin returns,
     * and no page is shown; the account SDK instead opens its sign-in page and reports only after
     * that page has been used.
     */
    public void startLogin(WebAuthListener listener, WebLoginDTO dto) {
        listener.onFailure(new WebAuthResult().<WebAuthResult>notLoggedIn());
    }

    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        startLogin(listener, dto);
    }

    public void loadThirdPartyLogin(WebAuthListener listener, SocialType socialType) {
        startLogin(listener, null);
    }

    public void loadThirdPartyLogin(WebAuthListener listener, WebSocialLoginDTO dto) {
        startLogin(listener, null);
    }

    public void invokeV2ShareLogin(Activity activity, WebAuthListener listener, ShareStorage.StorageModel model) {
        startLogin(listener, null);
    }

    public void loadOneKeyLogin(Context context, String sign, OneKeyLoginCallback callback) {
        callback.onFail(new OneKeyLoginResult().<OneKeyLoginResult>notLoggedIn());
    }

    public void loadBindWidget(WebBindWidgetCallback callback, WebBindWidgetDTO dto) {
        callback.onFinish(new WebBindWidgetResult().<WebBindWidgetResult>notLoggedIn());
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        callback.onFinish(new AccountCenterResult().<AccountCenterResult>notLoggedIn());
    }

    public void loadAddressManage(Context context, AddressManageDTO dto, AddressManageCallback callback) {
        callback.onFinish(new SapiResult().<SapiResult>notLoggedIn());
    }

    public void loadInvoiceBuild(Context context, InvoiceBuildDTO dto, InvoiceBuildCallback callback) {
        callback.onFinish(new SapiResult().<SapiResult>notLoggedIn());
    }
}
