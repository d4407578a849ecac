/*
 * Full-screen page that hosts a CommonAddrPageState component and gives it a PageBridge, through
 * which the component reads this page's arguments and navigates back. onCreateView builds and
 * registers the component once, asks for fine location permission when missing, and returns the
 * component's view; onViewCreated then refreshes the component and logs a show event. The
 * permission result for request code 27 restarts the location service on Android M and above and
 * shows a location permission tip.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.common.util.LocationPermissionHelper;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentGPSOffPage;

public class CommonAddrListPage extends UIComponentGPSOffPage {

    public static final String ONLY_SET_HOME = "only_set_home";
    private PageBridge bridge = new PageBridge();
    
    public CommonAddrPageState uiComponent;

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the existing component when the view is recreated keeps it registered with the
        // component manager only once.
        if (uiComponent == null) {
            uiComponent = new CommonAddrPageState(bridge);
            getUIComponentManager().addComponent(uiComponent);
        }
        // Runs on every view creation, but only issues a request while the permission is still
        // missing.
        requestLocationPermission();
        return uiComponent.getView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns without restarting location or showing a tip when either array is null or empty.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            // Must match the request code passed in requestLocationPermission, otherwise the
            // result falls through to default and is ignored.
            case 27:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The service restarts regardless of whether the permission was granted.
                    LocationManager.getInstance().reStartService();
                }
                // The tip receives whether the request was refused immediately, as decided by
                // PermissionsUtil from the same code, permissions and results.
                LocationPermissionHelper.showLocationPermissionTip(PermissionsUtil.isPermissionRequestFailedImmediate(requestCode, permissions, grantResults));
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // uiComponent is set in onCreateView, which runs before onViewCreated, so it is non-null
        // here.
        uiComponent.refresh();

        // PG打点
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "CommonAddrPG.show");
    }

    /**
     * Forwards each navigation call to the enclosing page; setResultCallback discards the listener
     * it receives.
     */
    public class PageBridge implements PageNavigation {
        @Override
        public Bundle getBackwardArguments() {
            return CommonAddrListPage.this.getBackwardArguments();
        }

        @Override
        public Bundle getPageArguments() {
            return CommonAddrListPage.this.getPageArguments();
        }

        @Override
        public void goBack(Bundle result) {
            CommonAddrListPage.this.goBack(result);
        }

        @Override
        public boolean isNavigateBack() {
            return CommonAddrListPage.this.isNavigateBack();
        }

        @Override
        public void setResultCallback(CommonAddrResult.OnBackPressListener cb) {
        }
    }

    // Requests fine location on Android M and above when it has not been granted yet
    private void requestLocationPermission() {
        // The null check on getContext comes before checkSelfPermission, so a detached page skips
        // the request instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext() != null
                && getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionsUtil.request(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 27);
        }
    }
}
