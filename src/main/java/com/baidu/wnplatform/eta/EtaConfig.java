/*
 * Holds the limits that EtaAnalyzer uses to filter points and build segments: an accuracy limit,
 * minimum and maximum speeds, the allowed time gap, a sample count and a minimum point count. Each
 * getter treats a stored zero as unset and returns the matching default instead.
 */
package com.baidu.wnplatform.eta;

public class EtaConfig {
    /**
     * These defaults are also the fallback for any field that is set to zero.
     */
    private static final float DEFAULT_MAX_ACCURACY = 10f;
    private static final float DEFAULT_MIN_SPEED = 0.8f;
    private static final float DEFAULT_MAX_SPEED = 1.5f;
    private static final int DEFAULT_MAX_TIME_GAP = 3;
    private static final int DEFAULT_SAMPLE_COUNT = 7;
    private static final int DEFAULT_MIN_POINT_COUNT = 12;

    private float maxAccuracy = DEFAULT_MAX_ACCURACY;
    private float minSpeed = DEFAULT_MIN_SPEED;
    private float maxSpeed = DEFAULT_MAX_SPEED;
    private int maxTimeGap = DEFAULT_MAX_TIME_GAP;
    private int sampleCount = DEFAULT_SAMPLE_COUNT;
    private int minPointCount = DEFAULT_MIN_POINT_COUNT;

    public float getMaxAccuracy() {
        return (maxAccuracy == 0.0f) ? DEFAULT_MAX_ACCURACY : maxAccuracy;
    }

    public float getMaxSpeed() {
        return (maxSpeed == 0.0f) ? DEFAULT_MAX_SPEED : maxSpeed;
    }

    public float getMinSpeed() {
        return (minSpeed == 0.0f) ? DEFAULT_MIN_SPEED : minSpeed;
    }

    public int getMaxTimeGap() {
        return (maxTimeGap == 0) ? DEFAULT_MAX_TIME_GAP : maxTimeGap;
    }

    public int getSampleCount() {
        return (sampleCount == 0) ? DEFAULT_SAMPLE_COUNT : sampleCount;
    }

    public int getMinPointCount() {
        return (minPointCount == 0) ? DEFAULT_MIN_POINT_COUNT : minPointCount;
    }

    /**
     * Setters store values as given. Because getters map zero to the default, setMaxTimeGap(0)
     * reads back as 3, while a negative value is returned unchanged.
     */
    public void setMaxAccuracy(float maxAccuracy) {
        this.maxAccuracy = maxAccuracy;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxTimeGap(int maxTimeGap) {
        this.maxTimeGap = maxTimeGap;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setMinPointCount(int minPointCount) {
        this.minPointCount = minPointCount;
    }
}
