/*
 * Declares seven callbacks for training events such as epoch start, progress, flags, messages,
 * errors, results and details.
 */
package com.baidu.navisdk.framework.vmsr;

public interface TrainingListener {

    void onEpochStart(int e);

    void onProgress(int e, int localError);

    void onFlag(int errorThreshold, boolean sd);

    void onMessage(int errorThreshold, String message);

    void onError(int bestTimeout);

    void onResult(boolean outs, float classPt);

    void onDetail(int f, String moving, String rate, String developing);

}
