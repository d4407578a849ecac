/*
 * Records how to undo each observer registration it makes, so the owning scene can remove them all
 * at once.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a scene's variable bindings so they are undone together when the scene goes.
 */
public class Binder {
    private final List<Runnable> unbinds = new ArrayList<>();

    public <T> void bind(final Var<T> var, final Var.Observer<T> observer) {
        // Registers at once; the observer is not called with the current value, only on later
        // sets.
        var.observe(observer);
        unbinds.add(new Runnable() {
            @Override
            public void run() {
                var.removeObserver(observer);
            }
        });
    }

    public void unbindAll() {
        for (Runnable r : unbinds) {
            r.run();
        }
        // Clearing makes a second unbindAll do nothing; binding the same pair twice adds two
        // removals, and each removes one registration.
        unbinds.clear();
    }
}
