/*
 * Routes the behavior-rules library's error and info log calls into the app's BRULE logger,
 * writing each message only when that level is enabled.
 */
package com.baidu.navisdk.module.asr.sceneaid;

import com.baidu.navisdk.behavrules.util.BehaviorRulesUtil;
import com.baidu.navisdk.util.common.NavLogger;

public class SceneAidLogBinder {

    public static void register() {
        // Each call creates a new anonymous listener and hands it to the library.
        BehaviorRulesUtil.setLogger(new BehaviorRulesUtil.BehaviorRulesListener() {
            @Override
            public void e(String tag, String msg) {
                if (NavLogger.BRULE.isErrorLoggable()) {
                    NavLogger.BRULE.logError(tag, msg);
                }
            }

            @Override
            public void i(String tag, String msg) {
                if (NavLogger.BRULE.isInfoLoggable()) {
                    NavLogger.BRULE.logInfo(tag, msg);
                }
            }
        });
    }
}
