/*
 * Abstract callback that receives engine updates as a string. It parses them with
 * MaterialDataParser into MaterialModel items and passes the list to onMaterialDataReady. The
 * fields type and id hold what the listener targets and default to empty strings.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.platform.comapi.aime.AimeListener;

import java.util.List;

import materialdata.MaterialDataParser;

/**
 * 订阅指定资源容器或者资源ID
 */
public abstract class MaterialDataListener extends AimeListener {
    public static final String PACKAGE_ID = "pkg_id";
    public static final String CONTAINER_ID = "container_id";
    public static final String MATERIAL_ID = "material_id";
    public String type = "";
    public String id = "";
    public boolean isCachedData = true;

    public MaterialDataListener() {
    }

    public MaterialDataListener(String type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public void onUpdate(String dataStr) {
        List<MaterialModel> materialData = MaterialDataParser.parseList(dataStr);
        onMaterialDataReady(materialData);
    }

    public abstract void onMaterialDataReady(List<MaterialModel> dataSet);
}
