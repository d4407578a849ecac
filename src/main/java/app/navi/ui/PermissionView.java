/*
 * Declares a view that requests a list of permissions and reports grant and rationale state.
 */
package app.navi.ui;

import java.util.ArrayList;

public interface PermissionView extends PageCallback {
    // 权限检查回调
    void setGranted(boolean isGranted);

    boolean requestPermissions(ArrayList<String> arrayList);

    boolean isPermissionGranted();

    boolean shouldShowRationale();
}
