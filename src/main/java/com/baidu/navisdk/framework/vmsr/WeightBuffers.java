/*
 * Allocates the zero-filled working arrays for training, sized from a GridConfig, plus lookup
 * tables that map each flat gradient or cell position to its row and column. Everything is
 * computed once in the constructor; later code reads and writes the package-private fields
 * directly.
 */
package com.baidu.navisdk.framework.vmsr;

public class WeightBuffers {

    float[] hiddenWeights;
    float[] hiddenDeltas;
    float[] outputWeights;
    float[] outputDeltas;
    float[] biasWeights;
    float[] biasDeltas;
    float[] gradients;
    float[] activations;
    int[] rowIndex; // row of each gradient position
    int[] columnIndex; // column of each gradient position
    int[] rowOfLayer; // row of each cell position
    int[] columnOfLayer; // column of each cell position
    float decayFactor; // 1 - momentum
    float[] inputBuffer;
    float[] outputBuffer;
    float[] targetBuffer;
    float[] errorBuffer;

    public WeightBuffers(GridConfig config, TrainingConfig trainingConf) {
        // With momentum 0.9 this stores 0.1; a momentum above 1 makes it negative.
        decayFactor = 1 - trainingConf.momentum;
        hiddenWeights = ArrayUtils.filled(0.0f, config.hiddenCount);
        hiddenDeltas = ArrayUtils.filled(0.0f, config.columnCount);
        outputWeights = ArrayUtils.filled(0.0f, config.outputCount);
        outputDeltas = ArrayUtils.filled(0.0f, config.outputCount);
        biasWeights = ArrayUtils.filled(0.0f, config.columnCount);
        biasDeltas = ArrayUtils.filled(0.0f, config.columnCount);
        gradients = ArrayUtils.filled(0.0f, config.gradientCount);
        activations = ArrayUtils.filled(0.0f, config.cellCount);
        rowIndex = new int[config.gradientCount];
        columnIndex = new int[config.gradientCount];
        for (int i = 0; i < config.gradientCount; i++) {
            // With columnCount 4, position 9 maps to row 2, column 1; a zero columnCount with any
            // gradients throws ArithmeticException.
            rowIndex[i] = i / config.columnCount;
            columnIndex[i] = i % config.columnCount;
        }
        rowOfLayer = new int[config.cellCount];
        columnOfLayer = new int[config.cellCount];
        for (int j = 0; j < config.cellCount; j++) {
            // Cells are split by hiddenCount instead: with hiddenCount 5, cell 12 is row 2, column
            // 2.
            rowOfLayer[j] = j / config.hiddenCount;
            columnOfLayer[j] = j % config.hiddenCount;
        }
        // the output buffer shares the input buffer's array, the error buffer the target buffer's
        inputBuffer = ArrayUtils.filled(0.0f, config.cellCount);
        outputBuffer = inputBuffer;
        // Sized outputCount times columnCount, unlike the input buffer.
        targetBuffer = ArrayUtils.filled(0.0f, config.outputCount * config.columnCount);
        errorBuffer = targetBuffer;
    }
}
