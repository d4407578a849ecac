package app.callback2;

/**
 * 成功／失败回调
 * @param <T> 成功返回对象
 */
public interface ResultCallback<T> {
    /**
     * Both callbacks take T, so a failure carries a value of the success type.
     */
    void onSuccess(T value);
    void onFailure(T value);
}
