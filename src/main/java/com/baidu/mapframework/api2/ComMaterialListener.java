/*
 * Gives MaterialDataListener an empty onMaterialDataReady, so subclasses need not implement it,
 * and by default a delivered material list is ignored.
 */
package com.baidu.mapframework.api2;

import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;

import java.util.List;

public abstract class ComMaterialListener extends MaterialDataListener {
    @Override
    public void onMaterialDataReady(List<MaterialModel> materialModels) {

    }
}
