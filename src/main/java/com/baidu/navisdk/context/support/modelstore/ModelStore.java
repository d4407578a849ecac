/*
 * Thin wrapper over ModelProvider: addModel delegates to putModel and reset delegates to clear.
 */
package com.baidu.navisdk.context.support.modelstore;

/**
 * A page's model cache: models are put by their class and the whole store can be reset.
 */
public class ModelStore extends ModelProvider {

    public <T extends BaseModel> void addModel(T model) {
        putModel(model);
    }

    public void reset() {
        clear();
    }
}
