/*
 * Asks MIUI by reflection for the channel path of the com.baidu.BaiduMap package and passes it to
 * OEMChannel.buildPath. If that gives a non-empty result and a channel is present, the channel
 * info is stored through SysOSAPIv2.setChl.
 */
package app.channel;

import android.text.TextUtils;

import com.baidu.mpcr.model.OEMChannel;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.lang.reflect.Method;

public class MiuiChannel implements ChannelSource {
    /**
     * Reflection lets this compile and run on any device; where miui.os.MiuiInit is absent or the
     * call fails, an empty string is returned instead.
     */
    private String readMiuiChannelPath(String packetName) {
        try {
            Class<?> miunInitClazz = Class.forName("miui.os.MiuiInit");
            Method method = miunInitClazz.getMethod("getMiuiChannelPath", String.class);
            return (String) method.invoke(null, packetName);
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public boolean matches() {
        OEMChannel oemChannel = OEMChannel.getInstance();
        String chPath = readMiuiChannelPath("com.baidu.BaiduMap");
        // An empty path from the fallback still goes to buildPath; only its result and hasChannel
        // decide the branch.
        String buildChannel = oemChannel.buildPath(chPath);
        if (buildChannel != null && !TextUtils.isEmpty(buildChannel) && oemChannel.hasChannel()) {
            buildChannel = oemChannel.getChannelInfo();
            return SysOSAPIv2.getInstance().setChl(buildChannel);
        }
        return false;
    }
}
