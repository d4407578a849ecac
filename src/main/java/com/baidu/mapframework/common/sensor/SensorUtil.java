/*
 * Wraps SensorManager's rotation vector conversion so that readings with extra trailing values can
 * still be turned into a rotation matrix.
 */
package com.baidu.mapframework.common.sensor;

import android.hardware.SensorManager;

/**
 * Sensor math helpers.
 */
public class SensorUtil {

    /**
     * Some devices report more than four rotation vector values, which SensorManager rejects;
     * only the first four are used.
     */
    public static void getRotationMatrixFromVector(float[] rotationMatrix, float[] rotationVector) {
        // A four-value copy is made only when there are more than four values; this method does
        // not change the caller's array.
        float[] vector = rotationVector;
        if (vector.length > 4) {
            vector = new float[4];
            System.arraycopy(rotationVector, 0, vector, 0, 4);
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vector);
    }
}
