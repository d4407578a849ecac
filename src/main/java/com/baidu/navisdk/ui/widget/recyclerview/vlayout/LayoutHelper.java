/*
 * Immutable pair of bounds, lower inclusive and upper exclusive as toString shows; a three-cell
 * card starting at 2 prints as [2, 5). The bounds are not checked against each other.
 */
package com.baidu.navisdk.ui.widget.recyclerview.vlayout;

/**
 * 一段位置区间 [lower, upper)，如一张卡片在列表中占的位置
 */
public class LayoutHelper<T> {
    private final T lower;
    private final T upper;

    public LayoutHelper(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    @Override
    public String toString() {
        return "[" + lower + ", " + upper + ")";
    }
}
