/*
 * Tries to set the app channel from two system properties in turn, ro.com.baidu.baidumap and then
 * ro.preinstall.path. Each property value is treated as a path and passed to the shared OEMChannel
 * singleton. The first branch whose built path is non-empty while OEMChannel reports a channel
 * stores that channel info through SysOSAPIv2.setChl and returns the result; if neither branch
 * succeeds, the method returns false.
 */
package app.channel;

import android.text.TextUtils;

import com.baidu.mpcr.model.OEMChannel;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SystemPropertyReader;

public class BaiduMapPropChannel implements ChannelSource {

    @Override
    public boolean matches() {
        // 依次从系统属性 ro.com.baidu.baidumap、ro.preinstall.path 计算渠道信息

        String baiduNewChannelPath = SystemPropertyReader.get("ro.com.baidu.baidumap");
        // The singleton is fetched once and shared by both branches. In each branch the built path
        // string only decides whether to continue; the value that gets stored comes from
        // getChannelInfo.
        OEMChannel oemChannel = OEMChannel.getInstance();
        if (baiduNewChannelPath != null && !TextUtils.isEmpty(baiduNewChannelPath) && oemChannel != null) {
            String newChannel = oemChannel.buildInnerPath(baiduNewChannelPath);
            if (newChannel != null && !TextUtils.isEmpty(newChannel) && oemChannel.hasChannel()) {
                newChannel = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(newChannel);
            }
        }

        // Reached only when the first property is empty or yields no channel. Once the first
        // branch calls setChl, its result is returned even when it is false, so this property is
        // not tried.
        String preinstallPath = SystemPropertyReader.get("ro.preinstall.path");
        if (!TextUtils.isEmpty(preinstallPath) && oemChannel != null) {
            preinstallPath = oemChannel.buildInnerPath(preinstallPath);
            if (!TextUtils.isEmpty(preinstallPath) && oemChannel.hasChannel()) {
                preinstallPath = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(preinstallPath);
            }
        }
        return false;
    }
}
