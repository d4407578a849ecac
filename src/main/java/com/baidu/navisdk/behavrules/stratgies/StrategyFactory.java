/*
 * Builds a Strategy from a type and a scene, taking them in the reverse order of SceneStrategy's
 * constructor.
 */
package com.baidu.navisdk.behavrules.stratgies;

import com.baidu.navisdk.behavrules.scene.Scene;

public interface StrategyFactory {
    Strategy createStrategy(String type, Scene scene);
}
