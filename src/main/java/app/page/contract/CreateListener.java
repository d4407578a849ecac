package app.page.contract;

/**
 * 此 {@code interface} 作为 {@code Presenter} 的基础定义
 * 目前只存在对view实体创建的监听
 */
public interface CreateListener {
    /**
     * The only callback this base offers; PageContract.Presenter builds on it.
     */
    void onCreate();
}
