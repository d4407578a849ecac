package com.baidu.baidumaps.route.footbike.scene;

import com.baidu.mapframework.scenefw.SceneTemplate;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentScene;

/**
 * Scene of the bike route result on the scene page. BikeFootPageManager tells the route result apart
 * from other scenes by this class name.
 */
public class BikeResultScene extends UIComponentScene<SceneTemplate> {
}
