/*
 * Static float-array helpers: fill a new array with one value, and sum a run of columns across
 * every row of a matrix.
 */
package com.baidu.navisdk.framework.vmsr;

import java.util.Arrays;

public class ArrayUtils {

    public static float[] filled(float value, int length) {
        float[] array = new float[length];
        Arrays.fill(array, value);
        return array;
    }

    /**
     * Sums of count columns of data, starting at column from.
     */
    public static float[] columnSums(float[][] data, int from, int count) {
        // Every row must have at least from + count columns, or an ArrayIndexOutOfBoundsException
        // is thrown. Empty data gives all zeros. Example: rows {1,2,3} and {4,5,6} with from 1 and
        // count 2 give {7,9}.
        float[] sums = new float[count];
        for (float[] row : data) {
            for (int i = 0; i < count; i++) {
                sums[i] += row[from + i];
            }
        }
        return sums;
    }
}
