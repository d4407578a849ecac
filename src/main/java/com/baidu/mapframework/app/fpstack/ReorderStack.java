/*
 * Only push removes an equal element first; Vector methods such as add and set still allow
 * duplicates.
 */
package com.baidu.mapframework.app.fpstack;

import java.util.Stack;

/**
 * A stack that holds each element once: pushing an element it already holds moves it to the top.
 */
public class ReorderStack<E> extends Stack<E> {
    @Override
    public E push(E item) {
        remove(item);
        return super.push(item);
    }
}
