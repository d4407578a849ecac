package app.recycler.binding;

import androidx.annotation.Nullable;

import com.baidu.navisdk.ui.widget.recyclerview.vlayout.d_2;

public interface LayoutResolver<L> {
    /**
     * May return null when no layout applies to the card type.
     */
    @Nullable
    d_2 resolveLayout(String cardType, L wrapperData);
}
