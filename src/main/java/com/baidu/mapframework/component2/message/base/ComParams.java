/*
 * Plain holder of a target string and three Bundles, all null until set; getters return the stored
 * Bundle itself, so changes made through it show up here.
 */
package com.baidu.mapframework.component2.message.base;

import android.os.Bundle;

/**
 * 以Bundle承载的组件参数：target、base、entity、ext 四组
 */
public class ComParams {

    /**
     * Unlike the comcore ComParams interface, this class offers no typed access; values go
     * straight into the Bundles.
     */
    private String target;
    private Bundle baseParameters;
    private Bundle entityParameters;
    private Bundle extParameters;

    public String getTargetParameter() {
        return target;
    }

    public void setTargetParameter(String target) {
        this.target = target;
    }

    public Bundle getBaseParameters() {
        return baseParameters;
    }

    public void setBaseParameters(Bundle baseParameters) {
        this.baseParameters = baseParameters;
    }

    public Bundle getEntityParameters() {
        return entityParameters;
    }

    public void setEntityParameters(Bundle entityParameters) {
        this.entityParameters = entityParameters;
    }

    public Bundle getExtParameters() {
        return extParameters;
    }

    public void setExtParameters(Bundle extParameters) {
        this.extParameters = extParameters;
    }
}
