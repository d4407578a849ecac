package com.baidu.navisdk.ui.widget.recyclerview.ext;

import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem2;

/**
 * 卡片显示、滚动和选中的回调
 */
public interface CardEventListener {
    void onCardShow(RecyclerItem2 item, int position);

    void onCardScrolled(RecyclerItem2 item, int index, float dx, int left, int top);

    void onCardScrollStateChanged(RecyclerItem2 item, int position);

    void onCardSelected(RecyclerItem2 item, int position);
}
