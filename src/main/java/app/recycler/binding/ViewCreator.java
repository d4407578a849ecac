/*
 * Creates a view from a context and a parent group, and is annotated never to return null.
 */
package app.recycler.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ViewCreator<V extends View> {
    @NonNull
    V createView(Context context, ViewGroup parent);
}
