/*
 * Combines two icon sources behind one process-wide instance, created lazily through a static
 * holder class. Enabled and behaviour-report checks use the remote source once its data is parsed,
 * otherwise the fixed tables if loaded, and otherwise answer false. Icon addresses prefer the
 * remote source and fall back to the tables when it returns null or empty. Drawable ids always
 * come from the tables. init and release call both sources, fixed tables first.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import android.text.TextUtils;

public class IntelliDriveResourceManager implements IntelliDriveResource {
    private static final String TAG = "IntelliDriveResourceManager";

    private final CdnIntelliDriveResource cdnResource;
    private final IntelliDriveCloudResource remoteResource;

    public static IntelliDriveResourceManager getInstance() {
        return IntelliDriveResourceManager.SingletonHolder.instance;
    }

    private IntelliDriveResourceManager() {
        cdnResource = new CdnIntelliDriveResource();
        remoteResource = new IntelliDriveCloudResource();
    }

    @Override
    public boolean isEnabled() {
        if (remoteResource.dataParsed) {
            return remoteResource.isEnabled();
        }
        if (cdnResource.loaded) {
            return cdnResource.isEnabled();
        }
        return false;
    }

    @Override
    public boolean isReportBehavior(String key) {
        if (remoteResource.dataParsed) {
            return remoteResource.isReportBehavior(key);
        }
        if (cdnResource.loaded) {
            return cdnResource.isReportBehavior(key);
        }
        return false;
    }

    @Override
    public String getIcon(String iconID) {
        String icon = remoteResource.getIcon(iconID);
        // TextUtils.isEmpty treats null and "" alike. For example, if the remote source returns ""
        // for 1000001, the table address is returned once the tables are loaded.
        return TextUtils.isEmpty(icon) ? cdnResource.getIcon(iconID) : icon;
    }

    @Override
    public int getIconRes(String iconID) {
        return cdnResource.getIconRes(iconID);
    }

    @Override
    public void init() {
        cdnResource.init();
        remoteResource.init();
    }

    @Override
    public void release() {
        cdnResource.release();
        remoteResource.release();
    }

    private static class SingletonHolder {
        private static final IntelliDriveResourceManager instance = new IntelliDriveResourceManager();
    }
}
