/*
 * Single shared front for the AR NPC, where nearly every call goes on to one NpcSDKManagerImp that
 * holds downloads, tokens, status and the AR controller. It adds three things of its own: the
 * xiaoDu NPC flag, a local check that a resource path exists, and a main-thread delay that reduces
 * a burst of script requests to the last one. onResume, onPause and onDestroy also pass through,
 * and onDestroy runs only when hasArController is true.
 */
package com.baidu.quareto.npc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.ar.adapter.draw.DuMixGLSurfaceView;
import com.baidu.walknavi.ui.subui.UIPanel;

import java.io.File;

/**
 * Entry to the AR NPC: one instance over {@link NpcSDKManagerImp}, plus the NPC kind and delayed scripts.
 */
public class NpcSDKManager {
    /**
     * How many milliseconds a delayed script waits; a newer request within this window replaces
     * it.
     */
    private static final long SCRIPT_DELAY = 500;
    private static final NpcSDKManager INSTANCE = new NpcSDKManager();

    private final NpcSDKManagerImp imp = new NpcSDKManagerImp();
    /**
     * Bound to the main looper, so delayed scripts always run on the main thread, whichever thread
     * asked for them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one script still waiting, or null; kept so the next request can cancel it.
     */
    private Runnable pendingScript;
    /**
     * Kept here rather than in the imp; false until setXiaoDuNpc.
     */
    private boolean xiaoDuNpc;

    public static NpcSDKManager getInstance() {
        return INSTANCE;
    }

    public void addSurfaceView() {
        imp.addSurfaceView();
    }

    public void downloadCancel() {
        imp.downloadCancel();
    }

    public void startDownload(String token, INpcDownloadListener listener) {
        imp.downloadNpc(token, listener);
    }

    public void queryNpcUpdate(String token, INpcDownloadListener listener) {
        imp.queryNpcUpdate(token, listener);
    }

    public String queryLocalResource(String arKey) {
        return imp.queryLocalResource(arKey);
    }

    public boolean isPathValid(String path) {
        // Null or empty paths count as invalid before any file check.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public boolean needDownLoadNpc(String token) {
        // A download is needed when the imp gives no usable local path for the token, such as null
        // or a path whose file no longer exists.
        return !isPathValid(queryLocalResource(token));
    }

    public String getCurToken() {
        return imp.getCurToken();
    }

    public void setCurToken(String token) {
        imp.setCurToken(token);
    }

    public void setLastValidToken(String token) {
        imp.setLastValidToken(token);
    }

    public NpcSDKManagerImp.NpcManagerStatus getStatus() {
        return imp.getStatus();
    }

    public void setNpcManagerStatusListener(NpcSDKManagerImp.INpcManagerStatusListener listener) {
        imp.setNpcManagerStatusListener(listener);
    }

    public boolean hasArController() {
        return imp.hasArController();
    }

    public void initArController(UIPanel.UIPanelCtrlCallBack callBack) {
        imp.initArController(callBack);
    }

    public void initArView(ViewGroup view, DuMixGLSurfaceView arView) {
        imp.initArView(view, arView);
    }

    public boolean isDownLoading() {
        return imp.isDownLoading();
    }

    public boolean isNpcCreating() {
        return imp.isNpcCreating();
    }

    public void setNpcCreating(boolean creating) {
        imp.setNpcCreating(creating);
    }

    public void setHandleSuccess(boolean success) {
        imp.setHandleSuccess(success);
    }

    public void setFirstSwitchCase(boolean switchCase) {
        imp.setFirstSwitchCase(switchCase);
    }

    public void setSoLoad(boolean soLoad) {
        imp.setSoLoad(soLoad);
    }

    public void setFrustum() {
        imp.setFrustum();
    }

    public void setLuaEnable(boolean enable) {
        imp.setLuaEnable(enable);
    }

    public void setEuler(double x, double y, double z) {
        // The fourth argument is always passed as null.
        imp.setEuler(x, y, z, null);
    }

    public void setNpcForward() {
        imp.setNpcForWard();
    }

    public boolean isXiaoDuNpc() {
        return xiaoDuNpc;
    }

    public void setXiaoDuNpc(boolean xiaoDu) {
        xiaoDuNpc = xiaoDu;
    }

    public void switchCase(String arKey) {
        imp.switchCase(arKey);
    }

    public void runScript(String luaCmd, String cmdName) {
        // Runs at once, without the delay and without cancelling any delayed script that is
        // waiting.
        imp.runScript(luaCmd, cmdName);
    }

    /** Runs the script after a short delay; a newer script replaces one still waiting. */
    public void runScriptWithDelayRunnable(final String luaCmd, final String cmdName) {
        // For example, walk requested at 0 ms and turnLeft at 200 ms: walk is cancelled, and only
        // turnLeft runs, at 700 ms.
        if (pendingScript != null) {
            handler.removeCallbacks(pendingScript);
        }
        pendingScript = new Runnable() {
            @Override
            public void run() {
                // Cleared before running, so a later request does not try to remove a runnable
                // that has already run.
                pendingScript = null;
                imp.runScript(luaCmd, cmdName);
            }
        };
        handler.postDelayed(pendingScript, SCRIPT_DELAY);
    }

    public void onResume() {
        imp.onResume();
    }

    public void onPause() {
        imp.onPause();
    }

    /** Releases the AR controller, when one was made (only AR mode makes it). */
    public void onDestroy() {
        if (imp.hasArController()) {
            imp.onDestroy();
        }
    }
}
