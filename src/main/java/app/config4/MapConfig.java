package app.config4;

/**
 * 全局配置类
 */
public final class MapConfig {

    /**
     * 是否是 debug 版本
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * 配置所在的包名
     */
    public static final String CONFIG_PACKAGE = "com.baidu.maps.foundation.config";

    /**
     * 用来标识当前的编译环境是什么类型：debug 或者 release
     */
    public static final String BUILD_TYPE = "release";
}
