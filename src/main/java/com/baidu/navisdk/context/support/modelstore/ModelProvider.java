/*
 * Caches BaseModel instances in a map from string keys, creating missing ones through a
 * ModelFactory. getModel, putModel and removeModel derive the key from DEFAULT_KEY plus ":" and a
 * class's canonical name. The ByKey variants take any key. Replaced, removed and cleared models
 * are released with releaseAll so their Closeable values get closed. One static lock guards the
 * map for every provider.
 */
package com.baidu.navisdk.context.support.modelstore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;

public class ModelProvider {

    public static final String TAG = "ModelProvider";

    /**
     * 默认Key
     */
    private static final String DEFAULT_KEY =
            "com.baidu.navisdk.framework.modelstore.ModelProvider.DefaultKey";

    /**
     * Static, so every ModelProvider instance serializes on this one lock, not only the instance
     * whose map is touched.
     */
    private static final Object LOCK = new Object();

    private final HashMap<String, BaseModel> models;

    private final ModelFactory factory;

    public ModelProvider() {
        this.models = new HashMap<>();
        this.factory = new DefaultModelFactory();
    }

    public ModelProvider(@NonNull ModelFactory factory) {
        this.models = new HashMap<>();
        CheckUtil.checkNotNull(factory);
        this.factory = factory;
    }

    /**
     * Releases each model while still holding the lock, then empties the map. Null entries are
     * skipped because HashMap permits null values.
     */
    public void clear() {
        synchronized (LOCK) {
            for (BaseModel model : models.values()) {
                if (model == null) {
                    continue;
                }
                model.releaseAll();
            }
            models.clear();
        }
    }

    /**
     * 获取store缓存的model对象，如果没有会使用{@link ModelFactory}进行创建
     *
     * @param modelClz model对象类，注意：不可以是【局部类】与【匿名类】
     * @param <T>      model对象类
     * @return 返回缓存的model对象，如果modelClz的值是【局部类】与【匿名类】，则返回null
     */
    public <T extends BaseModel> T getModel(@NonNull Class<T> modelClz) {
        // getCanonicalName returns null for local and anonymous classes. For a class com.x.Foo the
        // key becomes DEFAULT_KEY + ":com.x.Foo".
        String canonicalName = modelClz.getCanonicalName();
        if (canonicalName == null) {
            SwitchableLog.printException("get model IllegalArgumentException!",
                    new IllegalArgumentException("Local and anonymous classes can not be BaseModel"));
            return null;
        }
        return getModelByKey(DEFAULT_KEY + ":" + canonicalName, modelClz);
    }

    public <T extends BaseModel> T getModelByKey(@NonNull String key, @NonNull Class<T> modelClz) {
        T model;
        // Lookup, creation and insertion happen under one lock, so concurrent callers asking for
        // the same key receive the same instance. factory.create therefore runs while the global
        // lock is held.
        synchronized (LOCK) {
            BaseModel _model = models.get(key);
            // A missing entry or an entry of an unrelated type both lead to creating a new model
            // with the factory.
            if (modelClz.isInstance(_model)) {
                model = modelClz.cast(_model);
            } else {
                //不存在时创建
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "get model, model is null, create new model, modelClz = " + modelClz);
                }
                BaseModel temp = factory.create(modelClz);
                // A null from the factory leaves the map unchanged, so the next call tries to
                // create the model again.
                if (temp == null) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.printException("get() model is null, and can not new model!",
                                new RuntimeException("Cannot create an instance of " + modelClz));
                    }
                    model = null;
                } else {
                    models.put(key, temp);
                    model = modelClz.cast(temp);
                }
            }
        }
        return model;
    }

    public <T extends BaseModel> void putModel(@NonNull T model) {
        // The key uses the runtime class, not the declared one. For example, an instance of a
        // subclass Bar of Foo is stored under ":...Bar", so getModel(Foo.class) will not find it.
        String canonicalName = model.getClass().getCanonicalName();
        if (canonicalName == null) {
            SwitchableLog.printException("get model IllegalArgumentException!",
                    new IllegalArgumentException("Local and anonymous classes can not be BaseModel"));
        }
        putModelByKey(DEFAULT_KEY + ":" + canonicalName, model);
    }

    public <T extends BaseModel> void putModelByKey(@NonNull String key, @NonNull T model) {
        BaseModel prev;
        synchronized (LOCK) {
            prev = models.put(key, model);
        }
        // The replaced model is released outside the lock, after the new one is already visible to
        // readers.
        if (prev != null) {
            prev.releaseAll();
        }
    }

    /**
     * 删除store缓存的model对象
     *
     * @param modelClz model对象类，注意：不可以是【局部类】与【匿名类】
     * @param <T>      model对象类
     * @return 返回删除后的model对象，如果modelClz的值是【局部类】与【匿名类】，则返回null
     */
    public <T extends BaseModel> T removeModel(@NonNull Class<T> modelClz) {
        String canonicalName = modelClz.getCanonicalName();
        if (canonicalName == null) {
            SwitchableLog.printException("get model IllegalArgumentException!",
                    new IllegalArgumentException("Local and anonymous classes can not be BaseModel"));
        }
        BaseModel removed;
        synchronized (LOCK) {
            removed = models.remove(DEFAULT_KEY + ":" + canonicalName);
        }
        if (removed == null) {
            return null;
        }
        // The caller receives the model only after releaseAll has run on it, so its Closeable
        // values are already closed.
        removed.releaseAll();
        return modelClz.cast(removed);
    }


    /**
     * Returning null signals failure; getModelByKey then returns null and caches nothing.
     */
    public interface ModelFactory {

        @Nullable
        <T extends BaseModel> T create(@NonNull Class<T> modelClz);

    }

    /**
     * 默认的ModelFactory直接使用modelClz.newInstance()创建，
     * 所以model类需要有可访问的无参构造方法
     */
    public static class DefaultModelFactory implements ModelFactory {

        private static final String TAG = "DefaultModelFactory";

        @Nullable
        @Override
        public <T extends BaseModel> T create(@NonNull Class<T> modelClz) {
            T model;
            try {
                // newInstance needs an accessible no-argument constructor. When
                // SwitchableLog.LOGGABLE is set, a failure is rethrown as a RuntimeException;
                // otherwise the method returns null.
                model = modelClz.newInstance();
            } catch (InstantiationException e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "create model InstantiationException, e = " + e);
                    throw new RuntimeException("Cannot create an instance of " + modelClz, e);
                }
                model = null;
            } catch (IllegalAccessException e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "create model IllegalAccessException, e = " + e);
                    throw new RuntimeException("Cannot create an instance of " + modelClz, e);
                }
                model = null;
            }
            return model;
        }
    }

}
