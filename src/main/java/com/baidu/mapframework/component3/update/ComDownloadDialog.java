/*
 * Progress dialog fragment for one remote component download, linked to a ComDownloadCallback.
 * setDownloadTarget must run before showDialog, which uses the callback. Creating the dialog
 * attaches it to the callback and starts the download unless one is already reporting progress;
 * cancel and destroy update the callback's flags.
 */
package com.baidu.mapframework.component3.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.component3.update.task.RemoteComponentDownloader;
import com.baidu.platform.comapi.PlatformContext;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComIllegalComException;
import comutil.ComDirs;

import java.io.File;
import java.io.IOException;

public class ComDownloadDialog extends DialogFragment {

    private RemoteComponent componentKey;
    private ComDownloadCallback callback;

    public ComDownloadDialog() {
    }

    public void setDownloadTarget(RemoteComponent key, ComDownloadCallback callback) {
        this.componentKey = key;
        this.callback = callback;
    }

    public void showDialog(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            show(activity.getSupportFragmentManager(), "com_download_dialog");
            // ComDownloader checks dialogShowing so that a second dialog is not stacked on the
            // same download.
            callback.dialogShowing = true;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            SwitchableLog.info("UIDownload", "onCancel");
            callback.cancelled = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(getActivity());
        // The callback reports progress as a percentage, so the maximum is 100.
        dialog.setMaxValue(100);
        if (callback != null) {
            callback.setDialog(dialog);
            try {
                // A download already reporting progress, such as one started in the background, is
                // not restarted; the dialog only attaches to it.
                if (!callback.progressStarted) {
                    File internalDir = ComDirs.getInternalDir(PlatformContext.getContext());
                    new RemoteComponentDownloader(getActivity()).downloadComponent(componentKey,
                            callback, false, internalDir);
                }
            } catch (IOException e) {

            } catch (ComIllegalComException e) {

            }
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.dialogShowing = false;
        }
        // With the reference cleared and dialogShowing reset, ComDownloader may show a new dialog;
        // a fragment recreated from saved state has no callback and starts nothing.
        callback = null;
    }
}
