/*
 * Abstract callback for text HTTP responses that receives the status code, the decoded body and,
 * on failure, the error.
 */
package app.download;

/**
 * 文本响应回调
 */
public abstract class StringCallback {
    public abstract void onSuccess(int statusCode, String responseString);

    public abstract void onFailure(int statusCode, String responseString, Throwable throwable);
}
