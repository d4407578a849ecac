package com.baidu.navisdk.module.carlogo.control;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.carlogo.datas.CarLogoInfo;
import com.baidu.navisdk.util.common.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.carlogo.ui.CarLogoDownloadListener;

/** 车标下载与保存 */
public class CarLogoController {
    private static final CarLogoController INSTANCE = new CarLogoController();
    private static final String DIR = "carlogo";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CarLogoController getInstance() {
        return INSTANCE;
    }

    /** 下载车标文件，成功后按 url 记下本地路径 */
    public void downloadLogo(final int id, final String url, final CarLogoDownloadListener listener,
            boolean needProgress, int progressMax) {
        listener.onDownloadStart(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = fetch(url);
                String path = data != null && PreferenceHelper.saveImage(url, DIR, data)
                        ? PreferenceHelper.getFilePath(url, DIR) : null;
                if (path != null) {
                    PreferenceHelper.putString(url, path);
                }
                notifyResult(listener, id, url, path);
            }
        }, "carlogo-download").start();
    }

    /** 下载 3D 车标包并解压到 {@link PreferenceHelper#getCached3DPath} 的目录 */
    public void download3DZip(final int id, final String url, final CarLogoDownloadListener listener,
            boolean needProgress, int progressMax) {
        listener.onDownloadStart(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = fetch(url);
                String path = null;
                if (data != null && PreferenceHelper.saveImage(url, "", data)) {
                    File dir = new File(PreferenceHelper.getFilePath(url, "") + "_3d");
                    if (unzip(new File(PreferenceHelper.getFilePath(url, "")), dir)) {
                        path = dir.getAbsolutePath();
                    }
                }
                notifyResult(listener, id, url, path);
            }
        }, "carlogo-3d-download").start();
    }

    /** 3D 车标需要 OpenGL ES 3.0 */
    public boolean isAvailable(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000;
    }

    /** 记下已选用的车标，不再重复推荐 */
    public void saveCarLogo(CarLogoInfo carLogo, Context context) {
        BNSettingManager.setRecommend3DCarLogoId(carLogo.logoId);
    }

    private void notifyResult(final CarLogoDownloadListener listener, final int id, final String url,
            final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    listener.onSuccess(url, path);
                } else {
                    listener.onError(id, url);
                }
            }
        });
    }

    private static byte[] fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static boolean unzip(File zip, File dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File f = new File(dir, entry.getName());
                if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
