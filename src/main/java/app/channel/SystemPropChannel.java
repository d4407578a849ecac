/*
 * Sets the channel from system properties. It first reads ro.channel.com.baidu.BaiduMap, decrypts
 * the value with OEMChannel.decryptStr and stores it directly. If that doesn't succeed, it reads
 * ro.com.baidu.baidumap, which goes through buildInnerPath and the hasChannel gate. It returns
 * setChl's result from whichever branch supplies a channel, or false.
 */
package app.channel;

import android.text.TextUtils;

import com.baidu.mpcr.model.OEMChannel;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SystemPropertyReader;

public class SystemPropChannel implements ChannelSource {

    @Override
    public boolean matches() {
        String baiduChannelPath = SystemPropertyReader.get("ro.channel.com.baidu.BaiduMap");
        OEMChannel oemChannel = OEMChannel.getInstance();
        if (baiduChannelPath != null && !TextUtils.isEmpty(baiduChannelPath) && oemChannel != null) {
            // A decryption failure is printed and swallowed so the second property still gets a
            // try. A successful decrypt returns setChl's result without consulting it.
            try {
                String decryptChannel = OEMChannel.getInstance().decryptStr(baiduChannelPath);
                return SysOSAPIv2.getInstance().setChl(decryptChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String baiduNewChannelPath = SystemPropertyReader.get("ro.com.baidu.baidumap");
        if (baiduNewChannelPath != null && !TextUtils.isEmpty(baiduNewChannelPath) && oemChannel != null) {
            String newChannel = oemChannel.buildInnerPath(baiduNewChannelPath);
            if (newChannel != null && !TextUtils.isEmpty(newChannel) && oemChannel.hasChannel()) {
                newChannel = oemChannel.getChannelInfo();
                return SysOSAPIv2.getInstance().setChl(newChannel);
            }
        }

        return false;
    }
}
