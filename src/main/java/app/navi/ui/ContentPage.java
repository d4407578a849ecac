package app.navi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import com.baidu.navisdk.model.datastruct.RoutePlanTime;

/**
 * 所有可显示在容器中的页面统一接口
 */
public interface ContentPage extends PageCallback {

    void onAttach(Activity context);        // 绑定到容器(Activity)
    void onReady();
    void onLoadData(Bundle savedInstanceState); // 加载数据
    /**
     * oldW carries only the previous width; no previous height is passed.
     */
    void onSizeChanged(int w, int h, int oldW); // 尺寸变化回调
    void bindView(View view); // 视图绑定
    void onReload(Bundle args); // 参数注入
    void refresh(); // 数据刷新
    void onScroll(int dy); // 滚动事件
    void onShow();  // 页面显示
    void onHide();  // 页面隐藏

    /**
     * Takes both the old and the new range so an implementation can compare them.
     */
    void updateRange(RoutePlanTime oldRange, RoutePlanTime range); // 更新区间参数
    String infoToUpload(); // 上传信息

    void onDestroy();       // 页面销毁

    boolean onBackPressed();

    void setTag(String tag);

    Pair<RoutePlanTime, RoutePlanTime> splitRange(RoutePlanTime range);
    /**
     * Takes a start and a final RoutePlanTime, the same shape as the Pair returned by splitRange.
     */
    void updateRoute(RoutePlanTime startRange, RoutePlanTime finalRange);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();   // 暂停
    void onResume();  // 恢复
    void onShowComplete();
    void onHideComplete();

    /**
     * Unlike onAttach, this takes ViewContainerParams in addition to the Activity.
     */
    void attach(Activity activity, com.baidu.navisdk.model.datastruct.ViewContainerParams params);
}
