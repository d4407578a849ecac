/*
 * Handles row-major matrices held in flat float arrays, by element-wise copying and by
 * multiplication summed in double precision.
 */
package com.baidu.navisdk.framework.vmsr;

/*
   矩阵以一维数组按行存储
 */

public class MatrixOps {

    public static void copyArray(float[] source,
                                 float[] destination,
                                 int rowA,
                                 int colA,
                                 int rowB,
                                 int colB) {
        // Copies every source element to the same index, so destination must be at least as long
        // as source.
        int len = source.length;
        for (int k = 0; k < len; k++) {
            destination[k] = source[k];
        }
    }

    public static void multiply(
            float[] A, // matrix A, left
            int offsetA,
            float[] B, // matrix B, right
            int offsetB,
            float[] results,
            int offsetResults,
            int rows,
            int cols,
            int shared) {
        for (int k = 0; k < cols; k++) {
            for (int i = 0; i < rows; i++) {
                double resultSum = 0.0f;
                for (int j = 0; j < shared; j++) {
                    // A is rows×shared and B is shared×cols; with cols 3 and shared 4, result
                    // (1,2) at index 5 pairs A[4..7] with B[2], B[5], B[8] and B[11].
                    resultSum += (double) A[(i * shared) + j] * B[(j * cols) + k];
                }
                results[(i * cols) + k] = (float) resultSum;
            }
        }
    }

}
