// Stand-in for the AR engine SDK: AR case controller; keeps cases in a local folder and reports setup at once, renders nothing.
package com.baidu.ar;

import android.content.Context;

import com.baidu.ar.resloader.ArCaseDownloadListener;

import java.io.File;

public class ARController {
    private final File caseDir;
    private ARCallback callback;
    private OnFrmeTrackingStateCallback trackingCallback;

    public ARController(Context context) {
        caseDir = new File(context.getFilesDir(), "ar_case");
    }

    public void setup(DuMixSource source, DuMixTarget target, ARCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onSetup(true);
        }
    }

    public void switchCase(String arKey, int arType) {
        if (callback != null) {
            callback.onCaseChange(true);
        }
    }

    public String getResourcePathByArKey(String arKey) {
        File dir = new File(caseDir, arKey);
        return dir.exists() ? dir.getPath() : "";
    }

    public void deleteResourceByArKey(String arKey, boolean clearAll) {
        File dir = clearAll ? caseDir : new File(caseDir, arKey);
        delete(dir);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** No case server here: the case folder is made locally and reported finished. */
    public void downloadCase(String arKey, ArCaseDownloadListener listener) {
        boolean ok = new File(caseDir, arKey).mkdirs() || new File(caseDir, arKey).exists();
        listener.onProgress(arKey, 100);
        listener.onFinish(arKey, ok, ok ? "" : "mkdir failed");
    }

    public void checkCaseUpdate(String arKey, ArCaseDownloadListener listener) {
        listener.onCaseUpdate(false, 0);
    }

    public void sendMessage2Lua(String luaCmd) {
    }

    public void setRotation(float x, float y, float z) {
    }

    public void setFieldOfView(float fov) {
    }

    public void setTrackingStateCallback(OnFrmeTrackingStateCallback callback) {
        trackingCallback = callback;
    }

    public void runWithInitConfiguration(NavigationConfiguration configuration, Object listener) {
    }

    public void onAppear() {
    }

    public void onCover() {
    }

    public void pause() {
        if (callback != null) {
            callback.onPause(true);
        }
    }

    public void resume() {
        if (callback != null) {
            callback.onResume(true);
        }
    }

    public void release() {
        if (callback != null) {
            callback.onRelease(true);
        }
        callback = null;
    }
}
