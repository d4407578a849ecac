/*
 * Plain ordered list of cards rather than a RecyclerView adapter; getCardList returns it in the
 * form CardListEngine.setData takes.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条路线的卡片列表数据，按顺序排列的卡片
 */
public class RecyclerAdapter {
    private ArrayList<RecyclerContainer> containers = new ArrayList<>();

    public void addContainer(RecyclerContainer container) {
        containers.add(container);
    }

    public void addContainers(List<? extends RecyclerContainer> list) {
        containers.addAll(list);
    }

    public void setContainers(ArrayList<RecyclerContainer> containers) {
        // The caller's list object is stored as is, so later changes made by the caller show here;
        // getContainerCount reports zero if it is null.
        this.containers = containers;
    }

    public ArrayList<RecyclerContainer> getCardList() {
        return containers;
    }

    public int getContainerCount() {
        return containers == null ? 0 : containers.size();
    }
}
