/*
 * Start and stop lifecycle shared by the presenters of the MVP screens.
 */
package mvp;

public interface BasePresenter {

    void start();

    void stop();
}
