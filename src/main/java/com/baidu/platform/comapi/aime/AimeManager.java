/*
 * Gives the app one shared entry point to a native NAAimeControl, so that no call reaches native
 * code before setup or after teardown. init or initWithDebug creates the control once the app
 * context is ready, passes the pending dbUpdateFlag to native init, loads the native class, and
 * marks the manager initialized. dispose releases the control and clears that mark so init can run
 * again. Forwarding methods check the control for null and either do nothing or return a neutral
 * value (false, 0L, an empty string or -1) when it is absent.
 */
package com.baidu.platform.comapi.aime;

import android.text.TextUtils;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comjni.map.aime.NAAimeControl;

public class AimeManager {
    /**
     * Passed to the next native init and then reset to 0 by init or initWithDebug, so a value
     * assigned here affects only that one init.
     */
    public static int dbUpdateFlag = 0;
    /**
     * Set at the end of init or initWithDebug and cleared by dispose; while true, both init paths
     * return without touching native code.
     */
    public static volatile boolean initialized = false;
    private NAAimeControl control = null;
    /**
     * Once set it stays set for the process, because dispose does not clear it, so findClass runs
     * at most once even across dispose and a later init.
     */
    private static volatile boolean classFound = false;

    /**
     * Enabling with an empty or null domain changes nothing, because setDebugDomain skips empty
     * strings; disabling asks native code to delete the domain whenever a control exists.
     */
    private void applyDebugDomain(boolean isDebug, String debugDomain) {
        if (isDebug) {
            this.setDebugDomain(debugDomain);
        } else {
            this.delDebugDomain();
        }
    }

    public static AimeManager getInstance() {
        return AimeHolder.instance;
    }

    public boolean sendMonitorAck(int opt) {
        // Copying the field into a local means a concurrent dispose that nulls the field after the
        // check cannot cause a null dereference in this call; the same pattern repeats in the
        // methods below.
        NAAimeControl control = this.control;
        return control != null && control.sendMonitorAck(opt);
    }

    public boolean sendMonitorFile(int opt, String filePath) {
        NAAimeControl control = this.control;
        return control != null && control.sendMonitorFile(opt, filePath);
    }

    public boolean sendMonitorFileLink(int opt, String fileLink) {
        NAAimeControl control = this.control;
        return control != null && control.sendMonitorFileLink(opt, fileLink);
    }

    public boolean sendMonitorFinish(int opt, String finishLink) {
        NAAimeControl control = this.control;
        return control != null && control.sendMonitorFinish(opt, finishLink);
    }

    public boolean sendMonitorLog(int opt, String logInfo) {
        NAAimeControl control = this.control;
        return control != null && control.sendMonitorLog(opt, logInfo);
    }

    public boolean setCollectInfo(String debugHost) {
        NAAimeControl control = this.control;
        return control != null && control.setCollectInfo(debugHost);
    }

    public boolean setContainerDisabled(String containers) {
        NAAimeControl control = this.control;
        return control != null && control.setContainerDisabled(containers);
    }

    public void setDebugDomain(String domain) {
        // Empty or null domains are dropped here without reaching native code.
        if (!TextUtils.isEmpty(domain) && this.control != null) {
            this.control.setDebugDomain(domain);
        }
    }

    public boolean setLinkUserAddr(String addr) {
        NAAimeControl control = this.control;
        return control != null && control.setLinkUserAddr(addr);
    }

    public boolean setMaterialDisabled(String[] disabled) {
        NAAimeControl control = this.control;
        return control != null && control.setMaterialDisabled(disabled);
    }

    public void setTestAddr(String addr, String udsName) {
        // Both the address and the name must be non-empty; if either is empty, nothing is sent.
        if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(udsName) && this.control != null) {
            this.control.setTestAddr(addr, udsName);
        }
    }

    public void setUdcDataAsync(String type, long data, int state) {
        if (this.control == null) {
            return;
        }
        this.control.setUDCDataAsync(type, data, state);
    }

    public boolean setUdcDataSync(String data, int type) {
        NAAimeControl control = this.control;
        return control != null && control.setUDCDataSync(data, type);
    }

    public boolean showMaterial(String path, String content) {
        NAAimeControl control = this.control;
        return control != null && control.showMaterial(path, content);
    }

    public boolean startUdcSync(long key) {
        NAAimeControl control = this.control;
        return control != null && control.startUDCSync(key);
    }

    public boolean unregListener(AimeListener listener, String data, String type) {
        NAAimeControl control = this.control;
        // The listener is dereferenced only after the control check passes, so a null listener
        // goes unnoticed without a control but throws once one exists.
        return control != null && control.unRegAimelListener(listener.getNativeListenerPtr(), data, type);
    }

    public boolean attachUdcObserver(String[] key, long id) {
        NAAimeControl control = this.control;
        return control != null && control.attachUDCObserver(key, id);
    }

    public boolean clickMaterial(String test, String key) {
        NAAimeControl control = this.control;
        return control != null && control.clickMaterial(test, key);
    }

    public boolean closeDebugInfo() {
        NAAimeControl control = this.control;
        return control != null && control.closeDebugInfo();
    }

    public boolean closeMaterialDistUpdater(String distUpdater) {
        NAAimeControl control = this.control;
        return control != null && control.closeMaterialDistUpdater(distUpdater);
    }

    public boolean closeMaterialTmUpdater(String updater) {
        NAAimeControl control = this.control;
        return control != null && control.closeMaterialTMUpdater(updater);
    }

    public long registerContentRefresh(AimeListener listener, int opt, String key, String refreshTime) {
        NAAimeControl control = this.control;
        if (control == null) {
            return 0L;
        }
        return control.contentRefresh(listener, opt, key, refreshTime);
    }

    /**
     * 0L means no observer was created, matching the 0L that the listener and async methods return
     * when there is no control.
     */
    public long createNaObserver() {
        if (this.control != null) {
            return this.control.createNAObserver();
        }
        return 0L;
    }

    public void delDebugDomain() {
        if (this.control == null) {
            return;
        }
        this.control.delDebugDomain();
    }

    public void delNaObserver(long observer) {
        if (this.control == null) {
            return;
        }
        this.control.delNAObserver(observer);
    }

    public void delTestAddr(String key) {
        if (!TextUtils.isEmpty(key) && this.control != null) {
            this.control.delTestAddr(key);
        }
    }

    /**
     * Clearing initialized even when the control was already null lets a later init build a fresh
     * control; classFound is left set.
     */
    public void dispose() {
        if (this.control != null) {
            this.control.dispose();
            this.control = null;
        }
        AimeManager.initialized = false;
    }

    public boolean detachUdcObserver(long observer) {
        NAAimeControl control = this.control;
        return control != null && control.detachUDCObserver(observer);
    }

    /**
     * Has an effect only once a control exists; both init paths call it right after native init.
     */
    public void loadNativeClass() {
        if (this.control == null) {
            return;
        }
        if (!AimeManager.classFound) {
            this.control.findClass();
            AimeManager.classFound = true;
        }
    }

    public long getContentAsync(AimeListener listener, String key, String param) {
        NAAimeControl control = this.control;
        if (control == null) {
            return 0L;
        }
        return control.getContentAsync(listener, key, param);
    }

    public String getContentSync(String type, String param) {
        NAAimeControl control = this.control;
        if (control == null) {
            return "";
        }
        String contentSync = control.getContentSync(type, param);
        new StringBuilder("NAAimeControl getContentSync = ").append(contentSync);
        return contentSync;
    }

    public int getCurrentPosture() {
        NAAimeControl control = this.control;
        if (control == null) {
            // 0xFFFFFFFF as an int is -1, the value callers get when no control exists.
            return 0xFFFFFFFF;
        }
        return control.getCurrentPosture();
    }

    public String getUdcDataSync(String[] key) {
        NAAimeControl control = this.control;
        if (control == null) {
            return "";
        }
        return control.getUDCDataSync(key);
    }

    public String getUdcLinkData(String[] data) {
        NAAimeControl control = this.control;
        if (control == null) {
            return "";
        }
        return control.getUDCLinkData(data);
    }

    public void init() {
        // Both conditions must hold. Before the app context is ready, or once already initialized,
        // the call does nothing and dbUpdateFlag is kept for a later call.
        if (AppContextProvider.isInitialized() && !AimeManager.initialized) {
            if (this.control == null) {
                // Reuses an existing control; after dispose the field is null, so a new one is
                // made.
                this.control = new NAAimeControl();
            }
            new StringBuilder("NAAimeControl init: isDbupdate = ").append(AimeManager.dbUpdateFlag);
            this.control.init(AimeManager.dbUpdateFlag);
            this.loadNativeClass();
            // For example, a flag of 1 set before init is passed once, and the next init after
            // dispose passes 0.
            AimeManager.dbUpdateFlag = 0;
            AimeManager.initialized = true;
        }
    }

    /**
     * Same steps as init, but the debug domain is applied to or deleted from the control before
     * native init is called.
     */
    public void initWithDebug(boolean debugEnabled, String debugPath) {
        if (AppContextProvider.isInitialized()) {
            if (!AimeManager.initialized) {
                if (this.control == null) {
                    this.control = new NAAimeControl();
                }
                this.applyDebugDomain(debugEnabled, debugPath);
            } else {
                return;
            }
            new StringBuilder("NAAimeControl init: isDbupdate = ").append(AimeManager.dbUpdateFlag);
            this.control.init(AimeManager.dbUpdateFlag);
            this.loadNativeClass();
            AimeManager.dbUpdateFlag = 0;
            AimeManager.initialized = true;
        }
    }

    public boolean isOutOfLocalCity(int opt) {
        NAAimeControl control = this.control;
        return control != null && control.isOutOfLocalCity(opt);
    }

    public boolean openDebugInfo() {
        NAAimeControl control = this.control;
        return control != null && control.openDebugInfo();
    }

    public boolean openMaterialDistUpdater(String distUpdater, int code) {
        NAAimeControl control = this.control;
        return control != null && control.openMaterialDistUpdater(distUpdater, code);
    }

    public boolean openMaterialTmUpdater(String updater, int code) {
        NAAimeControl control = this.control;
        return control != null && control.openMaterialTMUpdater(updater, code);
    }

    public long regAimeListener(AimeListener listener, String data, String type) {
        NAAimeControl control = this.control;
        if (control == null) {
            return 0L;
        }
        return control.regAimeListener(listener, data, type);
    }

    private AimeManager() {
    }

    public boolean checkMaterialStatus(int type, String path) {
        return false;
    }

    /**
     * Holder class for the single instance, created on first getInstance through class
     * initialization, as in DevConfig.
     */
    private static final class AimeHolder {
        private static AimeManager instance = new AimeManager();
    }

}
