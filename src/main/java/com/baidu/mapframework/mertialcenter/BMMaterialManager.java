/*
 * Gives the app one entry to material data held by the AimeManager engine: init starts the engine,
 * listeners are either subscribed for updates or served once, and container contents can be read
 * synchronously and parsed into models. Each listener carries its own id and type, which are
 * passed through as the lookup key.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.platform.comapi.aime.AimeManager;

import java.util.List;

import materialdata.MaterialDataParser;

/**
 * The app's access to materials: subscriptions and reads by container or material id.
 */
public class BMMaterialManager {
    private static final BMMaterialManager instance = new BMMaterialManager();
    /**
     * Set by setIsInit; volatile so other threads see the change.
     */
    private volatile boolean isInit;

    public static BMMaterialManager getInstance() {
        return instance;
    }

    public void init() {
        AimeManager.getInstance().init();
    }

    public void setIsInit() {
        isInit = true;
    }

    /**
     * The listener gets every update of its container or material.
     */
    public void registerDataListener(MaterialDataListener listener) {
        AimeManager.getInstance().regAimeListener(listener, listener.id, listener.type);
    }

    /**
     * The listener gets the current data of its container or material once.
     */
    public void getMaterialDataAsync(MaterialDataListener listener) {
        AimeManager.getInstance().getContentAsync(listener, listener.type, listener.id);
    }

    public List<MaterialModel> getDataByContainerId(String containerId) {
        // A blocking read of the container's content, parsed by MaterialDataParser into a list of
        // models.
        return MaterialDataParser.parseList(
                AimeManager.getInstance().getContentSync(MaterialDataListener.CONTAINER_ID, containerId));
    }
}
