/*
 * Opens and closes the engine's material updater for one fixed package name,
 * MelteNorConfig.melteNorPackage from the meltenor package; start and stop both use that same
 * name.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.platform.comapi.aime.AimeManager;

import meltenor.MelteNorConfig;

/**
 * The material package updater, run while the app runs.
 */
public class MelteNor {
    private static final MelteNor instance = new MelteNor();

    public static MelteNor getInstance() {
        return instance;
    }

    public void start() {
        AimeManager.getInstance().openMaterialTmUpdater(MelteNorConfig.melteNorPackage, 0);
    }

    public void stop() {
        AimeManager.getInstance().closeMaterialTmUpdater(MelteNorConfig.melteNorPackage);
    }
}
