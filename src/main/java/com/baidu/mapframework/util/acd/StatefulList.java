/*
 * Holds parts in insertion order; duplicates are kept and remove drops the first match.
 */
package com.baidu.mapframework.util.acd;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts created in the order added and destroyed in reverse order.
 */
public class StatefulList {
    private final List<Stateful> items = new ArrayList<>();

    public StatefulList add(Stateful item) {
        items.add(item);
        return this;
    }

    public void remove(Stateful item) {
        items.remove(item);
    }

    public void create() {
        // Iterating a copy lets a part add or remove parts from its callback without breaking the
        // loop.
        for (Stateful item : new ArrayList<>(items)) {
            item.onStateCreate();
        }
    }

    public void destroy() {
        List<Stateful> copy = new ArrayList<>(items);
        // Parts added as A, B, C are destroyed as C, B, A.
        for (int i = copy.size() - 1; i >= 0; i--) {
            copy.get(i).onStateDestroy();
        }
    }
}
