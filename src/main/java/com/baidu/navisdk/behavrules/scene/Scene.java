/*
 * Scene type with no members, passed to SceneStrategy and StrategyFactory.
 */
package com.baidu.navisdk.behavrules.scene;

public class Scene {
}
