/*
 * Callbacks about cards in the list: shown, scrolled, scroll state changed and selected, each
 * given the card's item and its position or index.
 */
package com.baidu.navisdk.ui.widget.recyclerview.ext;

import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;

/**
 * 卡片显示、滚动和选中的回调
 */
public interface CardEventListener {
    void onCardShow(BaseRecyclerItem item, int position);

    void onCardScrolled(BaseRecyclerItem item, int index, float dx, int left, int top);

    void onCardScrollStateChanged(BaseRecyclerItem item, int position);

    void onCardSelected(BaseRecyclerItem item, int position);
}
