package com.baidu.mapframework.api2;

import android.os.Bundle;

import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/**
 * Account operations for callers in this package. The widget calls take the SDK's BindWidgetAction
 * directly, so the nested enum below is converted through getBindWidgetAction() before passing.
 */
public interface ComAccountApi {

    /**
     * 拉起登录页接口
     * @param isHoldBackground
     * @param callback 登录回调
     */
    void goToLogin(boolean isHoldBackground, LoginCallback callback);

    /**
     * 拉起短信登录页接口
     *
     * @param isHoldBackground
     * @param callback
     */
    void goToSmsLogin(boolean isHoldBackground, LoginCallback callback);

    /**
     * 拉起登录页接口
     * @param callback 登录回调
     */
    void goToLogin(LoginCallback callback);

    /**
     * 拉起短信登录页接口
     *
     * @param callback
     */
    void goToSmsLogin(LoginCallback callback);

    /**
     * 是否已登录账户
     * true:登录 / false:未登录
     * @return
     */
    boolean isLogin();

    /**
     *
     * @return 用户uid
     */
    String getUid();

    /**
     *
     * @return 用户bduss
     */
    String getBDUSS();

    /**
     *
     * @return 用户ptoken
     */
    String getPToken();

    String getSToken();

    /**
     * 获取用户信息
     * @param callback
     * @param inParams 入参
     */
    void getUserInfo(GetUserInfoCallback callback, String inParams);

    void getOneKeyLoginInfo(GetOneKeyLoginInfoCallback callback);

    /**
     * 一键免密码登录
     * @param callback
     * @param token
     */
    void oneKeyLogin(ComOneKeyLoginCallback callback, String token);

    /**
     * 一键免密码登录
     * @param callback
     * @param token
     * @param bundle 传递进登录过程的参数
     */
    void oneKeyLogin(ComOneKeyLoginCallback callback, String token, Bundle bundle);

    /**
     * @param callback
     * @param outsideparams
     */
    void oneKeyLoginDirect(OneKeyLoginDirectCallback callback, Bundle outsideparams);

    /*
    * 短信登录
    **/
    void smsDialogLogin(String userName, String userPwd, SmsDialogLoginCallback callback, Bundle bundle);

    /**
     * 退出登录
     */
    void logout();

    /**
     * 更新登录状态
     */
    void updateSapiLoginStatus(String uid, String ptoken, String bduss);

    /**
     * Each constant wraps the SDK action of the same name, one to one. bindWidget and
     * bindWidgetWait accept only the SDK type.
     */
    enum AccountBindWidgetAction {
        BIND_MOBILE(BindWidgetAction.BIND_MOBILE),
        BIND_EMAIL(BindWidgetAction.BIND_EMAIL),
        REBIND_MOBILE(BindWidgetAction.REBIND_MOBILE),
        REBIND_EMAIL(BindWidgetAction.REBIND_EMAIL),
        UNBIND_MOBILE(BindWidgetAction.UNBIND_MOBILE),
        UNBIND_EMAIL(BindWidgetAction.UNBIND_EMAIL);

        private final BindWidgetAction widgetAction;
        AccountBindWidgetAction(BindWidgetAction action) {
            this.widgetAction = action;
        }

        /**
         * Returns the action fixed when the constant was created, so it never changes and is never
         * null.
         */
        public BindWidgetAction getBindWidgetAction() {
            return widgetAction;
        }
    }

    /**
     *
     * @param tag 标签
     * @param action 需要的功能
     * @param callback 回调
     */
    void bindWidget(String tag, BindWidgetAction action, WebBindWidgetCallback callback);


    /***
     * @param tag 标签
     * @param action
     * @param callback
     */
    void bindWidgetWait(String tag, BindWidgetAction action, WebBindWidgetCallback callback);

    void exitBindWidgetActivity();


    /*
     * 注册状态监听
     * */
    public void addAccountStatusChangeListener(AccountStatusChangeListener listener);
    /*
     * 取消注册
     * */
    public void removeAccountStatusChangeListener(AccountStatusChangeListener listener);

    /**
     *账号中心登录回调监听
     */
    public interface AccountStatusChangeListener {

        /**
         *登录状态回调
         * @param isPointLogin  是否为主动发起的登录
         * @param isLogin    true，登录成功回调；false，登出成功回调
         */
        public void onLoginStatusChanged(boolean isPointLogin, boolean isLogin);
    }

    String getDisplayName();
}
