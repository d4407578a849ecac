/*
 * Computes a training error and its derivative for a mode code; of stores any code unchecked, and
 * a mode with no case in a method returns 0.
 */
package com.baidu.navisdk.framework.vmsr;

public class LossFunction {

    final int type;

    private LossFunction(int type) {
        this.type = type;
    }

    public static LossFunction of(int type) {
        return new LossFunction(type);
    }

    public float squaredError(float[] predicted, float[] desired) {
        switch (type) {
            case ErrorMode.SQUARED:
                float sum = 0;
                // Only the shorter length is summed: predicted {1,3} and desired {0,1} give 0.5 +
                // 2 = 2.5.
                for (int i = 0; i < Math.min(predicted.length, desired.length); i++) {
                    sum += (predicted[i] - desired[i]) * (predicted[i] - desired[i]) / 2;
                }
                return sum;
            default:
                return 0;
        }
    }

    public float derivative(Float value, Float desired) {
        switch (type) {
            case ErrorMode.SQUARED:
                return value - desired;
            case ErrorMode.CROSS_ENTROPY:
                // Needs value strictly between 0 and 1, where this divisor is nonzero.
                return (value - desired) / (value * (1 - value));
            default:
                return 0;
        }
    }

    public interface ErrorMode {
        int SQUARED = 0; // squared error
        int CROSS_ENTROPY = 1; // cross entropy error
    }
}
