/*
 * A FragmentActivity whose getAssets and getClassLoader return the AssetManager and ClassLoader
 * passed to its constructor. Asset lookups and class loading made through this activity therefore
 * use those objects instead of the host application's.
 */
package androidx.fragment.app;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * 组件运行的沙箱 Activity：以组件自己的 AssetManager 与类加载器提供 asset 和类
 */
public class SandboxActivity extends FragmentActivity {

    private final AssetManager assetManager;
    private final ClassLoader classLoader;

    public SandboxActivity(AssetManager assetManager, Resources resources, String comPackageName,
                           ClassLoader classLoader, boolean builtIn) {
        this.assetManager = assetManager;
        this.classLoader = classLoader;
    }

    @Override
    public AssetManager getAssets() {
        return assetManager;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
