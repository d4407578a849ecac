/*
 * Static helpers for orientation sensor data. quaternionToMatrix turns a quaternion into a 3x3 or
 * 4x4 rotation matrix. The smoothing methods apply a first-order low-pass step with a fixed factor
 * of 0.1, moving each value a tenth of the way toward the new reading.
 */
package app.sensor3;

/**
 * 四元数工具类
 */
public class SensorMath {

    public static final int LIMIT_LARGE = 20000;
    public static final int LIMIT_SMALL = 10000;
    public static final int SIZE_3 = 3;
    public static final int SIZE_7 = 7;
    public static final int SIZE_5 = 5;

    public static final float SMOOTHING_FACTOR = 0.1f; // Adjust this value for more or less smoothing

    public static void quaternionToMatrix(float[] rotationMatrix, float[] sensorValues) {
        float x = sensorValues[0];
        float y = sensorValues[1];
        float z = sensorValues[2];

        float w; // Real component of the quaternion

        // Calculate w component if quaternion length is less than 4
        if (sensorValues.length >= 4) {
            w = sensorValues[3];
        } else {
            float tempW = 1 - x * x - y * y - z * z;
            if (tempW > 0) {
                w = (float) Math.sqrt(tempW);
            } else {
                w = 0;
            }
        }

        // Calculate quaternion elements
        float xx = x * x * 2;
        float yy = y * y * 2;
        float zz = z * z * 2;
        float xy = x * y * 2;
        float wz = z * w * 2;
        float xz = x * z * 2;
        float wy = y * w * 2;
        float yz = y * z * 2;
        float wx = x * w * 2;

        // Construct the rotation matrix based on the size of the input array
        if (rotationMatrix.length == 9) { // 3x3 matrix
            rotationMatrix[0] = 1 - yy - zz;
            rotationMatrix[1] = xy - wz;
            rotationMatrix[2] = xz + wy;
            rotationMatrix[3] = xy + wz;
            rotationMatrix[4] = 1 - xx - zz;
            rotationMatrix[5] = yz - wx;
            rotationMatrix[6] = xz - wy;
            rotationMatrix[7] = yz + wx;
            rotationMatrix[8] = 1 - xx - yy;
        } else if (rotationMatrix.length == 16) { // 4x4 matrix
            rotationMatrix[0] = 1 - yy - zz;
            rotationMatrix[1] = xy - wz;
            rotationMatrix[2] = xz + wy;
            rotationMatrix[3] = 0;
            rotationMatrix[4] = xy + wz;
            rotationMatrix[5] = 1 - xx - zz;
            rotationMatrix[6] = yz - wx;
            rotationMatrix[7] = 0;
            rotationMatrix[8] = xz - wy;
            rotationMatrix[9] = yz + wx;
            rotationMatrix[10] = 1 - xx - yy;
            rotationMatrix[11] = 0;
            rotationMatrix[12] = 0;
            rotationMatrix[13] = 0;
            rotationMatrix[14] = 0;
            rotationMatrix[15] = 1;
        }
    }

    /**
     * 对传感器向量数组进行平滑处理
     *
     * @param newValues 新的传感器数据数组
     * @param lastValues 上一次的传感器数据数组
     * @return 平滑后的数据数组
     * 注意：两个输入数组的长度不相同时，以较短的数组长度为准
     */
    public static float[] smoothArray(float newValues[], float[] lastValues) {
        // Writes into lastValues and returns that same array, so the caller's history array
        // becomes the output. E.g. last 0 and new 10 gives 1.0, then 1.9 on the next call with 10
        // again. If either input is null, newValues is returned unchanged.
        if (lastValues == null || newValues == null) return newValues;

        int arrayLength = lastValues.length <= newValues.length ? lastValues.length : newValues.length;

        for (int i = 0; i < arrayLength; i++) {
            // 应用平滑因子到新的数据
            lastValues[i] = lastValues[i] + SMOOTHING_FACTOR * (newValues[i] - lastValues[i]);
        }
        return lastValues;
    }

    /**
     * 对单个数值进行平滑处理
     *
     * @param newValue 新的数值
     * @param lastValue 上一次的数值
     * @return 平滑后的数值
     */
    public static float smoothValue(float newValue, float lastValue) {
        // Same step for one value: e.g. last 20 and new 30 gives 21.
        return lastValue + SMOOTHING_FACTOR * (newValue - lastValue);
    }
}
