/*
 * Two outcomes once the login page returns: success, or failure with a message.
 */
package login;

/**
 * 登录页返回后的结果
 */
public interface LoginCallback {
    void onLoginSuccess();

    void onLoginFailed(String message);
}
