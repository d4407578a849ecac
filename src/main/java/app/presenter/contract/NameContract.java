/*
 * Pairs NamePresenter and NameView, each typed by the other; the presenter updates style and
 * display mode, while the view sets style and color scheme.
 */
package app.presenter.contract;

public interface NameContract {


    interface NamePresenter extends ScenePresenter<NameView> {

        void loadScene();

        void updateStyle(String name);

        void updateDisplayMode(int level);

        void refreshScene();
    }

    interface NameView extends SceneView<NamePresenter> {

        void setStyle(String name);
        void setColorScheme(int level);

    }


}
