/*
 * Folds every ObservableList change notification into one hook. Each of the five callbacks passes
 * only the sender list to onAnyChanged and drops the positions and counts. A subclass therefore
 * overrides onAnyChanged alone to react to any change in the list.
 */
package com.baidu.kotlinextends.databinding

import androidx.databinding.ObservableList

/**
 * 用于监控集合，但不需要关注是什么通知
 */
abstract class OnObservableListChangedCallbackAdapter<T> : ObservableList.OnListChangedCallback<ObservableList<T>>() {
    override fun onChanged(sender: ObservableList<T>) {
        onAnyChanged(sender)
    }

    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        onAnyChanged(sender)
    }

    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        onAnyChanged(sender)
    }

    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        onAnyChanged(sender)
    }

    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        onAnyChanged(sender)
    }

    /**
     * This is empty by default, so notifications are ignored unless it is overridden. The argument
     * is the list that changed, already holding its new contents.
     */
    open fun onAnyChanged(sender: ObservableList<T>) {

    }
}
