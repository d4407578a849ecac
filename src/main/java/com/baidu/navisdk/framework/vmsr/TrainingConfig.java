/*
 * Bundles the input and output proxies, the loss function and the two numeric training rates into
 * one checked object.
 */
package com.baidu.navisdk.framework.vmsr;

public class TrainingConfig {

    public ApplicationProxy inputType;
    public ApplicationProxy outputType;
    public LossFunction errorFunction; // which error function to use when training
    public float learningRate;
    public float momentum;

    public TrainingConfig(ApplicationProxy inputMode, ApplicationProxy outputMode, LossFunction errorMode, float learningR, float momentum) throws Exception {
        // Zero passes; only a negative rate or momentum throws, before any field is assigned.
        if (learningR < 0 || momentum < 0) {
            throw new Exception("Learning rate and MOMENTUM must be positive.");
        }
        this.inputType = inputMode;
        this.outputType = outputMode;
        this.errorFunction = errorMode;
        this.learningRate = learningR;
        this.momentum = momentum;
    }

}
