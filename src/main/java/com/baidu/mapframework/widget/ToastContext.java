/*
 * Wraps a Context so that getApplicationContext returns a second wrapper. In that wrapper,
 * WINDOW_SERVICE is a dynamic proxy over the real WindowManager. Every call passes straight
 * through, and only an addView that fails with BadTokenException returns null instead of throwing.
 * Other services and other WindowManager failures are left untouched, and their unwrapped cause is
 * rethrown with its original type.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Context for a toast's view on Android 7.1 and older: a toast shown after its window token has
 * gone makes WindowManager.addView throw BadTokenException, which is dropped here instead of
 * crashing.
 */
class ToastContext extends ContextWrapper {

    ToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper around the base's application context is made on every call, and nothing
        // is cached.
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                if (Context.WINDOW_SERVICE.equals(name)) {
                    return safeWindowManager((WindowManager) service);
                }
                return service;
            }
        };
    }

    private static WindowManager safeWindowManager(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            // Reflection wraps whatever the real method throws in an
                            // InvocationTargetException, which is why the catch is on that type.
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            // Both the method name and the cause's type must match; any other
                            // failure falls through to the rethrow below.
                            if ("addView".equals(method.getName())
                                    && e.getCause() instanceof WindowManager.BadTokenException) {
                                // the toast's window is gone; nothing to show it in
                                return null;
                            }
                            // Rethrows the real exception rather than the reflective wrapper, so
                            // callers see the same type the WindowManager threw.
                            throw e.getCause();
                        }
                    }
                });
    }
}
