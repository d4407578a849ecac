/*
 * Declares a map panel that is attached to an Activity, follows its lifecycle, and shows a
 * RouteInfo item in an integer mode. Its state is exposed through separate boolean queries (ready,
 * busy, hidden, locked, empty, open). It reports back through the PanelCallback set on it, whose
 * methods cover opening, closing, popping, mode changes, display updates, resets and toggling.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.model.datastruct.RouteInfo;

/**
 * 地图面板接口
 */
public interface MapPanel extends PageCallback {
    boolean isReady();   // 面板启用状态

    // 获取面板视图
    View getView();

    /**
     * 初始化面板
     */
    void attach(Activity activity);
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onDestroy();
    /**
     * 处理返回事件
     * @return 是否已处理
     */
    boolean onBackPressed();
    void setCallback(PanelCallback callback);

    void setVisible(boolean visible);

    /**
     * 设置面板模式
     * @param mode 模式
     */
    void setMode(int mode);

    /**
     * 显示路线项目
     */
    void showItem(RouteInfo item);

    void onLoadData(Bundle savedInstanceState);

    boolean isBusy();

    boolean isHidden();
    boolean isLocked();
    void onReady();
    boolean isEmpty();

    void setMessage(int statusCode, String message);

    boolean isOpen();

    void close();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 面板状态回调接口
     */
    public interface PanelCallback {
        void onClose();
        void onOpen();
        void pop();
        /**
         * Unlike the panel's own state queries, isEnabled and isActive are asked of the callback,
         * so whoever supplies the callback answers them.
         */
        boolean isEnabled();
        // 更新展示方式
        void onUpdate(int mode, boolean init, int display, String image, String text);
        void onModeChanged(int mode);
        void onReset();

        boolean isActive();
        void onToggle(boolean show);
    }

}
