package listener;

/**
 * 路线偏好面板的回调
 */
public interface RoutePreferListener {

    /** 选中某个偏好；changed 表示算路参数是否变了 */
    void onClickItemAction(boolean changed, int preferType);

    /** 智能推荐开关切换 */
    void onSmartRecommendToggle(boolean isOn);

    /** 修改默认偏好 */
    void onClickChangeDefaultPrefer(boolean changed, int preferType);

    /** 面板关闭 */
    default void onPreferenceDismissed() {
    }
}
