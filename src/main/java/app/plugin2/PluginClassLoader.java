/*
 * DexClassLoader that searches its own dex before its parent, reversing the usual parent-first
 * order. loadPluginClass looks only in this loader. loadClass tries this loader first, then the
 * parent or a reflective bootstrap lookup, and finally the inherited DexClassLoader lookup.
 */
package app.plugin2;

import app.common.ErrorCodes;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

/**
 * 插件加载器
 */
public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String dexPath, String optimizedDirectory,
            String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public Class<?> loadPluginClass(String className) throws ClassNotFoundException {
        // Checking classes this loader already defined first means repeated loads return the same
        // Class object instead of defining it twice.
        Class<?> cls = findLoadedClass(className);
        if (cls == null) {
            try {
                // Failures are swallowed, so a class not in this dex yields null rather than
                // ClassNotFoundException.
                cls = findClass(className);
            } catch (Throwable t) {
                int flag = ErrorCodes.flag;
            }
        }
        return cls;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> cls = findLoadedClass(name);
        if (cls == null) {
            try {
                cls = findClass(name);
            } catch (Throwable ignored) {
            }

            // load class with parent ClassLoader
            if (cls == null) {
                try {
                    // Parent delegation happens only after the own dex misses, so a class here
                    // shadows a same-named parent class.
                    if (getParent() != null) {
                        cls = getParent().loadClass(name);
                    } else {
                        Method method = getClass().getDeclaredMethod("findBootstrapClassOrNull", String.class);
                        cls = (Class<?>) method.invoke(this, name);
                    }
                } catch (Throwable t) {
                    // load host class error
                    int flag = ErrorCodes.flag;
                }
            }
        }

        if (resolve) {
            resolveClass(cls);
        }

        // load class with the default ClassLoader lookup
        if (cls == null) {
            try {
                cls = super.loadClass(name, resolve);
            } catch (Throwable t) {
                // load class error
                int flag = ErrorCodes.flag;
            }
        }

        return cls;
    }
}
