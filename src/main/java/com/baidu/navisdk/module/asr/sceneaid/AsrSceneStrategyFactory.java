/*
 * Builds a SceneStrategy for a scene after turning the numeric type codes "0" and "1" into their
 * type names. Any other type string is passed through unchanged.
 */
package com.baidu.navisdk.module.asr.sceneaid;

import android.text.TextUtils;

import com.baidu.navisdk.behavrules.scene.Scene;
import com.baidu.navisdk.behavrules.stratgies.SceneStrategy;
import com.baidu.navisdk.behavrules.stratgies.Strategy;
import com.baidu.navisdk.behavrules.stratgies.StrategyFactory;

/**
 * 场景策略工厂，类型码 "0"/"1" 映射为对应的类型名
 */
public class AsrSceneStrategyFactory implements StrategyFactory {
    @Override
    public Strategy createStrategy(String type, Scene scene) {
        // TextUtils.equals accepts null, so a null type matches neither code and reaches
        // SceneStrategy as null.
        if (TextUtils.equals(type, AsrSceneConstants.TypeKeys.commonTypeCode)) {
            type = AsrSceneConstants.TypeKeys.commonType;
        }
        // At most one rewrite applies, because a type already rewritten to "common_type" can never
        // equal "1".
        if (TextUtils.equals(type, AsrSceneConstants.TypeKeys.clickTypeCode)) {
            type = AsrSceneConstants.TypeKeys.clickType;
        }
        return new SceneStrategy(scene, type);
    }
}
