/*
 * Binds data to a view and unbinds it; both arguments of each call are annotated non-null.
 */
package app.recycler.binding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinder<DT, V extends View> {

    void bindView(@NonNull DT data, @NonNull V view);

    void unbindView(@NonNull DT data, @NonNull V view);
}
