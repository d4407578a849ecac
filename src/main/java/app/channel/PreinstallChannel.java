/*
 * Walks the preinstall locations in order and stops at the first one that produces a channel,
 * returning setChl's result for it. The lib directory is handed to buildInnerPath, while the
 * property value and both appchannel files use buildInnerPathNoneSo.
 */
package app.channel;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.mpcr.model.OEMChannel;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SystemPropertyReader;

/**
 * 安装路径读取渠道号
 * 1:ro.preinstall.path  尝试取渠道号，取到则返回
 * 2./system/lib 目录下
 * 3./data/etc/ 目录下
 * 4./system/etc 目录下
 */
public class PreinstallChannel implements ChannelSource{

    @Override
    public boolean matches() {
        OEMChannel oemChannel = OEMChannel.getInstance();
        // A location counts as found once the built path is non-empty and hasChannel is true; from
        // then on setChl's result is returned even if false, so later locations are never tried.
        String preinstallPath = SystemPropertyReader.get("ro.preinstall.path");
        if (!TextUtils.isEmpty(preinstallPath) && oemChannel != null) {
            preinstallPath = oemChannel.buildInnerPathNoneSo(preinstallPath);
            if (!TextUtils.isEmpty(preinstallPath) && oemChannel.hasChannel()) {
                preinstallPath = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(preinstallPath);
            }
        }

        // All three paths are concatenated from Environment roots up front, e.g. a root of /system
        // gives /system/lib and /system/etc/appchannel. Being concatenations, they are never null
        // or empty, so their null and empty checks below always pass.
        String appChannel = Environment.getRootDirectory().getAbsolutePath() + "/lib";
        String rdpAppChannel = Environment.getDataDirectory().getAbsolutePath() + "/etc/appchannel";
        String rdpAppChannel2 = Environment.getRootDirectory().getAbsolutePath() + "/etc/appchannel";
        if (appChannel != null && !TextUtils.isEmpty(appChannel) && oemChannel != null) {
            appChannel = oemChannel.buildInnerPath(appChannel);
            if (appChannel != null && !TextUtils.isEmpty(appChannel) && oemChannel.hasChannel()) {
                appChannel = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(appChannel);
            }
        }

        /* 内部存储寻址 */
        if (rdpAppChannel != null && !TextUtils.isEmpty(rdpAppChannel) && oemChannel != null) {
            rdpAppChannel = oemChannel.buildInnerPathNoneSo(rdpAppChannel);
            if (rdpAppChannel != null && !TextUtils.isEmpty(rdpAppChannel) && oemChannel.hasChannel()) {
                rdpAppChannel = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(rdpAppChannel);
            }
        }

        /* 第二路径 /system/etc/appchannel*/
        if (rdpAppChannel2 != null && !TextUtils.isEmpty(rdpAppChannel2) && oemChannel != null) {
            rdpAppChannel2 = oemChannel.buildInnerPathNoneSo(rdpAppChannel2);
            if (rdpAppChannel2 != null && !TextUtils.isEmpty(rdpAppChannel2) && oemChannel.hasChannel()) {
                rdpAppChannel2 = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(rdpAppChannel2);
            }
        }
        return false;
    }
}
