/*
 * Adds a click action that finds a diagnose-monitor XML file and opens it in
 * DiagnoseConfigActivity. The click handler first tries the external storage path, but only when
 * write permission is held. It then falls back to the app's output directory and shows a toast
 * when neither file exists. openConfigActivity passes the chosen absolute path as the config_path
 * extra.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.baidu.baidumaps.debug.DiagnoseConfigActivity;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;

public class DiagnoseConfigItem extends DebugPreferenceItem {
    public DiagnoseConfigItem(PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    private boolean hasStoragePermission() {
        // Below API 23 storage permission is granted at install, so true is returned without a
        // runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = preferenceScreen.getContext();
        int permission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void openConfigActivity(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("config_path", path);
        intent.setClass(preferenceScreen.getContext(), DiagnoseConfigActivity.class);
        // Starting an activity from a non-Activity context requires a new task, so the flag is
        // added only in that case.
        if (!(preferenceScreen.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        preferenceScreen.getContext().startActivity(intent);
    }

    @Override
    public void bind() {
        Preference configShow = preferenceScreen.findPreference("diagnose_config_show");
        configShow.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (hasStoragePermission()) { // 只有Android 6.0以上系统才需要授权
                    String sdPath = SysOSAPIv2.getInstance().getSdcardPath();
                    File sdFile = new File(sdPath, "diagnosemonitor.xml");
                    if (sdFile.exists()) {
                        openConfigActivity(sdFile.getAbsolutePath());
                        return true;
                    }
                }
                // Reached when permission is missing or the external file is absent. The click
                // returns true in every case, even when only the not-found toast is shown.
                String hiddenPath = SysOSAPIv2.getInstance().getOutputDirPath();
                File hiddenFile = new File(hiddenPath, "diagnosemonitor.xml");
                if (hiddenFile.exists()) {
                    openConfigActivity(hiddenFile.getAbsolutePath());
                    return true;
                } else {
                    Toast.makeText(preferenceScreen.getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        });
    }
}
