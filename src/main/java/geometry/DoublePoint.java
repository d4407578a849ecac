/*
 * Extends Point with per-point route data. This covers the step the point lies in and its index in
 * that step, whether it ends the step, the step and transport types, flags for underground, ferry,
 * cable car and interpolated points, and its distances from the start and to the end. All of these
 * are plain fields set one by one through setters. getLinkPoint turns the point into a
 * whole-number PointD for use with route links.
 */
package geometry;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A route shape point with the step it belongs to and its distances along the route
 * (scaled by 1000).
 */
public class DoublePoint extends Point {
    private int stepIndex;
    /**
     * Position of this point within its step.
     */
    private int indexInStep;
    /**
     * True for the last shape point of its step.
     */
    private boolean stepEnd;
    private int stepType;
    private int transType;
    private boolean underground;
    private boolean ferry;
    private boolean cableCar;
    private boolean interpolated;
    private int distanceFromStart;
    private int distanceToEnd;

    public DoublePoint(double x, double y) {
        super(x, y);
    }

    /**
     * Builds a new PointD from getIntX and getIntY on every call, so the result holds the integer
     * form of the coordinates and is not shared with this point.
     */
    public PointD getLinkPoint() {
        return new PointD(getIntX(), getIntY());
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public int getIndexInStep() {
        return indexInStep;
    }

    public void setIndexInStep(int indexInStep) {
        this.indexInStep = indexInStep;
    }

    public boolean isStepEnd() {
        return stepEnd;
    }

    public void setStepEnd(boolean stepEnd) {
        this.stepEnd = stepEnd;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setUnderground(boolean underground) {
        this.underground = underground;
    }

    public void setFerry(boolean ferry) {
        this.ferry = ferry;
    }

    public void setCableCar(boolean cableCar) {
        this.cableCar = cableCar;
    }

    public void setInterpolated(boolean interpolated) {
        this.interpolated = interpolated;
    }

    public int getDistanceFromStart() {
        return distanceFromStart;
    }

    public void setDistanceFromStart(int distanceFromStart) {
        this.distanceFromStart = distanceFromStart;
    }

    public int getDistanceToEnd() {
        return distanceToEnd;
    }

    public void setDistanceToEnd(int distanceToEnd) {
        this.distanceToEnd = distanceToEnd;
    }
}
