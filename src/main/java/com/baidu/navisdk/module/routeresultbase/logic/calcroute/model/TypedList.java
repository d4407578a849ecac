/*
 * Generic list wrapper whose backing ArrayList is created once and never replaced. get() returns
 * null for an out-of-range index instead of throwing; for example get(3) on two items gives null.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 带泛型的List
 */
public class TypedList<T> {

    protected final List<T> items = new ArrayList<>();

    public TypedList() {
    }

    public void add(T item) {
        items.add(item);
    }

    @Nullable
    public T get(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns the live backing list, so changes made through it show up in size() and get().
     */
    public List<T> getItems() {
        return items;
    }
}
