/*
 * Drives location-permission requests and the follow-up dialogs that send the user to system
 * settings. requestLocationPermission stores the ok and close listeners and the trigger parameters
 * in static fields, then asks the platform for permission. showLocationPermissionTip later reads
 * those fields to choose and build a dialog, and each dialog it shows clears them through reset
 * when dismissed. showPermissionDialog is a separate flow that uses its own parameters rather than
 * the stored fields. Because the state is static, a second request made before the tip appears
 * replaces the first caller's listeners.
 */
package com.baidu.baidumaps.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PageTag;
import com.baidu.mapframework.widget.ImageAlertDialog;
import com.baidu.mapframework.widget.MToast;

import java.util.HashMap;

public class LocationPermissionHelper {

    public static final String ASK_GIF_URL = "https://map-mobile-resource.cdn.bcebos.com/icon/service/system-common/default/Android_askdw.gif";
    private static final String LOCATION_GIF_URL = "https://map-mobile-resource.cdn.bcebos.com/icon/service/system-common/default/Android_system_location.gif";
    private static final String MOHU_GIF_URL = "https://map-mobile-resource.cdn.bcebos.com/icon/service/user-system/default/mohulocationgif.gif";

    /**
     * Maps a trigger_position value to the label shown in the confirm dialog; "suggest" and
     * "aihome" share one string. Keys missing from this map send showLocationPermissionTip to the
     * image dialog.
     */
    private static final HashMap<String, Integer> TRIGGER_ICON_MAP = new HashMap<String, Integer>() {
        {
            put("suggest", R.string.selected_data_places);
            put("car", R.string.location_permission_car);
            put("bus", R.string.location_permission_bus);
            put("yongche", R.string.location_permission_yongche);
            put("newenergy", R.string.location_permission_newenergy);
            put("walk", R.string.location_permission_walk);
            put("truck", R.string.location_permission_truck);
            put("aihome", R.string.selected_data_places);
        }
    };

    public interface OkListener {
        void onOk();
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Shared between the request and the later tip: written by requestLocationPermission and
     * cleared by reset.
     */
    private static OkListener okListener;
    private static CloseListener closeListener;
    private static HashMap<String, Object> triggerParams;

    private static void reset() {
        triggerParams = null;
        closeListener = null;
        okListener = null;
    }

    public static void showPermissionDialog(final Activity activity, final ComponentCallback callback, final OkListener okListener) {
        // Below API 23 nothing is shown, and neither the listener nor the callback is called.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            final AlertDialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert).create();
            dialog.setMessage("百度地图");
            dialog.setCancelable(false);
            dialog.setTitle("开启百度地图");
            dialog.show();
            Window window = dialog.getWindow();
            // The custom view is set on the window after show, replacing the alert's own content,
            // so the two buttons are looked up on the window.
            window.setContentView(buildPermissionView(R.string.location_permission_title2, R.string.location_permission_content1, R.string.location_permission_content2, R.string.location_permission_content3, activity));
            TextView setting = (TextView) window.findViewById(R.id.location_permission_sure);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog(PageTag.PER_REQ_DIALOG + ".user_perm_loc_dialog_setting_click");
                    dialog.dismiss();
                    // If the system would still show a rationale, permission is asked again with
                    // code 28. Otherwise the app details settings page opens and the activity
                    // finishes, with a toast if starting the page fails.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionsUtil.request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 28);
                    } else {
                        try {
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            activity.startActivity(intent);
                            activity.finish();
                        } catch (Exception e) {
                            MToast.show("在系统设置中开启定位权限后才能使用相关功能");
                        }
                    }
                    // Runs after either branch, including when opening settings failed.
                    if (okListener != null) {
                        okListener.onOk();
                    }
                }
            });
            TextView cancel = (TextView) window.findViewById(R.id.location_permission_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog(PageTag.PER_REQ_DIALOG + ".user_perm_loc_dialog_cancel_click");
                    dialog.dismiss();
                    // Cancel calls the callback's three methods in a fixed order: onComplete,
                    // onError, onPrepare.
                    if (callback != null) {
                        callback.onComplete();
                        callback.onError();
                        callback.onPrepare();
                    }
                }
            });
        }
    }


    public static void requestLocationPermission(Activity activityContext, ComponentCallback top, OkListener okListener, CloseListener closeListener, HashMap<String, Object> triggerParams) {
        LocationPermissionHelper.okListener = okListener;
        LocationPermissionHelper.closeListener = closeListener;
        LocationPermissionHelper.triggerParams = triggerParams;
        // The listeners and params are stored even below API 23, where no request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 31, fine and coarse location are requested together, as the platform
            // requires to offer the user an approximate-location choice; both branches use request
            // code 29.
            if (Build.VERSION.SDK_INT >= 31) {
                PermissionsUtil.request(activityContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 29);
            } else {
                PermissionsUtil.request(activityContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 29);
            }
        }
    }

    public static void requestLocationPermissionWithTrigger(Activity activityContext, ComponentCallback top, OkListener okListener, HashMap<String, Object> triggerParams) {
        // Same as requestLocationPermission but with no close listener, so closing or cancelling
        // the tip only resets state.
        requestLocationPermission(activityContext, top, okListener, null, triggerParams);
    }

    /**
     * 创建定位权限弹窗View
     *
     * @param title     标题
     */
    private static LinearLayout buildPermissionView(int title, int content1, int content2, int content3, Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.location_permission_view, null);
        TextView titleView = layout.findViewById(R.id.location_permission_title);
        TextView content1View = layout.findViewById(R.id.location_permission_content_1);
        TextView content2View = layout.findViewById(R.id.location_permission_content_2);
        TextView content3View = layout.findViewById(R.id.location_permission_content_3);
        titleView.setText(activity.getResources().getString(title));
        content1View.setText(activity.getResources().getString(content1));
        content2View.setText(activity.getResources().getString(content2));
        content3View.setText(activity.getResources().getString(content3));
        return layout;
    }

    /**
     * Returns an empty string when the key is not mapped or the lookup throws; the caller replaces
     * that with a default label.
     */
    private static String getTriggerLabel(String trigger_position, Context context) {
        String triggerLabelText = "";
        try {
            if (TRIGGER_ICON_MAP.containsKey(trigger_position)) {
                triggerLabelText = context.getString(TRIGGER_ICON_MAP.get(trigger_position));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return triggerLabelText;
    }

    /**
     * The ok listener is called whether or not the settings page could be opened. Unlike
     * showPermissionDialog, the activity is not finished.
     */
    private static void openAppSettings(Activity activityContext, View v) {
        try {
            Uri packageURI = Uri.parse("package:" + activityContext.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activityContext.startActivity(intent);
        } catch (Exception e) {
            MToast.show("在系统设置中开启定位权限后才能使用相关功能");
        }
        if (okListener != null) {
            okListener.onOk();
        }
    }

    private static void onCloseClick(View v) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Behaves like onCloseClick: both report through the stored close listener.
     */
    private static void onCancelClick(View v) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private static void onDialogDismissed(DialogInterface dialog) {
        LocationPermissionHelper.reset();
    }

    public static void showLocationPermissionTip(boolean isTrigger) {
        // Without a trigger no dialog is shown: the ok listener fires at once and the stored state
        // is cleared.
        if (!isTrigger) {
            if (okListener != null) {
                okListener.onOk();
            }
            reset();
            return;
        }
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        // Returning here, or at the finishing check below, leaves the stored listeners in place
        // until the next request or reset.
        if (activity == null) {
            return;
        }

        int titleResId = R.string.location_tip_title;
        int contentResId = R.string.location_content;
        int gifSizeResId = R.dimen.location_gif_size_full;
        String gifUrl = ASK_GIF_URL;
        // When LocationManager.isOnlyCoarseLocPermission is true, the image dialog switches to the
        // coarse-location title, text, image size and image, and the confirm dialog is never used.
        if (LocationManager.isOnlyCoarseLocPermission()) {
            titleResId = R.string.location_tip_title_mohu;
            contentResId = R.string.location_content_mohu;
            gifSizeResId = R.dimen.location_gif_size_mohu;
            gifUrl = MOHU_GIF_URL;
        }
        // These handlers read the static listeners when clicked, not when built.
        View.OnClickListener okClick = v -> openAppSettings(activity, v);
        View.OnClickListener closeClick = v -> onCloseClick(v);
        View.OnClickListener cancelClick = v -> onCancelClick(v);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The confirm dialog is used only when isOnlyCoarseLocPermission is false and
        // trigger_position is a non-empty string mapped in TRIGGER_ICON_MAP. For example, "car"
        // shows the car label, while "foo" or a missing key falls through to the image dialog.
        if (!LocationManager.isOnlyCoarseLocPermission() && activity.getResources() != null && triggerParams != null && triggerParams.get("trigger_position") instanceof String && !TextUtils.isEmpty((String) triggerParams.get("trigger_position")) && TRIGGER_ICON_MAP.containsKey((String) triggerParams.get("trigger_position"))) {
            String triggerLabelText = getTriggerLabel((String) triggerParams.get("trigger_position"), activity);
            if (TextUtils.isEmpty(triggerLabelText)) {
                triggerLabelText = activity.getString(R.string.selected_data_places);
            }
            // The left button maps to closeClick, the right to okClick and the close icon to
            // cancelClick. ConfirmDialog runs each one before dismissing, so reset in the dismiss
            // listener clears the state only after the listener has used it.
            Dialog dialog = new ConfirmDialog(activity, activity.getString(R.string.location_dialog_title), triggerLabelText, closeClick, okClick, cancelClick);
            dialog.setOnDismissListener(d -> onDialogDismissed(d));
            dialog.show();
            return;
        }
        // The image dialog puts closeClick on the negative button, okClick on the positive button
        // and cancelClick on its close icon, and resets the stored state when dismissed.
        new ImageAlertDialog.Builder(activity).setWidth(ScreenUtils.dip2px(278)).setTitle(titleResId).setContent(contentResId).setDescription(R.string.location_detail_content).setNegativeButton("暂不设置", closeClick).setPositiveButton("去设置", okClick).setImage(gifUrl, gifSizeResId).setRadius(ScreenUtils.dip2px(12)).setShowClose(true, cancelClick).setOnDismissListener((DialogInterface dialog) -> LocationPermissionHelper.reset()).show();

    }
}
