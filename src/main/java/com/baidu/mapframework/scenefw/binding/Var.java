/*
 * A single mutable value with a list of observers; set notifies them and setWithoutNotify does
 * not.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * A value whose observers are told when it is set.
 */
public class Var<T> {
    public interface Observer<T> {
        void onChanged(T value);
    }

    private T value;
    private final List<Observer<T>> observers = new ArrayList<>();

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        // Iterates over a copy so an observer may add or remove observers while being notified;
        // such changes apply from the next set. Observers run on the setting thread, in
        // registration order, even when the value is unchanged.
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    public void setWithoutNotify(T value) {
        // Observers see this value only through get or the next notifying set.
        this.value = value;
    }

    public void observe(Observer<T> observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
