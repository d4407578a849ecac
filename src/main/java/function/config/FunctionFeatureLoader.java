/*
 * Applies feature flags either from a FuncConfig, which sets them in code, or from a digit string
 * read position by position.
 */
package function.config;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 【导航 导航功能控制 管理】
 */
public class FunctionFeatureLoader {
    public static final String LOG_TAG = "BNFunction";

    /**
     * 加载功能配置
     * @param config 功能配置
     */
    public static void applyConfig(FuncConfig config) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "loadFunctionFeature");
        }
        if(config != null){
            config.loadFeature();
        }
    }


    /**
     * 按字符串逐位设置功能开关
     *
     * @param features 每位对应一个功能，"1" 为开启；长度须与功能数一致
     */
    public static void applyFeatureString(String features) {
        // Null, empty or wrong-length input changes nothing. With three features, "101" enables
        // the first and third and disables the second, and any digit other than 1 disables.
        if (!TextUtils.isEmpty(features)) {
            char[] fs = features.toCharArray();
            if (FuncFeature.values().length == fs.length) {
                for (int i = 0; i < fs.length; i++) {
                    // A non-digit character throws NumberFormatException, and the flags at earlier
                    // positions stay already applied.
                    int value = Integer.parseInt(fs[i] + "");
                    FuncFeature.values()[i].setEnabled(value == 1);
                }
            }
        }
    }

}
