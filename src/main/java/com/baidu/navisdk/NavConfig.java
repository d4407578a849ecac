/*
 * Static settings read across the SDK: two flags fixed at true with no setters here, a constant
 * answer for the embedded host, and an orientation check done live on each call.
 */
package com.baidu.navisdk;

/**
 * 导航 SDK 的运行配置
 */
public class NavConfig {
    /** 通知等可选内容是否显示，默认开启 */
    private static boolean enabled = true;

    /** 事件详情中的视频是否可播放，默认开启 */
    private static boolean videoPlayEnabled = true;

    public static boolean isVideoPlayEnabled() {
        return videoPlayEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** 这里的导航 SDK 内置在地图应用中 */
    public static boolean isInBaiduMap() {
        return true;
    }

    public static boolean isMainApp() {
        return isInBaiduMap();
    }

    /** 当前是否横屏 */
    public static boolean isLandscape() {
        // Reads the framework context's current configuration every time, so the answer follows
        // rotations without caching.
        return com.baidu.navisdk.framework.FrameworkContext.getInstance().getContext().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
