/*
 * A LinearLayoutManager, vertical by default, that remembers its RecyclerView while attached, so
 * getChildViewHolder works only between attach and detach and returns null otherwise.
 */
package com.baidu.navisdk.ui.widget.recyclerview.vlayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片列表的纵向布局管理器，可取子 View 的 ViewHolder
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept so getChildViewHolder can reach the RecyclerView; cleared on detach so the manager
        // keeps no view reference once the list leaves the window.
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    public RecyclerView.ViewHolder getChildViewHolder(View child) {
        return recyclerView == null ? null : recyclerView.getChildViewHolder(child);
    }
}
