/*
 * Shows and refreshes the download-progress dialog for an app upgrade. updateProgress only stores
 * the numbers and rebuilds the size and percent strings. refreshViews copies those cached values
 * into the views, and createDialog fills new views from them, so a dialog opened mid-download
 * starts with the latest values. The forceUpdate flag picks between a dialog that can send the
 * download to the background and a blocking one whose exits cancel the download. Cancel actions
 * call UpdateController.cancelDownload, and state records whether the dialog was closed or hidden.
 */
package com.baidu.baidumaps.common.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.text.DecimalFormat;
import app.event.BusMapEvent;

public class UpgradeDialog {

    private BMAlertDialog dialog = null;
    private RelativeLayout contentLayout = null;
    private TextView titleView = null;
    private TextView sizeView;
    private ProgressBar progressBar = null;
    private TextView percentView = null;
    private ImageView closeView = null;

    /**
     * totalSize is the byte total, while downloadedSize holds the percentage passed to
     * updateProgress rather than bytes; it also sets the progress bar.
     */
    private long totalSize = 0;
    private long downloadedSize = 0;
    private String titleText = "正在下载新版本百度地图...";
    private String sizeText = "已完成：";
    private String percentText = " ";
    /**
     * Starts as null and is set only by dismissDialog and the button and close handlers; show does
     * not set it.
     */
    private DialogState state;
    private boolean forceUpdate = false;

    //dialog的状态：为null  为hide  为show
    public static enum DialogState {
        DIALOG_NULL,
        DIALOG_HIDE,
        DIALOG_SHOW
    }

    /**
     * 构造函数
     */
    public UpgradeDialog(Context context, boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @return String
     */
    private String formatSize(long size) {
        long k = 1024;
        long m = k * 1024;
        long g = m * 1024;

        String result = "";

        DecimalFormat df = new DecimalFormat();

        if (size < k) {
            result = size + "B";
        } else if (size < m) {
            df.applyPattern("0");
            result = df.format(size / (double) k) + "K";
        } else if (size < g) {
            df.applyPattern("0.00");
            result = df.format(size / (double) m) + "M";
        } else {
            df.applyPattern("0.000");
            result = df.format(size / (double) g) + "G";
        }

        return result;
    }

    /**
     * public method to destroy this dialog class
     */
    public void dismissDialog() {
        SwitchableLog.print("devuser", "dialog dismiss");
        if (dialog != null) {
            dialog.dismiss();
        }
        // Set even when no dialog exists, so callers see DIALOG_NULL after any dismiss request.
        state = DialogState.DIALOG_NULL;
    }

    public DialogState getState() {
        return state;
    }

    /**
     * 显示进度条
     */
    public void show() {
        createDialog();
    }

    /**
     * 创建进度条
     */
    public void createDialog() {
        // A null context leaves dialog null; refreshViews then returns early as long as titleView
        // is also still null.
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            dialog = null;
            return;
        }
        // Each call inflates fresh views and fills them from the cached strings and percentage,
        // replacing any earlier views.
        contentLayout = (RelativeLayout) View.inflate(context,
                R.layout.activity_update_progress, null);
        titleView = (TextView) contentLayout.findViewById(R.id.versionTitle);
        sizeView = (TextView) contentLayout.findViewById(R.id.progressSize);
        progressBar = (ProgressBar) contentLayout.findViewById(R.id.progressBar);
        percentView = (TextView) contentLayout.findViewById(R.id.progressRate);

        titleView.setText(titleText);
        sizeView.setText(sizeText);
        progressBar.setProgress((int) downloadedSize);
        percentView.setText(percentText);
        closeView = contentLayout.findViewById(R.id.iv_close_dialog);
        // The close icon works in both modes: it dismisses the dialog, cancels the download and
        // logs the cancel.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                state = DialogState.DIALOG_NULL;
                UpdateController.getInstance().cancelDownload();
                ControlLogStatistics.getInstance().addLog("update_cancel_click");
            }
        });
        // The context is cast to Activity, so the task manager must supply an Activity here. If
        // that activity is finishing, the views exist but no dialog is built or shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Non-forced mode: the positive button only marks the state DIALOG_HIDE and logs, so the
        // download keeps running after the dialog closes.
        if (!forceUpdate) {
            dialog = new BMAlertDialog
                    .Builder(context)
                    .setPositiveButton(R.string.update_bg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    state = DialogState.DIALOG_HIDE;
                                    ControlLogStatistics.getInstance().addLog("update_in_background");
                                }
                            })
                    .setView(contentLayout).create();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            // Forced mode: the positive button cancels the download and posts a BusMapEvent. The
            // key listener consumes Back, so that button and the close icon are the only ways out.
            dialog = new BMAlertDialog
                    .Builder(context).setTitle(R.string.invalid_progress).setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    state = DialogState.DIALOG_NULL;
                                    UpdateController.getInstance().cancelDownload();
                                    BMEventBus.getInstance().post(new BusMapEvent());
                                }
                            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    }).setView(contentLayout).create();
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * 更新进度条的内容
     */
    public void updateProgress(long total, long completed) {
        long size = 0;
        totalSize = total;
        downloadedSize = completed;

        // A zero total leaves the completed size at 0, giving 0B/0B.
        if (totalSize != 0) {
            // completed is treated as a percentage: a total of 2048 with completed 50 gives size
            // 1024, so the text reads 1K/2K and the percent text is 50%.
            size = (totalSize * downloadedSize) / 100;
        }
        sizeText = "已完成：" + formatSize(size) + "/" + formatSize(totalSize);
        percentText = String.format("%d", downloadedSize) + "%";
    }

    /**
     * 刷新各个视图
     */
    public void refreshViews() {
        // It stops only when both the dialog and the views are missing. If createDialog built the
        // views but returned before creating a dialog, those detached views are still updated.
        if (dialog == null) {
            if (titleView == null) {
                return;
            }
        }
        titleView.setText(titleText);
        sizeView.setText(sizeText);
        progressBar.setProgress((int) downloadedSize);
        percentView.setText(percentText);
    }

}
