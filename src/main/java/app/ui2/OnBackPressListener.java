package app.ui2;

/**
 * 处理返回键事件的接口
 */
public interface OnBackPressListener {
    /**
     *
     * @return true:已处理 false:未处理
     */
    boolean onBackPressed();
}
