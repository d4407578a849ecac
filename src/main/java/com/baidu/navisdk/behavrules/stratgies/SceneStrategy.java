/*
 * A Strategy fixed at construction to one Scene and one type string; both are final and visible to
 * subclasses.
 */
package com.baidu.navisdk.behavrules.stratgies;

import com.baidu.navisdk.behavrules.scene.Scene;

/**
 * 某一场景下按类型执行的策略
 */
public class SceneStrategy extends Strategy {
    protected final Scene scene;
    protected final String type;

    public SceneStrategy(Scene scene, String type) {
        this.scene = scene;
        this.type = type;
    }
}
