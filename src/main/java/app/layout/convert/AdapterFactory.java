package app.layout.convert;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.ui.widget.recyclerview.i_2;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.b_2;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;

public interface AdapterFactory<L,C> {
    /**
     * Returns a b_2 typed with the same L and C; none of the three arguments may be null.
     */
    b_2<L, C> createAdapter(@NonNull Context context,
                            @NonNull VirtualLayoutManager layoutManager,
                            @NonNull i_2 registry);
}
