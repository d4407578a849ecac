/*
 * Fills a debug preference screen with device, build and network details, and adds actions for
 * toggling screen recording and for copying app files or an installed APK to external storage.
 * bind() reads values synchronously from SysOSAPIv2, Build, BuildInfo, WiFi and two bundled asset
 * files and writes them as preference summaries. The OAID is the exception: it arrives later
 * through a callback. The copy actions run on worker threads and use mainHandler to return to the
 * UI thread for the completion toast and the shareFile intent. Several handlers cast the screen's
 * context to Activity, so it must be one.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BuildInfo;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.platform.comapi.map.provider.DebugEngineRenderConfig;
import com.baidu.platform.comapi.util.OnGetOaidResultCallback;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfoItem extends DebugPreferenceItem {

    public DeviceInfoItem(@NonNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    private boolean hasStoragePermission() {
        // Below API 23 storage permission is granted at install, so true is returned without a
        // runtime check; from API 23 on, the current grant state is queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = preferenceScreen.getContext();
        int permission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private String formatIpAddress(int ipAddress) {
        // WifiInfo packs the IPv4 address low byte first, so octets are read from the least
        // significant byte upward; for example 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF
        // also drops the sign extension from the arithmetic shifts when the top bit is set.
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF)
                + "." + (ipAddress >> 24 & 0xFF);
    }

    /**
     * share file to other app
     */
    public static void shareFile(Context context, String filePath) {
        // Builds a GET_CONTENT intent pointing at filePath with an any-type MIME pattern and
        // starts it in a new task, because the caller's context may not be an Activity.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //授予目录临时共享权限
            Uri contentUri = FileProvider.getUriForFile(context, "com.baidu.BaiduMap.provider", new File(filePath));
            intent.setDataAndType(contentUri, "*/*");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "*/*");
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // setFlags above replaced all flags, so NEW_TASK is added afterwards with addFlags to keep
        // the read grant.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 弹出自定义的Dialog 展示控制需要渲染形式的列表
     */
    private void showRenderDialog() {
        // Builds a title-less dialog from a custom layout whose radio group offers the three
        // render types of DebugEngineRenderConfig.
        final Dialog dialog = new Dialog(preferenceScreen.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.engine_render_dialog);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.render_radio_group);
        DebugEngineRenderConfig.DebugViewType debugViewType = DebugEngineRenderConfig.INSTANCE.getEngineRender();
        // The button for the stored type is checked before the listener is attached below, so this
        // preselection neither saves a value nor dismisses the dialog. An unmatched type leaves
        // every button unchecked.
        switch (debugViewType) {
            case DEFAULT:
                RadioButton defaultView = (RadioButton) radioGroup.findViewById(R.id.default_render);
                defaultView.setChecked(true);
                break;
            case AUTO:
                RadioButton autoView = (RadioButton) radioGroup.findViewById(R.id.auto_render);
                autoView.setChecked(true);
                break;
            case OPENGL:
                RadioButton openGlView = (RadioButton) radioGroup.findViewById(R.id.opengl_render);
                openGlView.setChecked(true);
                break;
            default:
                break;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the chosen type by its enum name, then dismisses the dialog; the toast
                // says the change only takes effect after a restart. An id outside the three
                // buttons stores nothing but still dismisses.
                if (checkedId == R.id.default_render) {
                    DebugEngineRenderConfig.INSTANCE.setEngineRender(DebugEngineRenderConfig.DebugViewType.DEFAULT.name());
                } else if (checkedId == R.id.auto_render) {
                    DebugEngineRenderConfig.INSTANCE.setEngineRender(DebugEngineRenderConfig.DebugViewType.AUTO.name());
                } else if (checkedId == R.id.opengl_render) {
                    DebugEngineRenderConfig.INSTANCE.setEngineRender(DebugEngineRenderConfig.DebugViewType.OPENGL.name());
                }
                dialog.dismiss();
                Toast.makeText(preferenceScreen.getContext(), "重启后生效", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Checkbox for screen recording, kept as a field so the click listener can read its checked
     * state.
     */
    private CheckBoxPreference mediaRecordPref;
    /**
     * Bound to the main looper so the copy worker threads can post toasts and the share intent
     * back to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void bind() {
        Context context = preferenceScreen.getContext();
        // Without a context nothing can be filled, so binding stops here and no listener or
        // summary is set.
        if (context == null) {
            return;
        }
        // 是否开启录屏功能
        mediaRecordPref = (CheckBoxPreference) preferenceScreen.findPreference("cbp_media_record");

        // A CheckBoxPreference toggles itself before its click listener runs, so isChecked()
        // inside the listener is already the new state.
        mediaRecordPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (mediaRecordPref.isChecked()) {
                    // 存入 sp
                    saveMediaRecordFlag((Activity) preferenceScreen.getContext(), "mediarecord", 1);
                    //开启录制
                    if (!canDrawOverlays()) {
                        //没有权限,申请
                        try {
                            // The flag 1 was saved before this point, so it stays set while the
                            // user is sent to the system overlay-permission page for this package
                            // (request code 100). If starting that page throws, the error is
                            // ignored and the click still returns true.
                            Activity activity = (Activity) preferenceScreen.getContext();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivityForResult(intent, 100);
                            return true;
                        } catch (Exception ex) {
                            ;
                        }
                    }
                } else {
                    //结束录制
                    Toast.makeText(AppContextHolder.getContext(), "你已经关闭录屏功能", Toast.LENGTH_LONG).show();
                    // Unchecking writes 0 under the same key in the same preferences file.
                    saveMediaRecordFlag((Activity) preferenceScreen.getContext(), "mediarecord", 0);

                }

                return true;
            }
        });

        //应用包名
        Preference appPackage = preferenceScreen.findPreference("app_package");
        // Every lookup below is used without a null check, so each key must exist in the screen's
        // preference XML or bind() throws.
        appPackage.setSummary(context.getPackageName());

        //App版本号
        String version = SysOSAPIv2.getInstance().getVersionName() + "-" + SysOSAPIv2.getInstance().getVersionCode();
        // The needle and titan versions are appended only when non-empty; for example version name
        // 1.2, code 34 and needle 7 with no titan give 1.2-34|needle:7.
        if (!TextUtils.isEmpty(SysOSAPIv2.getInstance().getNeedleVer())) {
            version += "|" + "needle" + ":" + SysOSAPIv2.getInstance().getNeedleVer();
        }
        if (!TextUtils.isEmpty(SysOSAPIv2.getInstance().getTitanVer())) {
            version += "|" + "titan" + ":" + SysOSAPIv2.getInstance().getTitanVer();
        }
        Preference appVersion = preferenceScreen.findPreference("app_version");
        appVersion.setSummary(version);

        // 应用渠道号
        Preference appChannel = preferenceScreen.findPreference("app_channel");
        appChannel.setSummary(SysOSAPIv2.getInstance().getChannel());

        //OEM信息
        Preference appOem = preferenceScreen.findPreference("app_oem");
        appOem.setSummary(SysOSAPIv2.getInstance().getOem() + "|" + BuildInfo.INSTANCE.getOemInfo());

        //Cuid
        Preference appCuid = preferenceScreen.findPreference("app_cuid");
        appCuid.setSummary(SysOSAPIv2.getInstance().getCuid());

        //Aid
        Preference appAid = preferenceScreen.findPreference("aid");
        appAid.setSummary(SysOSAPIv2.getInstance().getAid());

        // The OAID is requested asynchronously, so the oaid summary is filled later by this
        // callback; an empty result is shown as not support and a failure as error.
        SysOSAPIv2.getInstance().requestOaid(new OnGetOaidResultCallback() {
            @Override
            public void onError() {
                Preference appOaid = preferenceScreen.findPreference("oaid");
                appOaid.setSummary("error");
            }

            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Preference appOaid = preferenceScreen.findPreference("oaid");
                    appOaid.setSummary(result);
                } else {
                    Preference appOaid = preferenceScreen.findPreference("oaid");
                    appOaid.setSummary("not support");
                }
            }
        });

        //CPU ABI
        Preference appCpu = preferenceScreen.findPreference("cpu_abi");
        appCpu.setSummary(Build.CPU_ABI);

        //OS版本号
        Preference osVersion = preferenceScreen.findPreference("os_version");
        osVersion.setSummary(SysOSAPIv2.getInstance().getOSVersion() + "|" + Build.VERSION.RELEASE);

        //手机型号
        Preference modelNumber = preferenceScreen.findPreference("model_number");
        modelNumber.setSummary(Build.MODEL);

        //SDK版本
        Preference sdkVersion = preferenceScreen.findPreference("sdk_version");
        sdkVersion.setSummary("" + Build.VERSION.SDK_INT);

        //屏幕参数
        Preference screenParams = preferenceScreen.findPreference("screen_params");
        // Formatted as width x height followed by density, e.g. 1080x2340 density:440.
        String screenParam = SysOSAPIv2.getInstance().getScreenWidth() + "x" + SysOSAPIv2.getInstance().getScreenHeight() + " density:" + SysOSAPIv2.getInstance().getDensityDpi();
        screenParams.setSummary(screenParam);

        //网络类型
        Preference netType = preferenceScreen.findPreference("net_type");
        netType.setSummary(SysOSAPIv2.getInstance().getNetType());

        //MAC地址
        Preference mac = preferenceScreen.findPreference("mac_address");
        mac.setSummary(SysOSAPIv2.getInstance().getMacAddress());

        //MapViewType
        Preference appViewType = preferenceScreen.findPreference("map_viewtype");
        appViewType.setSummary(SysOSAPIv2.getInstance().getMapViewType());

        // The IP summary is set only when both the WiFi service and its connection info are
        // available; otherwise it keeps whatever it had.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String strIpAddress = formatIpAddress(wifiInfo.getIpAddress());
                Preference ipAddress = preferenceScreen.findPreference("ip_address");
                ipAddress.setSummary(strIpAddress);
            }
        }

        Preference gitRevision = preferenceScreen.findPreference("git_revision");
        gitRevision.setSummary(BuildInfo.INSTANCE.getGitRevision());
        Preference agilePipelineName = preferenceScreen.findPreference("agile_pipeline_name");
        agilePipelineName.setSummary(BuildInfo.INSTANCE.getPipelineName());
        Preference agilePipelineNumber = preferenceScreen.findPreference("agile_pipeline_build_number");
        agilePipelineNumber.setSummary(BuildInfo.INSTANCE.getPipelineBuildNumber());

        //baseline版本号
        AssetManager am = context.getAssets();
        // Both asset reads share this stream variable. Each try closes it in its finally block,
        // and a missing or unreadable asset is ignored, leaving its summaries unchanged.
        InputStream is = null;
        try {
            is = am.open("source_ver");
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(is));

            //baseline版本号
            String revision = bufferedreader.readLine();

            //native版本号
            String engineRevision = bufferedreader.readLine();

            // Line one holds the baseline revision and line two the engine revision, each with a
            // key= prefix that is stripped; e.g. baseline_revision=abc123 shows abc123. A one-line
            // file leaves the engine summary unchanged.
            if (revision != null) {
                Preference baseRevision = preferenceScreen.findPreference("baseline_revision");
                baseRevision.setSummary(revision.replaceAll("baseline_revision=", ""));
            }
            if (engineRevision != null) {
                Preference engineRev = preferenceScreen.findPreference("engine_revision");
                engineRev.setSummary(engineRevision.replaceAll("engine_revision=", ""));
            }

        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
        }

        //读取导航so和jar信息
        try {
            is = am.open("navi_ver");
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(is));

            //naviso版本号
            String revision = bufferedreader.readLine();

            //navijar版本号
            String engineRevision = bufferedreader.readLine();

            // Same layout as the first asset: line one is the native so info and line two the jar
            // info, each with its key= prefix removed.
            if (revision != null) {
                Preference soInfo = preferenceScreen.findPreference("navi_so_info");
                soInfo.setSummary(revision.replaceAll("so_info=", ""));
            }
            if (engineRevision != null) {
                Preference jarInfo = preferenceScreen.findPreference("navi_jar_info");
                jarInfo.setSummary(engineRevision.replaceAll("jar_info=", ""));
            }

        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
        }

        //phoneinfostring
        String phoneInfoStr = SysOSAPIv2.getInstance().getPhoneInfoUrl();
        Preference phoneInfo = preferenceScreen.findPreference("phone_info_string");
        phoneInfo.setSummary(phoneInfoStr);

        // The parent of getFilesDir() is the app's private data directory, which is the tree that
        // copy_files copies.
        final File dataDir = preferenceScreen.getContext().getFilesDir().getParentFile();
        String sourceDir = null;
        // Looks up another installed package by a fixed name. If that package is absent, sourceDir
        // stays null, and copy_apk only prepares the backup folder.
        try {
            ApplicationInfo apkInfo = preferenceScreen.getContext()
                    .getPackageManager().getPackageInfo("com.baidu.maps.caring", 0).applicationInfo;
            sourceDir = apkInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {

        }
        final File apkFile = sourceDir == null ? null : new File(sourceDir);
        Preference copyFiles = preferenceScreen.findPreference("copy_files");
        copyFiles.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Creates the backup folder on external storage before copying. Failures here are
                // ignored, so a later copy can fail and then no completion toast appears.
                if (hasStoragePermission()) {
                    final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "BaiduMapCaring-backup");
                    try {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        DebugFileUtils.prepareDirectory(file);
                    } catch (Exception e1) {
                    }

                    if (dataDir != null) {
                        Toast.makeText(AppContextHolder.getContext(), "正在拷贝本地存储文件...", Toast.LENGTH_LONG).show();

                        // Copying the whole data tree is blocking I/O, so it runs on a new thread.
                        // Only on success are the toast and share intent posted to mainHandler; an
                        // IOException ends the thread silently.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DebugFileUtils.copyDirectory(dataDir, new File(file.getAbsolutePath(), dataDir.getName()));
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AppContextHolder.getContext(), "拷贝 App 本地文件到" + file.getAbsolutePath() + "完成", Toast.LENGTH_LONG).show();
                                            shareFile(preferenceScreen.getContext(), file.getAbsolutePath());
                                        }
                                    });
                                } catch (IOException e) {
                                }
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(AppContextHolder.getContext(), "无读写sd卡权限", Toast.LENGTH_SHORT).show();
                    // Returning false reports the click as unhandled when storage permission is
                    // missing.
                    return false;
                }
                return true;
            }
        });
        Preference copyApk = preferenceScreen.findPreference("copy_apk");
        copyApk.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (hasStoragePermission()) {
                    final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                            "BaiduMapCaring-backup");
                    try {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        DebugFileUtils.prepareDirectory(file);
                    } catch (Exception e) {
                    }

                    // apkFile is null when the package lookup failed; in that case nothing is
                    // copied and no toast is shown.
                    if (apkFile != null) {
                        Toast.makeText(AppContextHolder.getContext(), "正在拷贝 APK 文件 ...", Toast.LENGTH_LONG).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Copies the APK into the backup folder under its own file
                                    // name on the worker thread, then posts the toast and share
                                    // intent to the UI thread.
                                    DebugFileUtils.copyFile(apkFile, new File(file.getAbsolutePath(), apkFile.getName()));
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AppContextHolder.getContext(), "拷贝 APK 到" + file.getAbsolutePath() + "完成", Toast.LENGTH_LONG).show();
                                            shareFile(preferenceScreen.getContext(), file.getAbsolutePath());
                                        }
                                    });
                                } catch (IOException e) {
                                }
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(AppContextHolder.getContext(), "无读写sd卡权限", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 6.0及以上机型需要给巨幕权限才能录制
     *
     * @return 是否有权限
     */
    public boolean canDrawOverlays() {
        // From API 25 on, Settings.canDrawOverlays is always asked. On API 23 and 24 it is asked
        // only for one manufacturer, compared ignoring case; every other device is treated as
        // allowed, as is anything below API 23. For example, API 24 from another maker returns
        // true without a query, while API 26 returns the real grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    if (Settings.canDrawOverlays(AppContextHolder.getContext())) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            if (Settings.canDrawOverlays(AppContextHolder.getContext())) {
                return true;
            } else {
                return false;
            }

        }
    }


    public void saveMediaRecordFlag(Context context, String key, int value) {
        // A null context saves nothing. The value goes to its own private preferences file via
        // commit(), which writes synchronously; any exception is caught and the value is lost.
        if (null == context) {
            return;
        }
        try {
            final SharedPreferences sp = context.getSharedPreferences("media_screen_record", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            String testBugFly = "" + e;
        }
    }
}
