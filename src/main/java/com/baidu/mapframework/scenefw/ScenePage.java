/*
 * A page that builds its scene from the id in its arguments and forwards each page callback to the
 * matching scene hook: create, view created to ready, start to show, resume, pause, stop to hide,
 * and destroy. A missing id, an unregistered id or a failed construction leaves scene null, and
 * every callback then skips the scene. Start marks the scene as current in SceneManager; destroy
 * clears that mark only if it still points at this scene.
 */
package com.baidu.mapframework.scenefw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.scenefw.binding.Binder;

/**
 * The page that shows a scene; the scene id comes in the arguments.
 */
public class ScenePage extends BasePage {
    public static final String SCENE_ID = "scene_id";
    /**
     * Top margin of the voice panel over a scene, in dp.
     */
    public static int sVoiceTopMarginDp = 0;

    private Scene scene;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The scene is created before super.onCreate, so anything the base class calls during
        // onCreate, such as layerSwitcher, already sees it.
        scene = SceneManager.getInstance().createScene(args != null ? args.getString(SCENE_ID) : null);
        super.onCreate(savedInstanceState);
        if (scene != null) {
            // Each page gives its scene a fresh Binder, which Scene.onDestroy later unbinds.
            scene.onCreate(new Binder());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (scene != null && scene.getTemplate() != null) {
            // The view comes from the template as it is, not from inflation here.
            return scene.getTemplate().getView();
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (scene != null) {
            scene.onReady();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scene != null) {
            // Marked current before onShow, so the scene is already current while its hook runs.
            SceneManager.getInstance().setCurrentScene(scene);
            scene.onShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scene != null) {
            scene.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scene != null) {
            scene.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scene != null) {
            scene.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scene != null) {
            scene.onDestroy();
            // Clears only if no other page's scene has become current since, for example when a
            // newer page started before this one was destroyed.
            if (SceneManager.getInstance().getCurrentScene() == scene) {
                SceneManager.getInstance().setCurrentScene(null);
            }
        }
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        return scene != null ? scene.layerSwitcher() : null;
    }
}
