/*
 * Abstract callback for raw-byte HTTP responses that receives the status code, the body bytes and,
 * on failure, the error.
 */
package app.download;

/**
 * 二进制响应回调
 */
public abstract class BytesCallback {
    public abstract void onSuccess(int statusCode, byte[] binaryData);

    public abstract void onFailure(int statusCode, byte[] binaryData, Throwable error);
}
