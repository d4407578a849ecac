/*
 * Declares an abstract contract that turns nullable lists or single items into layout objects and
 * config objects, passing the engine registry through every call. Each result is marked non-null,
 * so implementations must handle null input themselves.
 */
package app.layout.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.ui.widget.recyclerview.CardListEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutConverter<O,T,C,L> {

    @NonNull
    public abstract List<L> buildLayouts(@Nullable ArrayList<T> tList, CardListEngine registry);
    @NonNull
    public abstract List<L> buildLayoutsWith(@Nullable ArrayList<T> tList, C c, CardListEngine registry);
    @NonNull
    public abstract List<C> buildConfigs(@Nullable ArrayList<O> oList, CardListEngine registry);
    @NonNull
    public abstract L buildLayout(@Nullable T t, C c, CardListEngine registry);
    @NonNull
    public abstract C buildConfig(@Nullable O o, CardListEngine registry);
}
