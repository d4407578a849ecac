/*
 * Combines ViewBinder and ViewCreator, so one object both creates a view and binds data to it.
 */
package app.recycler.binding;

import android.view.View;

public interface CardBinding<DT, V extends View> extends ViewBinder<DT, V>, ViewCreator<V> {
}
