/*
 * Base for one screen: it holds the id SceneManager assigns, the template whose view ScenePage
 * shows, and the Binder handed to onCreate. ScenePage calls the hooks in lifecycle order.
 * onDestroy undoes every binding made through that binder, so a subclass that overrides onCreate
 * or onDestroy needs to call super to keep that cleanup.
 */
package com.baidu.mapframework.scenefw;

import com.baidu.mapframework.app.map.LayerInterface;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.scenefw.binding.Binder;

/**
 * A screen of the scene page, with its own id and layout template. The scene page drives its
 * lifecycle: create, ready, show, resume, pause, hide, destroy.
 */
public abstract class Scene<T extends SceneTemplate> implements LayerInterface.Switcher {
    private String id;
    private T template;
    private Binder binder;

    public String getId() {
        return id;
    }

    void setId(String id) {
        // Set by SceneManager.createScene right after construction, before any lifecycle hook
        // runs.
        this.id = id;
    }

    public String getName() {
        return getClass().getName();
    }

    public T getTemplate() {
        return template;
    }

    /**
     * Must be set by the time ScenePage asks for a view, for example in onCreate; otherwise the
     * page has no view.
     */
    public void setTemplate(T template) {
        this.template = template;
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        // No layer switcher by default; ScenePage passes this result on unchanged.
        return null;
    }

    public void onCreate(Binder binder) {
        this.binder = binder;
    }

    public void onReady() {
    }

    public void onShow() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onHide() {
    }

    public void onDestroy() {
        if (binder != null) {
            binder.unbindAll();
        }
    }
}
