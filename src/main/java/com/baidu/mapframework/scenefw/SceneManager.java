/*
 * A process-wide registry that maps scene ids to classes, builds a fresh scene for each request
 * and records the scene most recently shown by a ScenePage. An id must be registered before a page
 * with that id is created; a page for an unknown id gets no scene.
 */
package com.baidu.mapframework.scenefw;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes scenes by id and knows the one shown.
 */
public class SceneManager {
    private static final SceneManager instance = new SceneManager();
    private final Map<String, Class<? extends Scene>> sceneTypes = new HashMap<>();
    private Scene currentScene;

    public static SceneManager getInstance() {
        return instance;
    }

    public void registerScene(String id, Class<? extends Scene> type) {
        // Registering the same id again replaces the earlier class.
        sceneTypes.put(id, type);
    }

    /**
     * A new scene of the type registered for the id, or null.
     */
    Scene createScene(String id) {
        Class<? extends Scene> type = sceneTypes.get(id);
        if (type == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any exception, including
            // one thrown by that constructor, gives null instead of reaching the caller.
            Scene scene = type.newInstance();
            scene.setId(id);
            return scene;
        } catch (Exception e) {
            return null;
        }
    }

    public Scene getCurrentScene() {
        return currentScene;
    }

    /**
     * Package-private; ScenePage sets it on start and clears it on destroy.
     */
    void setCurrentScene(Scene scene) {
        currentScene = scene;
    }
}
