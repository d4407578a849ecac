/*
 * Lets a view of the MVP screens be given its presenter of type T.
 */
package mvp;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
