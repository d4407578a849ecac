package com.baidu.navisdk.framework.vmsr;

import com.baidu.platform.comapi.util.SwitchableLog;

public class InputNormalizer {

    /**
     * Checks whether the sum of the column values of columns 1 to 3 does not exceed the threshold.
     */
    public static boolean checkSumBelow(float[][] data, float threshold) {
        float[] columnSum = ArrayUtils.columnSums(data, 1, 3);
        float sum = columnSum[0] + columnSum[1] + columnSum[2];
        // Written as !(sum > threshold), so a sum equal to the threshold passes, and so does a NaN
        // sum.
        return !(sum > threshold);
    }

    /**
     * Check if the sensor range on every axis does not exceed the threshold
     */
    public static boolean isRangeBelow(float[][] data, float threshold) {
        // Because of the negation, a NaN span also counts as below the threshold.
        return !(rangeSpan(data) > threshold);
    }


    /**
     * Scale down peaks of at least 5 times the mean absolute value of their column,
     * at most 10 passes per column.
     *
     * @return true if no such peak is left on any of the three columns
     */
    public static boolean scaleOutliers(float[][] data) {
        int len = data.length;
        boolean[] ref = {false, false, false};
        boolean result = true;

        for (int z = 1; z < 4; z++) {
            int cnt = 10;
            // ref marks an axis as settled. Each axis gets at most 10 passes, and each pass scales
            // only the single largest peak.
            while (cnt-- > 0 && !ref[z - 1]) {
                float avg = 0;
                for (float[] f : data) {
                    avg += Math.abs(f[z]);
                }
                avg /= len;
                int pt = 0;
                // Empty data throws here, after avg has already become 0/0 = NaN.
                float max = Math.abs(data[0][z]);
                for (int m = 1; m < len; m++) {
                    if (max < Math.abs(data[m][z])) {
                        max = Math.abs(data[m][z]);
                        pt = m;
                    }
                }

                // With avg 2, a peak of 9.9 settles the axis, and a peak of 10 is scaled.
                if (max < (5 * avg)) {
                    ref[z - 1] = true;
                } else {
                    int start = pt;
                    while (start > 0) { // first value below the average, going downwards from the peak
                        if (Math.abs(data[start][z]) < avg)
                            break;
                        start--;
                    }
                    // Stopping at index 0 for any reason, even when row 0 is below average, limits
                    // this side of the run to the peak itself. Otherwise the below-average
                    // boundary row is scaled too.
                    if (start <= 0) {
                        start = pt;
                    }
                    int end = pt;
                    while (end < len) { // first value below the average, going upwards from the peak
                        if (Math.abs(data[end][z]) < avg)
                            break;
                        end++;
                    }
                    if (end >= len) {
                        end = pt;
                    }

                    // Dividing by max / (2 * avg) brings the peak to exactly twice the mean. With
                    // max 20 and avg 2, the denominator is 5 and the peak becomes 4. The next pass
                    // computes a new mean.
                    float denominator = max / (2.0f * avg);

                    while (start <= end) {
                        data[start][z] /= denominator;
                        start++;
                    }
                }
            }
        }

        if (!ref[0] || !ref[1] || !ref[2]) {
            result = false;
        }

        return result;
    }

    /**
     * Get the maximum range over which the data varies over all three axes
     * @return (float) the maximum span
     */
    public static float rangeSpan(float[][] data) {
        //初始化array存放最大值和最小值
        float[] maxValues = ArrayUtils.filled(-126, 3);
        float[] minValues = ArrayUtils.filled(127, 3);
        // Only columns 1 to 3 are axes. Column 0 is ignored, so every row needs at least four
        // entries.
        for (float[] f : data) {
            for (int i = 1; i < 4; i++) {
                if (f[i] > maxValues[i - 1]) {
                    maxValues[i - 1] = f[i];
                }
                if (f[i] < minValues[i - 1]) {
                    minValues[i - 1] = f[i];
                }
            }
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("Vmsr", "xDiff:" + (maxValues[0] - minValues[0]) + ", yDiff:" + (maxValues[1] - minValues[1]) + ",zDiff:" + (maxValues[2] - minValues[2]));
        }
        // The widest of the three spans is returned. Spans 3, 8 and 5 give 8.
        float xYMax = Math.max(maxValues[0] - minValues[0], maxValues[1] - minValues[1]);
        return Math.max(xYMax, maxValues[2] - minValues[2]);
    }


    /**
     * Scale down columns whose mean absolute value exceeds both the given mean and the column's limit
     *
     * @param data
     * @param limits
     * @param mean
     * @return true if any value was scaled
     */
    public static boolean limitColumnScale(float[][] data, float[] limits, float mean) {
        // ref holds the sums of absolute values per axis. Empty data gives NaN means, and since
        // NaN comparisons are false, nothing is scaled.
        float[] ref = {0, 0, 0};
        float[] columnMeans = new float[ref.length];

        //sums of absolute values of columns
        for (float[] f : data) {
            ref[0] += Math.abs(f[1]);
            ref[1] += Math.abs(f[2]);
            ref[2] += Math.abs(f[3]);
        }

        //计算3个列的均值
        columnMeans[0] = ref[0] / data.length;
        columnMeans[1] = ref[1] / data.length;
        columnMeans[2] = ref[2] / data.length;

        boolean result = false;
        //check first column
        if (columnMeans[0] > mean) {
            if (columnMeans[0] > limits[0]) {
                // Both checks together mean the column mean exceeds max(mean, limit), so the
                // factor is above 1. With a column mean of 12, mean 4 and limit 6, the factor is 2
                // and the new column mean is 6.
                float scaleFactor = columnMeans[0] / Math.max(mean, limits[0]);
                for (float[] f : data) {
                    f[1] /= scaleFactor;
                    result = true;
                }
            }
        }
        if (columnMeans[1] > mean) {
            if (columnMeans[1] > limits[1]) {
                float scaleFactor2 = columnMeans[1] / Math.max(mean, limits[1]);
                for (float[] f : data) {
                    f[2] /= scaleFactor2;
                    result = true;
                }
            }
        }
        if (columnMeans[2] > mean) {
            if (columnMeans[2] > limits[2]) {
                float scaleFactor3 = columnMeans[2] / Math.max(mean, limits[2]);
                for (float[] f : data) {
                    f[3] /= scaleFactor3;
                    result = true;
                }
            }
        }

        return result;
    }
}
