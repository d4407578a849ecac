package app.layout.convert;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.ui.widget.recyclerview.CardListEngine;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.GroupAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;

public interface AdapterFactory<L,C> {
    /**
     * Returns a GroupAdapter typed with the same L and C; none of the three arguments may be null.
     */
    GroupAdapter<L, C> createAdapter(@NonNull Context context,
                            @NonNull VirtualLayoutManager layoutManager,
                            @NonNull CardListEngine registry);
}
