/*
 * Contract for a navigation screen shaped like an Android page. createView builds its view, and
 * the host forwards lifecycle calls along with key, back, activity-result and configuration events
 * to it.
 */
package app.navigation.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * NavPage 接口，定义了导航页面的生命周期方法以及基本行为。
 */
public interface NavPage {

    /**
     * Interface fields are implicitly public static final, so these keys are compile-time string
     * constants shared by every implementer and caller.
     */
    String destinationName = "destination_name";
    String destinationExtra = "destination_extra";
    String destinationUid = "destination_uid";
    String destinationLongitude = "destination_longitude";
    String destinationLatitude = "destination_latitude";
    String pageSrc = "pageSrc";
    String vehicleType = "vehicleType";
    String groupCode = "groupCode";

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * 屏幕方向变更
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 主动退出页面
     */
    void dismiss();

    /**
     * 页面名称
     */
    interface SceneNames {

        String inputHomeScene = "inputHomeScene";
        String routeResultScene = "routeResultScene";
        String navigation = "navigation";
    }

}
