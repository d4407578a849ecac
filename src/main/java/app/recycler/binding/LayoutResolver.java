/*
 * Chooses a LayoutHelper for a card type string and its wrapper data, and may return null.
 */
package app.recycler.binding;

import androidx.annotation.Nullable;

import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;

public interface LayoutResolver<L> {
    @Nullable
    LayoutHelper resolveLayout(String cardType, L wrapperData);
}
