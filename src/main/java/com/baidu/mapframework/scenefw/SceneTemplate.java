/*
 * Supplies the view that ScenePage returns from onCreateView; a null view leaves the page without
 * content.
 */
package com.baidu.mapframework.scenefw;

import android.view.View;

/**
 * The views a scene fills: the content shown on the scene page.
 */
public interface SceneTemplate {
    View getView();
}
